/*
 * Runs a missing-operand drill. Each round builds an arithmetic example from the shared generator,
 * blanks one operand chosen at random, and checks the digits the user types against it.
 * prepareNewCalc fills x, y, z, pos and the two text views around the input field. clicked appends
 * digits and calls isAnswareOK after every key; a correct answer reaches showResultMessage either
 * at once or, after a delay and a sound, through mHandler on the UI thread. showResultMessage logs
 * solved examples through the database helper of the shared MainMathActivity, and verifyTest ends
 * the activity once the number of shown examples reaches the count read at start.
 */
package com.quatatra.minimath2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import java.util.Random;

public class FindElementActivity extends Activity {

    /**
     * Read once from h in onCreate; the switches below use the copy in wybrany_typ_dzialania, not
     * this field.
     */
    Integer typ_dzialan = 0;
	/**
	 * x, y and z hold the operands of the current example and wynik_dzialania its full result. pos
	 * is the index of the blanked operand: 0 to 1 for two-operand types and 0 to 2 for
	 * three-operand types. isAnswareOK and getCorrectCalculation both read pos, so it must match
	 * the example on screen.
	 */
	Integer x = 0, y = 0, z = 0, wynik_dzialania = 0, pos;
	/**
	 * liczba_prob counts the examples shown so far, including the current one; liczba_err and
	 * liczba_clear sum the per-example hint and delete counts of solved examples.
	 */
	Integer w = 0, liczba_prob = 0, liczba_err = 0, liczba_clear = 0;
	Integer wybrany_typ_dzialania = 0;
	/**
	 * Test id set in startTest; it tags every database entry of one run.
	 */
	String poczatek_testu = "";
	/**
	 * Stays 1 until the first solved example writes the two header entries for this test.
	 */
	Integer first_task = 0;
	Integer liczba_przykladow = 0;
	/**
	 * Per-example hint and delete counters, reset by prepareNewCalc and logged when the example is
	 * solved.
	 */
	Integer przyklad_porady = 0;
	Integer przyklad_cleary = 0;
	Integer lp;
	
    /**
     * Shared main activity supplying the generator, settings, sounds and database helper; onCreate
     * needs MainMathActivity.h to be set already.
     */
    MainMathActivity h;
    
    Button d0, d1, d2, d3, d4, d5, d6, d7, d8, d9;
    Button usunButton, poradaButton;
    
    TextView textView;
    TextView text2View;
    TextView wynik;
    TextView textViewOpis;
    EditText editText;
    
    Activity MyActivity;
    
    CalculationGenerator cg;
    
    /**
     * Created together with the activity, so it posts to the UI thread; the background timer
     * thread uses it to get back to the views.
     */
    final Handler mHandler = new Handler();
 
    /**
     * Success step run on the UI thread after the correct-answer delay. It restores the normal
     * input background and reports the solved example with no FindWynik, which is the case in
     * which showResultMessage advances the test.
     */
    final Runnable mUpdateResults = new Runnable() 
    {
        public void run() 
        {
        	editText.setBackgroundResource(R.drawable.nd_wynik_back);
        	showResultMessage(true, null);
        }
    };
    
    /**
     * Copies only the operands; each caller computes wynik_dzialania from them for its own type.
     */
    void insert_calculation(Calculation c_)
    {
    	x = c_.x;
    	y = c_.y;
    	z = c_.z;    	
    }
    
    /**
     * Counts a hint for the current example; also called for a wrong hint-button check and after
     * the too-long-input warning.
     */
    void add_porada()
    {
    	przyklad_porady++;
    }
    
    /**
     * Counts one use of delete for the current example, even when the field was already empty.
     */
    void add_clear()
    {
    	przyklad_cleary++;
    }
    
	/**
	 * Whenever a configuration change is delivered here, landscape orientation is requested again.
	 */
	public void onConfigurationChanged(Configuration conf)
    { 
	   super.onConfigurationChanged(conf); 
	   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } 
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Title removal must be requested before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.findelement);
        
        editText = (EditText)findViewById(R.id.EditText01);
        
        textView = (TextView) findViewById(R.id.TextView01);
        text2View = (TextView) findViewById(R.id.TextView01bis);
        textViewOpis = (TextView) findViewById(R.id.TextView02);

        
        textViewOpis.setTypeface(MainMathActivity.font2);
        textView.setTypeface(MainMathActivity.font1);
        text2View.setTypeface(MainMathActivity.font1);
        editText.setTypeface(MainMathActivity.font1);
        
        wynik = (TextView) findViewById(R.id.TextView03Wynik);
        wynik.setTypeface(MainMathActivity.font2);
        
        d0 = (Button) findViewById(R.id.ButtonD0);
        d0.setTypeface(MainMathActivity.font2);
        
        d1 = (Button) findViewById(R.id.ButtonD1);
        d1.setTypeface(MainMathActivity.font2);
        
        d2 = (Button) findViewById(R.id.ButtonD2);
        d2.setTypeface(MainMathActivity.font2);
        
        d3 = (Button) findViewById(R.id.ButtonD3);
        d3.setTypeface(MainMathActivity.font2);
        
        d4 = (Button) findViewById(R.id.ButtonD4);
        d4.setTypeface(MainMathActivity.font2);
        
        d5 = (Button) findViewById(R.id.ButtonD5);
        d5.setTypeface(MainMathActivity.font2);
        
        d6 = (Button) findViewById(R.id.ButtonD6);
        d6.setTypeface(MainMathActivity.font2);
        
        d7 = (Button) findViewById(R.id.ButtonD7);
        d7.setTypeface(MainMathActivity.font2);
        
        d8 = (Button) findViewById(R.id.ButtonD8);
        d8.setTypeface(MainMathActivity.font2);
        
        d9 = (Button) findViewById(R.id.ButtonD9);
        d9.setTypeface(MainMathActivity.font2);
        
        usunButton = (Button) findViewById(R.id.ButtonUsun);
        usunButton.setTypeface(MainMathActivity.font2);
        
        poradaButton = (Button) findViewById(R.id.ButtonPorada);
        poradaButton.setTypeface(MainMathActivity.font2);
        
        // Kept for the inner listeners and threads, which need the activity as a dialog context
        // and as the lock object for timed waits.
        MyActivity = this;
        
        h = MainMathActivity.h;
    
    	this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	
        // Everything from here on reads from h, so h must be non-null at this point.
        cg = h.cg;
    	typ_dzialan = h.getTypDzialan(); 
        wybrany_typ_dzialania = typ_dzialan;
        lp = h.getLP();
        
    	d0 = (Button) this.findViewById(R.id.ButtonD0);  
    	d1 = (Button) this.findViewById(R.id.ButtonD1);
    	d2 = (Button) this.findViewById(R.id.ButtonD2);
    	d3 = (Button) this.findViewById(R.id.ButtonD3);
    	d4 = (Button) this.findViewById(R.id.ButtonD4);
    	d5 = (Button) this.findViewById(R.id.ButtonD5);
    	d6 = (Button) this.findViewById(R.id.ButtonD6);
    	d7 = (Button) this.findViewById(R.id.ButtonD7);
    	d8 = (Button) this.findViewById(R.id.ButtonD8);
    	d9 = (Button) this.findViewById(R.id.ButtonD9);
    	usunButton = (Button) this.findViewById(R.id.ButtonUsun);
    	poradaButton = (Button) this.findViewById(R.id.ButtonPorada);
    	
    	d0.setOnClickListener(new Button.OnClickListener(){public void onClick(View v){ clicked("0"); }	});
    	d1.setOnClickListener(new Button.OnClickListener(){public void onClick(View v){ clicked("1"); }	});
    	d2.setOnClickListener(new Button.OnClickListener(){public void onClick(View v){ clicked("2"); }	});
    	d3.setOnClickListener(new Button.OnClickListener(){public void onClick(View v){ clicked("3"); }	});
    	d4.setOnClickListener(new Button.OnClickListener(){public void onClick(View v){ clicked("4"); }	});
    	d5.setOnClickListener(new Button.OnClickListener(){public void onClick(View v){ clicked("5"); }	});
    	d6.setOnClickListener(new Button.OnClickListener(){public void onClick(View v){ clicked("6"); }	});
    	d7.setOnClickListener(new Button.OnClickListener(){public void onClick(View v){ clicked("7"); }	});
    	d8.setOnClickListener(new Button.OnClickListener(){public void onClick(View v){ clicked("8"); }	});
    	d9.setOnClickListener(new Button.OnClickListener(){public void onClick(View v){ clicked("9"); }	});
    	usunButton.setOnClickListener(new Button.OnClickListener(){public void onClick(View v){ usun(); }	});
    	// Tapping the answer field itself deletes the last digit, the same as the delete button.
    	editText.setOnClickListener(new EditText.OnClickListener(){public void onClick(View v){ usun(); }	});
    	// The hint button checks the current input with a FindWynik, so a wrong answer carries its
    	// details into showResultMessage and opens a dialog.
    	poradaButton.setOnClickListener(new Button.OnClickListener(){public void onClick(View v){ 
    		FindWynik wynik = new FindWynik();
    		boolean res = isAnswareOK(wynik);
    		showResultMessage(res, wynik);
    		
    	}	});

    	// Shows the first example; it must run after the listeners and the fields taken from h are
    	// set.
    	startTest();
     }
    
    
    /**
     * Refreshes the main list and saves preferences before the activity goes away, whether the
     * test ended through verifyTest or the user left.
     */
    public void onDestroy()
    {
    	h.refreshList();
        h.savePreferences();
    	
    	super.onDestroy();
    }
    
    
    /**
     * Starts a new example. It clears the per-example counters, increments liczba_prob and shows
     * the attempt-of-total progress before laying out the example.
     */
    void prepareNewCalc()
    {
    	
    	przyklad_porady = 0;
    	przyklad_cleary = 0;
    	liczba_prob++;
    	wynik.setText(getString(R.string.mm_twoj_wynik_licza_prob)+" "+liczba_prob.toString()+" "+getString(R.string.mm_na)+" "+liczba_przykladow.toString());

		// Each case asks the generator for its type, computes the full result and picks pos with a
		// new Random. textView gets the text before the blank and text2View the text after it, so
		// the blanked operand never appears. Example for case 0 with x=3 and y=4: pos 0 shows ''
		// and ' + 4 = 7' and expects 3, while pos 1 shows '3 + ' and ' = 7' and expects 4.
		switch( wybrany_typ_dzialania )
		{
        case 0:
            {
                    Calculation c = cg.generateCalculation(0);//math: dodawanie
                    insert_calculation(c);
                    wynik_dzialania = x + y;

                    Random gen = new Random();
                    pos = gen.nextInt(2);

                    if(pos==0)
                    { 
                            textView.setText("");
                            text2View.setText(" + " + y.toString() +" = "+ wynik_dzialania.toString());
                    }
                    else
                    {
                            textView.setText(x.toString() + " + ");
                            text2View.setText(" = " + wynik_dzialania.toString());
                    }
                    break;
            }
    case 1:
    {
            Calculation c = cg.generateCalculation(1);
            insert_calculation(c);
            wynik_dzialania = x - y;

            Random gen = new Random();
            pos = gen.nextInt(2);

            if(pos==0)
            { 
                    textView.setText("");
                    text2View.setText(" - " + y.toString() +" = "+ wynik_dzialania.toString());
            }
            else
            {
                    textView.setText(x.toString()+ " - ");
                    text2View.setText(" = " + wynik_dzialania.toString());
            }
            break;
    }


    // Three operands: pos 0, 1 and 2 blank x, y and z. With x=9, y=4 and z=2 the result is 7; pos
    // 2 shows '9 - 4 + ' and ' = 7' and expects 2.
    case 2:
    {
            Calculation c = cg.generateCalculation(2);
            insert_calculation(c);
            wynik_dzialania = x - y + z;

            Random gen = new Random();
            pos = gen.nextInt(3);

            if(pos==0)
            { 
                    textView.setText("");
                    text2View.setText(" - " + y.toString() + " + " + z.toString() + " = "+ wynik_dzialania.toString());
            }
            else if(pos==1)
            {
                    textView.setText(x.toString() + " - ");
                    text2View.setText(" + " + z.toString() + " = " + wynik_dzialania.toString());
            }
            else
            {
                    textView.setText(x.toString()+ " - " + y.toString() + " + " );
                    text2View.setText(" = " + wynik_dzialania.toString());
            }
            break;
    }

    case 3:
    {   // mnozenie
        Calculation c = cg.generateCalculation(3);
        insert_calculation(c);
        wynik_dzialania = x * y;

        Random gen = new Random();
        pos = gen.nextInt(2);

        if(pos==0)
        { 
                // In the multiply and divide cases, three spaces instead of an empty string leave
                // room in front of the operator when the first operand is blanked.
                textView.setText("   ");
                text2View.setText(" * " + y.toString() +" = "+ wynik_dzialania.toString());
        }
        else
        {
                textView.setText(x.toString()+ " * ");
                text2View.setText(" = " + wynik_dzialania.toString());
        }
        break;
    }

    case 4:
    {   // dzielenie
            Calculation c = cg.generateCalculation(4);
            insert_calculation(c);
            // Integer division, so y must be nonzero. With x=12 and y=4 the result is 3, and pos 0
            // shows '   ' and ' ÷ 4 = 3'.
            wynik_dzialania = x / y;

            Random gen = new Random();
            pos = gen.nextInt(2);

            if(pos==0)
            { 
                    textView.setText("   ");
                    text2View.setText(" \u00f7 "+y.toString() +" = "+ wynik_dzialania.toString());
            }
            else
            {
                    textView.setText(x.toString() + " \u00f7 ");
                    text2View.setText(" = " + wynik_dzialania.toString());
            }
            break;
    }

    case 5:
    {   // podwojne dodawnie
            Calculation c = cg.generateCalculation(5);
            insert_calculation(c);
            wynik_dzialania = x + y + z;

            Random gen = new Random();
            pos = gen.nextInt(3);

            if(pos==0)
            { 
                    textView.setText("");
                    text2View.setText(" + " + y.toString() + " + " + z.toString() + " = "+ wynik_dzialania.toString());
            }
            else if(pos==1)
            {
                    textView.setText(x.toString() + " + ");
                    text2View.setText(" + " + z.toString() + " = " + wynik_dzialania.toString());
            }
            else
            {
                    textView.setText(x.toString() + " + " + y.toString() + " + " );
                    text2View.setText(" = " + wynik_dzialania.toString());
            }
            break;
    }

    // Cases 5 and 8 both add three operands and case 7 subtracts two, each asking the generator
    // for its own type number.
    case 7:
    {   
            Calculation c = cg.generateCalculation(7);
            insert_calculation(c);
            wynik_dzialania = x - y - z;

            Random gen = new Random();
            pos = gen.nextInt(3);

            if(pos==0)
            { 
                    textView.setText("");
                    text2View.setText(" - " + y.toString() + " - " + z.toString() + " = "+ wynik_dzialania.toString());
            }
            else if(pos==1)
            {
                    textView.setText(x.toString() + " - ");
                    text2View.setText(" - " + z.toString() + " = " + wynik_dzialania.toString());
            }
            else
            {
                    textView.setText(x.toString() + " - " + y.toString() + " - ");
                    text2View.setText(" = " + wynik_dzialania.toString());
            }
            break;
    }
    case 8:
    {   
            Calculation c = cg.generateCalculation(8);
            insert_calculation(c);
            wynik_dzialania = x + y + z;

            Random gen = new Random();
            pos = gen.nextInt(3);

            if(pos==0)
            { 
                    textView.setText("");
                    text2View.setText(" + " + y.toString() + " + " + z.toString() + " = "+ wynik_dzialania.toString());
            }
            else if(pos==1)
            {
                    textView.setText(x.toString() + " + ");
                    text2View.setText(" + " + z.toString() + " = " + wynik_dzialania.toString());
            }
            else
            {
                    textView.setText(x.toString() + " + " + y.toString() + " + ");
                    text2View.setText(" = " + wynik_dzialania.toString());
            }
            break;
    }
    // Every other type value, 6 and 9 included, lands here and uses generator type 9 with x - y -
    // z.
    default:
    {   
            Calculation c = cg.generateCalculation(9);
            insert_calculation(c);
            wynik_dzialania = x - y - z;

            Random gen = new Random();
            pos = gen.nextInt(3);

            if(pos==0)
            { 
                    textView.setText("");
                    text2View.setText(" - " + y.toString() + " - " + z.toString() + " = "+ wynik_dzialania.toString());
            }
            else if(pos==1)
            {
                    textView.setText(x.toString() + " - ");
                    text2View.setText(" - " + z.toString() + " = " + wynik_dzialania.toString());
            }
            else
            {
                    textView.setText(x.toString() + " - " + y.toString() + " - ");
                    text2View.setText(" = " + wynik_dzialania.toString());
            }
            break;
    }

}
    // Clears leftover input so the first key of the new example starts from an empty field.
    editText.setText("");
    }	

    /**
     * Check run after each key press. It passes no FindWynik, so only the true/false result
     * matters.
     */
    boolean isAnswareOK()
    {   
        FindWynik wynik=null;
        boolean to_ret = isAnswareOK(wynik);
        return to_ret;
    }

        /**
         * Returns true only when the input parses and equals the operand at pos. Empty or
         * unparsable input returns false and sets wynik to -1. A parsed but wrong value falls
         * through every type block, sets wynik to 1 and returns false.
         */
        boolean isAnswareOK(FindWynik wynik)
        {

    int w;
    String s=editText.getText().toString();

    // Empty input skips the parse and falls through to return false.
    if(s.compareTo("")==0)
    {        
        if(wynik!=null) wynik.weryfikacja=-1;
    }
    else
    {
    	try
    	{
    		w=Integer.parseInt(s);
    	}
    	catch (NumberFormatException e)
    	{
            if(wynik!=null)  wynik.weryfikacja = -1; 
            return false;
    	}
    	
    	// Two-operand types compare pos 0 with x and any other pos with y.
    	if(wybrany_typ_dzialania==0)
    	{
    	    	if(pos==0)
    	    	{
    	    		if(w==x) return true;
    	    	}
    	    	else
    	    	{
    	    		if(w==y) return true;
    	    	}
    	}

    	if(wybrany_typ_dzialania==1)
    	{
                    if(pos==0)
                    {
                            if(w==x) return true;
                    }
                    else
                    {
                            if(w==y) return true;
                    }
    	}

    if(wybrany_typ_dzialania==2)
    {
            if(pos==0)
            {
                    if(w==x) return true;
            }
            else if(pos==1)
            {
                    if(w==y) return true;
            }
            else
            {
                    if(w==z) return true;
            }
    }

    if(wybrany_typ_dzialania==3)
    {   // mnozenie
            if(pos==0)
            {
                    if(w==x) return true;
            }
            else
            {
                    if(w==y) return true;
            }
    }

    if(wybrany_typ_dzialania==4)
    {   // dzielenie
            if(pos==0)
            {
                    if(w==x) return true;
            }
            else
            {
                    if(w==y) return true;
            }
    }


    // Three-operand types map pos 0, 1 and 2 to x, y and z.
    if(wybrany_typ_dzialania==5 || 
                    wybrany_typ_dzialania==7 || 
                    wybrany_typ_dzialania==8 || 
                    wybrany_typ_dzialania==9
                    )
    {   // podwojne dodawanie lub odejmowanie

        if(pos==0)
        {
            if(w==x) return true;
        }
        else if(pos==1)
        {
            if(w==y) return true;
        }
        else
        {
            if(w==z) return true;
        }
     }
            
    // Reached only with a parsed, wrong number. roznica is the typed value minus the full result
    // and is set only for types 0 to 4. For type 0 with x=3 and y=4, typing 5 gives 5 - 7 = -2.
    if(wynik!=null)
    {
            wynik.weryfikacja=1;
            if(wybrany_typ_dzialania==0) 	     wynik.roznica = w-(x+y);
            if(wybrany_typ_dzialania==1)  	     wynik.roznica = w-(x-y);
            if(wybrany_typ_dzialania==2)    wynik.roznica = w-(x-y+z);
            if(wybrany_typ_dzialania==3)       wynik.roznica = w-x*y;
            if(wybrany_typ_dzialania==4)       wynik.roznica = w-x/y;
    }
    
    }
    return false;
    }

        
        /**
         * Builds the hint shown after a wrong hint-button check: an expression that yields the
         * blanked operand from the values on screen. For type 0 with x=3, y=4, result 7 and pos 0
         * it returns '7 - 4'. Types without a case return an empty string.
         */
        String getCorrectCalculation()
        {
        	String correct_calc = "";
        	
        	switch( wybrany_typ_dzialania )
    		{
                case 0:
                {        // dodawanie
                    if(pos==0) correct_calc = wynik_dzialania.toString()+" - " + y.toString();
                    else correct_calc = wynik_dzialania.toString()+" - " + x.toString();
                    break;
                }
                case 1:
                {        // odejmowanie
                    if(pos==0) correct_calc = wynik_dzialania.toString()+" + " + y.toString();
                    else correct_calc = x.toString()+" - " + wynik_dzialania.toString();
                    break;
                }
                case 2:
                {
                    // For pos 2 the blank z equals result + y - x, so with x=9, y=4 and result 7
                    // it reads '7 + 4 - 9'.
                    if(pos==0) correct_calc = wynik_dzialania.toString() + " + " + y.toString() + " - " + z.toString();
                    else if(pos==1) correct_calc = x.toString() + " + " + z.toString() + " - " + wynik_dzialania.toString();
                    else correct_calc = wynik_dzialania.toString()+" + " + y.toString() + " - " + x.toString();

                    break;
                }
                // Multiplication and division ignore pos and show the whole equation to memorise
                // instead of a solving step.
                case 3:
                {	// mnozenie
                    correct_calc = x.toString()+" * " + y.toString() + " = " + wynik_dzialania.toString();
                    break;
                }
                case 4:
                {	// dzielenie
                    // Division is shown as result times y giving x, for example '3 * 4 = 12'.
                    correct_calc = wynik_dzialania.toString()+" * " + y.toString() + " = " + x.toString();

                    break;
                }
                case 5:
                case 8:
                {	// podwojne dodawanie
                    if(pos==0) correct_calc = wynik_dzialania.toString() + " - " + y.toString() + " - " + z.toString();
                    else if(pos==1) correct_calc = wynik_dzialania.toString() + " - " + x.toString() + " - " + z.toString();
                    else correct_calc = wynik_dzialania.toString() + " - " + y.toString() + " - " + x.toString();
                    break;
                }
                case 7:
                case 9:
                {	// podwojne odejmowanie
                    if(pos==0) correct_calc = wynik_dzialania.toString() + " + " + y.toString() + " + " + z.toString();
                    else if(pos==1) correct_calc = x.toString() + " - " + z.toString() + " - " + wynik_dzialania.toString();
                    else correct_calc = x.toString() + " - " + y.toString() + " - " + wynik_dzialania.toString();
                    break;
                }

    	}
    return correct_calc;
        }        
        
       
        /**
         * Reports a check to the user and to the log. A correct answer adds the example's hint and
         * delete counts to the test totals, logs the example and can advance the test. A wrong
         * answer counts a hint and, when a FindWynik came with it, shows the correct way to get
         * the blank.
         */
        public void showResultMessage(boolean result, FindWynik wynik_ )
        {
        	String title=getString(R.string.mm_wynik);
            String message=getString(R.string.mm_podaj_inny_wynik);
            String button1String=getString(R.string.mm_dalej);
            boolean a= true;
            
            a=result;
         
            Date d = new Date();
            
            String t = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(d);
            
            {
                // w is the filled-in expression. w1 shows the typed answer in parentheses and is
                // logged with the current time in front.
                String w = textView.getText().toString() + editText.getText().toString() + text2View.getText().toString();
                String w1 = textView.getText().toString() + " (" + editText.getText().toString() + ") " 
                +text2View.getText().toString();
                
                String calc = t +"    "+ w1;
            	
		    	if(a==true)
		    	{ 
		    		title=getString(R.string.mm_dobrze);
		    		
		    		message=" "+w+" ";
		    	}
		    	else
		    	{
		    		if(wynik_!=null)
		    		{
		    			Integer diff = 0;
		    			
		    			diff = wynik_.roznica;
		    		
		    			// Multiplication and division get a different heading to match their
		    			// full-equation hint.
		    			if(wybrany_typ_dzialania != 3 && wybrany_typ_dzialania != 4)
		    			{
		    				message = getString(R.string.cc_poprawne_dzialanie)+" \n"+getCorrectCalculation();
		    			}
		    			else
		    			{
    		    		    message = getString(R.string.cc_zapamietaj)+" \n"+getCorrectCalculation();
		    			}
		    		
		    			title=getString(R.string.mm_porada);
		    		}
		    		
		    	}
		    	
		    	// These stay 0 on failure; on success they carry the example's hint and delete
		    	// counts into its log entry.
		    	Integer porady=0;
		    	Integer cleary=0;
		    	
		    	if(a==true)
		    	{
		    		porady = przyklad_porady;
		    		cleary = przyklad_cleary;
		    		
		    		liczba_err = liczba_err + przyklad_porady;
		    		liczba_clear = liczba_clear + przyklad_cleary;
		    	}
		    	else
		    	{
		    		// A failed check counts as a hint for this example, so it shows up in the
		    		// logged counts once the example is solved.
		    		add_porada(); 
		    	}
                     
		    	// A dialog appears for a failed hint-button check, or for every success when
		    	// show_solved_task is 1.
		    	if(a==false && wynik_!=null || (a==true && h.show_solved_task==1) ) 
		    	{
                    FindResultDialog rd = new FindResultDialog(MyActivity, title, message, button1String, this, a, wynik_);
                    rd.show();
		    	}	
                    
		    	if(a==true)
		    	{
                    // The test's header rows are written only on the first solved example: the
                    // date with the drill label, then the padded task type name. Both are tagged
                    // with poczatek_testu.
                    if(first_task==1)
                    {	    	
                        Date myDate = new Date();
                        String myString = DateFormat.getDateInstance(DateFormat.MEDIUM).format(myDate);
    	    	
                        String type_of_task_n="                      ";
                        type_of_task_n = type_of_task_n + h.lista_dzialan[wybrany_typ_dzialania];
                        h.getDBHelper().insertEntry(myString + " "+getString(R.string.znajdowanie_elementu), 0, 0, 1, poczatek_testu, -1);
                        h.getDBHelper().insertEntry(type_of_task_n, 0, 0, 3, poczatek_testu, 0);
                        first_task=0;
               	
                    }    

			    	
			    	// One entry per solved example, holding its hint and delete counts and its
			    	// index liczba_prob.
			    	h.getDBHelper().insertEntry(calc, porady, cleary, 0, poczatek_testu, liczba_prob);
			    	
			    	h.ct.clears += 1;
			    	
		    	}	
			    	
		    	
        	
		    	// The test advances here only when no dialog was shown. czy_koniec starts at 1, so
		    	// a call with a FindWynik neither checks for the end nor starts a new example.
		    	if(a==true && h.show_solved_task==0)
            	{
            		int czy_koniec = 1;
            		
                    if(wynik_==null)
                	{
                    	czy_koniec = verifyTest();
                	}  
            		
                    if(czy_koniec==0 && a==true)
            		{
            	    	prepareNewCalc();
            		}
            	}
            }
        }

        /**
         * Digit handler, ignored while h.disable_click is 1. It appends the key and checks after
         * every key, so a correct answer is accepted without a confirm button.
         */
        void clicked( String key )
        {
            if(h.disable_click!=1)
            {    	
            	h.clicked(key);

            	String s=editText.getText().toString() + key;

                // Input is capped at five characters. A sixth key opens a warning whose OK button
                // clears the field and counts a hint.
                if(s.length()<6)
                {
                        editText.setText(s);
                        boolean b = isAnswareOK();
                        
                        if(h.show_solved_task==0)
                        {
                            if(b==true)
                            {
                                    
                            Thread t1 = new Thread() 
                            {
	                                public void run()
	                                {
	                                	// czekaj 
	                                	try {
	          		                	  synchronized(MyActivity)
	                					  {
	        		                         MyActivity.wait(500);
	                					  }
	          	                        } catch(InterruptedException ex) {}
	        			                                	                                	
	                                }
	        		};
	        		
	        		t1.start();

                    // Marks the input as correct right away on the UI thread, before the delay
                    // starts.
                    editText.setBackgroundResource(R.drawable.nd_wynik_back_ok); 
                                     
                            // Runs the delay off the UI thread. It blocks further clicks, waits
                            // about 200 ms, plays the success sound, waits about 900 ms more and
                            // then posts mUpdateResults, because views may only be changed on the
                            // UI thread. wait needs the MyActivity monitor held, hence the
                            // synchronized block, and a wait can return early.
                            Thread t = new Thread() 
                            {
                                    public void run()
                                    {
                                    	
                                    	h.disable_click=1;
                                    	
                                        try {
                                          synchronized(MyActivity)
                                          {
        	                                MyActivity.wait(200);
                                        	h.soundOK();
                                        	MyActivity.wait(900);                                          
        			                        mHandler.post(mUpdateResults);
                                          }
        			
                                        } catch(InterruptedException ex) {}
        			
                                        // Clicks are re-enabled even if a wait was interrupted.
                                        h.disable_click=0;
                                    }
                            };
                            
                            t.start();
                            }
                        }
                        else
                        {
                            // With show_solved_task set, a success goes straight to
                            // showResultMessage, which then shows the dialog.
                            if(b==true)
                            {
                                    showResultMessage(b, null);
                            }
                        }
                }
                else
                {
                        AlertDialog ad;

                        ad = new AlertDialog.Builder(MyActivity)
                        .setTitle(R.string.mm_ostrzezenie)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                        editText.setText("");
                                        add_porada();
                                } 
                        })
                                .setMessage(R.string.mm_liczba_za_duza)
                        .show();
                }
            }
        }
        
        
        /**
         * Resets the test counters and takes the example count from lp. It then makes a test id
         * from the current time in milliseconds with an X in front and shows the first example.
         * first_task is set after prepareNewCalc, so the header rows are logged with the first
         * solved example.
         */
        void startTest()
    	{
        	
        	liczba_prob = 0;
        	liczba_err = 0;
        	
			liczba_przykladow = lp; 
			
			Date myDate = new Date();
		    
		    poczatek_testu = "X"+ new Long(myDate.getTime()).toString();    	
		
        	prepareNewCalc();
        	first_task=1;
    	}

        /**
         * Returns 1 and ends the run when the example just solved was the last one; otherwise
         * returns 0. With lp=10, liczba_prob is 10 after the tenth prepareNewCalc. Solving that
         * example logs the end marker with index 11, finishes the activity and starts the daily
         * training.
         */
        int verifyTest()
    	{
    		int to_ret=0;
    		
    		if( liczba_prob == liczba_przykladow)
    		{
    		                liczba_prob++;
    		                h.getDBHelper().insertEntry("    ", 0, 0, 2, poczatek_testu, liczba_prob);
    				                
    						 liczba_prob = 0;
    						 liczba_err = 0;
    						 
    						 MyActivity.finish();
    						 
    						 to_ret=1;
    							
    						 h.start_daily_training();
    			}
    			
    			return to_ret;
        }

               
        /**
         * Deletes the last typed character; with one or no characters the field is cleared. Every
         * call counts a deletion, even on an empty field.
         */
        void usun()
        {
        	String s=editText.getText().toString();
        	int len=s.length();
        	
        	if(len>1)
        	{
        		s=s.substring(0, len-1);
        		editText.setText(s);
        	}
        	else
        	{
        		editText.setText("");
        	}
        	
        	add_clear();
        }
}
