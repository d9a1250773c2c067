package app.guide;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import app.asset.PreferenceCache;
import app.prefs.PrefStore;
import app.ui.widgets.TouchListener;

import java.util.ArrayList;

/**
 * The guides: each named guide (data/guides.json) points out actors one after another. While a
 * guide shows, the screen is dimmed and only touches on the pointed-out actor reach it; pressing it
 * moves to the next step. A finished guide is not shown again ("guide_" + name in _gameSetting).
 */
public final class ActorSelector {
    public static ActorSelector instance;
    private static Texture dim;

    public final Vector2 tmpCoords = new Vector2();
    private final ObjectMap<String, Array<String>> guides = new ObjectMap<>();
    private PrefStore settings;

    private String name;
    private Array<String> steps;
    private int step;
    private Group root;
    private Group overlay;
    private Runnable done;

    public static synchronized ActorSelector getInstance() {
        if (instance == null) {
            ActorSelector selector = new ActorSelector();
            selector.settings = PreferenceCache.getPreferences("_gameSetting");
            JsonValue json = new JsonReader().parse(Gdx.files.internal("data/guides.json"));
            for (JsonValue guide = json.child; guide != null; guide = guide.next) {
                selector.guides.put(guide.name, new Array<>(guide.asStringArray()));
            }
            instance = selector;
        }
        return instance;
    }

    /** The steps of the named guide while it is still to be shown, else null. */
    public Array<String> find(String name) {
        return settings.getBoolean("guide_" + name, false) ? null : guides.get(name);
    }

    /**
     * Shows the named guide over root and returns true; done runs when it ends. With nothing to
     * show, done runs at once and the answer is false.
     */
    public boolean show(String name, Group root, Runnable done) {
        Array<String> steps = find(name);
        if (steps == null || overlay != null || root.findActor(steps.first()) == null) {
            if (done != null) {
                done.run();
            }
            return false;
        }
        this.name = name;
        this.steps = steps;
        this.root = root;
        this.done = done;
        step = -1;
        if (dim == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            dim = new Texture(pixmap);
            pixmap.dispose();
        }
        overlay = new Group();
        Image shade = new Image(dim);
        shade.setColor(0f, 0f, 0f, 0.6f);
        shade.setSize(root.getStage().getWidth(), root.getStage().getHeight());
        overlay.setSize(shade.getWidth(), shade.getHeight());
        overlay.addActor(shade);
        root.addActor(overlay);
        next();
        return true;
    }

    private void next() {
        step++;
        Actor target = step < steps.size ? root.findActor(steps.get(step)) : null;
        overlay.clearListeners();
        if (target == null) {
            settings.putBoolean("guide_" + name, true, true);
            overlay.remove();
            overlay = null;
            if (done != null) {
                done.run();
            }
            return;
        }
        ArrayList<Actor> targets = new ArrayList<>();
        targets.add(target);
        overlay.addListener(new TouchListener(this, overlay, targets));
        // the pointed-out actor is lit through the shade, pulsing, wherever it moves
        overlay.removeActor(overlay.findActor("light"));
        final Image light = new Image(dim);
        light.setName("light");
        light.setTouchable(Touchable.disabled);
        light.setColor(1f, 1f, 1f, 0.4f);
        light.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.1f, 0.6f), Actions.alpha(0.4f, 0.6f))));
        light.addAction(Actions.forever(Actions.run(() -> {
            Vector2 corner = target.localToStageCoordinates(new Vector2());
            light.setBounds(corner.x, corner.y, target.getWidth(), target.getHeight());
        })));
        overlay.addActor(light);
    }

    /**
     * Hands a touch on the overlay to the pointed-out actor; its press moves the guide on, since
     * the actor then holds the touch itself and its release may hide it from the overlay.
     */
    public static void selectActor(ActorSelector selector, InputEvent event, Actor actor) {
        actor.fire(event);
        if (event.getType() == InputEvent.Type.touchDown) {
            selector.next();
        }
    }
}
