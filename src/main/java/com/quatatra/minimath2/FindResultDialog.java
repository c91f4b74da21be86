/*
 * Shows a dialog in the mdialog style with a title, a space-padded message and one button, using
 * fonts from MainMathActivity. Depending on porada and wynik, its button may tell the owning
 * FindElementActivity to start a new calculation before the dialog closes.
 */
package com.quatatra.minimath2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class FindResultDialog extends Dialog {
	
	Button					button;
	TextView				text;
	FindElementActivity		main;
	FindResultDialog		result_dialog	= this;
	boolean					wynik;
	FindWynik							porada;
	TextView	title;
	
	FindResultDialog( Context _myactivity, String _title, String _message, String _button1String, FindElementActivity _main, boolean _wynik,
			FindWynik _porada ) {
		super( _myactivity, R.style.mdialog );
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		main = _main;
		wynik = _wynik;
		porada = _porada;
		setContentView( R.layout.result_dialog );
		setTitle( _title );
		text = (TextView) findViewById( R.id.Result_text );
		text.setText( " " + _message + " " );
		button = (Button) findViewById( R.id.Button01 );
		button.setText( _button1String );
		title = (TextView) findViewById( R.id.title );
		title.setText( _title );
		
		// The label passed in as _button1String is overwritten here, so the button always reads
		// Back.
		button.setText("Back");
		text.setTypeface(  MainMathActivity.font1 );
		button.setTypeface(  MainMathActivity.font2 );
		
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts at 1, so when porada is given, verifyTest is skipped and no new
				// calculation starts. prepareNewCalc runs only when porada is null, verifyTest
				// returns 0 and wynik is true.
				int czy_koniec = 1;
				if( porada == null ) {
					czy_koniec = main.verifyTest();
				}
				if (czy_koniec == 0 && wynik) {
					main.prepareNewCalc();
				}
				result_dialog.dismiss();
			}
		});

		this.setCancelable(true);
	}
}
