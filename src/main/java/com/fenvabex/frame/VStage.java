package com.fenvabex.frame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * A stage that ignores touches that start inside a non-responsive area (stage coordinates), such as
 * the banner strip at the bottom.
 */
public class VStage extends Stage {
    private Rectangle nonResponsiveArea;
    private final Vector2 tmp = new Vector2();

    public VStage(Viewport viewport, Batch batch) {
        super(viewport, batch);
    }

    public void setNonResponsiveArea(Rectangle area) {
        nonResponsiveArea = area;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (nonResponsiveArea != null) {
            screenToStageCoordinates(tmp.set(screenX, screenY));
            if (nonResponsiveArea.contains(tmp)) {
                return false;
            }
        }
        return super.touchDown(screenX, screenY, pointer, button);
    }
}
