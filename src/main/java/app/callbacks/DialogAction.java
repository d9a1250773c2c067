package app.callbacks;

import app.dialog2.FullEnergyDialog;

/**
 * A dialog's callback merged by R8 under this name; kind picks what it does to its dialog.
 */
public final class DialogAction implements Runnable {
    public final int kind;
    public final Object target;

    public DialogAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9: {
                // the energy ad was watched: the dialog closes as after a purchase
                FullEnergyDialog dialog = (FullEnergyDialog) target;
                dialog.hide(dialog.afterPurchase);
                break;
            }
            default:
                break;
        }
    }
}
