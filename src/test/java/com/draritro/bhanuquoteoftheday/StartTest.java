/*
 * Checks the start path: LauncherActivity starts slidingMenuActivity, which registers itself as
 * myApplication.activityInstance and shows HomeFragment with its no-widget help text visible. A
 * launch carrying a VIEW URI is also checked to set the isJuliusRewarded preference.
 */
package com.draritro.bhanuquoteoftheday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {

	@Test
	public void launcherOpensMainScreenWithHelpPageWhenNoWidgetIsPlaced() {
		LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(slidingMenuActivity.class.getName(), next.getComponent().getClassName());

		slidingMenuActivity main = Robolectric.buildActivity(slidingMenuActivity.class, next).setup().get();
		idleMain();

		assertSame(main, myApplication.activityInstance);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
		TextView help = (TextView) main.findViewById(R.id.txtMsgOnNoWidget);
		assertNotNull(help);
		assertTrue(help.isShown());
	}

	@Test
	public void launchWithDataRecordsTheReward() {
		// The flag starts false, so the launch below is what sets it.
		assertFalse(myApplication.sharedPrefs.getBoolean("isJuliusRewarded", false));
		Robolectric.buildActivity(LauncherActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/reward"))).setup();
		assertTrue(myApplication.sharedPrefs.getBoolean("isJuliusRewarded", false));
	}
}
