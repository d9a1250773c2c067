/*
 * Routes a click to one of three owner types, chosen by the mode fixed at construction. Mode 1
 * runs the owning RoomBuildPanel's close callback when one is set. Any mode other than 0 or 1
 * pages an ItemListGroup one step to the right and then lets it refresh through updatePage.
 */
package app.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.room.ui.RoomBuildPanel;
import app.util.SoundPlayer;
import items.ItemListGroup;

/**
 * mode 0 expects an ImageLabelButton owner, 1 a RoomBuildPanel, and any other value a
 * ItemListGroup. A different owner type throws ClassCastException on click.
 */
public final class ClickHandler extends ClickListener {
    public final int mode;
    public final Group owner;

    public ClickHandler(Group owner,int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        switch (this.mode){
            case 0:
                ImageLabelButton imgLabelButton = (ImageLabelButton) owner;
                if (!imgLabelButton.disabled) return;
                break;
            case 1:
                RoomBuildPanel panel = (RoomBuildPanel) owner;
                if(panel.onCloseCallback != null) {
                    panel.onCloseCallback.run();
                }
                break;
            default:
                ItemListGroup dressItemGroup = (ItemListGroup) owner;
                // With zero or one page there is nothing to scroll to, so the click is ignored
                // without playing the click sound.
                if(dressItemGroup.pageCount <= 1)return;
                //如果不是向右滑到底
                if(dressItemGroup.currentPage < dressItemGroup.pageCount){
                    SoundPlayer.play("common/sound.button.click");
                    // Slides the content left by four item widths over 0.2 seconds; with itemWidth
                    // 120 the shift on x is -480. The page counter is raised only after this move
                    // is queued, and both happen only while currentPage is below pageCount.
                    dressItemGroup.content.addAction(Actions.sequence(Actions.moveBy(-dressItemGroup.itemWidth * (float)4, (float)0, 0.2f)));
                    dressItemGroup.currentPage++;
                    dressItemGroup.updatePage();
                }
        }
    }
}
