package app.board;

import com.esotericsoftware.spine.a_2.c_2;
import com.esotericsoftware.spine.a_2.g_2;

/**
 * On end, moves the partner to state 5, which act ignores, so no hunger cue interrupts a powered
 * partner.
 */
public final class PowerUpEndListener extends c_2 {
        public final PartnerManager.PartnerActor partner;
        public PowerUpEndListener(PartnerManager.PartnerActor partner) {
            this.partner = partner;
        }
        @Override
        public final void end(g_2 trackEntry) {
            this.partner.state = 5;
        }
    }
