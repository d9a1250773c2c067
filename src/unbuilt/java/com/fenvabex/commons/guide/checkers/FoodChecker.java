/*
 * Gates a feeding guide step. check passes when the food1 count in the pet items is above zero,
 * petA's info exists, fewer than TIMES completions are recorded under KEY, and the pet system's
 * happyValue is below 200. afterCheck adds one to that counter, so after three afterCheck calls,
 * check returns false from then on.
 */
package com.fenvabex.commons.guide.checkers;

import com.fenvabex.petsystem.enums.FoodType;
import com.fenvabex.petsystem.enums.PetType;
import com.fenvabex.petsystem.restful.entities.PetInfo;

import g2.GuideChecker;

import java.util.Map;

import l3.PetManager;

import l5.GameLog;
import l5.FieldUtil;

import r3.GameData;

public class FoodChecker extends GuideChecker
{
  private static final String KEY = "__times_FoodChecker";
  
  // 喂了N次保持在200以下
  private static final int TIMES = 3;
  
  @Override
  public void afterCheck()
  {
    int times = GameData.get().getInt(KEY);
    FieldUtil.setInt(GameData.get().store, KEY, times + 1, true);
  }
  
  @Override
  public boolean check()
  {
    GameLog.log("FoodChecker() - check");

    // foods is treated as a raw Map keyed by food code. A missing food1 entry counts as zero, so
    // check then returns false.
    Integer num = (Integer) ((Map) PetManager.getInstance().getPetItems().foods).get(FoodType.food1.code);
    if (num == null)
    {
      num = 0;
    }
    
    PetInfo info = PetManager.getInstance().getPetInfo(PetType.petA);
    // happyValue is read by field name through FieldUtil rather than through a getter.
    int happyValue = FieldUtil.getIntField(PetManager.getInstance().petSystem, "happyValue");
    
    int times = GameData.get().getInt(KEY);

    return num > 0 &&  info != null && times < TIMES && happyValue < 200;
  }
}
