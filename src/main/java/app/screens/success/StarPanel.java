/*
 * Holds ten Images in numbered fields with no logic. Picking one by index needs the caller to map
 * the number to a field, and each is null until assigned.
 */
package app.screens.success;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class StarPanel {

  public Image slotIcon1;

  public Image slotIcon2;

  public Image slotIcon3;

  public Image slotIcon4;

  public Image slotIcon5;

  public Image slotIcon6;

  public Image slotIcon7;

  public Image slotIcon8;

  public Image slotIcon9;

  public Image slotIcon10;
}
