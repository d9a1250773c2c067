package app.callback;

/** Views of a clothing reward item. */
public final class ClothingSlots {
    public Object image;
}
