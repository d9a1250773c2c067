package holder;

/** Views of the more-games button: its "new" icon and its Spine actor. */
public final class IconSpineHolder {
    public Object icon;
    public Object spine;
}
