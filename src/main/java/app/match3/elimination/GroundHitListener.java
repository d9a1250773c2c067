/*
 * Reacts to Box2D contacts between bodies carrying user data. Any contact raises board.lost and
 * the end of a contact clears it. A contact between an Element body and a body tagged "ground"
 * records the element's first touch time and plays one of three hit sounds.
 */
package app.match3.elimination;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import app.log.Logger2;
import app.util.SoundPlayer;

import app.context.BoardState;
import app.context.Element;

/**
 * Box2D contact listener: sets the board's contact flag while a contact is
 * active, and plays a hit sound when an element touches the ground body.
 */
public final class GroundHitListener implements ContactListener {
    /**
     * Must be assigned before the world reports contacts, because beginContact and endContact both
     * write to it.
     */
    public BoardState board;

    @Override
    public final void beginContact(Contact contact) {
        // Set for every contact before the bodies are inspected. It is a single flag, so whichever
        // begin or end call came last decides its value.
        board.lost = true;

        Fixture fA = contact.getFixtureA();
        Fixture fB = contact.getFixtureB();

        Body bodyA = fA.getBody();
        Body bodyB = fB.getBody();
        Object userData1 = bodyA.getUserData();
        Object userData2 = bodyB.getUserData();

        if (userData1 != null && userData2 != null) {
            Element elem = null;

            // Either fixture order is accepted, and "ground" is matched with equals against the
            // other body's user data.
            if (userData1 instanceof Element && "ground".equals(userData2)) {
                elem = (Element) userData1;
            } else if (userData2 instanceof Element && "ground".equals(userData1)) {
                elem = (Element) userData2;
            }

            if (elem == null) {
                Logger2.log("????????????\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f");
            } else {
                // Zero means the element has never touched the ground: the first contact stores
                // the time, and later contacts only log it and leave it unchanged.
                if (elem.lastTouchTime == 0) {
                    elem.lastTouchTime = System.currentTimeMillis();
                } else {
                    long hitTime = elem.lastTouchTime;
                    Logger2.log("hitTime=" + hitTime);
                }

                // random(1, 3) includes both ends, so each of the three sounds is equally likely;
                // a value of 1 takes the last branch.
                int rand = MathUtils.random(1, 3);
                if (rand == 2) {
                    SoundPlayer.play(400L, "game/sound.hit.jar.2");
                } else if (rand == 3) {
                    SoundPlayer.play(400L, "game/sound.hit.jar.3");
                } else {
                    SoundPlayer.play(400L, "game/sound.hit.jar.1");
                }
            }
        }
    }

    @Override
    public final void endContact(Contact contact) {
        board.lost = false;
    }

    @Override
    public final void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public final void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
