/*
 * Drives purchases through PlayStoreStandIn, whose pay switch, owned items and availability decide
 * what the billing code sees. The isappunlocked and istipgiven preferences record the results, and
 * the left navigation list drops from 8 to 7 entries once the app is unlocked. A tip is consumed,
 * so the store owns nothing afterwards, while the unlock stays owned. At start the owned purchases
 * are read back into the preferences.
 */
package com.draritro.bhanuquoteoftheday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.draritro.bhanuquoteoftheday.billing.util.BillingResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import playstore.PlayStoreStandIn;

public class UnlockTest extends AppTestCase {
	/**
	 * Product id of the unlock that the store must report after a paid unlock.
	 */
	static final String UNLOCK = "com.example.quotes.unlock";
	slidingMenuActivity main;

	private void start() {
		main = Robolectric.buildActivity(slidingMenuActivity.class).setup().get();
		idleMain();
	}

	/** Opens the section (none when -1), then clicks the view. */
	private View click(int section, int id) {
		// Section -1 leaves the current screen as it is, so a second click hits the same row.
		if (section >= 0)
			main.displayView(section);
		idleMain();
		View view = main.findViewById(id);
		view.performClick();
		idleMain();
		return view;
	}

	private static boolean is(String key) {
		return myApplication.sharedPrefs.getBoolean(key, false);
	}

	private int navEntries() {
		return ((ListView) main.findViewById(R.id.list_leftnav)).getCount();
	}

	private static boolean storeOwnsNothing() {
		return PlayStoreStandIn.getPurchases().isEmpty();
	}

	@Test
	public void unlockIsBoughtOnlyWhenTheStoreReportsIt() {
		start();
		click(6, R.id.viewUnlock);
		assertFalse(is("isappunlocked"));
		assertTrue(storeOwnsNothing());
		// Locked, the navigation list has 8 entries; after unlocking it has 7.
		assertEquals(8, navEntries());

		PlayStoreStandIn.setPaying(true);
		click(-1, R.id.viewUnlock);
		assertEquals(Arrays.asList(UNLOCK), PlayStoreStandIn.getPurchases());
		assertTrue(is("isappunlocked"));
		assertEquals(main.getString(R.string.txt_ThanksForBuy), ShadowToast.getTextOfLatestToast());
		assertEquals(7, navEntries());

		click(-1, R.id.viewUnlockCancel);
		// Cancel on the unlock screen returns to HomeFragment.
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);

		// once unlocked, Unlock only says so
		PlayStoreStandIn.reset();
		PlayStoreStandIn.setPaying(true);
		// The store now owns nothing but the preference still says unlocked, so Unlock buys
		// nothing and only shows txt_AlreadyUnlocked.
		click(6, R.id.viewUnlock);
		assertTrue(storeOwnsNothing());
		assertEquals(main.getString(R.string.txt_AlreadyUnlocked), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tipUnlocksIsConsumedAndHidesTheSettingsRow() {
		start();
		PlayStoreStandIn.setPaying(true);
		click(6, R.id.viewTipUs);
		assertTrue(is("istipgiven") && is("isappunlocked"));
		assertTrue(storeOwnsNothing());

		// With the preferences cleared, the settings tip row is shown again, and tipping once more
		// unlocks and is consumed again.
		myApplication.sharedPrefs.edit().clear().commit();
		assertEquals(View.VISIBLE, click(4, R.id.viewTipUs).getVisibility());
		assertTrue(is("istipgiven") && is("isappunlocked"));
		assertTrue(storeOwnsNothing());
		// Rebuilding settings after a tip hides its tip row.
		main.displayView(4);
		idleMain();
		assertEquals(View.GONE, main.findViewById(R.id.viewTipUs).getVisibility());
	}

	@Test
	public void startRestoresPurchasesAndRunsWithoutAStore() {
		// Owning only the tip at start still restores the unlock; after reset the next start
		// clears it, and owning UNLOCK sets it again.
		PlayStoreStandIn.own("com.example.quotes.tip");
		start();
		assertTrue(is("isappunlocked"));
		PlayStoreStandIn.reset();
		start();
		assertFalse(is("isappunlocked"));
		PlayStoreStandIn.own(UNLOCK);
		start();
		assertTrue(is("isappunlocked"));
		// a failed query keeps the app as it was
		main.purchaseListener.onQueryInventoryFinished(new BillingResult(PlayStoreStandIn.RESULT_BILLING_UNAVAILABLE), null);
		// A failed inventory query must leave the preference as it was.
		assertTrue(is("isappunlocked"));

		PlayStoreStandIn.reset();
		// With the store unavailable no billing helper is made, and Unlock neither buys nor
		// unlocks.
		PlayStoreStandIn.setAvailable(false);
		PlayStoreStandIn.setPaying(true);
		myApplication.sharedPrefs.edit().clear().commit();
		start();
		assertNull(slidingMenuActivity.billingHelper);
		click(6, R.id.viewUnlock);
		assertTrue(storeOwnsNothing());
		assertFalse(is("isappunlocked"));
	}
}
