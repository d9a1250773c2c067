/*
 * Builds a LevelDataDefinition from level data that subclasses supply through override hooks.
 * getLevelData records the level and file path, then read calls prepare and loads each grid layer,
 * the sequence list and the property map. read parses the property strings into scores, chances,
 * partners and row/count settings, and merges all layers into one map per cell. It builds the pass
 * condition last, because that step reads the property map, the sequence list, the element layer
 * and the grid size, all set earlier in read. The base hooks return null, so a subclass must
 * override at least initPropertyMap and loadLayerDatas.
 */
package com.fenvabex.match3.utils

import app.tasks.TimeFormat
import com.badlogic.gdx.math.GridPoint2
import com.fenvabex.match3.core.entity.LevelDataDefinition
import com.fenvabex.match3.core.entity.PassCondition
import com.fenvabex.match3.core.entity.RowCount
import com.fenvabex.match3.core.entity.TargetPair
import com.fenvabex.match3.core.enums.ElementType
import com.fenvabex.match3.core.enums.PassConditionType

abstract class LevelDataReader2 {

    companion object {
        /**
         * getTypeCount treats an element equal to NULL the same as a missing one when counting
         * bubbles.
         */
        const val NULL = ""

        const val TILE_SET_NUMBERS = "numbers"
        const val TILE_SET_MAGICS = "magics"
        const val TILE_SET_ELEMENTS = "elements"

        /**
         * Keys looked up in propertyMap. Each value is a string, parsed where it is used.
         */
        const val MOVE = "move"
        const val TARGET = "target"
        const val SCORES = "scores"
        const val CHANCE = "chance"
        const val PARTNER = "partner"
        const val HELPER_CHANCE = "helperChance"
        const val LOOP = "loop"
        const val BAD_BUBBLE_COUNT = "badBubbleCount"
        const val BAD_BUBBLE = "badBubble"
        const val BOSS_AVG_JUMP_ROWS = "bossAvgJumpRows"

        @JvmStatic
        fun num2Str(i: Int): String {
            // The branch is chosen by size: 1000 and up goes to TimeFormat.format, 100 to 999 gets
            // prefix "0", 10 to 99 gets "00", and anything below 10, including zero and negatives,
            // gets "000". For example, 42 takes the "00" branch.
            return if (i >= 1000) {
                TimeFormat.format(i)
            } else if (i >= 100) {
                android.support.v4.media.TextUtil.withPrefix(i, "0")
            } else if (i >= 10) {
                android.support.v4.media.TextUtil.withPrefix(i, "00")
            } else {
                android.support.v4.media.TextUtil.withPrefix(i, "000")

            }
        }

        const val TYPE = "type"
        /**
         * Read in read as "rows,count", like HELPER_CHANCE.
         */
        const val BABY_CHANCE = "babyChance"

    }

    /**
     * Set by getLevelData before read runs and copied onto the result afterwards.
     */
    @JvmField
    var level: Int = 0
    /**
     * Assigned in read from initPropertyMap. Any access before read throws, because the property
     * is lateinit.
     */
    protected lateinit var propertyMap: Map<String, String>

    protected lateinit var mappingMap: Map<Int, String>
    /**
     * The layer maps are keyed by GridPoint2(col, row) and filled by read. The cell loop
     * dereferences every one of them with !!, so each loader must return a map, even an empty one.
     */
    protected var elementsData: Map<GridPoint2, String>? = null
    protected var frozensData: Map<GridPoint2, String>? = null
    protected var coveringsData: Map<GridPoint2, String>? = null
    protected var switchsData: Map<GridPoint2, String>? = null
    protected var masksData: Map<GridPoint2, String>? = null
    protected var seqsList: List<String>? = null
    /**
     * Must be set in prepare, because read copies them into sizeX and sizeY right after calling
     * it. They bound every grid scan, and a zero value means no cells are visited.
     */
    protected var width: Int = 0
    protected var height: Int = 0
    @JvmField
    var filePath: String? = null
    /**
     * Holds three star thresholds parsed from the "scores" property.
     */
    protected lateinit var starScores: IntArray
    protected var flyingsData: Map<GridPoint2, String>? = null
    protected var locksData: Map<GridPoint2, String>? = null
    protected var helpersData: Map<GridPoint2, String>? = null
    protected var producersData: Map<GridPoint2, String>? = null
    protected var wingsData: Map<GridPoint2, String>? = null
    protected var chameleonsData: Map<GridPoint2, String>? = null
    protected var unionCoveringsData: Map<GridPoint2, String>? = null
    protected var unionNumbersData: Map<GridPoint2, String>? = null
    protected var dynamicCoveringsData: Map<GridPoint2, String>? = null
    protected var convertersData: Map<GridPoint2, String>? = null
    protected var layerNames: List<String>? = null

    open fun loadLayerName(): List<String>? {
        return null
    }

    /**
     * level and filePath are set before read so the subclass hooks it calls can use them. The
     * level is written onto the result after read finishes.
     */
    open fun getLevelData(level: Int): LevelDataDefinition {
        this.level = level
        this.filePath = getLevelFilePath()
        val levelData = read()
        levelData.level = level
        return levelData
    }

    /**
     * Runs first in read. This is where a subclass should set width and height.
     */
    open fun prepare() {

    }

    open fun getLevelFilePath(): String? {
        return null
    }


    /**
     * The move limit comes from "move". When that key is absent, it falls back to the number of
     * sequences, so seqsList must then be non-null. The target must be "type:count" with a colon,
     * or indexing the second part fails. For example, "T:12" yields TargetPair(T, 12).
     */
    private fun buildPasscondition(): PassCondition {
        val condition = PassCondition()
        if (propertyMap[MOVE] != null) {
            condition.moveLimit = Integer.parseInt(propertyMap[MOVE].toString())
        } else {
            condition.moveLimit = seqsList!!.size
        }
        //目标
        val targetStr = propertyMap[TARGET].toString().split(":")
        val targetType = targetStr[0]
        val countOrAll = targetStr[1]
        condition.passConditionType = PassConditionType.getType(targetType)
        // "all" must match exactly, and the count is then taken from the grid. For any type other
        // than the four handled by getTypeCount, "all" gives 0.
        val targeCount = if ("all" == countOrAll) {
            getTypeCount(targetType)
        } else {
            countOrAll.toInt()
        }
        condition.targetPair = TargetPair(targetType, targeCount)
        return condition
    }

    /**
     * Scans every cell of the element layer. allBubbles counts cells whose element is neither null
     * nor NULL. saveBabies counts cells whose element string contains any baby code, and wheel
     * counts those containing the rotateboss code. Each cell counts at most once, because matching
     * uses substring contains. findPath always gives 1, and other codes give 0.
     */
    private fun getTypeCount(code: String): Int {
        var count = 0
        if (PassConditionType.allBubbles.type == code) {
            for (row in 0 until height) {
                for (col in 0 until width) {
                    val key = GridPoint2(col, row)
                    //element
                    val element = elementsData!![key]
                    if (!(element == null || element == NULL)) {
                        count++
                    }
                }
            }
        } else if (PassConditionType.findPath.type == code) {
            count = 1
        } else if (PassConditionType.saveBabies.type == code) {
            count = 0
            for (row in 0 until height) {
                for (col in 0 until width) {
                    val key = GridPoint2(col, row)
                    //element
                    val element = elementsData!![key]
                    if (element != null
                            && (element.contains(ElementType.babyA.code)
                                    || element.contains(ElementType.babyB.code)
                                    || element.contains(ElementType.babyC.code)
                                    || element.contains(ElementType.babyD.code)
                                    || element.contains(ElementType.babyE.code)
                                    || element.contains(ElementType.randomBaby.code))
                    ) {
                        count++
                    }
                }
            }
        } else if (PassConditionType.wheel.type == code) {
            count = 0
            for (row in 0 until height) {
                for (col in 0 until width) {
                    val key = GridPoint2(col, row)
                    //element
                    val element = elementsData!!.get(key)
                    if (element != null && element.contains(ElementType.rotateboss.code)) {
                        count++
                    }
                }
            }
        }

        return count
    }

    /**
     * The steps run in a fixed order: prepare, size, layers, sequences, properties, per-cell
     * merge, then pass condition. Moving buildPasscondition earlier would make it read unset
     * state.
     */
    open fun read(): LevelDataDefinition {

        prepare()

        val levelData = LevelDataDefinition()

        levelData.sizeX = width
        levelData.sizeY = height

        elementsData = loadLayerDatas("elements")
        frozensData = loadLayerDatas("frozens")
        coveringsData = loadLayerDatas("coverings")
        switchsData = loadLayerDatas("switchs")
        masksData = loadLayerDatas("masks")
        flyingsData = loadLayerDatas("flyings")
        locksData = loadLayerDatas("locks")
        helpersData = loadLayerDatas("helpers")
        producersData = loadLayerDatas("producers")
        wingsData = loadLayerDatas("wings")
        chameleonsData = loadLayerDatas("chameleons")
        unionCoveringsData = loadLayerDatas("unionCoverings")
        unionNumbersData = loadLayerDatas("unionNumbers")
        dynamicCoveringsData = loadLayerDatas("dCoverings")
        convertersData = loadLayerDatas("converters")

        seqsList = loadSeqsList()


        // "scores" must hold at least three comma-separated integers. For example, "100,250,400"
        // gives [100, 250, 400], and any extra values are ignored.
        val inits = IntArray(3)
        propertyMap = initPropertyMap()!!
        val scores = propertyMap[SCORES].toString().split(",")
        inits[0] = scores[0].toInt()
        inits[1] = scores[1].toInt()
        inits[2] = scores[2].toInt()
        starScores = inits

        // Fills the definition's own elementChance map in place. For example, "A:30,B:15," gives
        // A→30 and B→15. The trailing empty piece is dropped, and each remaining piece must have a
        // colon and an integer.
        var chaneceMap = levelData.elementChance
        //ChanceRead
        val chanceStr = propertyMap[CHANCE]
        if (!chanceStr.isNullOrEmpty()) {
            val chances = chanceStr!!.trim().split(",").dropLastWhile { it.isEmpty() }
            chances.forEach {
                val temp = it.split(":")
                chaneceMap.put(temp[0].trim(), temp[1].trim().toInt())
            }
        } else {
            //没有配置，则按配置的元素设定默认值 20
            loadLayerDatas("elements")!!.values.forEach {
                // With no chance property, the element layer is loaded a second time. Each value
                // found in "ABCDE" gets chance 20 once; for example, "B" maps to 20. Entries
                // already in the map are kept.
                if (it != null && ("ABCDE").contains(it))
                    if (!chaneceMap.containsKey(it)) {
                        chaneceMap.put(it, 20)
                    }
            }
        }

        //Partner
        var partnerMap = levelData.partnerMap
        val partnerStr = propertyMap[PARTNER]
        if (!partnerStr.isNullOrEmpty()) {
            val chances = partnerStr!!.trim().split(",").dropLastWhile { it.isEmpty() }
            chances.forEach {
                val temp = it!!.split(":")
                partnerMap.put(temp[0].trim(), temp[1].trim().toInt())
            }
        }

        //Helper Chance
        if (propertyMap[HELPER_CHANCE] != null) {
            // "3,1" gives rows 3 and count 1. When the key is missing, helperChance stays as
            // LevelDataDefinition left it.
            val helpChance = propertyMap[HELPER_CHANCE].toString().split(",")
            val rowCount = RowCount()
            rowCount.rows = helpChance[0].toInt()
            rowCount.count = helpChance[1].toInt()
            levelData.helperChance = rowCount
        }
        //Baby Chance
        if (propertyMap[BABY_CHANCE] != null) {
            // Parsed the same way as helper chance, into babyChance.
            val babyChance = propertyMap[BABY_CHANCE].toString().split(",")
            val rowCount = RowCount()
            rowCount.rows = babyChance[0].toInt()
            rowCount.count = babyChance[1].toInt()
            levelData.babyChance = rowCount
        }

        // Every cell in width × height gets an entry, even an empty one. The inner keys are the
        // same layer names passed to loadLayerDatas.
        val mapData = HashMap<GridPoint2, HashMap<String, String>>()

        var haveFeather = false
        var haveSoap = false

        // All fifteen layer maps are read with !!, so a null from any loader throws here.
        for (row in 0 until height) {
            for (col in 0 until width) {
                val key = GridPoint2(col, row)
                val hm = HashMap<String, String>()
                //element
                val element = elementsData!![key]
                //frozen
                val frozenElement = frozensData!![key]
                //covering
                val coveringElement = coveringsData!![key]
                //switch
                val switchElement = switchsData!![key]
                //mask
                val maskElement = masksData!![key]
                //flying
                val flyingElement = flyingsData!![key]
                //lock
                val lockElement = locksData!![key]
                //helper
                val helperElement = helpersData!![key]
                //producer
                val producerElement = producersData!![key]
                //wing
                val wingsElement = wingsData!![key]
                //chameleonsElement
                val chameleonsElement = chameleonsData!![key]
                //unionCoverings
                val unionCoveringsDataElement = unionCoveringsData!![key]
                //unionNumbers
                val unionNumbersDataElement = unionNumbersData!![key]
                //dynamicCoverings
                val dCoveringsDataElement = dynamicCoveringsData!![key]
                //converter
                val converterElement = convertersData!![key]

                if (element != null) {
                    hm.put("elements", element)
                    // Feather and soap are detected by exact equality, unlike the substring checks
                    // in getTypeCount.
                    if (ElementType.feather.code == element) {
                        haveFeather = true
                    } else if (ElementType.soap.code == element) {
                        haveSoap = true
                    }
                }
                // A layer is added only where it has a value, so a missing key in a cell map means
                // that layer is empty there.
                if (frozenElement != null) hm.put("frozens", frozenElement)
                if (coveringElement != null) hm.put("coverings", coveringElement)
                if (switchElement != null) hm.put("switchs", switchElement)
                if (maskElement != null) hm.put("masks", maskElement)
                if (flyingElement != null) hm.put("flyings", flyingElement)
                if (lockElement != null) hm.put("locks", lockElement)
                if (helperElement != null) hm.put("helpers", helperElement)
                if (producerElement != null) hm.put("producers", producerElement)
                if (wingsElement != null) hm.put("wings", wingsElement)
                if (chameleonsElement != null) hm.put("chameleons", chameleonsElement)
                if (unionCoveringsDataElement != null) hm.put("unionCoverings", unionCoveringsDataElement)
                if (unionNumbersDataElement != null) hm.put("unionNumbers", unionNumbersDataElement)
                if (dCoveringsDataElement != null) hm.put("dCoverings", dCoveringsDataElement)
                if (converterElement != null) hm.put("converters", converterElement)

                mapData.put(key, hm)
            }
        }

        // These three settings are optional integers. A non-numeric value makes parseInt throw
        // NumberFormatException.
        if (propertyMap[LOOP] != null) {
            levelData.loop = Integer.parseInt(propertyMap[LOOP].toString())
        }
        if (propertyMap[BAD_BUBBLE_COUNT] != null) {
            levelData.badBubbleCount = Integer.parseInt(propertyMap[BAD_BUBBLE_COUNT].toString())
        }
        if (propertyMap[BOSS_AVG_JUMP_ROWS] != null) {
            levelData.bossAvgJumpRows = Integer.parseInt(propertyMap[BOSS_AVG_JUMP_ROWS].toString())
        }


        if (propertyMap[BAD_BUBBLE] != null) {
            val badBubble = propertyMap[BAD_BUBBLE]
            val badBubbleContext = HashMap<String, String>()
            // Codes are split on "|". Each known letter is filed under its layer name, and
            // anything else goes under "elements". c, d and e share "switchs", and i and j share
            // "producers", so a later code overwrites an earlier one. For example, "a|c|e|X" gives
            // frozens=a, switchs=e, elements=X.
            val badBubbles: Array<String> = if (badBubble!!.contains("|")) {
                badBubble.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            } else {
                arrayOf(badBubble)
            }
            for (bb in badBubbles) {
                if ("a" == bb) badBubbleContext["frozens"] = bb
                else if ("b" == bb) badBubbleContext["coverings"] = bb
                else if ("c" == bb) badBubbleContext["switchs"] = bb
                else if ("d" == bb) badBubbleContext["switchs"] = bb
                else if ("e" == bb) badBubbleContext["switchs"] = bb
                else if ("k" == bb) badBubbleContext["masks"] = bb
                else if ("f" == bb) badBubbleContext["flyings"] = bb
                else if ("g" == bb) badBubbleContext["locks"] = bb
                else if ("h" == bb) badBubbleContext["helpers"] = bb
                else if ("j" == bb) badBubbleContext["producers"] = bb
                else if ("i" == bb) badBubbleContext["producers"] = bb
                else if ("l" == bb) badBubbleContext["wings"] = bb
                else if ("m" == bb) badBubbleContext["chameleons"] = bb
                else if ("p" == bb) badBubbleContext["dCoverings"] = bb
                else badBubbleContext["elements"] = bb

            }
            levelData.badBubbleContext = badBubbleContext
        }

        levelData.dataMap = mapData
        levelData.seqsList = seqsList
        levelData.starScores = starScores

        levelData.isHaveFeatherElement = haveFeather
        levelData.isHaveSoapElement = haveSoap
        // Built after seqsList, propertyMap and elementsData are set, since buildPasscondition and
        // getTypeCount read all three.
        levelData.passCondition = buildPasscondition()
        // Loaded last, so loadLayerName may rely on anything read has already loaded.
        layerNames = loadLayerName()
        levelData.layerNames = layerNames
        return levelData
    }

    /**
     * Must be overridden to return a map, because read asserts the result non-null.
     */
    open fun initPropertyMap(): Map<String, String>? {
        return null
    }

    /**
     * Called once per layer name in read, and a second time for "elements" when there is no chance
     * property.
     */
    open fun loadLayerDatas(layerName: String): Map<GridPoint2, String>? {
        return null
    }

    /**
     * May return null only when the property map has "move". Otherwise buildPasscondition needs
     * its size.
     */
    open fun loadSeqsList(): List<String>? {
        return null
    }

}
