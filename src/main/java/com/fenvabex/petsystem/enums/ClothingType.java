/*
 * Catalogs the wearable items for the pet, each with a short code, a worn image path, an icon
 * path, an unlock level and the slot it fills. Items form three groups, glasses, headwear and
 * clothes, whose codes start with b, c and a. Callers either list the items for one slot or turn a
 * stored code back into its constant, and both lookups scan values() in declaration order.
 */
package com.fenvabex.petsystem.enums;

import java.util.ArrayList;
import java.util.List;

public enum ClothingType {
    //眼鏡 b1~b15
    glasses1("b1", "dress/glasses1", "dress/iconGlasses1", 0, SlotType.glasses),
    /**
     * Early unlock levels rotate through the three groups, so levels 0, 1 and 2 go to b1, c1 and
     * a1, then 3, 4 and 5 to b2, c2 and a2.
     */
    glasses2("b2", "dress/glasses2", "dress/iconGlasses2", 3, SlotType.glasses),
    glasses3("b3", "dress/glasses3", "dress/iconGlasses3", 7, SlotType.glasses),
    glasses4("b4", "dress/glasses4", "dress/iconGlasses4", 13, SlotType.glasses),
    glasses5("b5", "dress/glasses5", "dress/iconGlasses5", 21, SlotType.glasses),
    glasses6("b6", "dress/glasses6", "dress/iconGlasses6", 30, SlotType.glasses),
    glasses7("b7", "dress/glasses7", "dress/iconGlasses7", 39, SlotType.glasses),
    glasses8("b8", "dress/glasses8", "dress/iconGlasses8", 48, SlotType.glasses),
    glasses9("b9", "dress/glasses9", "dress/iconGlasses9", 57, SlotType.glasses),
    /**
     * Glasses jump here from level 57 to 100, then climb by 30 up to 220, with b15 at 240.
     */
    glasses10("b10", "dress/glasses10", "dress/iconGlasses10", 100, SlotType.glasses),
    glasses11("b11", "dress/glasses11", "dress/iconGlasses11", 130, SlotType.glasses),
    glasses12("b12", "dress/glasses12", "dress/iconGlasses12", 160, SlotType.glasses),
    glasses13("b13", "dress/glasses13", "dress/iconGlasses13", 190, SlotType.glasses),
    glasses14("b14", "dress/glasses14", "dress/iconGlasses14", 220, SlotType.glasses),
    glasses15("b15", "dress/glasses15", "dress/iconGlasses15", 240, SlotType.glasses),

    //頭飾 c1~c22
    headwear1("c1", "dress/headwear1", "dress/iconHeadwear1", 1, SlotType.headwear),
    headwear2("c2", "dress/headwear2", "dress/iconHeadwear2", 4, SlotType.headwear),
    headwear3("c3", "dress/headwear3", "dress/iconHeadwear3", 9, SlotType.headwear),
    headwear4("c4", "dress/headwear4", "dress/iconHeadwear4", 15, SlotType.headwear),
    headwear5("c5", "dress/headwear5", "dress/iconHeadwear5", 24, SlotType.headwear),
    headwear6("c6", "dress/headwear6", "dress/iconHeadwear6", 33, SlotType.headwear),
    headwear7("c7", "dress/headwear7", "dress/iconHeadwear7", 42, SlotType.headwear),
    headwear8("c8", "dress/headwear8", "dress/iconHeadwear8", 51, SlotType.headwear),
    headwear9("c9", "dress/headwear9", "dress/iconHeadwear9", 60, SlotType.headwear),
    headwear10("c10", "dress/headwear10", "dress/iconHeadwear10", 66, SlotType.headwear),
    headwear11("c11", "dress/headwear11", "dress/iconHeadwear11", 72, SlotType.headwear),
    headwear12("c12", "dress/headwear12", "dress/iconHeadwear12", 78, SlotType.headwear),
    headwear13("c13", "dress/headwear13", "dress/iconHeadwear13", 84, SlotType.headwear),
    headwear14("c14", "dress/headwear14", "dress/iconHeadwear14", 90, SlotType.headwear),
    headwear15("c15", "dress/headwear15", "dress/iconHeadwear15", 94, SlotType.headwear),
    /**
     * Headwear jumps from 94 to 110 here, then rises by 30 per item, ending at 290 for c22.
     */
    headwear16("c16", "dress/headwear16", "dress/iconHeadwear16", 110, SlotType.headwear),
    headwear17("c17", "dress/headwear17", "dress/iconHeadwear17", 140, SlotType.headwear),
    headwear18("c18", "dress/headwear18", "dress/iconHeadwear18", 170, SlotType.headwear),
    headwear19("c19", "dress/headwear19", "dress/iconHeadwear19", 200, SlotType.headwear),
    headwear20("c20", "dress/headwear20", "dress/iconHeadwear20", 230, SlotType.headwear),
    headwear21("c21", "dress/headwear21", "dress/iconHeadwear21", 260, SlotType.headwear),
    headwear22("c22", "dress/headwear22", "dress/iconHeadwear22", 290, SlotType.headwear),


    //布衣 a1~a19
    clothes1("a1", "dress/clothes1", "dress/iconClothes1", 2, SlotType.clothes),
    clothes2("a2", "dress/clothes2", "dress/iconClothes2", 5, SlotType.clothes),
    clothes3("a3", "dress/clothes3", "dress/iconClothes3", 11, SlotType.clothes),
    clothes4("a4", "dress/clothes4", "dress/iconClothes4", 18, SlotType.clothes),
    clothes5("a5", "dress/clothes5", "dress/iconClothes5", 27, SlotType.clothes),
    clothes6("a6", "dress/clothes6", "dress/iconClothes6", 36, SlotType.clothes),
    clothes7("a7", "dress/clothes7", "dress/iconClothes7", 45, SlotType.clothes),
    clothes8("a8", "dress/clothes8", "dress/iconClothes8", 54, SlotType.clothes),
    clothes9("a9", "dress/clothes9", "dress/iconClothes9", 63, SlotType.clothes),
    clothes10("a10", "dress/clothes10", "dress/iconClothes10", 69, SlotType.clothes),
    clothes11("a11", "dress/clothes11", "dress/iconClothes11", 75, SlotType.clothes),
    clothes12("a12", "dress/clothes12", "dress/iconClothes12", 81, SlotType.clothes),
    clothes13("a13", "dress/clothes13", "dress/iconClothes13", 87, SlotType.clothes),
    /**
     * a13 and a14 share level 87, so both come in at once.
     */
    clothes14("a14", "dress/clothes14", "dress/iconClothes14", 87, SlotType.clothes),
    /**
     * From a15 on, clothes rise by 30 per item up to 240, the same level as b15.
     */
    clothes15("a15", "dress/clothes15", "dress/iconClothes15", 120, SlotType.clothes),
    clothes16("a16", "dress/clothes16", "dress/iconClothes16", 150, SlotType.clothes),
    clothes17("a17", "dress/clothes17", "dress/iconClothes17", 180, SlotType.clothes),
    clothes18("a18", "dress/clothes18", "dress/iconClothes18", 210, SlotType.clothes),
    clothes19("a19", "dress/clothes19", "dress/iconClothes19", 240, SlotType.clothes);

    /**
     * Key used by getClothingType; codes are distinct across all three groups, and the lookup
     * returns the first match.
     */
    public String code;
    public String imageName;
    public String iconImage;
    /**
     * Within the glasses and headwear groups these levels rise strictly; across groups, several
     * items can share one level.
     */
    public int unlockedLevel;
    /**
     * Each constant names exactly one slot, which decides the list findBySlotType puts it in.
     */
    public SlotType slotType;

    ClothingType(String code, String imageName, String iconImage, int unlockedLevel, SlotType slotType) {
        this.code = code;
        this.imageName = imageName;
        this.iconImage = iconImage;
        this.unlockedLevel = unlockedLevel;
        this.slotType = slotType;
    }

    /**
     * Builds a new list in declaration order, so glasses come back as b1 through b15; a null slot
     * matches nothing and yields an empty list.
     */
    public static List<ClothingType> findBySlotType(SlotType slotType) {
        List<ClothingType> list = new ArrayList<>();
        for (ClothingType type : values()) {
            if (type.slotType == slotType) {
                list.add(type);
            }
        }
        return list;
    }

    /**
     * Compares with type.code.equals(code), so a null or unknown code such as "b16" returns null
     * instead of throwing.
     */
    public static ClothingType getClothingType(String code) {
        for (ClothingType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
