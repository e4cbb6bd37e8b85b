package com.draritro.bhanuquoteoftheday;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.parse.Parse;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import parseserver.ParseServerStandIn;
import playstore.PlayStoreStandIn;

/**
 * What every test needs: fresh stand-ins, and the Parse SDK shut down after the test so that the
 * next test's application can start it again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void setUpApp() {
		PlayStoreStandIn.reset();
		ParseServerStandIn.reset();
	}

	@After
	public void stopParse() throws Exception {
		Method destroy = Parse.class.getDeclaredMethod("destroy");
		destroy.setAccessible(true);
		destroy.invoke(null);
	}

	static void idleMain() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for answers that come from other threads. */
	static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			idleMain();
			Thread.sleep(5);
		}
	}
}
