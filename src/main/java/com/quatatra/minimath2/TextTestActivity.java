/*
 * Runs a full-screen, landscape test where the user builds answers to word problems on a keypad of
 * digits, plus and minus. Each task has two phases kept in input_calculation: first the typed
 * expression must equal one of two strings from the TextProblemGenerator, then " = " is appended
 * and the user types the number, which isAnswareOK checks against x, y and z for the chosen
 * operation type. A correct number reaches showResultMessage, which writes entries through
 * h.getDBHelper() and, when show_solved_task is 0, prepares the next task or ends the test in
 * verifyTest. A wrong number checked with poradaButton opens AdviceActivity and counts a hint for
 * the task.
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
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

public class TextTestActivity extends Activity 
{
	
	/**
	 * Created in onCreate; after each generateProblem call prepareNewCalc copies the text, both
	 * accepted expressions, result, advice, operands and operation type from it.
	 */
	TextProblemGenerator tg;
    // controls visible on screen
    Button d0;
    Button d1;
    Button d2;
    Button d3;
    Button d4;
    Button d5;
    Button d6;
    Button d7;
    Button d8;
    Button d9;
    Button plusButton;
    Button minusButton;
    Button usunButton;
    Button poradaButton;
    
    TextView textViewOpis;
    TextView editText;
    TextView wynik;
    TextView scriptView;
    // globals
    TextTestActivity MyActivity;
    MainMathActivity h;
    
    // calculation data
    Integer typ_dzialan=0;  
	CalculationGenerator cg;    
    /**
     * The two accepted spellings of the expected expression; only calculation fixes where the
     * numeric answer starts, right after calculation + " = ".
     */
    String calculation;
    String calculation2;
    String result;
    /**
     * Shown by poradaButton while the expression is still being entered.
     */
    String advice;
    Integer x=0;
    Integer y=0;
    Integer z=0;
    Integer w=0;
    /**
     * Number of the current task: prepareNewCalc raises it and verifyTest compares it with
     * liczba_przykladow.
     */
    Integer liczba_prob=0;
    /**
     * Running totals; showResultMessage adds the per-task counts to them only on a correct answer.
     */
    Integer liczba_err=0;
    Integer liczba_clear=0;
    /**
     * Selects the expected value in isAnswareOK: 0 is x+y, 1 is x-y, 2 is x-y+z, 3 is x*y.
     */
    Integer wybrany_typ_dzialania = 0;
    Integer lp;
    /**
     * Set once per run by startTest and passed with every database entry of that run.
     */
    String poczatek_testu = "";
    /**
     * Set to 1 after the first task is prepared, so the first correct answer also writes a header
     * entry.
     */
    Integer first_task = 0;
    
    /**
     * 1 while the expression is typed, 0 while the numeric result after " = " is typed.
     */
    Integer input_calculation = 0;
    Integer liczba_przykladow = 0;
    /**
     * Per-task counters, reset by prepareNewCalc.
     */
    Integer przyklad_porady = 0;
    Integer przyklad_cleary = 0;
    /**
     * Created on the UI thread, so the background thread in clicked can post mUpdateResults back
     * to it.
     */
    final Handler mHandler = new Handler();
    
    /**
     * Counts a wrong result or an overlong input for the current task.
     */
    void add_porada()
    {
    	przyklad_porady++;
    }
    
    /**
     * Counts every usun call, even one that deletes nothing.
     */
    void add_clear()
    {
    	przyklad_cleary++;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
       super.onConfigurationChanged(newConfig);
       // Forces landscape again on every configuration change.
       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
    }    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // fullscreen without title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // setContentView comes after requestWindowFeature, which Android requires to be called
        // before content is added.
        setContentView(R.layout.text_main);
        textViewOpis = (TextView) findViewById(R.id.TextView02);
        textViewOpis.setTypeface(MainMathActivity.font2);
        editText = (TextView) findViewById(R.id.TextView01);
        editText.setTypeface(MainMathActivity.font1);
        scriptView = (TextView) findViewById(R.id.scriptView01);
        scriptView.setTypeface(MainMathActivity.font1);
        
        wynik = (TextView) findViewById(R.id.TextView03Wynik);
        wynik.setTypeface(MainMathActivity.font2);

        // Kept so anonymous listeners and threads can reach the activity and synchronize on it.
        MyActivity = this;
        h = MainMathActivity.h; 
        // enable to regulate volume
   	    this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
   	    
        // initialize calculations
   	    CalculationConfiguration cc = new CalculationConfiguration();
   	    cc.max_calc = h.getMax(); 
   	    cc.min_calc = h.getMin(); 
   	    cc.max_calc_mult = h.getMaxMult();
   	    cc.min_calc_mult = h.getMinMult();
   	    
    	cg = h.cg;
    	typ_dzialan = h.getTypDzialan();
    	// Starts as the type from h; prepareNewCalc replaces it with the generator's choice when a
    	// problem is generated.
    	wybrany_typ_dzialania = typ_dzialan;
    	
    	tg = new TextProblemGenerator(cg,0,MyActivity);   	
    	
    	lp = h.getLP();
    	// Shows task 1 of lp before startTest runs.
    	wynik.setText(getString(R.string.mm_twoj_wynik_licza_prob)+" 1 "+getString(R.string.mm_na)+" "+lp.toString());

    	// Buttons    	
        d0=(Button)findViewById(R.id.ButtonD0);
        d0.setTypeface(MainMathActivity.font2);
        d1=(Button)findViewById(R.id.ButtonD1);
        d1.setTypeface(MainMathActivity.font2);
        d2=(Button)findViewById(R.id.ButtonD2);
        d2.setTypeface(MainMathActivity.font2);
        d3=(Button)findViewById(R.id.ButtonD3);
        d3.setTypeface(MainMathActivity.font2);
        d4=(Button)findViewById(R.id.ButtonD4);
        d4.setTypeface(MainMathActivity.font2);
        d5=(Button)findViewById(R.id.ButtonD5);
        d5.setTypeface(MainMathActivity.font2);
        d6=(Button)findViewById(R.id.ButtonD6);
        d6.setTypeface(MainMathActivity.font2);
        d7=(Button)findViewById(R.id.ButtonD7);
        d7.setTypeface(MainMathActivity.font2);
        d8=(Button)findViewById(R.id.ButtonD8);
        d8.setTypeface(MainMathActivity.font2);
        d9=(Button)findViewById(R.id.ButtonD9);
        d9.setTypeface(MainMathActivity.font2);
        plusButton=(Button)findViewById(R.id.ButtonDP);
        plusButton.setTypeface(MainMathActivity.font2);
        minusButton=(Button)findViewById(R.id.ButtonDM);
        minusButton.setTypeface(MainMathActivity.font2);
        usunButton=(Button)findViewById(R.id.ButtonUsun);
        usunButton.setTypeface(MainMathActivity.font2);
        poradaButton=(Button)findViewById(R.id.ButtonPorada);
        poradaButton.setTypeface(MainMathActivity.font2);

        // Each digit key appends its character through clicked.
        d0.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) 
            {
            	clicked("0");
            }
        });
        d1.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) 
            {
            	clicked("1");
            }
        });
        d2.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) 
            {
            	clicked("2");
            }
        });
        d3.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) 
            {
            	clicked("3");
            }
        });
        d4.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) 
            {
            	clicked("4");
            }
        });
        d5.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) 
            {
            	clicked("5");
            }
        });
        d6.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) 
            {
            	clicked("6");
            }
        });
        d7.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) 
            {
            	clicked("7");
            }
        });
        d8.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) 
            {
            	clicked("8");
            }
        });
        d9.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) 
            {
            	clicked("9");
            }
        });
        // Operators are appended with surrounding spaces, so usun can remove " + " or " - " as
        // three characters.
        plusButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) 
            {
            	clicked(" + ");
            }
        });
        minusButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) 
            {
            	clicked(" - ");
            }
        });
        usunButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) 
            {
            	usun();
            }
        });
        poradaButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) 
            {
            	// Three cases: empty input gives a warning, phase 1 shows the advice, phase 2
            	// checks the number and reports the difference.
            	String text = editText.getText().toString();            
            	
            	if (text.length()==0)
            	{
            		new AlertDialog.Builder(MyActivity)
                    .setTitle(R.string.mm_ostrzezenie)
                    .setMessage(R.string.mm_wpisz_obliczenie)
                    .setPositiveButton("OK", 
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {}
                    })
                    .show();
            	}
            	else
            	{
	            	if (MyActivity.input_calculation==1)
	            		
	            	{
	            		new AlertDialog.Builder(MyActivity)
	                    .setTitle(R.string.mm_ostrzezenie)
	                    .setMessage(advice)
	                    .setPositiveButton("OK", 
	                    new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int whichButton) {}
	                    })
	                    .show();
	            	}
	            	else
	            	{            	
		            	// check if the answer is ok
		            	WynikText wynik = new WynikText();
		            	// Passing a WynikText lets isAnswareOK record roznica for the too-much or
		            	// too-little message.
		            	boolean res = isAnswareOK(wynik);
		          
		            	// show the result or advice
		            	showResultMessage(res,wynik);
	            	}
            	}
            }
        });        	
    	
    	// start the test
    	startTest();
    }    
    
    @Override
    public void onDestroy() 
    { 
    	// Calls h.refreshList and h.savePreferences before the activity is torn down.
    	h.refreshList();
    	h.savePreferences();
     	super.onDestroy();
    }        

    void insert_calculation(Calculation c_)
    {
    	x = c_.x;
    	y = c_.y;
    	z = c_.z;
    }
    
    
    /**
     * Resets the per-task counters, advances liczba_prob and returns to phase 1 before asking the
     * generator; fields are refreshed only when generateProblem returns 1, so any other value
     * leaves the previous task's data in place.
     */
    void prepareNewCalc()
    {
    	przyklad_porady = 0;
    	przyklad_cleary = 0;
        liczba_prob++;
        
        input_calculation = 1;
    	
        int type;
    	type = tg.generateProblem();
    	if (type==1)
    	{
	    	scriptView.setText(tg.getText());
	    	calculation = tg.getCalculationString();
	    	calculation2 = tg.getCalculationString2();
	    	result = tg.getResult();
	    	advice = tg.getAdvice();
	    	Calculation c = tg.getCalculation();
	    	insert_calculation(c);
	    	wybrany_typ_dzialania = tg.wybrany_typ_dzialania;
    	}
    	
        // clear text
        editText.setText("");
    }    

    

    /**
     * Overload that passes null, so no verification code or difference is recorded.
     */
    boolean isAnswareOK()
    {
        boolean to_ret;
    	WynikText wynik=null;
    	to_ret = isAnswareOK(wynik);
    	return to_ret;
    }    
    
    /**
     * Phase 1 returns false even on a match, after switching to phase 2; phase 2 parses the number
     * and returns true only if it equals the formula chosen by wybrany_typ_dzialania. With a
     * WynikText, weryfikacja becomes -1 for empty or unparseable input and 1 for a wrong number.
     */
    boolean isAnswareOK(WynikText wynik)
    {
    	boolean to_ret = false;
    	String s = editText.getText().toString();        	
    	if (s.compareTo("")==0)
    	{
    		if (wynik!=null)
    			wynik.weryfikacja = -1;
    	}
        else
        {
        	if (input_calculation==1)
        	{
        		// Either spelling is accepted, but the text is then rewritten with calculation.
        		if ((s.compareTo(calculation) == 0) || (s.compareTo(calculation2)==0))
        		{
        			// display good answear message
                	new AlertDialog.Builder(MyActivity)
                    .setTitle(R.string.mm_dobrze)
                    .setMessage(R.string.mm_dobre_dzialanie)
                    .setPositiveButton("OK", 
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {}
                    })
                    .show();
                	
                	// Rewriting with calculation keeps the offset calculation.length()+3 valid in
                	// phase 2, even when calculation2 was typed.
                	editText.setText(calculation+" = ");	            		
                	input_calculation=0;
        		}
        	}
        	else
        	{
        		int w;
        		try
	        	{
        			// Skips calculation plus " = ": for "12 + 5" and text "12 + 5 = 17",
        			// substring(9) is "17"; with nothing typed yet the empty string fails to
        			// parse.
        			w = Integer.parseInt(s.substring(calculation.length()+3));
	        	}   catch(NumberFormatException nFE){
	                // Number Parse Exception
	        		if (wynik!=null)
	            		wynik.weryfikacja = -1;
	        		return to_ret;
	        	}        		
	        	if ((wybrany_typ_dzialania==0)&& (w==x+y))
	        		to_ret = true;	        	
	        	else if ((wybrany_typ_dzialania==1) && (w==x-y))
	            	to_ret = true;
	        	else if ((wybrany_typ_dzialania==2) && (w==x-y+z))
	            	to_ret = true;
	        	else if ((wybrany_typ_dzialania==3) && (w==x*y))
	            	to_ret = true;
	        	else
	        	{	        		
	            	// roznica is answer minus expected: typing 15 for 12 + 5 gives -2, so a
	            	// positive value means too large.
	            	if (wynik!=null)
	            	{
	            		wynik.weryfikacja = 1;
	            		if (wybrany_typ_dzialania==0)
	            			wynik.roznica = w-(x+y);	        	
	            		if (wybrany_typ_dzialania==1)
	            			wynik.roznica = w-(x-y);
	            		if (wybrany_typ_dzialania==2)
	            			wynik.roznica = w-(x-y+z);
	            		if (wybrany_typ_dzialania==3)
	            			wynik.roznica = w-(x*y);
	            	}
	        	}	        	
        	}            	
        }
    	return to_ret;    	
    }
    
    /**
     * Builds the dialog text, updates the top label, records the task and decides what happens
     * next; result true means correct, and wynik_ is null when called from clicked or
     * mUpdateResults.
     */
    public void showResultMessage(boolean result,WynikText wynik_)
    {
  		
  		String title = getString(R.string.mm_wynik);
  		String message = getString(R.string.mm_podaj_inny_wynik);
  		String button1String = getString(R.string.mm_dalej);	  		    
  		
  		boolean a = result;
	    Date d = new Date();
	  	String t = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(d);
	    String w = scriptView.getText().toString()+" \n"+getString(R.string.Odp)+" "+editText.getText().toString();	  			    
	    // Time plus problem text and answer, stored as the database entry for this task.
	    String calc = t+"    "+w;
	    
	    if (a==true)
	    {	    	
		    title = getString(R.string.mm_dobrze);
		    message = " "+w+" ";
	    }
		else 
		{				
			if (wynik_!=null)
			{
				Integer roznica = wynik_.roznica;
				// A zero difference also lands in the else branch, which happens when parsing
				// failed and roznica kept its default.
				if (roznica > 0)
				{
					message = getString(R.string.mm_za_duzo)+" "+roznica.toString()+"\n "+
							    getString(R.string.mm_od_aktualnego_wyniku);
				}
				else
				{
					// Shown as a positive amount: roznica -2 becomes "2" with the mm_za_malo text.
					roznica = roznica*(-1);
					message = getString(R.string.mm_za_malo)+" "+roznica.toString()+"\n "+
								getString(R.string.mm_do_aktualnego_wyniku);
				}
				title = getString(R.string.mm_porada);
            }
		}
	    // display top info
	    // On success this text is replaced below using liczba_prob.
	    wynik.setText(getString(R.string.mm_twoj_wynik_licza_prob)+" "+liczba_prob.toString()+" "+
	    		        getString(R.string.mm_na)+" "+liczba_przykladow.toString());
	    
	    Integer a_porady = 0;
	    Integer a_cleary = 0;
	    
        // On success the per-task counts go into this task's entry and the totals; on failure only
        // the hint count grows.
        if (a==true)
        {
        	a_porady = przyklad_porady;
        	a_cleary = przyklad_cleary;
        	
        	liczba_err = liczba_err+przyklad_porady;
        	liczba_clear = liczba_clear+przyklad_cleary;
        }
        else
        {
        	add_porada();
        }
	    
        if (a==true)
        {
        	// With show_solved_task 1 a ResultTextDialog gets this activity, and the next task is
        	// not prepared here.
        	if ((a==true) && (h.show_solved_task==1))
        	{
        		ResultTextDialog rd = new ResultTextDialog(MyActivity,title,message,button1String,this,a,wynik_);
		    	rd.show();
        	}
        	
        	wynik.setText(getString(R.string.mm_twoj_wynik_licza_prob)+" "+liczba_prob.toString()+" "+
        			getString(R.string.mm_na)+" "+liczba_przykladow.toString());

		    // save previous data
		    // if this is the first data
		    if (first_task ==1)
		    {
		    	Date myDate = new Date(); 
		    	String myString = DateFormat.getDateInstance(DateFormat.MEDIUM).format(myDate);
		    	// Header entry with flag 1 and -1 in the last argument; task entries use flag 0
		    	// and liczba_prob, the verifyTest entry flag 2.
		    	h.getDBHelper().insertEntry(myString+" "+getString(R.string.menu_text_tasks),0,0,1,poczatek_testu,-1); 
	    	  
		    	first_task = 0;
		    }
	    	
	    	h.getDBHelper().insertEntry(calc,a_porady,a_cleary,0,poczatek_testu,liczba_prob); 
		    
		    // store prawidlowy wynik
		    TaskObject currentTask = h.ct;
		    // Raised once per correct answer recorded here.
		    currentTask.clears++;
		    
		    // Advances automatically only when show_solved_task is 0; with a non-null wynik_
		    // czy_koniec stays 1, so neither a new task nor the end check follows.
		    if ((a==true) && (h.show_solved_task==0))
			{			
		    	int czy_koniec = 1;
		        // if this is the end of test than start menu test 
		        if (wynik_==null)
		        {
		        	czy_koniec = verifyTest();
		        }
		    
			    if (czy_koniec==0)
			    {	    
		            if (a==true)
			            prepareNewCalc();   
			    }		    
			}
		 }
		 else
		 {			 
			 // A wrong number passes the type and operands to h.cd and opens AdviceActivity.
			 CalculationDescription calculationDescription = new CalculationDescription(); 
			 calculationDescription.typ_dzialan = wybrany_typ_dzialania;
			 calculationDescription.x = x;
			 calculationDescription.y = y;
			 calculationDescription.z = z;
			 
			 h.cd = calculationDescription;			 
			 Intent myIntent = new Intent(MyActivity,AdviceActivity.class);		
			 MyActivity.startActivity(myIntent);
		     
		     String text = editText.getText().toString();
		     int len = text.length();
		     // Drops the last typed digit but never the expression prefix: "12 + 5 = 15" becomes
		     // "12 + 5 = 1".
		     if (len > (calculation+" = ").length())
		     {
		       String text1 = text.substring(0, len-1);
		       editText.setText(text1);
		     }  
		 }
    }    
    
    /**
     * Ignored while h.disable_click is 1; input is kept under 24 characters, and each key re-runs
     * the answer check.
     */
    void clicked(String key)
    {    
    	
    	if (h.disable_click!=1)
    	{
    		h.clicked(key);
    	
	    	// wypisz liczbe na ekrnie
	    	String s = editText.getText().toString()+key;
	    	
	    	// tylko gdy mniej niz 24 znaki
	    	if (s.length()<24)
	    	{
		    	editText.setText(s);
		    	
		    	// sprawdz czy to jest odpowiedz
		    	boolean b = isAnswareOK();
		    	
		    	// show message only for non solved task
		    	if (h.show_solved_task==0)
		    	{
		    		if (b==true)
			    	{
			    		Thread t1 = new Thread() 		        
			            {
			    			public void run() 
			            	{
			    				
			    				try 
			        	        {
			                		synchronized(MyActivity) 
			        	            {
			                			MyActivity.wait(500);
			        	            }
			                			    	            
			        	        }
			        	        catch(InterruptedException e){}		        	    
			            	}
			            };
			            
		    			t1.start();	    		
		    			
		    			// Marks the answer field with the _ok background until mUpdateResults
		    			// restores it.
		    			editText.setBackgroundResource(R.drawable.nd_wynik_back_long_ok);
		    			
		    			// Blocks keys, waits 200 ms, plays the sound, waits 900 ms more, then
		    			// posts mUpdateResults to the UI thread; wait needs the MyActivity
		    			// monitor, hence the synchronized block.
		    			Thread t = new Thread() 		        
		                {
		        	   	    		
	 	    	        	public void run() 
	 	    	           	{
	 	    	        		try 
	 	    	        	    {
	 	    	        			
	 	    	        			h.disable_click=1;
	 	    	            		synchronized(MyActivity) 
	 	    	                	{    	
	 	    	            			MyActivity.wait(200);	 	    	
	 	    	            			 h.soundOK();
	 	                    			 MyActivity.wait(900);
	 	                    			 mHandler.post(mUpdateResults);
	 	    	            		}	 	    	        		                  
	            	        	}
	 	    	        		catch(InterruptedException e){}	
	 	    	        		
	 	    	        		// Re-enables keys after the post, even if a wait was interrupted.
	 	    	        		h.disable_click=0;
	 	    	           }
	 	    	        
	                  };
	 	    	    	t.start();	      
			    	}
		    	}
		    	else
		    	{
		    		// if solved task should be visible
		    		if (b)
		    			showResultMessage(b, null);	
		    	}
	    	}
	    	else
	    	{
	    		// The overlong input is discarded only when OK is pressed, and counts as a hint.
	    		new AlertDialog.Builder(MyActivity)
                .setTitle(R.string.mm_ostrzezenie)
                .setMessage(R.string.mm_dzialanie_za_dlugie)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) 
                    {
                    	editText.setText(""); 
                    	add_porada();
                	}
                })
                .show();
	    	}
    	}	
    }
    
    /**
     * Runs on the UI thread: restores the normal background and reports success with a null
     * wynik_, so showResultMessage takes the verifyTest path.
     */
    final Runnable mUpdateResults = new Runnable() {
        public void run() 
        {
  		  editText.setBackgroundResource(R.drawable.nd_wynik_back_long);		  
  		  showResultMessage(true,null); 
  		  
        }
    };
    
    /**
     * Resets counters and fixes the task count at lp; prepareNewCalc then sets liczba_prob to 1,
     * and first_task is set afterwards.
     */
    void startTest()
    {
    	 	
    	liczba_prob = 0;
    	liczba_err=0;
    	liczba_przykladow = lp;
    	
    	Date myDate = new Date(); 
        // "X" followed by the current time in milliseconds.
        poczatek_testu = "X"+(new Long(myDate.getTime())).toString();
       	prepareNewCalc(); 
       	first_task = 1;
    }    
        
    /**
     * Ends the test after the last task: with lp 5, the fifth success writes a flag 2 entry with
     * liczba_prob 6, resets counters, finishes the activity, calls h.start_daily_training and
     * returns 1; otherwise returns 0.
     */
    int verifyTest()
    {
       	int to_ret = 0;
    	
    	// if last example was done
    	if (liczba_prob==liczba_przykladow)
    	{
    		liczba_prob++;
    		h.getDBHelper().insertEntry("    ",0,0,2,poczatek_testu,liczba_prob); 
    		
    		liczba_prob = 0;
    		liczba_err = 0;
    		
    		MyActivity.finish();
    		h.start_daily_training();
    	    
    		to_ret = 1;
    	}    	
    	return to_ret;
    }

    /**
     * Deletes from the end of the input and counts a clear.
     */
    void usun()
    {
    	if (input_calculation==1)
    	{
	    	String text = editText.getText().toString();
	     	int len = text.length();
	     	if (len>1)
	     	{
		    	// A trailing space means an operator token like " + " ended the text, so three
		    	// characters go: "12 + " becomes "12".
		    	if (text.substring(len-1, len).compareTo(" ")==0)
		         {
		           String text1 = text.substring(0, len-3);
		           editText.setText(text1);
		         }
		         else
		         {
		           String text1 = text.substring(0, len-1);
		           editText.setText(text1);
		         } 
	     	}
	     	else
	     	{
	     		editText.setText(""); 
	     	}
    	}
    	else
    	{
    		String text = editText.getText().toString();
	     	int len = text.length();	     	
	     	// In phase 2 only digits after calculation + " = " can be removed.
	     	if (len > (calculation+" = ").length())
	     	{
	          String text1 = text.substring(0, len-1);
	          editText.setText(text1);
	     	}  
    	}	
    	add_clear();
	  }    
    
}
