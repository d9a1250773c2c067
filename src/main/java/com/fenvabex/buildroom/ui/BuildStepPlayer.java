/*
 * Plays a queue of build steps one at a time as scene2d animations on this group. playNextStep
 * takes the head of pendingSteps and branches on the step's imageName: "Remove" fades and lifts
 * the named actor (or each child of a named group, staggered), "Replace" hides the actor named by
 * description and then applies the step, and any other value just applies it. applyStep puts the
 * actor from GameSupport.findActor into the layer group "__layer"+itemId under layerRoot and names
 * it by itemId, so a later step with the same itemId takes its place. Each step schedules a task
 * after one second, and an empty queue shows the screen's buttons instead.
 */
package com.fenvabex.buildroom.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.fenvabex.screens.ShowBuildStepsScreen;

import app.assets.GameSupport;
import app.buildroom.ui.PetDialogueGroup;
import app.boss.DeferredAction;
import app.model.ItemDef;
import app.model.LevelData;
import app.room.ui.SpeedBuildRunnable;
import app.tasks.ActionTask;
import app.tasks.SwitchTask;

import app.util.SoundPlayer;

import java.util.ArrayList;

public final class BuildStepPlayer extends Group {
    public Group layerRoot;
    public Group backLayer;
    public Group frontLayer;

    public float scale;

    public Vector2 viewCenter;

    public ShowBuildStepsScreen screen;
    public ArrayList<ItemDef> pendingSteps;
    public ArrayList<PetDialogueGroup> completedSteps;
    public LevelData steps;

    public void playNextStep() {
        if (pendingSteps.size() > 0) {
            // Steps are consumed from the front, so the list is played in order and each call uses
            // up at most one step.
            final ItemDef step = pendingSteps.remove(0);
            if ("Remove".equals(step.imageName)) {
                // Group.findActor searches all descendants by name; when nothing matches, no
                // animation runs but the delayed task below is still scheduled.
                Actor actor = findActor(step.tags[0]);
                if (actor != null) {
                    if (actor instanceof Group) {
                        SnapshotArray children = ((Group) actor).getChildren();
                        for (int i = 0; i < children.size; i++) {
                            Actor child = ((Actor) children.get(i));
                            // Each child gets its own removal runnable built from its index, the
                            // live children array and the parent group.
                            RunnableAction remove = Actions.run(new SpeedBuildRunnable(i, children, actor));
                            // Child i waits 0.1*i seconds before its 0.7 second fade and rise, so
                            // with three children the last (i=2) starts at 0.2 s and ends at 0.9
                            // s.
                            child.addAction(Actions.sequence(
                                    Actions.delay(0.1f * i),
                                    Actions.parallel(
                                            Actions.alpha(0, 0.7f),
                                            Actions.moveBy(0, 100, 0.7f, Interpolation.pow2In)
                                    ),
                                    remove
                            ));
                        }
                    } else {
                        actor.addAction(Actions.sequence(
                                Actions.parallel(
                                        Actions.alpha(0, 1f),
                                        Actions.moveBy(0, 100, 1)
                                ),
                                Actions.removeActor()
                        ));
                    }
                }
                // Scheduled whether or not the actor was found, so the sequence keeps moving.
                addAction(Actions.delay(1, Actions.run(new SwitchTask(3, this))));
            } else if ("Replace".equals(step.imageName)) {
                // Replace looks up the old actor by description, not by tags[0], and only hides it
                // rather than removing it.
                Actor actor = findActor(step.description);
                if (actor != null) {
                    actor.setVisible(false);
                }
                applyStep(step);
                addAction(Actions.delay(1, Actions.run(new DeferredAction(2, this))));
            } else {
                applyStep(step);
                addAction(Actions.delay(1, Actions.run(new ActionTask(2, this))));
            }
        } else {
            screen.showButtons();
        }
    }

    /**
     * Shows one step's item: clears the previous holder of its itemId, attaches the new actor to
     * its layer and either animates it in or resets it.
     */
    public void applyStep(ItemDef step) {
        int itemId = step.itemId;
        // Removes the first descendant already named with this itemId, so repeating an itemId
        // swaps the actor instead of stacking two.
        Actor obj = findActor("" + itemId);
        if (obj != null) {
            obj.remove();
        }
        // tags[0] must resolve to an actor here, because the result is renamed without a null
        // check.
        obj = GameSupport.findActor(step.tags[0]);
        obj.setName("" + itemId);

        // If no layer group with this name exists, the actor is renamed and styled but not
        // attached by this method.
        Group layer = (Group) layerRoot.findActor("__layer" + step.itemId);
        if (layer != null) {
            layer.addActor(obj);
        }
        if (step.unlocked) {
            SoundPlayer.play("common/sound.button.click");
            // Bottom origin keeps the squash below anchored at the item's base.
            obj.setOrigin(Align.bottom);
            obj.clearActions();
            obj.setColor(Color.WHITE);
            obj.setScale(1);

            // Drop-in effect: fade in while rising 100 px over 0.15 s, fall back over 0.2 s,
            // squash to 1.05 by 0.95, then settle, about 0.55 s in all.
            obj.addAction(Actions.sequence(
                    Actions.alpha(0),
                    Actions.parallel(
                            Actions.alpha(1, 0.15f),
                            Actions.moveBy(0, 100, 0.15f)
                    ),
                    Actions.moveBy(0, -100, 0.2f),
                    Actions.scaleTo(1.05f, 0.95f, 0.1f),
                    Actions.scaleTo(1, 1, 0.1f)
            ));
        } else {
            // Locked items get the same sound and reset to full color and scale, but no entry
            // animation.
            SoundPlayer.play("common/sound.button.click");
            obj.setOrigin(Align.bottom);
            obj.clearActions();
            obj.setColor(Color.WHITE);
            obj.setScale(1);
        }
    }
}
