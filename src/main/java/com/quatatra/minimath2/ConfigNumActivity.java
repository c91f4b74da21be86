/*
 * Edits per-category task counts: ten calc fields, ten comp fields and ten find fields (slot 6 is
 * unused in the last two) plus one text field. They are loaded from get_training_config(0, 1, 2)
 * and get_word_training_config on mathActivity. Three mode buttons choose whether tapping a field
 * zeroes, decrements or increments it, and the shared edit_mode field carries that choice to every
 * ClearListener. saveScreen parses every field and hands the values to set_training_config,
 * followed by several mathActivity calls. It runs on each onPause, and so also after OK and after
 * the preset button, both of which finish the activity.
 */
package com.quatatra.minimath2;

import android.app.Activity;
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

public class ConfigNumActivity extends Activity {
	
	Activity		myActivity;
	MainMathActivity mathActivity;
	
	Button			okButton, defaultforClassButton, button_plus, button_minus, button_zero, text_plus, text_minus;
	/**
	 * Sized 11, but only indices 0 to 9 are ever filled or read; index 10 stays null in these view
	 * arrays.
	 */
	EditText[]		calcs	= new EditText[ 11 ];
	EditText[]		comps	= new EditText[ 11 ];
	EditText[]		finds	= new EditText[ 11 ];
	EditText		text;
	TextView		textConfigTV03, textConfigTV031, textConfigTV032, textConfigTV033, textConfigTV034;
	// 0 = set to zero, 1 = decrement, 2 = increment
	int				edit_mode = 0;
	
	@Override
	public void onConfigurationChanged( final Configuration newConfig ) {
		super.onConfigurationChanged( newConfig );
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
	}
	
	@Override
	public void onPause() {
		super.onPause();
		saveScreen();
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		
		myActivity = this;
		// Read before any view work; all loading and saving below goes through it.
		mathActivity = MainMathActivity.h;
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN );
		setContentView( R.layout.define_tasks );
		okButton = (Button) findViewById( R.id.tconfigButtonOK );
		defaultforClassButton = (Button) findViewById( R.id.defaultforClassButton );
		textConfigTV03 = (TextView) findViewById( R.id.ConfigTV03 );
		textConfigTV031 = (TextView) findViewById( R.id.ConfigTV031 );
		textConfigTV032 = (TextView) findViewById( R.id.ConfigTV032 );
		textConfigTV033 = (TextView) findViewById( R.id.ConfigTV033 );
		textConfigTV03.setTypeface( MainMathActivity.font2 );
		textConfigTV031.setTypeface( MainMathActivity.font2 );
		textConfigTV032.setTypeface( MainMathActivity.font2 );
		textConfigTV033.setTypeface( MainMathActivity.font2 );
		okButton.setTypeface( MainMathActivity.font2 );
		defaultforClassButton.setTypeface( MainMathActivity.font2 );
		
		button_plus = (Button) findViewById( R.id.allplus );
		button_plus.setOnClickListener( new AllPlusListener() );
		button_minus = (Button) findViewById( R.id.allminus );
		button_minus.setOnClickListener( new AllMinusListener() );
		button_zero = (Button) findViewById( R.id.allzero );
		button_zero.setOnClickListener( new AllZeroListener() );
		calcs[ 0 ] = (EditText) findViewById( R.id.calc1 );
		calcs[ 0 ].setOnClickListener( new ClearListener( calcs[ 0 ] ) );
		calcs[ 1 ] = (EditText) findViewById( R.id.calc2 );
		calcs[ 1 ].setOnClickListener( new ClearListener( calcs[ 1 ] ) );
		calcs[ 2 ] = (EditText) findViewById( R.id.calc3 );
		calcs[ 2 ].setOnClickListener( new ClearListener( calcs[ 2 ] ) );
		calcs[ 3 ] = (EditText) findViewById( R.id.calc4 );
		calcs[ 3 ].setOnClickListener( new ClearListener( calcs[ 3 ] ) );
		calcs[ 4 ] = (EditText) findViewById( R.id.calc5 );
		calcs[ 4 ].setOnClickListener( new ClearListener( calcs[ 4 ] ) );
		calcs[ 5 ] = (EditText) findViewById( R.id.calc6 );
		calcs[ 5 ].setOnClickListener( new ClearListener( calcs[ 5 ] ) );
		calcs[ 6 ] = (EditText) findViewById( R.id.calc7 );
		calcs[ 6 ].setOnClickListener( new ClearListener( calcs[ 6 ] ) );
		calcs[ 7 ] = (EditText) findViewById( R.id.calc8 );
		calcs[ 7 ].setOnClickListener( new ClearListener( calcs[ 7 ] ) );
		calcs[ 8 ] = (EditText) findViewById( R.id.calc9 );
		calcs[ 8 ].setOnClickListener( new ClearListener( calcs[ 8 ] ) );
		calcs[ 9 ] = (EditText) findViewById( R.id.calc10 );
		calcs[ 9 ].setOnClickListener( new ClearListener( calcs[ 9 ] ) );
		
		comps[ 0 ] = (EditText) findViewById( R.id.comp1 );
		comps[ 1 ] = (EditText) findViewById( R.id.comp2 );
		comps[ 2 ] = (EditText) findViewById( R.id.comp3 );
		comps[ 3 ] = (EditText) findViewById( R.id.comp4 );
		comps[ 4 ] = (EditText) findViewById( R.id.comp5 );
		comps[ 5 ] = (EditText) findViewById( R.id.comp6 );
		comps[ 6 ] = (EditText) findViewById( R.id.comp7 );
		comps[ 7 ] = (EditText) findViewById( R.id.comp8 );
		comps[ 8 ] = (EditText) findViewById( R.id.comp9 );
		comps[ 9 ] = (EditText) findViewById( R.id.comp10 );
		// Index 6 of comps is looked up from the layout but gets no listener and no text.
		// saveScreen writes 0 for it without reading the view, so that slot cannot be set from
		// this screen.
		for( int i = 0; i < 10; i++ ) {
			if( i == 6 ) {
				continue;
			}
			comps[ i ].setOnClickListener( new ClearListener( comps[ i ] ) );
		}
		
		finds[ 0 ] = (EditText) findViewById( R.id.find1 );
		finds[ 1 ] = (EditText) findViewById( R.id.find2 );
		finds[ 2 ] = (EditText) findViewById( R.id.find3 );
		finds[ 3 ] = (EditText) findViewById( R.id.find4 );
		finds[ 4 ] = (EditText) findViewById( R.id.find5 );
		finds[ 5 ] = (EditText) findViewById( R.id.find6 );
		finds[ 6 ] = (EditText) findViewById( R.id.find7 );
		finds[ 7 ] = (EditText) findViewById( R.id.find8 );
		finds[ 8 ] = (EditText) findViewById( R.id.find9 );
		finds[ 9 ] = (EditText) findViewById( R.id.find10 );
		// Same skip of index 6 for the find fields.
		for( int i = 0; i < 10; i++ ) {
			if( i == 6 ) {
				continue;
			}
			finds[ i ].setOnClickListener( new ClearListener( finds[ i ] ) );
		}
		text = (EditText) findViewById( R.id.text );
		text.setOnClickListener( new ClearListener( text ) );
		// Each returned array is read at indices 0 to 9 (skipping 6 for the second and third), so
		// it must hold at least ten non-null entries.
		Integer[] tc_calc = mathActivity.get_training_config( 0 );
		Integer[] to_calc = mathActivity.get_training_config( 1 );
		Integer[] tf_calc = mathActivity.get_training_config( 2 );
		Integer tw_calc = mathActivity.get_word_training_config();
		for( int i = 0; i < 10; i++ ) {
			calcs[ i ].setText( tc_calc[ i ].toString() );
		}
		for( int i = 0; i < 10; i++ ) {
			if( i == 6 ) {
				continue;
			}
			comps[ i ].setText( to_calc[ i ].toString() );
		}
		for( int i = 0; i < 10; i++ ) {
			if( i == 6 ) {
				continue;
			}
			finds[ i ].setText( tf_calc[ i ].toString() );
		}
		text.setText( tw_calc.toString() );
		// Starts in increment mode and highlights the plus button to match. Each mode listener
		// gives the nd_button_p background only to its own button, so the highlighted button shows
		// the active mode.
		edit_mode = 2;
		button_zero.setBackgroundDrawable( getResources().getDrawable( R.drawable.nd_keybutton ) );
		button_plus.setBackgroundDrawable( getResources().getDrawable( R.drawable.nd_button_p ) );
		button_minus.setBackgroundDrawable( getResources().getDrawable( R.drawable.nd_keybutton ) );
		
		okButton.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick( View v ) {
				saveScreen();
				myActivity.finish();
			}
		} );
		// Replaces every field with a preset chosen by getKlasa(): values 1 to 5 have their own
		// tables, and any other value falls back to five tasks in each of the first two calc
		// slots. The handler then finishes without calling set_training_config itself; the onPause
		// that follows runs saveScreen, which is what stores the preset.
		defaultforClassButton.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick( View v ) {
				// These size-10 arrays are replaced by the literals in every branch, so their null
				// contents are never read.
				Integer[] tc_calc = new Integer[ 10 ];
				Integer[] to_calc = new Integer[ 10 ];
				Integer[] tf_calc = new Integer[ 10 ];
				Integer tw_calc = 0;
				Integer kl = mathActivity.getKlasa();
				switch( kl ) {
					case 1:
						{
							Integer[] lcalc = { 8, 8, 5, 0, 0, 0, 0, 0, 0, 0 };
							tc_calc = lcalc;
							Integer[] lcomp = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
							to_calc = lcomp;
							Integer[] lfind = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
							tf_calc = lfind;
							Integer lword = 0;
							tw_calc = lword;
						}
						break;
					case 2:
						{
							Integer[] lcalc = { 10, 10, 5, 0, 0, 0, 0, 0, 0, 0 };
							tc_calc = lcalc;
							Integer[] lcomp = { 5, 5, 0, 0, 0, 0, 0, 0, 0, 0 };
							to_calc = lcomp;
							Integer[] lfind = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
							tf_calc = lfind;
							Integer lword = 0;
							tw_calc = lword;
						}
						break;
					case 3:
						{
							// For klasa 3, calcs become 10, 10, 5, 5 followed by zeros, comps
							// become 5, 5, 4, 4, finds become 5, 5, and the text field becomes 2.
							Integer[] lcalc = { 10, 10, 5, 5, 0, 0, 0, 0, 0, 0 };
							tc_calc = lcalc;
							Integer[] lcomp = { 5, 5, 4, 4, 0, 0, 0, 0, 0, 0 };
							to_calc = lcomp;
							Integer[] lfind = { 5, 5, 0, 0, 0, 0, 0, 0, 0, 0 };
							tf_calc = lfind;
							Integer lword = 2;
							tw_calc = lword;
						}
						break;
					case 4:
						{
							Integer[] lcalc = { 8, 8, 8, 10, 5, 4, 4, 4, 4, 1 };
							tc_calc = lcalc;
							Integer[] lcomp = { 6, 6, 6, 5, 5, 0, 0, 0, 0, 0 };
							to_calc = lcomp;
							Integer[] lfind = { 5, 5, 5, 0, 0, 0, 0, 0, 0, 0 };
							tf_calc = lfind;
							Integer lword = 4;
							tw_calc = lword;
						}
						break;
					case 5:
						{
							Integer[] lcalc = { 0, 0, 8, 10, 5, 5, 5, 5, 5, 1 };
							tc_calc = lcalc;
							// The 0 at index 6 of lcomp and lfind is never shown, because the
							// loops below skip index 6 and saveScreen stores 0 there anyway.
							Integer[] lcomp = { 0, 0, 6, 5, 5, 4, 0, 4, 4, 2 };
							to_calc = lcomp;
							Integer[] lfind = { 0, 7, 5, 7, 5, 3, 0, 2, 2, 0 };
							tf_calc = lfind;
							Integer lword = 6;
							tw_calc = lword;
						}
						break;
					default:
						{
							Integer[] lcalc = { 5, 5, 0, 0, 0, 0, 0, 0, 0, 0 };
							tc_calc = lcalc;
							Integer[] lcomp = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
							to_calc = lcomp;
							Integer[] lfind = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
							tf_calc = lfind;
							Integer lword = 0;
							tw_calc = lword;
						}
						break;
				}
				for( int i = 0; i < 10; i++ ) {
					calcs[ i ].setText( tc_calc[ i ].toString() );
				}
				for( int i = 0; i < 10; i++ ) {
					if( i == 6 ) {
						continue;
					}
					comps[ i ].setText( to_calc[ i ].toString() );
				}
				for( int i = 0; i < 10; i++ ) {
					if( i == 6 ) {
						continue;
					}
					finds[ i ].setText( tf_calc[ i ].toString() );
				}
				text.setText( tw_calc.toString() );
				// zero_done runs here, before finish, and so before the onPause save of the
				// preset.
				mathActivity.zero_done();
				myActivity.finish();
			}
		} );
	}
	
	/**
	 * Parses all 29 visible fields (ten calc, nine comp, nine find, one text). A single empty or
	 * non-integer field aborts before anything is passed on, so the stored config changes only as
	 * a whole. The arrays are size 11 with index 10 left null, and index 6 of the comp and find
	 * arrays is forced to 0.
	 */
	void saveScreen() {
		Integer tw_calc;
		Integer[] tc_calc = new Integer[ 11 ];
		Integer[] to_calc = new Integer[ 11 ];
		Integer[] tf_calc = new Integer[ 11 ];
		try {
			for( int i = 0; i < 10; i++ ) {
				tc_calc[ i ] = Integer.parseInt( calcs[ i ].getText().toString() );
			}
			for( int i = 0; i < 10; i++ ) {
				if( i != 6 ) {
					to_calc[ i ] = Integer.parseInt( comps[ i ].getText().toString() );
				} else {
					to_calc[ i ] = 0;
				}
			}
			for( int i = 0; i < 10; i++ ) {
				if( i != 6 ) {
					tf_calc[ i ] = Integer.parseInt( finds[ i ].getText().toString() );
				} else {
					tf_calc[ i ] = 0;
				}
			}
			tw_calc = Integer.parseInt( text.getText().toString() );
		} catch( Exception e ) {
			return;
		}
		// Passes the parsed values on, then calls savePreferences, loadItems, zero_done and
		// refreshList on mathActivity in that order.
		mathActivity.set_training_config( tc_calc, to_calc, tf_calc, tw_calc );
		mathActivity.savePreferences();
		mathActivity.loadItems();
		mathActivity.zero_done();
		mathActivity.refreshList();
	}
	
	/**
	 * Selects decrement mode; it changes no field itself, only what later taps on a field do.
	 */
	class AllMinusListener implements OnClickListener {
		
		@Override
		public void onClick( View v ) {
			edit_mode = 1;
			button_zero.setBackgroundDrawable( getResources().getDrawable( R.drawable.nd_keybutton ) );
			button_plus.setBackgroundDrawable( getResources().getDrawable( R.drawable.nd_keybutton ) );
			button_minus.setBackgroundDrawable( getResources().getDrawable( R.drawable.nd_button_p ) );
		}
	}
	
	/**
	 * Selects increment mode, the mode the screen opens in.
	 */
	class AllPlusListener implements OnClickListener {
		
		@Override
		public void onClick( View v ) {
			edit_mode = 2;
			button_zero.setBackgroundDrawable( getResources().getDrawable( R.drawable.nd_keybutton ) );
			button_plus.setBackgroundDrawable( getResources().getDrawable( R.drawable.nd_button_p ) );
			button_minus.setBackgroundDrawable( getResources().getDrawable( R.drawable.nd_keybutton ) );
		}
	}
	
	/**
	 * Selects zero mode, in which a tap sets the field to "0" whatever its text.
	 */
	class AllZeroListener implements OnClickListener {
		
		@Override
		public void onClick( View v ) {
			edit_mode = 0;
			button_zero.setBackgroundDrawable( getResources().getDrawable( R.drawable.nd_button_p ) );
			button_plus.setBackgroundDrawable( getResources().getDrawable( R.drawable.nd_keybutton ) );
			button_minus.setBackgroundDrawable( getResources().getDrawable( R.drawable.nd_keybutton ) );
		}
	}
	
	/**
	 * Attached to each editable count field; a tap applies the current edit_mode to that field.
	 */
	class ClearListener implements OnClickListener {
		EditText	edit;
		
		ClearListener( EditText _edit ) {
			edit = _edit;
		}
		
		@Override
		public void onClick( View v ) {
			String s0;
			Integer n;
			switch( edit_mode ) {
				case 0:
					edit.setText( "0" );
					break;
				// Decrement stops at 0: "3" becomes "2" and "0" stays. An empty or unparsable
				// field is reset to "0".
				case 1:
					s0 = edit.getText().toString();
					if( s0.compareTo( "" ) == 0 ) {
						edit.setText( "0" );
						return;
					}
					try {
						n = Integer.parseInt( s0 );
						if( n > 0 ) {
							n--;
							s0 = n.toString();
							edit.setText( s0 );
						}
					} catch( Exception e ) {
						edit.setText( "0" );
						return;
					}
					break;
				// Increment stops at 40: "39" becomes "40", while "40" and a typed "50" stay.
				// Empty or unparsable text becomes "0".
				case 2:
					s0 = edit.getText().toString();
					if( s0.compareTo( "" ) == 0 ) {
						edit.setText( "0" );
						return;
					}
					try {
						n = Integer.parseInt( s0 );
						if( n < 40 ) {
							n++;
							s0 = n.toString();
							edit.setText( s0 );
						}
					} catch( Exception e ) {
						edit.setText( "0" );
						return;
					}
					break;
			}
		}
	}
}
