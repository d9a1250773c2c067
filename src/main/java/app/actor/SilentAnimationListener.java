/*
 * Spine animation listener with no overrides, so every event is ignored.
 */
package app.actor;

public final class SilentAnimationListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
}
