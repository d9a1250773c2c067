/*
 * Resolves a freeze trigger stored in grid.rightTile. It picks a partner, either grid.swapTile or
 * a random neighbor of the trigger, and builds groups of up to three tiles starting at that
 * partner. It prefers groups spanning two cells in a row or column and freezes one group at
 * random. Frozen tiles are flagged exploded and get staggered frost effects, and after 0.4 s
 * RefreshListTask expands and refreshes the list, which always holds the trigger. With no trigger
 * the chain just continues; otherwise proceed is not called here.
 */
package app.message;

import app.asset.GameAssets;
import app.board.GameBoardView;
import app.callback.ActionChain;
import app.config.GameConfig;
import app.context.BoardState;
import app.context.Element;
import app.ui.widgets.SpineActor;
import app.util.SoundPlayer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.google.android.gms.internal.ads.GroupSizeComparator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class FreezeSkill extends BaseSkill {

    public FreezeSkill(GameBoardView board) {
        super(board);
    }

    @Override
    public final void execute(ActionChain actionChain, Map m) {
        BoardState grid = this.grid;
        // The trigger comes from rightTile despite the local name, and the field is cleared so the
        // trigger is used only once.
        Element leftEle = grid.rightTile;
        if (leftEle != null) {
            grid.rightTile = null;
        } else {
            actionChain.proceed(m);
            return;
        }

        GameBoardView board = this.board;

        // 其他元素
        Element otherEle = grid.swapTile;
        // Without a swapTile, a random neighbor of the trigger becomes the partner; if the trigger
        // has no neighbors, only the trigger ends up in exploded.
        if (otherEle == null) {
            ArrayList<Element> freezeEles = board.elementGrid.getNeighbors(leftEle);
            if (freezeEles.size() > 0) {
                Element element = freezeEles.get(MathUtils.random(0, freezeEles.size() - 1));
                otherEle = element;
            }
        }

        // 邻居
        ArrayList<Element> exploded = new ArrayList<>();
        exploded.add(leftEle);
        if (otherEle != null) {
            // 所有相连三角形
            Array<Array<Element>> triangles = new Array<>();
            // 邻居元素
            ArrayList<Element> angles = board.elementGrid.getNeighbors(otherEle);
            // 去除相同的
            Iterator<Element> iterator = angles.iterator();
            // Iterator.remove drops the trigger and the partner during the walk without a
            // ConcurrentModificationException.
            while (iterator.hasNext()) {
                Element e = iterator.next();
                if (e.equals(leftEle) || e.equals(otherEle)) {
                    iterator.remove();
                }
            }
            // Each group is the partner, one of its neighbors, and one neighbor of that neighbor,
            // so it is a chain and not always a closed triangle. A neighbor with no further
            // candidates gives a two-tile group, and a partner with no candidates gives a one-tile
            // group.
            if (angles.size() > 0) {
                for (Element element : angles) {
                    ArrayList<Element> list = board.elementGrid.getNeighbors(element);
                    // 列表去除相同的
                    Iterator<Element> iterator2 = list.iterator();
                    while (iterator2.hasNext()) {
                        Element e2 = iterator2.next();
                        if (e2.equals(leftEle) || e2.equals(otherEle)) {
                            iterator2.remove();
                        }
                    }

                    if (list.size() > 0) {
                        for (Element element2 : list) {
                            Array<Element> triangle = new Array<>();
                            triangle.add(otherEle);
                            triangle.add(element);
                            triangle.add(element2);
                            triangles.add(triangle);
                        }
                    } else {
                        Array<Element> triangle = new Array<>();
                        triangle.add(otherEle);
                        triangle.add(element);
                        triangles.add(triangle);
                    }
                }
            } else {
                Array<Element> triangle = new Array<>();
                triangle.add(otherEle);
                triangles.add(triangle);
            }

            Array<Element> freezeTriangle = null;
            if (triangles.size > 0) {
                // 排序
                triangles.sort(new GroupSizeComparator(1, this));

                // 第一个是三个元素时，检查第一个是否少于三个
                if (triangles.size > 1 && triangles.get(0).size == 3) {
                    Iterator<Array<Element>> iterator2 = triangles.iterator();
                    if (iterator2.next().size < 3) {
                        iterator2.remove();
                    }
                }

                // 有宽跨度的三角时，只保留宽跨度的
                {
                    // The wide-span filter applies only when there is a choice: if any of several
                    // groups is wide, all narrow ones are dropped, otherwise the list is kept.
                    // Example: of [(2,3),(3,3),(4,3)] and [(2,3),(3,3),(3,4)], only the first
                    // stays, because its x values 2 and 4 differ by 2.
                    boolean showGab = false;
                    if (triangles.size > 1) {
                        for (Array<Element> triangle : triangles) {
                            if (hasWideSpan(triangle)) {
                                showGab = true;
                                break;
                            }
                        }

                        if (showGab) {
                            Iterator<Array<Element>> iterator2 = triangles.iterator();
                            while (iterator2.hasNext()) {
                                Array<Element> triangle = iterator2.next();
                                if (!hasWideSpan(triangle)) {
                                    iterator2.remove();
                                }
                            }
                        }
                    }
                }

                if (triangles.size > 0) {
                    // Array.random returns null on an empty Array, hence the size check first.
                    freezeTriangle = triangles.random();
                }
            }

            if (freezeTriangle != null && freezeTriangle.size > 0) {
                for (int i = 0; i < freezeTriangle.size; i++) {
                    // Each member gets spawnFrostEffect at once and again through FreezeTask after
                    // i * 0.1 s, which is 0, 0.1 and 0.2 s for a three-tile group.
                    final Element freezeElement = freezeTriangle.get(i);
                    freezeElement.exploded = true;
                    exploded.add(freezeElement);

                    Action freezeA2 = Actions.run(new FreezeTask(this, freezeElement));
                    board.addAction(Actions.delay(i * 0.1f, freezeA2));

                    spawnFrostEffect(freezeElement);
                }
            }
        }

        Action seqA = Actions.run(new RefreshListTask(this, exploded));
        // The refresh at 0.4 s comes after the last staggered FreezeTask at 0.2 s.
        board.addAction(Actions.delay(0.4f, seqA));
    }

    /**
     * Plays the covering sound and adds a frost spine actor over the element, offset 32.5 in x and
     * y from its actor position. The listener plays the frozen sound when an animation starts and
     * removes the actor when one completes, so each effect removes itself.
     */
    public final void spawnFrostEffect(Element element) {
        SoundPlayer.play("game/sound.covering.explode");
        SpineActor actor = GameAssets.getInstance().animationCache.create("game/eleCryolite2", 1.0f);
        actor.setAnimation("create", false);
        actor.setAnimationWithCallback("explode", false, null).setListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public final void complete(AnimationState.TrackEntry entry) {
                actor.remove();
            }

            @Override
            public final void start(AnimationState.TrackEntry entry) {
                SoundPlayer.play("game/sound.frozen.explode");
            }
        });
        actor.setPosition(element.getX() + 32.5f, element.getY() + 32.5f);
        board.boardView.addActor(actor);
    }

    /**
     * Sums GameConfig.distance from the group's first element to each other element, and gives 0
     * for a group of one. For three tiles that is d(first, second) + d(first, third); the
     * second-to-third distance is not included.
     */
    public static float totalDistance(FreezeSkill freezeSkill, Array<Element> triangle) {
        float sumDistance = 0;
        int CORNER = 2;
        if (triangle.size >= CORNER) {
            Element element = triangle.get(0);
            for (int i = 1; i < triangle.size; i++) {
                Element element2 = triangle.get(i);
                float distance = GameConfig.distance(element.getX(), element.getY(), element2.getX(), element2.getY());
                sumDistance += distance;
            }
        }

        return sumDistance;
    }

    /**
     * True only for groups of at least three where some pair among the first three differs by
     * exactly 2 in posX or in posY; a gap of 3 or more does not count, and groups of one or two
     * are never wide.
     */
    public static boolean hasWideSpan(Array<Element> triangle) {
        int CORNER = 3;
        int POWER = 2;
        if (triangle.size < CORNER) {
            return false;
        }
        Element element = triangle.get(0);
        Element element2 = triangle.get(1);
        Element element3 = triangle.get(CORNER - 1);
        boolean wide = Math.abs(element.posX - element2.posX) == POWER
                || Math.abs(element.posY - element2.posY) == POWER
                || Math.abs(element.posX - element3.posX) == POWER
                || Math.abs(element.posY - element3.posY) == POWER
                || Math.abs(element2.posX - element3.posX) == POWER
                || Math.abs(element2.posY - element3.posY) == POWER;
        return wide;
    }
}
