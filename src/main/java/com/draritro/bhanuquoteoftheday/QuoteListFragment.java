/*
 * Shows the quote list from the content provider, with a filter dialog, a new-quote button and
 * multi-select actions. Four filter fields, set by the filter dialog's listeners, feed
 * onCreateLoader, which builds a WHERE clause with ? arguments for a CursorLoader with id 1.
 * reloadQuotes restarts that loader so changed filters take effect. onLoadFinished swaps the new
 * cursor into the adapter and writes the row count into the action bar title.
 * QuoteMultiChoiceListener reads the list view, adapter and action mode fields, and onDestroyView
 * finishes any open action mode.
 */
package com.draritro.bhanuquoteoftheday;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.draritro.bhanuquoteoftheday.adapter.QuoteCursorAdapter;
import com.draritro.bhanuquoteoftheday.data.QuoteContentProvider;
import com.draritro.bhanuquoteoftheday.data.QuoteRepository;
import com.material.widget.CircleButton;

import java.util.ArrayList;
import java.util.List;

public class QuoteListFragment extends Fragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor>  {
	ListView quoteListView;
	private CircleButton newQuoteButton;
	private CircleButton findQuoteButton;
	/**
	 * Set by QuoteMultiChoiceListener when its action mode starts; finished in onDestroyView.
	 */
	ActionMode actionMode;
	QuoteCursorAdapter quoteAdapter;
	/**
	 * An empty string or "All" means no category filter; authorFilter follows the same rule.
	 */
	String categoryFilter="";
	String authorFilter="";
	/**
	 * Zero means no stars filter; any positive value must match exactly.
	 */
	int starsFilter=0;
	/**
	 * Matched anywhere inside the quote text.
	 */
	String textFilter="";
	
	/**
	 * Fills the spinner with "All" followed by each distinct category. The SQL text is passed in
	 * the selection slot of query() and the DISTINCT_CATEGORY tag in the sort order slot.
	 */
	public static void populateCategorySpinner(Spinner spinner)
	{
		List<String> lstCategories = new ArrayList<String>();
		Cursor categoryCursor=myApplication.appContext.getContentResolver().query(QuoteContentProvider.CONTENT_URI, null, 
				"select DISTINCT category from QuoteMaster ORDER BY category DESC", null, "DISTINCT_CATEGORY");
		// "All" always sits at position 0, so the list is never empty.
		lstCategories.add("All");
		// moveToFirst returns false on an empty result, which leaves only "All".
		if(categoryCursor.moveToFirst())
		{
			do{
				lstCategories.add(categoryCursor.getString(0));
				
			}while(categoryCursor.moveToNext());
		}
		// The strings are already copied into the list, so the cursor can be closed before the
		// adapter is built.
		categoryCursor.close();
		ArrayAdapter<String> catadapter = new ArrayAdapter<String>(
                myApplication.activityInstance, android.R.layout.simple_spinner_item,
                lstCategories);
		
		catadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(catadapter);
	}
	
	/**
	 * Same steps as populateCategorySpinner, but for distinct authors under the DISTINCT_AUTHOR
	 * tag.
	 */
	public void populateAuthorSpinner(Spinner spinner)
	{
		List<String> lstAuthors = new ArrayList<String>();
		Cursor authorcursor=myApplication.appContext.getContentResolver().query(QuoteContentProvider.CONTENT_URI, null, 
				 "select DISTINCT author from QuoteMaster ORDER BY author DESC", null, "DISTINCT_AUTHOR");
		lstAuthors.add("All");
		if(authorcursor.moveToFirst())
		{
			do{
				lstAuthors.add(authorcursor.getString(0));
				
			}while(authorcursor.moveToNext());
		}
		authorcursor.close();
		ArrayAdapter<String> authorAdapter = new ArrayAdapter<String>(
                myApplication.activityInstance, android.R.layout.simple_spinner_item,
                        lstAuthors);
		
		authorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(authorAdapter);
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
			View view=inflater.inflate(R.layout.quotelist_layout, null);
			quoteListView= (ListView)view.findViewById(R.id.lstQuotes);
			quoteListView.setLongClickable(true);
			// isDark defaults to true, so the light background is set only when the preference is
			// stored as false.
			if(myApplication.sharedPrefs.getBoolean("isDark", true)==false)
			{
				quoteListView.setBackgroundColor(getActivity().getResources().getColor(R.color.list_back_light));	
			}
			// Modal multiple choice starts a contextual action mode on long press;
			// QuoteMultiChoiceListener handles it.
			quoteListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
			quoteListView.setMultiChoiceModeListener(new QuoteMultiChoiceListener(this));
			newQuoteButton=(CircleButton)view.findViewById(R.id.btnNewQuote);
			newQuoteButton.setOnClickListener(this);
			findQuoteButton=(CircleButton)view.findViewById(R.id.btnFindQuote);
			findQuoteButton.setOnClickListener(this);
			int colorCode=QuoteUiHelper.getThemeColor(myApplication.appContext);
			newQuoteButton.setCircleColor(colorCode);
			findQuoteButton.setCircleColor(colorCode);
		
			// The adapter starts with no cursor; the loader supplies one in onLoadFinished.
			quoteAdapter =  new QuoteCursorAdapter(getActivity(),null,true);
			quoteListView.setAdapter(quoteAdapter);
			// The loader manager belongs to the activity. Destroying loader 1 first makes
			// initLoader create a fresh loader bound to this fragment and its current filters,
			// rather than reusing one from an earlier fragment.
			getActivity().getSupportLoaderManager().destroyLoader(1);
			getActivity().getSupportLoaderManager()
			.initLoader(1, null, this);
			// With no arguments, both buttons keep their layout visibility. isSearch true shows
			// only the find button and opens the filter dialog at once; false shows only the
			// new-quote button.
			Bundle args = getArguments();
			if (args != null) {
				if (args.getBoolean("isSearch", false)) {
					newQuoteButton.setVisibility(View.GONE);
					findQuoteButton.setVisibility(View.VISIBLE);
					showFilterDialog();
				}
				else
				{
					findQuoteButton.setVisibility(View.GONE);
					newQuoteButton.setVisibility(View.VISIBLE);
				}
			}
			return view;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btnNewQuote:
			// Replaces the content frame with an empty AddUpdateQuoteFragment, tagged by its class
			// name.
			Bundle args = new Bundle();
			args.putCharSequence("title", getString(R.string.txt_QuoteDetails));
			AddUpdateQuoteFragment fragInfo =new AddUpdateQuoteFragment();
			fragInfo.setArguments(args);
			FragmentTransaction ft = myApplication.activityInstance.getSupportFragmentManager().beginTransaction();
			ft.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
			ft.replace(R.id.content_frame,fragInfo,fragInfo.getClass().getName());
			ft.commit();
			break;
		case R.id.btnFindQuote:
			showFilterDialog();
			break;
		}
		
	}
	/**
	 * Builds the filter dialog from filter_layout and refills both spinners on every call. OK
	 * applies the chosen values and Cancel clears all filters. The widgets open at their layout
	 * defaults, not at the current filter values.
	 */
	public void showFilterDialog()
	{
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView=inflater.inflate(R.layout.filter_layout, null);
		final Spinner categorySpinner=(Spinner)dialogView.findViewById(R.id.spinnerFilterCategory);
		final Spinner authorSpinner=(Spinner)dialogView.findViewById(R.id.spinnerFilterAuthor);
		final EditText filterText=(EditText)dialogView.findViewById(R.id.txtFilterQuote);
		final RatingBar filterStars=(RatingBar)dialogView.findViewById(R.id.ratingBarFilter);
		populateAuthorSpinner(authorSpinner);
		populateCategorySpinner(categorySpinner);
		new AlertDialog.Builder(getActivity())
		.setTitle(getString(R.string.txt_FilterQuotes))
		.setView(dialogView)
		.setCancelable(true).setPositiveButton(getString(R.string.txt_Ok),new FilterDialogOkListener(this,categorySpinner,authorSpinner,filterText,filterStars))
		.setNegativeButton(getString(R.string.txt_Cancel),new FilterDialogCancelListener(this)).show();
	}
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Dropping the cursor from the adapter keeps it from using a cursor the loader is about to
		// release.
		switch (loader.getId()) { 
        case 1: 
                /*disable the Cursor of the actual adapter*/ 
                quoteAdapter.swapCursor(null); 
                break; 
		}	
	}
	@Override
	public void onLoadFinished(Loader<Cursor> loader,
			Cursor results) {
		switch (loader.getId()) { 
        	case 1:
        		// The loader is the activity's, so it still delivers after this list has gone.
        		if (!isAdded())
        			break;
        		/*This swaps the Cursor of the actual adapter*/ 
        		quoteAdapter.swapCursor(results);
        		// The title is split at "#" so each load replaces the old count instead of
        		// appending another. For example, "Quotes  #12 label" with 7 rows trims to
        		// "Quotes" and becomes "Quotes  #7 label".
        		String currentTitle=getActivity().getActionBar().getTitle().toString();
        		String[] titleParts=currentTitle.split("#");
        		getActivity().getActionBar().setTitle(titleParts[0].trim()+"  #"+quoteAdapter.getCount()+" "+getString(R.string.txt_NoOfQuotes));
        		
        		break; 
			}
	}
	/**
	 * Builds the loader for id 1 from the current filter fields; any other id returns null.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int idloader, Bundle loaderargument)
	{
		Loader<Cursor> returnVal=null;
		ArrayList<String> selectionArgs= new ArrayList<String>();
		String whereClause="";
		switch (idloader) {
        case 1:
        	// Each active filter appends a condition ending in " AND " and adds its argument, so
        	// the ? markers and the argument array stay in the same order.
        	if((categoryFilter.length()>0) && !categoryFilter.equalsIgnoreCase("All"))
        	{
        		whereClause+="category = ? AND ";
        		selectionArgs.add(categoryFilter);
        	}
        	if(textFilter.length()>0)
        	{
        		whereClause+="quotetext LIKE ? AND ";
        		// Wrapping the text in % lets LIKE match it anywhere; for example, "love" becomes
        		// "%love%".
        		selectionArgs.add("%"+textFilter+"%");
        	}
        	if((authorFilter.length()>0) && !authorFilter.equalsIgnoreCase("All"))
        	{
        		whereClause+="author = ? AND ";
        		selectionArgs.add(authorFilter);
        	}
        	if(starsFilter>0)
        	{
        		whereClause+="stars = ? AND ";
        		selectionArgs.add(String.valueOf(starsFilter));
        	}
        	// With category "Life" and 4 stars, the clause is "category = ? AND stars = ? AND ",
        	// and cutting the last 4 characters leaves "category = ? AND stars = ? ". With no
        	// filters, the clause stays empty and the argument array has length 0.
        	if(whereClause.contains("AND"))
        		whereClause=whereClause.substring(0, (whereClause.length()-4)); // remove the last AND
        	final String selection =whereClause;
        	final String[] selectionArgument=selectionArgs.toArray(new String[0]);
			final String[] projection = QuoteRepository.PROJECTION;
			
			returnVal= new CursorLoader(
				getActivity(),
			    QuoteContentProvider.CONTENT_URI,
			    projection, selection,
			    selectionArgument,
			    "_id desc");
        	break;
        
		 }
		return returnVal;
	}
	/**
	 * restartLoader discards the old loader and calls onCreateLoader again, so filter fields
	 * changed before this call are used.
	 */
	public void reloadQuotes()
	{
		getActivity().getSupportLoaderManager().restartLoader(1, null, this);
	}
	
	@Override
	public void onDestroyView() {
		// Finishing the mode runs onDestroyActionMode, which clears the adapter's selection before
		// the list view goes away.
		if(actionMode!=null)
			actionMode.finish();
		super.onDestroyView();
	}
	
	
	
	
}
