package b9;

import app.asset.GameAssets;
import app.game.PhysicsActor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.facebook.internal.ActorPair;
import com.fenvabex.merge.core.ElementType;

import i3.MergeBoard;

/**
 * Makes the merge game's elements.
 */
public final class ActorRowLayout {
    private ActorRowLayout() {
    }

    /**
     * An element of the type, sized to its radius and drawn with its image; its body is made when
     * it is dropped.
     */
    public static PhysicsActor createElement(ElementType type, MergeBoard board) {
        PhysicsActor actor = new PhysicsActor();
        actor.elementType = type;
        actor.world = board.world;
        actor.stageView = board;
        actor.tmpVector = new Vector2();
        actor.setSize(type.radius * 2f, type.radius * 2f);
        actor.setOrigin(Align.center);
        ActorPair sprite = new ActorPair(0);
        sprite.actor = actor;
        sprite.content = GameAssets.getInstance().stringCache.getRegion(type.imageName);
        actor.sprite = sprite;
        return actor;
    }
}
