package app.actor;

import app.actions.MediatorAction;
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
import app.dialog.DialogSettings;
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
import app.tasks.MediatorTask;
import app.util.UiHelper;

import com.badlogic.gdx.physics.box2d.Body;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zact;

import java.util.HashMap;
import java.util.Map;

/** Runs one of several deferred actions on its target, chosen by kind. */
public final class TaskRunner implements Runnable {
    /**
     * Kind selects the branch in run, and target must have the type that branch casts to; any
     * value above 10 falls to the default branch.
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
                ((HelperActor) this.target).helperSprite.remove();
                return;
            case 1:
                ((zact) this.target).o.zae(new ConnectionResult(4));
                return;
            case 2: {
                // This is logged before the callback runs, even when onSpeedUp is null.
                AnalysisLog.log("watch_ad_speed_build");
                Runnable onSpeedUp = ((CountdownGroup) this.target).onSpeedUp;
                if (onSpeedUp != null) {
                    onSpeedUp.run();
                }
                return;
            }
            case 3: {
                ShooterPanel panel = (ShooterPanel) this.target;
                // The current bubble becomes previous before the next config is read, so it is
                // kept even when none follows.
                panel.previousBubble = panel.currentBubble;
                Map<String, String> config = panel.nextBubbleConfig();
                // A null config clears currentBubble, but refresh and unlocking below still run.
                if (config != null) {
                    (panel.currentBubble = ElementFactory.createElement(0, 0, config, panel.boardContext.gameScreen))
                            .setPosition(panel.view.bubbleLayer.getWidth() / 2.0F,
                                    panel.view.bubbleLayer.getHeight() / 2.0F, 1);
                    panel.currentBubble.setScale(1.0F);
                    panel.view.bubbleLayer.addActor(panel.currentBubble);
                    BoardContext context = panel.boardContext;
                    PartnerManager.Partner partnerA = (PartnerManager.Partner) context.topBar.partners.get("A");
                    PartnerManager.Partner partnerC = (PartnerManager.Partner) context.topBar.partners.get("C");
                    PartnerManager.Partner partnerD = (PartnerManager.Partner) context.topBar.partners.get("D");
                    PartnerManager.Partner partnerE = (PartnerManager.Partner) context.topBar.partners.get("E");
                    // At most one guide is shown per call, tried in order A, C, D, E; a partner is
                    // skipped when it is missing, unavailable, or find returns null.
                    if (partnerA != null && partnerA.isAvailable()
                            && ActorSelector.getInstance().find("first_time_partner_use_A") != null) {
                        ActorSelector.getInstance().show("first_time_partner_use_A", panel.getStage().getRoot(), null);
                    } else if (partnerC != null && partnerC.isAvailable()
                            && ActorSelector.getInstance().find("first_time_partner_use_C") != null) {
                        ActorSelector.getInstance().show("first_time_partner_use_C", panel.getStage().getRoot(), null);
                    } else if (partnerD != null && partnerD.isAvailable()
                            && ActorSelector.getInstance().find("first_time_partner_use_D") != null) {
                        ActorSelector.getInstance().show("first_time_partner_use_D", panel.getStage().getRoot(), null);
                    } else if (partnerE != null && partnerE.isAvailable()
                            && ActorSelector.getInstance().find("first_time_partner_use_E") != null) {
                        ActorSelector.getInstance().show("first_time_partner_use_E", panel.getStage().getRoot(), null);
                    }
                } else {
                    panel.currentBubble = null;
                }
                panel.refresh();
                // The controller unlocks only after the new bubble is placed and the panel
                // refreshed.
                panel.controller.locked = false;
                return;
            }
            case 4:
                ((Pet) this.target).getClass();
                return;
            case 5: {
                GameMediator mediator = ((BoardContext) this.target).controller;
                // This fails fast with NullPointerException if the mediator is null, before any
                // dialog is built.
                mediator.getClass();
                PauseDialog dialog = new PauseDialog();
                dialog.settings = new DialogSettings();
                // All dialog fields are assigned before build and show are called.
                dialog.boardState = (BoardState) mediator.boardState;
                dialog.primaryAction = new MediatorTask(5, mediator);
                dialog.secondaryAction = new MediatorAction(3, mediator);
                BoardContext context = (BoardContext) mediator.context;
                dialog.build(context.stage);
                UiHelper.center(dialog);
                return;
            }
            case 6: {
                HashMap<String, String> map = new HashMap<>();
                map.put("elements", "@");
                // This replaces the burst tile in the same cell, carrying its attached effects and
                // physics body over to the new element.
                Element source = (BubbleBurstTile) this.target;
                Element created = ElementFactory.createElement(source.posX, source.posY, map, source.gameScreen);
                source.gameScreen.elementLayer.addElement(created);
                source.board.setTile(source.posX, source.posY, created);
                FlyingEffect helperEffect = source.helperEffect;
                if (helperEffect != null) {
                    // Each carried effect is attached to the new element and its element reference
                    // updated, so both sides point at each other.
                    created.helperEffect = helperEffect;
                    FlyingEffect movedHelper = source.helperEffect;
                    movedHelper.element = created;
                    BoardState helperState = (movedHelper.gameScreen = created.gameScreen).boardState;
                }
                SwitchElement shieldEffect = source.shieldEffect;
                if (shieldEffect != null) {
                    created.shieldEffect = shieldEffect;
                    source.shieldEffect.element = created;
                    BoardState shieldState = created.gameScreen.boardState;
                }
                LockEffect sparkEffect = source.sparkEffect;
                if (sparkEffect != null) {
                    created.sparkEffect = sparkEffect;
                    LockEffect movedSpark = source.sparkEffect;
                    movedSpark.element = created;
                    BoardState sparkState = (movedSpark.gameScreen = created.gameScreen).boardState;
                }
                Body body = source.body;
                // An existing body is reused, with its user data switched to the new element and
                // dynamicBody cleared; a new body is created only when the source had none.
                if (body != null) {
                    created.body = body;
                    body.setUserData(created);
                    created.dynamicBody = false;
                } else {
                    created.createBody();
                }
                return;
            }
            case 7:
                ((ReceivePetGiftDialog) this.target).refreshGifts();
                return;
            case 8: {
                Element element = (Element) this.target;
                // A null element is skipped rather than failing.
                if (element != null) {
                    FrozenProducer frozenProducer = new FrozenProducer();
                    frozenProducer.element = element;
                    BoardState producerState = (frozenProducer.gameScreen = element.gameScreen).boardState;
                    // The producer gets its element and game screen before it is attached.
                    element.skeletonEffect = frozenProducer;
                }
                return;
            }
            case 9: {
                RewardDialog rewardDialog = (RewardDialog) this.target;
                // The action passed to hide is built from this same dialog.
                rewardDialog.hide(RewardDialog.hideAction(rewardDialog));
                return;
            }
            case 10: {
                LotteryDialog lotteryDialog = (LotteryDialog) this.target;
                // The flag is cleared before startSpin(true) begins the spin.
                lotteryDialog.freeSpinUsed = false;
                lotteryDialog.startSpin(true);
                return;
            }
            default:
                ((NeedMoreBubbleDialog) this.target).onGameOver();
                return;
        }
    }
}
