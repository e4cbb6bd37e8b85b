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
    private final int[] widgetIds;
    private final String quoteText;
    private final String authorText;
    private final int quoteId;

    SaveWidgetListener(Spinner spinner, int[] widgetIds, String quoteText, String authorText,
                       int quoteId) {
        this.spinner = spinner;
        this.widgetIds = widgetIds;
        this.quoteText = quoteText;
        this.authorText = authorText;
        this.quoteId = quoteId;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // With an empty spinner there is nothing to save, and returning here avoids indexing widgetIds.
        if (spinner.getAdapter().getCount() == 0)
            return;

        // The spinner position is used as the index, so widgetIds must follow the spinner's order.
        int widgetId = widgetIds[spinner.getSelectedItemPosition()];

        WidgetPreferences widgetPreferences = new WidgetPreferences(myApplication.activityInstance, widgetId);
        widgetPreferences.setQuoteText(quoteText);
        widgetPreferences.setAuthorText(authorText);
        widgetPreferences.setQuoteId(quoteId);


        Intent preferencesIntent = new Intent(myApplication.activityInstance, QuotePreferenceService.class);
        preferencesIntent.setAction("SAVE_QUOTE");
        preferencesIntent.putExtra("appWidgetId", widgetId);
        preferencesIntent.putExtra("NO_RANDOM", 1);
        myApplication.activityInstance.startService(preferencesIntent);

    }
}
