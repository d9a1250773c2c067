/*
 * Pairs a title Label with a ProgressBarActor; both stay null until assigned from outside.
 */
package app.screens.success;

import app.ui.widgets.ProgressBarActor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class BarLabelPanel {

  public Label titleLabel;

  public ProgressBarActor progressBar;
}
