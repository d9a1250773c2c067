/*
 * Runs a turn-based shooter launcher: it holds a queue of element maps, builds the current shot
 * and a preview shot from it, tracks the aim, predicts where the shot lands, and fires it. Shot
 * maps are popped from queuedElements by takeQueuedMap and takePreviewMap, and any "@" placeholder
 * is replaced by generateElementCode, which picks a colour from the board. aimAt turns a touch
 * point into aimAngle and aimSlope, traces two collision points through the screen's
 * cascadeHelper, updates freeze effects, copies the result into level.primaryBooster and records
 * angle samples in swipeTracker. fireShot reads those samples back and launches the shot. The text
 * of ui.titleLabel holds the remaining shot count, and every count change is mirrored into
 * level.boardData.remainingShots.
 */
package app.board

import app.asset.GameAssets
import app.assets.GameSupport
import app.config.GameConfig
import app.context.BoardContext
import app.context.BoardState
import app.context.Element
import app.context.HelpRunnable
import app.element.BabyElement
import app.element.ColorElement
import app.element.MultiColorElement
import app.geometry.LineEquation
import app.level.elements.ElementFactory
import app.match3.elimination.ShotTargeter
import app.message.MirrorStep
import app.screens.success.MenuPanel
import app.util.SoundPlayer
import app.tasks.TimeFormat
import app.ui.widgets.SpineActor
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Array
import com.fenvabex.entities.BoosterType
import com.fenvabex.match3.core.entity.CollisionPoint
import com.fenvabex.match3.core.entity.CollisionPoints
import com.fenvabex.match3.core.entity.EleState
import com.fenvabex.match3.core.entity.ElementPosition
import com.fenvabex.match3.core.entity.LevelDataDefinition
import com.fenvabex.match3.core.enums.ElementType
import com.fenvabex.match3.utils.CollisionInfo

class ShooterPanel : Group() {
    /**
     * Aim in radians measured from straight up: positive aims right, negative aims left, and aimAt
     * keeps it within ±HALF_PI; fireShot resets it to 0.
     */
    @JvmField var aimAngle = 0.0
    /**
     * Slope dy/dx of the aim line in stage coordinates: 0 for a horizontal aim and
     * Double.MAX_VALUE for a vertical one, e.g. dx=50, dy=100 gives 2.0.
     */
    @JvmField var aimSlope = 0.0
    @JvmField var currentShot: Element? = null
    @JvmField var shooterSpine: com.esotericsoftware.spine.Bone? = null
    /**
     * Stage point where the fired shot is placed and where both aim traces are anchored; it must
     * be set before aimAt or fireShot runs.
     */
    lateinit var launchPosition: Vector2
    /**
     * Pending shot maps with index 0 taken next; keys are "elements" (a type code or "@"), plus
     * "helpers" and "numbers" when helper data is saved.
     */
    lateinit var queuedElements: ArrayList<MutableMap<String, String>>
    @JvmField var nextShot: Element? = null
    @JvmField var boosterSpine: com.esotericsoftware.spine.Bone? = null
    @JvmField var aimLine: AimLine? = null
    @JvmField var tmpVector: Vector2? = null
    @JvmField var levelData: LevelDataDefinition? = null
    lateinit var level: BoardState
    /**
     * History of aim samples: one entry per run of aimAt calls that kept the same snapped assist
     * slot, each holding up to 100 angles in a ring buffer.
     */
    lateinit var swipeTracker: CollisionInfo
    lateinit var ui: MenuPanel
    lateinit var context: BoardContext

    /**
     * Picks a type code for a new shot by finding empty cells a shot could reach and settle in,
     * gathering the colour groups next to them, and choosing a type weighted by group size. If no
     * group qualifies, it picks at random from the colours still on the board. Types in
     * level.pieces are always excluded, and "@" is returned when nothing is left to pick.
     */
    fun generateElementCode(): String {
        val screen = context.screen
        val level = screen.levelState
        val collisionMap = HashMap<String, EleState?>()
        // Only a window of rows is scanned, from maxRow-9 (but not below 0) through maxRow+1; e.g.
        // maxRow=12 scans rows 3..13 and maxRow=4 scans rows 0..5.
        val rows = 9
        val maxRow = screen.elementGrid.getMaxRow()
        val minY = (maxRow - rows).coerceAtLeast(0)
        val maxY = maxRow + 1
        for (y in minY..maxY) {
            for (x in 0..10) {
                // Odd rows have one fewer cell, so x=10 exists only on even rows.
                if (y % 2 == 1 && x == 10) {
                    continue
                }
                // Only empty cells get an EleState, keyed "x,y", so the map describes free space
                // alone.
                val tile = level.getTile(x, y)
                if (tile == null) {
                    val state = EleState(x, y, collisionMap)
                    collisionMap[x.toString() + ',' + y] = state
                }
            }
        }
        val bottomLinks = ArrayList<EleState>()
        // Empty cells in the lowest scanned row, maxY, become the seeds of the reachability pass
        // and are marked linked before it runs.
        for (x in 0..10) {
            val state = collisionMap[x.toString() + ',' + maxY]
            if (state == null) {
                continue
            }
            state.linked = true
            bottomLinks.add(state)
        }
        // After this call only states whose linked flag is set are kept, so empty pockets with no
        // linked route are dropped.
        kotlin.jvm.internal.GameHelpers.linkReachable(bottomLinks)
        val positions = ArrayList<GridPoint2>()
        for (state in collisionMap.values) {
            if (state != null && state.linked) {
                val point = GridPoint2(state.posX, state.posY)
                // A linked empty cell counts as a landing spot only if it touches at least one
                // occupied cell.
                if (screen.elementGrid.getOccupiedNeighbors(point).size > 0) {
                    positions.add(point)
                }
            }
        }
        val byType = HashMap<ElementType, ArrayList<Element>>()
        for (point in positions) {
            val map = HashMap<ElementType, ArrayList<Element>>()
            val neighbors = screen.elementGrid.getOccupiedNeighbors(point)
            if (neighbors.size <= 0) {
                continue
            }

            for (element in neighbors) {
                // Only colour-bearing elements inside the play area add groups; a
                // MultiColorElement adds a group for each of its two colours.
                if (element != null && (element is ColorElement || element is BabyElement || element is MultiColorElement) && screen.elementGrid.isInPlayArea(element)) {
                    if (element is MultiColorElement) {
                        val primary = element.primaryColor
                        if (primary != null) {
                            screen.collectConnected(map, element, primary)
                        }
                        val secondary = element.secondaryColor
                        if (secondary != null) {
                            screen.collectConnected(map, element, secondary)
                        }
                    } else {
                        screen.collectConnected(map, element, element.elementType)
                    }
                }
            }
            if (map.size <= 0) {
                continue
            }

            // The first group found for a type is stored as is. A later group is appended only if
            // it shares no element with what is stored and has at least 2 members, so the same
            // cluster seen from two landing spots is not counted twice.
            for (key in map.keys) {
                val group = map[key] ?: continue
                val existing = byType[key]
                if (existing == null) {
                    byType[key] = group
                    continue
                }
                var skip = false
                for (element in existing) {
                    if (group.contains(element)) {
                        skip = true
                        break
                    }
                }
                if (skip) {
                    continue
                }
                for (element in group) {
                    if (existing.contains(element)) {
                        skip = true
                        break
                    }
                }
                if (skip) {
                    continue
                }
                if (group.size < 2) {
                    continue
                }
                existing.addAll(group)
            }
        }
        val candidateCounts = HashMap<String, Int>()
        for (key in byType.keys) {
            if (!level.pieces.contains(key)) {
                // Weights are group sizes keyed by code; e.g. a 5-element group of one type and a
                // 2-element group of another give {5, 2} to pickRandomElementType.
                candidateCounts[key.code] = byType.getValue(key).size
            }
        }
        val picked: ElementType? = if (candidateCounts.size > 0) {
            ElementFactory.pickRandomElementType(candidateCounts)
        } else {
            // Fallback pool of distinct colours among in-bounds elements, with a multicolour
            // element adding both of its colours.
            val pool = Array<ElementType?>()
            for (element in screen.elementGrid.getInBoundsElements()) {
                if (element != null && (element is ColorElement || element is BabyElement || element is MultiColorElement) && !pool.contains(element.elementType, false)) {
                    if (element is MultiColorElement) {
                        if (!pool.contains(element.primaryColor, false)) {
                            pool.add(element.primaryColor)
                        }
                        if (!pool.contains(element.secondaryColor, false)) {
                            pool.add(element.secondaryColor)
                        }
                    } else {
                        pool.add(element.elementType)
                    }
                }
            }
            val iterator = pool.iterator()
            while (iterator.hasNext()) {
                val type = iterator.next()
                if (level.pieces.contains(type)) {
                    iterator.remove()
                }
            }
            // libGDX Array.random() returns null on an empty pool, which leads to the "@" result
            // below.
            pool.random()
        }
        if (picked != null) {
            return picked.code
        }
        return "@"
    }

    /**
     * Reads the remaining shot count back from the label text, so that text must parse as an
     * integer or toInt throws; negative values read as 0.
     */
    fun getCount(): Int {
        val number = ui.titleLabel.getText().toString().toInt()
        return if (number < 0) 0 else number
    }

    fun increaseCount(value: Int) {
        setCountText(getCount() + value)
        // The origin is set to the label centre so that the 2x pulse below scales around the
        // middle of the text.
        ui.titleLabel.setOrigin(ui.titleLabel.getPrefWidth() / 2.0f, ui.titleLabel.getPrefHeight() / 2.0f)
        ui.titleLabel.addAction(Actions.sequence(Actions.scaleTo(2.0f, 2.0f, 0.2f, Interpolation.exp5), Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.exp5)))
        level.boardData.remainingShots = getCount()
    }

    /**
     * Hides every dot and the line itself, then clears the magic preview by passing a null point.
     */
    fun hideAimLine() {
        val line = aimLine ?: return

        val dots = line.dots
        var index = 0
        while (index < dots.size) {
            dots[index].visible = false
            index++
        }
        line.setVisible(false)
        context.screen.updateMagicPreview(null as CollisionPoint?)
    }

    /**
     * When the touch is at or below the launcher, the aim snaps to horizontal: +HALF_PI for a
     * touch on or right of it, -HALF_PI otherwise, with slope 0. Otherwise the angle is
     * atan(dx/dy) from vertical and the slope is dy/dx; e.g. dx=100, dy=100 gives π/4 and slope 1,
     * and dx=0 gives angle 0 with slope Double.MAX_VALUE.
     */
    fun aimAt(worldX: Float, worldY: Float) {
        var angle: Double
        val originX = launchPosition.x
        val originY = launchPosition.y
        if (worldY <= originY) {
            angle = if (worldX >= originX) HALF_PI else -HALF_PI
            aimSlope = 0.0
        } else {
            val dx = worldX - originX
            val dy = worldY - originY
            val ratio = dx / dy
            angle = Math.atan(ratio.toDouble())
            aimSlope = if (ratio != 0.0f) (1.0f / ratio).toDouble() else Double.MAX_VALUE
        }
        if (angle >= HALF_PI) {
            aimSlope = 0.0
            angle = HALF_PI
        } else if (angle <= -HALF_PI) {
            aimSlope = 0.0
            angle = -HALF_PI
        }
        aimAngle = angle
        val screen = context.screen
        val launch = launchPosition
        val slope = aimSlope
        val level = screen.levelState
        val bottom = level.secondaryBooster
        // The scratch booster is cleared so that no earlier trace leaks into this one.
        bottom.arrivePoint.element = null
        bottom.arrivePoint.point = null
        bottom.arrivePoint.distance = 0.0f
        bottom.arrivePoint.position = null
        bottom.arrivePoint.tangent = null
        bottom.assistPoint.element = null
        bottom.assistPoint.point = null
        bottom.assistPoint.distance = 0.0f
        bottom.assistPoint.position = null
        bottom.assistPoint.tangent = null
        val helper = screen.cascadeHelper
        val negativeSlope = -slope
        // The traced line is y = slope*x + intercept passing through the launch point, i.e.
        // intercept = y0 - slope*x0.
        val assistIntercept = launch.x * negativeSlope + launch.y
        // -1, 0 or 1 as the slope is below, equal to or above Double.MAX_VALUE
        val slopeComparison = if (slope > Double.MAX_VALUE) 1 else if (slope == Double.MAX_VALUE) 0 else -1
        val minX = ShotTargeter.minX
        val maxX = ShotTargeter.maxX
        var minPoint: CollisionPoint
        if (slopeComparison == 0 && slope == 0.0) {
            minPoint = CollisionPoint()
        } else {
            val line = LineEquation(slope, assistIntercept)
            line.anchor = launch
            minPoint = helper.findShotTargetLimited(line) ?: CollisionPoint()
            // The bounce point lies 35 units inside maxX for a rightward aim, or inside minX for a
            // leftward one. The mirrored line has slope -m and passes through that point, so its
            // intercept is m*tx + ty. The tangent is stored on the result, which marks the hit as
            // a bounced one.
            if (minPoint.element == null && angle != 0.0) {
                // Nothing hit directly: trace again from the bounce point on the side wall
                var reflectX = maxX - 35.0f
                if (!(angle > 0.0) && angle < 0.0) {
                    reflectX = minX + 35.0f
                }
                val reflectY = (line.slope * reflectX + line.intercept).toFloat()
                val tangent = Vector2(reflectX, reflectY)
                val reflected = LineEquation(-line.slope, line.slope * tangent.x + tangent.y)
                reflected.anchor = tangent
                minPoint = helper.findShotTargetLimited(reflected) ?: CollisionPoint()
                minPoint.tangent = tangent
            }
        }
        // This intercept uses the same formula as the assist trace; the arrive trace differs only
        // by calling findShotTarget rather than findShotTargetLimited.
        val arriveIntercept = negativeSlope * launch.x + launch.y
        var maxPoint: CollisionPoint
        if (slopeComparison == 0 && slope == 0.0) {
            maxPoint = CollisionPoint()
        } else {
            val line = LineEquation(slope, arriveIntercept)
            line.anchor = launch
            maxPoint = helper.findShotTarget(line) ?: CollisionPoint()
            if (maxPoint.element == null && angle != 0.0) {
                // Nothing hit directly: trace again from the bounce point on the side wall
                var reflectX = maxX - 35.0f
                if (!(angle > 0.0) && angle < 0.0) {
                    reflectX = minX + 35.0f
                }
                val reflectY = (line.slope * reflectX + line.intercept).toFloat()
                val tangent = Vector2(reflectX, reflectY)
                val reflected = LineEquation(-line.slope, line.slope * tangent.x + tangent.y)
                reflected.anchor = tangent
                maxPoint = helper.findShotTarget(reflected) ?: CollisionPoint()
                maxPoint.tangent = tangent
            }
        }
        bottom.arrivePoint = maxPoint
        bottom.assistPoint = minPoint
        val helperScreen = helper.context
        // Each hit element is snapped to the free adjacent slot whose stage position lies nearest
        // the hit point; that slot becomes the point's position.
        var assistBestDistance = Float.MAX_VALUE
        val arriveElement = maxPoint.element
        if (arriveElement != null) {
            val neighbors = helperScreen.elementGrid.getAdjacentSlots(arriveElement)
            if (neighbors.size > 0) {
                var bestDistance = Float.MAX_VALUE
                var nearest: ElementPosition? = null
                for (neighbor in neighbors) {
                    val screenControl = helperScreen.localToStage(neighbor.pixelX, neighbor.pixelY)
                    val target = maxPoint.point
                    val distance = GameConfig.distance(screenControl.x, screenControl.y, target.x, target.y)
                    if (distance < bestDistance) {
                        nearest = neighbor
                        bestDistance = distance
                    }
                }
                maxPoint.position = nearest
            }
        }
        val assistElement = minPoint.element
        if (assistElement != null) {
            val neighbors = helperScreen.elementGrid.getAdjacentSlots(assistElement)
            if (neighbors.size > 0) {
                var nearest: ElementPosition? = null
                for (neighbor in neighbors) {
                    val screenControl = helperScreen.localToStage(neighbor.pixelX, neighbor.pixelY)
                    val target = minPoint.point
                    val distance = GameConfig.distance(screenControl.x, screenControl.y, target.x, target.y)
                    if (distance < assistBestDistance) {
                        nearest = neighbor
                        assistBestDistance = distance
                    }
                }
                minPoint.position = nearest
            }
        }
        // Freeze effects follow the snapped assist slot. Previous slot null and new slot set: the
        // occupied neighbours of the new slot are opened and listed. Previous set and new null:
        // every listed effect that was opening is closed and the list is cleared. Both set but
        // different: new neighbours are opened, listed ones no longer adjacent are closed and
        // dropped, and new ones are added without duplicates. An unchanged slot leaves everything
        // as it is.
        val minPosition = level.primaryBooster.assistPoint.position
        if (minPosition == null) {
            val secondaryMinPosition = bottom.assistPoint.position
            if (secondaryMinPosition != null) {
                val effectNeighbors = screen.elementGrid.getOccupiedNeighbors(GridPoint2(secondaryMinPosition.gridX, secondaryMinPosition.gridY))
                var index = 0
                while (index < effectNeighbors.size) {
                    val neighbor = effectNeighbors[index]
                    if (neighbor != null) {
                        val effect = neighbor.freezeEffect
                        if (effect != null) {
                            if (!effect.nextOpening) {
                                effect.nextOpening = true
                                effect.closing = true
                            }
                            level.effects.add(neighbor)
                        }
                    }
                    index += 1
                }
            }
        } else {
            val secondaryMinPosition = bottom.assistPoint.position
            if (secondaryMinPosition == null) {
                var index = 0
                while (index < level.effects.size) {
                    val effect = level.effects[index]!!.freezeEffect
                    if (effect != null && effect.nextOpening) {
                        effect.nextOpening = false
                        effect.closing = true
                    }
                    index += 1
                }
                level.effects.clear()
            } else if (secondaryMinPosition.gridX != minPosition.gridX || secondaryMinPosition.gridY != minPosition.gridY) {
                val effectNeighbors = screen.elementGrid.getOccupiedNeighbors(GridPoint2(secondaryMinPosition.gridX, secondaryMinPosition.gridY))
                val activeElements = ArrayList<Element>()
                var index = 0
                while (index < effectNeighbors.size) {
                    val neighbor = effectNeighbors[index]
                    if (neighbor != null) {
                        val effect = neighbor.freezeEffect
                        if (effect != null) {
                            if (!effect.nextOpening) {
                                effect.nextOpening = true
                                effect.closing = true
                            }
                            activeElements.add(neighbor)
                        }
                    }
                    index += 1
                }

                val removedElements = ArrayList<Element>()
                for (effect in level.effects) {
                    if (!activeElements.contains(effect)) {
                        removedElements.add(effect!!)
                        val freezeEffect = effect.freezeEffect
                        if (freezeEffect != null && freezeEffect.nextOpening) {
                            freezeEffect.nextOpening = false
                            freezeEffect.closing = true
                        }
                    }
                }
                level.effects.removeAll(removedElements)
                for (element in activeElements) {
                    if (!level.effects.contains(element)) {
                        level.effects.add(element)
                    }
                }
            }
        }
        // The result is copied field by field into primaryBooster, which keeps its own point
        // objects; the next aimAt call compares its previous assist slot against this.
        level.primaryBooster.arrivePoint.element = bottom.arrivePoint.element
        level.primaryBooster.arrivePoint.point = bottom.arrivePoint.point
        level.primaryBooster.arrivePoint.distance = bottom.arrivePoint.distance
        level.primaryBooster.arrivePoint.position = bottom.arrivePoint.position
        level.primaryBooster.arrivePoint.tangent = bottom.arrivePoint.tangent
        level.primaryBooster.assistPoint.element = bottom.assistPoint.element
        level.primaryBooster.assistPoint.point = bottom.assistPoint.point
        level.primaryBooster.assistPoint.distance = bottom.assistPoint.distance
        level.primaryBooster.assistPoint.position = bottom.assistPoint.position
        level.primaryBooster.assistPoint.tangent = bottom.assistPoint.tangent
        screen.updateMagicPreview(level.primaryBooster.assistPoint)
        // A fresh snapshot is taken for the history, so later field updates to primaryBooster do
        // not change the entries already stored.
        val points = CollisionPoints(0)
        points.arrivePoint = CollisionPoint()
        points.assistPoint = CollisionPoint()
        points.arrivePoint.apply {
            element = level.primaryBooster.arrivePoint.element
            point = level.primaryBooster.arrivePoint.point
            distance = level.primaryBooster.arrivePoint.distance
            position = level.primaryBooster.arrivePoint.position
            tangent = level.primaryBooster.arrivePoint.tangent
        }
        points.assistPoint.apply {
            element = level.primaryBooster.assistPoint.element
            point = level.primaryBooster.assistPoint.point
            distance = level.primaryBooster.assistPoint.distance
            position = level.primaryBooster.assistPoint.position
            tangent = level.primaryBooster.assistPoint.tangent
        }
        val currentAngle = aimAngle
        val entries = swipeTracker.points
        if (entries.size > 0) {
            val lastEntry = entries[entries.size - 1]
            val lastPoints = lastEntry.collisionPoints
            val lastAssist = lastPoints?.assistPoint
            val nextAssist = points.assistPoint
            val lastPosition = lastAssist?.position
            val nextPosition = nextAssist?.position
            // While the assist slot stays the same, angles go into the current entry's 100-slot
            // ring buffer at count % 100 (count 250 writes slot 50). A new slot stamps the old
            // entry's end time and starts a new entry.
            if (lastPosition != null && nextPosition != null && lastPosition.gridX == nextPosition.gridX && lastPosition.gridY == nextPosition.gridY) {
                val count = lastEntry.count
                val slot = count % 100
                lastEntry.buffer[slot] = currentAngle
                lastEntry.count = count + 1
            } else {
                lastEntry.end = System.currentTimeMillis()
                val info = CollisionInfo.CollisionPointsEntry()
                info.collisionPoints = points
                info.start = System.currentTimeMillis()
                val count = info.count
                val slot = count % 100
                info.buffer[slot] = currentAngle
                info.count = count + 1
                entries.add(info)
            }
        } else {
            val fallback = CollisionInfo.CollisionPointsEntry()
            fallback.collisionPoints = points
            fallback.start = System.currentTimeMillis()
            val count = fallback.count
            val slot = count % 100
            fallback.buffer[slot] = currentAngle
            fallback.count = count + 1
            entries.add(fallback)
        }
        if (aimLine != null) {
            // 57.2957763671875 converts radians to degrees, and the sign is flipped because
            // scene2d rotation is counterclockwise; e.g. aimAngle π/4 rotates the header by -45°.
            ui.headerGroup.rotation = -(aimAngle * 57.2957763671875).toFloat()
            aimLine!!.setVisible(true)
        }
    }

    /**
     * The current shot is taken before the preview, so the queue head always becomes the current
     * shot. If no map is available, currentShot is left as it was. The shot is centred in
     * headerGroup (align 1 is centre), and the mirror animation is then run with a runnable that
     * carries the callback.
     */
    fun prepareShot(callback: HelpRunnable?) {
        val nextElement = takeQueuedMap()
        if (nextElement != null) {
            val shot = ElementFactory.createElement(0, 0, nextElement, context.screen)!!
            currentShot = shot
            shot.setPosition(ui.headerGroup.getWidth() / 2.0f, ui.headerGroup.getHeight() / 2.0f, 1)
            ui.headerGroup.addActor(currentShot)
        }
        loadPreview(takePreviewMap())
        val shot = currentShot
        val stepRunnable = com.android.billingclient.api.PanelReadyRunnable(6, this, callback, false)
        MirrorStep(context.screen).animateMirrors(shot, stepRunnable)
    }

    fun updateCounterVisibility() {
        // The icon shows only while 10 or fewer shots remain and level.dirty is unset.
        if (getCount() <= 10 && !level.dirty) {
            ui.iconImage.setVisible(true)
        } else {
            ui.iconImage.setVisible(false)
        }
    }

    /**
     * Pushes the preview, then the current shot, then the new type onto the head of the queue, so
     * the order becomes [type, old current, old preview, ...]. After the count rises by one,
     * prepareShot makes the new type current and the old current the preview.
     */
    fun queueShot(type: ElementType) {
        val preview = nextShot
        if (preview != null) {
            val nextMap = HashMap<String, String>()
            nextMap["elements"] = preview.elementType!!.code
            val helperLink = preview.helperLink
            if (helperLink != null) {
                val frame = helperLink.frame
                // Helper data is saved so that the element rebuilt by ElementFactory can restore
                // its helper link frame.
                nextMap["helpers"] = "h"
                nextMap["numbers"] = "" + frame
            }
            queuedElements.add(0, nextMap)
            preview.remove()
            nextShot = null
        }
        val shot = currentShot
        if (shot != null) {
            val currentMap = HashMap<String, String>()
            currentMap["elements"] = shot.elementType!!.code
            val helperLink = shot.helperLink
            if (helperLink != null) {
                val frame = helperLink.frame
                currentMap["helpers"] = "h"
                currentMap["numbers"] = "" + frame
            }
            queuedElements.add(0, currentMap)
            shot.remove()
            currentShot = null
        }
        val queued = HashMap<String, String>()
        queued["elements"] = type.code
        queuedElements.add(0, queued)
        increaseCount(1)
        prepareShot(null)
        // The dot textures follow the new current shot.
        refreshAimDots()
    }

    /**
     * getCount parses this text back, so the formatted value must stay a plain integer.
     */
    fun setCountText(value: Int) {
        val text = TimeFormat.format(value)
        ui.titleLabel.setText(text)
    }

    fun decreaseCount(value: Int) {
        val next = getCount() - value
        // The count never goes below 0, and the clamped value is written to remainingShots.
        setCountText(if (next < 0) 0 else next)
        level.boardData.remainingShots = getCount()
    }

    /**
     * A null map means no preview is built and nextShot keeps its previous value.
     */
    fun loadPreview(map: Map<String, String>?) {
        if (map != null) {
            val previewElement = ElementFactory.createElement(0, 0, map, context.screen)!!
            nextShot = previewElement
            previewElement.setPosition(ui.bodyGroup.getWidth() / 2.0f, ui.bodyGroup.getHeight() / 2.0f, 1)
            ui.bodyGroup.addActor(nextShot)
            nextShot!!.setScale(1.0f)
        }
    }

    fun getLauncherCenter(): Vector2 {
        // ui.targetActor must be a Group, or the cast throws; the result is its centre in stage
        // coordinates.
        val target = ui.targetActor as Group
        return target.localToStageCoordinates(Vector2(target.getWidth() / 2.0f, target.getHeight() / 2.0f))
    }

    /**
     * A current shot is available only while the count is above 0. The "@" placeholder is resolved
     * here at take time, so the generated colour reflects the board as it is then; an empty queue
     * gets a freshly generated map.
     */
    fun takeQueuedMap(): Map<String, String>? {
        var map: MutableMap<String, String>? = null
        if (getCount() > 0) {
            if (queuedElements.size > 0) {
                map = queuedElements.removeAt(0)
                val code = map["elements"]
                if (code != null && code == "@") {
                    map["elements"] = generateElementCode()
                }
            } else {
                map = HashMap<String, String>()
                map["elements"] = generateElementCode()
            }
        }
        return map
    }

    /**
     * A preview needs at least two remaining shots, e.g. with a count of 1 only the current shot
     * exists.
     */
    fun takePreviewMap(): Map<String, String>? {
        var map: MutableMap<String, String>? = null
        if (getCount() > 1) {
            if (queuedElements.size > 0) {
                map = queuedElements.removeAt(0)
                val code = map["elements"]
                if (code != null && code == "@") {
                    map["elements"] = generateElementCode()
                }
            } else {
                map = HashMap<String, String>()
                map["elements"] = generateElementCode()
            }
        }
        return map
    }

    /**
     * Pushes the preview element's type code back to the queue head and removes its actor; unlike
     * queueShot, only the "elements" key is saved.
     */
    fun returnCurrentToQueue() {
        if (nextShot != null) {
            val queuedMap = HashMap<String, String>()
            queuedMap["elements"] = nextShot!!.elementType!!.code
            queuedElements.add(0, queuedMap)
            nextShot!!.remove()
        }
    }

    /**
     * Fires only when a current shot exists and level.paused is set. If no aim entry qualifies, it
     * returns before clearing the tracker or the paused flag.
     */
    fun fireShot() {
        val shot = currentShot
        if (shot == null || !level.paused) {
            return
        }
        val tracker = swipeTracker
        val entries = tracker.points
        var selectedEntry: CollisionInfo.CollisionPointsEntry? = null
        if (entries.size > 0) {
            // With hasPoints set, the latest entry is closed at now and the search runs from
            // newest to oldest for an entry that ended within 200 ms and lasted at least 20 ms.
            // E.g. a last entry that lasted 10 ms is skipped, and an older one that ended 350 ms
            // ago is also skipped, leaving null.
            if (!tracker.hasPoints) {
                selectedEntry = entries[0]
            } else {
                val now = System.currentTimeMillis()
                entries[entries.size - 1].end = now
                var index = entries.size - 1
                while (index >= 0) {
                    val entry = entries[index]
                    val end = entry.end
                    if (now - end <= 200L && end - entry.start >= 20L) {
                        selectedEntry = entry
                        break
                    }
                    index--
                }
            }
        }

        if (selectedEntry == null) {
            return
        }
        val selectedPoints = selectedEntry.collisionPoints
        val currentArrivePoint = selectedPoints?.arrivePoint
        val currentAssistPoint = selectedPoints?.assistPoint
        val currentAssistPosition = currentAssistPoint?.position
        val currentArrivePosition = currentArrivePoint?.position

        if (currentArrivePoint != null && currentAssistPoint != null && currentAssistPosition != null && currentArrivePosition != null) {
            // Only when the arrive and assist slots agree is the stored aim adopted; the angle
            // then becomes the mean of up to 100 buffered samples, e.g. 0.30, 0.32 and 0.34 give
            // 0.32.
            if (currentAssistPosition.gridX == currentArrivePosition.gridX && currentAssistPosition.gridY == currentArrivePosition.gridY) {
                val target = level.primaryBooster
                target.arrivePoint.element = currentArrivePoint.element
                target.arrivePoint.point = currentArrivePoint.point
                target.arrivePoint.distance = currentArrivePoint.distance
                target.arrivePoint.position = currentArrivePoint.position
                target.arrivePoint.tangent = currentArrivePoint.tangent
                target.assistPoint.element = currentAssistPoint.element
                target.assistPoint.point = currentAssistPoint.point
                target.assistPoint.distance = currentAssistPoint.distance
                target.assistPoint.position = currentAssistPoint.position
                target.assistPoint.tangent = currentAssistPoint.tangent

                val buffer = selectedEntry.buffer
                var count = selectedEntry.count
                if (count > 100) {
                    count = 100
                }
                var total = 0.0f
                var index = 0
                while (index < count) {
                    total = (total + buffer[index]).toFloat()
                    index += 1
                }
                aimAngle = (total / count).toDouble()
            }
        }

        tracker.points.clear()
        tracker.hasPoints = false
        level.paused = false

        // Stores the flight as (side sign, |dy/dx|) using the cotangent of the angle; e.g. π/4
        // gives (1, 1), and an angle of exactly 0 makes the second value infinite.
        val slope = (1.0 / Math.tan(Math.abs(aimAngle))).toFloat()
        val directionFactor = if (aimAngle < 0.0) -1.0f else 1.0f
        shot.scoreBoardPos = Vector2(directionFactor, slope)
        val shotType = shot.elementType

        // Firing a booster element uses up the matching booster: bomb maps to A, vertical to B and
        // horizontal to C.
        if (shotType == ElementType.boosterBomb) {
            context.screen.touchController.consumeBooster(BoosterType.boosterA)
        } else if (shotType == ElementType.boosterVertical) {
            context.screen.touchController.consumeBooster(BoosterType.boosterB)
        } else if (shotType == ElementType.boosterHorizontal) {
            context.screen.touchController.consumeBooster(BoosterType.boosterC)
        }

        decreaseCount(1)
        SoundPlayer.play("game/sound.shoot")
        shot.setPosition(launchPosition.x, launchPosition.y, 1)
        // scene2d addActor detaches the shot from headerGroup, so it now moves in stage space from
        // the launch point.
        stage.addActor(shot)

        // The step vector has length 11 and points along aimAngle; e.g. angle 0 gives (0, 11),
        // straight up, and it is handed to the runnable that runs after a 0.1 s delay.
        val direction = Vector2((Math.sin(aimAngle) * 11.0).toFloat(), (Math.cos(aimAngle) * 11.0).toFloat())
        shot.addAction(Actions.delay(0.1f, Actions.run(com.android.billingclient.api.LevelPlayRunnable(3, this, direction, false))))

        level.tilesCleared = 0
        level.turnCount++
        aimAngle = 0.0

        (ui.anchorActor as SpineActor).changeAnimation("pop", false, false, null)
        // getCount already reflects the shot just fired, so the worry animation starts once 10 or
        // fewer shots remain.
        if (getCount() <= 10) {
            (ui.anchorActor as SpineActor).setAnimationWithCallback("worry", true, null)
        } else {
            (ui.anchorActor as SpineActor).setAnimationWithCallback("idle", true, null)
        }

        ui.subPanel.changeAnimation("pop", false, true, null)
        ui.subPanel.setAnimationWithCallback("idle", true, null)

        val topBar = context.topBar
        val partnerMap = topBar.elementMap
        var showFire = false
        // The hint stays visible only while at least one topBar element is powered.
        if (partnerMap != null && partnerMap.size != 0) {
            for (element in topBar.elementMap.values) {
                if (element.powered) {
                    showFire = true
                    break
                }
            }
        }
        if (!showFire) {
            context.hintActor.isVisible = false
        }

        updateCounterVisibility()

        val screen = context.screen
        val state = screen.levelState
        if (state.levelData.isWeekChallenge()) {
            val assistPoint = state.primaryBooster.assistPoint
            // In a week challenge, a bounced aim (one whose assist point has a tangent) spawns the
            // reflect effect at the bounce point. It moves to the stage centre 100 units higher,
            // waits, then leaves through the side opposite the bounce and 400 units up before
            // being removed.
            if (assistPoint.tangent != null) {
                val reflectSpine = GameSupport.findValue(SpineActor::class.java, "reflectElf") as SpineActor
                reflectSpine.setAnimation("explode", false)
                reflectSpine.setAnimationWithCallback("explode2", false, null)
                val tangent = assistPoint.tangent
                reflectSpine.setPosition(tangent.x, tangent.y)
                screen.stage.addActor(reflectSpine)

                val targetY = 400.0f + tangent.y
                val halfWidth = GameConfig.stageWidth / 2.0f
                // A bounce right of centre exits at x=-100; otherwise it exits at stageWidth+100.
                val targetX = if (tangent.x > halfWidth) -100.0f else GameConfig.stageWidth + 100.0f
                reflectSpine.addAction(Actions.sequence(
                    GameSupport.obtainPositionAction(halfWidth, tangent.y + 100.0f, 100.0f, 0.5f),
                    Actions.delay(0.5f),
                    Actions.moveTo(targetX, targetY, 0.5f),
                    Actions.removeActor()
                ))
                state.boardData.reflectCount++
                screen.gameContext.profile.refresh()
                SoundPlayer.play("game/sound.collect.reflectelf")
            }
        }
    }

    /**
     * Reloads each dot's texture for the current shot; this does nothing without an aim line or a
     * current shot.
     */
    fun refreshAimDots() {
        val line = aimLine
        if (line != null && currentShot != null) {
            val texturePath = line.getPointTexturePath()
            for (dot in line.dots) {
                dot.setRegion(GameAssets.getInstance().stringCache.getRegion(texturePath))
            }
        }
    }

    /**
     * Animated dotted aim guide made of 30 dots, drawn in the line's local coordinates and folded
     * back once at ±325 to show a wall bounce. Each frame act moves the dots along aimAngle and
     * then decides which dots are visible.
     */
    inner class AimLine : Actor() {
        val MIN_X: Float = -325.0f
        val MAX_X: Float = 325.0f
        var elapsed = 0.0f
        val dots = Array<AimDot>()
        var tmpPoint = Vector2()

        init {
            val texturePath = getPointTexturePath()
            for (i in 0..29) {
                val dot = AimDot(GameAssets.getInstance().stringCache.getRegion(texturePath))
                dot.index = i
                dot.setSize(26.0f, 26.0f)
                dots.add(dot)
            }
        }

        /**
         * Codes found in the literal "ABCDE" (a substring test) get their own texture, with "2"
         * appended when level.shuffled is set; e.g. code C with shuffled set gives "game/pointC2".
         * Every other shot uses "game/point".
         */
        fun getPointTexturePath(): String {
            val shot = currentShot
            return if (shot != null && "ABCDE".contains(shot.elementType!!.code)) {
                if (level.shuffled) {
                    com.badlogic.gdx.backends.android.StringConcat.concat("game/point", currentShot!!.elementType!!.code, "2")
                } else {
                    android.support.v4.media.TextUtil.concat("game/point", currentShot!!.elementType!!.code)
                }
            } else {
                "game/point"
            }
        }

        /**
         * Without an assist point, a dot is hidden when it lies past the board limits or within 48
         * units of the centre of a cell element that fails canMatchWith on itself and sits below y
         * 1336.3. With an assist point, only dots no farther from the launcher, in straight-line
         * distance, than that point are shown.
         */
        private fun shouldShowDot(dot: AimDot, owner: ShooterPanel): Boolean {
            val level = owner.level
            if (level.primaryBooster.assistPoint.point == null) {
                // Dot positions are local, so the line's own x/y is added to them, the same offset
                // that draw applies.
                if (dot.y + y > BoardState.boardBottomY - dot.height) {
                    return false
                }
                if (dot.x + x > BoardState.rightEdgeX - dot.width) {
                    return false
                }
                if (dot.x + x < BoardState.leftEdgeX) {
                    return false
                }
                for (key in level.cellMap.keys) {
                    val element = level.cellMap.get(key)
                    if (element != null && !element.canMatchWith(element)) {
                        tmpPoint = element.localToStageCoordinates(tmpPoint.set(element.getWidth() / 2.0f, element.getHeight() / 2.0f))
                        if (tmpPoint.y < 1336.3f && GameConfig.distance(dot.width / 2.0f + (dot.x + x), dot.height / 2.0f + (dot.y + y), tmpPoint.x, tmpPoint.y) <= 48.0f) {
                            return false
                        }
                    }
                }
                return true
            } else {
                val launchX = owner.launchPosition.x
                val launchY = owner.launchPosition.y
                val assistPoint = level.primaryBooster.assistPoint.point
                val assistDistance = GameConfig.distance(assistPoint.x, assistPoint.y, launchX, launchY)
                return !(GameConfig.distance(dot.width / 2.0f + (dot.x + x), dot.height / 2.0f + (dot.y + y), launchX, launchY) > assistDistance)
            }
        }

        override fun act(delta: Float) {
            super.act(delta)
            elapsed += delta
            if (isVisible) {
                val owner = this@ShooterPanel
                val iterator = dots.iterator()
                while (iterator.hasNext()) {
                    val dot = iterator.next()
                    // Dots are spaced 48 units apart and advance 100 units per second, wrapping at
                    // 1440 (30 × 48); e.g. dot 3 at 2 s sits at 144 + 200 = 344.
                    val rawDistance = ((dot.index * 48.0f + elapsed * 100.0f) % 1440.0f).toDouble()
                    var distance: Float = (Math.sin(owner.aimAngle) * rawDistance).toFloat()
                    val distanceY: Float = (Math.cos(owner.aimAngle) * rawDistance).toFloat()
                    if (distance < MIN_X) {
                        if (!level.shuffled) {
                            // Overshoot comparison whose result is never used
                            val overshoot = MIN_X - distance
                            val overshootSign = if (overshoot < 96.0f) -1 else if (overshoot == 96.0f) 0 else 1
                        }
                        // Folding mirrors the overshoot back inside the wall; e.g. x=400 becomes
                        // 325 - 75 = 250, and y keeps its unfolded value.
                        distance = MIN_X - distance + MIN_X
                    } else if (distance > MAX_X) {
                        if (!level.shuffled) {
                            // Overshoot comparison whose result is never used
                            val overshoot = distance - MAX_X
                            val overshootSign = if (overshoot < 96.0f) -1 else if (overshoot == 96.0f) 0 else 1
                        }
                        distance = MAX_X - (distance - MAX_X)
                    }
                    dot.setCenter(distance, distanceY)
                }

                for (dot in dots) {
                    dot.visible = shouldShowDot(dot, owner)
                }
            }
        }

        /**
         * Offsets each visible dot by the line position just for drawing and then restores it, so
         * the local positions that act computes stay unchanged.
         */
        override fun draw(batch: Batch?, parentAlpha: Float) {
            var tempX = 0f
            var tempY = 0f
            for (dot in dots) {
                if (dot.visible) {
                    tempX = dot.x
                    tempY = dot.y
                    dot.x = tempX + x
                    dot.y = tempY + y
                    dot.draw(batch, parentAlpha)
                    dot.x = tempX
                    dot.y = tempY
                }
            }
        }
    }

    /**
     * Sprite with no visibility of its own; visible is set by act and hideAimLine and read by
     * draw, and index fixes the dot's place along the line.
     */
    inner class AimDot(
        region: TextureRegion?
    ) : Sprite(region) {
        var index = 0
        var visible = false
    }

    companion object {
        /**
         * π/2, the limit that aimAt applies to the aim angle for a horizontal shot.
         */
        private const val HALF_PI = 1.5707963267948966
    }
}
