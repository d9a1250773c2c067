/*
 * Represents one piece on a hexagonal board as a scene2d actor, placed from its cell coordinates.
 * The piece carries optional attached effect objects, and the draw method paints each of them on
 * top of its ElementSprite. Matches clear it through clearWithDelay or dispose, which run
 * updateState. updateState then peels off one blocking layer or sets removeFlag, and finally calls
 * checkSpecialState for sounds, score and helper spawning. collect instead moves the actor to the
 * stage and either starts a flight or launches it into a Box2D world. From then on, act copies the
 * body's position onto the actor and explodes the piece after a touch delay or a timeout.
 */
package app.context

import effect.MagicEffect
import app.asset.GameAssets
import app.assets.GameSupport
import app.board.GameBoardView
import app.board.PartnerManager
import app.config.GameConfig
import app.effects.EffectActor
import app.effects.SparkEffect
import app.effects.SparkFinishListener
import app.element.CloneElement
import app.element.ColorElement
import app.element.CountdownElement
import app.element2.ElementSprite
import app.util.SoundPlayer
import app.util.UiHelper
import app.level.elements.ElementFactory
import app.ui.widgets.SpineActor
import app.tasks.SwitchTask
import com.android.billingclient.api.FollowUpRunnable
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.CircleShape
import com.badlogic.gdx.physics.box2d.FixtureDef
import com.badlogic.gdx.physics.box2d.World
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.utils.Pool
import com.badlogic.gdx.utils.Pools
import com.fenvabex.frame.GameHolder
import com.fenvabex.match3.core.enums.Direction
import com.fenvabex.match3.core.enums.ElementType
import java.util.ArrayList
import java.util.HashMap

/**
 * posX and posY are the board cell column and row. Row 0 is drawn at the top, and odd rows are
 * shifted half a cell right.
 */
open class Element(
    @JvmField var posX: Int,
    @JvmField var posY: Int,
    @JvmField var elementType: ElementType?,
    @JvmField val gameScreen: GameBoardView
) : Actor() {

    /**
     * While true, draw paints the "element/indicator" region over the piece. clearWithDelay and
     * dispose reset it to false.
     */
    @JvmField var matchDirty: Boolean = false
    /**
     * Set once the piece has blown up. updateState then takes the branch that tears down every
     * attachment and always sets removeFlag.
     */
    @JvmField var exploded = false
    /**
     * While true and a body exists, act keeps the actor on the body and explodes it launchDelayMax
     * ms after lastLaunchTime. act clears the flag when it does so.
     */
    @JvmField var blackholeLinked = false
    @JvmField var flagH = false
    @JvmField var skeletonEffect: FrozenProducer? = null
    @JvmField var auraEffect: CoveringProducer? = null
    @JvmField var pairLink: CoveringElement? = null
    @JvmField var overlayEffect: DynamicCoveringEffect? = null
    @JvmField var glowEffect: ElementSlot? = null
    @JvmField var body: Body? = null
    /**
     * Set by FlagRunnable during the partner bonus flight. It makes draw render the fading trail
     * even without a dynamic body.
     */
    @JvmField var fallen: Boolean = false
    /**
     * The trail colours stay white. draw overwrites only their alpha for each segment.
     */
    @JvmField val trailColorA: Color = Color(1f, 1f, 1f, 1f)
    @JvmField val trailColorB: Color = Color(1f, 1f, 1f, 1f)
    /**
     * Trail positions in stage coordinates, oldest first. draw caps the list at 10 points.
     */
    @JvmField val trailPoints: Array<TrailPoint> = Array<TrailPoint>()
    @JvmField val trailPool: TrailPointPool = TrailPointPool()
    /**
     * draw dereferences this with !!, so initOverlay must run before the first frame is drawn.
     */
    @JvmField var overlayRenderer: ElementSprite? = null

    @JvmField var elementAction: MagicEffect? = null
    @JvmField var platformEffect: FrozenEffect? = null
    @JvmField var comboEffect: CoveringEffect? = null
    @JvmField var helperEffect: FlyingEffect? = null
    @JvmField var shieldEffect: SwitchElement? = null
    @JvmField var freezeEffect: MaskElement? = null
    @JvmField var helperLink: HelperElement? = null
    @JvmField var sparkEffect: LockEffect? = null
    @JvmField var rotatingEffect: FlyingElement? = null
    @JvmField var orbitEffect: AnimatedEffect? = null
    /**
     * True only while createPhysicsBody has made a dynamic body. drop and resetBody set it back to
     * false.
     */
    @JvmField var dynamicBody: Boolean = false
    /**
     * Captured once at construction. init reads it through getScreenPosition, so this declaration
     * must stay above the init block.
     */
    @JvmField val board: BoardState = gameScreen.levelState
    @JvmField var animTime: Float = 0f
    @JvmField var launched: Boolean = false
    /**
     * Chosen per instance in 400..800 ms. This staggers when blackhole-linked pieces pop, for
     * example one after 450 ms and another after 720 ms.
     */
    @JvmField val launchDelayMax: Long = MathUtils.random(400, 800).toLong()
    /**
     * Delay in 100..300 ms between a recorded touch and the explosion of a launched piece.
     */
    @JvmField val minLaunchDelay: Long = MathUtils.random(100, 300).toLong()
    /**
     * Stamped by collect right after launch. It is the reference for the 6000 ms fallback and the
     * blackhole delay in act.
     */
    @JvmField var lastLaunchTime: Long = 0L
    /**
     * Zero means no touch has been recorded. act treats any positive value as touched.
     */
    @JvmField var lastTouchTime: Long = 0L
    /**
     * The score last awarded. addScore or checkSpecialState sets it just before showScorePopup
     * displays it.
     */
    @JvmField var points: Int = 0
    @JvmField var blackholeTarget: Element? = null
    /**
     * Each level adds 0.08 s to the delays in clearWithDelay, so chained clears happen one after
     * another.
     */
    @JvmField var comboLevel: Int = 0
    @JvmField var bonusLevel: Int = 0
    /**
     * When true, addScore ignores the attachments and pays bonusLevel * 1000.
     */
    @JvmField var bonusFlag: Boolean = false
    /**
     * Decided by updateState. When true, the board slot is cleared and the actor is removed.
     */
    @JvmField var removeFlag: Boolean = false
    /**
     * Scratch vector reused by act, launch, drop and resetBody. createPhysicsBody copies it into
     * BodyDef.position, so launch can overwrite it with the impulse afterwards.
     */
    @JvmField var tmpPosition: Vector2 = Vector2()
    @JvmField var savedPosition: Vector2? = null
    @JvmField var targetPosition: Vector2? = null
    @JvmField var scoreBoardPos: Vector2? = null

    /**
     * Every piece is 65 by 65 with a centred origin, which is why 32.5 appears throughout as the
     * offset to the centre.
     */
    init {
        setWidth(65f)
        setHeight(65f)
        UiHelper.centerOrigin(this)
        val pos = getScreenPosition()
        setPosition(pos.x, pos.y)
    }

    /**
     * collect uses this, not scoreValue, to decide whether the piece counts toward the target.
     */
    open val collectScoreValue: Int
        get() {
            return scoreValue
        }

    /**
     * Zero by default, so plain pieces do not advance targetPair.clearedCount in collect,
     * clearWithDelay or dispose.
     */
    open val scoreValue: Int
        get() {
            return 0
        }

    /**
     * Seconds before removeIfFlagged runs in clearWithDelay, and before the removal action runs in
     * dispose.
     */
    open val removeDelay: Float
        get() {
            return 0.2f
        }

    /**
     * Base delay in seconds before notifyRemoved fires, both in clearWithDelay and in collect.
     */
    open val fadeDelay: Float
        get() {
            return 0.1f
        }

    /**
     * Odd rows shift right by half a cell, and the y axis is flipped so row 0 is on top. Example:
     * with heightCells 9, cell (2,3) gives x = 130 + 32.5 = 162.5 and y = (9-1-3) * 56.3 = 281.5.
     * In Kotlin a negative odd row gives a remainder of -1, so such rows get no shift.
     */
    fun getScreenPosition(): Vector2 {
        val x = if (posY % 2 == 1) 32.5f else 0f
        return Vector2(
            posX * 65f + x,
            (board.heightCells - 1 - posY) * 56.3f
        )
    }

    open fun currentElementType(): ElementType? {
        return elementType
    }

    /**
     * Diagonal neighbours depend on the row parity, matching the half-cell shift of odd rows. From
     * even row (3,2), rightTop is (3,1). From odd row (3,1), rightTop is (4,0). Directions not
     * listed fall through to null.
     */
    fun getNeighbor(direction: Direction): Element? {
        val tileArray = gameScreen.levelState
        val row = posY
        if ((row and 1) == 0) {
            when (direction) {
            Direction.leftTop -> return tileArray.getTile(posX - 1, row - 1)
            Direction.rightTop -> return tileArray.getTile(posX, row - 1)
            Direction.left -> return tileArray.getTile(posX - 1, row)
            Direction.right -> return tileArray.getTile(posX + 1, row)
            Direction.leftBottom -> return tileArray.getTile(posX - 1, row + 1)
            Direction.rightBottom -> return tileArray.getTile(posX, row + 1)
            else -> {}
            }
        } else {
            when (direction) {
            Direction.leftTop -> return tileArray.getTile(posX, row - 1)
            Direction.rightTop -> return tileArray.getTile(posX + 1, row - 1)
            Direction.left -> return tileArray.getTile(posX - 1, row)
            Direction.right -> return tileArray.getTile(posX + 1, row)
            Direction.leftBottom -> return tileArray.getTile(posX, row + 1)
            Direction.rightBottom -> return tileArray.getTile(posX + 1, row + 1)
            else -> {}
            }
        }
        return null
    }

    /**
     * Must run before draw, which requires overlayRenderer.
     */
    open fun initOverlay() {
        overlayRenderer = ElementSprite(this)
    }

    /**
     * True only when a freeze effect is attached and it is not opening.
     */
    fun hasLinkedEffect(): Boolean {
        val freezeEffect = freezeEffect
        return freezeEffect != null && !freezeEffect.opening
    }

    open fun isType(type: ElementType?): Boolean {
        return currentElementType() == type
    }

    /**
     * currentElementType() must be non-null here, or the !! throws.
     */
    open fun isSameType(other: Element): Boolean {
        return currentElementType()!!.equals(other.currentElementType())
    }

    /**
     * True when a shield is attached but switched off. updateState then returns without touching
     * removeFlag.
     */
    fun hasShieldEffect(): Boolean {
        val switchElement = shieldEffect
        return switchElement != null && !switchElement.on
    }

    /**
     * Pixel offsets are converted to world units by 0.0125, the inverse of the 80 px per unit that
     * act uses. The body's angle is reset to 0.
     */
    fun nudgeBody(dx: Float, dy: Float) {
        val b = body ?: return
        b.setTransform(b.position.x + dx * 0.0125f, b.position.y + dy * 0.0125f, 0f)
    }

    /**
     * Clone pieces are never removed by updateState, because it copies this value into removeFlag.
     */
    open val isMovable: Boolean
        get() {
            return this !is CloneElement
        }

    open fun notifyRemoved() {
        gameScreen.boardRefresher.onItemRemoved(this)
    }

    open fun playBubbleSound() {
        SoundPlayer.play("game/sound.bubble.explode")
    }

    /**
     * Align value 1 centres the pooled spark on the piece. If the piece has no parent, the effect
     * is still played but never added to the tree.
     */
    open fun playExplodeEffect() {
        val pooled: EffectActor = Pools.obtain(SparkEffect::class.java)
        pooled.setPosition(getX(1), getY(1))
        val parent = getParent()
        parent?.addActor(pooled)

        val effect = pooled.defaultEffect
        pooled.playEffect(effect, false, true, null).listener = SparkFinishListener(pooled)
    }

    open fun playGroundSound() {
        SoundPlayer.play(400L, "game/sound.bubble.explode.ground")
    }

    /**
     * Wires the action back to this piece and to the board before storing it. Passing null just
     * clears the field.
     */
    fun setElementAction(action: MagicEffect?) {
        if (action != null) {
            action.element = this
            action.board = gameScreen
            action.boardState = gameScreen.levelState
        }
        this.elementAction = action
    }

    /**
     * Adds points to board.tilesCleared and reuses the single shared "gameScore" group. The label
     * is centred on the piece's middle (32.5, 32.5), then the group is re-added to the stage and
     * its score animation runs.
     */
    fun showScorePopup() {
        val score = points
        board.tilesCleared += score

        val group = GameSupport.findValue(Group::class.java, "gameScore") as Group
        val label = group.findActor<Actor?>("label") as Label
        label.setText(score)

        val vector = localToStageCoordinates(Vector2(32.5f, 32.5f))
        group.setPosition(vector.x, vector.y, 1)
        val stage = gameScreen.getStage()
        stage?.addActor(group)
        kotlin.jvm.internal.GameHelpers.runAction(group, "action_screen_game/GameAddScore")
    }

    /**
     * A bonus piece scores bonusLevel * 1000, for example 3000 at level 3. A ColorElement with
     * none of the nine listed attachments scores 50. Any other case scores 100. orbitEffect,
     * rotatingEffect, pairLink, overlayEffect and glowEffect are not checked here.
     */
    fun addScore() {
        points = if (this.bonusFlag) {
            bonusLevel * 1000
        } else if (this is ColorElement &&
            this.helperLink == null &&
            this.platformEffect == null &&
            this.skeletonEffect == null &&
            this.comboEffect == null &&
            this.auraEffect == null &&
            this.helperEffect == null &&
            this.shieldEffect == null &&
            this.sparkEffect == null &&
            this.freezeEffect == null
        ) {
            50
        } else {
            100
        }

        showScorePopup()

        gameScreen.gameContext.profile.addScore(this.points)
    }

    /**
     * The first step is the body sync. The actor follows its body only while it is attached and is
     * dynamic, blackhole-linked or launched. Box2D metres are scaled by 80 to pixels and placed by
     * the actor's centre.
     */
    final override fun act(delta: Float) {
        super.act(delta)

        val body = body
        if (body != null) {
            if ((dynamicBody || blackholeLinked || launched) && getParent() != null) {
                val pos = body.position
                val angle = body.angle
                setPosition(pos.x * 80f, pos.y * 80f, 1)
                this.rotation = angle
            }

            // Once the board is lost, this return also skips the visibility update at the end.
            if (board.lost) return

            // A touched piece explodes minLaunchDelay ms after the touch. Any launched piece
            // explodes 6000 ms after launch. Example: launched at t, touched at t+1000 with a 200
            // ms delay, it goes off at t+1200. Untouched, it goes off at t+6000.
            if (launched) {
                val touched = lastTouchTime > 0L
                if (touched && System.currentTimeMillis() - lastTouchTime >= minLaunchDelay ||
                    System.currentTimeMillis() - lastLaunchTime >= 6000L
                ) {
                    explodeAndRemove()
                }
            } else if (blackholeLinked && System.currentTimeMillis() - lastLaunchTime >= launchDelayMax) {
                exploded = true
                blackholeLinked = false
                addScore()
                playExplodeEffect()
                playGroundSound()
                destroyBody2()
                this.remove()
                val refresher = gameScreen.boardRefresher
                // bonusCount is decremented under the refresher's lock. Whichever linked piece
                // brings it to zero or below triggers rebuildList.
                synchronized(refresher) {
                    val stateX = refresher.board as BoardState
                    stateX.bonusCount--
                    if (stateX.bonusCount <= 0) {
                        refresher.rebuildList()
                    }
                }
            }
        }

        // Culling step. The piece is hidden once its bottom-left corner, in stage coordinates,
        // lies more than one piece size past the right or top edge, or when the piece lies
        // entirely left of or below the stage.
        this.tmpPosition = localToStageCoordinates(tmpPosition.set(0f, 0f))
        setVisible(!(tmpPosition.x + getWidth() < 0f ||
                tmpPosition.x > getWidth() + GameConfig.stageWidth ||
                tmpPosition.y > getHeight() + GameConfig.stageHeight ||
                tmpPosition.y + getHeight() < 0f))
    }

    /**
     * Stage coordinates are computed while the actor still has its old parent. Adding it to the
     * stage then re-parents it without a visible jump.
     */
    fun addToStage() {
        val vector = localToStageCoordinates(Vector2())
        setPosition(vector.x, vector.y)
        gameScreen.getStage().addActor(this)
    }

    /**
     * Layering follows the order below: the trail, the sprite, then each attachment in turn. Later
     * draws cover earlier ones.
     */
    final override fun draw(batch: Batch, parentAlpha: Float) {
        val shaper = GameHolder.get().shapeRenderer

        // Fading trail of triangles behind a moving element.
        val falling = (dynamicBody && !launched && !blackholeLinked) || fallen
        // The trail is drawn while the piece is dropping freely (dynamic, not launched, not
        // linked) or while fallen is set. The batch is ended because ShapeRenderer cannot draw
        // inside an active batch, and it is restarted afterwards.
        if (falling) {
            batch.end()
            Gdx.gl.glEnable(GL20.GL_BLEND)
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)
            shaper.setProjectionMatrix(getStage().getCamera().combined)
            shaper.begin(ShapeRenderer.ShapeType.Filled)

            val pool = this.trailPool
            // Each drawn frame appends the current centre. The 11th point pushes the oldest back
            // into the pool, so at most 10 remain.
            val node = pool.obtain()
            val trail = this.trailPoints

            if (trail.size > 0) {
                val prev = trail.peek()
                // The segment angle comes from atan2 of the movement since the previous point,
                // with the axes swapped. This makes the cos and sin offsets below point across the
                // direction of travel. The first point keeps whatever angle its node holds.
                val angle = kotlin.math.atan2(getX(1) - prev.x, prev.y - getY(1))
                node.x = getX(1)
                node.y = getY(1)
                node.angle = angle
            } else {
                node.x = getX(1)
                node.y = getY(1)
            }

            trail.add(node)
            if (trail.size > 10) {
                pool.free(trail.removeIndex(0))
            }

            // Each step joins the previous point to the current one as a quad of two triangles.
            // Opacity and half-width grow with the index. Example: with originX 32.5 at index 5,
            // alpha goes from 0.5 to 0.6 and the half-width from 16.25 to 19.5. The first step
            // joins the first point to itself.
            var origin = trail.first()
            var idx = 0
            while (idx < trail.size) {
                val cur = trail[idx]
                val alphaStart = idx * 0.1f
                val alphaEnd = alphaStart + 0.1f

                val originCos = kotlin.math.cos(origin.angle) * getOriginX() * alphaStart
                val originSin = kotlin.math.sin(origin.angle) * getOriginX() * alphaStart
                val curCos = kotlin.math.cos(cur.angle) * getOriginX() * alphaEnd
                val curSin = kotlin.math.sin(cur.angle) * getOriginX() * alphaEnd

                val ca = this.trailColorA
                ca.a = alphaStart
                val cb = this.trailColorB
                cb.a = alphaEnd

                shaper.triangle(
                    origin.x + originCos, origin.y + originSin,
                    origin.x - originCos, origin.y - originSin,
                    cur.x + curCos, cur.y + curSin,
                    ca, ca, cb
                )
                shaper.triangle(
                    origin.x - originCos, origin.y - originSin,
                    cur.x + curCos, cur.y + curSin,
                    cur.x - curCos, cur.y - curSin,
                    ca, cb, cb
                )

                origin = cur

                idx++
            }

            shaper.end()
            Gdx.gl.glDisable(GL20.GL_BLEND)

            batch.begin()
        }

        // This colour is overridden right away by the colour of the overlay's element, which is
        // the one the sprite is drawn with.
        val customColor = this.getColor()
        batch.setColor(
            customColor.r,
            customColor.g,
            customColor.b,
            (customColor.a * parentAlpha) as Float
        )
        val overlay = this.overlayRenderer!!
        val source = overlay.element
        val sourceColor = source.getColor()
        batch.setColor(
            sourceColor.r,
            sourceColor.g,
            sourceColor.b,
            (sourceColor.a * parentAlpha) as Float
        )
        overlay.draw(batch, parentAlpha)
        // Helper frames 2, 3 and 4 use idle animations that are loaded once and cached on the
        // helper. Any other frame uses idleAnimation. animTime is advanced on every draw call and
        // the animation loops, drawn 65 px square around the helper actor's centre.
        val sparks = source.helperLink
        if (sparks != null) {
            val helperColor = sparks.board.getColor()
            batch.setColor(helperColor.r, helperColor.g, helperColor.b, 1f)

            var anim: Animation<TextureRegion?>? = null
            val frameX = sparks!!.frame

            if (frameX == 2) {
                if (sparks!!.animation1 == null) {
                    sparks!!.animation1 =
                        GameAssets.getInstance().soundCache.getAnimation("animation_element/helperIdle2")
                }
                anim = sparks!!.animation1
            } else if (frameX == 3) {
                if (sparks!!.animation2 == null) {
                    sparks!!.animation2 =
                        GameAssets.getInstance().soundCache.getAnimation("animation_element/helperIdle3")
                }
                anim = sparks!!.animation2
            } else if (frameX == 4) {
                if (sparks!!.animation3 == null) {
                    sparks!!.animation3 =
                        GameAssets.getInstance().soundCache.getAnimation("animation_element/helperIdle4")
                }
                anim = sparks!!.animation3
            } else {
                anim = sparks!!.idleAnimation
            }

            val btn = sparks!!.board
            btn.animTime += Gdx.graphics.deltaTime
            val frame = anim!!.getKeyFrame(btn.animTime, true)
            if (frame != null) {
                batch.draw(
                    frame,
                    sparks!!.board.getX(1) - 32.5f,
                    sparks!!.board.getY(1) - 32.5f,
                    32.5f,
                    32.5f,
                    65f,
                    65f,
                    sparks!!.board.getScaleX(),
                    sparks!!.board.getScaleY(),
                    sparks!!.board.getRotation()
                )
            }
        }

        // After the orbit finishes, its animation plays once from duration and holds on the last
        // frame. Before that, the static region is shown.
        val orbit = source.orbitEffect
        if (orbit != null) {
            val oc = orbit.board.getColor()
            batch.setColor(oc.r, oc.g, oc.b, 1f)
            val keyFrame = if (orbit.finished) {
                orbit.duration += Gdx.graphics.deltaTime
                orbit.animation.getKeyFrame(orbit.duration, false)
            } else {
                orbit.region
            }
            if (keyFrame != null) {
                batch.draw(
                    keyFrame,
                    orbit.board.getX(),
                    orbit.board.getY(),
                    orbit.board.getOriginX(),
                    orbit.board.getOriginY(),
                    65f,
                    65f,
                    1f,
                    1f,
                    orbit.board.getRotation()
                )
            }
        }

        val shield = source.shieldEffect
        if (shield != null) {
            shield.draw(batch, parentAlpha)
        }
        val freeze = source.freezeEffect
        if (freeze != null) {
            freeze.draw(batch, parentAlpha)
        }
        // The platform uses its actor's scale. The spark below is fixed at scale 2.
        val platform = source.platformEffect
        if (platform != null) {
            val platformColor = platform.board.getColor()
            batch.setColor(platformColor.r, platformColor.g, platformColor.b, 1f)
            val tex = platform.region
            if (tex != null) {
                batch.draw(
                    tex,
                    platform.board.getX(),
                    platform.board.getY(),
                    platform.board.getOriginX(),
                    platform.board.getOriginY(),
                    65f,
                    65f,
                    platform.board.getScaleX(),
                    platform.board.getScaleY(),
                    platform.board.getRotation()
                )
            }
        }
        val spark = source.sparkEffect
        if (spark != null) {
            val sparkColor = spark.board.getColor()
            batch.setColor(sparkColor.r, sparkColor.g, sparkColor.b, 1f)
            val tex = spark.region
            if (tex != null) {
                batch.draw(
                    tex,
                    spark.board.getX(),
                    spark.board.getY(),
                    spark.board.getOriginX(),
                    spark.board.getOriginY(),
                    65f,
                    65f,
                    2f,
                    2f,
                    spark.board.getRotation()
                )
            }
        }

        // Nothing is drawn when the overlay has no actor. Variant 2 selects secondRegion; every
        // other variant uses firstRegion.
        val coveringOverlay = source.overlayEffect
        if (coveringOverlay != null) {
            val t = coveringOverlay.board
            if (t != null) {
                val tc = t.getColor()
                batch.setColor(tc.r, tc.g, tc.b, 1f)
                val tex = if (coveringOverlay.variant == 2)
                    coveringOverlay.secondRegion
                else
                    coveringOverlay.firstRegion
                if (tex != null) {
                    batch.draw(
                        tex,
                        coveringOverlay.board.getX(),
                        coveringOverlay.board.getY(),
                        coveringOverlay.board.getOriginX(),
                        coveringOverlay.board.getOriginY(),
                        65f,
                        65f,
                        1f,
                        1f,
                        coveringOverlay.board.getRotation()
                    )
                }
            }
        }

        // Both animations loop on the same duration clock. The finished explode frame is 104 by 72
        // and the flying frame 68 by 72; each is centred horizontally on the actor and drawn from
        // its bottom edge.
        val helper = source.helperEffect
        if (helper != null) {
            val hc = helper.board.getColor()
            batch.setColor(hc.r, hc.g, hc.b, 1f)
            var frameExplode = if (helper.finished) {
                val anim = helper.explodeAnimation
                helper.duration += Gdx.graphics.deltaTime
                anim.getKeyFrame(helper.duration, true)
            } else {
                val anim = helper.flyAnimation
                helper.duration += Gdx.graphics.deltaTime
                anim.getKeyFrame(helper.duration, true)
            }
            if (frameExplode != null) {
                if (helper.finished) {
                    batch.draw(
                        frameExplode,
                        helper.board.getX(1) - 52f,
                        helper.board.getY(),
                        52f,
                        36f,
                        104f,
                        72f,
                        1f,
                        1f,
                        helper.board.getRotation()
                    )
                } else {
                    batch.draw(
                        frameExplode,
                        helper.board.getX(1) - 34f,
                        helper.board.getY(),
                        34f,
                        36f,
                        68f,
                        72f,
                        1f,
                        1f,
                        helper.board.getRotation()
                    )
                }
            }
        }
        // The active flyer loops its animation on stateTime. Otherwise the static region is shown,
        // 92 px square around the tile's centre.
        val flyer = source.rotatingEffect
        if (flyer != null) {
            val fc = flyer.tile.getColor()
            batch.setColor(fc.r, fc.g, fc.b, 1f)
            val frame = if (flyer.active) {
                flyer.stateTime += Gdx.graphics.deltaTime
                flyer.animation.getKeyFrame(flyer.stateTime, true)
            } else {
                flyer.region
            }
            if (frame != null) {
                batch.draw(
                    frame,
                    flyer.tile.getX(1) - 46f,
                    flyer.tile.getY(1) - 46f,
                    46f,
                    46f,
                    92f,
                    92f,
                    1f,
                    1f,
                    flyer.tile.getRotation()
                )
            }
        }
        // Producer animations are repositioned to their actor's centre on every frame before
        // drawing.
        val producer = source.skeletonEffect
        if (producer != null) {
            val pc = producer.board.getColor()
            batch.setColor(pc.r, pc.g, pc.b, 1f)
            val producerAnim = producer.producerAnimation
            producerAnim.setPosition(producer.board.getX(1), producer.board.getY(1))
            producerAnim.draw(batch, parentAlpha)
        }
        val hidden = source.auraEffect
        if (hidden != null) {
            val hc = hidden.board.getColor()
            batch.setColor(hc.r, hc.g, hc.b, 1f)
            val aura = hidden.producerAnimation
            aura.setPosition(hidden.board.getX(1), hidden.board.getY(1))
            aura.draw(batch, parentAlpha)
        }

        // Combo, pair and glow overlays are drawn slightly enlarged, at 1.2, 1.15 and 1.1. Only
        // the glow keeps its own alpha multiplied by parentAlpha.
        val combo = source.comboEffect
        if (combo != null) {
            val btn = combo.board
            val cc = btn.getColor()
            batch.setColor(cc.r, cc.g, cc.b, 1f)
            val tex = combo.region
            if (tex != null) {
                batch.draw(
                    tex,
                    combo.board.getX(),
                    combo.board.getY(),
                    combo.board.getOriginX(),
                    combo.board.getOriginY(),
                    65f,
                    65f,
                    1.2f,
                    1.2f,
                    combo.board.getRotation()
                )
            }
        }

        val twin = source.pairLink
        if (twin != null) {
            val tc = twin.tile.getColor()
            batch.setColor(tc.r, tc.g, tc.b, 1f)
            val tex = twin.region
            if (tex != null) {
                batch.draw(
                    tex,
                    twin.tile.getX(),
                    twin.tile.getY(),
                    twin.tile.getOriginX(),
                    twin.tile.getOriginY(),
                    65f,
                    65f,
                    1.15f,
                    1.15f,
                    twin.tile.getRotation()
                )
            }
        }
        val slot = source.glowEffect
        if (slot != null) {
            val sc = slot.board.getColor()
            batch.setColor(sc.r, sc.g, sc.b, sc.a * parentAlpha)
            val cx = slot.board.getX()
            val cy = slot.board.getY()
            val ox = slot.board.getOriginX()
            val oy = slot.board.getOriginY()
            val rot = slot.board.getRotation()
            batch.draw(slot.region, cx, cy, ox, oy, 65f, 65f, 1.1f, 1.1f, rot)
        }

        // The indicator region is loaded once and cached in overlay.frame.
        if (source.matchDirty) {
            val overlay = source.overlayRenderer!!
            if (overlay.frame == null) {
                overlay.frame =
                    GameAssets.getInstance().stringCache.getRegion("element/indicator")
            }
            overlay.drawRegion(batch, overlay.frame!!)
        }
    }

    open fun removeIfFlagged() {
        if (removeFlag) {
            destroyBody2()
            this.remove()
        }
    }

    /**
     * dens is used as the circle radius in world units. Dynamic bodies are bullets so fast falls
     * do not tunnel through walls. The shape can be disposed once the fixture exists. userData
     * points back to this piece. Callers destroy any existing body first, as collect and resetBody
     * do. world must be non-null.
     */
    fun createPhysicsBody(
        world: World?,
        dens: Float,
        isDynamic: Boolean,
        sensor: Boolean,
        position: Vector2,
        restitution: Float
    ) {
        this.dynamicBody = isDynamic
        val bodyDef = BodyDef().apply {
            this.position.set(position)
            if (isDynamic) {
                this.type = BodyDef.BodyType.DynamicBody
                this.bullet = true
                this.allowSleep = true
            } else {
                this.type = BodyDef.BodyType.StaticBody
            }
        }
        val body = world!!.createBody(bodyDef)

        val shape = CircleShape()
        shape.setRadius(dens)

        val fixture = FixtureDef()
        fixture.shape = shape
        fixture.isSensor = sensor
        fixture.density = 1f
        fixture.friction = 0f
        fixture.restitution = restitution

        body.createFixture(fixture)
        shape.dispose()
        body.setUserData(this)
        this.body = body
    }

    /**
     * A radius of 0.3 world units is 24 px at 80 px per unit.
     */
    fun createCircleBody(world: World?, isDynamic: Boolean, position: Vector2, restitution: Float) {
        createPhysicsBody(world, 0.3f, isDynamic, false, position, restitution)
    }

    /**
     * The body starts at the actor's origin, converted to stage coordinates and then to world
     * units. It gets a random sideways impulse in [-0.5, 0.5] and a spin of 10..30, and bounces
     * with restitution 0.6.
     */
    open fun launch() {
        launched = true
        var vector = localToStageCoordinates(tmpPosition.set(getOriginX(), getOriginY()))
        vector = vector.scl(0.0125f)
        createCircleBody(gameScreen.dropWorld, true, vector, 0.6f)

        val impulse = tmpPosition.set(MathUtils.random(-1f, 1f) * 0.5f, 0f)
        body!!.applyLinearImpulse(impulse, body!!.worldCenter, true)
        body!!.applyAngularImpulse(MathUtils.random(10, 30).toFloat(), true)
    }

    /**
     * Leaves a static, fully bouncy circle in wallWorld at the actor's current centre.
     */
    open fun drop() {
        dynamicBody = false
        var vector = localToStageCoordinates(tmpPosition.set(getOriginX(), getOriginY()))
        vector = vector.scl(0.0125f)
        createCircleBody(gameScreen.wallWorld, false, vector, 1f)
    }

    /**
     * Only acts when a body exists. It replaces the body with a static one at the cell's centre,
     * mapped through boardView. Example: cell (162.5, 281.5) becomes local (195, 314), then stage
     * coordinates, then times 0.0125.
     */
    open fun resetBody() {
        if (body != null) {
            body!!.world.destroyBody(body)

            dynamicBody = false

            val pos = getScreenPosition()
            val vector = gameScreen.boardView.localToStageCoordinates(tmpPosition.set(pos.x + 32.5f, pos.y + 32.5f))
            createCircleBody(gameScreen.wallWorld, false, vector.scl(0.0125f), 1f)
        }
    }

    open fun canCombine(): Boolean {
        return false
    }

    open fun canMatchWith(elementTest: Element?): Boolean {
        return false
    }

    /**
     * True when a combo, platform or freeze effect is attached.
     */
    open fun hasEffects(): Boolean {
        return comboEffect != null || platformEffect != null || freezeEffect != null
    }

    /** Whether this element goes off when a match or chain is made next to it. */
    open fun hasSpecialEffect(): Boolean {
        return false
    }

    /**
     * The two attachments that, in updateState, absorb a hit without the piece being removed. The
     * platform is the third such layer, but it is not counted here.
     */
    open fun hasBlockingEffect(): Boolean {
        return comboEffect != null || freezeEffect != null
    }

    open val isInvulnerable: Boolean
        get() {
            return false
        }

    open fun onRelease() {
    }

    /**
     * Runs only for a non-null type that has a partner map entry while the board is not dirty, and
     * only when the top bar has no actor for the code or that actor is not full. Only eleA, eleC,
     * eleD and eleE spawn a copy, built by ElementFactory from an "elements" property.
     */
    fun showPartnerBonus(pairType: ElementType?) {
        val screen = gameScreen
        val array = pairType != null &&
            board.levelData.partnerMap != null &&
            board.levelData.partnerMap.get(pairType.code) != null &&
            !board.dirty &&
            (screen.gameContext.topBar.elementMap.get(pairType.code) as PartnerManager.PartnerActor?)
                .run {
                    if (this != null) {
                        return@run !this.isFull
                    } else {
                        return@run true
                    }
                }

        if (!array) return

        val vector = localToStageCoordinates(Vector2())
        var element: Element? = null
        val pairCode = when (pairType) {
            ElementType.eleA, ElementType.eleC, ElementType.eleD, ElementType.eleE -> pairType!!.code
            else -> null
        }
        if (pairCode != null) {
            val props = HashMap<String, String>()
            props["elements"] = pairCode
            element = ElementFactory.createElement(0, 0, props, screen) as Element?
        }

        if (element == null) return

        element.setPosition(vector.x, vector.y)
        screen.getStage().addActor(element)

        // If no top-bar actor exists, the flight goes to the stage origin. The destination is
        // shifted so the copy's centre, not its corner, lands on the target.
        val target =
            screen.gameContext.topBar.elementMap.get(pairType!!.code) as PartnerManager.PartnerActor?
        val destStage = target?.image?.localToStageCoordinates(
            Vector2(target.image.getWidth() / 2f, target.image.getHeight() / 2f)
        ) ?: Vector2()
        destStage.add(-element.getWidth() / 2f, -element.getHeight() / 2f)

        // The control points sit at two thirds and one third of the way, pushed 25 px sideways.
        // Example: start (300,200) and destination (100,500) give dx = 66.7 and dy = -100, so the
        // fourth point is (141.7, 400). The end points are listed twice.
        val dx = (vector.x - destStage.x) / 3f
        val dy = (vector.y - destStage.y) / 3f
        val midX = android.support.v4.media.TextUtil.mulAdd(dx, 2f, destStage.x, 25f)

        val path = ArrayList<Vector2>()
        path.add(vector)
        path.add(vector)
        path.add(Vector2(midX, dy * 2f + destStage.y))
        path.add(Vector2(dx + destStage.x - 25f, dy + destStage.y))
        path.add(destStage)
        path.add(destStage)

        val arcMove: Action = GameSupport.obtainSequenceAction(
            path,
            0.7f,
            false,
            0f,
            Interpolation.pow2 as Interpolation?
        )

        // Looks up the top-bar actor again when it runs, so it uses whatever actor exists at that
        // moment.
        val increment: RunnableAction = Actions.run(object : Runnable {
            override fun run() {
                val another =
                    gameScreen.gameContext.topBar.elementMap.get(pairType.code) as PartnerManager.PartnerActor?
                if (another != null) {
                    another.fedCount++
                    another.refresh()
                }
            }
        })

        val lift = MathUtils.random(30, 50).toFloat()
        val marker = FlagRunnable(element)

        // Timeline: rise 30..50 px in 0.2 s, wait 0.3 s, set fallen so the trail appears, fly 0.7
        // s while shrinking to 0.8, bump fedCount, then remove the copy.
        val sequence = Actions.sequence(
            Actions.moveBy(0f, lift, 0.2f),
            Actions.delay(0.3f),
            Actions.run(marker),
            Actions.parallel(arcMove, Actions.scaleTo(0.8f, 0.8f, 0.7f)),
            increment,
            Actions.removeActor()
        )

        element.addAction(sequence)
    }

    /**
     * Can be called repeatedly. After the first call, body is null and nothing more happens.
     */
    fun destroyBody2() {
        if (body != null) {
            body!!.world.destroyBody(body)
            body = null
        }
    }

    /**
     * Counts toward the target only when collectScoreValue is positive. It then detaches the body,
     * moves the actor to the stage, and either flies it (helper attached) or launches it.
     * lastLaunchTime is stamped for act's timeouts. Attached effects are triggered, the board slot
     * is cleared at once, and emitSpark schedules notifyRemoved fadeDelay seconds later on the
     * board view.
     */
    open fun collect(emitSpark: Boolean) {
        if (this.collectScoreValue > 0) {
            val hud = gameScreen.gameContext.profile
            val pair = hud.targetPair
            pair.clearedCount++
            hud.refresh()
        }

        if (this.body != null) {
            this.destroyBody2()
        }

        addToStage()

        if (this.helperEffect != null) {
            this.startFlying()
        } else {
            launch()
            lastLaunchTime = System.currentTimeMillis()
        }

        if (this.pairLink != null) {
            this.unlinkPair()
        }

        this.comboEffect?.explode()

        if (this.sparkEffect != null) {
            this.sparkEffect!!.show()
        }

        // The shield is cleared only when it is on, and the freeze below only while it is opening.
        val shield = this.shieldEffect
        if (shield != null && shield.on) {
            shield.clearTile()
        }

        val freeze = this.freezeEffect
        if (freeze != null && freeze.opening) {
            freeze.explode()
        }

        this.skeletonEffect?.explode()

        this.auraEffect?.explode()

        // The helper's follow-up task is queued on the helper's own actor, delayed by its
        // removeDelay.
        val helper = this.helperLink
        if (helper != null) {
            helper.actor
                .addAction(
                    Actions.delay(
                        helper.board.removeDelay,
                        Actions.run(SwitchTask(7, helper))
                    )
                )
        }

        val rotator = this.rotatingEffect
        rotator?.explode()

        val overlay = this.overlayEffect
        overlay?.explode()

        val anchor = this
        board.setTile(anchor.posX, anchor.posY, null)

        if (emitSpark) {
            val parent = this
            val run: RunnableAction = Actions.run(object : Runnable {
                override fun run() {
                    val game = parent.gameScreen
                    game.boardRefresher.onItemRemoved(parent)
                }
            })
            val delay: DelayAction = Actions.delay(this.fadeDelay, run)
            this.gameScreen.addAction(delay)
        }
    }

    final override fun toString(): String {
        return "Element [posX=" + posX + ", posY=" + posY + ", elementType=" + elementType + ", dynamic=" + dynamicBody + "]"
    }

    /**
     * Clearing launched stops act's timeout branch from firing again. Unlike the blackhole path in
     * act, this leaves bonusCount alone.
     */
    open fun explodeAndRemove() {
        exploded = true
        launched = false

        addScore()
        playExplodeEffect()
        playGroundSound()
        destroyBody2()
        this.remove()
    }

    /**
     * Example with comboLevel 3 and the default delays: updateState runs at 0.24 s, the board slot
     * is cleared and notifyRemoved fires at 0.34 s, and the actor is removed at 0.44 s. The slot
     * check reads removeFlag when it runs, after updateState has set it.
     */
    fun clearWithDelay(onRemoved: Boolean) {
        matchDirty = false

        if (this.scoreValue > 0) {
            val hud = gameScreen.gameContext.profile
            val pair = hud.targetPair
            pair.clearedCount++
            hud.refresh()
        }
        val updateAction = Actions.run(object : Runnable {
            override fun run() {
                updateState()
            }
        })

        val cleanupAction = Actions.run(object : Runnable {
            override fun run() {
                removeIfFlagged()
            }
        })

        val recycleAction = Actions.run(object : Runnable {
            override fun run() {
                if (removeFlag) {
                    val item = this@Element
                    board.setTile(item.posX, item.posY, null)
                }
                if (onRemoved) {
                    notifyRemoved()
                }
            }
        })

        this.addAction(
            Actions.sequence(
                Actions.delay((comboLevel * 0.08f), updateAction),
                Actions.delay(removeDelay, cleanupAction)
            )
        )
        val item: DelayAction = Actions.delay((fadeDelay + comboLevel * 0.08f), recycleAction)
        gameScreen.addAction(item)
    }

    /**
     * Immediate variant of clearWithDelay. updateState runs and the slot is cleared now. After
     * removeDelay, the actor is removed if flagged and the refresher gets onItemAdded for this
     * piece.
     */
    fun dispose() {
        matchDirty = false
        if (this.scoreValue > 0) {
            val hud = gameScreen.gameContext.profile
            val pair = hud.targetPair
            pair.clearedCount++
            hud.refresh()
        }
        updateState()
        if (removeFlag) {
            val item = this
            board.setTile(item.posX, item.posY, null)
        }
        val action = Actions.run(object : Runnable {
            override fun run() {
                if (removeFlag) {
                    remove()
                }
                val refresher = gameScreen.boardRefresher
                refresher.onItemAdded(this@Element)
            }
        })
        this.addAction(Actions.delay(this.removeDelay, action))
    }

    /**
     * Sets fallen partway through the partner bonus sequence, so the trail starts only once the
     * arc flight begins.
     */
    private class FlagRunnable(private val element: Element) : Runnable {
        override fun run() {
            element.fallen = true
        }
    }

    /**
     * A CountdownElement target pulls the piece in: the origin is moved to the target's centre, so
     * scaling to 0.1 and spinning -360° over 1 s collapses it toward that point. A target of
     * another type leaves everything untouched. Without a target, points are comboCount * 10, for
     * example 40 at combo 4, and only tilesCleared grows.
     */
    open fun checkSpecialState() {
        val target = blackholeTarget
        if (target != null) {
            if (target is CountdownElement) {
                SoundPlayer.play("game/sound.blackhole.explode")
                val tx = blackholeTarget!!.getX()
                val ty = blackholeTarget!!.getY()
                blackholeTarget = null

                setOrigin(tx - getX() + 32.5f, ty - getY() + 32.5f)
                addAction(
                    Actions.sequence(
                        Actions.parallel(
                            Actions.scaleTo(0.1f, 0.1f, 1f),
                            Actions.rotateBy(-360f, 1f)
                        )
                    )
                )
            }
        } else {
            playBubbleSound()
            playExplodeEffect()
            points = (board.comboCount - 1) * 10 + 10
            showScorePopup()
        }

        // A removed piece with a helper link spawns helperLink.frame fly animations around the
        // cell centre, each jittered by up to 5 px. Each one is registered in board.spawnTiles.
        if (removeFlag && helperLink != null) {
            SoundPlayer.play("game/sound.helper.create")

            var idx = 0
            while (idx < helperLink!!.frame) {
                val actor: Actor = createHelperEffect()
                val pos = gameScreen.cellToStage(posX, posY)
                actor.setPosition(
                    pos.x + 32.5f + MathUtils.random(-5, 5),
                    pos.y + 32.5f + MathUtils.random(-5, 5)
                )
                gameScreen.getStage().addActor(actor)
                board.spawnTiles.add(actor)
                idx++
            }
        }
    }

    /**
     * pairLink must be non-null. A keyed link first explodes the pair link of every occupied cell
     * listed under its unionIndex, then its own.
     */
    fun unlinkPair() {
        val ch = pairLink!!
        if (ch.keyed) {
            val holder = board
            val idx = ch.unionIndex
            val entry = holder.slotMap[idx] as List<GridPoint2>?
            if (entry != null) {
                for (cell in entry) {
                    val g = holder.getTile(cell.x, cell.y)
                    if (g != null) {
                        val c1 = g.pairLink
                        c1?.explode()
                    }
                }
            }
        }
        pairLink!!.explode()
    }

    /**
     * The exploded path sets removeFlag and tears down every attachment. Otherwise at most one
     * blocking layer per call is removed, in the order combo, freeze, platform. Each return inside
     * run is a non-local return from updateState, so checkSpecialState is then skipped. Example: a
     * piece with combo and freeze needs three hits to go.
     */
    fun updateState() {
        if (exploded) {
            removeFlag = true
            if (pairLink != null) {
                unlinkPair()
            }

            val combo = comboEffect
            combo?.explode()

            val aura = this.freezeEffect
            aura?.explode()

            val platform = this.platformEffect
            platform?.explode()

            if (this.sparkEffect != null) {
                this.sparkEffect!!.show()
            }
            val spark = this.helperEffect
            spark?.explode()
            val helper = this.shieldEffect
            helper?.clearTile()

            val skeleton = this.skeletonEffect
            skeleton?.explode()

            val clone = this.auraEffect
            clone?.explode()

            val orbit = this.rotatingEffect
            orbit?.explode()

            val radial = this.orbitEffect
            if (radial != null) {
                // The orbit effect is not exploded directly. A follow-up runnable is queued on its
                // actor after 0.1 s.
                radial.actor.addAction(Actions.delay(0.1f, Actions.run(FollowUpRunnable(12, radial))))
            }

            val boss = this.overlayEffect
            boss?.explode()
        } else {
            val comboEffect = comboEffect
            run {
                if (comboEffect != null) {
                    removeFlag = false
                    comboEffect.explode()
                    return
                }
            }

            val freeze = this.freezeEffect
            run {
                if (freeze != null) {
                    removeFlag = false
                    freeze.explode()
                    return
                }
            }

            val mine = this.platformEffect
            run {
                if (mine != null) {
                    removeFlag = false
                    mine.explode()
                    return
                }
            }

            // A shield that is off leaves removeFlag as it was and also skips checkSpecialState.
            if (hasShieldEffect()) return

            removeFlag = isMovable

            // Attachments are triggered only for a movable piece. Clone pieces keep them.
            if (removeFlag) {
                val glow = this.sparkEffect
                glow?.show()

                val icon = this.helperEffect
                icon?.explode()

                val ring = this.shieldEffect
                ring?.let { if (it.on) it.clearTile() }

                val tracer = this.auraEffect
                tracer?.explode()

                val chain = this.skeletonEffect
                chain?.explode()
            }
        }

        this.checkSpecialState()
    }

    /**
     * helperEffect must be non-null. Marking it finished switches draw to the explode animation
     * while the piece drifts up to 50 px on each axis over 1 s. The piece is queued in
     * board.clearQueue.
     */
    open fun startFlying() {
        SoundPlayer.play("game/sound.baby.fly")
        board.clearQueue.add(this)
        helperEffect!!.finished = true

        addAction(
            Actions.sequence(
                Actions.moveBy(
                    MathUtils.random(-50, 50).toFloat(), MathUtils.random(-50, 50)
                        .toFloat(), 1f
                )
            )
        )
    }

    /**
     * One trail sample: a centre in stage coordinates and a direction angle in radians.
     */
    class TrailPoint {
        var x: Float = 0f
        var y: Float = 0f
        var angle: Float = 0f
    }

    /**
     * Nodes are recycled as the trail drops its oldest point.
     */
    class TrailPointPool : Pool<TrailPoint>() {
        override fun newObject(): TrailPoint {
            return TrailPoint()
        }
    }

    companion object {
        @JvmStatic
        fun createHelperEffect(): SpineActor {
            // Each call builds a new spine actor at scale 1, looping "fly" with the "white" skin.
            // checkSpecialState calls it once per spawned helper.
            val effect = GameAssets.getInstance().animationCache.create("game/helper", 1f)
            effect.setAnimation("fly", true)
            effect.setSkin("white")
            return effect
        }
    }
}
