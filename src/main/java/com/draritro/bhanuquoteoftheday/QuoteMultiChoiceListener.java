/*
 * Runs the contextual action mode of the quote list. It inflates the context menu and toggles the
 * adapter's selection as rows are checked. On Delete or the 5-star action, it applies the change
 * to each selected row through the content provider, then finishes the mode and shows a toast. It
 * stores the mode in the fragment so the fragment can finish it when its view is destroyed.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.Toast;

import com.draritro.bhanuquoteoftheday.adapter.QuoteCursorAdapter;
import com.draritro.bhanuquoteoftheday.data.QuoteContentProvider;

class QuoteMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
	final QuoteListFragment outerFragment;
	QuoteMultiChoiceListener(QuoteListFragment fragment)
	{
		outerFragment=fragment;
	}
	@Override
	public boolean onActionItemClicked(ActionMode mode,
									MenuItem item) {
		boolean returnValue=false;
        switch (item.getItemId()) {
            case R.id.menu_Delete:
            case R.id.menu_make5Star:
            	int rowPosition;
            	int rowId;
	            	String statusMessage="";
	            	SparseBooleanArray selectedRows=outerFragment.quoteAdapter.getSelectedItems();
	            	
	            // Walks the selection from its last entry to its first. Each key is a list
	            // position, and only entries whose value is true are acted on.
	            for(rowPosition=selectedRows.size()-1;rowPosition>=0;rowPosition--)
	            {
	            	if(selectedRows.valueAt(rowPosition))
	            	{
	            		// Moves the adapter's current cursor to the selected position to read that
	            		// row's _id.
	            		Cursor cur=((QuoteCursorAdapter)outerFragment.quoteListView.getAdapter()).getCursor();
	            		cur.moveToPosition(selectedRows.keyAt(rowPosition));
           				rowId=cur.getInt(cur.getColumnIndex("_id"));	           				
	           			if(item.getItemId() == R.id.menu_Delete){
	           				
	           				// Each selected row is deleted by its _id in a separate provider call.
	           				myApplication.appContext.getContentResolver().delete(QuoteContentProvider.CONTENT_URI,
	           					"_id="+rowId, null);
	           				statusMessage=outerFragment.getString(R.string.txt_Recordsdeleted);
	           			}
	           			else 	if(item.getItemId() == R.id.menu_make5Star)
	           			{
	           				// Sets the stars column of the row to 5, one update per selected row.
	           				ContentValues cv=new ContentValues();
	           				cv.put("stars", 5);
	           				myApplication.appContext.getContentResolver().update(QuoteContentProvider.CONTENT_URI, cv, "_id= "+rowId, null);
	           				statusMessage=outerFragment.getString(R.string.txt_QuotesRated);
	           			}
	            	}
	           	}
	           	mode.finish(); 
	           	// statusMessage stays empty when no entry is true, so the toast then shows no
	           	// text.
	           	Toast.makeText(myApplication.appContext,statusMessage, Toast.LENGTH_SHORT).show();
	           	   
	       
		returnValue= true;
		break;
	                  
		// Any other menu item closes the mode and reports the click as unhandled.
		default:
			mode.finish();
			 returnValue=false;
			break;
        }
        
        return returnValue;
	}
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		 MenuInflater inflater = mode.getMenuInflater();
         inflater.inflate(R.menu.quote_contextmenu, menu);
         // Saved so QuoteListFragment.onDestroyView can finish the mode.
         outerFragment.actionMode=mode;
         
		return true;
	}
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Clears the adapter's selection however the mode ends, whether by an action, back
		// navigation or the fragment.
		outerFragment.quoteAdapter.clearSelection();
		
	}
	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
			boolean checked) {
		// The title counts checked rows from the list view, while the adapter keeps its own
		// selection toggled per click; the actions read the adapter's copy.
		final int checkedCount = outerFragment.quoteListView.getCheckedItemCount();
        mode.setTitle(checkedCount + " "+outerFragment.getString(R.string.txt_RecordsSelected));
        outerFragment.quoteAdapter.toggleSelection(position);
		
	}
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu did not change.
		return false;
	}
	
	

}
