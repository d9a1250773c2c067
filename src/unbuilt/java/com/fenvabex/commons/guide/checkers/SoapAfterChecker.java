/*
 * Mirrors the shower gate for the soap step. check returns true only when petA's info exists and
 * the stored "soapIsOK" flag is true, with false as its default.
 */
package com.fenvabex.commons.guide.checkers;

import com.fenvabex.petsystem.enums.PetType;
import com.fenvabex.petsystem.restful.entities.PetInfo;

import g2.GuideChecker;

import l3.PetManager;

import l5.GameLog;

import r3.GameData;

public class SoapAfterChecker extends GuideChecker
{
  @Override
  public boolean check()
  {
    GameLog.log("SoapAfterChecker() - check");

    PetInfo info = PetManager.getInstance().getPetInfo(PetType.petA);
    
    boolean b = GameData.get().getBoolean("soapIsOK", false);

    // Logs both inputs, so a failed gate shows whether the flag or the pet info was missing.
    GameLog.log("SoapAfterChecker() - check,b=" + b + ",info=" + info);

    
    return info != null &&  b;
    
  }
}
