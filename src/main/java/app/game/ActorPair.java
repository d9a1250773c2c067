/*
 * Equality for an unordered pair of physics actors: two pairs match when they hold equal actors in
 * either order, so (A, B) equals (B, A).
 */
package app.game;

public final class ActorPair {

    public PhysicsActor first;
    public PhysicsActor second;

    @Override
    public final boolean equals(Object o) {

        if (this == o) return true;
        if (o != null) {

            Class cls = o.getClass();
            if (ActorPair.class == cls) {

                ActorPair actorPair = (ActorPair) o;
                
                PhysicsActor physicsActor_a = this.first;
                PhysicsActor photoActor_a = actorPair.first;
                
                
                // Tries the straight match first, then the crossed one; && binds tighter than ||,
                // so each side is a full pair test. Example: this = (A, B) against (B, A) fails
                // the first test but passes the second.
                if (physicsActor_a.equals(photoActor_a) && 
                this.second.equals(actorPair.second)|| 
                physicsActor_a.equals(actorPair.second) && 
                this.second.equals(photoActor_a)) {
                    
                    return true;
                }
                return false;
            }

        }

        // 如果待比较对象为空或类型不同，则直接返回 false
        return false;
    }
}
