/*
 * Listens to a Spine animation. When a track completes, it replaces the producer's element aura
 * slot with a new CoveringEffect in its combo slot.
 */
package app.context;

import com.esotericsoftware.spine.AnimationState;

public final class CoveringProducerListener extends AnimationState.AnimationStateAdapter {
    public final CoveringProducer holder;
    public final Runnable onComplete;

    public CoveringProducerListener (CoveringProducer holder) {
        this.holder = holder;
        onComplete = null;
    }

    @Override
    public final void complete (AnimationState.TrackEntry entry) {
        CoveringEffect effect = new CoveringEffect();
        effect.board = holder.board;
        // The view is taken from the element's gameScreen, not from the producer's actor field.
        effect.actor = holder.board.gameScreen;
        BoardState levelState = effect.actor.levelState;
        // The covering effect is stored before the aura slot is cleared.
        holder.board.comboEffect = effect;
        holder.board.auraEffect = null;
        if (onComplete != null) onComplete.run();
    }
}
