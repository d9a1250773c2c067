/*
 * Decides whether the room-building guide should appear. check returns true only when the
 * "guide_room_first_time" flag is still false (unset counts as false), the play count is at least
 * 3, the current room is "roomA", and that room's status exists with state 1. Every other case
 * returns false.
 */
package com.fenvabex.commons.guide.checkers;

import c2.RoomManager;

import g2.GuideChecker;

import l5.GameLog;

import r3.GameData;

import z1.RoomStatus;

public class BuildRoomGuideChecker extends GuideChecker
{
  @Override
  public boolean check()
  {
    GameLog.log("BuildRoomGuideChecker() - check");

    if (GameData.get().getBoolean("guide_room_first_time", false) == false
        && GameData.get().getPlayCount() >= 3)
    {
      String currRoomName = RoomManager.getInstance().getCurrentRoomName();

      if ("roomA".equals(currRoomName))
      {
        RoomStatus roomStatus = RoomManager.getInstance().getRoom(currRoomName).status;
        if (roomStatus != null && roomStatus.state == 1)
        {
          return true;
        }
      }

    }
    return false;
  }
}
