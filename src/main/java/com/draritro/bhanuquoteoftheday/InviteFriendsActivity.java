/*
 * Shows a screen of invite and share buttons whose behaviour depends on the "isSharing" extra.
 * onCreate builds the layout, creates the Facebook CallbackManager, reads the extra into the
 * sharing flag and attaches listeners to the close button and three sharing buttons.
 * onFacebookInvite uses that flag to choose between a link share and an app invite.
 * onActivityResult hands every result to the CallbackManager, so the ShareResultCallback
 * registered during a link share is notified. The WhatsApp and other paths send a plain-text
 * message built from string resources.
 */
package com.draritro.bhanuquoteoftheday;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusShare;

public class InviteFriendsActivity extends Activity {
	private final static String TAG = InviteFriendsActivity.class
			.getCanonicalName();

	// Facebook callback
	CallbackManager callbackManager;
	/**
	 * Chooses the Facebook path: true shares a link, false sends an app invite; onCreate sets it
	 * from the launch extras.
	 */
	private boolean sharing = false;
	/**
	 * One listener instance serves all three buttons that get touch listeners in onCreate.
	 */
	private View.OnTouchListener touchListener = new ButtonTouchListener(this);

	// Facebook library
	ShareDialog shareDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * Facebook callback to return the success or failure
		 */
		this.callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_invite_friends);

		init();

		// Created before any dialog can register with it in shareLinkOnFacebook.
		this.callbackManager = CallbackManager.Factory.create();

		findViewById(R.id.invite_friends_close).setOnClickListener(
				new CloseClickListener(this));

		// Without extras the flag keeps its field default of false, so the screen acts as an
		// invite screen.
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle extras = getIntent().getExtras();
			if (extras.getBoolean("isSharing",
					false)) {
				this.sharing = true;
			} else {
				this.sharing = false;
			}
		}
		findViewById(R.id.invite_friends_facebook).setOnTouchListener(this.touchListener);
		findViewById(R.id.invite_friends_whatsapp).setOnTouchListener(this.touchListener);
		findViewById(R.id.invite_friends_other).setOnTouchListener(this.touchListener);
	}

	/**
	 * Handle which button was clicked based on whether we're sharing or
	 * inviting
	 * 
	 * @param view
	 */
	public void onFacebookInvite(View view) {
		if (sharing)
			shareLinkOnFacebook();
		else
			sendFacebookAppInvite();
	}

	/**
	 * Send Google+ invitation via gPlus library
	 * 
	 * @param view
	 */
	public void onGooglePlusInvite(View view) {
		// Uses request code 0; the result comes back through onActivityResult and is also handed
		// to the Facebook CallbackManager.
		startActivityForResult(
				new PlusShare.Builder(this).setType("text/plain")
						.setText("Try the awesome app (free)")
						.setContentUrl(Uri.parse(getString(R.string.txt_market_url)))
						.getIntent(), 0);
	}

	public void onOtherInvite(View view) {
		String txtMarketUrl = getResources().getString(
				R.string.txt_market_url);
		// The resource is used as a format pattern with the market URL as its single argument; if
		// it read "Get it: %s", the message would end with that URL.
		String shareMessage = String
				.format(getResources().getString(
						R.string.invite_friends_share_other_message),
						txtMarketUrl);

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
		// A chooser lets the user pick any app that accepts text/plain.
		startActivity(Intent.createChooser(intent, "Share"));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * WhatsApp invitation via direct Intent of Share type
	 * 
	 * @param view
	 */
	public void onWhatsAppInvite(View view) {
		String txtMarketUrl = getResources().getString(
				R.string.txt_market_url);
		String shareMessage = String
				.format(getResources().getString(
						R.string.invite_friends_share_other_message),
						txtMarketUrl);

		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
			// An explicit component targets that app's contact picker; if the app is not
			// installed, startActivity throws and the catch below takes over.
			intent.setClassName("com.whatsapp", "com.whatsapp.ContactPicker");
			startActivity(intent);
		}

		// catch if whatsapp isn't installed
		catch (Exception e) {

			// The fallback sends the same message through a chooser whose title comes from a
			// string resource.
			Intent intent = new Intent(Intent.ACTION_SEND);

			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
			startActivity(Intent.createChooser(intent, getResources()
					.getString(R.string.invite_friends_share_chooser)));
		}
	}

	private void init() {

	}

	/**
	 * Facebook App Invite Implementation
	 */
	private void sendFacebookAppInvite() {
		AppInviteDialog.show(InviteFriendsActivity.this, new AppInviteContent.Builder()
				.setApplinkUrl("https://fb.me/507698452737768")
				.setPreviewImageUrl("https://lh3.googleusercontent.com/AwJ0Vv3_6fgs06mY5w1MGKZ4kMNiCZqyE6Ot2PLt9ezgpQ7vh3SQAftS_m1OfOk_YSw=w300-rw")
				.build());

	}

	/**
	 * Facebook Share Link Implementation
	 * 
	 * Takes the URL from strings.xml and shares it on Facebook.
	 */
	private void shareLinkOnFacebook() {
		// A fresh dialog is built for each share and registered with the activity's
		// callbackManager, which receives its results via onActivityResult.
		this.shareDialog = new ShareDialog(this);

		this.shareDialog.registerCallback(this.callbackManager,
				new ShareResultCallback(this));

		// If link content cannot be shown, the method returns without showing or reporting
		// anything.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			// Set up the link of the Share
			ShareLinkContent content = new ShareLinkContent.Builder()
					.setContentTitle("Try awesome app")
					.setContentDescription(getString(R.string.facebook_app_share_description))
					.setContentUrl(Uri.parse(getString(R.string.txt_market_url))).build();

			// Show the FB Share Dialog.
			this.shareDialog.show(content);
		}
	}

}
