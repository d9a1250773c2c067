/*
 * Handles Box2D contacts for a shooter-style board and snaps flying elements into grid cells.
 * beginContact sorts each contact by the bodies' userData: walls flip an element's horizontal
 * vector, top hands off to placeAtTop, and ground records the element as bottomTile. Two touching
 * elements either burst a combinable target or seat the moving one in a cell before eliminate is
 * called. The contact path needs arg to be a GameBoardView and result its BoardState, as the
 * GameBoardView constructor sets; bindViews reuses the same fields for a Label and an Image.
 */
package app.callback



import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.Contact
import com.badlogic.gdx.physics.box2d.ContactImpulse
import com.badlogic.gdx.physics.box2d.ContactListener
import com.badlogic.gdx.physics.box2d.Manifold
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.fenvabex.match3.core.entity.ElementPosition


import java.util.HashMap

import app.context.BoardState
import app.context.Element
import app.board.GameBoardView
import app.match3.elimination.BoardSearch
import app.match3.elimination.ElementEliminator
import app.config.GameConfig
import app.log.Logger2

/**
 * Общий callback/listener с кодом операции [op]; zzb и zza(Throwable) выбирают поведение по нему,
 * остальные методы работают с полями [arg] и [result].
 */
open class TaggedCallback(val op: Int) : ContactListener {
    /**
     * Untyped slot whose content depends on the constructor used; contact handling casts it to
     * GameBoardView.
     */
    @JvmField var arg: Any? = null
    /**
     * Cast to BoardState by beginContact and endContact to set the lost flag.
     */
    @JvmField var result: Any? = null

    constructor(op: Int, arg: Any?, result: Any?) : this(op) { this.arg = arg; this.result = result }
    /**
     * The Boolean only selects this overload and is not stored.
     */
    constructor(op: Int, a: Any?, b: Any?, second: Boolean) : this(op) { arg = a; result = b }




    /**
     * Contact-listener setup with op 12; it keeps the view and its level state for the casts in
     * the contact methods.
     */
    constructor(boardView: GameBoardView) : this(12) {
        arg = boardView
        result = boardView.levelState
    }






    /** Ставит элемент, долетевший до верхней границы, в ближайшую колонку верхнего ряда. */
    open fun placeAtTop(element: Element) {
        // Every call marks the board busy and freezes the element, whether or not the element gets
        // seated.
        val eliminator = (arg as GameBoardView).boardAnimator
        val state = eliminator.board
        state.busy = true
        element.body!!.setLinearVelocity(0f, 0f)
        element.dynamicBody = false
        val boardView = eliminator.context
        val search: BoardSearch = boardView.elementGrid
        val placed: Element?
        if (search.getHighestY() >= BoardState.boardBottomY + 32.5f) {
            placed = null
        } else {
            val stagePos = element.localToStageCoordinates(Vector2(0f, 0f))
            val searchView = search.board
            val x = searchView.boardView.stageToLocalCoordinates(stagePos).x
            // Rounds x to the nearest 65 px column. Example: x = 100 gives 1 with remainder 35 >
            // 32.5, so column 2; x = 90 leaves remainder 25 and stays in column 1.
            var col = (x / 65f).toInt()
            if (x % 65f > 32.5f) {
                col++
            }
            element.posX = col
            element.posY = 0
            val searchState = search.board2
            var y: Float
            // With no elements yet, y is the top row at (heightCells - 1) rows of 56.3 px;
            // otherwise it is the highest screen y among the existing elements.
            if (searchState.cellMap.size == 0) {
                y = (searchState.heightCells - 1) * 56.3f
            } else {
                y = Float.MIN_VALUE
                for (other in searchState.cellMap.values as Collection<Element?>) {
                    if (other != null) {
                        val top = other.getScreenPosition().y
                        if (top > y) {
                            y = top
                        }
                    }
                }
            }
            element.setPosition(col * 65f, y)
            // Detached from its current parent so that addGem can re-add it to the board view at
            // (col, 0).
            element.remove()
            searchState.setTile(element.posX, element.posY, element)
            searchView.boardView.addGem(element)
            placed = element
        }
        // A seated element triggers onPlaced and a match check with no partner element.
        if (placed != null) {
            boardView.boardRefresher.onPlaced()
            eliminator.eliminate(placed, null)
        } else {
            state.bottomTile = element
        }
    }

    override fun beginContact(contact: Contact) {
        (this.result as BoardState).lost = true
        val body: Body = contact.fixtureA.body
        val otherBody: Body = contact.fixtureB.body
        if (body.userData != null && otherBody.userData != null) {
            // Checks run in the order walls, top, ground, then element pairs, and each kind is
            // tried in both fixture orders. Example: fixture A with userData walls and B an
            // element with vector (3, -5) leaves the vector at (-3, -5).
            if (body.userData == "walls") {
                // Отскок от стены: разворачиваем горизонтальную скорость
                val element = otherBody.userData as Element?
                if (element != null) {
                    val velocity = element.scoreBoardPos
                    if (velocity != null) {
                        velocity.set(-velocity.x, velocity.y)
                    }
                }
            } else if (otherBody.userData == "walls") {
                val element = body.userData as Element?
                if (element != null) {
                    val velocity = element.scoreBoardPos
                    if (velocity != null) {
                        velocity.set(-velocity.x, velocity.y)
                    }
                }
            } else if (body.userData == "top") {
                placeAtTop(otherBody.userData as Element)
            } else if (otherBody.userData == "top") {
                placeAtTop(body.userData as Element)
            } else if (body.userData == "ground") {
                val element = otherBody.userData as Element?
                val state = (arg as GameBoardView).boardAnimator.board
                state.busy = true
                state.bottomTile = element
            } else if (otherBody.userData == "ground") {
                val element = body.userData as Element?
                val state = (arg as GameBoardView).boardAnimator.board
                state.busy = true
                state.bottomTile = element
            } else {
                var staticElement = body.userData as Element?
                var movingElement = otherBody.userData as Element?
                val firstMoving = staticElement!!.dynamicBody
                // Оба тела неподвижны — обрабатывать нечего
                if (!firstMoving && !movingElement!!.dynamicBody) {
                    return
                }
                val eliminator: ElementEliminator = (arg as GameBoardView).boardAnimator
                val state = eliminator.board
                state.busy = true
                // Swaps so that movingElement holds the dynamic body and staticElement holds the
                // one it hit.
                if (firstMoving) {
                    val swap = movingElement
                    movingElement = staticElement
                    staticElement = swap
                } else if (!movingElement!!.dynamicBody) {
                    staticElement = null
                    movingElement = null
                }
                // A combinable target is marked exploded and disposed, and its body is queued in
                // spawnQueue; the moving element is not stopped in this branch.
                if (staticElement!!.canCombine()) {
                    staticElement.exploded = true
                    staticElement.dispose()
                    val staticBody = staticElement.body
                    if (staticBody != null) {
                        state.spawnQueue.add(staticBody)
                    }
                } else {
                    movingElement!!.body!!.setLinearVelocity(0f, 0f)
                    movingElement.dynamicBody = false
                    val boardView = eliminator.context
                    val search = boardView.elementGrid
                    val searchState = search.board2
                    // The precomputed aim slot is used only when one exists and the level has
                    // neither feather nor soap elements; clearing all its fields makes it
                    // single-use.
                    val aimSlot = searchState.primaryBooster.assistPoint.position
                    val searchView = search.board
                    var slot: ElementPosition?
                    if (aimSlot != null && !searchState.levelData.isHaveFeatherElement() && !searchState.levelData.isHaveSoapElement()) {
                        // Берём заранее рассчитанную точку прицела и сбрасываем её
                        val aimInfo = searchState.primaryBooster.assistPoint
                        slot = aimInfo.position
                        aimInfo.element = null
                        aimInfo.point = null
                        aimInfo.distance = 0f
                        aimInfo.position = null
                        aimInfo.tangent = null
                    } else {
                        // Ищем ближайшую свободную клетку рядом с неподвижным элементом
                        val emptySlots = search.getAdjacentSlots(staticElement)
                        // The body position is scaled by 80 before it is compared with cell
                        // centres from cellCenterToStage; on equal distances the first slot found
                        // wins.
                        val position = movingElement.body!!.position.scl(80f)
                        var minDistance = Float.MAX_VALUE
                        slot = null
                        for (candidate in emptySlots as ArrayList<ElementPosition>) {
                            val candidatePos = searchView.cellCenterToStage(candidate.gridX, candidate.gridY)
                            val distance = GameConfig.distance(candidatePos.x, candidatePos.y, position.x, position.y)
                            if (distance < minDistance) {
                                minDistance = distance
                                slot = candidate
                            }
                        }
                    }
                    // With no free slot, the element is logged and left as bottomTile instead of
                    // being seated.
                    val placed: Element?
                    if (slot == null) {
                        Logger2.log("\u8fd9\u91cc\u4e0d\u5e94\u8be5\u4e3a\u7a7a\u7684,staticEle=" + staticElement)
                        placed = null
                    } else {
                        movingElement.posX = slot.gridX
                        movingElement.posY = slot.gridY
                        // Align value 1 is center in libGDX, so the slot's pixel point becomes the
                        // element's centre.
                        movingElement.setPosition(slot.pixelX, slot.pixelY, 1)
                        movingElement.savedPosition = movingElement.body!!.position.scl(80f)
                        // Anything already in the target cell is removed and its body queued
                        // before the moving element takes the cell.
                        val occupant = searchState.getTile(movingElement.posX, movingElement.posY)
                        if (occupant != null) {
                            occupant.remove()
                            val occupantBody = occupant.body
                            if (occupantBody != null) {
                                searchState.spawnQueue.add(occupantBody)
                            }
                        }
                        searchView.boardView.addGem(movingElement)
                        searchState.setTile(movingElement.posX, movingElement.posY, movingElement)
                        placed = movingElement
                    }
                    if (placed != null) {
                        boardView.boardRefresher.onPlaced()
                        // The match check receives both the seated element and the one it hit.
                        eliminator.eliminate(movingElement, staticElement)
                    } else {
                        state.bottomTile = movingElement
                    }
                }
            }
        }
    }

    /**
     * Stores the child views named numLabel and img in arg and result; after this, the contact
     * methods' casts no longer match these fields.
     */
    fun bindViews(group: Group) {
        arg = group.findActor<Label>("numLabel")
        result = group.findActor<Image>("img")
    }


    /**
     * Clears the flag that beginContact sets.
     */
    override fun endContact(contact: Contact) {
        (result as BoardState).lost = false
    }

    /**
     * No per-step handling; every decision is made in beginContact.
     */
    override fun postSolve(contact: Contact, impulse: ContactImpulse) {}

    override fun preSolve(contact: Contact, manifold: Manifold) {}




}
