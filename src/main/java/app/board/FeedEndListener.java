package app.board;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

/**
 * On end, returns the partner to state 1 after feeding, which lets hunger cues start again.
 */
public final class FeedEndListener extends AnimationStateAdapter {
        public final PartnerManager.PartnerActor partner;
        public FeedEndListener(PartnerManager.PartnerActor partner)
        {
            this.partner = partner;
        }
        @Override
        public final void end(TrackEntry trackEntry) {
            this.partner.state = 1;
        }
    }
