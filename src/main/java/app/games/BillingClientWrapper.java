package app.games;

/**
 * Holds a dialog's two buttons in first and second. (The billing, location and transport roles
 * merged into this class are left out.)
 */
public final class BillingClientWrapper {
    public final int type;
    public Object first;
    public Object second;

    public BillingClientWrapper(int type) {
        this.type = type;
    }
}
