/*
 * Chooses and spawns the next element the player will drop, and slides it sideways under the
 * pointer. spawnElement takes the oldest queued grade if there is one; otherwise it draws a grade
 * from a weight table that widens as the board's highest grade rises. It then centres the new
 * element on the board holder's current-element group, converted into the game layer's space, and
 * plays a pop-in scale. The touch listener reads the public fields gameState.ready, dropLineY and
 * heldElement, and MergeBoard reads dropLineY, dropIndicator and heldElement when the game ends.
 */
package i3;

import b9.ActorRowLayout;

import app.callback.BoardHolder;
import app.game.BoardState;
import app.game.PhysicsActor;
import app.game.SceneContext;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.merge.core.ElementType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class DropArea extends Group {
    public BoardHolder boardHolder;
    public SceneContext gameContext;

    public BoardState gameState;

    /**
     * The element waiting to be dropped. It is null from a release until the next spawn, and while
     * it is null moveHeldElement does nothing.
     */
    public PhysicsActor heldElement;
    /**
     * Touches with y at or above this value steer and release the element, while MergeBoard treats
     * board elements at or below it as over the line.
     */
    public float dropLineY;
    public Image dropIndicator;

    public Vector2 dragPosition;

    public Runnable clickCallback;

    /**
     * A raw list of Integer grades taken from index 0, so queued grades come out in insertion
     * order before any random draw.
     */
    public ArrayList queuedTypes;

    public void spawnElement() {
        Integer elementType;
        if (this.queuedTypes.size() > 0) {
            elementType = (Integer) this.queuedTypes.remove(0);
        } else {
            HashMap<Integer, Integer> probabilities = new HashMap<Integer, Integer>();
            int maxGrade = this.gameState.maxGrade();

            // Tiers by highest grade reached: 11 and up, 8 to 10, 5 to 7, and below 5. Only the
            // upper tiers let grades 4 and 5 spawn.
            if (maxGrade >= 11) {
                probabilities.put(Integer.valueOf(1), Integer.valueOf(50));
                probabilities.put(Integer.valueOf(2), Integer.valueOf(100));
                probabilities.put(Integer.valueOf(3), Integer.valueOf(100));
                probabilities.put(Integer.valueOf(4), Integer.valueOf(40));
                probabilities.put(Integer.valueOf(5), Integer.valueOf(15));
            } else if (maxGrade >= 8) {
                probabilities.put(Integer.valueOf(1), Integer.valueOf(50));
                probabilities.put(Integer.valueOf(2), Integer.valueOf(100));
                probabilities.put(Integer.valueOf(3), Integer.valueOf(100));
                probabilities.put(Integer.valueOf(4), Integer.valueOf(20));
            } else if (maxGrade >= 5) {
                probabilities.put(Integer.valueOf(1), Integer.valueOf(100));
                probabilities.put(Integer.valueOf(2), Integer.valueOf(100));
                probabilities.put(Integer.valueOf(3), Integer.valueOf(60));
                probabilities.put(Integer.valueOf(4), Integer.valueOf(10));
            } else {
                probabilities.put(Integer.valueOf(1), Integer.valueOf(100));
                probabilities.put(Integer.valueOf(2), Integer.valueOf(80));
                probabilities.put(Integer.valueOf(3), Integer.valueOf(50));
            }

            // 权重排序逻辑
            ArrayList<Integer> keys = new ArrayList<Integer>();
            HashMap<Integer, Integer> weightMap = new HashMap<Integer, Integer>();
            int total = 0;

            for (Integer key : probabilities.keySet()) {
                int weight = probabilities.get(key).intValue();  // 直接获取 primitive int
                if (weight > 0) {
                    total += weight;
                    weightMap.put(key, Integer.valueOf(weight));
                    keys.add(key);
                }
            }

            // HashMap key order is unspecified, so sorting fixes the bucket order. For example,
            // with maxGrade 3 the weights 1:100, 2:80 and 3:50 give a total of 230 and cumulative
            // [100, 180, 230].
            Collections.sort(keys);
            int[] cumulativeWeights = new int[keys.size()];

            for (int i = 0; i < keys.size(); i++) {
                elementType = keys.get(i);
                if (i == 0) {
                    cumulativeWeights[i] = weightMap.get(elementType).intValue(); // 直接转换
                } else {
                    cumulativeWeights[i] = cumulativeWeights[i - 1] + weightMap.get(elementType).intValue();
                }
            }

            // 随机选择某个类型
            int randomValue = MathUtils.random(0, total - 1);
            int selectedIndex = 0;
            for (int i = 0; i < keys.size(); i++) {
                if (randomValue < cumulativeWeights[i]) {
                    selectedIndex = i;
                    break;
                }
            }

            elementType = keys.get(selectedIndex);
        }

        ElementType type = ElementType.getElementType(elementType);
        // A grade with no matching type falls back to grade 1.
        if (type == null) {
            type = ElementType.grade1;
        }


                  if (type != null) {
                      this.heldElement = ActorRowLayout.createElement(type, this.gameContext.layer);
            // The group's centre goes to stage coordinates and then into the layer's local space,
            // and setPosition with align 1 centres the element on that point.
            Vector2 position = this.boardHolder.currElementGroup.localToStageCoordinates(new Vector2(this.boardHolder.currElementGroup.getWidth() / 2.0F,
                    this.boardHolder.currElementGroup.getHeight() / 2.0F));
            this.gameContext.layer.stageToLocalCoordinates(position);
                      this.heldElement.setPosition(position.x, position.y, 1);
            this.gameContext.layer.addActor(this.heldElement);
                      // The element starts at half size, then scales to 1.2, 0.9 and 1.0 for 0.2 s
                      // each, a 0.6 s bounce.
                      this.heldElement.setScale(0.5F);
                      this.heldElement.addAction(Actions.sequence(
                    Actions.scaleTo(1.2F, 1.2F, 0.2F),
                    Actions.scaleTo(0.9F, 0.9F, 0.2F),
                    Actions.scaleTo(1.0F, 1.0F, 0.2F)));
        }
    }

    public final void moveHeldElement(float f, float f1) {
        if (this.heldElement != null) {
            // Keeps the whole element inside the layer. For a 100-wide element in a 720-wide
            // layer, x is clamped to 50..670 and set as the centre.
            f = MathUtils.clamp(f, this.heldElement.getWidth() / 2.0F, this.gameContext.layer.getWidth() - this.heldElement.getWidth() / 2.0F);
            this.heldElement.setX(f, 1);
        }
    }
}
