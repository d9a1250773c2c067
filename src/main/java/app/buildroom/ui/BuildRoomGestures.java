/*
 * Routes scene2d gesture callbacks to one of two targets chosen by mode. Mode 0 casts the target
 * to PetDialogueGroup: the pet can be dragged under the finger, and a tap brings up a due dialogue
 * or a random animation and speech line. Other modes cast it to BuildRoomPanel and pan or
 * pinch-zoom it within the stage bounds. pan and tap treat any nonzero mode as the panel, but zoom
 * handles the panel only for mode 1. Panel zoom keeps the last pinch distance in the panel's
 * elapsedTime field, which zoom seeds and updates and tap resets to 0.
 */
package app.buildroom.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;

import app.analytics.PetManager;
import app.config.GameConfig;
import com.fenvabex.buildroom.ui.BuildRoomPanel;

public final class BuildRoomGestures extends ActorGestureListener {
    // 0: the pet group is dragged and tapped, 1: the build room panel is panned and zoomed
    public final int mode;
    public final Group target;

    public BuildRoomGestures(Group target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        switch (mode) {
            case 0: {
                PetDialogueGroup pet = (PetDialogueGroup) target;
                // Converts the touch point from the pet's local space to its parent's, reusing
                // tmpPosition, then centers the pet on that point so it follows the finger.
                pet.tmpPosition = pet.localToParentCoordinates(pet.tmpPosition.set(x, y));
                pet.setPosition(pet.tmpPosition.x - pet.getWidth() / 2, pet.tmpPosition.y - pet.getHeight() / 2);
                // Marks a drag in progress; touchUp checks this flag to return the pet to its idle
                // animation.
                pet.active = true;
                break;
            }
            default: {
                BuildRoomPanel panel = (BuildRoomPanel) target;
                if (panel.touchEnabled) {
                    // limitX and limitY are half the extra width and height that scaleX adds
                    // beyond 1; at scale 1 both are 0 and the panel cannot move. Example: width
                    // 720 at scale 1.5 gives limitX 180.
                    float actor_ratio = panel.getScaleX() - 1f;
                    float limitX = panel.getWidth() * actor_ratio / 2;
                    float limitY = panel.getHeight() * actor_ratio / 2;
                    // Caps the step so x ends at no more than limitX: with x 150, deltaX 50 and
                    // limitX 180, 150 > 130, so deltaX becomes 30 and x lands on 180. The else
                    // branch keeps the unscaled right edge, getX(16) with 16 being Align.right, at
                    // least stageWidth - limitX.
                    if (panel.getX() > limitX - deltaX) {
                        deltaX = limitX - panel.getX();
                    } else if (panel.getX(16) < GameConfig.stageWidth - limitX - deltaX) {
                        deltaX = GameConfig.stageWidth - panel.getX(16) - limitX;
                    }

                    // Same clamp vertically; getY(2) reads the top edge since 2 is Align.top. On
                    // each axis only one side is clamped per event.
                    if (panel.getY() > limitY - deltaY) {
                        deltaY = limitY - panel.getY();
                    } else if (panel.getY(2) < GameConfig.stageHeight - limitY - deltaY) {
                        deltaY = GameConfig.stageHeight - panel.getY(2) - limitY;
                    }
                    panel.moveBy(deltaX, deltaY);
                }
                break;
            }
        }
    }

    @Override
    public final void tap(InputEvent event, float x, float y, int count, int button) {
        switch (mode) {
            case 0: {
                PetDialogueGroup pet = (PetDialogueGroup) target;
                // Both due flags come from the PetManager singleton for this pet's type;
                // hasNewClothing takes no pet argument.
                boolean hungry = PetManager.getInstance().isFeedDue(pet.petType);
                boolean dirty = PetManager.getInstance().isCareDue(pet.petType);
                boolean dressUp = PetManager.getInstance().hasNewClothing();
                // Due care and feed states take precedence, then new clothing, and only then a
                // random reaction. isFeedDue reads the last wash and isCareDue the last meal, so
                // the dialogues follow the other flag's name.
                if (dirty) {
                    pet.showHungryDialogue();
                } else if (hungry) {
                    pet.showDirtyDialogue();
                } else if (dressUp) {
                    pet.showDressDialogue();
                } else {
                    // MathUtils.random(int, int) includes both ends, so reaction is 1, 2 or 3.
                    int reaction = MathUtils.random(1, 3);
                    switch (reaction) {
                        case 1:
                            // Plays happy without looping and sets idle looping through
                            // setAnimationWithCallback with no callback; the speech line is shown
                            // for 2.5.
                            pet.roleActor.setAnimation("happy", false);
                            pet.roleActor.setAnimationWithCallback("idle", true, null);
                            pet.showSpeech(PetDialogueGroup.randomLine(PetDialogueGroup.helloLines), 2.5f);
                            break;
                        case 2:
                            pet.roleActor.setAnimation("happy", false);
                            pet.roleActor.setAnimationWithCallback("idle", true, null);
                            pet.showSpeech(PetDialogueGroup.randomLine(PetDialogueGroup.happyLines), 2.5f);
                            break;
                        case 3:
                            // Same pattern as the other cases, with the boring animation and line
                            // set.
                            pet.roleActor.setAnimation("boring", false);
                            pet.roleActor.setAnimationWithCallback("idle", true, null);
                            pet.showSpeech(PetDialogueGroup.randomLine(PetDialogueGroup.boringLines), 2.5f);
                            break;
                        default:
                            pet.roleActor.setAnimation("idle", true);
                            pet.showSpeech(PetDialogueGroup.randomLine(PetDialogueGroup.idleLines), 2.5f);
                            break;
                    }
                }
                break;
            }
            default: {
                BuildRoomPanel panel = (BuildRoomPanel) target;
                // A tap on the panel clears the stored pinch distance, so the next zoom event
                // reseeds it from its own initialDistance.
                panel.elapsedTime = 0;
                break;
            }
        }
    }

    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        switch (mode) {
            case 0: {
                PetDialogueGroup pet = (PetDialogueGroup) target;
                // Pressing on the pet runs finishCallback when one is set; this mode does not call
                // the base touchDown.
                if (pet.finishCallback != null) pet.finishCallback.run();
                break;
            }
            default: {
                super.touchDown(event, x, y, pointer, button);
                break;
            }
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        switch (mode) {
            case 0: {
                PetDialogueGroup pet = (PetDialogueGroup) target;
                // Only a drag sets active, so a plain tap leaves the animation as it is;
                // hideCallback runs on every release either way.
                if (pet.active) {
                    pet.active = false;
                    pet.roleActor.setAnimation("idle", true);
                }
                if (pet.hideCallback != null) pet.hideCallback.run();
                break;
            }
            default: {
                super.touchUp(event, x, y, pointer, button);
                break;
            }
        }
    }

    @Override
    public void zoom(InputEvent event, float initialDistance, float distance) {
        switch (mode) {
            case 1: {
            BuildRoomPanel panel = (BuildRoomPanel) target;
            if (panel.touchEnabled) {
                // elapsedTime holds the previous pinch distance; 0 means none yet, so the gesture
                // starts from initialDistance.
                if (panel.elapsedTime == 0) {
                    panel.elapsedTime = initialDistance;
                }
                // Changes of 1 or less are ignored, but elapsedTime is still set to distance
                // below, so these small steps are dropped rather than accumulated.
                if (Math.abs(distance - panel.elapsedTime) > 1) {
                    // The step is the distance change relative to the starting distance, capped at
                    // ±0.05 per event. Example: initialDistance 200, previous 200, now 230 gives
                    // 0.15, which is capped to 0.05.
                    float offset_scale = MathUtils.clamp((distance - panel.elapsedTime) / initialDistance, -.05f, .05f);
                    // Keeps the resulting scale between offsetY and offsetX. At scale 1.2 with
                    // offsetY 1 and offsetX 2 the allowed step is -0.2 to 0.8, so 0.05 passes and
                    // the scale becomes 1.25.
                    offset_scale = MathUtils.clamp(offset_scale, panel.offsetY - panel.getScaleX(), panel.offsetX - panel.getScaleX());
                    panel.scaleBy(offset_scale);
                    // Edges of the scaled panel, measured from its unscaled center using the
                    // scaled width and height.
                    float leftPoint = panel.getX(Align.center) - panel.getWidth() * panel.getScaleX() / 2;
                    float rightPoint = panel.getX(Align.center) + panel.getWidth() * panel.getScaleX() / 2;
                    float topPoint = panel.getY(Align.center) + panel.getHeight() * panel.getScaleY() / 2;
                    float bottomPoint = panel.getY(Align.center) - panel.getHeight() * panel.getScaleY() / 2;
                    // After shrinking, push the panel back so it still covers the screen
                    if (offset_scale < 0) {
                        // Each side is corrected on its own: left and bottom end at or below 0,
                        // and right and top at or beyond the stage size, as long as the scaled
                        // panel is at least as large as the stage.
                        if (leftPoint > 0) {
                            panel.moveBy(-leftPoint, 0);
                        }
                        if (bottomPoint > 0) {
                            panel.moveBy(0, -bottomPoint);
                        }
                        if (rightPoint < GameConfig.stageWidth) {
                            panel.moveBy(GameConfig.stageWidth - rightPoint, 0);
                        }
                        if (topPoint < GameConfig.stageHeight) {
                            panel.moveBy(0, GameConfig.stageHeight - topPoint);
                        }
                    }
                }
                panel.elapsedTime = distance;
            }
                break;
            }
            default: {
                // Non-panel modes, including 0, leave zooming to the base listener.
                super.zoom(event, initialDistance, distance);
                break;
            }
        }
    }
}
