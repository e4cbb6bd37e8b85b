/*
 * Robolectric tests of the start-up prompts: one launch raises each prompt's counter once, and
 * repeated calls show the rate, invite and offer prompts only on set counts. start() clears the
 * preferences after the launch so counts begin at zero, and promptedOn records which calls started
 * an activity or added a shown dialog.
 */
package com.draritro.bhanuquoteoftheday;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.draritro.bhanuquoteoftheday.rating.RatePrompt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class PromptsTest extends AppTestCase {
	slidingMenuActivity main;

	/** Starts the app, then forgets the counts of that start. */
	private void start() {
		main = Robolectric.buildActivity(slidingMenuActivity.class).setup().get();
		// Clearing after setup drops the counts the launch's own prompts added, so call 1 of
		// promptedOn is the first counted call.
		myApplication.sharedPrefs.edit().clear().commit();
		// Forgets the activities the launch started, so they are not taken for a prompt.
		shadowOf(main).clearNextStartedActivities();
	}

	/** The calls, of n, on which the prompt opened a screen or showed a dialog. */
	private List<Integer> promptedOn(int n, Runnable prompt) {
		List<Integer> calls = new ArrayList<Integer>();
		for (int i = 1; i <= n; i++) {
			// A dialog counts only if the shown list grows during this call.
			int dialogs = ShadowDialog.getShownDialogs().size();
			prompt.run();
			if (shadowOf(main).getNextStartedActivity() != null || ShadowDialog.getShownDialogs().size() > dialogs)
				calls.add(i);
		}
		return calls;
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idleMain();
	}

	@Test
	public void aStartCountsEveryPrompt() {
		Robolectric.buildActivity(slidingMenuActivity.class).setup();
		SharedPreferences prefs = myApplication.sharedPrefs;
		assertEquals(1, prefs.getLong("launch_count", 0));
		assertEquals(1, prefs.getInt("countofinviteaskfirsttime", 0));
		assertEquals(1, prefs.getInt("countofinviteask", 0));
		assertEquals(1, prefs.getInt("countofadprompt", 0));
	}

	@Test
	public void ratePromptOnTheSeventhStartUntilReviewed() {
		start();
		Runnable rate = new Runnable() {
			public void run() {
				RatePrompt.showRatePromptIfDue(main);
			}
		};
		assertEquals(asList(7), promptedOn(7, rate));
		// Declining keeps the prompt due: seven more calls prompt again on the seventh.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(asList(7), promptedOn(7, rate));
		// Accepting opens this app's store page, and no later call prompts.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + main.getPackageName(),
				shadowOf(main).getNextStartedActivity().getDataString());
		assertEquals(asList(), promptedOn(10, rate));
	}

	@Test
	public void invitesAndOfferComeOnTheirCounts() {
		start();
		assertEquals(asList(5), promptedOn(20, new Runnable() {
			public void run() {
				QuoteUiHelper.promptFirstTimeInvite(main);
			}
		}));
		// The repeat invite comes on call 14 and then 15 calls later; the offer on call 11 and
		// then 12 calls later.
		assertEquals(asList(14, 29), promptedOn(30, new Runnable() {
			public void run() {
				QuoteUiHelper.promptInvite(main);
			}
		}));
		assertEquals(asList(11, 23), promptedOn(24, new Runnable() {
			public void run() {
				QuoteUiHelper.showAdPrompt(main);
			}
		}));
	}
}
