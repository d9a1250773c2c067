package app.board;

import com.esotericsoftware.spine.a_2.c_2;
import com.esotericsoftware.spine.a_2.g_2;

/**
 * On end, returns the partner to state 1 after feeding, which lets hunger cues start again.
 */
public final class FeedEndListener extends c_2 {
        public final PartnerManager.PartnerActor partner;
        public FeedEndListener(PartnerManager.PartnerActor partner)
        {
            this.partner = partner;
        }
        @Override
        public final void end(g_2 trackEntry) {
            this.partner.state = 1;
        }
    }
