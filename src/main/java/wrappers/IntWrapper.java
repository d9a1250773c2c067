package wrappers;

/**
 * An int a callback can count up.
 */
public final class IntWrapper {
    public int value;

    public IntWrapper(int value) {
        this.value = value;
    }
}
