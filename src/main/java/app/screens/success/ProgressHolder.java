/*
 * Wraps a single ProgressBarActor, null until assigned from outside.
 */
package app.screens.success;

import app.ui.widgets.ProgressBarActor;

public final class ProgressHolder {

  public ProgressBarActor progressBar;
}
