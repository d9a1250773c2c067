/*
 * Shows a panel of other games, where each tile opens a link read from remote config. A tap on the
 * grey background closes the dialog through closeCallback. initUI looks up the five tiles and the
 * new badge from the loaded layout. bindListeners adds one click handler per tile to those same
 * groups, so they must be assigned before the listeners are bound. The badge's visibility comes
 * from the stored setting newGame_BubbleWings.
 */
package app.dialog2

import app.callback.CountdownUi
import app.core.ExternalLinks
import app.core.PlayerStore
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.fenvabex.frame.BaseDialog
import kotlin.jvm.internal.GameHelpers
import app.util.ConfigManager
import app.util.UiLoader

class MoreGamesDialog : BaseDialog() {
    val ui = CountdownUi()

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/more_games_dialog.xml")
    }

    override fun bindListeners() {
        // Tapping outside the content hides the dialog and passes closeCallback on to hide.
        this.bindClickListener(this.grayBg, Runnable { this@MoreGamesDialog.hide(closeCallback) })
        this.bindClickListener(this.ui.triplePenguin as Group, Runnable {
            val url = ConfigManager.getInstance().getString("url_triplepenguin")
            // Each URL is read from config by its key and opened only when GameHelpers.hasText(url) returns
            // true.
            if (GameHelpers.hasText(url)) {
                ExternalLinks.openUrl(url)
            }
        })
        this.bindClickListener(this.ui.tilePenguin as Group, Runnable {
            val url = ConfigManager.getInstance().getString("url_tilepenguin")
            if (GameHelpers.hasText(url)) {
                ExternalLinks.openUrl(url)
            }
        })
        this.bindClickListener(this.ui.blastPenguin as Group, Runnable {
            val url = ConfigManager.getInstance().getString("url_blastpenguin")
            if (GameHelpers.hasText(url)) {
                ExternalLinks.openUrl(url)
            }
        })
        this.bindClickListener(this.ui.linkPenguin as Group, Runnable {
            val url = ConfigManager.getInstance().getString("url_linkpenguin")
            if (GameHelpers.hasText(url)) {
                ExternalLinks.openUrl(url)
            }
        })
        this.bindClickListener(this.ui.puzzlePenguin as Group, Runnable {
            // The puzzlePenguin tile reads the url_penguinfriends key, so its config entry has a
            // different name from the tile.
            val url = ConfigManager.getInstance().getString("url_penguinfriends")
            if (GameHelpers.hasText(url)) {
                ExternalLinks.openUrl(url)
            }
        })
    }

    override fun initUI() {
        this.ui.blastPenguin = this.findActor("blastPenguin") as Group
        this.ui.linkPenguin = this.findActor("linkPenguin") as Group
        this.ui.puzzlePenguin = this.findActor("puzzlePenguin") as Group
        this.ui.tilePenguin = this.findActor("tilePenguin") as Group
        this.ui.triplePenguin = this.findActor("triplePenguin") as Group
        this.ui.newBadge = this.findActor("new") as Image

        // A missing setting defaults to true, so the badge shows until false is stored under this
        // key. Nothing in this dialog writes that key.
        val show = PlayerStore.getInstance().settings.getBoolean("newGame_BubbleWings", true)
        (this.ui.newBadge as Image).isVisible = show
    }
}
