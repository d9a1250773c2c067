/*
 * Builds and drives the partner figures beside the shooter board. Each PartnerActor reaches the
 * level, board and game state held here through getManager(). A partner fills a progress bar from
 * fed shots up to a threshold taken from elementCounts. When full, refresh() powers it up, and
 * use() empties the bar and flies a new element of the partner's type to the launch position. The
 * int field state records the animation phase, and the package's Spine listeners reset it when
 * their tracks end.
 */
package app.board;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.petsystem.enums.PetType;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

import java.util.HashMap;
import java.util.Map;

import app.analytics.ClothingDresser;
import app.analytics.PetManager;
import app.context.BoardContext;
import app.context.BoardState;
import app.context.Element;
import app.level.elements.ElementFactory;
import app.ui.widgets.DialogActor;
import app.ui.widgets.SpineActor;
import app.util.SoundPlayer;
import app.util.UiLoader;

public final class PartnerManager {
    public BoardContext level;
    public ShooterPanel board;
    public BoardState gameState;
    public Map<String, Integer> elementCounts;
    public HashMap<String, PartnerActor> elementMap;

    // Returns null when the element has no positive count.
    public final PartnerActor createPartner(String elementCode, ElementType elementType) {
        // A missing code or a count of 0 or less yields null, so every partner built here has a
        // threshold of at least 1.
        Integer v = elementCounts.get(elementCode);
        if (v != null && v.intValue() > 0) {
            return new PartnerActor(elementCode, v, elementType);
        }
        return null;
    }

    public final class PartnerActor extends Group {
        /**
         * Loads the layout chosen by key and finds its child actors by name. It keeps the bar and
         * the use button hidden until refresh() decides what to show.
         */
        public PartnerActor(String key, int threshold, ElementType elementType) {
            this.key = key;
            this.threshold = threshold;
            this.elementType = elementType;
            this.state = 1;
            System.currentTimeMillis();
            this.lastTime = System.currentTimeMillis();
            // The hungry interval is drawn once per partner, between 18 and 30 seconds, in
            // milliseconds.
            this.interval = MathUtils.random(18000, 30000);
            String cfgName;
            // Keys A, C, D and E each select their own layout; any other key passes null to
            // UiLoader.
            switch (key) {
                case "A":
                    cfgName = "partnerA";
                    break;
                case "C":
                    cfgName = "partnerC";
                    break;
                case "D":
                    cfgName = "partnerD";
                    break;
                case "E":
                    cfgName = "partnerE";
                    break;
                default:
                    cfgName = null;
            }
            UiLoader.load(this, cfgName);
            this.useButton = this.findActor("use");
            this.rolePet = (SpineActor) this.findActor("role");
            this.progressGroup = (Group) this.findActor("progressGroup");
            this.roleGroup = (Group) this.findActor("roleGroup");
            this.progressBar = (DialogActor) this.findActor("progressBar");
            this.image = this.findActor("img");
            this.progressBar.max = threshold;
            this.progressBar.setProgress(ZERO);
            this.progressGroup.setVisible(false);
            this.useButton.setVisible(false);
            PetManager man = PetManager.getInstance();
            PetType p;
            // The element type picks the pet whose saved clothing is applied to the role figure;
            // any type other than the four listed falls back to petA.
            if (elementType == ElementType.bomb) {
                p = PetType.petA;
            } else if (elementType == ElementType.horizontal) {
                p = PetType.petC;
            } else if (elementType == ElementType.vertical) {
                p = PetType.petD;
            } else if (elementType == ElementType.tint) {
                p = PetType.petE;
            } else {
                p = PetType.petA;
            }
            ClothingDresser.restoreClothing(this.rolePet, man.getPetState(p));
            // Clicks on the figure feed or fire the partner; clicks on the progress group open the
            // purchase dialog.
            this.roleGroup.addListener(new FeedClickListener(this));
            this.progressGroup.addListener(new DialogClickListener(this));
            this.setName("partner".concat(key));
        }

        /**
         * Progress toward threshold; it can pass threshold because feeds add rounded-up steps, and
         * use() resets it to ZERO.
         */
        public int fedCount;
        public final int threshold;
        public final String key;
        public final long interval;
        public final ElementType elementType;
        public final Actor useButton;
        public final SpineActor rolePet;
        public final Group progressGroup;
        public final Group roleGroup;
        public final DialogActor progressBar;
        public final Actor image;
        /**
         * Set once the power-up has played for the current fill, so later refreshes while full do
         * not repeat it; use() clears it.
         */
        public boolean powered;
        /**
         * While either flag is set, the feed and dialog listeners ignore clicks, covering a fed
         * shot or a skill in flight.
         */
        public boolean feeding;
        public boolean using;
        /**
         * Animation phase: act() starts the hungry animation only at 1. Values 3, 4 and 6 are set
         * when hungry, power-up and feed start, and 5 when the power-up ends.
         */
        public int state;
        public static final int ZERO = 0;
        public long lastTime;


        @Override
        public final void act(float delta) {
            super.act(delta);
            // The hungry timer runs only while the board is paused and the partner is in state 1.
            // With interval 20000 and lastTime T, the first frame at or after T+20000 triggers it.
            if (getManager().gameState.paused && this.state == 1) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - this.lastTime >= this.interval) {
                    this.lastTime = System.currentTimeMillis();
                    SoundPlayer.play("game/sound.hungry.role." + this.key);
                    // hungry plays once, then boring once, then idle loops. The listener on
                    // boring's entry sets state back to 1 when that track ends.
                    this.state = 3;
                    this.rolePet.changeAnimation("hungry", false, true, null);
                    TrackEntry te = this.rolePet.setAnimationWithCallback("boring", false, null);
                    this.rolePet.setAnimationWithCallback("idle", true, null);
                    te.setListener(new HungryEndListener(this));
                }
            }
        }

        public final boolean isFull() {
            return this.fedCount >= this.threshold;
        }

        public final void refresh() {
            PartnerManager manager = getManager();
            // A dirty game state hides both the bar and the button, whatever the fill.
            if (manager.gameState.dirty) {
                this.useButton.setVisible(false);
                this.progressGroup.setVisible(false);
            } else {
                this.progressBar.setProgress(fedCount);
                if (isFull()) {
                    // The use button pulses between scale 0.8 and 1, one second each way, until a
                    // refresh below threshold clears its actions.
                    if (!this.powered) {
                        this.powered = true;
                        this.useButton.setVisible(true);
                        this.useButton.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                        this.progressGroup.setVisible(false);
                        SoundPlayer.play("game/sound.role.powerup");
                        this.state = 4;
                        TrackEntry te = this.rolePet.changeAnimation("power", false, true, null);
                        this.rolePet.setAnimationWithCallback("prepare", true, null);
                        te.setListener(new PowerUpEndListener(this));
                        manager.level.hintActor.setVisible(true);
                    }
                } else {
                    // Below threshold the pulse is stopped and the scale reset to 1, so a later
                    // power-up pulses from full size.
                    this.useButton.setScale(1f);
                    this.useButton.clearActions();
                    this.useButton.setVisible(false);
                    this.progressGroup.setVisible(true);
                }
            }
        }

        public final void use() {
            PartnerManager manager = getManager();
            Element element = manager.board.currentShot;
            // Boosters in the current shot block use, the same check the swap click makes.
            if (element != null) {
                if (element.elementType.code.equals(BoosterType.boosterA.code) || element.elementType.code.equals(BoosterType.boosterB.code) || element.elementType.code.equals(BoosterType.boosterC.code)) {
                    return;
                }
            }
            SoundPlayer.play("game/sound.role.use");
            this.lastTime = System.currentTimeMillis();
            this.using = true;
            manager.gameState.paused = false;
            this.rolePet.reset();
            TrackEntry te = this.rolePet.changeAnimation("use", false, true, null);
            this.rolePet.setAnimationWithCallback("idle", true, null);
            // Clearing powered and fedCount lets the next fill power up again; the bar is redrawn
            // by the refresh() that ClearBusyTask calls.
            this.powered = false;
            this.fedCount = ZERO;
            // The launch point is copied into floats here; the spawn point sits 280 above it, e.g.
            // (360, 200) gives (360, 480).
            Vector2 point = manager.board.launchPosition;
            float startX = point.x;
            float startY = point.y + 280f;
            te.setListener(new AnimationStateAdapter() {
                @Override
                public final void complete(TrackEntry trackEntry) {
                    // When the use track completes, the partner returns to state 1 and an explode
                    // effect plays at the spawn point on the board's stage.
                    state = 1;
                    Stage stage = getManager().board.getStage();
                    androidx.media.OneShotEffects.playSpine("game/skillBall", 1.6f, null, "explode", startX, startY, stage);
                }
            });
            // After 0.3 s an element of the partner's type appears at the spawn point at scale
            // 1.5, fades in over 0.2 s and holds for 0.3 s. It then moves to the launch position
            // while shrinking to 1 over 0.4 s, so ClearBusyTask runs about 1.2 s after use()
            // began.
            this.addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
                @Override
                public final void run() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("elements", elementType.code);
                    PartnerManager manager = getManager();
                    Actor actor = ElementFactory.createElement(0, 0, params, manager.board.context.screen);
                    actor.setPosition(startX, startY, Align.center);
                    actor.setVisible(false);
                    actor.setScale(1.5f);
                    ShooterPanel view = manager.board;
                    view.getStage().addActor(actor);
                    actor.addAction(Actions.sequence(
                            Actions.alpha(0f),
                            Actions.visible(true),
                            Actions.alpha(1f, 0.2f, Interpolation.pow2In),
                            Actions.delay(0.3f),
                            Actions.parallel(
                                    Actions.moveToAligned(view.launchPosition.x, view.launchPosition.y, Align.center, 0.4f, Interpolation.pow3In),
                                    Actions.scaleTo(1f, 1f, 0.4f, Interpolation.pow3In)),
                            Actions.run(new ClearBusyTask(PartnerActor.this)),
                            Actions.removeActor()));
                }
            })));
        }


        final PartnerManager getManager() {
            return PartnerManager.this;
        }
    }
}
