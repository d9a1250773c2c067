/*
 * Keeps the pet system's player progress and per-pet care records in one preference store held in
 * the lateinit field store, which getInstance fills before handing out the shared manager. Player
 * data (happy value, level, food and soap counts, owned clothing) goes under fixed keys: counts as
 * "code:count" lists joined by commas, clothing as a comma list. Each pet is one pipe-delimited
 * string under its type code. Every change reads state through getUserState or getPetState, edits
 * it, and writes it back through the matching save method, which flushes. Timestamps in those
 * records drive the due checks that hasPendingNotice combines.
 */
package app.analytics

import app.asset.PreferenceCache
import app.core.PlayerStore
import com.badlogic.gdx.utils.Array
import com.fenvabex.petsystem.enums.ClothingState
import com.fenvabex.petsystem.enums.ClothingType
import com.fenvabex.petsystem.enums.FoodType
import com.fenvabex.petsystem.enums.PetType
import com.fenvabex.petsystem.enums.SoapType
import kotlin.jvm.internal.GameHelpers
import kotlin.math.min
import model.PetInfo
import model.PetSystem
import app.prefs.PrefStore
import app.petdata.BoosterViews
import app.petmodel.GiftState
import app.petmodel.PetState

class PetManager {
    /**
     * Every method reads or writes through this field, so calling one on a manager not built by
     * getInstance throws until the store is assigned.
     */
    lateinit var store: PrefStore


    /**
     * Writes each field under its own key, with a null written as 0 or an empty string, then
     * flushes once after all seven puts.
     */
    fun saveUserRecord(record: PetSystem) {
        store.putInteger("id", record.id ?: 0, false)
        store.putInteger("userId", record.userId ?: 0, false)
        store.putInteger("happyValue", record.happyValue ?: 0, false)
        store.putInteger("level", record.level ?: 0, false)
        store.putString("foods", record.foods ?: "", false)
        store.putString("soaps", record.soaps ?: "",  false)
        store.putString("dressOwnItems",  record.dressOwnItems ?: "",  false)
        store.flush()
    }

    /**
     * Turns the list and map fields back into their comma-joined text forms before delegating to
     * saveUserRecord.
     */
    fun saveUserState(state: PetState) {
        val record = PetSystem()
        record.id = state.id
        record.userId = state.userId
        record.happyValue = state.happyValue
        record.level = state.level
        record.dressOwnItems = joinList(state.dressOwnItems as ArrayList<String>?)
        record.foods = joinMap(state.foods)
        record.soaps = joinMap(state.soaps)
        saveUserRecord(record)
    }

    fun savePetState(state: BoosterViews) {
        val record = PetInfo()
        record.id = state.id
        record.userId = state.userId
        record.name = state.name
        record.type = state.type
        record.dressWearingItems = joinList(state.dressWearingItems as ArrayList<String>?)
        record.lastFeedTime = state.lastFeedTime
        record.lastWashTime = state.lastWashTime
        record.lastDressTime = state.lastDressTime
        record.lastPlayTime = state.lastPlayTime
        savePetRecord(record)
    }

    fun savePetRecord(record: PetInfo) {
        // Builds nine fields in a fixed order that getPetRecord relies on. Pipes are stripped from
        // the name so it cannot add fields. For example id 3, user 7, name "B|o", wearing "h1,h2",
        // all times unset gives "3|7|Bo|<type>|h1,h2|0|0|0|0".
        val content = "${record.id ?: 0}|${record.userId ?: 0}|${record.name?.replace("|", "") ?: ""}|${record.type ?: ""}" +
                "|${record.dressWearingItems ?: ""}|${record.lastFeedTime ?: 0}|${record.lastWashTime ?: 0}" +
                "|${record.lastDressTime ?: 0}|${record.lastPlayTime ?: 0}"
        // The key is the record's type string, which getPetRecord later looks up as the pet type's
        // code.
        store.putString(record.type, content,  false)
        store.flush()
    }

    /**
     * Checks run in a fixed order and the first match returns: the care timers for all five pets,
     * then the feed timers, then new clothing, then a full gift queue. Each due check is skipped
     * for a pet whose type is still locked.
     */
    fun hasPendingNotice(): Boolean {
        val pet_a = PetType.petA
        val pet_b = PetType.petB
        val pet_c = PetType.petC
        val pet_d = PetType.petD
        val pet_e = PetType.petE

        if (!isPetSystemUnlocked()) {
            return false
        }

        if (isCareDue(pet_a) && isPetTypeUnlocked(pet_a)) return true
        if (isCareDue(pet_b) && isPetTypeUnlocked(pet_b)) return true
        if (isCareDue(pet_c) && isPetTypeUnlocked(pet_c)) return true
        if (isCareDue(pet_d) && isPetTypeUnlocked(pet_d)) return true
        if (isCareDue(pet_e) && isPetTypeUnlocked(pet_e)) return true

        if (isFeedDue(pet_a) && isPetTypeUnlocked(pet_a)) return true
        if (isFeedDue(pet_b) && isPetTypeUnlocked(pet_b)) return true
        if (isFeedDue(pet_c) && isPetTypeUnlocked(pet_c)) return true
        if (isFeedDue(pet_d) && isPetTypeUnlocked(pet_d)) return true
        if (isFeedDue(pet_e) && isPetTypeUnlocked(pet_e)) return true

        if (hasNewClothing()) return true

        if (isPetSystemUnlocked()) {
            // Six is the cap that getReceivableGifts puts on the gift count, so this fires only
            // when the queue is full.
            if (getReceivableGifts().gifts.size >= 6) return true
        }

        return false
    }

    fun consumeFood(type: FoodType) {
        val userInfo = getUserState()
        // A food never stocked counts as 0, so consuming it stores an explicit 0 rather than going
        // negative.
        var count = userInfo.foods[type.code]
        if (count == null) count = 0
        count -= 1
        userInfo.foods[type.code] = (if (count < 0) 0 else count)
        saveUserState(userInfo)
    }

    fun consumeSoap(type: SoapType) {
        val userInfo = getUserState()
        var count = userInfo.soaps[type.code]
        if (count == null) count = 0
        count -= 1
        userInfo.soaps[type.code] = (if (count < 0) 0 else  count)
        saveUserState(userInfo)
    }

    /**
     * Precedence is: worn by this pet, then in the player's owned list, then unlocked by player
     * level, then not owned. Both list checks need an exact code match.
     */
    fun getClothingState(type: ClothingType, petType: PetType): ClothingState {
        val userInfo = getUserState()
        val petInfo = getPetState(petType)
        if (petInfo.dressWearingItems != null && petInfo.dressWearingItems!!.contains(type.code)) {
            return ClothingState.wearing
        } else if (userInfo.dressOwnItems != null && userInfo.dressOwnItems!!.contains(type.code)) {
            return ClothingState.own
        } else if (type.unlockedLevel > 0 && userInfo.level!! >= type.unlockedLevel){
            return ClothingState.own
        } else {
            return ClothingState.notOwn
        }
    }

    /**
     * Earns one gift per full four hours (14,400,000 ms) since the stored receive time, capped at
     * 6. The first call stores the current time, so it earns nothing. For example, 9 hours elapsed
     * gives 2. The stored time is only read here and never advanced.
     */
    fun getReceivableGifts(): GiftState {
        val lastReceiveGiftTimeKey = "lastReceiveGiftTime"
        val needReceiveGiftsKey = "needReceiveGifts"
        var lastReceiveTime = store.getLong(lastReceiveGiftTimeKey)
        if (lastReceiveTime == 0L) {
            lastReceiveTime = System.currentTimeMillis()
            store.putLong(true, lastReceiveGiftTimeKey, lastReceiveTime)
        }
        var count = ((System.currentTimeMillis() - lastReceiveTime) / (4 * 60 * 60 * 1000)).toInt()
        count = min(count, 6)
        var str = ""
        val needReceiveGifts = splitToList(store.getString( needReceiveGiftsKey,  ""))
        val gifts = ArrayList<Any>()
        if (needReceiveGifts.size > 0) {
            for (s in needReceiveGifts) {
                // Each saved code is tried as a food, then as a soap. Codes matching neither are
                // dropped.
                var type: Enum<*>? = FoodType.getFoodType(s)
                if (type == null) type = SoapType.getSoapType(s)
                if (type != null) gifts.add(type)
            }
        }
        // Only when the saved queue is shorter than the earned count is it topped up with random
        // foods or soaps and written back. A longer queue is returned unchanged and not trimmed.
        if (gifts.size < count) {
            val needCount = count - gifts.size
            for(i in 0 until needCount) {
                val oneWithTwo =  Array<Any>()
                for (type in FoodType.values()) oneWithTwo.add(type)
                for (type in SoapType.values()) oneWithTwo.add(type)
                gifts.add(oneWithTwo.random())
            }
            if (gifts.size > 0) {
                for (gift in gifts) {
                    if (gift is FoodType) str += gift.code + ","
                    else if (gift is SoapType) str += gift.code + ","
                }
                store.putString(needReceiveGiftsKey, if (str.endsWith(",")) str.substring(0, str.length - 1) else str, false)
            }
        }
        val gifts1 = GiftState()
        gifts1.gifts = gifts
        gifts1.lastReceiveTime = lastReceiveTime
        return gifts1
    }

    /**
     * Three outcomes: no stored text gives a fresh record carrying the type code and zero
     * timestamps; text that does not split into exactly nine fields gives null; otherwise the
     * parsed record.
     */
    fun getPetRecord(type: PetType): PetInfo? {
        val content = store.getString(type.code, null)
        if (content != null && content.isNotEmpty()) {
            // Trailing empty fields are dropped by dropLastWhile, so text ending in empty fields
            // has fewer than nine parts.
            val values = content.split("|").dropLastWhile { it.isEmpty() }
            if (values.size == 9) {
                val record = PetInfo()
                record.id = GameHelpers.parseIntOrZero(values[0])
                record.userId = GameHelpers.parseIntOrZero(values[1])
                record.name = values[2]
                record.type = values[3]
                record.dressWearingItems = values[4]
                // Any timestamp that fails to parse falls back to 0, which the due checks treat as
                // long overdue.
                try {
                    record.lastFeedTime = values[5].toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                    record.lastFeedTime = 0L
                }
                try {
                    record.lastWashTime = values[6].toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                    record.lastWashTime = 0L
                }
                try {
                    record.lastDressTime = values[7].toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                    record.lastDressTime = 0L
                }
                try {
                    record.lastPlayTime = values[8].toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                    record.lastPlayTime = 0L
                }
                return record
            }
            return null
        }
        val record = PetInfo()
        record.type = type.code
        record.lastFeedTime = 0L
        record.lastWashTime = 0L
        record.lastDressTime = 0L
        record.lastPlayTime = 0L
        return record
    }

    /**
     * Converts the stored record into the working state and splits the worn items into a list.
     */
    fun getPetState(type: PetType): BoosterViews {
        val record = getPetRecord(type)
        val state = BoosterViews()
        state.id = record!!.id
        state.userId = record!!.userId
        state.name = record!!.name
        state.type = record!!.type
        state.dressWearingItems = splitToList(record!!.dressWearingItems)
        state.lastFeedTime = record!!.lastFeedTime
        state.lastWashTime = record!!.lastWashTime
        state.lastDressTime = record!!.lastDressTime
        state.lastPlayTime = record!!.lastPlayTime
        return state
    }

    fun getUserRecord(): PetSystem {
        val record = PetSystem()
        // Both ids are read with getString and parsed by GameHelpers.parseIntOrZero.
        record.id = GameHelpers.parseIntOrZero(store.getString("id", "0"))
        record.userId = GameHelpers.parseIntOrZero(store.getString("userId", "0"))
        record.happyValue = store.getInteger( "happyValue")
        record.level = store.getInteger( "level")
        record.foods = store.getString("foods", null)
        record.soaps = store.getString("soaps", null)
        record.dressOwnItems = store.getString("dressOwnItems",  null)
        return record
    }

    /**
     * Parses the joined text back into the list and count maps that the add, consume and clothing
     * methods edit.
     */
    fun getUserState(): PetState {
        val record = getUserRecord()
        val state = PetState()
        state.id = record.id
        state.userId = record.userId
        state.happyValue = record.happyValue
        state.level = record.level
        state.dressOwnItems = splitToList(record.dressOwnItems)
        state.foods = splitToMap(record.foods )
        state.soaps = splitToMap(record.soaps)
        return state
    }

    fun hasNewClothing(): Boolean {
        // Uses the same passLevel ≥ 14 gate as isPetSystemUnlocked, then reports whether any
        // clothing type carries the new flag.
        if (!(PlayerStore.getInstance().buildGameState().user!!.passLevel!! >= 14)) {
            return false
        } else {
            for (type in ClothingType.values()) {
                if (isClothingNew(type)) return true
            }
            return false
        }
    }

    fun addFood(type: FoodType, value: Int) {//添加 的数值
        val userInfo = getUserState()
        var food = userInfo.foods[type.code]
        if (food == null) food = 0
        food += value
        userInfo.foods[type.code] = food
        saveUserState(userInfo)
    }


    fun addHappyValue(value: Int) {
        // Adds to the stored value directly, without going through getUserState, and flushes right
        // away.
        store.putInteger("happyValue", store.getInteger( "happyValue")!! + value, false)
        store.flush()
    }


    fun addSoap(type: SoapType, value: Int) {
        val userInfo = getUserState()
        var soap = userInfo.soaps[type.code]
        if (soap == null) soap = 0
        soap += value
        userInfo.soaps[type.code] = soap
        saveUserState(userInfo)
    }

    /**
     * A type never flagged reads as false.
     */
    fun isClothingNew(type: ClothingType): Boolean {
        val k = "isNew_" + type.code
        return store.getBoolean(k, false)
    }

    /**
     * Reads lastWashTime, the same field markFed writes. The threshold is 4 h × 1.5 = 6 h
     * (21,600,000 ms). A pet never fed has time 0, so the gap is the full epoch time and it is due
     * at once.
     */
    fun isFeedDue(type: PetType): Boolean {
        if (!isPetSystemUnlocked()) return false
        var now = System.currentTimeMillis()
        val lastFeedTime = getPetState(type).lastWashTime ?: 0L
        var gap = now - lastFeedTime
        return (gap >= (4 * 60 * 60 * 1000 * 1.5))
    }


    /**
     * Reads lastFeedTime, the same field markCared writes. The threshold is 4 h × 0.75 = 3 h
     * (10,800,000 ms).
     */
    fun isCareDue(type: PetType): Boolean {
        if (!isPetSystemUnlocked()) return false
        var now = System.currentTimeMillis()
        val lastActionTime = getPetState(type).lastFeedTime ?: 0L
        var gap = now - lastActionTime
        return (gap >= (4 * 60 * 60 * 1000 * 0.75))
    }


    /**
     * Stamps the field that isFeedDue checks, which resets that timer.
     */
    fun markFed(type: PetType) {
        val userInfo = getPetState(type)
        userInfo.lastWashTime = System.currentTimeMillis()
        savePetState(userInfo)
    }

    /**
     * Stamps lastDressTime. No due check here reads that field.
     */
    fun markPlayed(type: PetType) {
        val userInfo = getPetState(type)
        userInfo.lastDressTime = System.currentTimeMillis()
        savePetState(userInfo)
    }

    /**
     * Stamps the field that isCareDue checks.
     */
    fun markCared(type: PetType) {
        val userInfo = getPetState(type)
        userInfo.lastFeedTime = System.currentTimeMillis()
        savePetState(userInfo)
    }

    fun setClothingNew(type: ClothingType, isNew: Boolean) {
        val k = "isNew_" + type.code
        store.putBoolean(k, isNew, true)
    }

    companion object {

        @JvmField
        var instance: PetManager? = null

        /**
         * Synchronized lazy creation. The store is assigned before the manager is published to the
         * instance field.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): PetManager =run {
                if (instance == null) {
                    val manager = PetManager()
                    manager.store = PreferenceCache.getPreferences("_petSystem")
                    this.instance = manager
                }

                this!!.instance!!
            }

        @JvmStatic
        fun isPetTypeUnlocked(type: PetType): Boolean {
            // Adds one to passLevel before comparing. For example, passLevel 4 unlocks a type
            // whose unlockedLevel is 5.
            val passLevel = PlayerStore.getInstance().passLevel + 1
            return passLevel >= type.unlockedLevel
        }


        @JvmStatic
        fun isPetSystemUnlocked(): Boolean {
            val st = PlayerStore.getInstance().buildGameState().user
            return st.passLevel!! >= 14
        }


        @JvmStatic
        fun splitToList(str: String?): ArrayList<String> {
            val list = ArrayList<String>()
            if (str != null && str.length > 0) {
                if (str.contains(",")) {
                    val arr = str.split(",").dropLastWhile { it.isEmpty() }
                    if (arr.isNotEmpty()) {
                        for (s in arr) {
                            list.add(s)
                        }
                    }
                } else {
                    list.add(str)
                }
            }
            return list
        }

        @JvmStatic
        fun joinList(list: ArrayList<String>?): String {
            var str = ""
            if (list != null && list.size > 0) {
                for (s in list) {
                    str = str + s + ","
                }
            }
            return if (str.endsWith(",")) str.substring(0, str.length - 1) else str
        }

        @JvmStatic
        fun splitToMap(str: String?): HashMap<String, Int?> {
            val map = HashMap<String, Int?>()
            if (str != null && str.length > 0) {
                if (str.contains(",")) {
                    val arr = str.split(",").dropLastWhile { it.isEmpty() }
                    if (arr.isNotEmpty()) {
                        for (s in arr) {
                            val arr2 = s.split(":").dropLastWhile { it.isEmpty() }
                            map[arr2[0]] = GameHelpers.parseIntOrZero(arr2[1])
                        }
                    }
                } else {
                    val arr = str.split(":").dropLastWhile { it.isEmpty() }
                    map[arr[0]] = GameHelpers.parseIntOrZero(arr[1])
                }
            }
            return map
        }

        @JvmStatic
        fun joinMap(map: HashMap<String, Int?>?): String {
            var str = ""
            if (map != null && map.size > 0) {
                for (key in map.keys) {
                    str += key + ":" + map[key] + ","
                }
            }
            return if (str.endsWith(",")) str.substring(0, str.length - 1) else str
        }
    }


}
