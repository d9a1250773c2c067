/*
 * Wraps a single ImageLabelButton in content, null until set from outside.
 */
package app.screens.success;

import app.ui.widgets.ImageLabelButton;

public final class CoinHolder {

  public ImageLabelButton content;
}
