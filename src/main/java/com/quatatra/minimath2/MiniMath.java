/*
 * Runs one arithmetic drill screen. It reads the operation type and the number of examples from
 * the shared MainMathActivity object h, gets each example from h.cg, and shows it in textView.
 * Each digit button goes through clicked(), which adds the digit to editText and rechecks the
 * answer with isAnswareOK() after every keystroke. A correct answer reaches showResultMessage(),
 * which logs the example through h's DB helper. It then either calls verifyTest() to end the test
 * or start the next example, or, when h.show_solved_task is 1, shows a ResultDialog instead. The
 * per-example counters przyklad_porady and przyklad_cleary are reset in prepareNewCalc() and are
 * added to the test totals only when the answer is correct.
 */
package com.quatatra.minimath2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

public class MiniMath extends Activity {

	/**
	 * Operation type code taken from h in onCreate; porada() switches on it, using codes 0 to 9.
	 */
	Integer typ_dzialan = 0;
	/**
	 * Operands of the current example, copied from a Calculation by insert_calculation().
	 */
	Integer x = 0;
	Integer y = 0;
	Integer z = 0;
	Integer w = 0;
    TextView textView;
    TextView textViewOpis;
    EditText editText; 
    Button d0,d1,d2,d3,d4,d5,d6,d7,d8,d9;
    Button usunButton;
    Button poradaButton;
    TextView wynik;

    /**
     * Number of the current example within the test. prepareNewCalc() increments it, so the first
     * example is 1. verifyTest() compares it with liczba_przykladow.
     */
    Integer liczba_prob = 0;
    /**
     * Running total of hints, added only from examples that were solved correctly.
     */
    Integer liczba_err = 0;
    Integer liczba_clear = 0;
    /**
     * Copy of typ_dzialan that drives both example generation and answer checking.
     */
    Integer wybrany_typ_dzialania = 0;
 
    /**
     * Test identifier, "X" followed by the start time in epoch milliseconds. It is written with
     * every DB row of this test.
     */
    String poczatek_testu = "";
    /**
     * Set to 1 by startTest() so the first correct answer writes the test's header rows, then
     * cleared.
     */
    Integer first_task = 0;
    Integer liczba_przykladow = 0;
    
    // ile podpowiedzi w danym pytaniu
    Integer przyklad_porady = 0;
    
    // liczba usuniec cyfr (backspace) w danym przykladzie
    Integer przyklad_cleary = 0;

    /**
     * This activity, used as the Context for dialogs and intents and as the monitor the timer
     * threads wait on.
     */
    Activity MyActivity;
    
	CalculationGenerator cg;
    
	MainMathActivity h;
	
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	final Handler mHandler = new Handler();

	void add_porada() {
		przyklad_porady ++;
	}
	
	void add_clear() {
		przyklad_cleary ++;
	}
	
    /**
     * Forces landscape again on every configuration change delivered to the activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// zawsze orientacja pozioma
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	
	/**
	 * The order of steps matters. requestWindowFeature must come before setContentView, views must
	 * be looked up before they are styled, and lp must be read before the score text and before
	 * startTest().
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        editText = (EditText)findViewById(R.id.EditText01);
        editText.setTypeface(MainMathActivity.font1);
        
        textView = (TextView)findViewById(R.id.TextView01);
        textView.setTypeface(MainMathActivity.font1);
        
        wynik = (TextView)findViewById(R.id.TextView03Wynik);
        wynik.setTypeface(MainMathActivity.font2);

        textViewOpis = (TextView)findViewById(R.id.TextView02);
        textViewOpis.setTypeface(MainMathActivity.font2);
        
        MyActivity = this;
        
        // h is a static field of MainMathActivity and must already be set when this activity
        // starts, because cg, the settings and the DB helper all come from it.
        h = MainMathActivity.h;

        // ustawienie kontroli przycisków dźwiekowych, aby można bylo zmieniać głość przyciskami przy wyłączonej aplikacji 
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        cg = h.cg;
        typ_dzialan = h.getTypDzialan();
        wybrany_typ_dzialania = typ_dzialan;
        
        lp = h.getLP(); // liczba przykładów
        
        // Shows the starting score as example 1 of lp.
        wynik.setText(getString(R.string.mm_twoj_wynik_licza_prob) + " 1 " + getString(R.string.mm_na) + " " + lp.toString());				

        d0 = (Button)findViewById(R.id.ButtonD0);
        d0.setTypeface(MainMathActivity.font2);
        d1 = (Button)findViewById(R.id.ButtonD1);
        d1.setTypeface(MainMathActivity.font2);
        d2 = (Button)findViewById(R.id.ButtonD2);
        d2.setTypeface(MainMathActivity.font2);
        d3 = (Button)findViewById(R.id.ButtonD3);
        d3.setTypeface(MainMathActivity.font2);
        d4 = (Button)findViewById(R.id.ButtonD4);
        d4.setTypeface(MainMathActivity.font2);
        d5 = (Button)findViewById(R.id.ButtonD5);
        d5.setTypeface(MainMathActivity.font2);
        d6 = (Button)findViewById(R.id.ButtonD6);
        d6.setTypeface(MainMathActivity.font2);
        d7 = (Button)findViewById(R.id.ButtonD7);
        d7.setTypeface(MainMathActivity.font2);
        d8 = (Button)findViewById(R.id.ButtonD8);
        d8.setTypeface(MainMathActivity.font2);
        d9 = (Button)findViewById(R.id.ButtonD9);
        d9.setTypeface(MainMathActivity.font2);
    
        usunButton = (Button)findViewById(R.id.ButtonUsun);
        usunButton.setTypeface(MainMathActivity.font2);
        
        poradaButton = (Button)findViewById(R.id.ButtonPorada);
        poradaButton.setTypeface(MainMathActivity.font2);
        
        // Each digit button passes its digit as a one-character string to clicked().
        d0.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
          clicked("0");
         }
        });
        
        d1.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
          clicked("1");
         }
        }); 
        
        d2.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
          clicked("2");
         }
        }); 
        
        d3.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
          clicked("3");
         }
        }); 
        
        d4.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
          clicked("4");
         }
        }); 
        
        d5.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
          clicked("5");
         }
        }); 
        
        d6.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
          clicked("6");
         }
        }); 
        
        d7.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
          clicked("7");
         }
        }); 
        
        d8.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
          clicked("8");
         }
        }); 
        
        d9.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
          clicked("9");
         }
        }); 

        // The delete key and a tap on the input field both remove one digit and count as a
        // deletion.
        usunButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
          h.clicked("D");
          usun();
         }
        }); 

        editText.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
          h.clicked("D");
          usun();
         }
        }); 

        poradaButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
          h.clicked("P");
          porada();
         }
        }); 
        	            
        // Runs last because it needs lp and the views found above.
        startTest();
	}
	
	// poradnik
	void porada() {
        CalculationDescription calculationDescription = new CalculationDescription();
        calculationDescription.typ_dzialan = typ_dzialan;
        calculationDescription.x = x;
        calculationDescription.y = y;
        calculationDescription.z = z;
        calculationDescription.w = w;
        
        h.cd = calculationDescription;
        
        editText.setText("");
        add_porada();
        
        String title=getString(R.string.mm_wynik);
        String message=getString(R.string.mm_podaj_inny_wynik);
        String button1String=getString(R.string.mm_dalej);
	    Wynik porada = new Wynik();
        
        Integer s1;
        ResultDialog rd;
        
        switch (typ_dzialan) {
        case 0: // +
        case 1: // -
        case 2: // -+ 
        case 3: // *
        case 4: // ÷
   			Intent myIntent;
   			myIntent = new Intent(MyActivity, AdviceActivity.class);
   			MyActivity.startActivity(myIntent);
	         break;
        case 5: // + +
        case 8: // + +
        	s1 = x+y;
	        message=x.toString()+" + "+y.toString()+" = "+s1.toString(); 
	        message=message+"\n"+getString(R.string.cc_poprawne_dzialanie)+"\n";
	        message=message+s1.toString()+" + "+z.toString();
	        rd = new ResultDialog(MyActivity,title,message,button1String,this,false,porada);
	        rd.show();

	        break; 
        case 6: // + *
        	s1 = x+y;
	        message=x.toString()+" + "+y.toString()+" = "+s1.toString(); 
	        message=message+"\n"+getString(R.string.cc_poprawne_dzialanie)+"\n";
	        message=message+s1.toString()+" * "+z.toString();
	        rd = new ResultDialog(MyActivity,title,message,button1String,this,false,porada);
	        rd.show();
	        break;
        case 7: // - -
        case 9: // - -
        	s1 = x-y;
	        message=x.toString()+" - "+y.toString()+" = "+s1.toString(); 
	        message=message+"\n"+getString(R.string.cc_poprawne_dzialanie)+"\n";
	        message=message+s1.toString()+" - "+z.toString();
	        rd = new ResultDialog(MyActivity,title,message,button1String,this,false,porada);
	        rd.show();
	        break;
        }
	}
 
    /**
     * Number of examples per test, read from h in onCreate and copied to liczba_przykladow by
     * startTest().
     */
    Integer lp;
    
	/**
	 * Refreshes the list and saves preferences through h before the activity is torn down.
	 */
	@Override
	public void onDestroy() {
		h.refreshList();
		h.savePreferences();
	    super.onDestroy();
	}

	/**
	 * Copies only x, y and z; w keeps its value.
	 */
	void insert_calculation (Calculation c_) {
		x = c_.x;
		y = c_.y;
		z = c_.z;
	}
	
	/**
	 * Starts the next example. It resets the per-example hint and deletion counters, advances
	 * liczba_prob, generates an example of the selected type and renders it. Type 2 renders as "x
	 * - y + z" and type 6 as "(x + y) * z". For a code outside 0 to 9, the operands and text stay
	 * as they were, but the counters still change and the input is still cleared.
	 */
	void prepareNewCalc() {

		przyklad_porady = 0;
		przyklad_cleary = 0;
		liczba_prob++;

		// wprowadza nowe dzialanie po wynikach
		if (wybrany_typ_dzialania == 0) // test dodawania
		{
        	Calculation c = cg.generateCalculation(0);
            insert_calculation(c);
            textView.setText(" "+x.toString()+" + "+y.toString()+" = ");
		}
		else if (wybrany_typ_dzialania == 1) // test odejmowania
		{
            Calculation c = cg.generateCalculation(1);
            insert_calculation(c);
            textView.setText(" "+x.toString()+" - "+y.toString()+" = ");
		}
		else if (wybrany_typ_dzialania == 2) // mieszany
		{
            Calculation c = cg.generateCalculation(2);
            insert_calculation(c);
            textView.setText(" "+x.toString()+" - "+y.toString()+" + "+z.toString()+" = ");
		}
		else if (wybrany_typ_dzialania == 3) // test mnozenia
		{
	        Calculation c = cg.generateCalculation(3);
	        insert_calculation(c);	
            textView.setText(" "+x.toString()+" * "+y.toString()+" = ");
		}
		else if (wybrany_typ_dzialania == 4) // test dzielena
		{
            Calculation c = cg.generateCalculation(4);
            insert_calculation(c);
            textView.setText(" "+x.toString()+" \u00f7 "+y.toString()+" = ");
		}
		
		else if (wybrany_typ_dzialania == 5) // +  + 
		{
            Calculation c = cg.generateCalculation(5);
            insert_calculation(c);
            textView.setText(" "+x.toString()+" + "+y.toString()+" + "+z.toString()+" = ");
		}
		else if (wybrany_typ_dzialania == 6) // + *
		{
            Calculation c = cg.generateCalculation(6);
            insert_calculation(c);
            textView.setText(" ("+x.toString()+" + "+y.toString()+") * "+z.toString()+" = ");
        }
		else if (wybrany_typ_dzialania == 7) // - -
		{
            Calculation c = cg.generateCalculation(7);
            insert_calculation(c);
            textView.setText(" "+x.toString()+" - "+y.toString()+" - "+z.toString()+" = ");
        }
		else if (wybrany_typ_dzialania == 8) // + +
		{
            Calculation c = cg.generateCalculation(8);
            insert_calculation(c);
            textView.setText(" "+x.toString()+" + "+y.toString()+" + "+z.toString()+" = ");
        }
		else if (wybrany_typ_dzialania == 9) // - -
		{
            Calculation c = cg.generateCalculation(9);
            insert_calculation(c);
            textView.setText(" "+x.toString()+" - "+y.toString()+" - "+z.toString()+" = ");
        }
	    editText.setText("");
	}
	
	/**
	 * Checks the answer without collecting any diagnostics, by passing a null Wynik.
	 */
	boolean isAnswareOK(){
		Wynik wynik = null;
		boolean to_ret = isAnswareOK(wynik);
		return to_ret;
	}
	
	/**
	 * Returns true only when the typed number equals the expected result for the selected type.
	 * With a non-null wynik, empty or unparsable input sets weryfikacja to -1. A wrong number sets
	 * it to 1, and for types 0 to 4 also sets roznica to the entered value minus the expected one:
	 * type 3 with x=6, y=7 and input 40 gives 40-42=-2.
	 */
	boolean isAnswareOK(Wynik wynik) {
		boolean to_ret = false;
		String s_ = editText.getText().toString();
	    
		if (s_.compareTo("")==0) {
			if (wynik!=null) {
				wynik.weryfikacja = -1;
		}} else {
		    
	    	// This local w hides the field w inside this branch.
	    	int w;
	    
			try {
			    // Input is built only from digits and is capped at five characters by clicked(),
			    // so it always fits an int. Leading zeros are accepted: "007" parses to 7.
			    w = Integer.parseInt(s_);
			} catch (NumberFormatException nfe) {
				if (wynik!=null) {
					wynik.weryfikacja = -1;
				}
				return to_ret;
			} 
	    
			if (wybrany_typ_dzialania==0 && w==x+y) {
		    	  to_ret = true;
		    }
		    
			else if (wybrany_typ_dzialania==1 && w==x-y) {
		    	  to_ret = true;
		    }
		    
		    else if (wybrany_typ_dzialania==2 && w==x-y+z) {
		    	  to_ret = true;
		      }
		    
		    else if (wybrany_typ_dzialania==3 && w==x*y) {
		    	  to_ret = true;
		      }
		    
		    else if (wybrany_typ_dzialania==4 && w==x/y) {
		    	  to_ret = true;
		      }
		    
		    else if ((wybrany_typ_dzialania==5 || wybrany_typ_dzialania==8) && w==x+y+z) {
		    	  to_ret = true;
		      }
		    
		    else if (wybrany_typ_dzialania==6 && w==(x+y)*z) {
		    	  to_ret = true;
		      }
		    
		    else if ((wybrany_typ_dzialania==7 || wybrany_typ_dzialania==9) && w==x-y-z) {
		    	  to_ret = true;
		      }
		    
		    else {
    			// roznica is filled only for types 0 to 4; for the other types only weryfikacja is
    			// set.
    			if (wynik!=null) {
    		    	if (wybrany_typ_dzialania==0) {
    		    		wynik.roznica = w-(x+y);
    		    	}
    		    	if (wybrany_typ_dzialania==1) {
    		    		wynik.roznica = w-(x-y);
    		    	}
    		    	if (wybrany_typ_dzialania==2) {
    		    		wynik.roznica = w-(x-y+z);
    		    	}
    		    	if (wybrany_typ_dzialania==3) {
    		    		wynik.roznica = w-(x*y);
    		    	}
    		    	if (wybrany_typ_dzialania==4) {
    		    		wynik.roznica = w-(x/y);
    		    	}
    		    	
    				wynik.weryfikacja = 1;
    			}
		    	
		    }    	
	  
		}
		
	    return to_ret; 
	}

    /**
     * Posted to mHandler by the timer thread in clicked(), so the background reset and the result
     * handling run on the UI thread. The null Wynik lets showResultMessage() call verifyTest().
     */
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
			editText.setBackgroundResource(R.drawable.nd_wynik_back);
	        showResultMessage(true,null);
        }
    };
    
    /**
     * Handles a checked answer. It builds the log line "time    expression answer" and, for a
     * wrong answer with diagnostics, a hint: a positive roznica means the answer was too large,
     * and -2 becomes "too little 2". Only a correct answer is logged, updates the score and may
     * advance or end the test.
     */
    public void showResultMessage(boolean result,Wynik wynik_) {

        String title=getString(R.string.mm_wynik);
        String message=getString(R.string.mm_podaj_inny_wynik);
        String button1String=getString(R.string.mm_dalej);
        
        boolean correct = result;
		
		// wstawienie do tabeli wyników
		
        // przygotowanie napisu w postaci czasu danego przykladu
        Date d = new Date();
        DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM);
		String dateString = df.format(d);
        // For example " 3 + 4 =  7": the displayed expression followed by the typed answer.
        String rozwiazanie = textView.getText().toString()+" "+editText.getText().toString();
		String calc = dateString+"    "+rozwiazanie;
	    
		if (correct) {
		    title=getString(R.string.mm_dobrze);
		    message=" "+rozwiazanie+" ";
		} else {
			if (wynik_!=null) {

		        // podpowiedz jaka to liczba - jest za duza czy za mala
				Integer roznica = wynik_.roznica;
				if (roznica>0)
		            message=getString(R.string.mm_za_duzo)+" "+roznica.toString()+"\n "+getString(R.string.mm_od_aktualnego_wyniku);
				else	
		    		{
					roznica = roznica * -1;
		            message=getString(R.string.mm_za_malo)+" "+roznica.toString()+"\n "+getString(R.string.mm_do_aktualnego_wyniku);		
		    		}
				title=getString(R.string.mm_porada);
		    	
			}
		}
	    
		// Shows liczba_prob+2 first; on a correct answer this is overwritten below with
		// liczba_prob itself.
		wynik.setText(getString(R.string.mm_twoj_wynik_licza_prob)+" "+Integer.valueOf(liczba_prob+2).toString()+" "+getString(R.string.mm_na)+" "+liczba_przykladow.toString());
		
	    Integer porady = 0;
	    Integer cleary = 0;
	    
		// Per-example hints and deletions go into the test totals only on a correct answer. A
		// wrong answer counts one more hint instead.
		if (correct) {
			porady = przyklad_porady;
			cleary = przyklad_cleary;
			liczba_err = liczba_err+przyklad_porady;
			liczba_clear = liczba_clear+przyklad_cleary;
		} else {
			add_porada();
		}
	    
	    // The solved-task dialog appears only in mode 1; mode 0 advances automatically below.
	    if (correct && h.show_solved_task ==1) {

	        ResultDialog rd = new ResultDialog(MyActivity,title,message,button1String,this,correct,wynik_);
	        
	        rd.show();
	    
	    }
	    	
    	if (correct) {
    		// tabela wynikow z danego dnia
	        wynik.setText(getString(R.string.mm_twoj_wynik_licza_prob)+" "+liczba_prob.toString()+" "+getString(R.string.mm_na)+" "+liczba_przykladow.toString());
		    
		    // Once per test, the first correct answer writes two header rows with the same
		    // poczatek_testu: the date with the result label as kind 1, and the padded operation
		    // name as kind 2.
		    if (first_task == 1) {
		    	// tabela wynikow z wszystkich dni
		    	
				// insert poczatku tabeli
			    Date myDate = new Date();
			    DateFormat dateformat = DateFormat.getDateInstance(DateFormat.MEDIUM);
			    String myString = dateformat.format(myDate);
		    	
		    	String type_of_task_n = "                      ";
		    	// lista_dzialan is indexed by the operation type, so it needs an entry for every
		    	// type in use.
		    	String[] lista_dzialan = h.lista_dzialan;
		        String type_of_task = type_of_task_n+lista_dzialan[wybrany_typ_dzialania];
		    	
			    h.getDBHelper().insertEntry(myString+" "+getString(R.string.kalkulacja_wyniku), 0, 0, 1, poczatek_testu, -1);
			    h.getDBHelper().insertEntry(type_of_task, 0, 0, 2, poczatek_testu, 0);

		    	first_task = 0;

		    }
	    		
	    	// zapisujemy liczbe podpowiedzi i liczbe usuniec
	    	//
	    	// calc to napis - dzialanie i wynik
	    	// przyklad_porady = liczba podpowiedzi
	    	// przyklad_cleary = liczba usuniec cyfr
	    	// liczba_prob = numer przykladu w danym tescie
			h.getDBHelper().insertEntry(calc, porady, cleary, 0, poczatek_testu, liczba_prob);
			h.ct.clears++;
		}

		// Defaults to 1 so no new example is prepared unless verifyTest() runs and returns 0. That
		// happens only for a correct answer in mode 0 with a null wynik_.
		int czy_koniec = 1;
		
    	if (correct && h.show_solved_task == 0) { 
    		
    		if (wynik_ == null)
    			czy_koniec = verifyTest();
    		
    		if (czy_koniec == 0) {
    			if (correct) {
    		        prepareNewCalc();
    		    }
    		}
    	}
	}
    
    /**
     * Ignored while h.disable_click is 1. The digit is appended, and a sixth character is refused:
     * "12345" plus "6" opens the warning dialog, and its OK button clears the input and counts a
     * hint.
     */
    synchronized void clicked(String key) {
    	if (h.disable_click == 1) return;
        h.clicked(key);
    	boolean isCorrect;
	    String s = editText.getText().toString()+key;
	    if (s.length()<6) {
	        
	      editText.setText(s);

	      // Checked after every digit, so the answer is accepted as soon as the typed value
	      // matches; there is no confirm key.
	      isCorrect = isAnswareOK();
	      // jesli o jest wybrany tryb bez podgladania rozwiazan
	      if (h.show_solved_task == 0) {
    	  // sprawdz czy juz all prawidlowy wynik
	      if (isCorrect) {
	    	  // blokowanie klawiszy - tmp
	    	  h.disable_click = 1;
	    	  
	    	  // Waits 500 ms on a background thread; clicked() itself returns without waiting.
	    	  Thread waitThread = new Thread() {
	      	    public void run() {
	      	        try {
	      	            synchronized(MyActivity) {
	      	        		MyActivity.wait(500); 
	      	        	}
	      	        } catch (InterruptedException e) {}
	      	    }
	      	};  
    		waitThread.start();
    		
	    	  // Marks the input as correct right away, while the timer thread below delays the
	    	  // result.
	    	  editText.setBackgroundResource(R.drawable.nd_wynik_back_ok);

	  	        // blokowanie klawiszy - tmp
	  	      Thread okThread = new Thread() {
	        	    // Sleeps 200 ms, plays the OK sound, sleeps 900 ms more, then posts
	        	    // mUpdateResults to the UI thread. Clicks are re-enabled after the try block,
	        	    // even if the thread is interrupted.
	        	    public void run() {
	      	    	  h.disable_click = 1;
	        	        try {
	        	            // wait() must be called while holding MyActivity's monitor; otherwise
	        	            // it throws IllegalMonitorStateException.
	        	            synchronized(MyActivity) {
	        	                MyActivity.wait(200); 
	        	                h.soundOK();
	        	                MyActivity.wait(900); 
	        	                mHandler.post(mUpdateResults);
	        	        	}
	        	        	
	        	        } catch (InterruptedException e) {}
	        	      	h.disable_click = 0;
	        	    }

	        	};  
        		okThread.start();
	      }
	      } else {
	      
	      // When show_solved_task is not 0, a correct answer is handled at once, with no delay or
	      // sound.
	      if (isCorrect) {
	    		showResultMessage(isCorrect,null);
	      }
	      }
	    } else {
		    	new AlertDialog.Builder(MyActivity)
		    	   .setTitle(R.string.mm_ostrzezenie)
		    	   .setMessage(R.string.mm_liczba_za_duza)
		    	   .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    	   public void onClick(DialogInterface dialog, int whichButton) {
		    		   editText.setText("");
		    		   add_porada();
		    	   }
		    	   }).show();	
	    }
	}

	/**
	 * Resets the test counters and creates a new test id. prepareNewCalc() then sets liczba_prob
	 * to 1, and first_task is set last so the header rows are written on the first correct answer.
	 */
	void startTest() {
		liczba_prob = 0;
		liczba_err = 0;
		liczba_przykladow = lp;
	    
	    Date myDate = new Date();
	    poczatek_testu = "X"+new Long(myDate.getTime()).toString(); 
	    prepareNewCalc();
	    
	    first_task = 1;
	}
	
	/**
	 * Returns 1 and ends the test when liczba_prob equals liczba_przykladow; otherwise returns 0.
	 * With lp=10, after the tenth example it writes a closing row numbered 11, resets the
	 * counters, finishes the activity and starts daily training. equals compares the Integer
	 * values; == would compare object references.
	 */
	int verifyTest() {
		int to_return;
		if (liczba_prob.equals(liczba_przykladow))
		{
	    	  // insert konca testu
	    	  liczba_prob++;

	    	  h.getDBHelper().insertEntry(
					  "    ",
					  0,
					  0, 
					  2, 
					  poczatek_testu, 
					  liczba_prob
					  	);

    		  liczba_prob = 0;
    		  liczba_err = 0;
    		  
    		  MyActivity.finish();
    		
	    	  h.start_daily_training();
	          to_return = 1;
		} else {
			to_return = 0;
		}
		return to_return;
	}
	
	/**
	 * Removes the last character; input of zero or one character becomes empty. Every call counts
	 * a deletion, even on empty input.
	 */
	void usun() {
		String text = editText.getText().toString();
		int len = text.length();
		if (len>1) {
			String substring = text.substring(0,len-1);
			editText.setText(substring);	
		} else {
			editText.setText("");
		}
		add_clear();
	}
}
