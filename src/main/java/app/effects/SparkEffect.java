package app.effects;

/**
 * The spark a bubble leaves when it bursts.
 */
public class SparkEffect extends EffectActor {
    public SparkEffect() {
        defaultEffect = "spark";
    }
}
