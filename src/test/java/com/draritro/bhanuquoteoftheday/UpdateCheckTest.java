/*
 * Tests the update check and installation registration against rows held by ParseServerStandIn.
 * When a newer version row exists, starting the activity shows a dialog with that row's
 * description. Its positive button opens the store listing, and its negative button dismisses it
 * and starts nothing. A refusing server leaves the "installationsaved" flag false until a later
 * registerInstallation succeeds. With "checkforupdate" off, no versions query is made, and the
 * callback shows no dialog for a row of version code 1.
 */
package com.draritro.bhanuquoteoftheday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.parse.ParseObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import parseserver.ParseServerStandIn;

public class UpdateCheckTest extends AppTestCase {

	/**
	 * The false default means SAVED turns true only after registration has written true.
	 */
	private static final Callable<Boolean> SAVED = new Callable<Boolean>() {
		public Boolean call() {
			return myApplication.sharedPrefs.getBoolean("installationsaved", false);
		}
	};

	private static slidingMenuActivity start() {
		return Robolectric.buildActivity(slidingMenuActivity.class).setup().get();
	}

	private static void addVersion(int code, String description) throws Exception {
		ParseServerStandIn.addRow("versions", new JSONObject().put("versioncode", code)
				.put("versionname", "v" + code).put("description", description));
	}

	/**
	 * Waits until the latest dialog is a different object from last, then returns it. Null waits
	 * for the test's first dialog; passing the previous dialog keeps a repeat check from being
	 * mistaken for the old one.
	 */
	private static AlertDialog nextDialog(final AlertDialog last) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != last;
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerVersionOnTheServerOffersTheStore() throws Exception {
		addVersion(1, "Old");
		// The assertion below expects the description of the code-2 row, not the first row added.
		addVersion(2, "Quotes for every day");
		slidingMenuActivity main = start();
		AlertDialog dialog = nextDialog(null);
		assertEquals("Quotes for every day", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the click's queued work run so the started activity is recorded before it is read.
		idleMain();
		assertEquals("market://details?id=" + main.getPackageName(),
				shadowOf(main).getNextStartedActivity().getDataString());

		// A second check with the same rows brings up a fresh dialog, used here to test the
		// negative button.
		UpdateHelper.checkForUpdate();
		dialog = nextDialog(dialog);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleMain();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void installationIsSavedUnlessTheServerRefuses() throws Exception {
		ParseServerStandIn.setRefusing(true);
		start();
		// Waits for the key to exist at all, since SAVED reads false either way; the true default
		// in the next assert proves false was actually written.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return myApplication.sharedPrefs.contains("installationsaved");
			}
		});
		assertFalse(myApplication.sharedPrefs.getBoolean("installationsaved", true));

		ParseServerStandIn.setRefusing(false);
		UpdateHelper.registerInstallation();
		waitFor(SAVED);
		// The retry leaves exactly one _Installation row.
		assertEquals(1, ParseServerStandIn.rows("_Installation").size());
	}

	@Test
	public void noQueryWithTheCheckOffAndNoDialogForAnEqualVersion() throws Exception {
		// Committed before start so the activity reads the check as off.
		myApplication.sharedPrefs.edit().putBoolean("checkforupdate", false).commit();
		addVersion(2, "New");
		start();
		// Waiting for SAVED lets start's background work finish, so the zero count below is not
		// just "none yet".
		waitFor(SAVED);
		assertEquals(0, ParseServerStandIn.requestCount("versions"));

		ParseObject row = ParseObject.create("versions");
		row.put("versioncode", 1);
		row.put("description", "Same");
		// Calls the callback directly with a null error, testing the version comparison without
		// any server query.
		new VersionCheckCallback().done(row, null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
