package com.fenvabex.frame;

/**
 * A screen shown on top while the resources of the next screen load; goScreen hands it that
 * screen.
 */
public abstract class VLoadingScreen extends VScreen {
    protected VScreen loadScreen;

    public VLoadingScreen(VGame game) {
        super(game);
    }

    public void setLoadScreen(VScreen loadScreen) {
        this.loadScreen = loadScreen;
    }
}
