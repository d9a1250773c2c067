/*
 * Pool that makes new trail points when TrailEffect asks for more than it has free.
 */
package app.actor;

import com.badlogic.gdx.utils.Pool;

public final class TrailPointPool extends Pool {
    @Override
    public TrailEffect.TrailPoint newObject() {
        return new TrailEffect.TrailPoint();
    }
}
