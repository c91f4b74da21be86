/*
 * Edits preferences held on the main activity. onCreate copies vibrate, sound, score sharing and
 * continent into checkboxes and a spinner. The OK button writes them back as 1 for checked and 0
 * otherwise, calls savePreferences and closes the screen.
 */
package com.quatatra.minimath2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

public class SettingsActivity extends Activity
{
	Activity myActivity;
	MainMathActivity mainActivity;
	Button okButton;
	CheckBox vibratecheckBox;
	CheckBox soundcheckBox;
	CheckBox confirmcheckBox;
	CheckBox sharecheckBox;
	Spinner continentSpinner;
	
	public void onConfigurationChanged(Configuration newConfig) 
 	{
 		// ignore orientation/keyboard change
 	    super.onConfigurationChanged(newConfig);
 	    // Re-requests landscape after every configuration change this activity receives.
 	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
 	   }
	
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);

        myActivity = this;
        mainActivity = MainMathActivity.h;
        
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
   	    getWindow().setFlags(
  			WindowManager.LayoutParams.FLAG_FULLSCREEN,
  			WindowManager.LayoutParams.FLAG_FULLSCREEN);
   	  
    	setContentView(R.layout.settings);
    
    okButton = (Button)findViewById(R.id.tconfigButtonOK);
    vibratecheckBox = (CheckBox)findViewById(R.id.CheckBox02);
    soundcheckBox = (CheckBox)findViewById(R.id.CheckBox03);
    sharecheckBox = (CheckBox)findViewById(R.id.CheckBox04);
    continentSpinner = (Spinner)findViewById(R.id.bconfigContinent); 
    
    if (mainActivity.vibrate == 1) vibratecheckBox.setChecked(true);
    else 
    	vibratecheckBox.setChecked(false);
    
    if (mainActivity.sound == 1) soundcheckBox.setChecked(true);
    else 
    	soundcheckBox.setChecked(false);
    
    if (mainActivity.getShareScore() == 1) sharecheckBox.setChecked(true);
    else 
    	sharecheckBox.setChecked(false);
    
    // Continent 0 leaves the spinner at its layout default. Otherwise the stored value is one more
    // than the spinner index, so continent 3 selects position 2.
    if (mainActivity.getPlayerContinent() !=0)
    	continentSpinner.setSelection(mainActivity.getPlayerContinent()-1);
    
    okButton.setOnClickListener(new View.OnClickListener()
    {
         public void onClick(View v)
         {
             if (vibratecheckBox.isChecked()) mainActivity.vibrate = 1; 
             else
             mainActivity.vibrate = 0;
             
             if (soundcheckBox.isChecked()) mainActivity.sound = 1;
             else
             mainActivity.sound = 0;
             
             if (sharecheckBox.isChecked()) mainActivity.setShareScore(1);
             else
             mainActivity.setShareScore(0);
             
	             // Always stores the position plus one, so after OK the continent is never 0, even
	             // if it was unset before.
	             mainActivity.setPlayerContinent(continentSpinner.getSelectedItemPosition()+1);
	             // Reset to 0 on every save from this screen.
	             mainActivity.show_solved_task = 0;
	             // Called after all fields are assigned, so it sees the new values before the
	             // activity finishes.
	             mainActivity.savePreferences();
             myActivity.finish();
         }
     });
    
    }

    

}
