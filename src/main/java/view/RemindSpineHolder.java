package view;

/** Views of the saving-coins button: its remind dot and its Spine actor. */
public final class RemindSpineHolder {
    public Object remind;
    public Object spine;
}
