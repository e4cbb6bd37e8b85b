package com.draritro.bhanuquoteoftheday;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are one WidgetSettingsFragment per widget id, or a single NoWidgetMessageFragment when
 * there are none.
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter implements ActionBar.TabListener, ViewPager.OnPageChangeListener {

	private List<Fragment> fragments;
	private int[] widgetIds;   
	WidgetPreferences widgetPreferences;
	private Fragment primaryFragment;
	private ViewPager viewPager;
    final HomeFragment owner;
	
	public HomePagerAdapter(final HomeFragment fragmentInstance, FragmentManager fm, final ViewPager viewPager, int[] widgetIds) {
        super(fm);
        
        owner = fragmentInstance;
        
    	fragments = new ArrayList<Fragment>();
    	this.widgetIds = widgetIds;

    	//If no widget was added, display a screen with the prompt to do so.
    	if(widgetIds != null & widgetIds.length > 0){
	        for(int i=0; i<widgetIds.length; i++){
		    	//Let's set up the widget preference fragment here first.
		    	final WidgetSettingsFragment settingsFragment = new WidgetSettingsFragment();
		        Bundle args = new Bundle();
		        args.putInt("current_widgetid", widgetIds[i]);
		        // Each settings page receives its widget id and its index in the pager.
		        args.putInt("section_number", i);
		        settingsFragment.setArguments(args);
	
		        fragments.add(settingsFragment);    	
	        }
    	}
    	else{
	    	final NoWidgetMessageFragment helpFragment = new NoWidgetMessageFragment();
	    	fragments.add(helpFragment);
    	}
    	
    	this.viewPager = viewPager;
    	// Registers itself as both adapter and page listener, so constructing it is enough to wire
    	// up the pager.
    	this.viewPager.setAdapter(this);
    	this.viewPager.setOnPageChangeListener(this);
    }

    @Override
    public int getItemPosition(Object object) {
      return object == primaryFragment ? POSITION_UNCHANGED : POSITION_NONE;
    }
    
    @Override
    public Fragment getItem(int i) {
    	return fragments.get(i);
    }

	@Override
    public int getCount() {
        return fragments.size();
    }
	
    @Override
    public CharSequence getPageTitle(int position) {
    	String title = null;
    	// Positions covered by widgetIds take their title from that widget's preferences. Other
    	// positions get Help at 0 and About after that, so with no widgets the single page is
    	// titled Help.
    	if((widgetIds != null) && (position <= (widgetIds.length - 1))){
            
            // The preferences are read anew every time a title is requested.
            widgetPreferences = new WidgetPreferences(owner.getActivity().getApplicationContext(), widgetIds[position]);
            
            title = widgetPreferences.getTitle();
    	}
    	else{
    		if(position == 0){
    			title = owner.getActivity().getApplicationContext().getString(R.string.txt_Help);
    		}
    		else{
    			title = owner.getActivity().getApplicationContext().getString(R.string.txt_Aboutapp);
    		}
    	}
        return title;
    }

	@Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    
	//This is the key event handler that listens to pager swipes!
	@Override
	public void onPageSelected(int position) {
		// Tells the activity whether the first page is showing: true only when position is 0.
		switch (position){
		case 0:
			((slidingMenuActivity)owner.getActivity()).setFirstPageShown(true);
			break;
		default:
			((slidingMenuActivity)owner.getActivity()).setFirstPageShown(false);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}


	//On tab selection, update the view pager
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Keeps the pager on the same position as the selected action bar tab.
		this.viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
		
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
      super.setPrimaryItem(container, position, object);
      // getItemPosition compares fragments against this stored value.
      primaryFragment = (Fragment) object;
      
      //Handle side menu gesture here..
      if(position == 0){
    	  // The side menu accepts full-screen swipes only on the first page. Other pages use the
    	  // margin mode so horizontal swipes go to the pager.
    	  myApplication.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
      }else{
    	  myApplication.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
      }
    }
}
