/*
 * Builds the left navigation drawer. onCreateView inflates the layout, shows one random quote from
 * QuoteRepository, sets up a Facebook LikeView and picks the list background from the "isDark"
 * preference. onActivityCreated then fills the list from two parallel resource arrays and attaches
 * DrawerAdapter and a NavItemClickListener. navList is package-visible because that listener
 * reaches back into it. Facebook results arrive in onActivityResult and go to the CallbackManager
 * created in onCreateView.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.draritro.bhanuquoteoftheday.adapter.DrawerAdapter;
import com.draritro.bhanuquoteoftheday.data.Quote;
import com.draritro.bhanuquoteoftheday.data.QuoteRepository;
import com.draritro.bhanuquoteoftheday.model.NavItem;
import com.facebook.CallbackManager;
import com.facebook.share.widget.LikeView;

import java.util.ArrayList;

public class NavDrawerFragment extends Fragment {

	/**
	 * Titles and icons are parallel arrays: entry i of draweritem_array goes with entry i of
	 * nav_drawer_icons, and both need at least eight entries for the indexes read below.
	 */
	private String[] navItemTitles;
	private TypedArray navIcons;
	private ArrayList<NavItem> navItems;
	ListView navList;
	private DrawerAdapter navAdapter;

	private TextView quoteText;
	CallbackManager facebookManager;
	LikeView likeView;

	private int themeColor;

	public NavDrawerFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.leftnav_layout, container,
				false);

		themeColor = QuoteUiHelper.getThemeColor(myApplication.appContext);

		navList = (ListView) rootView.findViewById(R.id.list_leftnav);
		quoteText = (TextView) rootView.findViewById(R.id.txtLeftNavQuote);
		QuoteRepository quoteRepo = new QuoteRepository(
				myApplication.appContext);
		// A quote is drawn again each time the view is created, so a rebuilt drawer may show a
		// different one.
		Quote quote = quoteRepo.getRandomQuote();
		quoteText.setText(quote.getQuoteText());

		facebookManager = CallbackManager.Factory.create();

		likeView = (LikeView) rootView.findViewById(R.id.likeView);
		likeView.setLikeViewStyle(LikeView.Style.STANDARD);
		likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
		likeView.setObjectIdAndType(
				"https://play.google.com/store/apps/details?id=com.draritro.bhanuquoteoftheday",
				LikeView.ObjectType.OPEN_GRAPH);
		// Binding the LikeView to this fragment sends its dialog results to this fragment's
		// onActivityResult rather than to the activity's.
		likeView.setFragment(this);
		// An unset "isDark" counts as true here, so the drawer starts with the dark list
		// background.
		if(myApplication.sharedPrefs.getBoolean("isDark", true))
		{
			navList.setBackgroundColor(getActivity().getResources().
					getColor(R.color.list_background));
		}
		else
		{
			navList.setBackgroundColor(getActivity().getResources().
					getColor(R.color.list_background_light));
		}

		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		facebookManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		navItemTitles = getResources().getStringArray(
				R.array.draweritem_array);
		navIcons = getResources().obtainTypedArray(
				R.array.nav_drawer_icons);

		navItems = new ArrayList<NavItem>();
		// getResourceId(i, -1) yields -1 when that icon entry is not a resource reference.
		navItems.add(new NavItem(navItemTitles[0], navIcons.getResourceId(0,
				-1)));
		navItems.add(new NavItem(navItemTitles[1], navIcons.getResourceId(1,
				-1)));
		navItems.add(new NavItem(navItemTitles[2], navIcons.getResourceId(2,
				-1)));
		navItems.add(new NavItem(navItemTitles[3], navIcons.getResourceId(3,
				-1)));
		navItems.add(new NavItem(navItemTitles[4], navIcons.getResourceId(4,
				-1)));
		navItems.add(new NavItem(navItemTitles[5], navIcons.getResourceId(5,
				-1)));
		
		// an unlocked app hides the unlock entry (index 6)
        if(myApplication.sharedPrefs.getBoolean("isappunlocked",false))
        {
        	// With the unlock entry skipped, the list has seven items and array entry 7 sits at
        	// list position 6. The position later passed to selectItem then no longer equals the
        	// array index. The locked branch gives eight items, and each position matches its
        	// index.
        	navItems.add(new NavItem(navItemTitles[7], navIcons.getResourceId(7,
    				-1)));
        }
        else
		{
        	navItems.add(new NavItem(navItemTitles[6], navIcons.getResourceId(6,
    				-1)));
        	navItems.add(new NavItem(navItemTitles[7], navIcons.getResourceId(7,
    				-1)));
		}
		// A TypedArray must not be read after recycle, so this comes only after every
		// getResourceId call above.
		navIcons.recycle();

		navList.setOnItemClickListener(new NavItemClickListener(this));

		// The adapter receives the application context and the fully built list.
		navAdapter = new DrawerAdapter(
				getActivity().getApplicationContext(), navItems);
		navList.setAdapter(navAdapter);

	}

}
