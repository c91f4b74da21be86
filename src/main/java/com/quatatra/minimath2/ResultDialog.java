/*
 * Shows a one-button result dialog on top of MiniMath. The constructor fills in the title, the
 * space-padded message and the button label. It stores wynik and porada for the click handler,
 * which decides whether MiniMath verifies its test and prepares a new calculation before the
 * dialog closes.
 */
package com.quatatra.minimath2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class ResultDialog extends Dialog
{
	
	TextView text;
	TextView title;
	Wynik porada;
	ResultDialog result_dialog;
	Button button;
	MiniMath main;
	boolean wynik;
	
	
	ResultDialog(Context _myactivity, String _title,String _message,String _button1String,MiniMath _main,boolean _wynik,Wynik _porada)
    {
        super(_myactivity, com.quatatra.minimath2.R.style.mdialog);
        // Kept so the anonymous click listener can dismiss this dialog.
        result_dialog = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        main = _main;
        wynik = _wynik;
        porada = _porada;

        setContentView(com.quatatra.minimath2.R.layout.result_dialog);
        text = (TextView)findViewById(com.quatatra.minimath2.R.id.Result_text);
        text.setText(" "+_message+" ");
        text.setTypeface(MainMathActivity.font1);

        button = (Button)findViewById(com.quatatra.minimath2.R.id.Button01);
        button.setText(_button1String);
        button.setTypeface(MainMathActivity.font2);
        
        title = (TextView)findViewById(com.quatatra.minimath2.R.id.title);
        title.setText(_title);
        
        button.setOnClickListener(new android.view.View.OnClickListener()
		{
  		 	public void onClick(View v)
  		 	{
  		 		// czy_koniec starts at 1, so a non-null porada skips both calls. Example: with
  		 		// porada null, wynik true and verifyTest returning 0, prepareNewCalc runs. In
  		 		// every case the dialog is then dismissed.
  		 		int czy_koniec = 1;  		 	
  		 		if(porada == null)
  		 		czy_koniec = main.verifyTest();
		 		if ((czy_koniec == 0) && (wynik))
		 			main.prepareNewCalc();  			  		 		
  		 		result_dialog.dismiss();
  		 	}
  		});
        setCancelable(true);
    }
}
