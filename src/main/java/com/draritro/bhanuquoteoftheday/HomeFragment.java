/*
 * Builds the home screen: a pager of per-widget settings pages under a tab strip coloured with the
 * app's theme. onCreateView collects the ids of both widget providers and hands them to
 * HomePagerAdapter, which attaches itself to the pager. The tab strip is then bound to that pager.
 * When the arguments ask for the about page, the pager scrolls to its last page.
 */
package com.draritro.bhanuquoteoftheday;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;

public class HomeFragment extends Fragment {

	boolean aboutRequested = false;

	HomePagerAdapter pagerAdapter;
	ViewPager viewPager;
	FragmentActivity activity;
	PagerSlidingTabStrip tabStrip;
	
	int[] widgetIds = null;
	
    /**
     * Draws the tab indicator and text in white on the theme colour.
     */
    private void applyTabColors(){
    	int themeColor = QuoteUiHelper.getThemeColor(getActivity().getApplicationContext());
    	tabStrip.setIndicatorColor(Color.WHITE);
        tabStrip.setBackgroundColor(themeColor);
        tabStrip.setTextColor(Color.WHITE);
    }
    
    /**
     * Copies the arrays into one in argument order, e.g. {3, 5} and {9} give {3, 5, 9}. The first
     * loop sizes the result so that each value is written exactly once.
     */
    public static int[] concatIntArrays(int[]... arrays)
    {
       int size = 0;
       for (int[] array : arrays)
          size += array.length;
       int[] rv = new int[size];
       int offset = 0;
       for (int[] array : arrays)
       {
          for (int i : array)
             rv[offset++] = i;
       }
       return rv;
    }
	/**
	 * Returns the ids of every placed instance of both widget providers, standard widgets first
	 * and 5x2 widgets after them.
	 */
	public static int[] getWidgetIds(Context context){

		ComponentName thisWidget = new ComponentName(context, bhanuQuoteWidget.class);
		ComponentName thisWidget5x2 = new ComponentName(context, bhanuQuoteWidget5x2.class);

		int[] widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget);
		int[] widgetIds5x2 = AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget5x2);
		
		return concatIntArrays(widgetIds, widgetIds5x2);
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	activity = this.getActivity();
    	
    	View layout = inflater.inflate(R.layout.activity_home, container, false);

		// The ids are read each time the view is created, so the pages match the widgets placed at
		// that moment.
		widgetIds = getWidgetIds(getActivity());
		
        // Set up the pager with one settings page per widget.
    	viewPager = (ViewPager)layout.findViewById(R.id.pager);

    	pagerAdapter = new HomePagerAdapter(this, this.getActivity().getSupportFragmentManager(), viewPager, widgetIds);
    	pagerAdapter.notifyDataSetChanged();

    	tabStrip = (PagerSlidingTabStrip)layout.findViewById(R.id.tabs);
		// The tab strip needs the pager to already have its adapter, which the HomePagerAdapter
		// constructor sets.
		tabStrip.setViewPager(viewPager);
    	
		Bundle bundle = getArguments();
		if(bundle != null){
			aboutRequested  = bundle.getBoolean("showaboutapp", false);
			if(aboutRequested){
				viewPager.setCurrentItem(pagerAdapter.getCount() - 1, true);
			}
		}
				
		//Apply theme colours and pager styling
		applyTabColors();
				
        return layout;
    }
}
