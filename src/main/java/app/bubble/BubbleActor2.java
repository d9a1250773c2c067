package app.bubble;

import app.effect.BubbleActor;

/**
 * A pooled bubble marking an occupied cell in the aim's magic preview.
 */
public final class BubbleActor2 extends BubbleActor {
}
