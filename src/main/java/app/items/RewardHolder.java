package app.items;

import app.model3.Reward;
import app.ui.widgets.BaseGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Group that RewardDialog fills with tiles. items keeps the reward list, and itemViews keeps the
 * tiles in row order for layout.
 */
public final class RewardHolder extends BaseGroup {
  public List<Reward> items;
  public ArrayList itemViews;
}
