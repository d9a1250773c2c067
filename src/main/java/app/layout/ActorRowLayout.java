package app.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Lays actors out in one row.
 */
public final class ActorRowLayout {
    private ActorRowLayout() {
    }

    /**
     * Adds the actors to the group from left to right, spacing apart and centred on one line, and
     * sizes the group to the row with topSpace left free above it.
     */
    public static void arrange(Group group, float spacing, float topSpace, Actor... actors) {
        float height = 0;
        for (Actor actor : actors) {
            height = Math.max(height, actor.getHeight());
        }
        float x = 0;
        for (Actor actor : actors) {
            actor.setPosition(x, (height - actor.getHeight()) / 2);
            group.addActor(actor);
            x += actor.getWidth() + spacing;
        }
        group.setSize(actors.length == 0 ? 0 : x - spacing, height + topSpace);
    }
}
