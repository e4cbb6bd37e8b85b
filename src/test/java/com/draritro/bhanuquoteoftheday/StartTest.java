package com.draritro.bhanuquoteoftheday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		shadowOf(RuntimeEnvironment.getApplication())
				.declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
	}

	@Test
	public void launcherOpensMainScreenWithHelpPageWhenNoWidgetIsPlaced() {
		LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(slidingMenuActivity.class.getName(), next.getComponent().getClassName());

		slidingMenuActivity main = Robolectric.buildActivity(slidingMenuActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(main, myApplication.activityInstance);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
		TextView help = (TextView) main.findViewById(R.id.txtMsgOnNoWidget);
		assertNotNull(help);
		assertTrue(help.isShown());
	}
}
