/*
 * Holds widget references with no logic: six Groups, seven Labels, two Images and two
 * ImageLabelButtons. Each is null until set from outside.
 */
package app.screens.success;

import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ShopPanel {

  public Group headerGroup;

  public Label titleLabel;

  public Label subtitleLabel;

  public ImageLabelButton closeButton;

  /**
   * The four slot groups are separate numbered fields rather than a collection, so code that fills
   * every slot must address each field by name.
   */
  public Group slot1Group;

  public Group slot2Group;

  public Group slot3Group;

  public Group slot4Group;

  public Image itemImage;

  public Image badgeImage;

  public Label countLabel;

  public Label discountLabel;

  public Label oldPriceLabel;

  public Label limitLabel;

  public ImageLabelButton buyButton;

  public Label priceLabel;

  public Group itemGroup;
}
