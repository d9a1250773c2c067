/*
 * Gates a clothing guide step for petA. check passes when glasses1 is in the own state for petA,
 * petA's info exists, and the counter stored under KEY is below TIMES. afterCheck adds one to that
 * counter, so with TIMES = 1, check returns false from the first afterCheck call onward.
 */
package com.fenvabex.commons.guide.checkers;

import com.fenvabex.petsystem.enums.ClothingState;
import com.fenvabex.petsystem.enums.ClothingType;
import com.fenvabex.petsystem.enums.PetType;
import com.fenvabex.petsystem.restful.entities.PetInfo;

import g2.GuideChecker;

import l3.PetManager;

import l5.GameLog;
import l5.FieldUtil;

import r3.GameData;

public class DressChecker extends GuideChecker
{
  private static final String KEY = "__times_DressChecker";
  
  private static final int TIMES = 1;
  
  @Override
  public void afterCheck()
  {
    // Reads the current count, whose default is decided by GameData.getInt, and writes back one
    // more through FieldUtil into the store.
    int times = GameData.get().getInt(KEY);
    FieldUtil.setInt(GameData.get().store, KEY, times + 1, true);
  }
  
  @Override
  public boolean check()
  {
    GameLog.log("FoodChecker() - check");

    PetType type = PetType.petA;
    ClothingState state = PetManager.getInstance().getClothingState(ClothingType.glasses1, type);
    PetInfo info = PetManager.getInstance().getPetInfo(type);
    
    int times = GameData.get().getInt(KEY);

    return state == ClothingState.own &&  info != null && times < TIMES;
  }
}
