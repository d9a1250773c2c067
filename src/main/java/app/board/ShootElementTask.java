/*
 * Launches one physics element from the centre of the shooter's body group. It spends one count
 * and builds an element through ElementFactory, giving it a circle body if it has none. It then
 * kicks the element upward with a random impulse and spin. In week-challenge levels it also flies
 * a reflectElf Spine actor along a curve and adds one to the challenge score.
 */
package app.board;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;

import actions.CurveMoveAction;
import app.assets.GameSupport;
import app.config.GameConfig;
import app.context.BoardState;
import app.context.Element;
import app.level.elements.ElementFactory;
import app.ui.widgets.SpineActor;
import app.util.SoundPlayer;

public final class ShootElementTask implements Runnable {
            public final ShooterPanel view;
            /**
             * Copied onto the launched element as bonusLevel.
             */
            public final int kind;
            public ShootElementTask(ShooterPanel view, int kind) {
                this.view = view;
                this.kind = kind;
            }
            @Override
            public final void run() {
                SoundPlayer.play("game/sound.shoot");
                view.decreaseCount(1);
                HashMap<String, String> params = new HashMap<String,String>();
                params.put("elements", "@");
                Element element = ElementFactory.createElement(0, 0, params, view.context.screen);
                // With a null element, the sound and the count decrement have already happened,
                // but nothing is launched.
                if (element != null) {
                    Vector2 point1 = new Vector2(view.ui.bodyGroup.getWidth()/2f, view.ui.bodyGroup.getHeight()/2f);
                    point1 = view.ui.bodyGroup.localToStageCoordinates(point1);
                    element.setPosition(point1.x, point1.y, Align.center);
                    view.getStage().addActor(element);
                    // The direction is up to 0.25 rad either side of straight up (+y), at speed 5
                    // to 7. For example, rand1 0.25 with speed 6 gives about (1.48, 5.81).
                    float rand1 = MathUtils.random(-0.25f, 0.25f);
                    float shootSpeed = MathUtils.random(5f, 7f);
                    float xcom = (float) (Math.sin(rand1) * shootSpeed);
                    float ycom = (float) (Math.cos(rand1) * shootSpeed);
                    Vector2 localVelocity = new Vector2(xcom, ycom);
                    element.bonusFlag = true;
                    element.bonusLevel = kind;
                    element.blackholeLinked = true;
                    element.lastLaunchTime = System.currentTimeMillis();
                    boolean isMoving = true;
                    // A body is made only when missing, at the element's origin in stage
                    // coordinates scaled by 0.0125, so stage (400, 800) becomes (5, 10), with
                    // radius 0.6.
                    if (element.body == null) {
                        Vector2 point = new Vector2(element.getOriginX(),element.getOriginY());
                        point = element.localToStageCoordinates(element.tmpPosition.set(point));
                        point.scl(0.0125f);

                        float radius = 0.6f;
                        element.createCircleBody(element.gameScreen.dropWorld, isMoving, point, radius);
                    }
                    Body body = element.body;
                    // The linear impulse acts at the world centre, so it adds no spin; the angular
                    // impulse of 10 to 30 supplies the rotation.
                    body.applyLinearImpulse(localVelocity, body.getWorldCenter(), true);
                    element.body.applyAngularImpulse(MathUtils.random(10, 30), true);
                    BoardState state = view.level;
                    if (state.levelData.isWeekChallenge()) {
                        SpineActor actor = (SpineActor) GameSupport.findValue(SpineActor.class, "reflectElf");
                        actor.setAnimation("explode", false);
                        actor.setAnimationWithCallback("explode2", false, null);
                        actor.setPosition(point1.x, point1.y, Align.center);
                        view.getStage().addActor(actor);
                        // The elf ends 50 to 200 left or right of the stage centre, at height 300
                        // to 700, with a curve of 200 to 400. On a 720-wide stage, 120 negated
                        // gives x 240.
                        float x1 = MathUtils.random(50, 200);
                        if (MathUtils.randomBoolean()) {
                            x1 = -x1;
                        }
                        x1 = GameConfig.stageWidth / 2f + x1;
                        float y1 = MathUtils.random(300, 700);
                        float y2 = y1 + MathUtils.random(200, 400);
                        CurveMoveAction action = (CurveMoveAction) GameSupport.obtainPooled(CurveMoveAction.class);
                        action.setPosition(x1, y1, Align.center);
                        action.setDuration(1f);
                        action.curve = y2 - y1;
                        action.setInterpolation(null);
                        actor.addAction(Actions.sequence(action, Actions.removeActor()));
                        // Each challenge launch adds exactly one to challengeScore and refreshes
                        // the profile display.
                        state.boardData.challengeScore++;
                        view.context.profile.refresh();
                    }
                }
            }
        }
