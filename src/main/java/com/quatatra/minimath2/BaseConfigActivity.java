/*
 * Lets the user pick a preset class in a spinner, shows its number ranges and writes the choice
 * into the main activity. The spinner position indexes ClassSettings from mainActivity.getCP(),
 * and update_values shows that class's min/max and multiplication min/max on each selection.
 * saveScreen copies the preset's ranges, a fixed training table for the class and a reset count
 * into MainMathActivity.h, then has it save preferences and reload its list. It runs from onPause,
 * so leaving by OK or by the custom-level button stores the spinner's choice.
 */
package com.quatatra.minimath2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

/*
 * Activity for basic configuration
 * 
 */
public class BaseConfigActivity extends Activity {

    // Main activity instance
    MainMathActivity mainActivity = MainMathActivity.h;
    
	// View elements
	Spinner klasaSpinner;
	Button okButton, customButton;
	
	// Ref to activity object
	Activity myActivity;
	
	// Ranges
	TextView min,max, min_mult, max_mult;
	
	// Texts
	TextView configTextView01;
	TextView configTextView02;
	TextView configTextView03;
	TextView configTextView02Mult;
	TextView configTextView01Mult;
		
	@Override
	  public void onPause() {
		// Runs on every pause, so a finish through OK, which already called saveScreen, saves a
		// second time with the same spinner value.
		super.onPause();

		// Settings has to be saved before killing activity
		saveScreen();
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // Asks for landscape again after each configuration change.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);      
    }	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		// The window feature and fullscreen flags come before setContentView, which Android
		// requires for requestWindowFeature.
		super.onCreate(savedInstanceState);
	    
		// Save ref to activity object
		myActivity = this;
	
		// Make it full screen
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);

	    // Set title
		setTitle(R.string.tm_ustawienia);
	    
		// Set custom view
		setContentView(R.layout.base_config);
		
		// Find buttons, view text and spinners
		okButton = (Button) findViewById(R.id.bconfigButtonOK);
		customButton = (Button) findViewById(R.id.bconfigButtonCustLevel);
	    klasaSpinner = (Spinner) findViewById(R.id.bconfigKlasa);

		okButton.setTypeface(MainMathActivity.font2);
		customButton.setTypeface(MainMathActivity.font2);
	    
	    configTextView01 = (TextView)findViewById(R.id.configTextView01);
	    configTextView02 = (TextView)findViewById(R.id.configTextView02);
	    configTextView03 = (TextView)findViewById(R.id.configTextView03);
	    configTextView02Mult = (TextView)findViewById(R.id.configTextView02Mult);
	    configTextView01Mult = (TextView)findViewById(R.id.configTextView01Mult);

	    configTextView01.setTypeface(MainMathActivity.font2);
	    configTextView02.setTypeface(MainMathActivity.font2);
	    configTextView03.setTypeface(MainMathActivity.font2);
	    configTextView02Mult.setTypeface(MainMathActivity.font2);
	    configTextView01Mult.setTypeface(MainMathActivity.font2);
	    	    
	    // Set min, max, min_mult, max_mult
	    min = (TextView) findViewById(R.id.configTextViewMin);
	    max = (TextView) findViewById(R.id.configTextViewMax);
	
	    min_mult = (TextView) findViewById(R.id.configTextViewMinMult);
	    max_mult = (TextView) findViewById(R.id.configTextViewMaxMult);
	       
	    // Setup defaults
	    Integer kl = mainActivity.getKlasa();

	    // Set class spinner
	    klasaSpinner.setSelection(kl);
	    
	    // Update values for selected class
	    update_values();
	    
		// define spinner click listener
	    klasaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	        // A selection only refreshes the shown ranges; nothing is stored until saveScreen.
	        @Override
	        public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
	        
	        	// Update values
	        	update_values();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {	        	
			}
	    });
	    
	    
	    // Setup buttons (callbacks)
	    okButton.setOnClickListener(new View.OnClickListener(){
	    		    
	        @Override
	        public void onClick(View v) {	        

	        	// Save options
    			saveScreen();
	        	
	        	// Close activity
	        	myActivity.finish();
	        }
	    });
	    
	    // Button custom level
	    customButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {	        		        	
	        	
				// Closing this screen still runs onPause, so the spinner's preset is stored even
				// when the user goes on to custom settings.
				Intent myIntent = new Intent(myActivity, ConfigActivity.class);
				myActivity.startActivity(myIntent);
				
	        	// Close activity
				myActivity.finish();
	        }
	    });	      
	    
    }

	
	/**
	 * Takes the spinner position as the class, applies its preset ranges and sets config type 0
	 * (preset). It then picks training tables for the class read back through getKlasa.
	 */
	void saveScreen(){
		// Load current class
	    Integer kl = klasaSpinner.getSelectedItemPosition();
	    
	    // Get class settings
	    ClassSettings cs = mainActivity.getCP().getClass(kl);
	    
	    // Set class
		mainActivity.setKlasa(kl);
		
		// Set ranges for preset
		mainActivity.setMinMax(cs.min, cs.max, cs.min_mult, cs.max_mult);
		
		// Set custom config type to false
		mainActivity.setConfigType(0);
		
		Integer mask = 0;

		// Set level in training

		Integer tc_calc[];
		Integer to_calc[];
		Integer tf_calc[];
		Integer tw_calc;
		
		Integer k = mainActivity.getKlasa();
		
		// Classes 1-5 each get ten-entry tc, to and tf tables plus one tw value; class 0 and any
		// other value use the class 1 tables.
		switch(k){
		// A
		case 1: {
			tc_calc = new Integer[] {8,8,5,0,0,0,0,0,0,0};
			to_calc = new Integer[] {2,2,0,0,0,0,0,0,0,0};
			tf_calc = new Integer[] {0,0,0,0,0,0,0,0,0,0};
			tw_calc = 2;
			break;
		}
		// B
		case 2: {
			tc_calc = new Integer[]{10,10,5,0,0,0,0,0,0,0};
			to_calc = new Integer[]{5,5,0,0,0,0,0,0,0,0};
			tf_calc = new Integer[] {0,0,0,0,0,0,0,0,0,0};
			tw_calc = 0;
			break;
		}
		// C
		case 3: {
			tc_calc = new Integer[]{10,10,5,5,0,0,0,0,0,0};
			to_calc = new Integer[]{5,5,4,4,0,0,0,0,0,0};
			tf_calc = new Integer[] {5,5,0,0,0,0,0,0,0,0};
			tw_calc = 2;
			break;
		}
		// D
		case 4: {
			tc_calc = new Integer[]{8,8,8,10,5,4,4,4,4,1};
			to_calc = new Integer[]{6,6,6,5,5,0,0,0,0,0};
			tf_calc = new Integer[]{5,5,5,0,0,0,0,0,0,0};
			tw_calc = 4;
			break;
		}
		// E
		case 5: {
			tc_calc = new Integer[]{0,0,8,10,5,5,5,5,5,1};
 			to_calc = new Integer[]{0,0,6,5,5,4,0,4,4,2};
 			tf_calc = new Integer[]{0,7,5,7,5,3,0,2,2,0};
			tw_calc = 6;
			break;
		}
		default: {
			tc_calc = new Integer[] {8,8,5,0,0,0,0,0,0,0};
			to_calc = new Integer[] {2,2,0,0,0,0,0,0,0,0};
			tf_calc = new Integer[] {0,0,0,0,0,0,0,0,0,0};
			tw_calc = 2;
			break;
		}
		}
		
		// These calls come after every setter above, so they run against the new class, ranges and
		// tables.
		mainActivity.set_training_config(tc_calc, to_calc, tf_calc, tw_calc);
		// Reset count
		mainActivity.zero_done();

		// Save preferences
		mainActivity.savePreferences();
		
		// Reload list
		mainActivity.loadItems();
		mainActivity.refreshList();		
    }      
	
	void update_values() {
		
	    // Positions above 5 fall back to class 0; otherwise the position is the class index, as in
	    // saveScreen.
	    Integer level_ = klasaSpinner.getSelectedItemPosition();
	    int level;
	    if (level_ > 5){
	    	level = 0;
	    } else {
	    	level = level_;
	    }
	    
	    ClassSettings cs = mainActivity.getCP().getClass(level);
	    
	    min.setText(cs.min.toString());
	    max.setText(cs.max.toString());
	    
	    min_mult.setText(cs.min_mult.toString());
	    max_mult.setText(cs.max_mult.toString());	   
	}

	
}
