/*
 * Shows a form for writing a new quote or editing an existing one, and stores the result through
 * the quote content provider. onCreateView inflates the layout and wires the buttons and category
 * spinner. When the arguments carry a positive "quoteid", it fills the fields from the repository.
 * On Save, an empty quote text stops the save with a validation message; otherwise the fields
 * become a ContentValues row that updates that quote's URI when the id is positive and is inserted
 * otherwise. Save and Cancel both ask the hosting slidingMenuActivity to show section 1.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.draritro.bhanuquoteoftheday.data.Quote;
import com.draritro.bhanuquoteoftheday.data.QuoteContentProvider;
import com.draritro.bhanuquoteoftheday.data.QuoteRepository;
import com.material.widget.FloatingEditText;
import com.material.widget.PaperButton;

import java.util.Date;

public class AddUpdateQuoteFragment extends Fragment implements View.OnClickListener {

	PaperButton saveButton;
	PaperButton cancelButton;
	FloatingEditText authorField;
	FloatingEditText quoteField;
	Spinner categorySpinner;

	/**
	 * Case-insensitive linear search over the spinner's item labels. It returns the first matching
	 * position, or 0 when nothing matches, so an unknown category selects the first entry. For
	 * example, labels [Life, Love] searched for "love" give 1.
	 */
	private int indexOfItem(Spinner spinner, String searchItem){
		for (int i=0; i<spinner.getCount(); i++) {

		    if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(searchItem)){
		        return i;
		    }
		} 
		return 0;
	}
	
	private void initViews(View layout){

		saveButton = (PaperButton)layout.findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this);
		saveButton.setColor(QuoteUiHelper.getThemeColor(getActivity()));
		cancelButton = (PaperButton)layout.findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(this);
		cancelButton.setColor(QuoteUiHelper.getThemeColor(getActivity()));
		authorField = (FloatingEditText)layout.findViewById(R.id.txtAuthor);
		quoteField = (FloatingEditText)layout.findViewById(R.id.txtQuote);
		categorySpinner = (Spinner)layout.findViewById(R.id.spinnerCategory);
		
		QuoteListFragment.populateCategorySpinner(categorySpinner);

		categorySpinner.setOnItemSelectedListener(new AddQuoteSpinnerListener(this));
	}
	
	/**
	 * Reads the quote with this id from a new repository and copies its author, text and category
	 * into the fields. It must run after initViews, because it uses the views that method assigns.
	 */
	private void loadQuote(int quoteId){
		final QuoteRepository quotesRepository = new QuoteRepository(myApplication.appContext);
		Quote quoteData = quotesRepository.getQuote(quoteId);
		
		authorField.setText(quoteData.getAuthor());
		quoteField.setText(quoteData.getQuoteText());
		categorySpinner.setSelection(indexOfItem(categorySpinner, quoteData.getCategory()));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.addupdate_layout, container, false);
		initViews(layout);
		
		Bundle bundle = getArguments();
		if(bundle != null){
			// A missing key yields -1 and 0 fails the test too, so only ids of 1 or more load an
			// existing record.
			if(bundle.getInt("quoteid", -1)>0){
				loadQuote(bundle.getInt("quoteid"));
			}
		}

		this.getActivity().getActionBar().setTitle(getString(R.string.txt_SaveQuotes));
	
		return layout;
	}
		
	@Override
	public void onClick(View v) {

		// The cast requires the fragment to be hosted by slidingMenuActivity, whose displayView(1)
		// both buttons call.
		final slidingMenuActivity activity = (slidingMenuActivity)this.getActivity();
		
		switch(v.getId()){
		case R.id.btnSave:

			// An empty quote text shows the error on the field and focuses it; break then leaves
			// the switch without saving or switching sections.
			if(quoteField.getText().length() == 0){
				quoteField.setValidateResult(false, getString(R.string.txt_EnterQuote));
				quoteField.requestFocus();
				break;
			}
			ContentValues contentValues = new ContentValues();
			// Every save writes the full set of columns, so an update also sets recordid to 0,
			// description to empty, language to English and createdon to the current time.
			contentValues.put("push_flag", "");
			contentValues.put("recordid", 0);
			contentValues.put("author", authorField.getText().toString());
			contentValues.put("category", categorySpinner.getSelectedItem().toString());
			contentValues.put("description", "");
			contentValues.put("language", "English");
			contentValues.put("quotetext", quoteField.getText().toString());
			contentValues.put("createdon", QuoteUiHelper.dateToMillis(new Date()));

			Bundle bundle = getArguments();
			if(bundle != null){
				// This is the same test as in onCreateView. A positive id updates the row at
				// CONTENT_URI plus "/" plus the id, e.g. 7 gives CONTENT_URI/7; anything else
				// inserts a new row.
				if(bundle.getInt("quoteid", -1)>0){
					Uri uri = Uri.parse(QuoteContentProvider.CONTENT_URI + "/" + bundle.getInt("quoteid"));
					myApplication.appContext.getContentResolver().update(uri, contentValues, null, null);
				}
				else{
					myApplication.appContext.getContentResolver().insert(QuoteContentProvider.CONTENT_URI, contentValues);
				}
			}
			else{
				myApplication.appContext.getContentResolver().insert(QuoteContentProvider.CONTENT_URI, contentValues);
			}
			Toast.makeText(myApplication.appContext, getString(R.string.txt_QuoteSaved), Toast.LENGTH_SHORT).show();
				
			activity.displayView(1);
			
			break;
		case R.id.btnCancel:
			activity.displayView(1);
			break;
		}
		
	}

}
