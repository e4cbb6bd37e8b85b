package com.draritro.bhanuquoteoftheday;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.draritro.bhanuquoteoftheday.billing.util.BillingHelper;
import com.draritro.bhanuquoteoftheday.billing.util.ConsumeListener;
import com.draritro.bhanuquoteoftheday.billing.util.InventoryListener;
import com.draritro.bhanuquoteoftheday.billing.util.PurchaseListener;
import com.draritro.bhanuquoteoftheday.rating.RatePrompt;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * The main activity: the sections in content_frame and the navigation menu (NavDrawerFragment) in
 * the sliding menu. Section numbers are the indexes of draweritem_array: 0 Home, 1 the quote list,
 * 2 search, 3 add a quote, 4 settings, 5 invite friends, 6 unlock, 7 about.
 */
public class slidingMenuActivity extends FragmentActivity {

	/**
	 * Null while billing is off: before set-up, or when the store could not be set up.
	 */
	static BillingHelper billingHelper;
	static ConsumeListener consumeListener = new PurchaseConsumeListener();
	static PurchaseListener purchaseFinishedListener = new PurchaseFinishedListener();
	InventoryListener purchaseListener = new PurchaseQueryListener(this);

	boolean firstPageShown = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (myApplication.sharedPrefs.getBoolean("isDark", false)) {
			setTheme(R.style.AppThemeDark);
		} else {
			setTheme(R.style.AppThemeLight);
		}
		super.onCreate(savedInstanceState);
		myApplication.activityInstance = this;
		setContentView(R.layout.activity_main);
		myApplication.slidingMenu = (SlidingMenu) findViewById(R.id.sliding_menu);

		new QuoteUiHelper(this).applyActionBarColor();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(myApplication.sharedPrefs.getInt("themecolorStatusbar",
					getResources().getColor(R.color.default_actionbar_color)));
		}
		getActionBar().setDisplayHomeAsUpEnabled(true);

		billingHelper = new BillingHelper();
		billingHelper.startSetup(new BillingSetupListener(this));
		// A screen recreated (for the other theme) keeps its sections and is not a new start.
		if (savedInstanceState != null) {
			return;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new NavDrawerFragment()).commit();
		displayView("UNLOCK".equals(getIntent().getAction()) ? 6 : 0);

		RatePrompt.showRatePromptIfDue(this);
		QuoteUiHelper.promptFirstTimeInvite(this);
		QuoteUiHelper.promptInvite(this);
		QuoteUiHelper.showAdPrompt(this);
		UpdateHelper.registerInstallation();
		if (myApplication.sharedPrefs.getBoolean("checkforupdate", true)) {
			UpdateHelper.checkForUpdate();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			myApplication.slidingMenu.toggle();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Takes the position in the navigation list. Once the app is unlocked the unlock entry is left
	 * out, so position 6 and after stand for the entry after it.
	 */
	public void selectItem(int position) {
		if (position >= 6 && myApplication.sharedPrefs.getBoolean("isappunlocked", false)) {
			position++;
		}
		displayView(position);
	}

	/**
	 * Shows the section with this index of draweritem_array; invite friends opens its own screen.
	 */
	public void displayView(int section) {
		Fragment fragment;
		Bundle args = new Bundle();
		switch (section) {
		case 1:
			fragment = new QuoteListFragment();
			break;
		case 2:
			fragment = new QuoteListFragment();
			args.putBoolean("isSearch", true);
			break;
		case 3:
			fragment = new AddUpdateQuoteFragment();
			break;
		case 4:
			fragment = new SettingsFragment();
			break;
		case 5:
			startActivity(new Intent(this, InviteFriendsActivity.class));
			return;
		case 6:
			fragment = new UnlockAppFragment();
			break;
		case 7:
			fragment = new AboutAppFragment();
			break;
		default:
			fragment = new HomeFragment();
			break;
		}
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment, fragment.getClass().getName()).commit();
		getActionBar().setTitle(getResources().getStringArray(R.array.draweritem_array)[section]);
		myApplication.slidingMenu.showContent();
	}

	void setFirstPageShown(boolean shown) {
		firstPageShown = shown;
	}

	/**
	 * Buys the item with this sku, then consumes a bought tip so that it can be given again, and
	 * builds the navigation menu anew, which leaves out the unlock entry once the app is unlocked.
	 * Does nothing while billing is off.
	 */
	public static void startPurchase(String sku) {
		if (billingHelper == null) {
			return;
		}
		billingHelper.launchPurchaseFlow(sku, purchaseFinishedListener);
		billingHelper.restorePurchases(new TipInventoryListener());
		myApplication.activityInstance.getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, new NavDrawerFragment()).commit();
	}
}
