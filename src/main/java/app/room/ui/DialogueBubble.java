package app.room.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import adapter.InterstitialAdapter;
import app.asset.GameAssets;
import app.util.UiLoader;

public final class DialogueBubble extends Group {
    public final InterstitialAdapter ui;

    public float bubbleX;
    public float bubbleY;
    public Actor anchor;
    public float imageX;
    public float imageY;
    public float offsetX = -40f;
    public float offsetY = 40f;
    public boolean topSide;
    public boolean rightSide;
    public Vector2 anchorPos = new Vector2();
    public final TextureRegionDrawable topDrawable;
    public final TextureRegionDrawable rightDrawable;
    public final TextureRegionDrawable bothDrawable;
    public final TextureRegionDrawable leftDrawable;

    /**
     * One atlas arrow makes four drawables: used as is for the left-bottom arrow, flipped
     * horizontally for right, vertically for top, and both ways for top-right. Each flip is
     * applied to its own TextureRegion copy, so the source region stays unflipped.
     */
    public DialogueBubble() {
        ui = new InterstitialAdapter();
        final TextureRegion arrowDownRight = GameAssets.getInstance().stringCache.getRegion("interface/dialogueDirect");
        leftDrawable = new TextureRegionDrawable(arrowDownRight);

        TextureRegion arrowDownLeft = new TextureRegion(arrowDownRight);
        arrowDownLeft.flip(true, false);
        rightDrawable = new TextureRegionDrawable(arrowDownLeft);

        TextureRegion arrowUpRight = new TextureRegion(arrowDownRight);
        arrowUpRight.flip(false, true);
        topDrawable = new TextureRegionDrawable(arrowUpRight);

        TextureRegion arrowUpLeft = new TextureRegion(arrowDownRight);
        arrowUpLeft.flip(true, true);
        bothDrawable = new TextureRegionDrawable(arrowUpLeft);

        UiLoader.load(this, "roleDialogue");

        // The layout must contain textLabel, bg and direct; the casts rely on those actor types.
        ui.host = (Label) this.findActor("textLabel");
        ui.board = (Image) this.findActor("bg");
        ui.listener = (Image) this.findActor("direct");

    }

    /**
     * Repositions the bubble and its arrow every frame so they follow the anchor.
     */
    @Override
    public final void act(float delta) {
        super.act(delta);

        // Clamping needs the stage size, so nothing moves while hidden, unanchored or off stage.
        // anchorPos is reused to avoid allocating each frame.
        if (!this.isVisible() || anchor == null || getStage() == null) return;
        // Chuyển tạo độ local của cha sang tạo độ local cùng Stage
        anchorPos = anchor.localToStageCoordinates(anchorPos.set(0, 0));

        // Đặt bong bóng
        bubbleX = anchorPos.x + anchor.getWidth() + offsetX;
        // The bubble sits at the anchor's top-right corner plus the offset. For example, an anchor
        // at (100, 300) sized 50×60 gives (100+50-40, 300+60+40) = (110, 400).
        bubbleY = anchorPos.y + anchor.getHeight() + offsetY;

        // Giới hạn bong bóng không ra ngoài vùng camera
        float destX = 10f;
        // x stays between 10 and stage width minus bubble width minus 120.
        bubbleX = MathUtils.clamp(bubbleX, destX, this.getStage().getWidth() - this.getWidth() - 120f);
        float destY = 200f;
        // y stays between 200 and stage height minus bubble height minus 120.
        bubbleY = MathUtils.clamp(bubbleY, destY, this.getStage().getHeight() - this.getHeight() - 120f);
        this.setPosition(bubbleX, bubbleY);

        // Tinh vị trí to bong bóng trỏ tới vật tham chiếu
        anchorPos = stageToLocalCoordinates(anchorPos);
        // The anchor point is now in the bubble's local space; y above the bubble's height means
        // the anchor is above it.
        imageX = anchorPos.x;
        imageY = anchorPos.y;

        // Giới hạn toạ độ x của mũi tên trong hộp bong bóng
        imageX = MathUtils.clamp(imageX, 40, this.getWidth() - ((Image) ui.listener).getWidth() - 40);
        ((Image) ui.listener).setX(imageX);

        // Both flags are reset each frame before they are recomputed.
        rightSide = false;
        topSide = false;
        // Vì góc mũi tên nằm tại tâm chiều rộng. Nên ngưỡng chạm trái-phải dời sang 1 nửa.
        if (imageX > this.getWidth() / 2f - ((Image) ui.listener).getWidth() / 2f) {
            rightSide = true;
        }
        // An anchor above the bubble puts the arrow on top, sunk 15 px into the box. Otherwise the
        // arrow hangs below, overlapping the box by 15 px.
        if (imageY > this.getHeight()) {
            topSide = true;
            imageY = this.getHeight() - 15f;
        } else {
            // Vậy vẽ mũi tên hướng đi xuống, lệch âm khỏi vật tham chiếu
            imageY = -((Image) ui.listener).getHeight() + 15f;
        }

        // Gán hình mũi tên
        if (rightSide && topSide) {
            ((Image) ui.listener).setDrawable(bothDrawable);
        } else if (rightSide) {
            ((Image) ui.listener).setDrawable(rightDrawable);
        } else if (topSide) {
            ((Image) ui.listener).setDrawable(topDrawable);
        } else {
            ((Image) ui.listener).setDrawable(leftDrawable);
        }
        ((Image) ui.listener).setPosition(imageX, imageY);

    }

    /**
     * Đặt nội dung văn bản cho bong bóng thoại.
     * Bong bóng tự điều chỉnh kích thước theo nội dung.
     *
     * @param textT Nội dung lời thoại
     */
    public final void setText(String textT) {
        // The bubble resizes to fit the text: the unwrapped width is at least 100 and at most 300,
        // with 40 px padding on each side.
        final InterstitialAdapter ui = this.ui;

        //Reset lai text
        ((Label) ui.host).setVisible(true);
        ((Label) ui.host).setWrap(false);
        ((Label) ui.host).setText(textT);

        // Tinhs toan kich thuoc: text rong hay cao do bao nhieu
        float textWidth = ((Label) ui.host).getPrefWidth();
        float textHeight = ((Label) ui.host).getPrefHeight();
        float cappedWidth = Math.max(textWidth, 100f);
        // Beyond 300 px the label wraps, so the height must be measured again after wrapping. For
        // example, a 450 px line becomes a bubble 380 px wide.
        if (cappedWidth > 300f) {
            cappedWidth = 300f;//giới hạn độ rộng
            ((Label) ui.host).setWrap(true);//ngat text-> tu xuong dong
            ((Label) ui.host).setWidth(cappedWidth);
            textHeight = ((Label) ui.host).getPrefHeight();
        }

        // The background is stretched to this size and the text centred in it. The arrow goes back
        // to its below-box position until the next act().
        this.setSize(cappedWidth + 80f, textHeight + 80f);

        //Co gian background theo vai chu
        ((Image) ui.board).setSize(this.getWidth(), this.getHeight());

        // Đặt kích thước và căn giữa text
        ((Label) ui.host).setSize(cappedWidth, textHeight);
        ((Label) ui.host).setPosition(this.getWidth() / 2f - ((Label) ui.host).getWidth() / 2f, (this.getHeight() / 2f - ((Label) ui.host).getHeight() / 2f));
        ((Image) ui.listener).setY(-((Image) ui.listener).getHeight() + 15f);
    }
}
