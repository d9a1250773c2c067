/*
 * Shows the player's head picture and VIP badge from the "head" layout. A logged-in user's picture
 * replaces the layout's default only when its file name starts with "head" and the string cache
 * already holds "common/" plus that name. For example, "head3" is loaded from "common/head3". The
 * VIP badge shows only when the VIP status equals 1.
 */
package com.fenvabex.ui.actors;

import app.asset.GameAssets;
import auth.AuthSession;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.core.VipManager;
import app.model2.SocializeUser;
import app.util.UiLoader;

public final class PlayerHeadView extends Group {

	public PlayerHeadView(AuthSession play) {
		UiLoader.load(this, "head");
		Image headImage = (Image) this.findActor("headImage");
		Image headImageBg = (Image) this.findActor("headImageBg");
		Image vip = (Image) this.findActor("vip");
		// When logged out or without a user, the layout's own head image stays.
		if (play.isLoggedIn()) {
			SocializeUser user = play.user;
			if (user != null) {
				if ((user.headPicFileName != null)
						&& user.headPicFileName.startsWith("head")) {
					final String path = "common/" + user.headPicFileName;
					if (GameAssets.getInstance().stringCache
							.contains(path)) {
						headImage.setDrawable(GameAssets.getInstance().stringCache.getDrawable(path));
					}

				}
			}
		}

		boolean vipStatus = (1 == VipManager.getInstance().getVipStatus());
		vip.setVisible(vipStatus);
	}
}
