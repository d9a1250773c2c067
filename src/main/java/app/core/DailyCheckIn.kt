/*
 * Holds the seven-day check-in reward table and the player's check-in history. The history is a
 * comma-joined list of yyyyMMdd dates under key "dailyCheckIn" in the "_gameSetting" preference
 * store. canCheckIn reads the newest date from loadCheckInHistory to decide whether a new check-in
 * is allowed. checkIn appends today's date, or starts a fresh history on day index 0.
 * getDailyReward then hands out a copy of that day's rewards, with a ticket bonus on weekly
 * challenge days. One shared instance comes from getInstance, and isUnlocked gates the feature on
 * the player's passed level.
 */
package app.core

import app.asset.PreferenceCache
import app.model3.BoosterReward
import app.model3.Reward
import app.model3.RewardList
import com.fenvabex.entities.BoosterType
import com.fenvabex.reward.RewardType
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 每日签到奖励管理
 *
 * 每日签到奖励内容：
 * 第1天: 100金币 + boosterA ×1
 * 第2天: 200金币 + boosterB ×1
 * 第3天: 200金币 + boosterC ×1 + 无限生命(30分钟)
 * 第4天: 200金币 + boosterA ×1 + boosterB ×1
 * 第5天: 300金币 + boosterA ×1 + boosterC ×1
 * 第6天: 400金币 + boosterA×1 + boosterB×1 + boosterC×1
 * 第7天: 500金币 + boosterA×1 + boosterB×1 + boosterC×1 + 无限生命(60分钟)
 *
 * 周挑战开启后，每周挑战日额外发放门票×2
 *
 * 解锁条件：通过第19关
 */
class DailyCheckIn {

    /**
     * Day precision only: parsing a stored date gives local midnight of that day, which canCheckIn
     * relies on.
     */
    @JvmField
    val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd")
    val rewards: ArrayList<RewardList> = ArrayList()
    /**
     * Same store name PlayerStore opens for settings, so check-in history sits beside coins and
     * boosters.
     */
    val settings = PreferenceCache.getPreferences("_gameSetting")

    /**
     * Set once the check-in dialog has opened in this run: the screens' dialog chains offer it
     * once, so closing it unclaimed goes on to the next dialog.
     */
    @JvmField
    var offered = false

    /**
     * Lists are added in day order, so index n holds streak day n+1; getDailyReward assumes
     * exactly seven entries.
     */
    init {
        val day1 = RewardList()
        val day2 = RewardList()
        val day3 = RewardList()
        val day4 = RewardList()
        val day5 = RewardList()
        val day6 = RewardList()
        val day7 = RewardList()

        val r1 = ArrayList<Reward>()
        r1.add(Reward(RewardType.coin, 100))
        r1.add(BoosterReward(BoosterType.boosterA, 1))

        val r2 = ArrayList<Reward>()
        r2.add(Reward(RewardType.coin, 200))
        r2.add(BoosterReward(BoosterType.boosterB, 1))

        val r3 = ArrayList<Reward>()
        r3.add(Reward(RewardType.coin, 200))
        r3.add(BoosterReward(BoosterType.boosterC, 1))
        r3.add(Reward(RewardType.unlimitedLife30Min, 1))

        val r4 = ArrayList<Reward>()
        r4.add(Reward(RewardType.coin, 200))
        r4.add(BoosterReward(BoosterType.boosterA, 1))
        r4.add(BoosterReward(BoosterType.boosterB, 1))

        val r5 = ArrayList<Reward>()
        r5.add(Reward(RewardType.coin, 300))
        r5.add(BoosterReward(BoosterType.boosterA, 1))
        r5.add(BoosterReward(BoosterType.boosterC, 1))

        val r6 = ArrayList<Reward>()
        r6.add(Reward(RewardType.coin, 400))
        r6.add(BoosterReward(BoosterType.boosterA, 1))
        r6.add(BoosterReward(BoosterType.boosterB, 1))
        r6.add(BoosterReward(BoosterType.boosterC, 1))

        val r7 = ArrayList<Reward>()
        r7.add(Reward(RewardType.coin, 500))
        r7.add(BoosterReward(BoosterType.boosterA, 1))
        r7.add(BoosterReward(BoosterType.boosterB, 1))
        r7.add(BoosterReward(BoosterType.boosterC, 1))
        r7.add(Reward(RewardType.unlimitedLife60Min, 1))

        day1.rewards = r1
        day2.rewards = r2
        day3.rewards = r3
        day4.rewards = r4
        day5.rewards = r5
        day6.rewards = r6
        day7.rewards = r7

        rewards.add(day1)
        rewards.add(day2)
        rewards.add(day3)
        rewards.add(day4)
        rewards.add(day5)
        rewards.add(day6)
        rewards.add(day7)
    }

    /**
     * The last date parses to its midnight, so the 24-hour test works per calendar day. Checking
     * in at 23:00 still allows a new check-in at 00:30 the next day (offset 24.5 h). An empty
     * history allows it, and so does a parse failure, since result stays true.
     */
    fun canCheckIn(): Boolean {
        var result = true
        try {
            val date = loadCheckInHistory()
            if (!date.isEmpty()) {
                val lastDate = dateFormat.parse(date[date.size - 1]).time
                val offset = Date().time - lastDate
                if (offset < 24 * 3600 * 1000) {
                    result = false
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result
    }

    fun loadCheckInHistory(): ArrayList<String> {
        val date = ArrayList<String>()
        val dates = settings.getString("dailyCheckIn", null)
        // A missing or blank value yields an empty list, which canCheckIn treats as never checked
        // in.
        if (!kotlin.jvm.internal.GameHelpers.hasText(dates)) {
            return date
        }
        if (dates!!.contains(",")) {
            // dropLastWhile discards trailing empty pieces, so a value ending in a comma adds no
            // empty date.
            for (d in dates.split(",").dropLastWhile { it.isEmpty() }) {
                date.add(d)
            }
            return date
        }
        // A single stored date has no comma and is returned as the only entry.
        date.add(dates)
        return date
    }

    /**
     * Records today's check-in as day index day of the streak: day 0 starts the history afresh,
     * any later day appends to it.
     */
    fun checkIn(day: Int) {
        // Day 0 discards earlier dates, so the history never grows past one streak run.
        val history = if (day == 0) ArrayList() else loadCheckInHistory()
        history.add(dateFormat.format(Date()))
        settings.putString("dailyCheckIn", history.joinToString(","), true)
    }

    /**
     * 获取指定天的签到奖励（index 0-6，超出范围时取第1天）
     * 如果周挑战已开启且今天是周挑战日，额外发放门票×2
     */
    fun getDailyReward(dayIndex: Int): RewardList {
        // Any index outside 0..6 falls back to day one: dayIndex 7 gives 100 coins and one
        // boosterA.
        val base = if (dayIndex in 0..6) rewards[dayIndex] else rewards[0]
        val result = RewardList()
        // Copies the list so the ticket added below never lands in the shared table; the Reward
        // objects themselves are shared.
        result.rewards = ArrayList(base.rewards)

        // 周挑战日额外发放门票×2
        WeeklyRewardManager.getInstance()
        if (WeeklyRewardManager.isWeeklyChallengeUnlocked()) {
            WeeklyRewardManager.getInstance()
            if (WeeklyRewardManager.isWeeklyChallengeDay()) {
                result.rewards.add(Reward(RewardType.ticket, 2))
            }
        }

        return result
    }

    companion object {
        @JvmField
        var instance: DailyCheckIn? = null

        /**
         * Synchronized so two threads cannot each build a table on first use.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): DailyCheckIn {
            if (instance == null) {
                instance = DailyCheckIn()
            }
            return instance!!
        }

        /**
         * 每日签到功能是否已解锁（通过第19关）
         */
        @JvmStatic
        fun isUnlocked(): Boolean {
            // Rebuilds the whole game state from preferences on each call just to read passLevel.
            return PlayerStore.getInstance().buildGameState().user.passLevel!! >= 19
        }
    }
}
