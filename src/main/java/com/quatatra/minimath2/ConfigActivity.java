/*
 * Lets the user edit four integer bounds, read from mathActivity's getMin, getMax, getMinMult and
 * getMaxMult, in text fields that can be typed into or stepped with plus and minus buttons.
 * onCreate binds each step button to a listener that holds one field, then fills the fields.
 * saveScreen later parses all four, repairs inverted pairs and writes them back through setMinMax,
 * setConfigType(1) and savePreferences. It runs on every onPause, so leaving by OK, by the class
 * button or any other way stores the fields whenever they all parse.
 */
package com.quatatra.minimath2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

@SuppressWarnings("deprecation")
public class ConfigActivity extends Activity {
	
	/**
	 * Reference to this activity for the anonymous click handlers, which call finish and
	 * startActivity on it.
	 */
	Activity		myActivity;
	/**
	 * Read from MainMathActivity in onCreate; every read and write of the bounds in this class
	 * goes through it, so it must be non-null before the fields are filled.
	 */
	MainMathActivity mathActivity;
	Button		okButton;
	Button		classButton;
	Button		dmiPlusButton;
	Button		dmaxPlusButton;
	Button		configButtonmmiPlus;
	Button		configButtonmmaxPlus;
	Button		dmiMinusButton;
	Button		dmaxMinusButton;
	Button		configButtonmmiMinus;
	Button		configButtonmmaxMinus;
	EditText	minEdit;
	EditText	maxEdit;
	EditText	minmultiEdit;
	EditText	maxmultiEdit;
	TextView	configTextView01, configTextView01Mult, configTextView02Mult, configTextView02, configTextView03;
	
	@Override
	public void onConfigurationChanged( final Configuration newConfig ) {
		super.onConfigurationChanged( newConfig );
		// When the platform delivers a configuration change, landscape is requested again, so the
		// screen stays in that orientation.
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Saving here means the values survive leaving by back or by the class button. finish()
		// also passes through onPause, so the OK path saves twice with the same text.
		saveScreen();
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		myActivity = this;
		// requestWindowFeature has to come before setContentView, which is why the window is set
		// up first.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN );
		setTitle( R.string.tm_ustawienia_wlasne );
		setContentView( R.layout.config );
		mathActivity = MainMathActivity.h;
		okButton = (Button) findViewById( R.id.configButtonOK );
		classButton = (Button) findViewById( R.id.configButtonClass );
		okButton.setTypeface( MainMathActivity.font2 );
		classButton.setTypeface( MainMathActivity.font2 );
		dmiPlusButton = (Button) findViewById( R.id.configButtondmiPlus );
		dmaxPlusButton = (Button) findViewById( R.id.configButtondmaxPlus );
		configButtonmmiPlus = (Button) findViewById( R.id.configButtonmmiPlus );
		configButtonmmaxPlus = (Button) findViewById( R.id.configButtonmmaxPlus );
		dmiMinusButton = (Button) findViewById( R.id.configButtondmiMinus );
		dmaxMinusButton = (Button) findViewById( R.id.configButtondmaxMinus );
		configButtonmmiMinus = (Button) findViewById( R.id.configButtonmmiMinus );
		configButtonmmaxMinus = (Button) findViewById( R.id.configButtonmmaxMinus );
		minEdit = (EditText) findViewById( R.id.configEditTextMix );
		maxEdit = (EditText) findViewById( R.id.configEditTextMax );
		minmultiEdit = (EditText) findViewById( R.id.configEditTextMinMult );
		maxmultiEdit = (EditText) findViewById( R.id.configEditTextMaxMult );
		// Each step listener holds its own EditText, so the same two classes serve all four
		// fields. Plus stops at 40 and minus stops at 1.
		dmiPlusButton.setOnClickListener( new PlusListener( minEdit ) );
		dmaxPlusButton.setOnClickListener( new PlusListener( maxEdit ) );
		configButtonmmiPlus.setOnClickListener( new PlusListener( minmultiEdit ) );
		configButtonmmaxPlus.setOnClickListener( new PlusListener( maxmultiEdit ) );
		dmiMinusButton.setOnClickListener( new MinusListener( minEdit ) );
		dmaxMinusButton.setOnClickListener( new MinusListener( maxEdit ) );
		configButtonmmiMinus.setOnClickListener( new MinusListener( minmultiEdit ) );
		configButtonmmaxMinus.setOnClickListener( new MinusListener( maxmultiEdit ) );
		configTextView01 = (TextView) findViewById( R.id.configTextView01 );
		configTextView02 = (TextView) findViewById( R.id.configTextView02 );
		configTextView03 = (TextView) findViewById( R.id.configTextView03 );
		configTextView02Mult = (TextView) findViewById( R.id.configTextView02Mult );
		configTextView01Mult = (TextView) findViewById( R.id.configTextView01Mult );
		configTextView01.setTypeface( MainMathActivity.font2 );
		configTextView02.setTypeface( MainMathActivity.font2 );
		configTextView03.setTypeface( MainMathActivity.font2 );
		configTextView02Mult.setTypeface( MainMathActivity.font2 );
		configTextView01Mult.setTypeface( MainMathActivity.font2 );
		okButton.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick( View v ) {
				saveScreen();
				myActivity.finish();
			}
		} );
		classButton.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick( View v ) {
				// Switches to BaseConfigActivity and closes this one. The onPause that follows
				// still runs saveScreen, so valid fields are stored and config type 1 is set on
				// this path too.
				Intent myIntent = new Intent( myActivity, BaseConfigActivity.class );
				myActivity.startActivity( myIntent );
				myActivity.finish();
			}
		} );
		Integer min = 0;
		Integer max = 0;
		Integer min_mult = 0;
		Integer max_mult = 0;
		min = mathActivity.getMin();
		max = mathActivity.getMax();
		min_mult = mathActivity.getMinMult();
		max_mult = mathActivity.getMaxMult();
		minEdit.setText( min.toString() );
		maxEdit.setText( max.toString() );
		minmultiEdit.setText( min_mult.toString() );
		maxmultiEdit.setText( max_mult.toString() );
	}
	
	/**
	 * If any one of the four fields is empty or not an integer, the whole save is dropped and
	 * nothing reaches mathActivity, so a half-typed screen never stores a partial set.
	 */
	void saveScreen() {
		String min_string = minEdit.getText().toString();
		String max_string = maxEdit.getText().toString();
		String min_multi_string = minmultiEdit.getText().toString();
		String max_multi_string = maxmultiEdit.getText().toString();
		Integer min, max, min_mult, max_mult;
		try {
			min = Integer.parseInt( min_string );
			max = Integer.parseInt( max_string );
			min_mult = Integer.parseInt( min_multi_string );
			max_mult = Integer.parseInt( max_multi_string );
		} catch( Exception e ) { return; }
		// Forces max above min with a gap of two: min 10, max 7 gives max 12, and min 5, max 5
		// gives max 7.
		if( min >= max ) {
			max = min + 2;
		}
		// Same repair for the second pair, with a gap of one: 6 and 4 becomes 6 and 7.
		if( min_mult >= max_mult ) {
			max_mult = min_mult + 1;
		}
		mathActivity.setMinMax( min, max, min_mult, max_mult );
		mathActivity.setConfigType( 1 );
		mathActivity.savePreferences();
	}
	
	/**
	 * Steps its field down by one, never below 1. An empty field is left as it is, and text that
	 * does not parse as an integer is replaced with "1". A value of 1 or less is not changed, so
	 * "5" becomes "4" while "1" and "-3" stay.
	 */
	class MinusListener implements OnClickListener {
		EditText	edit;
		
		MinusListener( EditText _edit ) {
			edit = _edit;
		}
		
		@Override
		public void onClick( View v ) {
			Integer n;
			String s0 = edit.getText().toString();
			if( s0.compareTo( "" ) != 0 ) {
				try {
					n = Integer.parseInt( s0 );
					if( n > 1 ) {
						n--;
						s0 = n.toString();
						edit.setText( s0 );
					}
				} catch( Exception e ) {
					edit.setText( "1" );
					return;
				}
			}
		}
	}
	
	/**
	 * Steps its field up by one while it is under 40, so "39" becomes "40" while "40" and a typed
	 * "55" stay. Empty is left alone and unparsable text becomes "1".
	 */
	class PlusListener implements OnClickListener {
		EditText	edit;
		
		PlusListener( EditText _edit ) {
			edit = _edit;
		}
		
		@Override
		public void onClick( View v ) {
			Integer n;
			String s0 = edit.getText().toString();
			if( s0.compareTo( "" ) != 0 ) {
				try {
					n = Integer.parseInt( s0 );
					if( n < 40 ) {
						n++;
						s0 = n.toString();
						edit.setText( s0 );
					}
				} catch( Exception e ) {
					edit.setText( "1" );
					return;
				}
			}
		}
	}
}
