/*
 * An Android screen runs a comparison test. Each round shows two generated expressions, the user
 * picks "<", "=" or ">", and the pick is checked against the relation of the two computed values.
 * Shared state comes from the main activity in MainMathActivity.h: the calculation generator,
 * settings, the click lock, sound and the database helper. onCreate wires the buttons and calls
 * startTest, which calls prepareNewCalc. A key press goes through clicked and isAnswareOK. On a
 * right answer, showResultMessage logs the task, then verifyTest either ends the test or
 * prepareNewCalc starts the next round.
 */
package com.quatatra.minimath2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CompareTestActivity extends Activity {

	/**
	 * Holds this activity so the anonymous listeners and threads can use it as dialog owner and as
	 * the monitor for wait().
	 */
	CompareTestActivity MyActivity;

	CalculationGenerator cg;

	TextView textViewOpis;
	
	Button mniejszeButton;
	Button rowneButton;
	Button wiekszeButton;
	Button usunButton;
	Button poradaButton;
	
			
	MainMathActivity h;

	EditText editText;
	TextView textView;
	TextView textView2;
	TextView wynik;

	/**
	 * The operation type picks the case in prepareNewCalc, and the same value indexes
	 * h.lista_dzialan when the test header is logged.
	 */
	Integer typ_dzialan = 0;
	/**
	 * x, y, z are the left expression's operands and x2, y2, z2 the right one's, copied from
	 * generated Calculation objects.
	 */
	Integer x = 0;
	Integer y = 0;
	Integer z = 0;
	Integer x2 = 0;
	Integer y2 = 0;
	Integer z2 = 0;
	/**
	 * The expected answer, set at the end of each prepareNewCalc; an answer is right only when it
	 * equals this string exactly.
	 */
	String r = "";
	Integer w = 0;
	/**
	 * w1 and w2 hold the values of the left and right expressions, and lp holds the test length
	 * from h.getLP().
	 */
	Integer w1, w2, lp;
	/**
	 * The current round number; prepareNewCalc adds one, so the first round after startTest is 1.
	 */
	Integer liczba_prob = 0;
	Integer liczba_err = 0;
	Integer liczba_clear = 0;
	Integer wybrany_typ_dzialania = 0;
	/**
	 * Holds "X" followed by the start time in milliseconds, which tags every database row of one
	 * test.
	 */
	String poczatek_testu = "";
	/**
	 * Stays 1 until the first correct answer, which writes the two header rows and clears it.
	 */
	Integer first_task = 0;
	Integer liczba_przykladow = 0;
	/**
	 * Per-round counts of hints and clears, reset in prepareNewCalc and added to the test totals
	 * only when the round is answered correctly.
	 */
	Integer przyklad_porady = 0;
	Integer przyklad_cleary = 0;

	void add_porada() {
		przyklad_porady++;
	}

	void add_clear() {
		przyklad_cleary++;
	}

	// ------------------------------------------------------------------------

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any configuration change re-requests landscape, so the screen stays in landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.compare_main);

		textViewOpis = (TextView) findViewById(R.id.TextView02_);
		textViewOpis.setTypeface(MainMathActivity.font2);

		editText = (EditText) findViewById(R.id.EditText01);
		textView = (TextView) findViewById(R.id.TextView01);
		textView2 = (TextView) findViewById(R.id.TextView02);
		wynik = (TextView) findViewById(R.id.TextView03Wynik);

		wynik.setTypeface(MainMathActivity.font2);
		
		textView.setTypeface(MainMathActivity.font1);
		textView2.setTypeface(MainMathActivity.font1);
		editText.setTypeface(MainMathActivity.font1);

		MyActivity = this;
		h = MainMathActivity.h;

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		cg = h.cg;

		typ_dzialan = h.getTypDzialan();

		wybrany_typ_dzialania = typ_dzialan;
		// Every type except 2 gets 35dip expression text; type 2 keeps the size set in the layout.
		if (wybrany_typ_dzialania != 2) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
			textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
		}

		lp = h.getLP();
		// The label starts at round 1 of lp before any round has run.
		wynik.setText(getString(R.string.mm_twoj_wynik_licza_prob) + " " + "1" + " " + getString(R.string.mm_na) + " " + lp.toString());

		mniejszeButton = (Button) findViewById(R.id.ButtonD1);
		rowneButton = (Button) findViewById(R.id.ButtonD2);
		wiekszeButton = (Button) findViewById(R.id.ButtonD3);
		usunButton = (Button) findViewById(R.id.ButtonUsun);
		poradaButton = (Button) findViewById(R.id.ButtonPorada);

		mniejszeButton.setTypeface(MainMathActivity.font2);
		rowneButton.setTypeface(MainMathActivity.font2);
		wiekszeButton.setTypeface(MainMathActivity.font2);
		usunButton.setTypeface(MainMathActivity.font2);
		poradaButton.setTypeface(MainMathActivity.font2);

		mniejszeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked("<");
			}
		});


		rowneButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked("=");
			}
		});

		wiekszeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clicked(">");
			}
		});

		usunButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				usun();
			}
		});	

		// Tapping the answer field clears it just as the delete button does, and this is counted
		// as a clear.
		editText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				h.clicked("D");
				usun();
			}
		});	

		poradaButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				h.clicked("P");

				String t1 = editText.getText().toString();
				WynikCompare porada = new WynikCompare();
				String button1String = getString(R.string.mm_dalej);
				final String title = getString(R.string.mm_ostrzezenie);
				// The hint dialog reveals both computed values. Each use raises przyklad_porady,
				// which is logged with the task once it is solved.
				final String message = getString(R.string.com_result_of_calculations) + ":\n" + " " + getString(R.string.com_left_side) + " " + w1 + "\n" + " " + getString(R.string.com_right_side) + " " + w2;

				ResultCompareDialog rd = new ResultCompareDialog(MyActivity, title, message, button1String, MyActivity, false, porada);
				rd.show();

				MyActivity.add_porada();
			}

		});

		startTest();
	}

	// ------------------------------------------------------------------------

	@Override
	public void onDestroy() {
		// The task list is refreshed and the preferences saved before the activity is torn down.
		h.refreshList();
		h.savePreferences();


		super.onDestroy();
	}

	// ------------------------------------------------------------------------
	// Przepisuje wartosci x,y,z z obliczenia

	void insert_calculation(Calculation c_) {
		x = c_.x;
		y = c_.y;
		z = c_.z;

	}

	// ------------------------------------------------------------------------
	// Przepisuje wartosci x,y,z z obliczenia do x2,y2,z2

	void insert_calculation2(Calculation c_) {
		x2 = c_.x;
		y2 = c_.y;
		z2 = c_.z;

	}

	// ------------------------------------------------------------------------
	// Generuje nowe wartosci x,y,z

	void prepareNewCalc() {
		// Each case generates two calculations of the same type, shows them and computes w1 and w2
		// with the operator shown. Type 6 or any unlisted value falls to the default case, which
		// uses type 9.
		przyklad_porady = 0;
		przyklad_cleary = 0;

		liczba_prob = liczba_prob + 1;

		switch (wybrany_typ_dzialania) {
		case 0: {
			Calculation c = cg.generateCalculation(0);
			insert_calculation(c);

			textView.setText(x.toString() + " + " + y.toString());

			c = cg.generateCalculation(0);
			insert_calculation2(c);
			textView2.setText(x2.toString() + " + " + y2.toString());

			w1 = x+y;
			w2 = x2+y2;

			break;
		}
		case 1: {
			Calculation c = cg.generateCalculation(1);
			insert_calculation(c);
			textView.setText(x.toString() + " - " + y.toString());

			c = cg.generateCalculation(1);
			insert_calculation2(c);
			textView2.setText(x2.toString() + " - " + y2.toString());

			w1 = x-y;
			w2 = x2-y2;
			break;
		}
		case 2: {
			Calculation c = cg.generateCalculation(2);
			insert_calculation(c);
			textView.setText(x.toString() + " - " + y.toString() + " + " + z.toString());

			c = cg.generateCalculation(2);
			insert_calculation2(c);
			textView2.setText(x2.toString() + " - " + y2.toString() + " + " + z2.toString());

			w1 = x-y+z;
			w2 = x2-y2+z2;
			break;
		}
		case 3: {
			Calculation c = cg.generateCalculation(3);
			insert_calculation(c);
			textView.setText(x.toString() + " * " + y.toString());

			c = cg.generateCalculation(3);
			insert_calculation2(c);
			textView2.setText(x2.toString() + " * " + y2.toString());

			w1 = x*y;
			w2 = x2*y2;
			break;
		}
		case 4: {
			Calculation c = cg.generateCalculation(4);
			insert_calculation(c);
			textView.setText(x.toString() + " \u00f7 " + y.toString());

			c = cg.generateCalculation(4);
			insert_calculation2(c);
			textView2.setText(x2.toString() + " \u00f7 " + y2.toString());

			// This is integer division, so the fraction is dropped; for example 7 ÷ 2 gives 3.
			w1 = x/y;
			w2 = x2/y2;
			break;
		}
		case 5: {
			Calculation c = cg.generateCalculation(5);
			insert_calculation(c);
			textView.setText(x.toString() + " + " + y.toString() + " + " + z.toString());

			c = cg.generateCalculation(5);
			insert_calculation2(c);
			textView2.setText(x2.toString() + " + " + y2.toString() + " + " + z2.toString());

			w1 = x+y+z;
			w2 = x2+y2+z2;
			break;
		}
		case 7: {
			Calculation c = cg.generateCalculation(7);
			insert_calculation(c);
			textView.setText(x.toString() + " - " + y.toString() + " - " + z.toString());

			c = cg.generateCalculation(7);
			insert_calculation2(c);
			textView2.setText(x2.toString() + " - " + y2.toString() + " - " + z2.toString());

			w1 = x-y-z;
			w2 = x2-y2-z2;
			break;
		}
		case 8: {
			Calculation c = cg.generateCalculation(8);
			insert_calculation(c);
			textView.setText(x.toString() + " + " + y.toString() + " + " + z.toString());

			c = cg.generateCalculation(8);
			insert_calculation2(c);
			textView2.setText(x2.toString() + " + " + y2.toString() + " + " + z2.toString());

			w1 = x+y+z;
			w2 = x2+y2+z2;
			break;
		}
		default: {

			Calculation c = cg.generateCalculation(9);
			insert_calculation(c);
			textView.setText(x.toString() + " - " + y.toString() + " - " + z.toString());

			c = cg.generateCalculation(9);
			insert_calculation2(c);
			textView2.setText(x2.toString() + " - " + y2.toString() + " - " + z2.toString());

			w1 = x-y-z;
			w2 = x2-y2-z2;
			break;
		}

		}

		// For example, w1 = 5+3 = 8 and w2 = 2+4 = 6 give r = ">".
		if (w1 > w2) {
			r = ">";
		} else if (w1 < w2) {
			r = "<";
		} else {
			r = "=";
		}

		editText.setText("");
	}

	// ------------------------------------------------------------------------

	boolean isAnswareOK() {
		// With a null result holder, an empty answer just yields false and no weryfikacja flag is
		// set.
		WynikCompare wynik = null;

		boolean to_ret = isAnswareOK(wynik);

		return to_ret;
	}

	// ------------------------------------------------------------------------
	// Sprawdza czy wynik jest prawidlowy

	boolean isAnswareOK(WynikCompare wynik) {

		boolean to_ret = false;
		String s = editText.getText().toString();
		// Empty input is never right; with a holder it is marked with weryfikacja -1. Any other
		// input must match r exactly.
		if (s.compareTo("") == 0) {
			if (wynik != null)
				wynik.weryfikacja = -1;

		} else {
			if (s.compareTo(r) == 0) {
				to_ret = true;

			}
		}

		return to_ret;
	}

	// ------------------------------------------------------------------------
	// Pokazuje komunikat przy rozwiazywaniu kolejnego przykladu

	public void showResultMessage(boolean result, WynikCompare wynik_) {

		String title = getString(R.string.mm_wynik);
		String message = getString(R.string.mm_podaj_inny_wynik);
		String button1String = getString(R.string.mm_dalej);

		final boolean ok = result;

		Date d = new Date();
		final String t = DateFormat.getTimeInstance(SimpleDateFormat.MEDIUM).format(d);

		// The logged line is the time followed by "left answer right", built from the views'
		// current text before anything is cleared.
		final String w = textView.getText().toString() + " " + editText.getText().toString() + " " + textView2.getText().toString();

		final String calc = t + "    " + w;

		if (ok) {
			title = getString(R.string.mm_dobrze);
			message = " " + w + " ";
		} else {
			// With a result holder on a wrong answer, a positive roznica is reported as too much
			// and a negative one is negated; for example -3 is shown as too little by 3.
			if (wynik_ != null) {
				Integer roznica = wynik_.roznica;

				if (roznica > 0) {
					message = getString(R.string.mm_za_duzo) + " " + roznica.toString() + "\n " + getString(R.string.mm_od_aktualnego_wyniku);
				} else {
					roznica = roznica * -1;
					message = getString(R.string.mm_za_malo) + " " + roznica.toString() + "\n " + getString(R.string.mm_do_aktualnego_wyniku);
				}
				title = getString(R.string.mm_porada);
			}

		}

		wynik.setText(getString(R.string.mm_twoj_wynik_licza_prob) + " " + (Integer.valueOf(liczba_prob + 2)).toString() + " " + getString(R.string.mm_na) + " " + liczba_przykladow.toString());

		Integer porady = 0;
		Integer cleary = 0;

		// On a correct answer, the round's hints and clears go into the log row and the test
		// totals; a wrong answer counts as one more hint.
		if (ok) {
			porady = przyklad_porady;
			cleary = przyklad_cleary;
			liczba_err = liczba_err + przyklad_porady;
			liczba_clear = liczba_clear + przyklad_cleary;
		} else {
			add_porada();
		}

		// When show_solved_task is 1, the solved task is shown in a dialog, and this method does
		// not start the next round itself.
		if ((ok) && (h.show_solved_task == 1)) {
			final String button1String1 = button1String;

			ResultCompareDialog rd = new ResultCompareDialog(MyActivity, title, message, button1String1, this, ok, wynik_);
			rd.show();
		}

		if (ok) {
			wynik.setText(getString(R.string.mm_twoj_wynik_licza_prob) + " " + liczba_prob.toString() + " " + getString(R.string.mm_na) + " " + liczba_przykladow.toString());

			// The first correct answer of a test writes a header row with the date and the
			// comparison label (kind 1) and a row with the padded task-type name (kind 3), both
			// tagged with poczatek_testu.
			if (first_task == 1) {
				
				Date myDate = new Date();
				String myString = DateFormat.getDateInstance(SimpleDateFormat.MEDIUM).format(myDate);

				String type_of_task_n = "                      ";
				String []lista_dzialan = h.lista_dzialan;
				String type_of_task = type_of_task_n + lista_dzialan[wybrany_typ_dzialania];
				
				h.getDBHelper().insertEntry(myString + " "+ getString(R.string.mm_porownywanie), 0, 0, 1, poczatek_testu, -1);
				h.getDBHelper().insertEntry(type_of_task, 0, 0, 3, poczatek_testu, 0);
				
				first_task = 0;
			}

			// Each solved task is logged as kind 0 with its round number, and h.ct.clears is
			// raised by one.
			h.getDBHelper().insertEntry(calc, porady, cleary, 0, poczatek_testu, liczba_prob);
			h.ct.clears++;
		}


		// Only in automatic mode and only without a result holder does verifyTest run. With a
		// holder, czy_koniec stays 1 and the round does not advance.
		if ((ok) && (h.show_solved_task == 0)) {
			int czy_koniec = 1;
			if (wynik_ == null) {
				czy_koniec = verifyTest();
			}

			if ((czy_koniec == 0) && (ok)) {
				prepareNewCalc();
			}

		}

	}

	// ------------------------------------------------------------------------
	// Obsluga klikniecia przycisku na kalkulatorze

	void clicked(String key) {
		// While disable_click is 1, a right answer is waiting to be shown and key presses are
		// ignored.
		if (h.disable_click == 1) {
		} else {

			h.clicked(key);

			// Replacing an answer that is already there counts as a clear.
			String wpisany = editText.getText().toString();
			if (wpisany.length() > 0)
				add_clear();

			String s = key;

			editText.setText(s);
			boolean b = isAnswareOK();
			// In automatic mode a wrong answer does nothing and the user can pick again. A right
			// one locks clicks, turns the field's background to the success drawable, and a thread
			// waits 200 ms, plays the sound, waits 900 ms and then posts mUpdateResults. The views
			// may only be touched on the main thread, so the update is posted to mHandler.
			if (h.show_solved_task == 0) {
				if (b) {
					Thread t1 = new Thread() {
						public void run() {
							try {
								synchronized(MyActivity) {
									MyActivity.wait(500);
								}
							} catch (InterruptedException e) {
							}
						}
					};

					t1.start();
					editText.setBackgroundResource(R.drawable.nd_wynik_back_ok);

					// Blokuje klikanie, odtwarza dzwiek i po chwili pokazuje wynik
					h.disable_click = 1;
					Thread t = new Thread() {
						public void run() {
							try {
								synchronized(MyActivity) {
									MyActivity.wait(200);

									h.soundOK();
									MyActivity.wait(900);
									mHandler.post(mUpdateResults);
								}
							} catch (InterruptedException e) {
							}
						}
					};

					t.start();
				}
			} else {
				// In manual mode a right answer goes straight to showResultMessage; a wrong one
				// only stays in the field.
				if (b)
					showResultMessage(b, null);
			}

		}
	}

	// ------------------------------------------------------------------------
	// Uruchamia nowy test

	void startTest() {
		// The counters are reset and the test length is fixed from lp. first_task is set only
		// after prepareNewCalc has prepared round 1.
		liczba_prob = 0;
		liczba_err = 0;
		liczba_przykladow = lp;

		Date myDate = new Date();
		poczatek_testu = "X" + new Long(myDate.getTime()).toString();

		prepareNewCalc();
		
		first_task = 1;
	}

	// ------------------------------------------------------------------------
	// Sprawdza czy test powinien byc zakonczony
	// Zwraca 1 jezeli test jest zakonczony. 0 w p.p.

	int verifyTest() {
		int ended = 0;

		// This is reached after the current round was logged. With lp = 10 the test ends after the
		// tenth correct answer: a closing row of kind 2 is written with round 11, the counters are
		// reset, the screen closes and daily training starts.
		if (liczba_prob == liczba_przykladow) {
			liczba_prob = liczba_prob + 1;

			h.getDBHelper().insertEntry("    ", 0, 0, 2, poczatek_testu, liczba_prob);

			liczba_prob = 0;
			liczba_err = 0;
			
			MyActivity.finish();
			h.start_daily_training();

			ended = 1;
		}

		return ended;
	}

	// ------------------------------------------------------------------------
	// Czysci editText

	void usun() {
		// Clearing the answer always counts as a clear for the current round.
		editText.setText("");
		add_clear();
	}

	// ------------------------------------------------------------------------

	final Handler mHandler = new Handler();

	/**
	 * This runs on the main thread through mHandler. It restores the normal background and reports
	 * a correct answer, which logs the task and either ends the test or starts the next round.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			// Clicks are blocked from the right answer until its result is shown here.
			h.disable_click = 0;
			editText.setBackgroundResource(R.drawable.nd_wynik_back);

			showResultMessage(true, null);
		}

	};

}
