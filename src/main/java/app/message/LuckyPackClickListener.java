/*
 * Handles a tap on the lucky pack: it marks the pack active, opens a gift dialog on the board's
 * stage, and wires the dialog's three reward callbacks and its close callback. Every reward
 * explodes the pack, clears board.overlayView and resets grid.startTime, which LuckyPackStep
 * checks before it offers another pack. The moves reward and the bomb reward then act only while
 * the grid is neither dirty nor paused. Closing the dialog marks the pack inactive again.
 */
package app.message;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.match3.core.enums.ElementType;

import app.board.GameBoardView;
import app.board.PlaceElementTask;
import app.board.ReplaceElementTask;
import app.actor.DropGiftBox;
import app.util.SoundPlayer;
import app.config.GameConfig;
import app.context.BoardState;
import app.context.Element;
import app.dialog2.DropGiftDialog;
import app.element.ColorElement;
import app.level.elements.ElementFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public final class LuckyPackClickListener extends ClickListener {
    /**
     * host supplies the board and the grid that all the callbacks touch; pack is the gift box
     * actor that this listener handles.
     */
    public final LuckyPackStep host;
    public final DropGiftBox pack;

    public LuckyPackClickListener(LuckyPackStep host, DropGiftBox pack) {
        this.host = host;
        this.pack = pack;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        // active stays true until the dialog's close callback resets it.
        pack.active = true;
        DropGiftDialog giftDialog = new DropGiftDialog();
        DropGiftDialog dialog = (DropGiftDialog) giftDialog.build(host.board.getStage());
        Runnable remove = new Runnable() {

            @Override
            public void run() {
                pack.explode();
                host.board.overlayView = null;
                // Restarting startTime makes LuckyPackStep wait at least another ten seconds
                // before it can show a pack.
                host.grid.startTime = System.currentTimeMillis();
            }

        };
        dialog.coinCallback = remove;
        dialog.add3MovesCallback = new Runnable() {

            @Override
            public void run() {
                pack.explode();
                host.board.overlayView = null;
                host.grid.startTime = System.currentTimeMillis();
                // A dirty or paused grid still loses the pack, but gets no extra moves.
                if (!host.grid.dirty && !host.grid.paused) {
                    host.board.refillWithBubbles(3);
                }
            }

        };
        dialog.eleBombCallback = new Runnable() {

            @Override
            public void run() {
                pack.explode();
                host.board.overlayView = null;
                host.grid.startTime = System.currentTimeMillis();
                if (!host.grid.dirty && !host.grid.paused) {
                    GameBoardView board = host.board;
                    ElementType bomb = ElementType.bomb;
                    SoundPlayer.play("game/sound.wind");
                    // The spawn point is the stage centre shifted left and down by 32.5, then a
                    // further 150 down, converted into the board view's local coordinates.
                    Vector2 origin = board.boardView.stageToLocalCoordinates(new Vector2(GameConfig.stageWidth / 2.0F - 32.5F,
                            GameConfig.stageHeight / 2.0F - 32.5F - 150.0F));
                    ArrayList bombs = new ArrayList();
                    for (int i = 0; i < 3; i++) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("elements", bomb.code);
                        // Each bomb comes from ElementFactory at cell 0,0 with the bomb code. It
                        // is drawn at double scale until its move animation scales it back to 1.
                        Actor actor = ElementFactory.createElement(0, 0, params, board);
                        actor.setScale(2.0F);
                        actor.setPosition(origin.x, origin.y);
                        board.boardView.addActor(actor);
                        bombs.add(actor);
                    }

                    ArrayList colorElements = new ArrayList();
                    for (Element element : board.elementGrid.getInBoundsElements()) {
                        if (element instanceof ColorElement) {
                            colorElements.add(element);
                        }
                    }
                    // Shuffling decides which colour elements the bombs replace.
                    if (colorElements.size() > 0) {
                        Collections.shuffle(colorElements);
                    }

                    // each bomb replaces a random colour element while both are left
                    HashMap replacedTargets = new HashMap();
                    BoardState model = board.levelState;
                    // With two colour elements on the board, two bombs replace them here and the
                    // third bomb is placed by the free-cell loop below.
                    while (bombs.size() > 0 && colorElements.size() > 0) {
                        Element bombElement = (Element) bombs.remove(0);
                        Element replaced = (Element) colorElements.remove(0);
                        replacedTargets.put(bombElement, replaced);
                        bombElement.posX = replaced.posX;
                        bombElement.posY = replaced.posY;
                        // The model holds the bomb at the replaced element's cell before its move
                        // animation has even started.
                        model.setTile(replaced.posX, replaced.posY, bombElement);
                    }

                    // remaining bombs go to random free cells
                    HashMap randomTargets = null;
                    if (bombs.size() > 0) {
                        randomTargets = new HashMap();
                        while (bombs.size() > 0) {
                            Element bombElement = (Element) bombs.remove(0);
                            // Free cells are fetched again for each bomb, after the previous bomb
                            // has been set into the model.
                            ArrayList freeCells = board.elementGrid.findSpawnCells();
                            // MathUtils.random with two ints includes both ends, so the index runs
                            // from 0 to size minus 1.
                            GridPoint2 point = (GridPoint2) freeCells.get(MathUtils.random(0, freeCells.size() - 1));
                            randomTargets.put(bombElement, point);
                            bombElement.posX = point.x;
                            bombElement.posY = point.y;
                            model.setTile(point.x, point.y, bombElement);
                        }
                    }

                    for (Element bombElement : (Set<Element>) replacedTargets.keySet()) {
                        Element replaced = (Element) replacedTargets.get(bombElement);
                        // After a half-second pause, each bomb moves to the replaced element's
                        // position over half a second while shrinking to scale 1;
                        // ReplaceElementTask then runs with both elements.
                        bombElement.addAction(Actions.sequence(Actions.delay(0.5F),
                                Actions.parallel(Actions.moveTo(replaced.getX(), replaced.getY(), 0.5F, Interpolation.pow2In),
                                        Actions.scaleTo(1.0F, 1.0F, 0.5F)),
                                Actions.run(new ReplaceElementTask(bombElement, replaced))));
                    }
                    if (randomTargets != null) {
                        for (Element bombElement : (Set<Element>) randomTargets.keySet()) {
                            // posX and posY already point to the chosen cell when
                            // getScreenPosition is read here.
                            Vector2 cellPosition = bombElement.getScreenPosition();
                            bombElement.addAction(Actions.sequence(Actions.delay(0.5F),
                                    Actions.parallel(Actions.moveTo(cellPosition.x, cellPosition.y, 0.5F, Interpolation.pow2In),
                                            Actions.scaleTo(1.0F, 1.0F, 0.5F)),
                                    Actions.run(new PlaceElementTask(bombElement))));
                        }
                    }
                }
            }

        };
        dialog.setCloseCallback(new Runnable() {

            @Override
            public void run() {
                // Only the active flag is cleared; the pack and overlayView are left to the reward
                // callbacks.
                pack.active = false;
            }

        });
    }

}
