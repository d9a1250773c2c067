/*
 * Shows a lucky-pack coin reward with a collect button and a video-backed double-reward button.
 * initUI fills the PackPanel fields from the XML layout, and bindListeners and act() then read
 * them, so initUI must have run before those fields are used. Collecting sets isClosing, disables
 * the button and flies coins from the coin image to the coin row. LuckyPackRewardCallback adds
 * each part as it lands, and LuckyPackReceiveRunnable finishes the flow. The close button and the
 * receive flow both pass afterCloseCallback to hide when isClosing is set, and closeCallback
 * otherwise.
 */
package app.dialog2;

import app.assets.GameSupport;
import app.core.AdManager;
import app.screens.success.PackPanel;
import app.tasks.ActionTask;
import app.text.I18n;
import app.ui.widgets.DialogActor;
import app.ui.widgets.ImageLabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.ui.commons.CoinFlyEffect;
import com.fenvabex.ui.commons.FlyActorsEffect;

import java.util.ArrayList;

public final class LuckyPackDialog extends BaseDialog2
{
    /**
     * Holds the actors looked up in initUI; its fields stay null until then.
     */
    public final PackPanel views;
    /**
     * Callback handed to hide once the collect flow has started, that is, once isClosing is true.
     */
    public Runnable afterCloseCallback;
    /**
     * Set true by the collect click; it decides whether hiding uses afterCloseCallback or
     * closeCallback.
     */
    public boolean isClosing;
    /**
     * Compared against 5 before a double-reward video is requested.
     */
    public int doubleRewardCount;
    /**
     * Coins granted by the pack. It starts at 10 and feeds the title label, the coin flight and
     * the success message.
     */
    public int coinAmount;

    public LuckyPackDialog()
    {
        super(true);
        this.views = new PackPanel();
        this.isClosing = false;
        this.doubleRewardCount = 0;
        this.coinAmount = 10;
    }

    /**
     * Exposes the inherited closeCallback to LuckyPackReceiveRunnable, which uses it when
     * isClosing is false.
     */
    public static Runnable getAfterReceiveCallback(final LuckyPackDialog dialog)
    {
        return dialog.closeCallback;
    }

    /**
     * Makes exactly one of the six background images visible for id 1 to 6. Any other id leaves
     * all six as they were. For example, showBackground(3) shows only iconImage.
     */
    public void showBackground(final int id)
    {
        if (id == 1)
        {
            this.views.bgImage.setVisible(true);
            this.views.frameImage.setVisible(false);
            this.views.iconImage.setVisible(false);
            this.views.badgeImage.setVisible(false);
            this.views.ribbonImage.setVisible(false);
            this.views.shadowImage.setVisible(false);
        }
        else if (id == 2)
        {
            this.views.bgImage.setVisible(false);
            this.views.frameImage.setVisible(true);
            this.views.iconImage.setVisible(false);
            this.views.badgeImage.setVisible(false);
            this.views.ribbonImage.setVisible(false);
            this.views.shadowImage.setVisible(false);
        }
        else if (id == 3)
        {
            this.views.bgImage.setVisible(false);
            this.views.frameImage.setVisible(false);
            this.views.iconImage.setVisible(true);
            this.views.badgeImage.setVisible(false);
            this.views.ribbonImage.setVisible(false);
            this.views.shadowImage.setVisible(false);
        }
        else if (id == 4)
        {
            this.views.bgImage.setVisible(false);
            this.views.frameImage.setVisible(false);
            this.views.iconImage.setVisible(false);
            this.views.badgeImage.setVisible(true);
            this.views.ribbonImage.setVisible(false);
            this.views.shadowImage.setVisible(false);
        }
        else if (id == 5)
        {
            this.views.bgImage.setVisible(false);
            this.views.frameImage.setVisible(false);
            this.views.iconImage.setVisible(false);
            this.views.badgeImage.setVisible(false);
            this.views.ribbonImage.setVisible(true);
            this.views.shadowImage.setVisible(false);
        }
        else if (id == 6)
        {
            this.views.bgImage.setVisible(false);
            this.views.frameImage.setVisible(false);
            this.views.iconImage.setVisible(false);
            this.views.badgeImage.setVisible(false);
            this.views.ribbonImage.setVisible(false);
            this.views.shadowImage.setVisible(true);
        }
    }

    @Override
    public void bindUI()
    {
        UiLoader.load(this, "ui/dialog/lucky_pack_dialog.xml");
    }

    @Override
    public void bindListeners()
    {
        this.views.playButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(final InputEvent event, final float x, final float y)
            {
                SoundPlayer.play("common/sound.button.close");
                // Disabling the button as the first step of the handler stops a second tap from
                // starting another coin flight.
                LuckyPackDialog.this.views.playButton.setTouchable(Touchable.disabled);
                // Marks the collect flow as started, so later hides use afterCloseCallback.
                LuckyPackDialog.this.isClosing = true;

                final int amount = LuckyPackDialog.this.coinAmount;
                final Actor glow = LuckyPackDialog.this.views.glowImage;
                // Coins start at the centre of the coin image, converted to stage coordinates to
                // match the coin row's stage position used as the end point.
                final Vector2 localStart = new Vector2(glow.getWidth() / 2.0F, glow.getHeight() / 2.0F);
                final Vector2 startVec = glow.localToStageCoordinates(localStart);
                final Vector2 endVec = LuckyPackDialog.this.coinRow.getImageStagePosition();
                // The amount is split into parts, and the effect is sized by how many there are.
                // The per-item callback adds the part at the index it is given.
                final ArrayList<Integer> parts = GameSupport.splitDecimal(amount);
                // The effect waits 0.1 between starts and takes 0.3 per move.
                final FlyActorsEffect effect = new CoinFlyEffect(parts.size()).setIntervalTime(0.1F)
                        .setMoveTime(0.3F);

                effect.setStartVec(startVec).setEndVec(endVec);
                effect.setPerRunnable(new LuckyPackRewardCallback(LuckyPackDialog.this, parts));
                effect.setFinishRunnable(new LuckyPackReceiveRunnable(LuckyPackDialog.this));
                effect.start(LuckyPackDialog.this.getStage());
            }
        });
        this.views.doubleButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(final InputEvent event, final float x, final float y)
            {
                SoundPlayer.play("common/sound.button.close");

                // Below 5, the handler asks AdManager for a video with a LuckyPackAdTask and an
                // ActionTask built from 9 and this dialog. At 5 or more, it only disables the
                // button.
                if (LuckyPackDialog.this.doubleRewardCount < 5)
                {
                    // act() resets touchability every frame from isVideoReady. This disable
                    // therefore holds only until a frame in which a video is reported ready.
                    LuckyPackDialog.this.views.doubleButton.setTouchable(Touchable.disabled);
                    AdManager.showVideo(new LuckyPackAdTask(LuckyPackDialog.this),
                            new ActionTask(9, LuckyPackDialog.this));
                }
                else
                {
                    LuckyPackDialog.this.views.doubleButton.setTouchable(Touchable.disabled);
                }
            }
        });
    }

    @Override
    public void bindCommonListeners()
    {
        this.close.addListener(new ClickListener()
        {
            @Override
            public void clicked(final InputEvent event, final float x, final float y)
            {
                SoundPlayer.play("common/sound.button.click");

                // Once collecting has begun, the close button hands afterCloseCallback to hide;
                // otherwise it passes closeCallback. LuckyPackReceiveRunnable makes the same
                // choice.
                if (LuckyPackDialog.this.isClosing)
                {
                    LuckyPackDialog.this.hide(LuckyPackDialog.this.afterCloseCallback);
                }
                else
                {
                    LuckyPackDialog.this.hide(LuckyPackDialog.this.closeCallback);
                }
            }
        });
    }

    @Override
    public void act(final float delta)
    {
        super.act(delta);

        // Runs every frame. With no video ready, the double button is greyed and disabled. When
        // one is ready, it turns white, is re-enabled and its label shows the double-reward text.
        if (!AdManager.isVideoReady())
        {
            this.views.doubleButton.getImage().setColor(Color.LIGHT_GRAY);
            this.views.doubleButton.setTouchable(Touchable.disabled);
        }
        else
        {
            this.views.doubleButton.getImage().setColor(Color.WHITE);
            this.views.doubleButton.setTouchable(Touchable.enabled);
            this.views.priceLabel.setText(I18n.get2("vstring/label_double_reward"));
        }
    }

    @Override
    public void initUI()
    {
        // Layout actor names differ from the PackPanel field names, so each lookup pairs them
        // explicitly. A missing actor makes findActor return null, which the cast lets through
        // into the field.
        this.views.titleLabel = (Label) this.findActor("coinsLabel");
        this.views.countLabel = (Label) this.findActor("infoLabel");
        this.views.mainGroup = (Group) this.findActor("coinGroup");
        this.views.sideGroup = (Group) this.findActor("doubleRewardGroup");
        this.views.footGroup = (Group) this.findActor("infoGroup");

        final Group temp = (Group) this.findActor("progressGroup");
        this.views.bgImage = (Image) this.findActor("bg1");
        this.views.frameImage = (Image) this.findActor("bg2");
        this.views.iconImage = (Image) this.findActor("bg3");
        this.views.badgeImage = (Image) this.findActor("bg4");
        this.views.ribbonImage = (Image) this.findActor("bg5");
        this.views.shadowImage = (Image) this.findActor("bg6");
        this.views.glowImage = (Image) this.findActor("coin");

        final ImageButton closeBtn = (ImageButton) this.findActor("close");
        this.views.doubleButton = (ImageButton) this.findActor("doubleReward");

        this.views.playButton = (ImageLabelButton) this.findActor("receive");
        this.views.priceLabel = (Label) this.findActor("btnLabel");
        this.views.bonusLabel = (Label) this.findActor("littleLabel");
        // The progress bar is drawn with a radius of 6 and shown full.
        this.views.dialogPanel = (DialogActor) this.findActor("progressBar");
        this.views.dialogPanel.radius = 6.0F;
        this.views.dialogPanel.setProgress(1.0F);

        // Must follow the label lookup above; it shows the coin amount, 10 by default.
        this.views.titleLabel.setText(String.valueOf(this.coinAmount));
        this.addRows(false, false);
        this.slideIn();
        // The dialog starts on the first background image.
        this.showBackground(1);
    }
}
