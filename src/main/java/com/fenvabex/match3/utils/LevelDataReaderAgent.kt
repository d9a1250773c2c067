/*
 * Builds a LevelDataDefinition for a numbered level by reading a Tiled map file through
 * DefaultTiledMapDefinitionReader. It turns the map's properties and layer cells into star scores,
 * spawn weights, optional rules and a pass condition. getLevelData does all parsing in one pass
 * and then calls postProcess. For baby-saving levels, postProcess repeats the rows from y = 0
 * upward and then adds or removes babies to match the target; boss levels get row repetition only,
 * and every level then gets random helpers. These steps edit the per-cell context maps in the
 * definition's dataMap in place, so order matters: rows are copied, and sizeY is raised, before
 * babies and helpers are placed.
 */
package com.fenvabex.match3.utils

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.utils.Array
import com.fenvabex.entities.TiledMapDefinition
import com.fenvabex.match3.core.entity.LevelDataDefinition
import com.fenvabex.match3.core.entity.PassCondition
import com.fenvabex.match3.core.entity.RowCount
import com.fenvabex.match3.core.entity.TargetPair
import com.fenvabex.match3.core.enums.ElementType
import com.fenvabex.match3.core.enums.PassConditionType
import app.log.Logger2
import kotlin.jvm.internal.GameHelpers

/**
 * Holds no state; all work goes through the static companion functions, so nothing needs to be
 * created or reset between calls.
 */
class LevelDataReaderAgent {

  companion object {
    @JvmStatic
    fun getLevelData(level: Int): LevelDataDefinition {
      val resolver = InternalFileHandleResolver()
      // Level numbers are zero-padded to four digits
      val filePath = if (level >= 1000) {
        "map/level_" + level + ".tmx"
      } else if (level >= 100) {
        "map/level_0" + level + ".tmx"
      } else if (level >= 10) {
        "map/level_00" + level + ".tmx"
      } else {
        "map/level_000" + level + ".tmx"
      }
      val definition = LevelDataDefinition()
      val starScores =  IntArray(3)
      // The resolver and path are assigned before buildDefinition is called.
      val builder: TiledMapDefinitionReader = DefaultTiledMapDefinitionReader()
      builder.resolver = resolver
      builder.mapPath = filePath
      val tiledMapDefinition: TiledMapDefinition
      try {
        tiledMapDefinition = builder.buildDefinition()
      } catch (e: Exception) {
        e.printStackTrace()
        Logger2.error(
          "getLevelData() - Level file error,filePath=" +
          filePath + ",e=" + e.toString())
        // Rethrowing means no partial definition is ever returned; the stack trace and log line
        // are the only trace left here.
        throw e
      }
      definition.sizeX = tiledMapDefinition.sizeX
      definition.sizeY = tiledMapDefinition.sizeY
      definition.layerNames = tiledMapDefinition.layerNames
      val mapProperties = tiledMapDefinition.propertyMap
      // At least three comma-separated integers are needed, with no spaces, because parts are not
      // trimmed before parseInt. For example, "100,200,300" gives starScores [100, 200, 300]; any
      // parts after the third are ignored.
      val scores = mapProperties["scores"]!!.toString().split(",")
      starScores[0] = Integer.parseInt(scores[0])
      starScores[1] = Integer.parseInt(scores[1])
      starScores[2] = Integer.parseInt(scores[2])
      val elementChance = definition.elementChance
      val chance = mapProperties["chance"]
      // The chance format is code:weight pairs. "A:30,B:10," yields A→30 and B→10: the trailing
      // empty entry is dropped and each side is trimmed. An empty entry in the middle would still
      // fail at nums[1].
      if (GameHelpers.hasText(chance)) {
        for (item in chance!!.trim().split(",").dropLastWhile { it.isEmpty() }) {
          val nums = item.split(":")
          elementChance.put(nums[0].trim(), Integer.parseInt(nums[1].trim()))
        }
      } else {
        // Without a chance property, every distinct non-empty element code that occurs inside the
        // string "ABCDE" gets weight 20. The containsKey test keeps the first insertion per code.
        for (code in tiledMapDefinition.getLayerData("elements").values) {
          if (code != null && code.isNotEmpty() && "ABCDE".contains(code) && !elementChance.containsKey(code)) {
            elementChance.put(code, 20)
          }
        }
      }
      val partnerMap = definition.partnerMap
      val partner = mapProperties["partner"]
      // Same code:number pair format as chance. When the property is absent or blank, partnerMap
      // keeps whatever LevelDataDefinition starts it with.
      if (GameHelpers.hasText(partner)) {
        for (item in partner!!.trim().split(",").dropLastWhile { it.isEmpty() }) {
          val nums = item.split(":")
          partnerMap.put(nums[0].trim(), Integer.parseInt(nums[1].trim()))
        }
      }
      // The format is "rows,count". For example, "5,2" means that processRandomHelpers later gives
      // up to 2 cells a helper in each full block of 5 rows.
      if (mapProperties["helperChance"] != null) {
        val helperInfos = mapProperties["helperChance"].toString().split(",")
        val helperChance = RowCount()
        helperChance.rows = Integer.parseInt(helperInfos[0])
        helperChance.count = Integer.parseInt(helperInfos[1])
        definition.helperChance = helperChance
      }
      if (mapProperties["babyChance"] != null) {
        val babyInfos = mapProperties["babyChance"].toString().split(",")
        val babyChance = RowCount()
        babyChance.rows = Integer.parseInt(babyInfos[0])
        babyChance.count = Integer.parseInt(babyInfos[1])
        definition.babyChance = babyChance
      }
      // Each flag is set only when some elements cell equals the feather or soap code exactly;
      // codes that merely contain it do not count.
      var haveFeatherElement = false
      var haveSoapElement = false
      for (y in 0 until tiledMapDefinition.sizeY) {
        for (x in 0 until tiledMapDefinition.sizeX) {
          val code = tiledMapDefinition.getLayerValue(x, y, "elements")
          if (code != null) {
            if (ElementType.feather.code.equals(code)) {
              haveFeatherElement = true
            } else if (ElementType.soap.code.equals(code)) {
              haveSoapElement = true
            }
          }
        }
      }
      if (mapProperties["loop"] != null) {
        definition.loop = Integer.parseInt(mapProperties["loop"].toString())
      }
      if (mapProperties["badBubbleCount"] != null) {
        definition.badBubbleCount = Integer.parseInt(mapProperties["badBubbleCount"].toString())
      }
      if (mapProperties["bossAvgJumpRows"] != null) {
        definition.bossAvgJumpRows = Integer.parseInt(mapProperties["bossAvgJumpRows"].toString())
      }
      // Pipe-separated codes are sorted into context layer names. Each layer name keeps only the
      // last code that maps to it: "c|d" leaves switchs = "d". "a|g" gives frozens = "a" and locks
      // = "g". Any unlisted code is stored under "elements".
      val badBubble = mapProperties["badBubble"]
      if (badBubble != null) {
        val badBubbleContext = HashMap<String, String>()
        val badBubbleCodes = if (badBubble.contains("|")) {
          badBubble.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
        } else {
          listOf(badBubble)
        }
        for (code in badBubbleCodes) {
          if ("a" == code) {
            badBubbleContext["frozens"] = code
          } else if ("b" == code) {
            badBubbleContext["coverings"] = code
          } else if ("c" == code || "d" == code || "e" == code) {
            badBubbleContext["switchs"] = code
          } else if ("k" == code) {
            badBubbleContext["masks"] = code
          } else if ("f" == code) {
            badBubbleContext["flyings"] = code
          } else if ("g" == code) {
            badBubbleContext["locks"] = code
          } else if ("h" == code) {
            badBubbleContext["helpers"] = code
          } else if ("j" == code || "i" == code) {
            badBubbleContext["producers"] = code
          } else if ("l" == code) {
            badBubbleContext["wings"] = code
          } else if ("m" == code) {
            badBubbleContext["chameleons"] = code
          }  else if ("p" == code) {
            badBubbleContext["dCoverings"] = code
          } else {
            badBubbleContext["elements"] = code
          }
        }
        definition.badBubbleContext = badBubbleContext
      }
      // Sequence values are gathered from the highest y down to 0, left to right within each row;
      // cells without a seqs value are skipped. The list order is therefore row-major from y =
      // sizeY - 1.
      val seqList = ArrayList<String>()
      for (y in tiledMapDefinition.sizeY - 1 downTo 0) {
        for (x in 0 until tiledMapDefinition.sizeX) {
          val seq = tiledMapDefinition.getLayerValue(x, y, "seqs")
          if (seq != null) {
            seqList.add(seq)
          }
        }
      }
      definition.dataMap = tiledMapDefinition.dataMap
      definition.seqsList = seqList
      definition.starScores = starScores
      definition.isHaveFeatherElement = haveFeatherElement
      definition.isHaveSoapElement = haveSoapElement
      val mProp = tiledMapDefinition.propertyMap
      val passCondition = PassCondition()
      // Without an explicit move property, the move limit equals the number of collected seqs
      // cells.
      if (mProp["move"] != null) {
        passCondition.moveLimit = Integer.parseInt(mProp["move"].toString())
      } else {
        passCondition.moveLimit = seqList.size
      }
      // The target property has the form type:count. The first part picks the PassConditionType
      // through getType. The second part is either an integer, so "x:12" gives count 12, or the
      // word "all", in which case the count is derived from the elements layer below.
      val tsStr = mProp["target"]!!.toString().split(":")
      val t = tsStr[0]
      val s = tsStr[1]
      passCondition.passConditionType = PassConditionType.getType(t)
      var totalScore = 0
      if ("all" == s) {
        GridPoint2()
        val width = tiledMapDefinition.sizeX
        val height = tiledMapDefinition.sizeY
        // "all" is resolved per type. allBubbles counts every non-empty elements cell; findPath
        // always uses 1. saveBabies counts cells whose code contains any baby code, and wheel
        // counts cells containing the rotateboss code. Any other type with "all" leaves the count
        // at 0.
        if (PassConditionType.allBubbles.type == t) {
          for (y in 0 until height) {
            for (x in 0 until width) {
              val code = tiledMapDefinition.getLayerValue(x, y, "elements")
              if (code != null && !code.equals("")) {
                totalScore++
              }
            }
          }
        } else if (PassConditionType.findPath.type == t) {
          totalScore = 1
        } else if (PassConditionType.saveBabies.type == t) {
          for (y in 0 until height) {
            for (x in 0 until width) {
              val code = tiledMapDefinition.getLayerValue(x, y, "elements")
              if (code != null && (code.contains(ElementType.babyA.code)
                  || code.contains(ElementType.babyB.code)
                  || code.contains(ElementType.babyC.code)
                  || code.contains(ElementType.babyD.code)
                  || code.contains(ElementType.babyE.code)
                  || code.contains(ElementType.randomBaby.code))) {
                totalScore++
              }
            }
          }
        } else if (PassConditionType.wheel.type == t) {
          for (y in 0 until height) {
            for (x in 0 until width) {
              val code = tiledMapDefinition.getLayerValue(x, y, "elements")
              if (code != null && code.contains(ElementType.rotateboss.code)) {
                totalScore++
              }
            }
          }
        }
      } else {
        totalScore = Integer.parseInt(s)
      }
      passCondition.targetPair = TargetPair(t, totalScore)
      definition.passCondition = passCondition
      definition.level = level
      // Must run after passCondition, babyChance, helperChance and loop are set, because the
      // post-processing steps read the target count and these settings.
      postProcess(definition)
      return definition
    }

    /**
     * True only when the cell's elements entry equals one of the five baby codes or randomBaby
     * exactly. A null context map gives false.
     */
    private fun isBaby(dc: MutableMap<String, String?>?): Boolean {
      if (dc != null) {
        val code = dc["elements"]
        if (code != null && (ElementType.babyA.code.equals(code) || ElementType.babyB.code.equals(code)
          || ElementType.babyC.code.equals(code) || ElementType.babyD.code.equals(code)
          || ElementType.babyE.code.equals(code) || ElementType.randomBaby.code.equals(code))) {
          return true
        }
      }
      return false
    }

    /**
     * A cell can become a baby only when it holds a plain A–E element or randomAll and has no
     * helpers, flyings, frozens or converters entry. This keeps babies off cells that already
     * carry one of those layers.
     */
    private fun canInitBaby(dc: MutableMap<String, String?>?): Boolean {
      if (dc != null) {
        val code = dc["elements"]
        val helpers = dc["helpers"]
        val flyings = dc["flyings"]
        val frozens = dc["frozens"]
        val converters = dc["converters"]
        if (code != null && (ElementType.eleA.code.equals(code)
              || ElementType.eleB.code.equals(code) || ElementType.eleC.code.equals(code)
              || ElementType.eleD.code.equals(code) || ElementType.eleE.code.equals(code)
              || ElementType.randomAll.code.equals(code))
          && helpers == null
          && flyings == null
          && frozens == null
          && converters == null) {
          return true
        }
      }
      return false
    }

    /**
     * Looser than canInitBaby: the same element test applies, but only an existing helpers entry
     * excludes a cell, so helpers are never stacked.
     */
    private fun canInitHelper(dc: MutableMap<String, String?>?): Boolean {
      if (dc != null) {
        val code = dc["elements"]
        val helpers = dc["helpers"]
        if (code != null && (ElementType.eleA.code.equals(code)
              || ElementType.eleB.code.equals(code) || ElementType.eleC.code.equals(code)
              || ElementType.eleD.code.equals(code) || ElementType.eleE.code.equals(code)
              || ElementType.randomAll.code.equals(code))
          && helpers == null) {
          return true
        }
      }
      return false
    }

    /**
     * Loop expansion comes first so that baby placement and helper placement see the enlarged
     * board and its copied cells. Helpers are placed last on every level, whatever its pass
     * condition type.
     */
    private fun postProcess(definition: LevelDataDefinition) {
      if (definition.passCondition.passConditionType === PassConditionType.saveBabies) {
        processLoopByBabyMode(definition)
        processRandomBabies(definition)
      } else if (definition.passCondition.passConditionType === PassConditionType.beatBoss) {
        processLoopByBossMode(definition)
      }
      processRandomHelpers(definition)
    }

    // In every group of helperChance.rows rows, up to helperChance.count plain elements get a helper
    private fun processRandomHelpers(definition: LevelDataDefinition) {
      val helperChance = definition.helperChance
      if (helperChance != null && helperChance.count > 0) {
        val width = definition.sizeX
        val height = definition.sizeY
        // Integer division drops a partial final block. For example, height 12 with rows 5 gives
        // blocks 0–4 and 5–9, and rows 10–11 get no helpers. A rows value of 0 throws
        // ArithmeticException.
        val groupCount = height / helperChance.rows
        for (group in 0 until groupCount) {
          val startRow = group * helperChance.rows
          val endRow = (group + 1) * helperChance.rows
          val ableList = Array<MutableMap<String, String?>>()
          for (y in startRow until endRow.coerceAtMost(height)) {
            for (x in 0 until width) {
              val dc = definition.getContext(x, y)
              if (canInitHelper(dc)) {
                ableList.add(dc)
              }
            }
          }
          if (ableList.size > 0) {
            // Shuffling and then taking the first entries picks a random subset without repeats.
            // Writing to dc changes the definition's own context map, not a copy.
            ableList.shuffle()
            for (index in 0 until helperChance.count.coerceAtMost(ableList.size)) {
              val dc = ableList[index]
              dc["helpers"] = "h"
            }
          }
        }
      }
    }

    /**
     * Counts babies in the repeated rows (loopBabyCount) and in the remaining rows (rowBabyCount).
     * It then estimates how many extra copies of the loop rows are needed to reach the target. The
     * result may be zero or negative, and processLoop ignores both.
     */
    private fun caclLoopTimesByBabyMode(definition: LevelDataDefinition): Int {
      if (definition.loop > 0) {
        val height = definition.sizeY
        val loopRowCount = definition.loop
        var loopBabyCount = 0
        var rowBabyCount = 0
        for (y in 0 until loopRowCount) {
          for (x in 0 until 11) {
            val code = definition.getLayerValue(x, y, "elements")
            if (code != null && (ElementType.babyA.code.equals(code)
                || ElementType.babyB.code.equals(code)
                || ElementType.babyC.code.equals(code)
                || ElementType.babyD.code.equals(code)
                || ElementType.babyE.code.equals(code)
                || ElementType.randomBaby.code.equals(code))) {
              loopBabyCount++
            }
          }
        }
        if (definition.sizeY > loopRowCount) {
          for (y in loopRowCount until height) {
            for (x in 0 until 11) {
              val code = definition.getLayerValue(x, y, "elements")
              if (code != null && (ElementType.babyA.code.equals(code)
                  || ElementType.babyB.code.equals(code)
                  || ElementType.babyC.code.equals(code)
                  || ElementType.babyD.code.equals(code)
                  || ElementType.babyE.code.equals(code)
                  || ElementType.randomBaby.code.equals(code))) {
                rowBabyCount++
              }
            }
          }
        }
        val target = definition.passCondition.targetPair.targetCount
        val babyChance = definition.babyChance
        if (babyChance != null && babyChance.count > 0) {
          val groupCount = babyChance.count
          val countPerGroup = babyChance.rows
          // Integer math runs first. For example, target 20, rows 5, count 2 gives 20*5/2 = 50;
          // with height 30 and loop 10 this gives round(20/10) = 2.
          return MathUtils.round((target * countPerGroup / groupCount - height) / (loopRowCount + 0f));
        }
        if (loopBabyCount == 0) {
          return 0
        }
        // For example, target 12, rowBabyCount 2 and loopBabyCount 4 give 10/4 - 1 = 1.5, which
        // MathUtils.round turns into 2. The zero check above avoids dividing by zero when the loop
        // rows hold no babies.
        return MathUtils.round((target - rowBabyCount)/ (loopBabyCount + 0f) - 1.0f)
      }
      return 0
    }

    private fun caclLoopTimesByBossMode(definition: LevelDataDefinition): Int {
      if (definition.loop > 0) {
        val height = definition.sizeY
        val loopRowCount = definition.loop
        val averageRowsPerJump = definition.bossAvgJumpRows
        val target = definition.passCondition.targetPair.targetCount
        // For example, target 3 with bossAvgJumpRows 4 gives minRows 20. With height 12 and loop 4
        // that makes round(8/4) = 2 copies; when the board is already tall enough, no rows are
        // added.
        val minRows = (target + 2) * averageRowsPerJump
        if (minRows > height) {
          val loopTimes = MathUtils.round((minRows - height) / (loopRowCount + 0f))
          return loopTimes
        }
      }
      return 0
    }

    // Repeats the first loopRowCount rows loopTimes times and moves the rows above them up
    private fun processLoop(definition: LevelDataDefinition, loopRowCount: Int, loopTimes: Int) {
      if (loopRowCount > 0 && loopTimes > 0) {
        val height = definition.sizeY
        if (loopTimes > 0) {
          val dm = definition.dataMap
          // Rows above the loop block are removed first and held under their shifted y. Otherwise
          // the copies written below would overwrite them. For example, loop 3, loopTimes 2 and
          // height 8 move rows 3–7 to 9–13, copy rows 0–2 into 3–5 and 6–8, and set sizeY to 14.
          val rowAbove = HashMap<GridPoint2, MutableMap<String, String?>>()
          if (height > loopRowCount) {
            for (y in loopRowCount until height) {
              for (x in 0 until 11) {
                val p = GridPoint2(x, y)
                val dc = dm[p]
                if (dc != null) {
                  dm.remove(p)
                  rowAbove[GridPoint2(x, y + loopTimes * loopRowCount)] = dc
                }
              }
            }
          }
          for (i in 0 until loopTimes) {
            for (y in 0 until loopRowCount) {
              for (x in 0 until 11) {
                val p = GridPoint2(x, y)
                val dc = dm[p]
                if (dc != null) {
                  // Each copy gets its own HashMap, so later baby or helper edits to one cell do
                  // not show up in its copies. The source rows 0..loopRowCount-1 are never
                  // changed, so every pass copies the same originals.
                  dm[GridPoint2(x, y + (i + 1) * loopRowCount)] = HashMap(dc)
                }
              }
            }
          }
          if (rowAbove.size > 0) {
            for (p in rowAbove.keys) {
              dm[p] = rowAbove.getValue(p)
            }
          }
          definition.sizeY = height + loopTimes * loopRowCount
        }
      }
    }

    /**
     * Both loop wrappers use the loop property as the block height and differ only in how the
     * repeat count is computed.
     */
    private fun processLoopByBabyMode(definition: LevelDataDefinition) {
      if (definition.loop > 0) {
        val loopTimes = caclLoopTimesByBabyMode(definition)
        processLoop(definition, definition.loop, loopTimes)
      }
    }

    private fun processLoopByBossMode(definition: LevelDataDefinition) {
      if (definition.loop > 0) {
        val loopTimes = caclLoopTimesByBossMode(definition)
        processLoop(definition, definition.loop, loopTimes)
      }
    }

    /**
     * First, in each full block of babyChance.rows rows, up to babyChance.count eligible plain
     * elements are turned into the matching baby. The height used here is the sizeY after loop
     * expansion.
     */
    private fun processRandomBabies(definition: LevelDataDefinition) {
      val width = definition.sizeX
      val height = definition.sizeY
      val dm = definition.dataMap
      val babyChance = definition.babyChance
      if (babyChance != null && babyChance.count > 0) {
        val groupCount = height / babyChance.rows

        for (group in 0 until groupCount) {
          val startRow = group * babyChance.rows
          val endRow = (group + 1) * babyChance.rows
          val ableList = Array<MutableMap<String, String?>>()
          for (y in startRow until endRow.coerceAtMost(height)) {
            for (x in 0 until width) {
              val dc = definition.getContext(x, y)
              if (canInitBaby(dc)) {
                ableList.add(dc)
              }
            }
          }
          if (ableList.size > 0) {
            ableList.shuffle()
            for (index in 0 until babyChance.count.coerceAtMost(ableList.size)) {
              val dc = ableList.get(index)
              dc["elements"] = getBabyCode(dc["elements"])
            }
          }
        }
      }
      // Adjust the number of babies on the board to the target count
      val target = definition.passCondition.targetPair.targetCount
      var babyCount = 0
      for (dc in dm.values) {
        if (isBaby(dc)) {
          babyCount++
        }
      }
      // The board-wide count is then forced toward the target. For example, target 10 with 7
      // babies converts 3 more eligible cells anywhere. With 13 babies, 3 random babies revert to
      // plain elements. Fewer eligible cells than needed simply caps the change.
      val d = target - babyCount
      if (d > 0) {
        val ableList = Array<MutableMap<String, String?>>()
        for (dc in dm.values) {
          if (canInitBaby(dc)) {
            ableList.add(dc)
          }
        }
        if (ableList.size > 0) {
          ableList.shuffle()
          for (index in 0 until d.coerceAtMost(ableList.size)) {
            val dc = ableList.get(index)
            dc["elements"] = getBabyCode(dc["elements"])
          }
        }
      } else if (d < 0) {
        val ableList = Array<MutableMap<String, String?>>()
        for (dc in dm.values) {
          if (isBaby(dc)) {
            ableList.add(dc)
          }
        }
        if (ableList.size > 0) {
          ableList.shuffle()
          for (index in 0 until Math.abs(d).coerceAtMost(ableList.size)) {
            val dc = ableList.get(index)
            dc["elements"] = getEleCode(dc["elements"])
          }
        }
      }
    }

    /**
     * Maps eleA–eleE to babyA–babyE. Any other code, including randomAll and null, becomes
     * randomBaby.
     */
    private fun getBabyCode(code: String?): String {
      var newCode = ElementType.randomBaby.code
      if (ElementType.eleA.code.equals(code)) {
        newCode = ElementType.babyA.code
      } else if (ElementType.eleB.code.equals(code)) {
        newCode = ElementType.babyB.code
      } else if (ElementType.eleC.code.equals(code)) {
        newCode = ElementType.babyC.code
      } else if (ElementType.eleD.code.equals(code)) {
        newCode = ElementType.babyD.code
      } else if (ElementType.eleE.code.equals(code)) {
        newCode = ElementType.babyE.code
      }
      return newCode
    }

    /**
     * Inverse of getBabyCode: babyA–babyE map back to eleA–eleE, and every other code, including
     * randomBaby, becomes randomAll.
     */
    private fun getEleCode(code: String?): String  {
      var newCode = ElementType.randomAll.code
      if (ElementType.babyA.code.equals(code)) {
        newCode = ElementType.eleA.code
      } else if (ElementType.babyB.code.equals(code)) {
        newCode = ElementType.eleB.code
      } else if (ElementType.babyC.code.equals(code)) {
        newCode = ElementType.eleC.code
      } else if (ElementType.babyD.code.equals(code)) {
        newCode = ElementType.eleD.code
      } else if (ElementType.babyE.code.equals(code)) {
        newCode = ElementType.eleE.code
      }
      return newCode
    }
  }
}
