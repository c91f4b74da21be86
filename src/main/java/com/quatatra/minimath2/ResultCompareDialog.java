/*
 * Shows a CompareTestActivity result dialog with a title, a message and one button. The button
 * ends the test or moves on: with a null porada it asks main.verifyTest() whether the test is
 * over. It calls main.prepareNewCalc() only when the test goes on and wynik is true, then always
 * dismisses the dialog.
 */
package com.quatatra.minimath2;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class ResultCompareDialog extends Dialog
{
	Button button;
	TextView title,text;
	WynikCompare porada;
	boolean wynik;
	CompareTestActivity main;
	ResultCompareDialog result_dialog=this;

	ResultCompareDialog(CompareTestActivity _myactivity, String _title, String _message, String _button1String,final CompareTestActivity _main,boolean _wynik,WynikCompare _porada)
	{
		super(_myactivity,R.style.mdialog);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		main = _main;
		wynik = _wynik;
		porada = _porada;
		
		setContentView(R.layout.result_compare_dialog);

		text = (TextView) findViewById(R.id.Result_text); 
		text.setText(" "+_message+" ");
		button = (Button) findViewById(R.id.Button01);
		button.setText(_button1String);
		text.setTypeface(main.h.font1);
		button.setTypeface(main.h.font2);
		
		title = (TextView) findViewById(R.id.title); 
		title.setText(_title);
		
	    button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

              // Defaults to 1 so a dialog with a non-null porada never prepares a new example.
              int czy_koniec = 1;

        	  if (porada == null)
        		  czy_koniec = main.verifyTest();
     		
              if (czy_koniec == 0 && wynik == true) {
	    	  	  main.prepareNewCalc();
              }
		      result_dialog.dismiss();
     	                
            }}
        );
	        
		setCancelable(true);

	}

}
