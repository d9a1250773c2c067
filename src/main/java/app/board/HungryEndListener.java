package app.board;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

/**
 * On end, returns the partner to state 1, where act can start the next hunger cue.
 */
public final class HungryEndListener extends AnimationStateAdapter {
        public final PartnerManager.PartnerActor partner;
        public HungryEndListener(PartnerManager.PartnerActor partner)
        {
            this.partner = partner;
        }
        @Override
        public final void end(TrackEntry trackEntry) {
            this.partner.state = 1;
        }
    }
