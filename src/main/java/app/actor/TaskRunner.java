/*
 * Defers one of several unrelated actions, chosen by kind, until run is called. The target's type
 * depends on kind, and a mismatch fails with a ClassCastException at run time. Actions include the
 * following: removing a helper actor, advancing the shooter's queued shot, opening the pause
 * dialog, replacing a board tile, attaching a frozen producer, and driving several dialogs. Any
 * kind not listed falls to the NeedMoreBubbleDialog branch.
 */
package app.actor;

import app.boss.DeferredAction;
import app.board.PartnerManager;
import app.board.ShooterPanel;
import app.callback.GameMediator;
import app.context.BoardContext;
import app.context.BoardState;
import app.context.Element;
import app.context.FlyingEffect;
import app.context.FrozenProducer;
import app.context.LockEffect;
import app.context.SwitchElement;
import app.core.AnalysisLog;
import app.screens.success.ProgressPanel;
import app.dialog2.LotteryDialog;
import app.dialog2.NeedMoreBubbleDialog;
import app.dialog2.PauseDialog;
import app.dialog2.RewardDialog;
import app.element.BubbleBurstTile;
import app.guide.ActorSelector;
import app.level.elements.ElementFactory;
import app.pet.Pet;
import app.pet.dialog.ReceivePetGiftDialog;
import app.room.ui.CountdownGroup;
import app.tasks.SwitchTask;
import app.util.UiHelper;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.HashMap;
import java.util.Map;

/** Runs one of several deferred actions on its target, chosen by kind. */
public final class TaskRunner implements Runnable {
    /**
     * Selects the switch branch in run and so also fixes the expected class of target.
     */
    public final int kind;
    public final Object target;

    public TaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((HelperActor) this.target).remove();
                return;
            case 2: {
                AnalysisLog.log("watch_ad_speed_build");
                // The speed-up is logged before the callback runs. A null callback still gets the
                // log entry.
                Runnable onSpeedUp = ((CountdownGroup) this.target).onSpeedUp;
                if (onSpeedUp != null) {
                    onSpeedUp.run();
                }
                return;
            }
            case 3: {
                ShooterPanel panel = (ShooterPanel) this.target;
                // The queued preview becomes the current shot before a new preview is built. If no
                // preview config remains, the next shot is cleared.
                panel.currentShot = panel.nextShot;
                Map<String, String> config = panel.takePreviewMap();
                if (config != null) {
                    (panel.nextShot = ElementFactory.createElement(0, 0, config, panel.context.screen))
                            .setPosition(panel.ui.bodyGroup.getWidth() / 2.0F,
                                    panel.ui.bodyGroup.getHeight() / 2.0F, 1);
                    panel.nextShot.setScale(1.0F);
                    panel.ui.bodyGroup.addActor(panel.nextShot);
                    BoardContext context = panel.context;
                    PartnerManager.PartnerActor partnerA = context.topBar.elementMap.get("A");
                    PartnerManager.PartnerActor partnerC = context.topBar.elementMap.get("C");
                    PartnerManager.PartnerActor partnerD = context.topBar.elementMap.get("D");
                    PartnerManager.PartnerActor partnerE = context.topBar.elementMap.get("E");
                    // Partners are checked in the order A, C, D, E. Only the first full partner
                    // that still has a guide registered gets its hint shown, so at most one hint
                    // appears per shot.
                    if (partnerA != null && partnerA.isFull()
                            && ActorSelector.getInstance().find("first_time_partner_use_A") != null) {
                        ActorSelector.getInstance().show("first_time_partner_use_A", panel.getStage().getRoot(), null);
                    } else if (partnerC != null && partnerC.isFull()
                            && ActorSelector.getInstance().find("first_time_partner_use_C") != null) {
                        ActorSelector.getInstance().show("first_time_partner_use_C", panel.getStage().getRoot(), null);
                    } else if (partnerD != null && partnerD.isFull()
                            && ActorSelector.getInstance().find("first_time_partner_use_D") != null) {
                        ActorSelector.getInstance().show("first_time_partner_use_D", panel.getStage().getRoot(), null);
                    } else if (partnerE != null && partnerE.isFull()
                            && ActorSelector.getInstance().find("first_time_partner_use_E") != null) {
                        ActorSelector.getInstance().show("first_time_partner_use_E", panel.getStage().getRoot(), null);
                    }
                } else {
                    panel.nextShot = null;
                }
                // The aim dots are redrawn and the input is unlocked only at the end, after both
                // shot slots are settled.
                panel.refreshAimDots();
                panel.level.inputLocked = false;
                return;
            }
            case 4:
                ((Pet) this.target).getClass();
                return;
            case 5: {
                GameMediator mediator = ((BoardContext) this.target).controller;
                mediator.getClass();
                // The dialog gets the board state plus quit and retry callbacks bound to the
                // mediator. It is then built on the board's stage and centred.
                PauseDialog dialog = new PauseDialog();
                dialog.view = new ProgressPanel();
                dialog.levelData = mediator.boardState;
                dialog.quitCallback = new SwitchTask(5, mediator);
                dialog.retryCallback = new DeferredAction(3, mediator);
                BoardContext context = mediator.context;
                dialog.build(context.stage);
                UiHelper.center(dialog);
                return;
            }
            case 6: {
                HashMap<String, String> map = new HashMap<>();
                // The new element's config holds the single entry "elements" mapped to "@". It is
                // created at the source tile's grid position.
                map.put("elements", "@");
                Element source = (BubbleBurstTile) this.target;
                Element created = ElementFactory.createElement(source.posX, source.posY, map, source.gameScreen);
                source.gameScreen.boardView.addGem(created);
                // The new element replaces the source tile in the board grid at the same
                // coordinates.
                source.board.setTile(source.posX, source.posY, created);
                FlyingEffect helperEffect = source.helperEffect;
                if (helperEffect != null) {
                    // The helper, shield and spark effects each move to the new element, with
                    // their back references repointed. This keeps them from staying tied to the
                    // replaced tile.
                    created.helperEffect = helperEffect;
                    FlyingEffect movedHelper = source.helperEffect;
                    movedHelper.board = created;
                    BoardState helperState = (movedHelper.actor = created.gameScreen).levelState;
                }
                SwitchElement shieldEffect = source.shieldEffect;
                if (shieldEffect != null) {
                    created.shieldEffect = shieldEffect;
                    source.shieldEffect.tile = created;
                    BoardState shieldState = created.gameScreen.levelState;
                }
                LockEffect sparkEffect = source.sparkEffect;
                if (sparkEffect != null) {
                    created.sparkEffect = sparkEffect;
                    LockEffect movedSpark = source.sparkEffect;
                    movedSpark.board = created;
                    BoardState sparkState = (movedSpark.actor = created.gameScreen).levelState;
                }
                Body body = source.body;
                // The new element takes over an existing physics body. Its user data is repointed
                // so that collisions resolve to it, and it is marked non-dynamic. Without a body,
                // the element drops instead.
                if (body != null) {
                    created.body = body;
                    body.setUserData(created);
                    created.dynamicBody = false;
                } else {
                    created.drop();
                }
                return;
            }
            case 7:
                ((ReceivePetGiftDialog) this.target).refreshGifts();
                return;
            case 8: {
                Element element = (Element) this.target;
                // A null target is skipped. Otherwise a new FrozenProducer is bound to the element
                // and its screen and becomes the element's skeletonEffect.
                if (element != null) {
                    FrozenProducer frozenProducer = new FrozenProducer();
                    frozenProducer.board = element;
                    BoardState producerState = (frozenProducer.actor = element.gameScreen).levelState;
                    element.skeletonEffect = frozenProducer;
                }
                return;
            }
            case 9: {
                RewardDialog rewardDialog = (RewardDialog) this.target;
                // The dialog is hidden with its own close callback, so closing it this way behaves
                // like a normal close.
                rewardDialog.hide(rewardDialog.getCloseCallback());
                return;
            }
            case 10: {
                LotteryDialog lotteryDialog = (LotteryDialog) this.target;
                // The free-spin flag is cleared before the spin starts.
                lotteryDialog.freeSpinUsed = false;
                lotteryDialog.startSpin(true);
                return;
            }
            default:
                ((NeedMoreBubbleDialog) this.target).refreshRows();
                ((NeedMoreBubbleDialog) this.target).slideIn();
                return;
        }
    }
}
