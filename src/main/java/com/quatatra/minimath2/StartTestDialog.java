/*
 * Asks for a count and an operation type before starting one of three tests from CatalogActivity.
 * The constructor titles the dialog by test_type and preloads the spinner and count field from
 * getTypDzialan and getLP. The plus and minus buttons step the count within 1 to 20. OK stores
 * both values with setLP, setTypDzialan and savePreferences, launches the activity chosen by
 * test_type and dismisses.
 */
package com.quatatra.minimath2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

class StartTestDialog extends Dialog
{
	/**
	 * Values for test_type; each one picks a title here and a target activity in the OK handler.
	 */
	public static final int CALCULATIONS = 0;
	public static final int COMPARE = 1;
	public static final int FINDELEMENT = 2;
	
	TextView title;
	EditText lpEdit;
	StartTestDialog start_test_dialog;
	Button okButton;
	Button plusButton;
	Button minusButton;
	Spinner typ_dzialan;
	Activity myActivity;
	MainMathActivity mainActivity;
	int test_type;	
	
	
	StartTestDialog(CatalogActivity _myactivity, int _test_type)
    {
        super(_myactivity, com.quatatra.minimath2.R.style.mdialog);
        test_type = _test_type;
        start_test_dialog = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mainActivity = MainMathActivity.h;
        myActivity = _myactivity;
        setContentView(com.quatatra.minimath2.R.layout.start_test);
             
        title = (TextView)findViewById(com.quatatra.minimath2.R.id.title);
    	   // A test_type outside these constants keeps the layout's own title.
    	   switch (test_type)
    	   {
    	   		case CALCULATIONS : title.setText(com.quatatra.minimath2.R.string.st_rozpocznij_test);
    	   							break;
    	   		case COMPARE	:  title.setText(com.quatatra.minimath2.R.string.st_rozpocznij_porownania_test);
    	   							break;
    	   		case FINDELEMENT: title.setText(com.quatatra.minimath2.R.string.st_rozpocznij_wyszukiwanie_elementu);
    	   							break;
    	   }
        
        okButton = (Button)findViewById(com.quatatra.minimath2.R.id.configButtonOK);
        plusButton = (Button)findViewById(com.quatatra.minimath2.R.id.configButtonPlus);
        minusButton = (Button)findViewById(com.quatatra.minimath2.R.id.configButtonMinus);
        typ_dzialan = (Spinner)findViewById(com.quatatra.minimath2.R.id.configTypy);
        lpEdit = (EditText)findViewById(com.quatatra.minimath2.R.id.configEditTextLP);
        Integer lp = Integer.valueOf(0);
        Integer td = mainActivity.getTypDzialan();
        lp = mainActivity.getLP();
        // td is unboxed to a spinner position, so the stored type is a zero-based index into the
        // spinner's items.
        typ_dzialan.setSelection(td);
        lpEdit.setText(lp.toString());
        
        okButton.setOnClickListener(new android.view.View.OnClickListener()
    	{
     	 	public void onClick(View v)
     	 	{
     	 		String s0 = lpEdit.getText().toString();
     	 		// Empty text changes nothing and leaves the dialog open.
     	 		if (s0.compareTo("") != 0)
     	 		{
     	 			Integer td = typ_dzialan.getSelectedItemPosition();
     	 			Integer lp;
     	 			try
     	 			{
     	 				lp = Integer.parseInt(s0);
     	 			}
     	 			catch (Exception e) 
     	 			{	
     	 				// Text that is not an int, such as "3a" or a number beyond int range, also
     	 				// leaves the dialog open without saving.
     	 				return;
     	 			}
     	 			// The parsed value is stored unclamped, so a typed 0 or 25 is kept as is; only
     	 			// the plus and minus buttons hold the 1 to 20 range.
     	 			mainActivity.setLP(lp);
     	 			mainActivity.setTypDzialan(td);
     	 			mainActivity.savePreferences();
     	 			// For a test_type outside the constants no activity starts, but the values are
     	 			// still saved and the dialog still closes.
     	 			switch (test_type)
            	   	{
            	   		case CALCULATIONS : 	Intent myIntent = new Intent(myActivity, MiniMath.class);
            	   								myActivity.startActivity(myIntent); 
            	   								break;
            	   		case COMPARE	:    	myIntent = new Intent(myActivity, CompareTestActivity.class);
            	   								myActivity.startActivity(myIntent);
            	   								break;	
            	   		case FINDELEMENT:    	myIntent = new Intent(myActivity, FindElementActivity.class);
            	   								myActivity.startActivity(myIntent);
            	   								break;
            	   	}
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
     	 				// Unparseable text is replaced by 1 rather than stepped.
     	 				lpEdit.setText("1");
     	 				return;
     	 			}
     	 			// Upper bound for stepping: 19 becomes 20, while 20 or a larger typed value
     	 			// stays unchanged.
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
     	 			// Lower bound for stepping: 2 becomes 1, while 1, 0 or a negative value stays
     	 			// unchanged.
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
