/*
 * Passes once the shower step is done. check returns true only when petA's info exists and the
 * stored "showerIsOK" flag is true, with false as its default. SoapBeforeChecker clears that flag
 * again when a bathing round starts.
 */
package com.fenvabex.commons.guide.checkers;

import com.fenvabex.petsystem.enums.PetType;
import com.fenvabex.petsystem.restful.entities.PetInfo;

import g2.GuideChecker;

import l3.PetManager;

import l5.GameLog;

import r3.GameData;

public class ShowerAfterChecker extends GuideChecker
{
  @Override
  public boolean check()
  {
    GameLog.log("ShowerAfterChecker() - check");

    PetInfo info = PetManager.getInstance().getPetInfo(PetType.petA);
    
    boolean b = GameData.get().getBoolean("showerIsOK", false);

    return info != null &&  b;
  }
}
