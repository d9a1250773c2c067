/*
 * Turns one tile's key=value properties from level data into a board element with optional overlay
 * layers. createElement first resolves the element type from the "elements" value. It then builds
 * each overlay object on its own from its key, and creates the main element by type, resolving
 * random variants and attaching magic actions. Last, it stores each overlay in a field of the
 * element and points the overlay back at the element and its gameScreen. pickRandomElementType is
 * the weighted draw used for the random-all code.
 */
package app.level.elements

import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.utils.Array
import com.fenvabex.match3.core.enums.ElementType
import com.fenvabex.match3.core.enums.ElementType.*
import com.fenvabex.match3.core.enums.MagicType
import app.asset.GameAssets
import app.board.GameBoardView
import app.context.AnimatedEffect
import app.context.CoveringEffect
import app.context.CoveringElement
import app.context.CoveringProducer
import app.context.DynamicCoveringEffect
import app.context.Element
import app.context.ElementSlot
import app.context.FlyingEffect
import app.context.FlyingElement
import app.context.FrozenEffect
import app.context.FrozenProducer
import app.context.HelperElement as HelperLink
import app.context.LockEffect
import app.context.MaskElement
import app.context.SwitchElement
import app.element.BabyElement
import app.element.BarrierEffectElement
import app.element.BarrierElement
import app.element.BarrierElement2
import app.element.BasicElement
import app.element.BombElement
import app.element.BoosterBombElement
import app.element.BubbleBurstTile
import app.element.ColorBoosterElement
import app.element.ColorElement
import app.element.CloneElement
import app.element.CountdownElement
import app.element.DirectMagicElement
import app.element.DynamicElement
import app.element.FadingElement
import app.element.FanExplodeTile
import app.element.FeatherExplodeTile
import app.element.FrozenElement
import app.element.HelperElement
import app.element.HelperElement2
import app.element.HelperMoveTile
import app.element.HelperTile
import app.element.HorizontalBoosterElement
import app.element.HorizontalBoosterElement2
import app.element.HorizontalExplodeTile
import app.element.KeyElement
import app.element.MagicCounterElement
import app.element.MultiColorElement
import app.element.PendingElement
import app.element.QueuedElement
import app.element.RandomHelperElement
import app.element.RegisteredElement
import app.element.RotateBossElement
import app.element.SecondBarrierElement
import app.element.SoapBubbleElement
import app.element.SoapBubbleVariantElement
import app.element.StaticElement
import app.element.StoneElement
import app.element.VerticalBoosterElement
import match3.magic.DirectionalMagic
import match3.magic.TypedMagic

object ElementFactory {
/**
 * Builds the element at (x, y) from one tile's key=value properties.
 *
 * ── Keys ───────────────────────────────────────────────────────────────
 * elements       = element type code, or the random-all / null codes
 * helpers        = h              → HelperLink (count from numbers)
 * switchs        = c/d/e          → SwitchElement (off/on/random)
 * masks          = k              → MaskElement
 * frozens        = a              → FrozenEffect
 * flyings        = f              → FlyingEffect
 * coverings      = b              → CoveringEffect
 * locks          = g              → LockEffect
 * producers      = i              → FrozenProducer
 * producers      = j              → CoveringProducer
 * wings          = l              → FlyingElement
 * chameleons     = m              → AnimatedEffect
 * unionCoverings = o              → CoveringElement (unionNumbers=0)
 * unionCoverings = n              → CoveringElement (count from unionNumbers)
 * dCoverings     = p              → DynamicCoveringEffect
 * converters     = q              → ElementSlot
 * unionNumbers also sets the unionNumber of a key element.
 */
@JvmStatic fun createElement(x: Int, y: Int, props: Map<String, String>, board: GameBoardView): Element? {
    // The level's chance table is read here but is only used when the elements value is the
    // random-all code; the randomDouble branch below reads the same table again through the tile's
    // board.
    val chance = board.levelState.levelData.elementChance
    // A tile without an "elements" key gives null from the map, and the elvis returns null, so
    // that cell gets no element and none of its overlays are built; the catch prints the cell
    // coordinates to stderr and also returns null.
    val elementKey: String = try {
        props["elements"]
    } catch (e: Exception) {
        System.err.println("posX=$x,posY=$y")
        return null
    } ?: return null

    // Resolve the element type; the random* subtypes are resolved below
    val elementType = when {
        // Exactly one branch runs: random-all draws a weighted type, the null code yields null,
        // anything else is looked up by code; a null from any branch returns before any overlay
        // object is created.
        ElementType.randomAll.code == elementKey -> pickRandomElementType(chance)
        ElementType.eleNull.code == elementKey -> null
        else -> getElementType(elementKey)
    } ?: return null

    // ── Parse overlay layer descriptors ──

    val helperOverlay: HelperLink? = if (props["helpers"] == "h") {
        // The numbers value becomes the link's frame; a missing value leaves frame untouched, and
        // a non-integer value prints a stack trace and also leaves it untouched rather than
        // failing the tile.
        HelperLink().apply {
            props["numbers"]?.let {
                try { frame = it.toInt() } catch (e: Exception) { e.printStackTrace() }
            }
        }
    } else null

    // "c" and "d" give a fixed state in both the constructor argument and the on flag, "e" hands
    // the constructor a coin flip, and any other or missing value means no switch.
    val shieldOverlay: SwitchElement? = when (props["switchs"]) {
        "c" -> SwitchElement(false).apply { on = false }
        "d" -> SwitchElement(true).apply { on = true }
        "e" -> SwitchElement(MathUtils.randomBoolean())
        else -> null
    }

    // Each overlay key is compared to a single letter, so a value with extra characters or a
    // different letter is ignored silently.
    val freezeMaskOverlay: MaskElement? = if (props["masks"] == "k") MaskElement() else null

    val boardFrozenOverlay: FrozenEffect? = if (props["frozens"] == "a") FrozenEffect() else null

    val boardRotatedOverlay: FlyingEffect? = if (props["flyings"] == "f") {
        // The flying overlay starts at time zero, not finished, with its idle and fly animations
        // fetched by path from soundCache.
        FlyingEffect().apply {
            duration = 0f
            finished = false
            flyAnimation = GameAssets.getInstance().soundCache
                .getAnimation("animation_element/flyingIdle")
            explodeAnimation = GameAssets.getInstance().soundCache
                .getAnimation("animation_element/flyingFly")
        }
    } else null

    val boardEnclosedOverlay: CoveringEffect? = if (props["coverings"] == "b") CoveringEffect() else null

    val boardLockedOverlay: LockEffect? = if (props["locks"] == "g") {
        // The lock's texture region comes from stringCache; the region is fetched when the overlay
        // is built, before the element exists.
        LockEffect().apply {
            region = GameAssets.getInstance().stringCache.getRegion("element/lock")
        }
    } else null

    // producers holds a single value, so a tile can get at most one producer: "i" builds a
    // FrozenProducer here and "j" a CoveringProducer below.
    val frozenProducerOverlay: FrozenProducer? = if (props["producers"] == "i") FrozenProducer() else null

    val honeyProducerOverlay: CoveringProducer? = if (props["producers"] == "j") CoveringProducer() else null

    val wingOverlay: FlyingElement? = if (props["wings"] == "l") {
        // The wing starts inactive at time zero with both a still region and a fly animation
        // loaded.
        FlyingElement().apply {
            stateTime = 0f
            active = false
            region = GameAssets.getInstance().stringCache.getRegion("element/wing")
            animation = GameAssets.getInstance().soundCache
                .getAnimation("animation_element/wingFly")
        }
    } else null

    val chameleonOverlay: AnimatedEffect? = if (props["chameleons"] == "m") {
        // The chameleon overlay starts at time zero and not finished, with its region and
        // animation loaded by path.
        AnimatedEffect().apply {
            duration = 0f
            region = GameAssets.getInstance().stringCache.getRegion("element/chameleon")
            animation = GameAssets.getInstance().soundCache
                .getAnimation("animation_element/chameleon")
            finished = false
        }
    } else null

    // "o" builds an uncounted covering with number 0; "n" parses unionNumbers with
    // Integer.parseInt, which throws NumberFormatException for a missing or non-numeric value, and
    // nothing here catches it, so it leaves createElement.
    val unionPairOverlay: CoveringElement? = when (props["unionCoverings"]) {
        "o" -> CoveringElement(false, 0)
        "n" -> CoveringElement(true, Integer.parseInt(props["unionNumbers"]))
        else -> null
    }

    val honeyStackOverlay: DynamicCoveringEffect? = if (props["dCoverings"] == "p") {
        // The stacked covering is always constructed with the argument 2; no tile property changes
        // it.
        DynamicCoveringEffect(2)
    } else null

    val converterSlotOverlay: ElementSlot? = if (props["converters"] == "q") {
        ElementSlot().apply {
            region = GameAssets.getInstance().stringCache.getRegion("element/converter")
        }
    } else null

    // ── Instantiate the main element ──

    val element: Element = when (elementType) {
        // --- Basic colored tiles ---
        eleA,
        eleB,
        eleC,
        eleD,
        eleE -> ColorElement(x, y, elementType, board)
        // --- Multi-colored tiles ---
        doubleAB,
        doubleAC,
        doubleAD,
        doubleAE,
        doubleBC,
        doubleBD,
        doubleBE,
        doubleCD,
        doubleCE,
        doubleDE,
        randomDouble -> {
            // For randomDouble the concrete pair is drawn from every pair whose two letters are
            // both keys of the chance table; for example, a table with keys A, B and D offers
            // doubleAB, doubleAD and doubleBD, and Array.random() picks one of the three with
            // equal odds.
            val tile = MultiColorElement(x, y, elementType, board)
            if (tile.elementType == randomDouble) {
                val pool = tile.board.levelData.elementChance
                val available = Array<ElementType>()
                if (pool["A"] != null && pool["B"] != null) available.add(doubleAB)
                if (pool["A"] != null && pool["C"] != null) available.add(doubleAC)
                if (pool["A"] != null && pool["D"] != null) available.add(doubleAD)
                if (pool["A"] != null && pool["E"] != null) available.add(doubleAE)
                if (pool["B"] != null && pool["C"] != null) available.add(doubleBC)
                if (pool["B"] != null && pool["D"] != null) available.add(doubleBD)
                if (pool["B"] != null && pool["E"] != null) available.add(doubleBE)
                if (pool["C"] != null && pool["D"] != null) available.add(doubleCD)
                if (pool["C"] != null && pool["E"] != null) available.add(doubleCE)
                if (pool["D"] != null && pool["E"] != null) available.add(doubleDE)
                tile.elementType = available.random()
            }
            // The resolved pair sets the two colors in letter order, the first letter as
            // primaryColor; this runs after the random draw so a random tile gets the colors of
            // its drawn pair.
            when (tile.elementType) {
                doubleAB -> {
                    tile.primaryColor = eleA; tile.secondaryColor = eleB
                }
                doubleAC -> {
                    tile.primaryColor = eleA; tile.secondaryColor = eleC
                }
                doubleAD -> {
                    tile.primaryColor = eleA; tile.secondaryColor = eleD
                }
                doubleAE -> {
                    tile.primaryColor = eleA; tile.secondaryColor = eleE
                }
                doubleBC -> {
                    tile.primaryColor = eleB; tile.secondaryColor = eleC
                }
                doubleBD -> {
                    tile.primaryColor = eleB; tile.secondaryColor = eleD
                }
                doubleBE -> {
                    tile.primaryColor = eleB; tile.secondaryColor = eleE
                }
                doubleCD -> {
                    tile.primaryColor = eleC; tile.secondaryColor = eleD
                }
                doubleCE -> {
                    tile.primaryColor = eleC; tile.secondaryColor = eleE
                }
                doubleDE -> {
                    tile.primaryColor = eleD; tile.secondaryColor = eleE
                }
                else -> {}
            }
            // Every multi-color tile, fixed or random, starts with hitCount 2.
            tile.hitCount = 2
            tile
        }
        // --- Baby tiles ---
        babyA,
        babyB,
        babyC,
        babyD,
        babyE,
        randomBaby -> {
            // randomBaby is replaced by the tile's own randomBabyType() before convertToElement
            // runs, so the conversion always sees the final baby type.
            val tile = BabyElement(x, y, elementType, board)
            if (tile.elementType == randomBaby) {
                tile.elementType = tile.randomBabyType()
            }
            tile.convertToElement()
            tile
        }
        // --- Booster tiles ---
        bomb -> BombElement(x, y, elementType, board).apply {
            // Booster tiles get their magic from MagicFactory at creation; the magic type does not
            // always share the element's name, e.g. bomb gets bigBomb while horizontal and
            // vertical get magics of the same name.
            setElementAction(MagicFactory.createMagic(MagicType.bigBomb))
        }
        horizontal -> HorizontalExplodeTile(x, y, elementType, board).apply {
            setElementAction(MagicFactory.createMagic(MagicType.horizontal))
        }
        vertical -> VerticalBoosterElement(x, y, elementType, board).apply {
            setElementAction(MagicFactory.createMagic(MagicType.vertical))
        }
        // --- Special tiles ---
        tint -> PendingElement(x, y, elementType, board)
        mirror -> DynamicElement(x, y, elementType, board).apply {
            opened = false
            closed = false
            typeOverride = null
        }
        clone -> CloneElement(x, y, elementType, board)
        directL, directR, directLT, directRT -> {
            // Each fixed direction maps to the MagicType of the same name; the created magic is
            // both set as the element action and kept in magicInfo, and the nullable cast lets a
            // null magic through but throws ClassCastException for a non-directional one.
            val tile = DirectMagicElement(x, y, elementType, board)
            val magicType = when (tile.elementType) {
                directL -> MagicType.directL
                directLT -> MagicType.directLT
                directRT -> MagicType.directRT
                directR -> MagicType.directR
                else -> null
            }
            val action = MagicFactory.createMagic(magicType)
            tile.setElementAction(action)
            tile.magicInfo = action as DirectionalMagic?
            tile
        }
        ElementType.randomDirect -> {
            // The random direct tile draws one of the four directions with equal odds, then
            // follows the same mapping as the fixed directions.
            val tile = DirectMagicElement(x, y, elementType, board)
            val pool = Array<ElementType>()
            if (tile.elementType == ElementType.randomDirect) {
                pool.add(directL)
                pool.add(directLT)
                pool.add(directRT)
                pool.add(directR)
                tile.elementType = pool.random()
            }
            val magicType = when (tile.elementType) {
                directL -> MagicType.directL
                directLT -> MagicType.directLT
                directRT -> MagicType.directRT
                directR -> MagicType.directR
                else -> null
            }
            val action = MagicFactory.createMagic(magicType)
            tile.setElementAction(action)
            tile.magicInfo = action as DirectionalMagic?
            tile
        }
        // same gets the same magic type as boosterColor below, though the two build different
        // element classes.
        same -> HelperElement(x, y, elementType, board).apply {
            setElementAction(MagicFactory.createMagic(MagicType.same))
        }
        barrier -> BarrierEffectElement(x, y, elementType, board)
        ElementType.barrierStone -> StoneElement(x, y, elementType, board)
        ElementType.feather -> FeatherExplodeTile(x, y, elementType, board)
        incr1, decr1, ElementType.randomIncrDecr -> {
            // randomIncrDecr becomes incr1 or decr1 with equal odds; the magic built for the final
            // type is kept in magicInfo as TypedMagic.
            val tile = MagicCounterElement(x, y, elementType, board)
            if (tile.elementType == ElementType.randomIncrDecr) {
                val pool = Array<ElementType>()
                pool.add(incr1)
                pool.add(decr1)
                tile.elementType = pool.random()
            }
            val magicType = when (tile.elementType) {
                incr1 -> MagicType.incr1
                decr1 -> MagicType.decr1
                else -> null
            }
            val action = MagicFactory.createMagic(magicType)
            tile.setElementAction(action)
            tile.magicInfo = action as TypedMagic?
            tile
        }
        // incr5 starts with a pendingCount of 5 as well as its incr5 magic.
        incr5 -> BubbleBurstTile(x, y, elementType, board).apply {
            setElementAction(MagicFactory.createMagic(MagicType.incr5))
            pendingCount = 5
        }
        // vortex starts with 3 remaining hits and has its rotation loop started as soon as it is
        // created.
        vortex -> CountdownElement(x, y, elementType, board).apply {
            remainingHits = 3; startRotationLoop()
        }
        wheel -> BasicElement(x, y, elementType, board)
        rotateboss -> RotateBossElement(x, y, elementType, board)
        helper3 -> HelperTile(x, y, elementType, board).apply {
            setElementAction(MagicFactory.createMagic(MagicType.common))
        }
        // threeEye starts with its counter at 3.
        threeEye -> StaticElement(x, y, elementType, board).apply { counter = 3 }
        bubbleProducerL, bubbleProducerR, ElementType.randomBubbleProducer -> {
            // The random bubble producer takes the left or right type from
            // MathUtils.randomBoolean, about 50/50; the check uses the requested type, not the
            // tile's field.
            val tile = SecondBarrierElement(x, y, elementType, board)
            if (elementType == ElementType.randomBubbleProducer) {
                tile.elementType = if (MathUtils.randomBoolean()) {
                    bubbleProducerL
                } else {
                    bubbleProducerR
                }
            }
            tile
        }
        broom -> QueuedElement(x, y, elementType, board)
        // beehive, randomHelper and helper3 all get a common magic, each on a different element
        // class.
        beehive -> RegisteredElement(x, y, elementType, board).apply {
            setElementAction(MagicFactory.createMagic(MagicType.common))
        }
        randomHelper -> RandomHelperElement(x, y, elementType, board).apply {
            setElementAction(MagicFactory.createMagic(MagicType.common))
        }
        jar -> BarrierElement(x, y, elementType, board)
        helperBottle -> HelperMoveTile(x, y, elementType, board)
        boosterBomb -> BoosterBombElement(x, y, elementType, board).apply {
            setElementAction(MagicFactory.createMagic(MagicType.bomb))
        }
        // boosterVertical is built as HorizontalBoosterElement2 with a bigVertical magic, and
        // boosterHorizontal as HorizontalBoosterElement with bigHorizontal; the magic type follows
        // the element type, not the class name.
        boosterVertical -> HorizontalBoosterElement2(x, y, elementType, board).apply {
            setElementAction(MagicFactory.createMagic(MagicType.bigVertical))
        }
        boosterHorizontal -> HorizontalBoosterElement(x, y, elementType, board).apply {
            setElementAction(MagicFactory.createMagic(MagicType.bigHorizontal))
        }
        boosterColor -> ColorBoosterElement(x, y, elementType, board).apply {
            setElementAction(MagicFactory.createMagic(MagicType.same))
        }
        // vortexBomb starts with pulseCount 0.
        vortexBomb -> FadingElement(x, y, elementType, board).apply { pulseCount = 0 }
        cryolite -> HelperElement2(x, y, elementType, board)
        cryolite2 -> FrozenElement(x, y, elementType, board)
        key -> {
            // A key tile needs an integer unionNumbers; like the "n" union covering above, a
            // missing or non-numeric value throws NumberFormatException out of this function, and
            // the same number is also read by that overlay when both are present.
            val num = Integer.parseInt(props["unionNumbers"])
            val tile = KeyElement(x, y, elementType, board)
            tile.unionNumber = num
            tile
        }
        fan -> FanExplodeTile(x, y, elementType, board)
        soap -> SoapBubbleElement(x, y, elementType, board)
        circle -> SoapBubbleVariantElement(x, y, elementType, board)
        bubbleMachine -> BarrierElement2(x, y, elementType, board)
        else -> throw NullPointerException()
    }

    // Initialize the element before its layers are attached
    element.initOverlay()

    // ── Wire overlay layers onto the element ──

    helperOverlay?.let {
        // Each overlay is stored in a field of the element whose name differs from the overlay's
        // own, here helperLink, and given back-references to the element and to the element's
        // gameScreen.
        element.helperLink = it; it.board = element; it.actor = element.gameScreen
        val ls = element.gameScreen.levelState
    }
    shieldOverlay?.let {
        // The switch overlay receives only the element as its tile, with no screen reference.
        element.shieldEffect = it; it.tile = element; val ls = element.gameScreen.levelState
    }
    freezeMaskOverlay?.let {
        // The mask overlay uses owner and screen as its back-reference fields instead of board and
        // actor.
        element.freezeEffect = it; it.owner = element; it.screen = element.gameScreen
        val ls = element.gameScreen.levelState
    }
    boardFrozenOverlay?.let {
        // The FrozenEffect goes into platformEffect, and the FlyingEffect below into helperEffect.
        element.platformEffect = it; it.board = element; it.actor = element.gameScreen
        val ls = element.gameScreen.levelState
    }
    boardRotatedOverlay?.let {
        element.helperEffect = it; it.board = element; it.actor = element.gameScreen
        val ls = element.gameScreen.levelState
    }
    boardEnclosedOverlay?.let {
        // The CoveringEffect is stored as comboEffect.
        element.comboEffect = it; it.board = element; it.actor = element.gameScreen
        val ls = element.gameScreen.levelState
    }
    boardLockedOverlay?.let {
        // The LockEffect is stored as sparkEffect.
        element.sparkEffect = it; it.board = element; it.actor = element.gameScreen
        val ls = element.gameScreen.levelState
    }
    boardLockedOverlay?.let {
        element.sparkEffect = it; it.board = element; it.actor = element.gameScreen
        val ls = element.gameScreen.levelState
    }
    frozenProducerOverlay?.let {
        // The FrozenProducer goes into skeletonEffect and the CoveringProducer below into
        // auraEffect; since only one producer can exist per tile, at most one of these two fields
        // is set here.
        element.skeletonEffect = it; it.board = element; it.actor = element.gameScreen
        val ls = element.gameScreen.levelState
    }
    honeyProducerOverlay?.let {
        element.auraEffect = it; it.board = element; it.actor = element.gameScreen
        val ls = element.gameScreen.levelState
    }
    wingOverlay?.let {
        // The wing overlay lands in rotatingEffect with tile and screen as its back-references.
        element.rotatingEffect = it; it.tile = element; it.screen = element.gameScreen
        val ls = element.gameScreen.levelState
    }
    chameleonOverlay?.let {
        // The chameleon overlay is stored as orbitEffect.
        element.orbitEffect = it; it.board = element; it.actor = element.gameScreen
        val ls = element.gameScreen.levelState
    }
    unionPairOverlay?.let {
        // The union covering goes into pairLink, linked to both the element and its screen.
        element.pairLink = it; it.tile = element
        it.screen = element.gameScreen; val ls = element.gameScreen.levelState
    }
    honeyStackOverlay?.let {
        // The stacked covering is stored as overlayEffect.
        element.overlayEffect = it; it.board = element
        it.actor = element.gameScreen; val ls = element.gameScreen.levelState
    }
    converterSlotOverlay?.let {
        // The converter slot goes into glowEffect and gets only the element as its board, with no
        // screen reference.
        element.glowEffect = it; it.board = element; val ls = element.gameScreen.levelState
    }

    // Overlays whose key was absent leave their element fields untouched by this function.
    return element
}

/**
 * Resolves an element type from the level's element chance table.
 */
@JvmStatic fun pickRandomElementType(chance: Map<String, Int>): ElementType? {
    // The whole chance map goes to GameHelpers.pickWeighted and its result is cast to a nullable
    // String key, then resolved through getElementType; createElement treats a null result here as
    // no element for the cell.
    val key = kotlin.jvm.internal.GameHelpers.pickWeighted(chance) as String?
    return getElementType(key)
}
}
