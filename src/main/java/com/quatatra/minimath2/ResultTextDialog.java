/*
 * Shows a one-button result dialog for TextTestActivity using the result_text_dialog layout, with
 * no custom typefaces. The stored wynik and porada decide on click whether verifyTest and
 * prepareNewCalc run on that activity, and the dialog is always dismissed afterwards.
 */
package com.quatatra.minimath2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class ResultTextDialog extends Dialog
{
	
	TextView text;
	TextView title;
	WynikText porada;
	ResultTextDialog result_dialog;
	Button button;
	TextTestActivity main;
	boolean wynik;
	
	
	ResultTextDialog(Context _myactivity, String _title,String _message,String _button1String,TextTestActivity _main,boolean _wynik,WynikText _porada)
    {
        super(_myactivity, com.quatatra.minimath2.R.style.mdialog);
        // Lets the anonymous click listener dismiss this dialog.
        result_dialog = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        main = _main;
        wynik = _wynik;
        porada = _porada;

        setContentView(com.quatatra.minimath2.R.layout.result_text_dialog);
        text = (TextView)findViewById(com.quatatra.minimath2.R.id.Result_text);
        text.setText(" "+_message+" ");

        button = (Button)findViewById(com.quatatra.minimath2.R.id.Button01);
        button.setText(_button1String);
        
        title = (TextView)findViewById(com.quatatra.minimath2.R.id.title);
        title.setText(_title);
        
        button.setOnClickListener(new android.view.View.OnClickListener()
		{
  		 	public void onClick(View v)
  		 	{
  		 		// prepareNewCalc can only follow a verifyTest call that returned 0 while wynik is
  		 		// true. When porada is set, czy_koniec stays 1 and neither method is called.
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
