package app.board;

import com.esotericsoftware.spine.a_2.c_2;
import com.esotericsoftware.spine.a_2.g_2;

/**
 * Makes the partner's progress group visible when complete is called, and changes nothing else.
 */
public final class ShowActorListener extends c_2 {
        public final PartnerManager.PartnerActor partner;
        public ShowActorListener(PartnerManager.PartnerActor partner) {
            this.partner = partner;
        }
        @Override
        public final void complete(g_2 trackEntry) {
            partner.progressGroup.setVisible(true);
        }
    }
