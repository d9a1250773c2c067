/*
 * Creates dialogs from their class by reflection and attaches them to the current screen. Every
 * class-based showDialog overload funnels into the four-argument form. That form instantiates the
 * class, applies the gray-background flag, close callback and context map, calls build, and then
 * passes the dialog to showDialog(T), which adds it to the screen and registers it with
 * DialogHelper. Overloads that take no flag pass true for the gray background.
 */
package com.fenvabex.frame;

import java.util.Map;

import l5.DialogHelper;

public class DialogManager
{
  /**
   * Uses Class.newInstance, so the dialog class needs an accessible no-argument constructor; any
   * of the listed exceptions is printed and null is returned.
   */
  private static <T extends VDialog> T getDialogByClass(Class<T> clazz)
  {
    T dialog = null;
    try
    {
      dialog = clazz.newInstance();
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
    }
    catch (SecurityException e)
    {
      e.printStackTrace();
    }
    catch (InstantiationException e)
    {
      e.printStackTrace();
    }
    catch (IllegalAccessException e)
    {
      e.printStackTrace();
    }
    return dialog;
  }
  
  public static <T extends VDialog> T showDialog(Class<T> clazz)
  {
    return showDialog(clazz, true, null, null);
  }
  
  public static <T extends VDialog> T showDialog(Class<T> clazz, Runnable closeCallback)
  {
    return showDialog(clazz, true, closeCallback, null);
  }
  
  public static <T extends VDialog> T showDialog(Class<T> clazz, Runnable closeCallback, Map<String, Object> contextMap)
  {
    return showDialog(clazz, true, closeCallback, contextMap);
  }
  
  public static <T extends VDialog> T showDialog(Class<T> clazz, boolean isShowGrayBg, Runnable closeCallback, Map<String, Object> contextMap)
  {
    T dialog = getDialogByClass(clazz);
    dialog.setShowGrayBg(isShowGrayBg);
    dialog.setCloseCallback(closeCallback);
    dialog.setContextMap(contextMap);
    dialog.build();
    showDialog(dialog);
    return dialog;
  }

  /**
   * Attaches an already built dialog. When GameHolder reports no current screen, the dialog is
   * neither added nor registered, and the caller gets no signal of that.
   */
  public static <T extends VDialog> void showDialog(T dialog)
  {
    VScreen currScreen = GameHolder.get().getCurrScreen();
    if (currScreen != null)
    {
      currScreen.addActor(dialog);
      // Registration comes only after the dialog has been added as an actor on the screen.
      DialogHelper.register(dialog);
    }
  }
}
