package com.draritro.bhanuquoteoftheday;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

/**
 * OK handler that applies the captured quote text, author and quote id to the widget picked in
 * the spinner. It then asks the service to save that widget.
 */
class SaveWidgetListener implements DialogInterface.OnClickListener {
    private final Spinner spinner;
    private final int[] ids;
    private final String quoteText;
    private final String authorText;
    private final int fontSize;

    SaveWidgetListener(Spinner spin, int[] widids, String quoteText, String authorText,
                       int fontSize) {
        this.spinner = spin;
        this.ids = widids;
        this.quoteText = quoteText;
        this.authorText = authorText;
        this.fontSize = fontSize;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // With an empty spinner there is nothing to save, and returning here avoids indexing ids.
        if (spinner.getAdapter().getCount() == 0)
            return;

        // The spinner position is used as the index, so ids must follow the spinner's order.
        int widgetId = ids[spinner.getSelectedItemPosition()];

        QuoteLoader quoteLoader = new QuoteLoader(myApplication.activityInstance, widgetId);
        quoteLoader.setQuoteText(quoteText);
        quoteLoader.setAuthorText(authorText);
        quoteLoader.setQuoteId(fontSize);


        Intent preferencesIntent = new Intent(myApplication.activityInstance, QuotePreferenceService.class);
        preferencesIntent.setAction("SAVE_QUOTE");
        preferencesIntent.putExtra("appWidgetId", widgetId);
        preferencesIntent.putExtra("NO_RANDOM", 1);
        myApplication.activityInstance.startService(preferencesIntent);

    }
}
