package app.board;

import com.esotericsoftware.spine.a_2.c_2;
import com.esotericsoftware.spine.a_2.g_2;

/**
 * On end, returns the partner to state 1, where act can start the next hunger cue.
 */
public final class HungryEndListener extends c_2 {
        public final PartnerManager.PartnerActor partner;
        public HungryEndListener(PartnerManager.PartnerActor partner)
        {
            this.partner = partner;
        }
        @Override
        public final void end(g_2 trackEntry) {
            this.partner.state = 1;
        }
    }
