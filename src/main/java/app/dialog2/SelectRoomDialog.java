/*
 * Room picker with two scrollable building tabs and a locked third tab. initUI builds a PanelHost
 * for each EventBus room name and files it into the building A or B table. It sets each panel's
 * look by comparing the room id with the progress room, then opens the current room's tab and
 * schedules a scroll to it. bindListeners iterates the lists initUI fills and reads each panel's
 * visible flag to decide which panels accept taps. postProcessUI fits the content area between the
 * title and bottom groups once the dialog is on a stage.
 */
package app.dialog2;

import app.asset.GameAssets;
import app.config.GameConfig;
import app.model.GameState;
import app.model.LevelData;
import app.room.ui.PanelHost;
import app.room.ui.RoomMinimap;
import app.screens.success.FooterPanel;
import app.sorting.EventBus;
import app.text.I18n;
import app.ui.widgets.ImageLabelButton;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.BaseDialog;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.ui.actors.MultiStateButton;
import com.fenvabex.ui.actors.MultiStateButtonGroup;
import com.fenvabex.ui.commons.Toast;
import com.google.android.gms.internal.ads.SelectRoomViews;

import java.util.ArrayList;

public final class SelectRoomDialog extends BaseDialog
{
    /**
     * Filled by initUI from the layout; background is the image that both tab methods repaint.
     */
    public final SelectRoomViews views;
    public ScrollPane buildingAPane;
    public Table buildingATable;
    public ScrollPane buildingBPane;
    public Table buildingBTable;
    public MultiStateButton roomType1Button;
    public MultiStateButton roomType2Button;
    public MultiStateButton roomType3Button;
    public MultiStateButtonGroup buttonRow;
    /**
     * One panel per room name, in reverse name-list order; filled by initUI.
     */
    public ArrayList<PanelHost> roomButtons;
    /**
     * The two placeholder entries at the top of building B; tapping them only shows a toast.
     */
    public ArrayList<RoomMinimap> comingSoonItems;
    /**
     * Id of the room being played; a tap on this room just closes the dialog. initUI falls back to
     * roomA when it is null.
     */
    public String currentRoom;

    public SelectRoomDialog()
    {
        this.views = new SelectRoomViews();
    }

    @Override
    public void bindUI()
    {
        UiLoader.load(this, "ui/dialog/select_room_dialog.xml");
    }

    @Override
    public void bindListeners()
    {
        for (final PanelHost panel : this.roomButtons)
        {
            // Tap handling is added to panels whose visible flag initUI left false, which are the
            // unlocked and in-progress rooms. In debug mode it is added to every panel.
            if (!panel.visible || GameConfig.debugMode)
            {
                panel.addListener(new ClickListener() {
                    @Override
                    public void clicked(final InputEvent event, final float x, final float y)
                    {
                        SoundPlayer.play("common/sound.button.click");

                        // Tapping the current room only hides the dialog; any other room switches
                        // to that panel's screen class.
                        if (panel.model.id.equals(SelectRoomDialog.this.currentRoom))
                        {
                            SelectRoomDialog.this.hide(null);
                        }
                        else
                        {
                            GameHolder.get().goScreen(panel.type);
                        }
                    }
                });
            }

            // In debug mode, panels also get the long press that opens the build-steps screen.
            if (GameConfig.debugMode)
            {
                panel.addListener(new RoomLongPressListener(panel));
            }
        }

        this.roomType1Button.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y)
            {
                SoundPlayer.play("common/sound.button.click");
                SelectRoomDialog.this.showBuildingA();
            }
        });
        this.roomType2Button.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y)
            {
                SoundPlayer.play("common/sound.button.click");
                SelectRoomDialog.this.showBuildingB();
            }
        });
        // The third tab stays locked and only shows a coming-soon toast for 3 seconds.
        this.roomType3Button.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y)
            {
                SoundPlayer.play("common/sound.button.click");
                final Toast toast = new Toast();
                toast.setMessage(I18n.get2("vstring/label_comingsoon"));
                toast.stayTime = 3.0F;
                toast.show(SelectRoomDialog.this.getStage());
            }
        });

        for (final RoomMinimap item : this.comingSoonItems)
        {
            item.addListener(new ClickListener() {
                @Override
                public void clicked(final InputEvent event, final float x, final float y)
                {
                    SoundPlayer.play("common/sound.button.click");
                    final Toast toast = new Toast();
                    toast.setMessage(I18n.get2("vstring/label_comingsoon"));
                    toast.stayTime = 3.0F;
                    toast.show(SelectRoomDialog.this.getStage());
                }
            });
        }
    }

    /**
     * Showing one building pane always hides the other and swaps the shared background to that
     * building's image.
     */
    public void showBuildingA()
    {
        this.buildingAPane.setVisible(true);
        this.buildingBPane.setVisible(false);
        ((Image) this.views.background).setDrawable(
                GameAssets.getInstance().stringCache.getDrawable("roomCommon/bg"));
    }

    public void showBuildingB()
    {
        this.buildingAPane.setVisible(false);
        this.buildingBPane.setVisible(true);
        ((Image) this.views.background).setDrawable(
                GameAssets.getInstance().stringCache.getDrawable("roomCommon/bg2"));
    }

    @Override
    public void initUI()
    {
        this.views.bottomGroup = (Group) this.findActor("bottomGroup");
        this.views.buttonGroup = (Group) this.findActor("buttonGroup");
        this.views.contentGroup = (Group) this.findActor("contentGroup");
        this.views.titleGroup = (Group) this.findActor("titleGroup");
        this.views.background = (Image) this.findActor("bg");
        final ImageButton closeBtn = (ImageButton) this.findActor("close");

        // Each tab button takes on, off and locked textures plus a new tag.
        this.roomType1Button = new MultiStateButton("roomTypeBtn",
                "roomCommon/roomType1On", "roomCommon/roomType1Off", "roomCommon/roomType1Lock");
        this.roomType1Button.setTagTexture(MultiStateButton.Tag.tagNew, "core/new");
        this.roomType2Button = new MultiStateButton("roomTypeBtn",
                "roomCommon/roomType2On", "roomCommon/roomType2Off", "roomCommon/roomType2Lock");
        this.roomType2Button.setTagTexture(MultiStateButton.Tag.tagNew, "core/new");
        this.roomType3Button = new MultiStateButton("roomTypeBtn",
                "roomCommon/roomType3On", "roomCommon/roomType3Off", "roomCommon/roomType3Lock");
        this.roomType3Button.setTagTexture(MultiStateButton.Tag.tagNew, "core/new");

        // The three tab buttons are laid out 40 apart and centred in the button group; the third
        // is then locked.
        this.buttonRow = new MultiStateButtonGroup(new MultiStateButton[] {
                this.roomType1Button, this.roomType2Button, this.roomType3Button})
                .setPadding(40.0F).build();
        ((Group) this.views.buttonGroup).addActor((Actor) this.buttonRow);
        UiHelper.center(this.buttonRow);
        this.roomType3Button.setState(MultiStateButton.State.locked);

        this.buildingATable = new Table();
        this.buildingAPane = new ScrollPane((Actor) this.buildingATable);
        // Disables horizontal scrolling only, so each building scrolls vertically.
        this.buildingAPane.setScrollingDisabled(true, false);
        // Sized to the content group as loaded; postProcessUI resizes it again after fitting the
        // content group to the stage.
        this.buildingAPane.setSize(((Group) this.views.contentGroup).getWidth(), ((Group) this.views.contentGroup).getHeight());
        this.buildingAPane.setPosition(0.0F, 0.0F);
        ((Group) this.views.contentGroup).addActor((Actor) this.buildingAPane);

        this.buildingBTable = new Table();
        this.buildingBPane = new ScrollPane((Actor) this.buildingBTable);
        this.buildingBPane.setScrollingDisabled(true, false);
        this.buildingBPane.setSize(((Group) this.views.contentGroup).getWidth(), ((Group) this.views.contentGroup).getHeight());
        this.buildingBPane.setPosition(0.0F, 0.0F);
        ((Group) this.views.contentGroup).addActor((Actor) this.buildingBPane);
        // Building A is the tab shown first.
        this.buildingBPane.setVisible(false);

        this.roomButtons = new ArrayList<PanelHost>();
        this.comingSoonItems = new ArrayList<RoomMinimap>();

        // The two placeholders are added to building B before any room, each on its own row, so
        // they sit at the top of that list.
        for (int i = 0; i < 2; ++i)
        {
            final RoomMinimap item = new RoomMinimap();
            this.buildingBTable.row();
            this.buildingBTable.add((Actor) item);
            this.comingSoonItems.add(item);
        }

        final ArrayList<String> roomIds = EventBus.roomNames;

        // Walking the names from last to first puts the last room name in the top row of its
        // table. A room whose building is neither buildingA nor buildingB is still kept in
        // roomButtons but is added to no table.
        for (int i = roomIds.size() - 1; i >= 0; --i)
        {
            final String roomName = roomIds.get(i);
            final LevelData config = EventBus.getInstance().getLevel(roomName);
            final Class roomClass = EventBus.roomScreens.get(roomName);
            final PanelHost roomElement = new PanelHost();
            final FooterPanel panelUi = new FooterPanel();
            roomElement.view = panelUi;
            roomElement.model = config;
            roomElement.type = roomClass;

            // The layout must be loaded before the findActor lookups below.
            UiLoader.load((Group) roomElement, "roomMinimap");
            panelUi.titleLabel = (Label) roomElement.findActor("progressLabel");
            panelUi.countLabel = (Label) roomElement.findActor("roomNumberLabel");
            panelUi.valueLabel = (Label) roomElement.findActor("nameLabel");
            final Group roomNumberGroup = (Group) roomElement.findActor("roomNumberGroup");
            panelUi.iconImage = (Image) roomElement.findActor("roomImg");
            final Image tagNew = (Image) roomElement.findActor("tagNew");
            panelUi.frameImage = (Image) roomElement.findActor("titleBg");
            panelUi.closeButton = (ImageButton) roomElement.findActor("lock");
            panelUi.actionButton = (ImageLabelButton) roomElement.findActor("enter");
            panelUi.footerLabel = (Label) roomElement.findActor("labelCurrent");
            panelUi.iconImage.setDrawable(
                    GameAssets.getInstance().stringCache.getDrawable("roomCommon/" + config.id));
            // The room-number label shows the level's music field.
            panelUi.countLabel.setText(config.music);
            this.roomButtons.add(roomElement);

            if ("buildingA".equals(config.building))
            {
                this.buildingATable.row();
                this.buildingATable.add((Actor) roomElement);
            }
            else if ("buildingB".equals(config.building))
            {
                this.buildingBTable.row();
                this.buildingBTable.add((Actor) roomElement);
            }
        }

        final String lockedRoom = EventBus.getInstance().getProgressRoom();

        for (final PanelHost item2 : this.roomButtons)
        {
            // Ids are ordered with String.compareTo against the progress room, which is
            // lexicographic. With progress room roomC, roomD takes this locked branch, roomA takes
            // the unlocked branch and roomC takes the in-progress branch.
            if (item2.model.id.compareTo(lockedRoom) > 0)
            {
                // A visible flag of true marks a locked panel: the lock shows, the enter button
                // hides, and outside debug mode no tap listener is added.
                item2.visible = true;
                item2.view.closeButton.setVisible(true);
                item2.view.actionButton.setVisible(false);
                item2.view.valueLabel.setVisible(true);
                item2.view.titleLabel.setVisible(false);

                if (item2.model != null && item2.model.title != null)
                {
                    item2.view.valueLabel.setText(I18n.get2(item2.model.title));
                }
            }
            else if (item2.model.id.compareTo(lockedRoom) < 0)
            {
                item2.visible = false;
                item2.view.closeButton.setVisible(false);
                item2.view.actionButton.setVisible(true);
                item2.view.valueLabel.setVisible(true);
                item2.view.titleLabel.setVisible(false);

                if (item2.model.title != null)
                {
                    item2.view.valueLabel.setText(I18n.get2(item2.model.title));
                }
            }
            else
            {
                // The in-progress room shows its saved lives and score on the status frame. For
                // example, lives 3 and score 10 give the text 3/10.
                final GameState state = EventBus.getInstance().getState(lockedRoom);
                item2.visible = false;
                item2.view.closeButton.setVisible(false);
                item2.view.actionButton.setVisible(true);
                item2.view.valueLabel.setVisible(false);
                item2.view.titleLabel.setVisible(true);
                item2.view.frameImage.setDrawable(
                        GameAssets.getInstance().stringCache.getDrawable("roomCommon/statusBuilding2"));
                item2.view.titleLabel.setText(state.lives + "/" + state.score);
            }

            // The current room swaps its enter button for the current-room label, whichever branch
            // ran above.
            if (item2.model.id.equals(this.currentRoom))
            {
                item2.view.footerLabel.setVisible(true);
                item2.view.actionButton.setVisible(false);
            }
        }

        // The roomA fallback is set only after the marking loop, so with no current room set, no
        // panel shows the current label.
        if (this.currentRoom == null)
        {
            this.currentRoom = "roomA";
        }

        final LevelData config2 = EventBus.getInstance().getLevel(this.currentRoom);
        ScrollPane targetPane = this.buildingAPane;
        MultiStateButton targetButton = this.roomType1Button;

        // With no level for the current room, the dialog stays on building A and does not scroll.
        // A building other than A or B keeps the defaults of pane A and the first tab button.
        if (config2 != null)
        {
            final int level = config2.difficulty;
            final float buttonHeight = this.roomButtons.get(0).getHeight();

            if ("buildingA".equals(config2.building))
            {
                targetPane = this.buildingAPane;
                targetButton = this.roomType1Button;
                this.showBuildingA();
            }
            else if ("buildingB".equals(config2.building))
            {
                targetPane = this.buildingBPane;
                targetButton = this.roomType2Button;
                this.showBuildingB();
            }

            targetButton.notifyClicked();
            // Aims the room's row at the middle of the pane. For example, difficulty 4, a first
            // button 180 high and a pane 600 high give 3 × 180 − 300 = 240.
            final float scrollY = (level - 1) * buttonHeight - targetPane.getHeight() / 2.0F;
            // The scroll runs from an action 0.01 seconds later, during a later act of the pane,
            // rather than here in initUI.
            final DelayAction delayAction = Actions.delay(0.01F, Actions.run(new ScrollToYRunnable(targetPane, scrollY)));
            targetPane.addAction(delayAction);
        }
    }

    @Override
    public void postProcessUI()
    {
        // Without a stage, nothing is aligned or resized.
        final Stage stage = this.getStage();

        if (stage != null)
        {
            // The title and bottom groups are placed against the stage first, because the content
            // group's span is taken from their positions.
            UiHelper.alignToStage((Group) this.views.titleGroup, stage, 2);
            UiHelper.alignToStage((Group) this.views.bottomGroup, stage, 4);
            ((Group) this.views.contentGroup).setY(((Group) this.views.bottomGroup).getY(2));
            ((Group) this.views.contentGroup).setHeight(((Group) this.views.titleGroup).getY() - ((Group) this.views.contentGroup).getY());
            // Both panes follow the new content size, including the hidden one, so switching tabs
            // needs no resize.
            this.buildingAPane.setSize(((Group) this.views.contentGroup).getWidth(), ((Group) this.views.contentGroup).getHeight());
            this.buildingBPane.setSize(((Group) this.views.contentGroup).getWidth(), ((Group) this.views.contentGroup).getHeight());
        }
    }
}
