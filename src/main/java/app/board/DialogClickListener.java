/*
 * Handles clicks on a partner's progress group by opening a FullEnergyDialog for that partner's
 * element type, with the board context and a new TabPanel attached. The dialog's afterPurchase
 * hook is a SpawnElementsTask, which flies element images into the same partner's bar.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.context.BoardContext;
import app.context.BoardState;
import app.dialog2.FullEnergyDialog;
import app.screens.success.TabPanel;
import app.util.SoundPlayer;

public final class DialogClickListener extends ClickListener {
        public final PartnerManager.PartnerActor parnter;
        public DialogClickListener(PartnerManager.PartnerActor parnter)
        {
            this.parnter = parnter;
        }
        @Override
        public final void clicked(InputEvent event, float x, float y) {
            PartnerManager manager = parnter.getManager();
            BoardState context = manager.gameState;
            // The dialog opens only on a board that is not dirty, is paused and has input
            // unlocked, and only for a partner that is not feeding, not using its skill and not
            // already full.
            if (!context.dirty && context.paused && !context.inputLocked && !parnter.feeding && !parnter.using && !parnter.isFull()) {
                SoundPlayer.play("common/sound.button.click");
                BoardContext level = parnter.getManager().level;
                FullEnergyDialog dialog = new FullEnergyDialog(true);
                dialog.views = new TabPanel();
                dialog.boardContext = level;
                dialog.elementType = parnter.elementType;
                ((FullEnergyDialog)dialog.build(parnter.getStage())).afterPurchase = new SpawnElementsTask(parnter);
            }
        }
    }
