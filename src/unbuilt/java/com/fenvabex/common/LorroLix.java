/*
 * Static holder shared across the program for services and settings. The resource loader and the
 * localization are built when the class loads. platform defaults to android and loginPlatform
 * defaults to facebook. The service fields start null and are read by whoever assigns them.
 * lifecycles is a plain ArrayList, so it is not synchronized for use from several threads.
 */
package com.fenvabex.common;

import app.text2.FreeListener;
import c.b.t1.f.ActivityResultHandler;
import c.b.t1.f.AdService;
import c.b.t1.f.AnalysisService;
import c.b.t1.f.BillingService;
import c.b.t1.f.FbLogger;
import c.b.t1.f.Lifecycle;
import c.b.t1.f.LoginService;
import c.b.t1.f.PlatformService;
import c.b.t1.f.RemoteConfigService;
import c.b.t1.f.ShareService;
import c.b.t1.k.Localization;
import c.b.t1.k.ResourceLoader;

import java.util.ArrayList;
import java.util.List;

public class LorroLix {
	public static ResourceLoader resourceLoader = new ResourceLoader();
	public static Localization localization = new Localization();

	public static Platform platform = Platform.android;
	public static LoginPlatform loginPlatform = LoginPlatform.facebook;

	public static FbLogger fBLogger;
	public static LoginService loginService;
	public static AnalysisService analysisSevice;
	public static ShareService shareService;
	public static BillingService billingService;
	public static AdService adService;
	public static RemoteConfigService remoteConfigService;
	public static ActivityResultHandler activityResultHandler;
	public static FreeListener freeListener;
	public static PlatformService platformService;

	public static List<Lifecycle> lifecycles = new ArrayList<Lifecycle>();

	public enum Platform {
		android, ios, china
	}

	public enum LoginPlatform {
		/**
		 * Each code string matches its constant's name.
		 */
		facebook("facebook"), gpgs("gpgs"), weibo("weibo"), gamecenter("gamecenter");

		public String code;

		private LoginPlatform(String code) {
			this.code = code;
		}
	}
}
