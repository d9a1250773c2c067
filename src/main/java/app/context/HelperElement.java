/*
 * Holds a helper element's idle animation, loaded once from the cache at construction. It also
 * keeps three further animation slots, a frame counter starting at 1, and links to its element and
 * view.
 */
package app.context;

import app.asset.GameAssets;
import app.board.GameBoardView;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class HelperElement {
    public final Animation<TextureRegion> idleAnimation;
    public Animation<TextureRegion> animation1, animation2, animation3;
    public int frame = 1;
    public Element board;
    public GameBoardView actor;

    public HelperElement () {
        frame = 1;
        idleAnimation = GameAssets.getInstance().soundCache.getAnimation("animation_element/helperIdle1");
    }
}
