package com.draritro.bhanuquoteoftheday;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

/**
 * The app as a device installs it: the manifest's network permissions are granted before it
 * starts (Parse checks them when it starts), and the Facebook SDK's attribution lookup finds no
 * service to bind, as Robolectric can't bind it.
 */
public class TestApplication extends myApplication {
	@Override
	public void onCreate() {
		shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		super.onCreate();
	}
}
