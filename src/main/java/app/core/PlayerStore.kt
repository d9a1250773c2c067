/*
 * Reads and writes the player's persistent state in two preference stores. "_gameSetting" holds
 * currencies, lives, boosters, profile fields and per-day ad-watch counters. "_gameData" holds one
 * score record per level. getInstance must be used, because it alone fills the lateinit fields.
 * buildGameState gathers settings into an AuthSession, and saveGameState writes a session back
 * field by field. saveGameState queues each write with a false flag and ends with a single
 * apply().
 */
package app.core

import app.model2.SocializeUser
import app.text.I18n
import auth.AuthSession
import app.log.Logger2
import app.prefs.PrefStore
import app.asset.PreferenceCache
import com.fenvabex.entities.BoosterType
import com.fenvabex.match3.core.entity.LevelData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class PlayerStore {

    /**
     * Assigned only in getInstance; a PlayerStore built with the constructor throws
     * UninitializedPropertyAccessException on first use.
     */
    lateinit var dateFormat: SimpleDateFormat
    lateinit var settings: PrefStore
    lateinit var gameData: PrefStore

    /**
     * These getters read the store on every access, so they always reflect the latest write.
     */
    val coins: Int
        get() = settings.getInt("coins")

    val lives: Int
        get() = settings.getInt("lives")

    val passLevel: Int
        get() = settings.getInt("passLevel")

    val savingCoins: Int
        get() = settings.getInt("savingCoins")

    val stars: Int
        get() = settings.getInt("stars")

    val ticket: Int
        get() = settings.getInt("ticket")

    // ========== 观看广告获取道具/生命 次数 ==========

    // 存储格式为 "yyyyMMdd,次数"，只返回当天的次数
    fun getWatchAdBoosterCount(boosterType: BoosterType): Int {
        // One key per booster code, holding "date,count". A date equal to today's yyyyMMdd returns
        // its count, e.g. 3. Any older date returns 0, so the counter resets daily without being
        // deleted. A value with no comma throws on split[1], which is caught and gives 0.
        val name = android.support.v4.media.TextUtil.concat("watchAdBooster_", boosterType.code)
        val cntStr = settings.getString(name, null) ?: return 0
        try {
            val split = cntStr.split(",")
            val d = split[0]
            val cnt = split[1].toInt()
            val today = dateFormat.format(Date())
            if (today == d) {
                return cnt
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun getWatchAdLivesCount(): Int {
        // Same "date,count" format and daily reset as the booster counter, under a single key.
        val cntStr = settings.getString("watchAdGetLives", null) ?: return 0
        try {
            val split = cntStr.split(",")
            val d = split[0]
            val cnt = split[1].toInt()
            if (dateFormat.format(Date()) == d) {
                return cnt
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    val unlimitedLifeExpireTime: Long
        get() = settings.getLong("unlimitedLifeExpireTime")

    fun addBooster(boosterType: BoosterType, cnt: Int) {
        // Read-then-write with no clamp, so the stored count is the old count plus cnt.
        val oldCnt = getBoosterCount(boosterType)
        val newCnt = oldCnt + cnt
        settings.putInt(boosterType.code, newCnt, true)
    }

    val userInfo: SocializeUser
        get() {
            // A fresh SocializeUser is assembled on every access, so changes to it are not saved
            // until passed to saveGameState.
            var boosterInfoStr = ""
            val user = SocializeUser()
            user.id = kotlin.jvm.internal.GameHelpers.parseIntOrZero(settings.getString("id", "0"))
            user.channalUserId = settings.getString("channalUserId", null)
            user.channalCode = settings.getString("channalCode", null)
            user.username = settings.getString("username", null)
            var language: String
            try {
                language = Locale.getDefault().country
            } catch (e: Exception) {
                e.printStackTrace()
                language = ""
            }
            // Default name is "Player " plus the country code plus the clock's millisecond string
            // from index 8 on. A 13-digit millisecond value leaves its last five digits.
            user.displayName = settings.getString(
                "displayName",
                "Player " + language + (System.currentTimeMillis().toString() + "").substring(8)
            )
            user.passLevel = settings.getInt("passLevel")
            user.challengeLevel = settings.getInt("challengeLevel")
            user.coin = settings.getInt("coins")
            user.star = settings.getInt("stars")
            user.savingCoin = settings.getInt("savingCoins")
            val picNames = getHeadPicNames()
            // The language code is tried first and the country code second; with neither among
            // getHeadPicNames the name stays "head_undefine". A stored headPicFileName overrides
            // all of this.
            var headPicName = "head_undefine"
            try {
                val lan = I18n.getLocale().language
                var coun: String
                try {
                    coun = Locale.getDefault().country
                } catch (e: Exception) {
                    e.printStackTrace()
                    coun = ""
                }
                val headPicName0 = "head_" + lan.lowercase(Locale.getDefault())
                val headPicName1 = "head_" + coun.lowercase(Locale.getDefault())
                if (picNames.contains(headPicName0)) {
                    headPicName = headPicName0
                } else if (picNames.contains(headPicName1)) {
                    headPicName = headPicName1
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            user.headPicFileName = settings.getString("headPicFileName", headPicName)
            user.beginnerPack = settings.getInt("beginnerPack")
            user.crack = settings.getInt("crack")
            user.vip = settings.getInt("vip")
            // 道具数量拼成 "code:数量;code:数量"
            for (type in BoosterType.values()) {
                val cnt = settings.getInt(type.code)
                boosterInfoStr += type.code + ":" + cnt + ";"
            }
            // Drops only the trailing separator; with no booster types the string stays empty.
            if (boosterInfoStr.endsWith(";")) {
                boosterInfoStr = boosterInfoStr.substring(0, boosterInfoStr.length - 1)
            }
            user.boosterInfo = boosterInfoStr
            return user
        }

    fun spendCoins(cnt: Int) {
        // Clamps at zero: 50 coins minus 80 stores 0.
        val newCnt = coins - cnt
        settings.putInt("coins", if (newCnt < 0) 0 else newCnt, true)
    }

    fun buildGameState(): AuthSession {
        val authSession = AuthSession()
        // boosterCounts gets an entry for every BoosterType, read directly from the store.
        authSession.boosterCounts = HashMap()
        authSession.user = this.userInfo
        authSession.lives = settings.getInt("lives")
        authSession.initLives = settings.getBoolean("initLives", false)
        authSession.lastPlayTime = settings.getLong("lastPlayTime")
        authSession.lastLostLifeTime = settings.getLong("lastLostLifeTime")
        authSession.comment = settings.getInt("comment")
        authSession.language = settings.getString("language", "")
        for (type in BoosterType.values()) {
            val cnt = settings.getInt(type.code)
            authSession.boosterCounts[type] = cnt
        }
        return authSession
    }

    fun saveGameState(authSession: AuthSession) {
        val user = authSession.user
        Logger2.log("saveCurrUser() - user=$user")
        // Each put passes false and the batch is flushed by apply() at the end.
        settings.putInt("id", intOrZero(user.id), false)
        settings.putString("channalUserId", user.channalUserId ?: "", false)
        settings.putString("channalCode", user.channalCode ?: "", false)
        settings.putString("username", user.username ?: "", false)
        settings.putString("displayName", user.displayName ?: "", false)
        settings.putInt("passLevel", intOrZero(user.passLevel), false)
        settings.putInt("challengeLevel", intOrZero(user.challengeLevel), false)
        settings.putInt("coins", intOrZero(user.coin), false)
        settings.putInt("stars", intOrZero(user.star), false)
        settings.putInt("savingCoins", intOrZero(user.savingCoin), false)
        settings.putString("headPicFileName", user.headPicFileName ?: "", false)
        settings.putInt("beginnerPack", intOrZero(user.beginnerPack), false)
        settings.putInt("crack", intOrZero(user.crack), false)
        settings.putInt("vip", intOrZero(user.vip), false)
        // "a:2;b:5" stores 2 under a and 5 under b. Entries without a colon are skipped. A
        // non-numeric count throws, and the catch stops the remaining entries but lets the later
        // writes run.
        val boosterInfoStr = user.boosterInfo
        try {
            if (boosterInfoStr != null && !boosterInfoStr.isEmpty()) {
                if (boosterInfoStr.contains(";")) {
                    for (entry in boosterInfoStr.split(";")) {
                        if (entry.contains(":")) {
                            val split2 = entry.split(":")
                            settings.putInt(split2[0], split2[1].toInt(), false)
                        }
                    }
                } else if (boosterInfoStr.contains(":")) {
                    val split3 = boosterInfoStr.split(":")
                    settings.putInt(split3[0], split3[1].toInt(), false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        settings.putInt("lives", authSession.lives, false)
        settings.putBoolean("initLives", authSession.initLives, false)
        settings.putLong(false, "lastPlayTime", authSession.lastPlayTime)
        settings.putLong(false, "lastLostLifeTime", authSession.lastLostLifeTime)
        settings.putInt("comment", authSession.comment, false)
        settings.putString("language", authSession.language, false)
        // Runs after boosterInfo, so a count in boosterCounts overwrites the same code from the
        // string; null entries leave the stored value.
        for (type in BoosterType.values()) {
            var cnt = authSession.boosterCounts.get(type)
            if (cnt != null) {
                settings.putInt(type.code, cnt, false)
            }
        }
        // Single flush for all writes queued above.
        settings.apply()
    }

    fun getBoosterCount(boosterType: BoosterType): Int {
        return settings.getInt(boosterType.code)
    }

    // 关卡记录存储格式为 "分数|星数"
    fun getLevelInfo(level: Int): LevelData? {
        // Keyed by the level number as text. "1200|3" gives score 1200 and 3 stars.
        val scoreStarsStr = gameData.getString("" + level, null)
        if (scoreStarsStr == null || "" == scoreStarsStr) {
            return null
        }
        // Trailing empty pieces are dropped, so "1200|" yields one piece and the method returns
        // null.
        val scoreAndStars = scoreStarsStr.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val ret = LevelData()
        if (scoreAndStars.size < 2) {
            return null
        }
        ret.score = kotlin.jvm.internal.GameHelpers.parseIntOrZero(scoreAndStars[0])
        ret.starNum = kotlin.jvm.internal.GameHelpers.parseIntOrZero(scoreAndStars[1])
        ret.level = level
        return ret
    }

    companion object {
        @JvmStatic
        @Synchronized
        fun getInstance(): PlayerStore {
            // The lateinit fields are set inside the synchronized block, so no caller sees a
            // half-built instance.
            if (instance == null) {
                instance = PlayerStore()
                instance!!.dateFormat = SimpleDateFormat("yyyyMMdd")
                instance!!.settings = PreferenceCache.getPreferences("_gameSetting")
                instance!!.gameData = PreferenceCache.getPreferences("_gameData")
            }
            return instance!!
        }

        @JvmField
        var instance: PlayerStore? = null

        fun intOrZero(value: Int?): Int {
            return value ?: 0
        }

        /**
         * A new list on every call; userInfo matches "head_" plus a lowercased language or country
         * code against it.
         */
        fun getHeadPicNames(): ArrayList<String> {
            val headPicNames = ArrayList<String>()
            headPicNames.add("head_cn")
            headPicNames.add("head_at")
            headPicNames.add("head_au")
            headPicNames.add("head_bd")
            headPicNames.add("head_be")
            headPicNames.add("head_br")
            headPicNames.add("head_ca")
            headPicNames.add("head_cf")
            headPicNames.add("head_ch")
            headPicNames.add("head_chi")
            headPicNames.add("head_co")
            headPicNames.add("head_cro")
            headPicNames.add("head_de")
            headPicNames.add("head_dk")
            headPicNames.add("head_eg")
            headPicNames.add("head_eng")
            headPicNames.add("head_es")
            headPicNames.add("head_fr")
            headPicNames.add("head_gha")
            headPicNames.add("head_gr")
            headPicNames.add("head_hn")
            headPicNames.add("head_hu")
            headPicNames.add("head_id")
            headPicNames.add("head_ie")
            headPicNames.add("head_irn")
            headPicNames.add("head_isr")
            headPicNames.add("head_it")
            headPicNames.add("head_jp")
            headPicNames.add("head_ken")
            headPicNames.add("head_kr")
            headPicNames.add("head_ly")
            headPicNames.add("head_mad")
            headPicNames.add("head_mx")
            headPicNames.add("head_my")
            headPicNames.add("head_nl")
            headPicNames.add("head_no")
            headPicNames.add("head_nz")
            headPicNames.add("head_ph")
            headPicNames.add("head_pk")
            headPicNames.add("head_pt")
            headPicNames.add("head_ru")
            headPicNames.add("head_sa")
            headPicNames.add("head_se")
            headPicNames.add("head_sen")
            headPicNames.add("head_sg")
            headPicNames.add("head_srb")
            headPicNames.add("head_th")
            headPicNames.add("head_tur")
            headPicNames.add("head_uk")
            headPicNames.add("head_ukr")
            headPicNames.add("head_us")
            headPicNames.add("head_uy")
            headPicNames.add("head_vilh")
            headPicNames.add("head_vn")
            headPicNames.add("head_za")
            return headPicNames
        }
    }
}
