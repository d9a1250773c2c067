/*
 * Runs one room's build flow: a reminder bubble and a star-priced info panel for the next item, a
 * countdown panel for the item being built, and a finishing sequence when a build completes.
 * reloadBuildData loads the room's GameState into pendingBuild, currentPlacement and placements.
 * It then rebuilds both overlays through showBuildStateReminder and updateProgress. Input is gated
 * by setCanTouch: paid actions switch touch off, and later runnables in the chain switch it back
 * on. Completion runs finishBuildState, then FireworksCallback, then AfterFireworksRunnable
 * (reload and pan), then RewardRunnable, which either opens the room reward dialog or restores
 * touch.
 */
package com.fenvabex.buildroom.ui;

import app.asset.GameAssets;

import app.actor.DispatchRunnable;

import com.android.billingclient.api.PanelReadyRunnable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.SnapshotArray;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.frame.VStage;
import com.fenvabex.petsystem.enums.PetType;
import com.fenvabex.reward.RewardType;
import com.fenvabex.screens.BuildScreen;
import com.fenvabex.ui.actors.ButtonActionListener;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;
import com.android.billingclient.api.PetReleaseRunnable;
import com.google.android.gms.internal.ads.BuildInfoViews;

import app.config.GameConfig;

import app.core.AnalysisLog;
import app.core.PlayerStore;
import app.core.ProfileSync;
import app.core.TaskAdapter;
import app.core.VipManager;

import app.dialog2.BuyCoinDialog;
import app.dialog2.NeedMoreStarsDialog;
import app.dialog2.RewardDialog;

import app.items.ResourceItem;

import java.util.ArrayList;
import java.util.List;

import app.model.Frame;
import app.model.GameState;
import app.model.ItemDef;
import app.model.Node;

import navigation.MapNavigator;

import app.analytics.PetManager;

import app.callback.CountdownUi;

import app.model3.BoosterReward;
import app.model3.Reward;

import app.buildroom.ui.PetDialogueGroup;
import app.buildroom.ui.ShortHappyReaction;

import app.room.ui.AnimatedPopup;
import room.BuildPopup;
import app.room.ui.BuildRoomCommitRunnable;
import app.room.ui.BuildRoomShowRunnable;
import app.room.ui.BuildRoomTouchRunnable;
import app.room.ui.CancelClickListener;
import app.room.ui.SpeedBuildRunnable;
import app.room.ui.ConfirmClickListener;
import app.room.ui.CountdownGroup;
import app.room.ui.NextClickListener;
import app.room.ui.DialogueBubble;
import app.room.ui.RoomBuildPanel;
import app.room.ui.SafeRunnable;
import app.room.ui.SafeRunnableTwin;
import app.room.ui.SpeedClickListener;

import app.sorting.EventBus;

import app.assets.GameSupport;

import app.tasks.SwitchTask;

import app.text.I18n;

import app.util.SoundPlayer;
import app.util.UiLoader;

import app.ui.widgets.ButtonActor;
import app.ui.widgets.ClickHandler;
import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.NotchPostAction;
import app.ui.widgets.ProgressBarActor;
import app.ui.widgets.SpineActor;

public final class BuildRoomPanel extends Group {

    /**
     * Reset to 0 by showBuildPopup whenever a build popup opens.
     */
    public int selectedIndex;

    public ResourceItem coinBar;
    public ResourceItem starBar;

    public Group actorLayer;
    public Group hintGroup;
    public Group overlayLayer;
    public Group dialogLayer;
    public Group petLayer;

    /**
     * Holds PetDialogueGroup instances added by spawnPetsSequentially. finishBuildState gives
     * special handling to a size of exactly one or two, and the reminder placement avoids only
     * element 0.
     */
    public ArrayList petActors;

    public ProgressBarActor progressBar;
    public Label progressLabel;
    /**
     * Visible while the room's lives count is still below its score; see updateProgress.
     */
    public Image incompleteIcon;

    /**
     * Countdown panel for currentPlacement, rebuilt by showBuildStateReminder and removed by
     * reloadBuildData; the countdown callbacks read it back from here rather than capturing a
     * local.
     */
    public CountdownGroup stateDialog;
    /**
     * Clickable bubble for pendingBuild; it and buildInfoDialog are swapped by each other's
     * callbacks, and panToCenter prefers it as the pan target.
     */
    public AnimatedPopup buildReminder;
    public RoomBuildPanel buildInfoDialog;

    /**
     * Next item the player may buy with stars; null means showBuildStateReminder builds no
     * reminder or info panel.
     */
    public ItemDef pendingBuild;
    public GameState roomData;
    /**
     * Node currently under construction; null means no countdown panel is built.
     */
    public Node currentPlacement;

    public List<Node> placements;

    public String roomId;

    /**
     * Must be non-null before panToCenter runs, because that method calls set on it before
     * possibly replacing it.
     */
    public Vector2 focusPoint;

    /**
     * Mirrors the panel's Touchable state through setCanTouch; UseStarsRunnable returns early
     * while it is false, so a second tap during an animation cannot start another purchase.
     */
    public boolean touchEnabled;
    public float elapsedTime;

    public BuildScreen buildScreen;
    public VStage vStage;
    public float offsetX;
    public float offsetY;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Showing makes the dialog touchable and runs a pop-in: alpha rises to 1 in 0.1 s while scale
     * goes 0.2 → 1.2 → 0.8 → 1 over 0.7 s. Hiding is immediate and zeroes alpha, so the next show
     * fades in from nothing. A null dialog is ignored.
     */
    public static void setInfoVisible(BuildRoomPanel panel, boolean visible) {
        Actor dialog = panel.buildInfoDialog;
        if (dialog != null) {
            if (visible) {
                dialog.setTouchable(Touchable.enabled);
                dialog.setVisible(true);
                dialog.setScale(0.2f);
                dialog.addAction(
                        Actions.sequence(
                                Actions.parallel(
                                        Actions.alpha(1, 0.1f),
                                        Actions.sequence(
                                                Actions.scaleTo(1.2f, 1.2f, 0.3f),
                                                Actions.scaleTo(0.8f, 0.8f, 0.2f),
                                                Actions.scaleTo(1, 1, 0.2f)
                                        )
                                )
                        )
                );
            } else {
                dialog.setTouchable(Touchable.disabled);
                dialog.setVisible(false);
                dialog.getColor().a = 0;
            }
        }
    }

    /**
     * Installed as the info panel's touch callback. It either spends stars with a flying-star
     * animation or, when the balance is short, opens NeedMoreStarsDialog.
     */
    public static final class UseStarsRunnable implements Runnable {

        public final BuildRoomPanel panel;

        public UseStarsRunnable(BuildRoomPanel panel) {
            this.panel = panel;
        }

        @Override
        public final void run() {
            BuildRoomPanel p = panel;
            if (!p.touchEnabled) {
                return;
            }

            SoundPlayer.play("common/sound.button.click");

            RoomBuildPanel dialog = p.buildInfoDialog;
            ItemDef buildInfo = dialog.buildData;

            PlayerStore store = PlayerStore.getInstance();

            // The item's count field is its star price; equality is enough, e.g. 5 stars buy an
            // item whose count is 5.
            if (store.getStars() >= buildInfo.count) {
                // The dialog stops taking touches until the sequence ends, on top of the
                // panel-wide setCanTouch(false) below.
                dialog.setTouchable(Touchable.disabled);
                final int cost = buildInfo.count;
                BuildInfoViews infoViews = dialog.infoViews;
                // Stage-space centre of the star icon inside the info panel; both the flying star
                // and the cost label use it as their destination.
                Vector2 iconPos = ((Image) infoViews.starImage).localToStageCoordinates(new Vector2(((Image) infoViews.starImage).getWidth() / 2f, ((Image) infoViews.starImage).getHeight() / 2f));

                StarUseFinishRunnable cb = new StarUseFinishRunnable(this, buildInfo);

                p.setCanTouch(false);

                // The star image starts centred on the star counter's icon and travels to iconPos
                // through GameSupport's timed action, then removes itself.
                Vector2 targetPos = p.starBar.getImageStagePosition();

                Actor coinIcon = GameAssets.getInstance().stringCache.createImage("interface/starOn");
                coinIcon.setSize(50, 50);
                coinIcon.setOrigin(1);
                coinIcon.setPosition(targetPos.x, targetPos.y, 1);

                p.getStage().addActor(coinIcon);
                coinIcon.addAction(Actions.sequence(GameSupport.obtainTimedAction(iconPos.x - coinIcon.getWidth() / 2f, iconPos.y - coinIcon.getHeight() / 2f, 0.2f, false, 0.7f, Interpolation.pow2In), Actions.removeActor()));

                // The "-cost" group stays hidden for 0.7 s while the star flies. It then rises 80
                // px over 1 s and fades out during the last 0.4 s. After that it runs
                // StarUseFinishRunnable through SafeRunnable and detaches.
                Group costGroup = (Group) GameSupport.findValue(Group.class, "useStarsGroop");
                androidx.activity.LabelText.showNumber("-", cost, (Label) costGroup.findActor("numLabel"));
                costGroup.setPosition(iconPos.x - costGroup.getWidth() / 2f, iconPos.y - costGroup.getHeight() / 2f);
                p.getStage().addActor(costGroup);
                costGroup.setVisible(false);

                costGroup.addAction(Actions.sequence(Actions.delay(0.7f), Actions.visible(true), Actions.parallel(Actions.moveBy(0, 80, 1), Actions.delay(0.6f, Actions.alpha(0, 0.4f))), Actions.run(new SafeRunnable(0, cb)), Actions.removeActor()));
            } else {
                // Hides the screen buttons before the shortage dialog opens; closing that dialog
                // hands over to the screen's pass-condition dialog.
                p.toggleButtons(false);
                PassConditionRunnable cb = new PassConditionRunnable(this);
                NeedMoreStarsDialog dialogInner = (NeedMoreStarsDialog) new NeedMoreStarsDialog().build(p.getStage());
                dialogInner.setCloseCallback(cb);
            }
        }

        /**
         * Runs once the cost animation ends and branches on the item's imageName: "Remove",
         * "Replace", or any other value.
         */
        public final class StarUseFinishRunnable implements Runnable {

            public final UseStarsRunnable useStars;
            public final ItemDef item;

            public StarUseFinishRunnable(UseStarsRunnable useStars, ItemDef item) {
                this.useStars = useStars;
                this.item = item;
            }

            @Override
            public final void run() {
                ItemDef it = item;
                // The check is case-sensitive here, while showBuildStateReminder and the
                // reminder-target lookup use equalsIgnoreCase.
                boolean isRemove = "Remove".equals(it.imageName);
                UseStarsRunnable rr = useStars;
                BuildRoomPanel p = rr.panel;
                if (isRemove) {
                    BuildRoomPanel.setInfoVisible(p, false);
                    p.toggleButtons(false);
                    p.setFinishHintVisible(true);

                    ItemDef buildInfo = rr.panel.buildInfoDialog.buildData;
                    PlayerStore store = PlayerStore.getInstance();
                    int starCost = buildInfo.count;
                    int currentStars = store.getStars();
                    // New balance is clamped at zero, e.g. 3 stars minus a cost of 5 stores 0
                    // rather than -2.
                    int afterStars = currentStars - starCost;
                    if (afterStars < 0) {
                        afterStars = 0;
                    }
                    store.settings.putInt("stars", afterStars, true);
                    p.refreshCounters();
                    // x carries the item id and y selects the tag index, since
                    // showBuildStateReminder reads item.tags[y]; 0 points at the first tag.
                    Node node = new Node();
                    node.x = buildInfo.itemId;
                    node.y = 0;
                    node.item = buildInfo;

                    EventBus.getInstance().addNode(node);
                    String targetTag = node.item.tags[0];
                    Actor target = p.findActor(targetTag);
                    if (target != null) {
                        // Each child fades while rising 100 px over 0.7 s, staggered by 0.1 s per
                        // index (child 3 starts at 0.3 s). SpeedBuildRunnable then receives that
                        // index, the child array and the group.
                        if (target instanceof Group) {
                            Group group = (Group) target;
                            SnapshotArray children = group.getChildren();
                            int idx = 0;
                            while (true) {
                                if (idx >= children.size) {
                                    break;
                                }
                                Actor child = (Actor) children.get(idx);
                                child.addAction(Actions.sequence(Actions.delay(idx * 0.1f), Actions.parallel(Actions.alpha(0, 0.7f), Actions.moveBy(0, 100, 0.7f, Interpolation.pow2In)), Actions.run(new SpeedBuildRunnable(idx, children, target))));
                                idx++;
                            }
                        } else {
                            // A single actor fades and rises 100 px over 1 s and is then detached.
                            target.addAction(Actions.sequence(Actions.parallel(Actions.alpha(0, 1), Actions.moveBy(0, 100, 1)), Actions.removeActor()));
                        }
                    }
                    // Two seconds after the removal starts, BuildRoomTouchRunnable runs with mode
                    // 1.
                    p.addAction(Actions.delay(2, Actions.run(new BuildRoomTouchRunnable(p, 1))));
                } else if ("Replace".equals(it.imageName)) {
                    // For Replace items, description names the existing actor to hide before the
                    // replacement is placed.
                    String targetTag = it.description;
                    Actor target = p.findActor(targetTag);
                    if (target != null) {
                        target.setVisible(false);
                    }
                    BuildRoomPanel.setInfoVisible(p, false);
                    p.toggleButtons(false);
                    p.setFinishHintVisible(true);
                    BuildRoomPanel.showBuildPopup(p, p.buildInfoDialog.buildData);
                } else {
                    BuildRoomPanel.setInfoVisible(p, false);
                    p.toggleButtons(false);
                    p.setFinishHintVisible(true);

                    BuildRoomPanel.showBuildPopup(p, p.buildInfoDialog.buildData);
                }
            }
        }

        /**
         * Close callback of NeedMoreStarsDialog.
         */
        public final class PassConditionRunnable implements Runnable {

            public final UseStarsRunnable useStars;

            public PassConditionRunnable(UseStarsRunnable useStars) {
                this.useStars = useStars;
            }

            @Override
            public final void run() {
                useStars.panel.buildScreen.showPassConditionDialog();
            }
        }
    }

    /**
     * Target layers are looked up by name inside actorLayer, e.g. itemId 7 → "__layer7". If no
     * such layer exists, the actor is not attached anywhere.
     */
    public final void addToLayer(ItemDef buildData, Actor item) {
        Group layer = (Group) actorLayer.findActor("__layer" + buildData.itemId);
        if (layer != null) {
            layer.addActor(item);
        }
    }

    /**
     * Bottom-anchored (libGDX Align.bottom is 4). Existing actions, tint and scale are cleared
     * first, so calling it again restarts a clean pulse. The pulse is white to light gray and
     * back, one second per cycle, forever.
     */
    public static void startHighlight(Actor actor) {
        if (actor != null) {
            SoundPlayer.play("common/sound.button.click");
            actor.setOrigin(4);
            actor.clearActions();
            Color color = Color.WHITE;
            actor.setColor(color);
            actor.setScale(1);
            actor.addAction(Actions.forever(Actions.sequence(Actions.color(Color.LIGHT_GRAY, 0.5f), Actions.color(color, 0.5f))));
        }
    }

    /**
     * Opens the placement popup for buildData and puts a fresh copy of its first-tag actor into
     * the room. Touch is turned off first, and control continues in the popup's NotchPostAction
     * listener and PanelReadyRunnable close callback.
     */
    public static void showBuildPopup(BuildRoomPanel panel, ItemDef buildData) {
        panel.setCanTouch(false);
        BuildPopup popup = new BuildPopup(false);
        popup.config = new TaskAdapter(10);
        BuildPopup p = (BuildPopup) popup.build(panel.getStage());
        // Horizontally centred on the stage at the configured popup height.
        p.setPosition(panel.getStage().getWidth() / 2f - p.getWidth() / 2f, GameConfig.popupY);

        panel.selectedIndex = 0;

        int idx = buildData.itemId;
        // Actors in the room are named by item id, so any previous actor for the same item is
        // removed before the new one takes its name.
        Actor oldActor = panel.findActor("" + idx);
        if (oldActor != null) {
            oldActor.remove();
        }

        String tag = buildData.tags[0];
        Actor newActor = GameSupport.findActor(tag);
        newActor.setName("" + idx);
        panel.addToLayer(buildData, newActor);

        // Unlocked items get a short bounce before the pulse: up 15 px and back in 0.3 s, then a
        // 1.05×0.95 squash restored in 0.1 s. Locked items go straight to startHighlight.
        if (buildData.unlocked) {
            SoundPlayer.play("common/sound.button.click");
            newActor.setOrigin(4);
            newActor.clearActions();
            Color color = Color.WHITE;
            newActor.setColor(color);
            newActor.setScale(1);
            newActor.addAction(Actions.sequence(Actions.moveBy(0, 15, 0.15f), Actions.moveBy(0, -15, 0.15f), Actions.scaleTo(1.05f, 0.95f, 0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.forever(Actions.sequence(Actions.color(Color.LIGHT_GRAY, 0.5f), Actions.color(color, 0.5f)))));
        } else {
            startHighlight(newActor);
        }

        p.listener = new NotchPostAction(2, panel, buildData);
        p.setCloseCallback(new PanelReadyRunnable(5, panel, buildData, false));
    }

    /**
     * Called by the countdown callbacks when a build ends. It turns touch off, fades the countdown
     * away, records the node through EventBus and animates the built actor. It then lets pets
     * react and starts fireworks after 1 s; touch is only restored later in the completion chain.
     */
    public final void finishBuildState(CountdownGroup group) {
        setCanTouch(false);

        SoundPlayer.play("game/sound.build.finished");
        group.addAction(Actions.sequence(Actions.delay(0), Actions.alpha(0, 0.2f), Actions.visible(false)));

        EventBus.getInstance().addNode(group.buildInfo);
        ItemDef buildData = group.buildInfo.item;

        // Remove builds skip the actor animation because their actor was already faded out
        // elsewhere.
        boolean isRemove = buildData.imageName.equals("Remove");
        if (!isRemove) {
            Actor target = findActor("" + group.buildInfo.x);
            if (target != null) {
                target.clearActions();
                Color color = Color.WHITE;
                target.setColor(color);
                // For unlocked items the actor is untouchable during the same bounce used in
                // showBuildPopup and becomes touchable again when it ends. Locked items just lose
                // their pulse and are reset to white.
                if (buildData.unlocked) {
                    SoundPlayer.play("common/sound.button.click");
                    target.setOrigin(4);
                    target.clearActions();
                    target.setColor(color);
                    target.setScale(1);
                    target.setTouchable(Touchable.disabled);
                    target.addAction(Actions.sequence(Actions.moveBy(0, 15, 0.15f), Actions.moveBy(0, -15, 0.15f), Actions.scaleTo(1.05f, 0.95f, 0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.touchable(Touchable.enabled)));
                }
            }
        }

        // With one pet it reacts alone. With two, the pet whose centre is nearer the countdown
        // centre reacts at once and the other reacts 1.5 s later; on equal distances p2 counts as
        // nearest. With no pets or more than two, nobody reacts.
        ArrayList pets = this.petActors;
        PetDialogueGroup nearestPet = null;
        PetDialogueGroup otherPet = null;
        if (pets.size() == 1) {
            nearestPet = (PetDialogueGroup) pets.get(0);
        } else if (pets.size() == 2) {
            PetDialogueGroup p1 = (PetDialogueGroup) pets.get(0);
            PetDialogueGroup p2 = (PetDialogueGroup) pets.get(1);

            Vector2 groupCenter = group.localToStageCoordinates(new Vector2(group.getWidth() / 2.0f, group.getHeight() / 2.0f));
            Vector2 p1Center = p1.localToStageCoordinates(new Vector2(p1.getWidth() / 2.0f, p1.getHeight() / 2.0f));
            Vector2 p2Center = p2.localToStageCoordinates(new Vector2(p2.getWidth() / 2.0f, p2.getHeight() / 2.0f));

            float d1 = GameConfig.distance(groupCenter.x, groupCenter.y, p1Center.x, p1Center.y);
            float d2 = GameConfig.distance(groupCenter.x, groupCenter.y, p2Center.x, p2Center.y);

            if (d1 < d2) {
                nearestPet = p1;
                otherPet = p2;
            } else {
                nearestPet = p2;
                otherPet = p1;
            }
        }

        if (nearestPet != null) {
            nearestPet.roleActor.setAnimation("happy", false);
            // Plays "happy" once and queues looping "idle" afterwards, while a random success line
            // shows for 1.5 s.
            nearestPet.roleActor.setAnimationWithCallback("idle", true, null);

            nearestPet.showSpeech(PetDialogueGroup.randomLine(PetDialogueGroup.successLines), 1.5f);
        }

        if (otherPet != null) {
            otherPet.addAction(Actions.delay(1.5f, Actions.run(new ShortHappyReaction(otherPet, 1))));
        }

        addAction(Actions.delay(1, Actions.run(new FireworksCallback(this))));
    }

    /**
     * Takes pets from the head of the caller's list, so the list is mutated. Each pet is built
     * with its bubble and state icon, added to the room, and given BuildRoomCommitRunnable for the
     * end of its "enter" animation. That runnable receives the remaining list and cb. An empty
     * list runs cb straight away.
     */
    public final void spawnPetsSequentially(ArrayList pendingPets, RoomEnterRunnable cb) {
        if (pendingPets.size() > 0) {
            Frame frame = (Frame) pendingPets.remove(0);
            chooseSmallRole(frame);
            PetDialogueGroup pet = new PetDialogueGroup(frame);

            // Bubbles and state icons go into dialogLayer, not petLayer, and start hidden; the pet
            // keeps references to them and they keep a reference back to it.
            DialogueBubble bubble = new DialogueBubble();
            pet.bubbleLabel = bubble;
            bubble.anchor = pet;

            Group dialogLayer = this.dialogLayer;
            dialogLayer.addActor(bubble);
            bubble.setVisible(false);

            // Maps each pet need state to the reminder image shown above it.
            RoleImageDialogue exclamation = new RoleImageDialogue();
            exclamation.setStateText(RoleImageDialogue.State.hungry, "interface/remindFeed");
            exclamation.setStateText(RoleImageDialogue.State.dirty, "interface/remindBathe");
            exclamation.setStateText(RoleImageDialogue.State.dress, "interface/remindDress");

            pet.roleDialogue = exclamation;
            exclamation.target = pet;

            dialogLayer.addActor(exclamation);
            exclamation.setVisible(false);

            pet.setPosition(frame.offsetX, frame.offsetY);
            petLayer.addActor(pet);
            pet.refreshState();
            petActors.add(pet);

            // finishCallback and hideCallback are hooks on the pet, wired to this panel and, for
            // hiding, to the pet's frame.
            pet.finishCallback = new BuildRoomTouchRunnable(this, 0);
            pet.hideCallback = new PetReleaseRunnable(this, frame, pet);

            SpineActor roleActor = pet.roleActor;
            roleActor.queueAnimation("enter", new BuildRoomCommitRunnable(this, frame, pet, pendingPets, cb));
            roleActor.setAnimationWithCallback("idle", true, null);
        } else {
            cb.run();
        }
    }

    /**
     * Picks the skin for a spawned pet from the saved "lastFeedPet" code, defaulting to petA's
     * code. An unknown code makes getPetType return null, so petA stays. petB and petD share
     * "smallRoleD", petC and petE get their own prefixes, and every other type uses "smallRoleA".
     */
    public static void chooseSmallRole(Frame frame) {
        PetManager petManager = PetManager.getInstance();
        PetType pet = PetType.petA;
        PetType savedPet = PetType.getPetType(petManager.store.getString("lastFeedPet", pet.code));
        if (savedPet != null) {
            pet = savedPet;
        }
        String prefix = "smallRoleA";
        switch (pet) {
            case petB:
            case petD:
                prefix = "smallRoleD";
                break;
            case petC:
                prefix = "smallRoleC";
                break;
            case petE:
                prefix = "smallRoleE";
                break;
            default:
                break;
        }
        frame.regionName = pet.code;
        frame.atlasPath = prefix;
    }

    /**
     * score is the bar's maximum and lives its value. The label reads "lives/score", e.g. 3/10,
     * and the incomplete icon shows until lives reaches score.
     */
    public final void updateProgress() {
        GameState state = roomData;
        BaseProgressBar bar = progressBar;
        bar.max = state.score;
        bar.setProgress(state.lives);

        Label label = progressLabel;
        String text = roomData.lives + "/" + roomData.score;
        label.setText(text);

        boolean shouldHighlight = !(roomData.lives >= roomData.score);
        incompleteIcon.setVisible(shouldHighlight);
    }

    /**
     * The hint appears only when it is requested and the bar is below 100%. A full bar keeps it
     * hidden even when visible is true.
     */
    public final void setFinishHintVisible(boolean visible) {
        ProgressBarActor bar = progressBar;
        boolean showHint;
        if (bar.getPercent() < 1 && visible) {
            showHint = true;
        } else {
            showHint = false;
        }
        hintGroup.setVisible(showHint);
    }

    public final void refreshCounters() {
        coinBar.refresh();
        starBar.refresh();
    }

    public final void toggleButtons(boolean visible) {
        BuildScreen screen = this.buildScreen;
        if (visible) {
            screen.showButtons();
        } else {
            screen.hiddenButtons();
        }
    }

    /**
     * Builds two independent overlays: the countdown panel for currentPlacement and the reminder
     * plus info panel for pendingBuild. With animate false, the reload path, fetched actors are
     * not renamed, added to a layer or highlighted.
     */
    public final void showBuildStateReminder(boolean animate) {
        Node buildInfo = currentPlacement;
        if (buildInfo != null) {
            CountdownGroup dialog = new CountdownGroup();
            CountdownUi ui = new CountdownUi();
            dialog.ui = ui;
            dialog.locked = false;
            dialog.finished = false;
            dialog.buildInfo = buildInfo;
            int totalTime = buildInfo.item.cooldown;
            dialog.state = totalTime;
            dialog.endTime = buildInfo.timestamp;

            VipManager.getInstance();

            boolean vipActive;
            // A VIP status of 1 marks the countdown as locked and changes which buttons are shown
            // below.
            if (VipManager.getVipStatus() == 1) {
                vipActive = true;
            } else {
                vipActive = false;
            }
            dialog.locked = vipActive;

            UiLoader.load(dialog, "buildStateReminder");

            ui.timeLabel = (Label) dialog.findActor("timeLabel");
            ui.buildGroup = (Group) dialog.findActor("buildGroup");
            ui.finishGroup = (Group) dialog.findActor("finishGroup");

            ButtonActor vipButton = (ButtonActor) dialog.findActor("vip");
            ui.vip = vipButton;
            ButtonActor adButton = (ButtonActor) dialog.findActor("watchAd");
            ui.watchAd = adButton;
            ImageLabelButton buyButton = (ButtonActor) dialog.findActor("buy");
            ui.buy = buyButton;

            // If cooldown is positive and VIP is active, only the VIP button shows. Without VIP,
            // the buy button's text becomes the cooldown, the same number onFinish charges in
            // coins. A cooldown of zero or less also shows only the VIP button, with its icon
            // hidden.
            if (totalTime > 0) {
                if (vipActive) {
                    ((ButtonActor) ui.vip).setVisible(true);
                    ((ButtonActor) ui.buy).setVisible(false);
                    ((ButtonActor) ui.watchAd).setVisible(false);
                } else {
                    buyButton.setText("" + totalTime);
                }
            } else {
                ((ButtonActor) ui.vip).setVisible(true);
                ((ButtonActor) ui.buy).setVisible(false);
                ((ButtonActor) ui.watchAd).setVisible(false);
                ((ButtonActor) ui.vip).icon.setVisible(false);
            }

            ((ButtonActor) ui.buy).addListener(new ConfirmClickListener(dialog));
            ((ButtonActor) ui.vip).addListener(new NextClickListener(dialog));
            ((ButtonActor) ui.watchAd).addListener(new SpeedClickListener(dialog));
            ((Group) ui.finishGroup).addListener(new CancelClickListener(dialog));

            stateDialog = dialog;
            // Named by the node's x, the item id, e.g. "buildState_12".
            stateDialog.setName("buildState_" + currentPlacement.x);

            Node statePlacement = currentPlacement;
            int posCode = statePlacement.y;
            // y selects which of the item's tags names the built actor; nodes created for star
            // purchases use 0.
            String stateTag = statePlacement.item.tags[posCode];
            boolean isRemove = statePlacement.item.imageName.equalsIgnoreCase("Remove");
            boolean isReplace = statePlacement.item.imageName.equalsIgnoreCase("Replace");

            Actor actor;
            // Remove items point at the actor already in the room. Other items get their actor
            // from GameSupport, and for Replace the actor named in description is hidden first.
            if (isRemove) {
                Actor replace = findActor(stateTag);
                actor = replace;
            } else {
                if (isReplace) {
                    String hideTag = statePlacement.item.description;
                    Actor hideTarget = findActor(hideTag);
                    if (hideTarget != null) {
                        hideTarget.setVisible(false);
                    }
                    actor = GameSupport.findActor(stateTag);
                    if (animate) {
                        String replaceTarget = "" + statePlacement.item.itemId;
                        actor.setName(replaceTarget);
                        addToLayer(statePlacement.item, actor);
                    }
                } else {
                    actor = GameSupport.findActor(stateTag);
                    if (animate) {
                        String fallbackTarget = "" + statePlacement.item.itemId;
                        actor.setName(fallbackTarget);
                        addToLayer(statePlacement.item, actor);
                    }
                }
            }

            // Without an actor the countdown is never attached to the overlay. Otherwise it is
            // centred on the actor and kept 50 px from the sides and 150 px from top and bottom.
            // For example, an overlay 1080 wide with a 400-wide panel limits x to 50..630.
            if (actor != null) {
                if (animate) {
                    startHighlight(actor);
                }
                float centerX = actor.getX() + actor.getWidth() / 2 - stateDialog.getWidth() / 2;
                float centerY = actor.getY() + actor.getHeight() / 2 - stateDialog.getHeight() / 2;
                float clampedX = MathUtils.clamp(centerX, 50, overlayLayer.getWidth() - stateDialog.getWidth() - 50);
                float clampedY = MathUtils.clamp(centerY, 150, overlayLayer.getHeight() - stateDialog.getHeight() - 150);
                stateDialog.setPosition(clampedX, clampedY);
                overlayLayer.addActor(stateDialog);
            }

            CountdownGroup countdown = stateDialog;
            // Pays the remaining build with coins, or offers the coin shop when the balance is too low
            countdown.onFinish = new Runnable() {

                @Override
                public void run() {
                    BuildRoomPanel panel = BuildRoomPanel.this;
                    CountdownGroup countdown = panel.stateDialog;
                    // The coin price equals the item's cooldown value, the number written on the
                    // buy button.
                    int price = countdown.buildInfo.item.cooldown;
                    int balance = PlayerStore.getInstance().getCoins();
                    ResourceItem coins = panel.coinBar;
                    boolean canAfford;
                    if (balance >= price) {
                        canAfford = true;
                    } else {
                        canAfford = false;
                    }
                    // When short of coins, both counters fade to alpha 0 over 0.1 s and the coin
                    // shop opens. Closing the shop runs BuildRoomShowRunnable with mode 1.
                    if (!canAfford) {
                        Interpolation.PowIn powIn = Interpolation.pow2In;
                        coins.addAction(Actions.sequence(Actions.alpha(0, 0.1f, powIn)));
                        Actor starAction = panel.starBar;
                        starAction.addAction(Actions.sequence(Actions.alpha(0, 0.1f, powIn)));
                        BuildRoomShowRunnable reward = new BuildRoomShowRunnable(panel, 1);
                        BuyCoinDialog buyCoinDialog = (BuyCoinDialog) new BuyCoinDialog().build(panel.getStage());
                        buyCoinDialog.setCloseCallback(reward);
                        return;
                    }
                    // Touch goes off before the coin animation, which matches the star purchase: a
                    // coin flies from the counter to the buy icon and a "-price" label rises. The
                    // SpeedBuildRunnable holding the price runs through SwitchTask when the label
                    // finishes.
                    panel.setCanTouch(false);
                    CountdownUi ui = countdown.ui;
                    ButtonActor buyActor = (ButtonActor) ui.buy;
                    Vector2 center = new Vector2(buyActor.icon.getWidth() / 2, buyActor.icon.getHeight() / 2);
                    Vector2 iconPos = buyActor.icon.localToStageCoordinates(center);
                    SpeedBuildRunnable speedUp = new SpeedBuildRunnable(panel, countdown, price);
                    panel.setCanTouch(false);
                    Vector2 targetPos = coins.getImageStagePosition();
                    Actor coinIcon = GameAssets.getInstance().stringCache.createImage("interface/coin");
                    coinIcon.setSize(50, 50);
                    coinIcon.setOrigin(1);
                    coinIcon.setPosition(targetPos.x, targetPos.y, 1);
                    panel.getStage().addActor(coinIcon);
                    float targetX = iconPos.x - coinIcon.getWidth() / 2;
                    float targetY = iconPos.y - coinIcon.getHeight() / 2;
                    coinIcon.addAction(Actions.sequence(GameSupport.obtainTimedAction(targetX, targetY, 0.2f, false, 0.7f, Interpolation.pow2In), Actions.removeActor()));
                    Group cost = (Group) GameSupport.findValue(Group.class, "useCoinsGroop");
                    androidx.activity.LabelText.showNumber("-", price, (Label) cost.findActor("numLabel"));
                    cost.setPosition(iconPos.x - cost.getWidth() / 2, iconPos.y - cost.getHeight() / 2);
                    Stage stage = panel.getStage();
                    stage.addActor(cost);
                    cost.setVisible(false);
                    cost.addAction(Actions.sequence(
                            Actions.delay(0.7f),
                            Actions.visible(true),
                            Actions.parallel(
                                    Actions.moveBy(0, 80, 1.0f),
                                    Actions.delay(0.6f, Actions.alpha(0, 0.4f))
                            ),
                            Actions.run(new SwitchTask(2, speedUp)),
                            Actions.removeActor()
                    ));
                }
            };

            // onSpeedUp and onCancel end the build the same way and also refresh both counters and
            // sync the profile.
            countdown.onSpeedUp = new Runnable() {
                @Override
                public void run() {
                    BuildRoomPanel panel = BuildRoomPanel.this;
                    CountdownGroup dialog = panel.stateDialog;
                    panel.finishBuildState(dialog);
                    panel.refreshCounters();
                    ProfileSync.syncFullProfile();
                }
            };
            countdown.onCancel = new Runnable() {
                @Override
                public void run() {
                    BuildRoomPanel panel = BuildRoomPanel.this;
                    CountdownGroup dialog = panel.stateDialog;
                    panel.finishBuildState(dialog);
                    panel.refreshCounters();
                    ProfileSync.syncFullProfile();
                }
            };
            // Ends the build without refreshing counters or syncing the profile.
            countdown.onClick = new Runnable() {

                @Override
                public void run() {
                    BuildRoomPanel panel = BuildRoomPanel.this;
                    CountdownGroup dialog = panel.stateDialog;
                    panel.finishBuildState(dialog);
                }
            };
        }
        ItemDef pending = pendingBuild;
        if (pending != null) {
            // Any previous reminder and info panel are discarded first, so at most one pair exists
            // for pendingBuild.
            Actor buildBtn = buildReminder;
            if (buildBtn != null) {
                buildBtn.remove();
                buildReminder = null;
            }
            Actor infoDialog = buildInfoDialog;
            if (infoDialog != null) {
                infoDialog.remove();
                buildInfoDialog = null;
            }

            ItemDef item = pending;
            AnimatedPopup anim = new AnimatedPopup();
            UiLoader.load(anim, "buildReminder");
            Image icon = (Image) anim.findActor("icon");
            // Icons come from the "roomCommon/" folder plus the item's name, e.g. name "sofa" →
            // "roomCommon/sofa".
            String iconPath = android.support.v4.media.TextUtil.concat("roomCommon/", item.name);
            icon.setDrawable(GameAssets.getInstance().stringCache.getDrawable(iconPath));

            anim.setOrigin(1);
            // Pivot is the horizontal centre, 30 px above the bottom. The reminder starts hidden
            // at alpha 0 until show() is called at the end.
            anim.setOrigin(anim.getWidth() / 2, 30);
            anim.getColor().a = 0;
            anim.setVisible(false);

            buildReminder = anim;
            Actor actor = buildReminder;
            actor.setName("build_" + pendingBuild.itemId);

            // Tapping the bubble hides it at once and pops the info panel in. The panel's close
            // callback does the reverse, so only one of the two is visible at a time.
            buildReminder.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("common/sound.button.click");
                    BuildRoomPanel panel = BuildRoomPanel.this;
                    Actor reminder = panel.buildReminder;
                    if (reminder != null) {
                        reminder.setTouchable(Touchable.disabled);
                        reminder.setVisible(false);
                        reminder.getColor().a = 0;
                    }
                    BuildRoomPanel.setInfoVisible(panel, true);
                }
            });

            ItemDef item2 = pendingBuild;
            RoomBuildPanel infoDialog2 = new RoomBuildPanel();
            BuildInfoViews infoViews = new BuildInfoViews();
            infoDialog2.infoViews = infoViews;
            infoDialog2.buildData = item2;

            UiLoader.load(infoDialog2, "buildInfoReminder");
            infoViews.starLabel = (Label) infoDialog2.findActor("starLabel");
            infoViews.nameLabel = (Label) infoDialog2.findActor("nameLabel");
            infoViews.background = (Image) infoDialog2.findActor("buildInfoBg");
            infoViews.icon = (Image) infoDialog2.findActor("icon");
            infoViews.starImage = (Image) infoDialog2.findActor("star");

            String iconPath2 = android.support.v4.media.TextUtil.concat("roomCommon/", item2.name);
            ((Image) infoViews.icon).setDrawable(GameAssets.getInstance().stringCache.getDrawable(iconPath2));

            ((Label) infoViews.nameLabel).setText(I18n.get(item2.iconPath));
            ((Label) infoViews.starLabel).setText("" + item2.count);
            infoDialog2.setOrigin(1);

            // Full-screen transparent backdrop behind the info panel
            Image blank = GameAssets.getInstance().stringCache.createImage("core/blank");
            // The 1920×3168 backdrop is centred on the panel and inserted at index 0, so it sits
            // behind the panel's own children. It carries its own ClickHandler.
            blank.setSize(1920, 3168);
            infoDialog2.lockIcon = blank;
            float lockX = infoDialog2.getWidth() / 2 - infoDialog2.lockIcon.getWidth() / 2;
            float lockY = infoDialog2.getHeight() / 2 - infoDialog2.lockIcon.getHeight() / 2;
            blank.setPosition(lockX, lockY);
            infoDialog2.addActorAt(0, infoDialog2.lockIcon);

            RoomBuildPanel buildDialog = infoDialog2;
            buildDialog.getColor().a = 0;
            buildDialog.setVisible(false);
            ((Image) infoViews.background).addListener(new ButtonActionListener(buildDialog, 1));
            buildDialog.lockIcon.addListener(new ClickHandler(buildDialog, 1));

            buildInfoDialog = buildDialog;
            buildInfoDialog.setName("buildInfo_" + pendingBuild.itemId);
            RoomBuildPanel buildDialogRef = buildInfoDialog;

            buildDialogRef.onCloseCallback = new Runnable() {

                @Override
                public void run() {
                    SoundPlayer.play("common/sound.button.click");
                    BuildRoomPanel panel = BuildRoomPanel.this;
                    BuildRoomPanel.setInfoVisible(panel, false);
                    AnimatedPopup reminder = panel.buildReminder;
                    if (reminder != null) {
                        reminder.show();
                    }
                }
            };

            // Touching the panel starts the star purchase.
            buildDialogRef.onTouchCallback = new UseStarsRunnable(this);

            ItemDef targetItem = pendingBuild;
            String targetTag = targetItem.tags[0];
            Actor target;
            // Remove targets are found among the room's actors; other targets come from
            // GameSupport, and their centre is used as the reminder's anchor.
            if ("Remove".equalsIgnoreCase(targetItem.imageName)) {
                target = findActor(targetTag);
            } else {
                target = GameSupport.findActor(targetTag);
            }
            float targetX = target.getX() + target.getWidth() / 2;
            float targetY = target.getY() + target.getHeight() / 2;

            // Each step moves 20 px on both axes, away from the overlay's centre. For example, a
            // target at (800,1500) in a 1080×1920 overlay steps by (-20,-20). Only the first pet's
            // rectangle is tested.
            if (petActors.size() > 0) {
                float offsetX = 20;
                float offsetY = 20;
                if (targetX > overlayLayer.getWidth() / 2) {
                    offsetX = -20;
                }
                if (targetY > overlayLayer.getHeight() / 2) {
                    offsetY = -20;
                }

                PetDialogueGroup petGroup = (PetDialogueGroup) petActors.get(0);
                float petX = petGroup.getX();
                float petY = petGroup.getY();
                float petWidth = petGroup.getWidth();
                float petHeight = petGroup.getHeight();
                Rectangle petRect = new Rectangle(petX, petY, petWidth, petHeight);

                float reminderX = targetX - buildReminder.getWidth() / 2;
                float reminderY = targetY - buildReminder.getHeight() / 2;
                float reminderWidth = buildReminder.getWidth();
                float reminderHeight = buildReminder.getHeight();
                Rectangle reminderRect = new Rectangle(reminderX, reminderY, reminderWidth, reminderHeight);

                // Step the reminder diagonally away from the first pet until they no longer overlap
                while (petRect.overlaps(reminderRect)) {
                    targetX += offsetX;
                    targetY += offsetY;
                    float updatedX = targetX - buildReminder.getWidth() / 2;
                    float updatedY = targetY - buildReminder.getHeight() / 2;
                    float updatedWidth = buildReminder.getWidth();
                    float updatedHeight = buildReminder.getHeight();
                    reminderRect.set(updatedX, updatedY, updatedWidth, updatedHeight);
                }
            }

            float halfBuildWidth = buildInfoDialog.getWidth() / 2.0f;
            float paddingX = halfBuildWidth + 50.0f;
            // x is kept between halfW+50 and overlayW-halfW-100, so a 600-wide panel in a
            // 1080-wide overlay stays in 350..680. y uses margins of 200 at the bottom and 150 at
            // the top. Reminder and info panel are centred on the same clamped point.
            float clampedX = MathUtils.clamp(targetX, paddingX, overlayLayer.getWidth() - buildInfoDialog.getWidth() / 2.0f - 100.0f);

            float halfBuildHeight = buildInfoDialog.getHeight() / 2.0f;
            float paddingY = halfBuildHeight + 200.0f;
            float clampedY = MathUtils.clamp(targetY, paddingY, overlayLayer.getHeight() - buildInfoDialog.getHeight() / 2.0f - 150.0f);

            buildReminder.setPosition(clampedX - buildReminder.getWidth() / 2.0f, clampedY - buildReminder.getHeight() / 2.0f);
            buildInfoDialog.setPosition(clampedX - buildInfoDialog.getWidth() / 2.0f, clampedY - buildInfoDialog.getHeight() / 2.0f);

            overlayLayer.addActor(buildReminder);
            overlayLayer.addActor(buildInfoDialog);

            buildReminder.show();
        }
    }

    /**
     * Slides the whole panel so the reminder, or failing that the countdown panel, moves toward
     * the stage centre, then runs cb. With neither present the focus is the stage centre itself,
     * nothing moves and cb runs immediately.
     */
    public final void panToCenter(Runnable cb) {
        Actor centerTarget;

        focusPoint.set(GameConfig.stageWidth / 2.0f, GameConfig.stageHeight / 2.0f);
        Actor actor = buildReminder;
        centerTarget = actor != null ? actor : stateDialog;
        if (centerTarget != null) {
            float w = centerTarget.getWidth();
            float h = centerTarget.getHeight();
            Vector2 center = new Vector2(w / 2.0f, h / 2.0f);
            focusPoint = centerTarget.localToStageCoordinates(center);
        }

        float dx = GameConfig.stageWidth / 2.0f - focusPoint.x;
        float dy = GameConfig.stageHeight / 2.0f - focusPoint.y;

        // Limit the pan so the panel never leaves the screen edges uncovered
        Vector2 startOrigin = localToStageCoordinates(new Vector2(0, 0));
        Vector2 endOrigin = localToStageCoordinates(new Vector2(getWidth(), getHeight()));
        // Moving right is allowed only while the panel's left edge is off-screen, and only far
        // enough to bring it to 0. For example, an edge at -300 with dx 500 gives dx 300. The
        // other three directions follow the same rule.
        if (dx > 0) {
            if (startOrigin.x < 0) {
                dx = Math.min(dx, -startOrigin.x);
            } else {
                dx = 0;
            }
        } else if (dx < 0) {
            if (endOrigin.x > GameConfig.stageWidth) {
                dx = Math.max(dx, GameConfig.stageWidth - endOrigin.x);
            } else {
                dx = 0;
            }
        }
        if (dy > 0) {
            if (startOrigin.y < 0) {
                dy = Math.min(dy, -startOrigin.y);
            } else {
                dy = 0;
            }
        } else if (dy < 0) {
            if (endOrigin.y > GameConfig.stageHeight) {
                dy = Math.max(dy, GameConfig.stageHeight - endOrigin.y);
            } else {
                dy = 0;
            }
        }
        float distance = GameConfig.distance(0, 0, dx, dy);
        // Duration is distance/800 clamped to 0.5–1.8 s, e.g. 400 px → 0.5 s, 1000 px → 1.25 s,
        // 2000 px → 1.8 s.
        float duration = MathUtils.clamp(distance / 800.0f, 0.5f, 1.8f);
        if (dx == 0 && dy == 0) {
            cb.run();
            return;
        }
        addAction(Actions.sequence(Actions.moveBy(dx, dy, duration, Interpolation.pow2), Actions.run(new SafeRunnableTwin(0, cb))));
    }

    /**
     * Replaces the cached room state and rebuilds the overlays without animation. The countdown
     * and reminder are removed here; the info panel is replaced inside showBuildStateReminder only
     * when a pending item exists.
     */
    public final void reloadBuildData() {
        EventBus bus = EventBus.getInstance();
        String roomId = this.roomId;
        GameState state = bus.loadState(roomId);
        this.roomData = state;
        this.pendingBuild = state.selectedItem;
        this.currentPlacement = state.currentNode;
        this.placements = state.nodes;

        Actor actor = stateDialog;
        if (actor != null) {
            actor.remove();
            stateDialog = null;
        }

        actor = buildReminder;
        if (actor != null) {
            actor.remove();
            buildReminder = null;
        }

        showBuildStateReminder(false);
        this.updateProgress();
    }

    /**
     * Keeps the flag checked by UseStarsRunnable and the scene2d Touchable state in step. The
     * Touchable state also blocks input to every child, including the reminder and countdown
     * buttons.
     */
    public final void setCanTouch(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        this.setTouchable(touchEnabled ? Touchable.enabled : Touchable.disabled);
    }

    /**
     * Plays the fireworks sound and a one-shot "explode" animation centred on the stage root, then
     * continues with AfterFireworksRunnable.
     */
    public static final class FireworksCallback implements Runnable {

        public final BuildRoomPanel panel;

        public FireworksCallback(BuildRoomPanel panel) {
            this.panel = panel;
        }

        @Override
        public final void run() {
            AfterFireworksRunnable next = new AfterFireworksRunnable(this);
            Actor actor = panel;
            SoundPlayer.play("common/sound.fireworks");
            Stage stage = actor.getStage();
            androidx.media.OneShotEffects.playSpine("common/fireworks", 1.0f, null, "explode", stage.getWidth() / 2.0f,
                    stage.getHeight() / 2.0f, stage.getRoot(), next);
        }

        public static final class AfterFireworksRunnable implements Runnable {

            public final FireworksCallback fireworks;

            public AfterFireworksRunnable(FireworksCallback fireworks) {
                this.fireworks = fireworks;
            }

            /**
             * Reloads the room first, so the pan targets the newly built overlays, then pans and
             * hands over to RewardRunnable.
             */
            @Override
            public final void run() {
                FireworksCallback origin = fireworks;
                BuildRoomPanel panel = origin.panel;

                panel.reloadBuildData();

                Runnable cb = new AfterFireworksRunnable.RewardRunnable(this);

                origin.panel.panToCenter(cb);
            }

            public static final class RewardRunnable implements Runnable {

                public final AfterFireworksRunnable afterFireworks;

                public RewardRunnable(AfterFireworksRunnable afterFireworks) {
                    this.afterFireworks = afterFireworks;
                }

                @Override
                public final void run() {
                    AfterFireworksRunnable parent = afterFireworks;
                    BuildRoomPanel panel = parent.fireworks.panel;
                    Runnable cb = new AfterFireworksRunnable.RewardRunnable.CloseDialogRunnable();
                    GameState store = panel.roomData;
                    // A finished room logs an analytics event and opens a reward dialog with a
                    // fixed list: 1000 coins, one of each of three boosters and 30 minutes of
                    // unlimited lives. Its close callback wraps CloseDialogRunnable in
                    // DispatchRunnable.
                    if (store.lives >= store.score) {
                        AnalysisLog.log("finish_room_" + panel.roomId);

                        DispatchRunnable cbWrapper = new DispatchRunnable(3, panel, cb);

                        RewardDialog rewardDialog = (RewardDialog) new RewardDialog().build(panel.getStage());
                        String title = I18n.get("vstring/title_receive_reward");
                        rewardDialog.setTitle(title);
                        ArrayList<Reward> rewards = new ArrayList<>();
                        rewards.add(new Reward(RewardType.coin, 1000));
                        rewards.add(new BoosterReward(BoosterType.boosterA, 1));
                        rewards.add(new BoosterReward(BoosterType.boosterB, 1));
                        rewards.add(new BoosterReward(BoosterType.boosterC, 1));
                        Reward reward4 = new Reward(RewardType.unlimitedLife30Min, 1);
                        rewards.add(reward4);
                        rewardDialog.setRewards(rewards);
                        rewardDialog.setCloseCallback(cbWrapper);
                    } else {
                        // An unfinished room hides the finish hint and restores the touch that
                        // finishBuildState switched off.
                        panel.setFinishHintVisible(false);
                        parent.fireworks.panel.setCanTouch(true);
                    }
                }

                /**
                 * Leaves the room through MapNavigator with a null argument.
                 */
                public static final class CloseDialogRunnable implements Runnable {
                    @Override
                    public final void run() {
                        MapNavigator.navigate(null);
                    }
                }
            }
        }
    }
}
