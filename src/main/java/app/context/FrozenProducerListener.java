/*
 * Reacts to the end of a Spine animation track by moving the producer's element from its skeleton
 * slot to a new FrozenEffect in its platform slot.
 */
package app.context;

import com.esotericsoftware.spine.AnimationState;

public final class FrozenProducerListener extends AnimationState.AnimationStateAdapter {
    public final FrozenProducer holder;
    public final Runnable onComplete;

    public FrozenProducerListener (FrozenProducer holder) {
        this.holder = holder;
        onComplete = null;
    }

    @Override
    public final void complete (AnimationState.TrackEntry entry) {
        FrozenEffect effect = new FrozenEffect();
        effect.board = holder.board;
        // The view comes from the element's gameScreen rather than the producer's actor field.
        effect.actor = holder.board.gameScreen;
        BoardState levelState = effect.actor.levelState;
        // The slot written here is the same platformEffect slot that FrozenEffect.explode later
        // clears.
        holder.board.platformEffect = effect;
        holder.board.skeletonEffect = null;
        if (onComplete != null) onComplete.run();
    }
}
