/*
 * Flies coin actors, looked up through GameSupport under the name "coin", to a target point using
 * the base fly animation, and plays a coin sound as each one arrives.
 */
package com.fenvabex.ui.commons;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.assets.GameSupport;

/**
 * 金币飞舞效果
 */
public final class CoinFlyEffect extends FlyActorsEffect {
    @Override
    public Actor getObject() {
        return GameSupport.findActor("coin");
    }

    @Override
    public String getSound() {
        return "common/sound.coin";
    }

    public CoinFlyEffect(int count) {
        super(count);
    }
}
