/*
 * Shows a fullscreen intro screen with a clickable help link and four buttons. Three buttons start
 * BaseConfigActivity, ConfigNumActivity or HelpActivity on top of this screen, and the fourth
 * finishes it. The window features are set in onCreate before the layout is inflated, and the
 * buttons are looked up only after setContentView, because findViewById needs the inflated layout.
 */
package com.quatatra.minimath2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * Class activating intro dialog defined in R.layout.intro.xml.
 * Dialog is an introduction to application - navigation and couple of warnings for user
 *
 */
public class IntroActivity extends Activity {
	TextView mLinkText;
	Button skillButton;
	Button taskButton;
	Button appButton;
	Button helpButton;

	Activity myActivity;

	 @Override
	 public void onConfigurationChanged(Configuration newConfig) {
	 // Each configuration change delivered here requests landscape orientation again.
	 super.onConfigurationChanged(newConfig);
	 this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	 }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the anonymous click listeners below can start activities from, and finish, this
		// activity.
		myActivity = this;
	    // Android requires requestWindowFeature before setContentView; calling it after the
	    // content is set throws.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.intro);

		mLinkText = (TextView) findViewById(R.id.help_link );
		// Without LinkMovementMethod, links in this TextView are drawn but do not respond to taps.
		mLinkText.setMovementMethod(LinkMovementMethod.getInstance());

		skillButton = (Button)findViewById(R.id.skillButton);
		taskButton = (Button)findViewById(R.id.taskButton);
		appButton = (Button)findViewById(R.id.appButton);
		helpButton = (Button)findViewById(R.id.helpButton);

		skillButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(myActivity,BaseConfigActivity.class);
				myActivity.startActivity(myIntent);
			}
		});

		taskButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(myActivity,ConfigNumActivity.class);
				myActivity.startActivity(myIntent);
			}
		});

		appButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing returns to whichever activity started this one, which stays on the
				// back stack under it.
				myActivity.finish();
			}
		});

		helpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(myActivity,HelpActivity.class);
				myActivity.startActivity(myIntent);
			}
		});
	}
}
