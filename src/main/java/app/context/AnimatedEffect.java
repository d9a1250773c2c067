/*
 * Plain data holder tying an element and its board view to a frame animation, a current texture
 * region, a duration value and a finished flag.
 */
package app.context;

import app.board.GameBoardView;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class AnimatedEffect {
    public Element board;
    public GameBoardView actor;
    public Animation<TextureRegion> animation;
    public TextureRegion region;
    public float duration;
    public boolean finished;
}
