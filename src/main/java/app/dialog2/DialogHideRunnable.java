package app.dialog2;

// Runs the given callback, if any, once the dialog has faded out
public final class DialogHideRunnable implements Runnable {
    public final Runnable onHideComplete;

    public DialogHideRunnable(Runnable onHideComplete) {
        this.onHideComplete = onHideComplete;
    }

    @Override
    public final void run() {
        if (this.onHideComplete != null) {
            this.onHideComplete.run();
        }
    }
}
