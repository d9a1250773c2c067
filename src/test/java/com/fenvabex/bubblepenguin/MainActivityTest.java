package com.fenvabex.bubblepenguin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.billing.BillingServiceImpl;
import app.screens.success.PenguinGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.pay.OfferType;
import com.lorrolix.common.LorroLix;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import server.ServerConfig;

/** The Android start on Robolectric: what MainActivity.onCreate puts in place. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.NoEglGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {

    /** The host has no EGL to ask for OpenGL ES 2.0; no surface is ever made, so the game's GL side never starts. */
    @Implements(AndroidGraphics.class)
    public static class NoEglGraphics {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    @Test
    public void theStartSetsUpTheServicesAndHandsTheGameToLibgdxAndLeavingReleasesBilling() {
        System.setProperty("server.url", "http://127.0.0.1:8187");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // the remote config's defaults from res/xml stay active: no remote config server answers the fetch
        assertEquals("1", LorroLix.remoteConfigService.getValue());
        BillingServiceImpl billing = (BillingServiceImpl) LorroLix.billingService;
        assertEquals(18, billing.offers.size());
        assertEquals("bp_coins1", billing.offers.get(0).getIdentifier());
        assertEquals(OfferType.SUBSCRIPTION, billing.offers.get(17).getType());
        assertEquals("http://127.0.0.1:8187/bubblepenguin/api.php/records/SocializeUser", ServerConfig.instance.get("URL_USER"));
        assertSame(activity, Gdx.app);
        assertTrue(activity.getApplicationListener() instanceof PenguinGame);
        controller.pause().stop().destroy();
        // leaving releases the billing service
        assertNull(LorroLix.billingService);
    }
}
