/*
 * Gates the start of a bathing guide step. check passes when soap1 is in stock, petA's info
 * exists, fewer than TIMES rounds are recorded under KEY, and happyValue is below 200. On a pass,
 * and again in afterCheck, it clears the "soapIsOK" and "showerIsOK" flags that SoapAfterChecker
 * and ShowerAfterChecker wait on, so each round begins with both steps undone. afterCheck also
 * adds one to the counter.
 */
package com.fenvabex.commons.guide.checkers;

import com.fenvabex.petsystem.enums.PetType;
import com.fenvabex.petsystem.enums.SoapType;
import com.fenvabex.petsystem.restful.entities.PetInfo;

import g2.GuideChecker;

import java.util.Map;

import l3.PetManager;

import l5.GameLog;
import l5.FieldUtil;

import r3.GameData;

public class SoapBeforeChecker extends GuideChecker
{
  private static final String KEY = "__times_SoapChecker";
  
  // 洗澡的次数 
  private static final int TIMES = 3;
  
  @Override
  public void afterCheck()
  {
    int times = GameData.get().getInt(KEY);
    FieldUtil.setInt(GameData.get().store, KEY, times + 1, true);
    
    // reset the soap/shower progress flags
    GameData.get().putBoolean("soapIsOK", false, false);
    GameData.get().putBoolean("showerIsOK", false, true);
  }
  
  @Override
  public boolean check()
  {
    GameLog.log("SoapBeforeChecker() - check");

    // A missing soap1 entry in the soaps map counts as zero stock.
    Integer num = (Integer) ((Map) PetManager.getInstance().getPetItems().soaps).get(SoapType.soap1.code);
    if (num == null)
    {
      num = 0;
    }
    
    PetInfo info = PetManager.getInstance().getPetInfo(PetType.petA);
    int happyValue = FieldUtil.getIntField(PetManager.getInstance().petSystem, "happyValue");
    
    int times = GameData.get().getInt(KEY);

    // For example, with two soaps, pet info present and a stored count of 3, the result is false
    // because 3 < TIMES fails, and the flags are left untouched.
    boolean b = num > 0 &&  info != null && times < TIMES && happyValue < 200;
    if (b)
    {
      // reset the soap/shower progress flags
      GameData.get().putBoolean("soapIsOK", false, false);
      GameData.get().putBoolean("showerIsOK", false, true);
      
    }
    return b;
  }
}
