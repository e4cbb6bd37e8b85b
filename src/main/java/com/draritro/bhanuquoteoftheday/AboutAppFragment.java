/*
 * Shows an about screen with the app version, a like button and taps that rate, share or invite
 * friends to the app. onCreateView inflates the layout, makes this fragment the click listener for
 * the rate, share and three social buttons, fills in the version label and creates the
 * CallbackManager. onClick routes each tap by view id: the Twitter image opens a share page in the
 * browser, the Facebook image shows the SDK share dialog, the Google+ image starts a share intent
 * for a result, and the two buttons go to the rating helper or the invite screen. onActivityResult
 * forwards every result to the CallbackManager, so onCreateView must have run before any result
 * arrives.
 */
package com.draritro.bhanuquoteoftheday;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusShare;

public class AboutAppFragment extends Fragment implements View.OnClickListener {

    /**
     * Null until onCreateView runs; shareOnFacebook registers its callback with it and
     * onActivityResult feeds it results.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    Button rateUsButton;
    Button shareButton;
    LikeView likeView;
    ImageView facebookImage, twitterImage, googlePlusImage;
    /**
     * Share page addresses that carry the store page, percent-encoded, as a query value; the
     * Twitter one is opened through openUrl.
     */
    String googlePlusShareUrl = "https://plus.google.com/share?url=https%3A//play.google.com/store/apps/details?id=com.draritro.bhanuquoteoftheday";
    String twitterShareUrl = "https://twitter.com/home?status=https%3A//play.google.com/store/apps/details?id=com.draritro.bhanuquoteoftheday";
    String facebookShareUrl = "https://www.facebook.com/sharer/sharer.php?u=https%3A//play.google.com/store/apps/details?id=com.draritro.bhanuquoteoftheday";

    /**
     * A new dialog and ShareCallback are built on every tap and bound to callbackManager, so the
     * outcome comes back through onActivityResult. If the SDK reports it can't show a link share,
     * the tap does nothing.
     */
    private void shareOnFacebook() {
        shareDialog = new ShareDialog(getActivity());
        shareDialog.registerCallback(callbackManager, new ShareCallback(this));

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // The shared link is the store URL from string resources.
            ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentTitle("Try awesome app")
                    .setContentDescription(getString(R.string.facebook_app_share_description)).setContentUrl(Uri.parse(getString(R.string.txt_market_url)))
                    .build();
            shareDialog.show(linkContent);

        }
    }

    /**
     * Static and needs only an activity, so it works without a fragment instance. The string is
     * parsed into a URI and handed to whatever app handles ACTION_VIEW for it; with no such app,
     * startActivity throws ActivityNotFoundException.
     */
    public static void openUrl(String url, Activity activity) {
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        activity.startActivity(launchBrowser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootview = inflater.inflate(R.layout.aboutapp_layout, container, false);
        this.rateUsButton = (Button) rootview.findViewById(R.id.btnRateUs);
        this.rateUsButton.setOnClickListener(this);
        this.shareButton = (Button) rootview.findViewById(R.id.btnShare);
        this.shareButton.setOnClickListener(this);
        this.facebookImage = (ImageView) rootview.findViewById(R.id.imgFB);
        this.facebookImage.setOnClickListener(this);
        this.twitterImage = (ImageView) rootview.findViewById(R.id.imgTweeter);
        this.twitterImage.setOnClickListener(this);
        this.googlePlusImage = (ImageView) rootview.findViewById(R.id.imgGPlus);
        this.googlePlusImage.setOnClickListener(this);
        TextView versionText = (TextView) rootview.findViewById(R.id.txtVersion);


        // The version name comes from the package manager's record for this app's own package; if
        // that lookup fails the label shows a question mark instead.
        try {
            String versionName = getActivity().getApplicationContext().getPackageManager().getPackageInfo(
                    getActivity().getApplicationContext().getPackageName(), 0).versionName;
            versionText.setText("Version: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {

            versionText.setText("Version: " + "?");
        }


        // Must exist before any share dialog is registered or any activity result arrives, since
        // both read this field.
        callbackManager = CallbackManager.Factory.create();
        likeView = (LikeView) rootview.findViewById(R.id.likeView);
        likeView.setLikeViewStyle(LikeView.Style.BOX_COUNT);
        likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.BOTTOM);

        // The like button targets the store page as an Open Graph object, and setFragment lets it
        // start its own activities from this fragment.
        likeView.setObjectIdAndType("https://play.google.com/store/apps/details?id=com.draritro.bhanuquoteoftheday",
                LikeView.ObjectType.OPEN_GRAPH);
        likeView.setFragment(this);


        return rootview;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, including the Google+ share started with request code 0, is passed on to
        // callbackManager.
        super.onActivityResult(requestCode, resultCode, data);

        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        // The five clickable views share this one listener, so the view id picks the action; any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.imgTweeter:
                openUrl(twitterShareUrl, getActivity());
                break;
            case R.id.imgFB:
                shareOnFacebook();
                break;
            case R.id.imgGPlus:
                // Builds a plain-text share with the store URL and starts it for a result, so the
                // reply is routed to onActivityResult.
                Intent shareIntent = new PlusShare.Builder(getActivity())
                        .setType("text/plain").setText("Try the awesome app (free)")
                        .setContentUrl(Uri.parse(getString(R.string.txt_market_url))).getIntent();
                startActivityForResult(shareIntent, 0);
                break;
            case R.id.btnRateUs:
                QuoteUiHelper.rateApp();
                break;
            case R.id.btnShare:

                // If share clicked, then intiate activity for inviting friends.
                Intent inviteIntent = new Intent(getActivity(), InviteFriendsActivity.class);
                Bundle extras = new Bundle();
                // The invite screen is launched with isSharing set to true in its extras.
                extras.putBoolean("isSharing", true);
                inviteIntent.putExtras(extras);
                getActivity().startActivity(inviteIntent);

                break;
            default:
                break;
        }

    }

}
