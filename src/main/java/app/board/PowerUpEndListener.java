/*
 * Spine listener on the power animation that refresh() starts; when that track ends, it moves the
 * partner to state 5, where act() does not time hungry rounds.
 */
package app.board;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

public final class PowerUpEndListener extends AnimationStateAdapter {
        public final PartnerManager.PartnerActor partner;
        public PowerUpEndListener(PartnerManager.PartnerActor partner) {
            this.partner = partner;
        }
        @Override
        public final void end(TrackEntry trackEntry) {
            this.partner.state = 5;
        }
    }
