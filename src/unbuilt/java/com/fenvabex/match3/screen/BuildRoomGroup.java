/*
 * Runs one room of a building screen as a pannable, zoomable scene2d group. It loads the room
 * layout, draws finished build steps, and places reminders over steps in progress and steps that
 * can be started. Room state comes from BuildRoomManager as a BuildStatus, and these lists are
 * reloaded after each purchase or finish so the reminders can be rebuilt. Starting a step costs
 * stars after a confirm dialog with a preview, and finishing one early costs coins. A finish plays
 * effects, recentres the room and may show a completion reward, while the canTouch flag blocks
 * taps, pans and zooms during dialogs, animations and role drags.
 */
package com.fenvabex.match3.screen;

import app.config.GameConfig;
import game.core.common.scene.ui.actors.ProgressWidget;
import game.core.common.scene.ui.actors.SkeletonAnimation;
import game.core.common.utils.ActorLayout;
import app.util.SoundPlayer;
import app.util.UiLoader;
import game.core.match3.data.build.BuildStatus;
import game.core.match3.data.build.BuildStepDefine;
import game.core.match3.data.build.BuildStepState;
import game.core.match3.data.build.PageReward;
import game.core.match3.data.build.RoomRoleDefine;
import game.core.match3.ui.fly.CoinFlyAction;
import game.core.match3.ui.fly.CoinFlyActionBuilder;
import game.core.match3.ui.build.BuildNewReminder;
import game.core.match3.ui.build.BuildStateView;
import game.core.match3.ui.dialog.BuildCoinDialog;
import game.core.match3.ui.dialog.BuildConfirmDialog;
import game.core.match3.ui.dialog.RewardDialog;
import game.core.match3.ui.role.RoomRole;
import game.core.match3.ui.role.RoomRoleShadow;
import game.core.match3.ui.bag.TopBagItem;
import game.core.match3.manager.BuildRoomManager;
import game.core.match3.manager.PlayerData;
import game.core.match3.manager.StoryTrigger;
import game.core.guide.GuideManager;
import lib.support.scene.action.utils.ActorUtils;
import game.base.util.debug.DebugLog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.fenvabex.common.LorroLix;
import com.fenvabex.frame.BaseDialog;
import com.fenvabex.match3.core.entity.RewardType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The group itself is the room image that moves and scales, so the bounds logic compares its
 * scaled extent with the stage size from GameConfig.
 */
public class BuildRoomGroup extends Group {
    public BuildScreen buildScreen;

    public Stage stage;
    /**
     * Taken from BuildRoomManager in the constructor and fetched again in refreshBuildState; the
     * three lists below are aliases into it and are reassigned together with it.
     */
    public BuildStatus buildStatus;
    public List<BuildStepDefine> nextStepDefines;
    public List<BuildStepState> currentSteps;
    public List<BuildStepState> historySteps;

    public TopBagItem myCoinItem;
    public TopBagItem myStarItem;

    /**
     * These widgets belong to the owning screen's UI; the group only updates them in
     * refreshProgress.
     */
    public ProgressWidget progressBar;
    public Label progressLabel;
    public Actor ok;
    public Actor gift;
    public Group dialogueGroup;

    public String roomName;
    /**
     * Zoom range used by doZoom. minScale is raised in the constructor so the scaled room is at
     * least as tall as the stage.
     */
    public float maxScale = 2.5f;
    public float minScale = 1.0f;

    /**
     * Reminders for steps that can be started and views for steps under construction.
     * refreshBuildState removes and rebuilds both lists, and moveToFocus aims at the first entry,
     * preferring buildStateGroups.
     */
    public List<BuildNewReminder> buildNewGroups = new ArrayList<>();
    public List<BuildStateView> buildStateGroups = new ArrayList<>();

    //预览时要用到
    public int selectIndex = 0;
    /**
     * Stage-coordinate point that moveToFocus brings to the centre of the screen.
     */
    public Vector2 focus = new Vector2();
    /**
     * Finger distance seen at the previous zoom event; 0 marks a fresh pinch, and touchDown and
     * tap reset it.
     */
    public float prevDistance = 0;
    /**
     * When false, reminder clicks, pans and zooms are ignored; drags, dialogs and build animations
     * turn it off and back on.
     */
    public boolean canTouch = true;

    /**
     * Both groups come from the loaded layout: build-step actors go into contentGroup and room
     * roles into roleGroup.
     */
    public Group contentGroup;
    public Group roleGroup;

    /**
     * Order matters here: bindUI must load the layout before initUI looks up children by name, and
     * addListeners must run after initUI fills the reminder lists, or no click handlers are
     * attached. minScale is read after loading so it uses the group's laid-out height; for
     * example, a stage height of 1280 and a group height of 1024 give 1.25, while a taller group
     * is kept at 1.0.
     */
    public BuildRoomGroup(BuildScreen buildScreen) {
        this.buildScreen = buildScreen;

        myCoinItem = buildScreen.myCoinItem;
        myStarItem = buildScreen.myStarItem;
        roomName = buildScreen.roomName;
        progressBar = buildScreen.ui.progressBar;
        progressLabel = buildScreen.ui.progressLabel;
        ok = buildScreen.ui.ok;
        gift = buildScreen.ui.gift;
        dialogueGroup = buildScreen.ui.dialogueGroup;
        stage = buildScreen.getStage();

        buildStatus = BuildRoomManager.getInstance().getBuildStatus(roomName);
        nextStepDefines = buildStatus.nextStepDefines;
        currentSteps = buildStatus.currentSteps;
        historySteps = buildStatus.historySteps;

        bindUI();
        initUI();
        addListeners();
        addGestureListener();

        minScale = GameConfig.stageHeight / getHeight();
        if (minScale < 1.0f) {
            minScale = 1.0f;
        }
        // Touch stays off through the role entrances, the first-time story and the camera move;
        // afterGuide is the step in this chain that turns it back on.
        setCanTouch(false);
        initRoomRoles(new Runnable() {
            @Override
            public void run() {
                // Talk actions handed to the story trigger: keys 1 and 3 make roleA1 speak, and
                // keys 2 and 4 make roleA2 speak.
                Map<String, Runnable> talkAction = new HashMap<String, Runnable>();
                talkAction.put("1", r1);
                talkAction.put("2", r2);
                talkAction.put("3", r1);
                talkAction.put("4", r2);

                // Final link of the startup chain: the role entrances run the story, the story
                // runs initMoveToFocus, and that runs this, which re-enables touch and starts the
                // first-time room guide.
                Runnable afterGuide = new Runnable() {
                    @Override
                    public void run() {
                        setCanTouch(true);
                        GuideManager.getInstance().startGuide("guide_room_first_time", stage.getRoot(), null, null);
                    }
                };

                Runnable afterStory = new Runnable() {
                    @Override
                    public void run() {
                        initMoveToFocus(afterGuide);
                    }
                };

                //第一次显示房间剧情
                StoryTrigger.getInstance().trigger("story_room_first_time", stage.getRoot(), afterStory, talkAction);
            }
        });
    }

    /**
     * Shows a speech line on the actor named roleA1 for 2 seconds, or does nothing when no
     * descendant has that name.
     */
    public Runnable r1 = new Runnable() {
        @Override
        public void run() {
            RoomRole roleA1 = (RoomRole) findActor("roleA1");
            if (roleA1 != null) {
                roleA1.say("......", 2f);
            }
        }
    };

    public Runnable r2 = new Runnable() {
        @Override
        public void run() {
            RoomRole roleA2 = (RoomRole) findActor("roleA2");
            if (roleA2 != null) {
                roleA2.say("......", 2f);
            }
        }
    };

    /**
     * 初始化主要的一些UI， 如按钮，label等，不包括每个建造单元
     */
    private void bindUI() {
        // The layout file is named after the room, so a room named "kitchen" loads
        // "ui/build/kitchen.xml".
        String path = DebugLog.builder("ui/build/").append(roomName).append(".xml").toString();
        UiLoader.load(this, path);
    }

    /**
     * 通过本地数据初始化地图显示
     */
    private void initUI() {

        // Both must exist in the layout as Groups, because later steps add actors to them without
        // checking for null. History is drawn before the current steps because addBuildStepAcor
        // places actors relative to id-named actors that history may already have created.
        contentGroup = (Group) findActor("contentGroup");
        roleGroup = (Group) findActor("roleGroup");

        //显示已经有建造过的
        initHistoryUI();

        //添加尚未建造了的
        initCurrStepUI(true);

        //刷新进度UI
        refreshProgress();
    }

    /**
     * 判断是否第一次显示房间小人， 如果是，则需要播放入场动画，如果不是，则直接显示
     */
    private void initRoomRoles(Runnable runnable) {
        // A room counts as new when progress is 0 percent and its first role has no saved
        // position; then roles enter one at a time. Otherwise all roles are placed at once, and a
        // room without roles runs the callback straight away.
        List<RoomRoleDefine> roomRoles = buildStatus.roomConfig.roomRoles;
        if (roomRoles != null && !roomRoles.isEmpty()) {

            boolean firstTime = buildStatus.percent == 0 && BuildRoomManager.getInstance().getRolePosition(roomRoles.get(0).roleId) == null;
            if (firstTime) {
                // The list is copied because addRoomRolesFirstTime removes entries from the list
                // it receives, which would otherwise empty roomConfig.roomRoles.
                List<RoomRoleDefine> list = new ArrayList<>(roomRoles);
                addRoomRolesFirstTime(list, runnable);
            } else {
                addRoomRoles(roomRoles, runnable);
            }

        } else if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * 第一次显示房间时的入场动画逻辑
     *
     * @param defines  当前需要显示的的小人角色
     * @param runnable 显示完后的回调
     */
    private void addRoomRolesFirstTime(final List<RoomRoleDefine> defines, final Runnable runnable) {
        // Recursion over a shrinking list: each role's "enter" animation, when done, saves its
        // position and calls this again with the rest. With three roles, A enters, then B, then C,
        // and only then does the callback run.
        if (defines != null && defines.size() > 0) {
            final RoomRoleDefine define = defines.remove(0);
            final RoomRole role = new RoomRole(define.roleId);
            RoomRoleShadow shadow = new RoomRoleShadow();
            role.shadow = shadow;
            shadow.role = role;
            // The shadow is linked to its role both ways and starts hidden in dialogueGroup.
            dialogueGroup.addActor(shadow);
            shadow.setVisible(false);

            role.setPosition(define.x, define.y);
            roleGroup.addActor(role);
            roles.add(role);
            // Turning touch off during a drag stops the pan listener from moving the room under
            // the finger. The drag end saves the new spot and restores touch.
            role.onDragStart = new Runnable() {
                @Override
                public void run() {
                    setCanTouch(false);
                }
            };
            role.onDragEnd = new Runnable() {
                @Override
                public void run() {
                    BuildRoomManager.getInstance().saveRolePosition(define.roleId, role.getX(), role.getY());
                    setCanTouch(true);
                    role.setInteractive(true);
                }
            };

            SkeletonAnimation skeletonAnimation = role.animation;
            skeletonAnimation.setAnimation("enter", false, new Runnable() {
                @Override
                public void run() {
                    // Saving here means the first role has a stored position afterwards, so later
                    // visits take the addRoomRoles path instead of replaying entrances.
                    BuildRoomManager.getInstance().saveRolePosition(define.roleId, role.getX(), role.getY());
                    addRoomRolesFirstTime(defines, runnable);
                }
            });
            // Queues a looping idle on track 0 to follow the one-shot enter.
            skeletonAnimation.addAnimation(0, "idle", true, 0);
        } else {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * 初始化当前房间的小人动画或站位
     */
    private void addRoomRoles(List<RoomRoleDefine> roomRoles, Runnable runnable) {
        if (roomRoles != null && roomRoles.size() > 0) {
            for (final RoomRoleDefine define : roomRoles) {
                final RoomRole role = new RoomRole(define.roleId);
                RoomRoleShadow shadow = new RoomRoleShadow();
                role.shadow = shadow;
                shadow.role = role;
                dialogueGroup.addActor(shadow);
                shadow.setVisible(false);

                float x = define.x;
                float y = define.y;
                // A position saved by a drag, a move or an entrance overrides the configured one.
                Vector2 pos = BuildRoomManager.getInstance().getRolePosition(define.roleId);
                if (pos != null) {
                    x = pos.x;
                    y = pos.y;
                }
                role.setPosition(x, y);
                roleGroup.addActor(role);
                roles.add(role);

                role.onDragStart = new Runnable() {
                    @Override
                    public void run() {
                        setCanTouch(false);
                    }
                };
                role.onDragEnd = new Runnable() {
                    @Override
                    public void run() {
                        BuildRoomManager.getInstance().saveRolePosition(define.roleId, role.getX(), role.getY());
                        setCanTouch(true);
                        role.setInteractive(true);


                    }
                };
            }

            // Staggers the entrances by one second per role, so role i starts after i seconds (0,
            // 1, 2...).
            for (int i = 0; i < roles.size(); i++) {
                final RoomRole role = roles.get(i);
                role.addAction(Actions.delay(i * 1, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        role.playEnter(true);
                    }
                })));
            }

            //剧情结束后的回调
            if (runnable != null) {
                runnable.run();
            }

        } else {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * 根据已经关闭的进度添加需要显示的列表， 比如本来就应该关掉的， 或者已经关掉的
     */
    private void initHistoryUI() {
        // Replays finished steps. A "Remove" step deletes the named actor from the loaded layout.
        // Other steps create the chosen variant and name it by step id, so addBuildStepAcor,
        // finishBuild and later ordering can find it.
        for (final BuildStepState state : historySteps) {
            BuildStepDefine define = state.define;
            String name = define.names[state.selectIndex];

            if (define.type.equalsIgnoreCase("Remove")) {
                Actor actor = findActor(name);
                if (actor != null) {
                    actor.remove();
                }
            } else {
                Actor image = ActorUtils.createActor(name);
                image.setName("" + define.id);

                //添加到容器中
                addBuildStepAcor(define, image);
            }
        }
    }

    /**
     * With init true (first layout), build actors are created, named, inserted and faded to a
     * ghost. With init false (refresh), the step's actor is already in the scene from showPreview,
     * so the fresh actor here only supplies position and size for centring the view.
     */
    private void initCurrStepUI(boolean init) {
        //当前可以建造的
        if (currentSteps != null && currentSteps.size() > 0) {
            for (BuildStepState state : currentSteps) {
                // Named by step id so the view can be found by name.
                BuildStateView r = new BuildStateView(state);
                r.setName("buildState_" + state.stepId);
                final BuildStepDefine define = state.define;
                Actor actor;
                String name = define.names[state.selectIndex];
                Actor image;
                // For a "Remove" step the view sits over the existing layout actor; if that actor
                // is gone, image is null and no view is made.
                if (define.type.equalsIgnoreCase("Remove")) {
                    actor = findActor(name);
                    image = actor;
                } else {
                    actor = ActorUtils.createActor(name);
                    if (init) {
                        actor.setName("" + define.id);

                        addBuildStepAcor(define, actor);
                    }
                    image = actor;
                }
                if (image != null) {
                    // Only on first layout; on refresh the preview actor was already faded by
                    // confirmPreview.
                    if (init) {
                        //把当前的物件在建造提醒时变为半透明，模拟出建造好后的样子
                        fadeActorsByPreview(actor);
                    }
                    // Centres the view on the actor: an actor at x 200 with width 100 and a view
                    // 60 wide puts the view at x 220.
                    r.setPosition(actor.getX() + actor.getWidth() / 2 - r.getWidth() / 2,
                            actor.getY() + actor.getHeight() / 2 - r.getHeight() / 2
                    );
                    contentGroup.addActor(r);

                    buildStateGroups.add(r);
                }
            }
        }
        //可建造的
        if (nextStepDefines != null && nextStepDefines.size() > 0) {
            // Startable steps are positioned from variant 0. For non-Remove steps the created
            // actor is only measured and never added.
            for (BuildStepDefine define : nextStepDefines) {
                BuildNewReminder r = new BuildNewReminder(define);
                r.setName(DebugLog.builder("buildNew_").append(define.id).toString());
                String name = define.names[0];
                final Actor image;
                if ("Remove".equalsIgnoreCase(define.type)) {
                    image = findActor(name);
                } else {
                    image = ActorUtils.createActor(name);
                }

                r.setPosition(image.getX() + image.getWidth() / 2 - r.getWidth() / 2,
                        image.getY() + image.getHeight() / 2 - r.getHeight() / 2
                );
                contentGroup.addActor(r);

                buildNewGroups.add(r);
            }
        }
    }

    /**
     * Keeps drawing order: a positive beforeId inserts the image just before the actor with that
     * id, so it draws beneath it; otherwise a positive afterId inserts it after, so it draws on
     * top. Ids of 0 or less mean no constraint. If the referenced actor is not found, the image is
     * not added at all.
     */
    private void addBuildStepAcor(BuildStepDefine define, Actor image) {
        if (define.beforeId > 0) {
            Actor pre = findActor(define.beforeId + "");
            if (pre != null) {
                contentGroup.addActorBefore(pre, image);
            }
        } else if (define.afterId > 0) {
            Actor after = findActor(define.afterId + "");
            if (after != null) {
                contentGroup.addActorAfter(after, image);
            }
        } else {
            // 直接添加
            contentGroup.addActor(image);
        }
    }

    /**
     * Zooms to 1.2 or minScale, whichever is larger, over one second, then pans to the focus. With
     * minScale 1.25 the scale becomes 1.25, and with 1.0 it becomes 1.2.
     */
    public void initMoveToFocus(Runnable runnable) {
        addAction(Actions.sequence(
                Actions.delay(0),
                Actions.scaleTo(Math.max(1.2f, minScale), Math.max(1.2f, minScale), 1f, Interpolation.pow2Out),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        moveToFocus(runnable, false);
                    }
                })
        ));
    }

    /**
     * 刷新buildStatus的进度
     */
    private void refreshProgress() {
        progressBar.max = buildStatus.max;
        progressBar.setProgress(buildStatus.progress);
        progressLabel.setText(buildStatus.percent + "%");
        // The finished marker and the gift are shown in turn, never together.
        ok.setVisible(buildStatus.isFinished());
        gift.setVisible(!buildStatus.isFinished());
    }

    /**
     * 建造结束之后刷新页面
     */
    private void refreshBuildState() {

        // Rereads state after addBuildState or finishBuildState changed it in the manager. Old
        // reminder actors are removed, new ones are built with init false, and addListeners then
        // attaches handlers to the new objects.
        buildStatus = BuildRoomManager.getInstance().getBuildStatus(roomName);
        nextStepDefines = buildStatus.nextStepDefines;
        currentSteps = buildStatus.currentSteps;
        historySteps = buildStatus.historySteps;

        //删除所有建造状态提醒
        if (buildNewGroups.size() > 0) {
            for (Group group : buildNewGroups) {
                group.remove();
            }
            buildNewGroups.clear();
        }
        // 删除所有建造状态
        if (buildStateGroups.size() > 0) {
            for (Group group : buildStateGroups) {
                group.remove();
            }
            buildStateGroups.clear();
        }
        initCurrStepUI(false);
        refreshProgress();
        addListeners();
    }

    /**
     * Filled by both role-adding methods. showRoleHappy and roleMoveToFocus act only when it holds
     * exactly one or two roles.
     */
    public List<RoomRole> roles = new ArrayList<>();

    /**
     * 小人会移动到聚焦点并做出开心的动作
     */
    private void roleMoveToFocus(float offsetX, float offsetY) {
        float moveX = 0;
        float moveY = 0;
        float moveX2 = 0;
        float moveY2 = 0;
        float x2 = 0;
        float y2 = 0;
        float x = 0;
        float y = 0;

        RoomRole role1 = null;
        RoomRole role2 = null;
        if (roles.size() == 1) {
            role1 = roles.get(0);
            Vector2 pos = role1.localToStageCoordinates(new Vector2(role1.getWidth() / 2, role1.getHeight() / 2));
            moveX = GameConfig.stageWidth / 2 - pos.x - offsetX;
            moveY = GameConfig.stageHeight / 2 - 100 - pos.y - offsetY;
            x = role1.getX() + moveX;
            y = role1.getY() + moveY;
        } else if (roles.size() == 2) {
            role1 = roles.get(0);
            role2 = roles.get(1);

            Vector2 pos = role1.localToStageCoordinates(new Vector2(role1.getWidth() / 2, role1.getHeight() / 2));
            moveX = GameConfig.stageWidth / 2 - pos.x - offsetX;
            moveY = GameConfig.stageHeight / 2 - 100 - pos.y - offsetY;

            moveX = moveX - MathUtils.random(50f, 100f);
            moveY = moveY - MathUtils.random(50f, 100f);

            x = role1.getX() + moveX;
            y = role1.getY() + moveY;

            pos = role2.localToStageCoordinates(new Vector2(role2.getWidth() / 2, role2.getHeight() / 2));
            moveX2 = GameConfig.stageWidth / 2 - pos.x - offsetX;
            moveY2 = GameConfig.stageHeight / 2 - 100 - pos.y - offsetY;

            moveX2 = moveX2 + MathUtils.random(50f, 100f);
            moveY2 = moveY2 + MathUtils.random(50f, 100f);

            x2 = role2.getX() + moveX2;
            y2 = role2.getY() + moveY2;
        }
        // A role moves only when its shift reaches 100 pixels on some axis; smaller shifts leave
        // it where it is.
        if (role1 != null && (Math.abs(moveX) >= 100 || Math.abs(moveY) >= 100)) {
            final RoomRole fRole1 = role1;
            role1.moveTo(x, y, 1, new Runnable() {
                @Override
                public void run() {
                    // Saves the new spot so the next visit places the role there.
                    BuildRoomManager.getInstance().saveRolePosition(fRole1.roleId, fRole1.getX(), fRole1.getY());
                    fRole1.playHappy(true, 1.5f);
                }
            });
        }
        if (role2 != null && (Math.abs(moveX2) >= 100 || Math.abs(moveY2) >= 100)) {
            final RoomRole fRole2 = role2;
            role2.moveTo(x2, y2, 1.5f, new Runnable() {
                @Override
                public void run() {
                    BuildRoomManager.getInstance().saveRolePosition(fRole2.roleId, fRole2.getX(), fRole2.getY());
                    fRole2.playHappy(true, 1.5f);
                }
            });
        }
    }

    /**
     * Pans and zooms are ignored while touch is locked. touchDown and tap reset prevDistance so
     * each pinch measures from its own starting distance.
     */
    private void addGestureListener() {
        addListener(new ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                if (!canTouch) {
                    return;
                }
                doPan(x, y, deltaX, deltaY);
            }

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                prevDistance = 0;
            }

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                prevDistance = 0;
            }

            @Override
            public void zoom(InputEvent event, float initialDistance, float distance) {
                if (!canTouch) {
                    return;
                }
                doZoom(initialDistance, distance);
            }
        });
    }

    /**
     * Speed passed to ActorUtils.moveDuration in moveToFocus; the resulting duration is then
     * clamped to between 0.5 and 1.8 seconds.
     */
    public static final int MOVE_SPEED = 800;

    /**
     * A startable reminder opens the confirm dialog only if the player has enough stars for
     * starCost. A step view finishes at once when already marked finished, and otherwise offers a
     * paid speed-up. The click sound plays before the touch check, so it is heard even while input
     * is locked.
     */
    private void addListeners() {

        if (buildNewGroups.size() > 0) {
            for (final BuildNewReminder reminder : buildNewGroups) {
                reminder.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (!canTouch) {
                            return;
                        }
                        final BuildStepDefine stepDefine = reminder.stepDefine;
                        // confirmByNew checks the star balance again at confirm time.
                        if (PlayerData.getInstance().getStars() >= stepDefine.starCost) {
                            showConfirmDialog(reminder, stepDefine);
                        } else {
                            DebugLog.toast(LorroLix.localization.getString("vstring/msg_star_not_enough"))
                                    .show(getStage());
                        }
                    }
                });
            }
        }

        if (buildStateGroups.size() > 0 && buildStateGroups.size() > 0) {
            for (final BuildStateView stateView : buildStateGroups) {
                stateView.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        SoundPlayer.play("sound.button.click");
                        if (!canTouch) {
                            return;
                        }
                        if (stateView.finished) {
                            finishBuild(stateView);
                        } else {
                            speedBuild(stateView);
                        }
                    }
                });
            }
        }
    }

    /**
     * Locks touch while the dialog is open. The dialog is centred horizontally 100 pixels above
     * the bottom, the reminder fades out and variant 0 is previewed in place. Both confirm and
     * close unlock touch; close also fades the reminder back in after one second and undoes the
     * preview.
     */
    private void showConfirmDialog(final BuildNewReminder reminder, final BuildStepDefine buildStepDefine) {
        setCanTouch(false);
        final BuildConfirmDialog dialog = (BuildConfirmDialog) new BuildConfirmDialog(buildStepDefine).build();
        dialog.setPosition(getStage().getWidth() / 2 - dialog.getWidth() / 2, 100);
        getStage().addActor(dialog);
        hideReminder(reminder, 0);
        showPreview(buildStepDefine, 0);
        dialog.confirmCallback = new Runnable() {
            @Override
            public void run() {
                confirmByNew(dialog, buildStepDefine);
                setCanTouch(true);
            }
        };
        dialog.setCloseCallback(new Runnable() {
            @Override
            public void run() {
                showReminder(reminder, 1);
                cancelPreview(buildStepDefine);
                setCanTouch(true);
            }
        });
    }

    /**
     * Stars fly from the top bar to the dialog anchor, and only when they land is the cost
     * deducted and the step recorded. The balance is clamped at zero, so 5 stars with a cost of 3
     * leave 2. The new BuildStepState carries selectIndex from the last preview, and
     * refreshBuildState then turns the reminder into a build-in-progress view.
     */
    private void confirmByNew(final BuildConfirmDialog dialog, final BuildStepDefine stepDefine) {
        int stars = PlayerData.getInstance().getStars();
        if (stars >= stepDefine.starCost) {
            Actor anchor = dialog.ui.anchor;
            Vector2 pos = anchor.localToStageCoordinates(new Vector2(anchor.getWidth() / 2, dialog.ui.anchor.getHeight() / 2));
            showUseStars(stepDefine.starCost, pos, new Runnable() {
                @Override
                public void run() {
                    confirmPreview(stepDefine);
                    PlayerData playerData = PlayerData.getInstance();
                    int s = playerData.getStars() - stepDefine.starCost;
                    playerData.setStars(s < 0 ? 0 : s);
                    refreshTopBag();

                    BuildStepState state = new BuildStepState();
                    state.stepId = stepDefine.id;
                    state.selectIndex = selectIndex;
                    state.define = stepDefine;
                    BuildRoomManager.getInstance().addBuildState(state);
                    refreshBuildState();

                }
            });
        } else {
            DebugLog.toast(LorroLix.localization.getString("vstring/msg_star_not_enough")).show(getStage());
        }
    }

    /**
     * For a group, each child gets a staggered jump-in, with child i given a d.duration of
     * i*0.05+0.1 (0.1, 0.15, 0.2...). The group is then faded in from alpha 0, because showPreview
     * added it invisible.
     */
    private void jumpInActorsByPreview(Actor actor) {
        if (actor != null) {
            if (actor instanceof Group) {
                Group group = (Group) actor;
                Array<Actor> children = group.getChildren();
                for (int i = 0; i < children.size; i++) {
                    Actor a = children.get(i);
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("d.duration", i * 0.05f + 0.1f);
                    ActorUtils.playAction(a, "BuildJumpIn", param);
                }

                actor.addAction(Actions.sequence(
                        Actions.alpha(0),
                        Actions.visible(true),
                        Actions.alpha(1, 0.1f)
                ));
            } else {
                ActorUtils.playAction(actor,
                        "BuildJumpIn"
                );
            }
        }


    }

    /**
     * Clears running actions first so the fade started by fadeActorsByPreview stops before the
     * actor is brought back.
     */
    private void fadeInActorsByPreview(Actor actor) {
        if (actor != null) {
            actor.clearActions();
            ActorUtils.playAction(actor,
                    "BuildFadeIn"
            );
        }
    }

    private void fadeActorsByPreview(Actor actor) {
        if (actor != null) {
            ActorUtils.playAction(actor,
                    "BuildFadeForever"
            );
        }
    }

    /**
     * Reveals a built actor: children get staggered "BuildFinished" actions, and the group is set
     * fully opaque and visible in case a preview left it faded.
     */
    private void showFinishedActors(Actor actor) {
        if (actor != null) {
            actor.clearActions();
            if (actor instanceof Group) {
                Group group = (Group) actor;
                Array<Actor> children = group.getChildren();
                for (int i = 0; i < children.size; i++) {
                    Actor a = children.get(i);
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("d.duration", i * 0.05f + 0.1f);
                    ActorUtils.playAction(a, "BuildFinished", param);
                }
                actor.addAction(Actions.sequence(
                        Actions.alpha(1),
                        Actions.visible(true)
                ));
            } else {
                ActorUtils.playAction(actor,
                        "BuildFinished"
                );
            }
        }
    }

    /**
     * The per-child stagger drops from 0.05 to 0.02 seconds above 10 children, so large groups
     * finish sooner. With 20 children the last starts at 19*0.02+0.4 = 0.78 instead of 1.35. The
     * parent is removed by the callback on the last child's action, since that one has the longest
     * duration.
     */
    private void jumpOutAndRemoveActors(final Actor actor) {
        if (actor != null) {
            actor.clearActions();
            if (actor instanceof Group) {
                Group group = (Group) actor;
                Array<Actor> children = group.getChildren();
                float delay = 0.05f;
                if (children.size > 10) {
                    delay = 0.02f;
                }
                for (int i = 0; i < children.size; i++) {
                    final Actor a = children.get(i);
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("d.duration", i * delay + 0.4f);
                    final int finalI = i;
                    final int finalSize = children.size;
                    param.put("r.runnable", new Runnable() {
                        @Override
                        public void run() {
                            if (finalI == finalSize - 1) {
                                actor.remove();
                            }
                        }
                    });
                    ActorUtils.playAction(a, "BuildJumpOutRemove", param);
                }
                actor.addAction(Actions.sequence(
                        Actions.alpha(1, 0.1f)
                ));
            } else {
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("d.duration", 0.4f);
                ActorUtils.playAction(actor, "BuildJumpOutRemove", param);
            }
        }
    }

    /**
     * Same timing and parent removal as jumpOutAndRemoveActors, without clearing existing actions
     * or changing the group's alpha.
     */
    private void fadeOutAndRemoveActors(final Actor actor) {
        if (actor != null) {
            if (actor instanceof Group) {
                Group group = (Group) actor;
                Array<Actor> children = group.getChildren();
                float delay = 0.05f;
                if (children.size > 10) {
                    delay = 0.02f;
                }
                for (int i = 0; i < children.size; i++) {
                    final Actor a = children.get(i);
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("d.duration", i * delay + 0.4f);
                    final int finalI = i;
                    final int finalSize = children.size;
                    param.put("r.runnable", new Runnable() {
                        @Override
                        public void run() {
                            if (finalI == finalSize - 1) {
                                actor.remove();
                            }
                        }
                    });
                    ActorUtils.playAction(a, "BuildFadeOutRemove", param);
                }
            } else {
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("d.duration", 0.4f);
                ActorUtils.playAction(actor, "BuildFadeOutRemove", param);
            }
        }
    }

    /**
     * Undoes a preview: for "Remove" steps the layout actor that was faded is brought back, and
     * for other steps the temporary actor named by step id is faded out and removed.
     */
    private void cancelPreview(BuildStepDefine stepDefine) {
        SoundPlayer.play("sound.build.cancel");
        if (stepDefine.type.equals("Remove")) {
            Actor actor = findActor(stepDefine.names[0]);
            fadeInActorsByPreview(actor);
        } else {
            //从当前actor下删除掉临时建造的actor
            Actor actor = findActor(stepDefine.id + "");
            fadeOutAndRemoveActors(actor);
        }
    }

    /**
     * After confirmation the preview actor stays as a faded ghost until the build finishes.
     * "Remove" steps need nothing here.
     */
    private void confirmPreview(BuildStepDefine stepDefine) {
        SoundPlayer.play("sound.build.cancel");
        if (!stepDefine.type.equals("Remove")) {
            Actor actor = findActor(stepDefine.id + "");
            fadeActorsByPreview(actor);
        }
    }

    /**
     * Stores the variant for confirmByNew. For a "Remove" step the existing actor is faded to show
     * it going away. Otherwise the new actor is created hidden, named by step id, inserted by its
     * ordering rule and then revealed by jumpInActorsByPreview.
     */
    private void showPreview(BuildStepDefine stepDefine, int selectIndex) {
        SoundPlayer.play("sound.build.cancel");
        this.selectIndex = selectIndex;
        String name = stepDefine.names[selectIndex];
        if (stepDefine.type.equals("Remove")) {
            Actor actor = findActor(name);
            if (actor != null) {
                fadeActorsByPreview(actor);
            }
        } else {
            //创建建造预览actor
            Actor actor = ActorUtils.createActor(name);
            actor.setName(stepDefine.id + "");
            actor.setVisible(false);
            addBuildStepAcor(stepDefine, actor);

            jumpInActorsByPreview(actor);
        }
    }

    /**
     * Becomes visible first, then fades to full alpha over 0.2 seconds after the delay.
     */
    private void showReminder(Actor actor, float duration) {
        actor.addAction(Actions.sequence(
                Actions.delay(duration),
                Actions.visible(true),
                Actions.alpha(1, 0.2f)
        ));
    }

    /**
     * Fades out over 0.2 seconds before turning invisible, which also takes the reminder out of
     * hit detection so it cannot be clicked while hidden.
     */
    private void hideReminder(Actor actor, float duration) {
        actor.addAction(Actions.sequence(
                Actions.delay(duration),
                Actions.alpha(0, 0.2f),
                Actions.visible(false)
        ));
    }

    /**
     * Speeds up with coinCost coins. With enough coins, touch is locked, coins fly to the speed
     * button, and on landing the step is finished and the coins spent. Otherwise the top bar hides
     * and the buy-coin dialog opens, and the bar is refreshed and shown again when it closes.
     */
    private void speedBuild(BuildStateView stateView) {
        final BuildStepState state = stateView.state;
        final int speedPrice = state.define.coinCost;
        int coins = PlayerData.getInstance().getCoins();
        if (coins >= speedPrice) {
            setCanTouch(false);
            Actor anchor = stateView.ui.speedButton;
            Vector2 pos = anchor.localToStageCoordinates(new Vector2(anchor.getWidth() / 2, stateView.ui.speedButton.getHeight() / 2));
            showUseCoins(speedPrice, pos, new Runnable() {
                @Override
                public void run() {
                    setCanTouch(true);
                    finishBuild(stateView);
                    PlayerData.getInstance().spendCoins(speedPrice);
                    refreshTopBag();
                    ActorUtils.stopAll();
                }
            });
        } else {
            hideTopBag();
            openBuyCoinDialog(new Runnable() {
                @Override
                public void run() {
                    refreshTopBag();
                    showTopBag();
                }
            });
        }
    }

    /**
     * A price of 0 skips the animation and runs the callback immediately. Otherwise the number of
     * flying stars is the size of ActorUtils.createFlyItems(price), launched 0.1 seconds apart
     * with a 0.5-second flight, and the callback is set as the action's finish callback.
     */
    private void showUseStars(int price, final Vector2 pos, final Runnable runnable) {
        if (price == 0) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            final Vector2 startVec = myStarItem.getStartPosition();
            List<Object> list = ActorUtils.createFlyItems(price);
            CoinFlyAction action = new CoinFlyActionBuilder(list.size()) {
                @Override
                public Actor getObject() {
                    Actor coin = ActorLayout.loadActor("interface/starOn");
                    coin.setSize(80, 80);
                    coin.setOrigin(Align.center);
                    return coin;
                }
            }.setIntervalTime(0.1f)
                    .setMoveTime(0.5f);
            action.setStartVec(startVec).setEndVec(pos);
            action.setFinishRunnable(runnable);
            getStage().addActor(action);
            action.start();
        }
    }

    /**
     * Same flow as showUseStars but starting from the coin item, with 50-pixel coin icons instead
     * of 80-pixel stars.
     */
    private void showUseCoins(int price, final Vector2 pos, final Runnable runnable) {
        if (price == 0) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            final Vector2 startVec = myCoinItem.getStartPosition();
            List<Object> list = ActorUtils.createFlyItems(price);
            CoinFlyAction action = new CoinFlyActionBuilder(list.size()) {
                @Override
                public Actor getObject() {
                    Actor coin = ActorLayout.loadActor("common/coin");
                    coin.setSize(50, 50);
                    coin.setOrigin(Align.center);
                    return coin;
                }
            }.setIntervalTime(0.1f)
                    .setMoveTime(0.5f);
            action.setStartVec(startVec).setEndVec(pos);
            action.setFinishRunnable(runnable);
            getStage().addActor(action);
            action.start();
        }
    }

    /**
     * The dialog is shown only while this group is on a stage; the given runnable becomes its
     * close callback.
     */
    private void openBuyCoinDialog(final Runnable runnable) {
        BaseDialog dialog = (BuildCoinDialog) new BuildCoinDialog().build();
        dialog.closeCallback = runnable;
        Stage stage = getStage();
        if (stage != null) {
            stage.addActor(dialog);
            ActorLayout.show(dialog, stage);
        }
    }

    /**
     * Finishing locks touch, hides the step view and records the finish in the manager before any
     * animation. A "Remove" step's actor jumps out and is removed, while a built actor is revealed
     * and the roles react. One second later fireworks play, then the lists are rebuilt, the room
     * recentres on the next reminder, the completion reward is checked and touch is unlocked.
     */
    private void finishBuild(BuildStateView stateView) {
        setCanTouch(false);
        SoundPlayer.play("sound.build.finished");
        hideReminder(stateView, 0);
        BuildStepState state = stateView.state;
        BuildRoomManager.getInstance().finishBuildState(state);
        BuildStepDefine define = state.define;

        if (define.type.equals("Remove")) {
            Actor actor = findActor(define.names[state.selectIndex]);
            jumpOutAndRemoveActors(actor);
        } else {
            Actor actor = findActor(state.stepId + "");
            showFinishedActors(actor);
        }

        showRoleHappy(stateView);

        addAction(Actions.delay(1, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        playFinishAnim(new Runnable() {
                            @Override
                            public void run() {
                                refreshBuildState();

                                moveToFocus(new Runnable() {
                                    @Override
                                    public void run() {

                                        checkFinishReward(new Runnable() {
                                            @Override
                                            public void run() {
                                                setCanTouch(true);
                                            }
                                        });
                                    }
                                }, true);
                            }
                        });
                    }
                })));
    }

    /**
     * Relies on buildStatus having been refreshed by refreshBuildState. When the room is complete
     * it shows a fixed reward list: 1000 coins, one each of boosterA, boosterB and boosterC, and
     * one unlimitedLife30Min. The top bar is hidden while the dialog is open, then refreshed and
     * shown on close before the callback runs.
     */
    private void checkFinishReward(final Runnable runnable) {
        //检查是否建造完成了，
        if (buildStatus.isFinished()) {
            final Runnable onClose = new Runnable() {
                @Override
                public void run() {
                    buildScreen.refreshTopBag();
                    buildScreen.showTopBag();
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            };
            buildScreen.hideTopBag();
            RewardDialog dialog = (RewardDialog) new RewardDialog().build();
            List<PageReward> list = new ArrayList<>();
            list.add(new PageReward(RewardType.coin, 1000));
            list.add(new PageReward(RewardType.boosterA, 1));
            list.add(new PageReward(RewardType.boosterB, 1));
            list.add(new PageReward(RewardType.boosterC, 1));
            list.add(new PageReward(RewardType.unlimitedLife30Min, 1));
            dialog.setRewards(list);
            dialog.setCloseCallback(onClose);
            ActorLayout.show(dialog, getStage());
            getStage().addActor(dialog);
        } else {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * With two roles, the one nearer the finished step's view plays its enter animation at once,
     * and the other plays happy after 1.5 seconds. Equal distances also swap the pair, so role two
     * leads. For example, distances of 300 for role one and 120 for role two make role two lead.
     * With one role, that role plays enter alone.
     */
    private void showRoleHappy(BuildStateView stateView) {
        RoomRole role1 = null;
        RoomRole role2 = null;
        if (roles.size() == 1) {
            role1 = roles.get(0);
        } else if (roles.size() == 2) {
            role1 = roles.get(0);
            role2 = roles.get(1);

            Vector2 pos = stateView.localToStageCoordinates(new Vector2(stateView.getWidth() / 2, stateView.getHeight() / 2));
            Vector2 pos1 = role1.localToStageCoordinates(new Vector2(role1.getWidth() / 2, role1.getHeight() / 2));
            Vector2 pos2 = role2.localToStageCoordinates(new Vector2(role2.getWidth() / 2, role2.getHeight() / 2));

            float distance1 = ActorUtils.distance(pos.x, pos.y, pos1.x, pos1.y);
            float distance2 = ActorUtils.distance(pos.x, pos.y, pos2.x, pos2.y);
            if (distance1 >= distance2) {
                RoomRole roleDraft = role1;
                role1 = role2;
                role2 = roleDraft;
            }
        }
        if (role1 != null) {
            role1.playEnter(true, 1.5f);
        }
        if (role2 != null) {
            final RoomRole finalRole2 = role2;
            role2.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    finalRole2.playHappy(true, 1.5f);
                }
            })));
        }
    }

    /**
     * 缩小后把房间移回，保证房间始终覆盖整个屏幕
     */
    private void checkBound() {
        float minX = getX(Align.center) - getWidth() * getScaleX() / 2;
        float maxX = getX(Align.center) + getWidth() * getScaleX() / 2;
        float maxY = getY(Align.center) + getHeight() * getScaleY() / 2;
        float minY = getY(Align.center) - getHeight() * getScaleY() / 2;
        if (minX > 0) {
            moveBy(-minX, 0);
        }
        if (minY > 0) {
            moveBy(0, -minY);
        }
        if (maxX < GameConfig.stageWidth) {
            moveBy(GameConfig.stageWidth - maxX, 0);
        }
        if (maxY < GameConfig.stageHeight) {
            moveBy(0, GameConfig.stageHeight - maxY);
        }
    }

    /**
     * The fireworks effect plays at the stage centre on the root, and the callback is passed to
     * playEffect to continue the finish sequence.
     */
    private void playFinishAnim(Runnable runnable) {
        SoundPlayer.play("sound.fireworks");
        Stage stage = getStage();
        ActorUtils.playEffect("common/fireworks", 1f,
                null, "explode",
                stage.getWidth() / 2, stage.getHeight() / 2,
                stage.getRoot(), runnable);
    }

    private void hideTopBag() {
        myCoinItem.hide();
        myStarItem.hide();
    }

    private void showTopBag() {
        myCoinItem.show();
        myStarItem.show();
    }

    private void refreshTopBag() {
        myCoinItem.refresh();
        myStarItem.refresh();
    }

    /**
     * Aims at the first build-in-progress view, otherwise the first startable reminder, otherwise
     * the stage centre (no move). The shift is capped so the room's edges do not move inward past
     * the screen. For example, a focus at x 100 on a 720-wide stage wants +260, but a left edge at
     * -150 caps it at 150. The duration depends on distance at MOVE_SPEED, clamped to 0.5 to 1.8
     * seconds, and with no shift the callback runs immediately.
     */
    public void moveToFocus(Runnable runnable, boolean animation) {
        focus.set(GameConfig.stageWidth / 2, GameConfig.stageHeight / 2);
        Actor focusActor = null;
        if (buildStateGroups.size() > 0) {
            focusActor = buildStateGroups.get(0);
        } else if (buildNewGroups.size() > 0) {
            focusActor = buildNewGroups.get(0);

        }
        if (focusActor != null) {
            focus = focusActor.localToStageCoordinates(new Vector2(focusActor.getWidth() / 2,
                    focusActor.getHeight() / 2));
        }

        float moveX = GameConfig.stageWidth / 2 - focus.x;
        float moveY = GameConfig.stageHeight / 2 - focus.y;
        float moveX2 = 0;
        float moveY2 = 0;
        Vector2 minPos = localToStageCoordinates(new Vector2(0, 0));
        Vector2 maxPos = localToStageCoordinates(new Vector2(getWidth(), getHeight()));
        if (moveX > 0) {
            if (minPos.x < 0) {
                moveX2 = Math.min(moveX, -minPos.x);
            } else {
                moveX2 = 0;
            }
        } else if (moveX < 0) {
            if (maxPos.x > GameConfig.stageWidth) {
                moveX2 = Math.max(moveX, GameConfig.stageWidth - maxPos.x);
            } else {
                moveX2 = 0;
            }
        }
        moveX = moveX2;
        if (moveY > 0) {
            if (minPos.y < 0) {
                moveY2 = Math.min(moveY, -minPos.y);
            } else {
                moveY2 = 0;
            }
        } else if (moveY < 0) {
            if (maxPos.y > GameConfig.stageHeight) {
                moveY2 = Math.max(moveY, GameConfig.stageHeight - maxPos.y);
            } else {
                moveY2 = 0;
            }
        }
        moveY = moveY2;
        //限制移动速度
        float duration = ActorUtils.moveDuration(0, 0, moveX, moveY, MOVE_SPEED);
        duration = MathUtils.clamp(duration, 0.5f, 1.8f);
        if (moveX != 0 || moveY != 0) {
            addAction(Actions.sequence(
                    Actions.moveBy(moveX, moveY, duration, Interpolation.pow2),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    })
            ));
        } else {
            if (runnable != null) {
                runnable.run();
            }
        }

    }

    /**
     * The bounds are rechecked only when shrinking.
     */
    public void scaleByScroll(float amount) {
        scaleBy(amount);
        if (amount < 0) {
            checkBound();
        }
    }

    /**
     * extendLeft is how far the scaled room overhangs each side: scale 1.5 and width 720 give 180.
     * The pan delta is cut so x stays at or below that overhang and the right edge does not leave
     * the screen. For example, x at 150 with deltaX 50 becomes deltaX 30, ending at 180. The
     * vertical limit is also computed from scaleX.
     */
    public void doPan(float x, float y, float deltaX, float deltaY) {
        float extendLeft = (getScaleX() - 1) * getWidth() / 2;
        float extendBottom = (getScaleX() - 1) * getHeight() / 2;
        if (getX() > extendLeft - deltaX) {
            deltaX = extendLeft - getX();
        } else if (getX(Align.right) < GameConfig.stageWidth - extendLeft - deltaX) {
            deltaX = GameConfig.stageWidth - getX(Align.right) - extendLeft;
        }
        if (getY() > extendBottom - deltaY) {
            deltaY = extendBottom - getY();
        } else if (getY(Align.top) < GameConfig.stageHeight - extendBottom - deltaY) {
            deltaY = GameConfig.stageHeight - getY(Align.top) - extendBottom;
        }

        moveBy(deltaX, deltaY);
    }

    /**
     * Zooms step by step: the change since the last event, divided by the starting distance, is
     * clamped to ±0.05 per event and then to what keeps the scale inside minScale..maxScale.
     * Starting at 200 and moving from 200 to 230 gives 0.15, clamped to 0.05; at scale 2.48 it
     * becomes 0.02. Changes of 1 pixel or less are ignored, but prevDistance is still updated.
     */
    public void doZoom(float initialDistance, float distance) {
        if (prevDistance == 0) {
            prevDistance = initialDistance;
        }
        if (Math.abs(distance - prevDistance) > 1f) {
            float ratio = MathUtils.clamp((distance - prevDistance) / initialDistance, -0.05f, 0.05f);
            float min = MathUtils.clamp(ratio, minScale - getScaleX(), maxScale - getScaleX());
            scaleByScroll(min);
        }
        prevDistance = distance;
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    /**
     * Shared lock toggled by drags, dialogs, purchases and finish sequences; a later
     * setCanTouch(true) from any of them unlocks input.
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }
}
