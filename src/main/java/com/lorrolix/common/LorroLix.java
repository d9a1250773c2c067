/*
 * Static registry of platform service hooks and settings, shared across the app. The service
 * fields start null, so code that reads one relies on it having been assigned first. The lifecycle
 * list collects listeners in one shared place. Platform and login platform default to Android and
 * Facebook.
 */
package com.lorrolix.common;

import java.util.ArrayList;
import java.util.List;

import app.text2.FreeListener;

import app.lifecycle.ActivityResultHandler;
import app.lifecycle.DisposableHandle;
import app.lifecycle.EventTracker;
import app.lifecycle.ManagedTracker;
import app.lifecycle.FbLogger;
import app.lifecycle.LifecycleListener;
import app.lifecycle.LoginService;
import app.lifecycle.PlatformService;
import app.lifecycle.ValueProvider;
import app.lifecycle.ShareService;

public class LorroLix {
    /**
     * Shared mutable list; listeners added here are held for the life of the process.
     */
    public static List<LifecycleListener> lifecycles = new ArrayList<>();

    public static ActivityResultHandler activityResultHandler;
    public static DisposableHandle adService;
    public static PlatformService platformService;
    public static LoginService loginService;
    public static ManagedTracker billingService;
    public static EventTracker analysisSevice;
    public static FreeListener freeListener;

    public static FbLogger fBLogger;
    public static ShareService shareService;
    public static ValueProvider remoteConfigService;

    public static  Platform platform = Platform.android;

    public static  LoginPlatform loginPlatform = LoginPlatform.facebook;

    public enum Platform{
        android,ios,china

    }
    public enum LoginPlatform {
        facebook("facebook"), gpgs("gpgs"),apple("apple"), gamecenter("gamecenter"), weibo("weibo");
        /**
         * Text code for each login platform, equal to the constant's own name.
         */
        public String code;

        private LoginPlatform(String code) {
            this.code = code;
        }
    }
}
