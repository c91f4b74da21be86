/*
 * Asks for a count before starting TextTestActivity from CatalogActivity. The field is preloaded
 * from getLP, and the plus and minus buttons step it within 1 to 20. OK parses the text, saves the
 * count with setLP and savePreferences, opens the test and dismisses. The title is fixed, and
 * there is no operation-type choice.
 */
package com.quatatra.minimath2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class StartTextTestDialog extends Dialog
{
	public static final int CALCULATIONS = 0;
	public static final int COMPARE = 1;
		
	TextView title;
	EditText lpEdit;
	StartTextTestDialog start_test_dialog;
	Button okButton;
	Button plusButton;
	Button minusButton;

	Activity myActivity;
	MainMathActivity mainActivity;
	int test_type;	
	
	
	StartTextTestDialog(CatalogActivity _myactivity)
    {
        super(_myactivity, com.quatatra.minimath2.R.style.mdialog);
        // Lets the anonymous OK listener dismiss this dialog.
        start_test_dialog = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mainActivity = MainMathActivity.h;
        myActivity = _myactivity;
        setContentView(com.quatatra.minimath2.R.layout.start_text_test);
             
        title = (TextView)findViewById(com.quatatra.minimath2.R.id.title);
    	   title.setText(com.quatatra.minimath2.R.string.st_rozpocznij_text_test);
        
        okButton = (Button)findViewById(com.quatatra.minimath2.R.id.configButtonOK);
        plusButton = (Button)findViewById(com.quatatra.minimath2.R.id.configButtonPlus);
        minusButton = (Button)findViewById(com.quatatra.minimath2.R.id.configButtonMinus);

        lpEdit = (EditText)findViewById(com.quatatra.minimath2.R.id.configEditTextLP);
        Integer lp = Integer.valueOf(0);
        lp = mainActivity.getLP();
        lpEdit.setText(lp.toString());
        
        okButton.setOnClickListener(new android.view.View.OnClickListener()
    	{
     	 	public void onClick(View v)
     	 	{
     	 		String s0 = lpEdit.getText().toString();
     	 		// Empty text is ignored and the dialog stays open.
     	 		if (s0.compareTo("") != 0)
     	 		{
     	 			Integer lp;
            	   	try
     	 			{
     	 				lp = Integer.parseInt(s0);
     	 			}
     	 			catch (Exception e) 
     	 			{	
     	 				// Non-numeric or out-of-range text, such as "12x", returns without saving
     	 				// or starting the test.
     	 				return;
     	 			}
     	 			// Any parsed int is accepted here, including 0 or values above 20 that the
     	 			// step buttons never produce.
     	 			mainActivity.setLP(lp);
     	 			mainActivity.savePreferences();
     	 			Intent myIntent = new Intent(myActivity, TextTestActivity.class);
   	   								myActivity.startActivity(myIntent);
   	   								
     	 			start_test_dialog.dismiss();
     	 		}
 	 		
     	 	}
    	});
        
        plusButton.setOnClickListener(new android.view.View.OnClickListener()
    	{
     	 	public void onClick(View v)
     	 	{
     	 		String s0 = lpEdit.getText().toString();
     	 		if (s0.compareTo("") != 0)
     	 		{
     	 			Integer lp;
     	 			try
     	 			{
     	 				lp = Integer.parseInt(s0);
     	 				
     	 			}
     	 			catch (Exception e) 
     	 			{ 
     	 				// Unparseable text is reset to 1 instead of being stepped.
     	 				lpEdit.setText("1");
     	 				return;
     	 			}
     	 			// Upper bound 20: 5 becomes 6, and 20 stays 20.
     	 			if (lp < 20)
     	 			{
     	 				lp = lp+1;
     	 				lpEdit.setText(lp.toString());
     	 			}
     	 		}
     	 	}
    	});

        minusButton.setOnClickListener(new android.view.View.OnClickListener()
    	{
     	 	public void onClick(View v)
     	 	{
     	 		String s0 = lpEdit.getText().toString();
     	 		if (s0.compareTo("") != 0)
     	 		{
     	 			Integer lp;
     	 			try
     	 			{
     	 				lp = Integer.parseInt(s0);
     	 			}
     	 			catch (Exception e) 
     	 			{	
     	 				lpEdit.setText("1");
     	 				return;
     	 			}
     	 			// Lower bound 1: 2 becomes 1, and 1 stays 1.
     	 			if (lp > 1)
     	 			{
     	 				lp = lp-1;
     	 				lpEdit.setText(lp.toString());
     	 			}
     	 		}
     	 	}
    	});
        
        setCancelable(true);
    }
}
