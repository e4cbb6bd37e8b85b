/*
 * Edits the look and behaviour of one home-screen quote widget, whose id arrives in the fragment
 * arguments, beside a live preview of the quote. onCreateView binds the views, wires the rows to
 * this fragment or to small listener classes, builds the wallpaper scroll animation, and last
 * calls loadSettings to read that widget's own SharedPreferences file into the controls. Check-box
 * changes commit to that file and then call saveQuote, which asks QuotePreferenceService to apply
 * the settings to the widget. The prefs field, the views and the animation must all be set before
 * any listener can fire.
 */
package com.draritro.bhanuquoteoftheday;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.draritro.bhanuquoteoftheday.adapter.FontAdapter;
import com.draritro.bhanuquoteoftheday.data.QuoteContentProvider;

import yuku.ambilwarna.AmbilWarnaDialog;

public class WidgetSettingsFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Stays -1 until onCreateView reads current_widgetid; it names both the prefs file and the
     * widget that saveQuote targets.
     */
    int widgetId = -1;
    int currentQuoteId = -1;

    int[] widgetIds = null;
    int sectionNumber =0;
    FragmentActivity activity;

    SharedPreferences prefs;

    TextView  previewQuote, previewAuthor;
    RelativeLayout previewLayout;
    ImageView previewImage,shareImage;
    LinearLayout widgetNameLayout,customFontLayout ,bgColorLayout ,fontColorLayout;
    RelativeLayout transparentLayout,showAuthorLayout;
    ScrollView scrollView;
    CheckBox transparentCheck,showAuthorCheck;
    LinearLayout filterCategoryLayout,filterRatingLayout;
    LinearLayout tempHideLayout;
    TextView filterCategoryText,filterStarsText;

    WallpaperManager wallpaperManager;
    Drawable wallpaperDrawable;
    TextView fontColorText,bgColorText,selectedFontText;
    LinearLayout fontSizeLayout, fontSizeAuthorLayout;

    TextView widgetNameText,fontSizeText,fontSizeAuthorText;
    RatingBar ratingBar;
    /**
     * Static, so every instance shares it; it is refilled from R.array.arrayFonts in each
     * onCreateView and indexed by the stored CustomFont position.
     */
    static String[] fontNames = null;
    TextView exitText;
    Spinner updateSpinner ;

    Typeface typeface;

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Both filter dialogs reuse filterSelected as the initial checked state passed to
     * setMultiChoiceItems; each dialog rebuilds it before showing.
     */
    String[] categories ;
    boolean[] filterSelected;


    /**
     * When the stored filter is ALL, which is also the default when none is stored, every category
     * starts ticked; otherwise a category is ticked only if its name appears in the stored string.
     */
    public void showCategoryFilter() {
        categories = myApplication.appContext.getResources().getStringArray(R.array.arrayCategory);
        filterSelected = new boolean[categories.length];
        String filterCategories = prefs.getString("FilterCategories","ALL");

        for (int i = 0; i < categories.length; i++) {
            if("ALL".equals(filterCategories))
            {
                filterSelected[i]=true;
                continue;
            }
            // A substring test: a stored string containing Love ticks the Love entry wherever it
            // appears in that string.
            if(filterCategories.contains(categories[i]))
                filterSelected[i]=true;
            else
                filterSelected[i]=false;
        }

        // Built on myApplication.activityInstance; the Done button hands the final choice to
        // FilterCategoriesOkListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(myApplication.activityInstance );
        builder.setTitle(getString(R.string.txt_Select));
        builder.setMultiChoiceItems(categories, filterSelected, new FilterCategoriesChoiceListener(this));
        builder.setPositiveButton(getString(R.string.txt_done), new FilterCategoriesOkListener(this));
        builder.show();
    }

    /**
     * Same pattern for star ratings 1 to 5, read from FilterStars with a default of 0; a value of
     * 0 contains none of the digits, so nothing starts ticked.
     */
    public void showStarsFilter() {
        String[] stars = {"1","2","3","4","5"};
        filterSelected = new boolean[stars.length];
        String filterStars = prefs.getString("FilterStars","0");

        for (int i = 0; i < stars.length; i++) {
            if(filterStars=="0")
            {
                filterSelected[i]=false;
                continue;
            }
            // Each digit found ticks that rating, so a stored 35 ticks 3 and 5 and leaves the rest
            // clear.
            if(filterStars.contains(stars[i]))
                filterSelected[i]=true;
            else
                filterSelected[i]=false;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(myApplication.activityInstance);
        builder.setTitle(getString(R.string.txt_Select));
        builder.setMultiChoiceItems(stars, filterSelected, new FilterStarsChoiceListener(this, stars));
        builder.setPositiveButton(getString(R.string.txt_done), new FilterStarsOkListener(this));
        builder.show();
    }

    /**
     * Prefills an editor with the current name label; WidgetNameDialogListener receives that
     * EditText so it can read the edited name when OK is pressed.
     */
    public void showWidgetNameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getString(R.string.txt_Name));
        final EditText input = new EditText(getActivity());
        input.setText(widgetNameText.getText());
        builder.setView(input);
        builder.setPositiveButton(getActivity().getString(R.string.txt_Ok), new WidgetNameDialogListener(this, input));
        builder.show();
    }

    /**
     * Also fires when loadSettings restores a stored state that differs from the check box, which
     * writes the same value back and calls saveQuote.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.chkTransparentBack :
                applyTransparency();
                // commit writes synchronously, so the prefs file holds the new value before
                // saveQuote starts the service.
                prefs.edit().putBoolean("isTransparent", transparentCheck.isChecked()).commit();
                saveQuote();
                break;
            case R.id.chkShowAuthor :
                if (isChecked)
                {
                    previewAuthor.setVisibility(View.VISIBLE);
                }
                else
                {
                    previewAuthor.setVisibility(View.GONE);
                }
                prefs.edit().putBoolean("isShowAuthor", isChecked).commit();
                saveQuote();

                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Whole rows are click targets; the row handlers only flip their check box, and
        // onCheckedChanged does the saving.
        switch (v.getId()) {
            case R.id.imgShare:
                // Shares whatever quote text the preview shows at this moment, through the system
                // chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, this.previewQuote.getText());
                startActivity(Intent.createChooser(shareIntent, getString(R.string.txt_Sharevia)));
                break;
            case R.id.viewTransparentBG:

                // Flipping the box triggers onCheckedChanged, which applies and stores the change.
                transparentCheck.setChecked(!transparentCheck.isChecked());
                break;
            case R.id.viewBGColor:
                // With no stored colour, the default is fully transparent.
                new AmbilWarnaDialog(getActivity(), this.prefs.getInt("BackColor", Color.TRANSPARENT),
                        new BackColorPickerListener(this)).show();
                break;
            case R.id.viewShowAuthor:
                showAuthorCheck.setChecked(!showAuthorCheck.isChecked());
                break;
            case R.id.viewCustomFont:
                // The font list is built from the preview's current text; CustomFontDialogListener
                // receives the chosen row.
                final FontAdapter fontAdapter = new FontAdapter(getActivity().getApplicationContext(),
                        previewQuote.getText().toString());
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setAdapter(fontAdapter, new CustomFontDialogListener(this));
                builder.show();
                break;
            case R.id.viewFontColor:
                // The white default matches the one loadSettings uses for the preview text colour.
                new AmbilWarnaDialog(getActivity(), prefs.getInt("FontColor", Color.WHITE), new FontColorPickerListener(this)).show();
                break;
            // Both size rows share one picker limited to 5 through 50; the clicked view picks
            // which stored size seeds it, quote size defaulting to 15 and author size to 10, and
            // is passed with the picker to FontSizePickerListener.
            case R.id.viewFontsize:
            case R.id.viewFontsizeAuthor:
                AlertDialog.Builder builderFontSize = new AlertDialog.Builder(activity);
                NumberPicker numberPickerFont = new NumberPicker(activity);
                numberPickerFont.setMaxValue(50);
                numberPickerFont.setMinValue(5);
                if (v.getId() == R.id.viewFontsize) {
                    numberPickerFont.setValue(prefs.getInt("FontSize", 15));
                } else {
                    numberPickerFont.setValue(prefs.getInt("FontSizeAuthor", 10));
                }
                builderFontSize.setView(numberPickerFont);
                builderFontSize.setTitle(getString(R.string.txt_FontSetting));
                builderFontSize.setPositiveButton(getString(R.string.txt_Ok), new FontSizePickerListener(this, v,
                        numberPickerFont));
                builderFontSize.create().show();

                break;

            case R.id.viewFilterCategory:
                showCategoryFilter();
                break;
            case R.id.viewFilterRating:
                showStarsFilter();
                break;
            case R.id.viewWidgetName:
                showWidgetNameDialog();
                break;
            case R.id.txtExit:
                // Finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }


    }


    /**
     * Starts QuotePreferenceService with action SAVE_QUOTE, this widget's id and NO_RANDOM set to
     * 1, the same extras SaveWidgetListener sends.
     */
    final void saveQuote() {
        Intent intent = new Intent(activity, QuotePreferenceService.class);

        intent.setAction("SAVE_QUOTE");
        intent.putExtra("appWidgetId", widgetId);
        intent.putExtra("NO_RANDOM", 1);

        activity.startService(intent);

    }

    /**
     * Transparent mode hides the colour row and shows the wallpaper behind the preview, scrolling;
     * otherwise it stops the scroll, paints the stored background colour, transparent by default,
     * and brings the colour row back. Each branch undoes the other, so repeated calls are
     * harmless.
     */
    private void applyTransparency() {
        if (transparentCheck.isChecked()) {
            bgColorLayout.setVisibility(View.GONE);
            previewImage.setVisibility(View.VISIBLE);
            previewImage.setImageDrawable(wallpaperDrawable);
            setPreviewAnimating(true);
        } else {
            setPreviewAnimating(false);
            previewLayout.setBackgroundColor(prefs.getInt("BackColor", Color.TRANSPARENT));
            previewImage.setVisibility(View.GONE);
            bgColorLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * The message resource is rendered as HTML, so markup in it shows as formatting.
     */
    final void showUnlockDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(Html.fromHtml(getActivity().getString(R.string.message_unlock)));
        builder.setPositiveButton(myApplication.activityInstance.getString(R.string.txt_Unlock), new UnlockDialogListener(this));
        builder.setNegativeButton(myApplication.activityInstance.getString(R.string.txt_RemindMe), new NoOpDialogListener(this));

        builder.show();
    }

    private void loadSettings() {
        // One prefs file per widget, named widget_ plus the id, e.g. widget_42 for id 42. It must
        // be set before any control below changes, because setChecked can fire onCheckedChanged,
        // which writes to prefs.
        this.prefs = myApplication.appContext.getSharedPreferences("widget_" + String.valueOf(this.widgetId), Context.MODE_PRIVATE);

        // The default name is the resource label with the id appended, e.g. the label followed by
        // 42.
        this.widgetNameText.setText(this.prefs.getString("WidgetName", myApplication.appContext.getString(R.string.txt_WidgetName)
                + this.widgetId));

        // Defaults to transparent; this also decides which branch applyTransparency takes later in
        // this method.
        this.transparentCheck.setChecked(this.prefs.getBoolean("isTransparent", true));

        this.showAuthorCheck.setChecked(this.prefs.getBoolean("isShowAuthor", true));

        // The stored value is a spinner position, not a duration; the default 1 selects the second
        // entry of arrayUpdateDuration.
        this.updateSpinner.setSelection(this.prefs.getInt("UpdateDuration", 1));

        this.previewQuote.setTextColor(prefs.getInt("FontColor", Color.WHITE));


        this.previewQuote.setText(prefs.getString("CurrentQuote", myApplication.appContext.getString(R.string.default_quote)));

        this.fontSizeAuthorText.setText(String.valueOf(prefs.getInt("FontSizeAuthor", 10)));
        // setTextSize with a plain number uses scaled pixels, so stored sizes are sp values.
        this.previewAuthor.setTextSize(prefs.getInt("FontSizeAuthor", 10));

        this.fontSizeText.setText(String.valueOf(prefs.getInt("FontSize", 15)));
        this.previewQuote.setTextSize(prefs.getInt("FontSize", 15));

        // CustomFont stores an index into fontNames, default 10. Index 0 keeps the system default
        // typeface; any other index loads fonts/ plus that name plus .ttf from assets, e.g. a name
        // X gives fonts/X.ttf. An index outside fontNames throws ArrayIndexOutOfBoundsException.
        int position = prefs.getInt("CustomFont", 10);
        String fontName = "fonts/" + fontNames[position] + ".ttf";

        if (position == 0)
            try {
                typeface = Typeface.DEFAULT;
            } catch (Exception e) {

            }
        else
            typeface = Typeface.createFromAsset(getActivity().getAssets(), fontName);
        this.previewQuote.setTypeface(typeface);
        this.selectedFontText.setTypeface(typeface);
        this.selectedFontText.setText(fontNames[position]);
        // Runs after prefs and the check box are set, because it reads BackColor and the
        // transparency state and may start scrollAnimation.
        applyTransparency();

        this.previewAuthor.setText(prefs.getString("CurrentQuoteAuthor",
                myApplication.appContext.getString(R.string.default_quoteauthor)));

        if (this.showAuthorCheck.isChecked())
            previewAuthor.setVisibility(View.VISIBLE);
        else
            previewAuthor.setVisibility(View.GONE);


        // The quote id defaults to 1. Its rating is queried at rateUrl/id, where column 1 of the
        // projection is stars; if no row comes back the rating bar keeps its current value.
        currentQuoteId = this.prefs.getInt("CurrentQuoteId",1);

        String[] projection = new String[]{"_id",
                "stars"};
        Uri order = Uri.parse(QuoteContentProvider.rateUrl + "/" + currentQuoteId);
        Cursor cursor = getActivity().getContentResolver().query(order, projection, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            this.ratingBar.setRating(cursor.getInt(1));
        }
        // Closed whether or not a row was found.
        if (cursor != null)
            cursor.close();



    }

    /**
     * Only looks views up and hides the temporary section; onCreateView attaches listeners
     * afterwards, and every later method expects these fields to be non-null.
     */
    private void bindViews(View viewItem) {
        this.customFontLayout = (LinearLayout) viewItem.findViewById(R.id.viewCustomFont);
        this.selectedFontText = (TextView) viewItem.findViewById(R.id.txtSelectedFont);
        this.widgetNameLayout = (LinearLayout) viewItem.findViewById(R.id.viewWidgetName);
        this.transparentLayout = (RelativeLayout) viewItem.findViewById(R.id.viewTransparentBG);
        this.bgColorLayout = (LinearLayout) viewItem.findViewById(R.id.viewBGColor);
        this.showAuthorLayout = (RelativeLayout) viewItem.findViewById(R.id.viewShowAuthor);
        this.fontColorLayout = (LinearLayout) viewItem.findViewById(R.id.viewFontColor);
        this.fontSizeLayout = (LinearLayout) viewItem.findViewById(R.id.viewFontsize);
        this.fontSizeAuthorLayout = (LinearLayout) viewItem.findViewById(R.id.viewFontsizeAuthor);
        this.fontSizeAuthorText = (TextView) viewItem.findViewById(R.id.txtFontSizeAuthordesc);
        this.fontSizeText = (TextView) viewItem.findViewById(R.id.txtFontSizeQuoteDesc);
        this.ratingBar = (RatingBar) viewItem.findViewById(R.id.ratingBarQuote);
        this.bgColorText = (TextView) viewItem.findViewById(R.id.txtBGColor);
        this.fontColorText = (TextView) viewItem.findViewById(R.id.txtFontColor);
        this.widgetNameText = (TextView) viewItem.findViewById(R.id.txtWidgetName);
        this.transparentCheck = (CheckBox) viewItem.findViewById(R.id.chkTransparentBack);
        this.showAuthorCheck = (CheckBox) viewItem.findViewById(R.id.chkShowAuthor);
        this.updateSpinner = (Spinner) viewItem.findViewById(R.id.ddlUpdateDuration);
        this.exitText = (TextView) viewItem.findViewById(R.id.txtExit);
        this.previewQuote = (TextView) viewItem.findViewById(R.id.prv_txtQuote);
        this.previewAuthor = (TextView) viewItem.findViewById(R.id.prv_txtQuoteAuthor);
        this.previewLayout = (RelativeLayout) viewItem.findViewById(R.id.prv_layout);
        this.filterCategoryLayout = (LinearLayout) viewItem.findViewById(R.id.viewFilterCategory);
        this.filterRatingLayout = (LinearLayout) viewItem.findViewById(R.id.viewFilterRating);
        this.filterCategoryText = (TextView) viewItem.findViewById(R.id.txtFilterCategory);
        this.filterStarsText = (TextView) viewItem.findViewById(R.id.txtFilterStars);
        this.tempHideLayout = (LinearLayout) viewItem.findViewById(R.id.viewTempHide);
        this.tempHideLayout.setVisibility(View.GONE);
        this.shareImage = (ImageView) viewItem.findViewById(R.id.imgShare);
        this.previewImage = (ImageView) viewItem.findViewById(R.id.imgPrvImage);
        this.scrollView = (ScrollView) viewItem.findViewById(R.id.viewScrollMain);
    }

    /**
     * Built in onCreateView before loadSettings, because applyTransparency may start it during
     * loading.
     */
    Animation scrollAnimation;

    /**
     * Clearing removes the animation, so the wallpaper returns to its resting position when
     * transparency is turned off.
     */
    private void setPreviewAnimating(boolean animating) {
        if (animating)
            this.previewImage.startAnimation(scrollAnimation);
        else
            this.previewImage.clearAnimation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept as a field because saveQuote and the font size dialog use it after view creation.
        this.activity = getActivity();
        View rootView = inflater.inflate(R.layout.defaultlayout, container, false);
        this.bindViews(rootView);


        // Both values come from the arguments bundle; a fragment created without arguments fails
        // here.
        this.sectionNumber = getArguments().getInt("section_number");
        this.widgetId = getArguments().getInt("current_widgetid");

        // Must be filled before loadSettings indexes it with the stored font position.
        fontNames = getActivity().getResources().getStringArray(R.array.arrayFonts);

        this.customFontLayout.setOnClickListener(this);
        this.widgetNameLayout.setOnClickListener(this);
        this.transparentLayout.setOnClickListener(this);
        this.bgColorLayout.setOnClickListener(this);
        this.showAuthorLayout.setOnClickListener(this);
        this.fontColorLayout.setOnClickListener(this);
        this.fontSizeLayout.setOnClickListener(this);
        this.fontSizeAuthorLayout.setOnClickListener(this);
        this.filterCategoryLayout.setOnClickListener(this);
        this.filterRatingLayout.setOnClickListener(this);

        this.showAuthorCheck.setOnCheckedChangeListener(this);
        this.transparentCheck.setOnCheckedChangeListener(this);

        this.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        // The wallpaper drawable is fetched once here and reused whenever transparency is switched
        // on.
        this.wallpaperManager = WallpaperManager.getInstance(getActivity());
        this.wallpaperDrawable = wallpaperManager.getDrawable();

        exitText.setOnClickListener(this);
        this.previewLayout.setOnClickListener(this);

        this.shareImage.setOnClickListener(this);

        // update duration
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity,
                R.array.arrayUpdateDuration, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        updateSpinner.setAdapter(adapter);
        updateSpinner.setOnItemSelectedListener(new UpdateDurationListener(this));

        // Moves the preview image from 0 to 300 pixels upward over 8 seconds, then back, forever
        // at constant speed, so the preview pans across the wallpaper.
        scrollAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, -300);
        scrollAnimation.setDuration(8000);
        scrollAnimation.setRepeatCount(Animation.INFINITE);
        scrollAnimation.setRepeatMode(Animation.REVERSE);
        scrollAnimation.setInterpolator(new LinearInterpolator());

        // Runs last, once listeners, the adapter and the animation exist, so restoring checked
        // states and transparency can use them.
        this.loadSettings();
        this.previewImage.setOnTouchListener(new TouchDisallowInterceptListener(this));

        return rootView;
    }


}
