/*
 * Flies coin images that scatter around the start point, shrink in flight and play a coin sound as
 * each one lands.
 */
package com.fenvabex.ui.commons;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.asset.GameAssets;

/**
 * 金币飞舞效果
 */
public final class CoinIconFlyEffect extends ScatterFlyEffect {
    @Override
    public Actor getObject() {
        Actor actor = GameAssets.getInstance().stringCache.createImage("interface/coin");
        // Fixes the size at 200 by 200, so the scatter effect's scale animation works from a known
        // full size.
        actor.setSize(200, 200);
        return actor;
    }

    @Override
    public String getSound() {
        return "common/sound.coin";
    }

    public CoinIconFlyEffect(int count) {
        super(count);
    }
}
