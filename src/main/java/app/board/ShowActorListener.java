/*
 * Spine listener that makes a partner's progress group visible each time its track completes,
 * without touching state or flags.
 */
package app.board;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

public final class ShowActorListener extends AnimationStateAdapter {
        public final PartnerManager.PartnerActor partner;
        public ShowActorListener(PartnerManager.PartnerActor partner) {
            this.partner = partner;
        }
        @Override
        public final void complete(TrackEntry trackEntry) {
            partner.progressGroup.setVisible(true);
        }
    }
