/*
 * Runs the app's main list screen: it restores per-type task targets and done counts from shared
 * preferences, builds one list entry for each type whose target is nonzero, and launches the
 * matching exercise activity when an entry or the daily button is chosen. Before each launch it
 * stores the remaining count and a zero-based type on the instance held in the static field h, and
 * other code can reach the running screen through that same field. Done counts live in the entries
 * while the screen runs. savePreferences folds them back into the per-type arrays and writes
 * everything out. loadPreferences must run before loadItems, because loadItems reads the arrays it
 * fills.
 */
package com.quatatra.minimath2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatra.minimath2.asr.LDDMScore;

import java.text.DateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Only one instance is expected at a time, since onCreate overwrites the static h and the static
 * players and fonts with each new instance.
 */
public class MainMathActivity extends ListActivity {
	/**
	 * Assigned this in onCreate; the listeners, adapter and save code in this file call getString,
	 * finish and setters through it rather than through an outer-class reference.
	 */
	public static MainMathActivity h;
	Activity myActivity;
	public static final String USER_PREFERENCES = "TM_USER_PREFERENCES";
	public static final String PREF_TRYB = "PREF_TRYB";
	public static final String PREF_KLASA = "PREF_KLASA";
	public static final String PREF_LP = "PREF_LP";
	public static final String PREF_MIN = "PREF_MIN";
	public static final String PREF_MAX = "PREF_MAX";	
	public static final String PREF_MIN_MULT = "PREF_MIN_MULT";
	public static final String PREF_MAX_MULT = "PREF_MAX_MULT";
	public static final String TYPE_OF_CONFIG = "TYPE_OF_CONFIG";
	
	/**
	 * Target counts per task type: suffix 1..10 is stored in tc_calc[0..9] and becomes entry type
	 * 1..10 in loadItems; the TO_ and TF_ groups below follow the same numbering.
	 */
	public static final String TC_CALC_1 = "TC_CALC_1";
	public static final String TC_CALC_2 = "TC_CALC_2";
	public static final String TC_CALC_3 = "TC_CALC_3";
	public static final String TC_CALC_4 = "TC_CALC_4";
	public static final String TC_CALC_5 = "TC_CALC_5";
	public static final String TC_CALC_6 = "TC_CALC_6";
	public static final String TC_CALC_7 = "TC_CALC_7";
	public static final String TC_CALC_8 = "TC_CALC_8";
	public static final String TC_CALC_9 = "TC_CALC_9";
	public static final String TC_CALC_10 = "TC_CALC_10";

	public static final String TO_CALC_1 = "TO_CALC_1";
	public static final String TO_CALC_2 = "TO_CALC_2";
	public static final String TO_CALC_3 = "TO_CALC_3";
	public static final String TO_CALC_4 = "TO_CALC_4";
	public static final String TO_CALC_5 = "TO_CALC_5";
	public static final String TO_CALC_6 = "TO_CALC_6";
	public static final String TO_CALC_7 = "TO_CALC_7";
	public static final String TO_CALC_8 = "TO_CALC_8";
	public static final String TO_CALC_9 = "TO_CALC_9";
	public static final String TO_CALC_10 = "TO_CALC_10";

	public static final String TF_CALC_1 = "TF_CALC_1";
	public static final String TF_CALC_2 = "TF_CALC_2";
	public static final String TF_CALC_3 = "TF_CALC_3";
	public static final String TF_CALC_4 = "TF_CALC_4";
	public static final String TF_CALC_5 = "TF_CALC_5";
	public static final String TF_CALC_6 = "TF_CALC_6";
	public static final String TF_CALC_7 = "TF_CALC_7";
	public static final String TF_CALC_8 = "TF_CALC_8";
	public static final String TF_CALC_9 = "TF_CALC_9";
	public static final String TF_CALC_10 = "TF_CALC_10";

	/**
	 * Single target for the text-task entry, which has no per-type split.
	 */
	public static final String TW_CALC_1 = "TW_CALC_1";
	
	/**
	 * Done counts matching the target keys one to one; savePreferences refreshes them from the
	 * live entries before writing.
	 */
	public static final String DTC_CALC_1 = "DTC_CALC_1";
	public static final String DTC_CALC_2 = "DTC_CALC_2";
	public static final String DTC_CALC_3 = "DTC_CALC_3";
	public static final String DTC_CALC_4 = "DTC_CALC_4";
	public static final String DTC_CALC_5 = "DTC_CALC_5";
	public static final String DTC_CALC_6 = "DTC_CALC_6";
	public static final String DTC_CALC_7 = "DTC_CALC_7";
	public static final String DTC_CALC_8 = "DTC_CALC_8";
	public static final String DTC_CALC_9 = "DTC_CALC_9";
	public static final String DTC_CALC_10 = "DTC_CALC_10";

	public static final String DTO_CALC_1 = "DTO_CALC_1";
	public static final String DTO_CALC_2 = "DTO_CALC_2";
	public static final String DTO_CALC_3 = "DTO_CALC_3";
	public static final String DTO_CALC_4 = "DTO_CALC_4";
	public static final String DTO_CALC_5 = "DTO_CALC_5";
	public static final String DTO_CALC_6 = "DTO_CALC_6";
	public static final String DTO_CALC_7 = "DTO_CALC_7";
	public static final String DTO_CALC_8 = "DTO_CALC_8";
	public static final String DTO_CALC_9 = "DTO_CALC_9";
	public static final String DTO_CALC_10 = "DTO_CALC_10";

	public static final String DTF_CALC_1 = "DTF_CALC_1";
	public static final String DTF_CALC_2 = "DTF_CALC_2";
	public static final String DTF_CALC_3 = "DTF_CALC_3";
	public static final String DTF_CALC_4 = "DTF_CALC_4";
	public static final String DTF_CALC_5 = "DTF_CALC_5";
	public static final String DTF_CALC_6 = "DTF_CALC_6";
	public static final String DTF_CALC_7 = "DTF_CALC_7";
	public static final String DTF_CALC_8 = "DTF_CALC_8";
	public static final String DTF_CALC_9 = "DTF_CALC_9";
	public static final String DTF_CALC_10 = "DTF_CALC_10";

	public static final String DTW_CALC_1 = "DTW_CALC_1";
	
	public static final String SHOW_SOLVED_TASK = "SST"; 
	public static final String VIBRATE = "VIB";
	public static final String SOUND = "SND";

	public static final String FIRST_RUN = "FIRST_RUN";
	/**
	 * Read into lt_date on load, but savePreferences always writes today_date under this key.
	 */
	public static final String LT_DATE = "LT_DATE";
	/**
	 * The field name differs from the stored key text; only the key text matters for reading back
	 * saved data.
	 */
	public static final String CHACKED_DATE = "CHECKED_DATE";

	public static final String PLAYER_SCORE = "PLAYER_SCORE";
	public static final String PLAYER_ID = "PLAYER_ID";
	public static final String PLAYER_CONTINENT = "PLAYER_CONTINENT";
	public static final String SHARE_SCORE = "SHARE_SCORE";

	public static final String RANK_NAM = "RANK_NAM";
	public static final String RANK_SAM = "RANK_SAM";
	public static final String RANK_EU = "RANK_EU";
	public static final String RANK_AFR = "RANK_AFR";
	public static final String RANK_AS = "RANK_AS";
	public static final String RANK_AOC = "RANK_AOC";

	/**
	 * Loaded from LT_DATE and set to today_date when the user restarts a fully finished set in
	 * start_daily_training.
	 */
	String lt_date;
	/**
	 * Filled by loadPreferences with the current date in the device locale's medium format, so
	 * comparisons against it are plain string comparisons.
	 */
	String today_date = "";
	public static final int NUM_POS = 9;
	/**
	 * Compact array of list entries built by loadItems; sf_len always equals its length, and list
	 * positions index it directly.
	 */
	TaskObject[] sf;
	/**
	 * Values for history_type; start_daily_record switches it to TODAY before opening the history
	 * screen.
	 */
	public static final Integer ALL = 1;
	public static final Integer TODAY = 0;
	int sf_len;
	/**
	 * Created in onCreate and released in onDestroy; kept static so every call to clicked and
	 * soundOK reuses the same player.
	 */
	static MediaPlayer mp;
	static MediaPlayer mpok;
	
	/**
	 * Holds the entry most recently picked by startSelectedTraining.
	 */
	TaskObject ct = new TaskObject();
	String chacked_date;
	ClassParameters cp;


	/**
	 * Ensures the first-run check in onStart happens only on the first start of this instance, not
	 * every time the screen returns to the foreground.
	 */
	int first_show = 1;
	int disable_click = 0;
	/**
	 * These initial values are replaced by loadPreferences in onCreate, whose defaults differ (for
	 * example max_calc defaults to 5 there).
	 */
	Integer max_calc = 15;
    Integer min_calc = 2;
    Integer max_calc_mult = 6;
    Integer min_calc_mult = 2;
    Integer klasa = 0;
    Integer poziom = 0;
    Integer lp = 10;
    Integer type_of_config = 0;
    Integer share_score;

    Integer vibrate;
	Integer sound;
	
    Integer current_score;
    String player_id;
    Integer player_continent;
    String[] lista_dzialan;
    Integer rank_nam;
    Integer rank_sam;
    Integer rank_eu;
    Integer rank_afr;
    Integer rank_as;
    Integer rank_aoc;
    Integer show_solved_task;
    Integer typ_dzialan;
    Integer first_run;
    
    /**
     * Eleven slots, but only indices 0..9 are read, written, loaded or saved anywhere in this
     * file.
     */
    Integer[] tc_calc = new Integer[11];
    Integer[] to_calc = new Integer[11];
    Integer[] tf_calc = new Integer[11];
    Integer dtw_calc;
    Integer tw_calc;

    Integer[] dtc_calc = new Integer[11];
    Integer[] dto_calc = new Integer[11];
    Integer[] dtf_calc = new Integer[11];
	
    CalculationGenerator cg;
	
    /**
     * Static so the static nested adapter can apply them without a reference to the activity.
     */
    static Typeface font1; 
    static Typeface font2; 
    static Typeface font3; 
    
    public void setCurrentScore(Integer score_) {
    	current_score = score_;
    }
    
    public Integer getCurrentScore() {
    	return current_score;
    }

    public void setShareScore(Integer score_) {
    	share_score = score_;
    }
    
    public Integer getShareScore() {
    	return share_score;
    }
    
    public void setPlayerContinent(Integer continent_) {
    	player_continent = continent_;
    }
    
    public Integer getPlayerContinent() {
    	return player_continent;
    }
    
    public void setPlayerId(String player_id) {
    	this.player_id = player_id;
    }
    
    public String getPlayerId() { 
    	return player_id;
	}
    
	/**
	 * Marks the current day by copying today's formatted date; it is persisted under CHECKED_DATE
	 * by savePreferences.
	 */
	public void setcheckedScore() {
		chacked_date = today_date;
	}

	/**
	 * True only when the stored date string equals today's string exactly; a value saved on
	 * another day, or under a different locale format, compares unequal.
	 */
	public boolean ischeckedToday() {
		if (chacked_date.compareTo(today_date) == 0) 
			return true;
		else
			return false;
	}


	/**
	 * Packs the player's id, score, continent and the six stored rank positions into a new score
	 * object, in the constructor's argument order.
	 */
	LDDMScore getRanks() {
		LDDMScore scoreboard = new LDDMScore(player_id, current_score,
										player_continent,
										rank_nam,
										rank_sam,
										rank_eu,
										rank_afr,
										rank_as,
										rank_aoc);
		return scoreboard;
	}
	
	/**
	 * Copies the six positions back from a score object; they stay in memory until savePreferences
	 * writes them under the RANK_ keys.
	 */
	void setRanks(LDDMScore scoreboard) {
		rank_nam = scoreboard.getNamPos();
		rank_sam = scoreboard.getSamPos();
		rank_eu = scoreboard.getEuPos();
		rank_afr = scoreboard.getAfrPos();
		rank_as = scoreboard.getAsPos();
		rank_aoc = scoreboard.getAocPos();
	}
	
	public ClassParameters getCP() {
		return cp;
	}
	
    /**
     * Only stores the limits; the generator cg is rebuilt from them the next time loadPreferences
     * or savePreferences runs.
     */
    public void setMinMax(Integer min, Integer max, Integer min_mult, Integer max_mult) 
    {
    	min_calc = min;
    	max_calc = max;
    	min_calc_mult = min_mult;
    	max_calc_mult = max_mult;
    }
    
    public void setKlasa(Integer kl) {
    	klasa = kl;
    }

    public void setPoziom(Integer po) {
    	poziom = po;
    }
    
    public void setLP(Integer lp_) {
    	lp = lp_;
    }

    public void setTypDzialan(Integer td_) {
    	typ_dzialan = td_;
    }

    public void setConfigType(Integer tc_) {
    	type_of_config = tc_;
    }
    
    Integer getKlasa() { return klasa; }
    Integer getPoziom() { return poziom; }
    Integer getMin() { return min_calc; }
    Integer getMax() { return max_calc; }
    Integer getTypDzialan() { return typ_dzialan; }
    Integer getMinMult() { return min_calc_mult; }
    Integer getMaxMult() { return max_calc_mult; }
    Integer getLP() { return lp; }
    Integer getConfigType() { return type_of_config; }
    
    /**
     * Copies exactly the first ten values of each array into the existing fields, so each argument
     * needs at least ten elements, and arrays handed out by get_training_config keep seeing the
     * new values.
     */
    void set_training_config(Integer[] c, Integer []o, Integer[] f, Integer t) {
    	int i;
    	
    	for(i = 0; i < 10; i++) tc_calc[i] = c[i];
    	for(i = 0; i < 10; i++) to_calc[i] = o[i];
    	for(i = 0; i < 10; i++) tf_calc[i] = f[i];
    	tw_calc = t;
    }
    
    /**
     * 0 selects the calculation targets, 1 the comparison targets, and any other value the
     * find-element targets. The live field array is returned, so writes through it change the
     * stored configuration.
     */
    Integer [] get_training_config(Integer type) {
    	if (type == 0) return tc_calc;
    	if (type == 1) return to_calc;
    	return tf_calc;
    }

    Integer get_word_training_config() {
    	return tw_calc;
    }
    
    // baza danych
    MTDBHelper helper;
	MTDBHelper getDBHelper() { return helper; }
    
    /**
     * Any configuration change, such as a rotation, puts the screen back in landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Disable auto-rotate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }
    
 	Button sdtButton;
 	Button menuButton;
 	Button drButton;
 	
    /**
     * Order matters: the layout must be set before the button lookup, the fonts and players
     * created before they are used, and the preferences loaded before loadItems reads the target
     * and done arrays.
     */
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        myActivity = this;
        h = this;
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);

       	setContentView(R.layout.main_window);
       	
       	// cp is built from the app resources; getCP hands out this instance.
       	cp = new ClassParameters(myActivity.getResources());
       	
       	sdtButton = (Button) findViewById(R.id.sdtButton);
       	
       	// The three fonts are loaded from the app's assets folder by file name; a missing file
       	// fails here.
       	font1 = Typeface.createFromAsset(getAssets(), "fonts/"+ "Dadhand.ttf");
       	font2 = Typeface.createFromAsset(getAssets(), "fonts/"+ "Exotic350BdEU Normal.ttf");
       	font3 = Typeface.createFromAsset(getAssets(), "fonts/"+ "Geometric212EU Normal.ttf");
       	
    	mp = MediaPlayer.create(this, R.raw.click);
    	mp.setVolume(0.9f, 0.9f);

    	mpok = MediaPlayer. create(this, R.raw.ok);
    	mpok.setVolume(2, 2);
       	
       	
    	sdtButton.setTypeface(font2);

		// Ustawienie Aktywności na Media
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        
            
        // ładowanie preferences
        loadPreferences();
        
        /* Zadania */
        loadItems();
        
        
        ListView lv = getListView();
        lv.setItemsCanFocus(false);
		getListView().setDividerHeight(0);
		getListView().setCacheColorHint(0);
        
        // otwórz DB
		helper = new MTDBHelper(myActivity);
		helper.open();
		
		
		// Runs a second time after the database is opened; it reloads the same stored values and
		// rebuilds the generator.
		loadPreferences();
		lista_dzialan = getResources().getStringArray(R.array.typy_dzialan);		    	

	    // Builds the generator from the current limits; at this point h is this instance, so the
	    // getters return the values just loaded.
	    CalculationConfiguration cc = new CalculationConfiguration();
	    
        // inicjalizacja generatora działań
	    
	    cc.max_calc = h.getMax();
	    cc.min_calc = h.getMin();
	    cc.max_calc_mult = h.getMaxMult();
	    cc.min_calc_mult = h.getMinMult();
        
        cg = new CalculationGenerator(cc);
        
        // The daily button follows the same path as picking the first unfinished entry.
        sdtButton.setOnClickListener(new View.OnClickListener() {

	    	@Override
			public void onClick(View v ) {
                start_daily_training ();
			}
        });
        
     
    }
    
    /**
     * Saves before releasing resources so the current done counts reach storage; the database is
     * closed and both players released afterwards.
     */
    public void onDestroy() {
        super.onDestroy();
		savePreferences();
		helper.close();
		mp.release();
		mpok.release();

    }
    
    public void onStart() {
    	super.onStart();

    	// first_run defaults to 1 on a fresh install; it is set to 2 before the intro starts, and
    	// savePreferences writes it back so later launches skip the intro.
    	if (first_show == 1) {
    		if (first_run != 2) {
    			first_run = 2;
    			
    			Intent myIntent  = new Intent(myActivity, IntroActivity.class);
    			myActivity.startActivity(myIntent);
    		}
    		first_show = 0;
		}

    }
   
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.main_menu, menu);

        setMenuBackground();
        
        return true;
        
    }

    /**
     * Installs an inflater factory that catches the platform's internal icon menu item view by
     * class name and restyles it with the app's background, colour, font and size.
     */
    protected void setMenuBackground(){
        getLayoutInflater().setFactory( new LayoutInflater.Factory() {
               
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    // Any other view name returns null, which lets the inflater create it in the
                    // default way.
                    if ( name.equalsIgnoreCase( "com.android.internal.view.menu.IconMenuItemView" ) ) {
                        try {
                            LayoutInflater li = getLayoutInflater();
                            final View view = li.createView( name, null, attrs );
                            

                            // Styling is posted to run later, after the inflater has finished with
                            // the view it just created.
                            new Handler().post(new Runnable() {                            	

                                public void run() {
                                	view.setBackgroundResource(R.drawable.nd_down_button_2);
                                	((TextView)view).setTextColor(view.getResources().getColor(R.color.zadanie));
                                	((TextView)view).setTypeface(font2);
                                	((TextView)view).setTextSize(22);

                                }          
                            });
                            // If creating the view throws either caught exception, execution falls
                            // through to the null return and default inflation takes over.
                            return view;
                        } catch ( InflateException e ) {
                        } 
                        catch ( ClassNotFoundException e ) {
                        }
                    }    
                    return null;
                }
            });
    }
    
    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        super.onOptionsItemSelected(item);

        // Options opens the settings menu, score opens the score screen, and latest_work opens
        // today's history; any other id does nothing here.
        switch (item.getItemId()) {
             case R.id.options:
            	 start_menu();                 
                 break;
             case R.id.score:
             	Intent myIntent  = new Intent(myActivity, ScoreActivity.class);
        		myActivity.startActivity(myIntent);
                 break;
             case R.id.latest_work:
            	 start_daily_record();
                 break;
        }
        return false;
    }

    /**
     * Back asks for confirmation; Yes finishes the activity through h, and No only closes the
     * dialog.
     */
    public void onBackPressed() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(R.string.main_are_you_sure)
    	       .setCancelable(false)
    	       .setTitle(R.string.app_name)
    	       .setPositiveButton(R.string.main_yes, new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	        	   h.finish();
    	           }
    	       })
    	       .setNegativeButton(R.string.main_no, new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	        	   dialog.cancel();
    	           }
    	       });
    	        AlertDialog alert = builder.create();
    	        alert.show();
    }
    
    
    /**
     * Fills entries in a fixed order: calculation types, then comparison types, then find-element
     * types, then the text entry. Each nonzero target becomes one entry with type j+1, and its
     * done count comes from the array in the same slot.
     */
    public void loadItems()
    {
    	
       	// Forty slots cover the most that can be produced: three groups of ten plus one text
       	// entry, 31 in all.
       	TaskObject[]s = new TaskObject[40];
        int i = 0, j;
        
       	// With the load defaults (calculation 7,7,5; comparison 7,7,5; find 5,5; text 5) this
       	// yields 3+3+2+1 = 9 entries, the calculation ones having types 1, 2 and 3.
       	for (j = 0; j < 10; j++) {
       		if (tc_calc[j] != 0) {
       			s[i] = new TaskObject();
       			s[i].name = h.getString(R.string.menu_n_calclulations);
           		s[i].advices = tc_calc[j];
           		s[i].clears = dtc_calc[j];
           		s[i].type = j+1;  
           		i++;
       		}
       	}
       	
       	for (j = 0; j < 10; j++) {
       		if (to_calc[j] != 0) {
       			s[i] = new TaskObject();
       			s[i].name = h.getString(R.string.menu_n_compare);
           		s[i].advices = to_calc[j];
           		s[i].clears = dto_calc[j];
           		s[i].type = j+1;  
           		i++;
       		}
       	}
       	
       	for (j = 0; j < 10; j++) {
       		if (tf_calc[j] != 0) {
       			s[i] = new TaskObject();
       			s[i].name = h.getString(R.string.menu_n_find_element);
           		s[i].advices = tf_calc[j];
           		s[i].clears = dtf_calc[j];
           		s[i].type = j+1;  
           		i++;
       		}
       	}

       	if (tw_calc != 0) {
      			s[i] = new TaskObject();
      			s[i].name = h.getString(R.string.menu_n_text_tasks);
          		s[i].advices = tw_calc;
          		s[i].clears = dtw_calc;
          		// The text entry is given type 3; getView replaces its icon, and savePreferences
          		// stores its done count separately, so this type is not used to index an array.
          		s[i].type = 3;  
          		i++;
      	}
       	
       	// Copies the filled prefix into an array of the exact size, so the adapter's count and
       	// every loop bounded by sf_len match the entries.
       	sf_len = i;
       	sf = new TaskObject[sf_len];  
        
        for (j = 0; j < (sf_len); j++) {
        	sf[j] = s[j];
        }
        
        EfficientAdapter ea = new EfficientAdapter(this, sf);
        setListAdapter(ea);
    }
    
    /**
     * Rebinds a new adapter over the same array so changed done counts are shown again.
     */
    public void refreshList()
    {
       	EfficientAdapter ea = new EfficientAdapter(this, sf);
        setListAdapter(ea);
    }
    
    protected void onListItemClick(ListView l, View v, int position, long id) {
        startSelectedTraining(position);
     }

    /**
     * The remaining count is target minus done; for example, target 7 with 3 done gives lp = 4,
     * and type 2 gives td = 1.
     */
    void startSelectedTraining(final int position)
    {
    	int lp, td; 

    	// With no entries there is nothing to index, so the call does nothing.
    	if (sf_len > 0) {
    		// Copied into a final local so the dialog listener can use it after this call returns.
    		final int localpos = position;
    		
    		ct = sf[position];

        	lp = ct.advices - ct.clears;
			td = ct.type - 1;
							
			// A finished or overdone entry is not launched directly; the user must choose to reset
			// it first.
			if (lp <= 0) {
				new AlertDialog.Builder(myActivity)
	 			.setTitle(R.string.app_name)
				.setMessage(R.string.czy_new_task)
				.setPositiveButton(R.string.restart_task, new DialogInterface.OnClickListener() {
	 		 		public void onClick(DialogInterface dialog, int whichButton) {
	 		 			// Resetting done to 0 and calling again makes the remaining count equal
	 		 			// the target, so an entry with a positive target is then launched.
	 		 			sf[localpos].clears = 0;
	 		 			startSelectedTraining(localpos);
	 		 		}
			 	})
				.setNegativeButton(R.string.old_training, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
	    	    	}
					 })
				.show();
			}
			else {
				// The remaining count and zero-based type are stored on the shared instance before
				// the launch.
				h.setLP(lp);
    			h.setTypDzialan(td);

    			String typ_cwiczenia = ct.name;
    			String calc = h.getString(R.string.menu_n_calclulations);
    			String find = h.getString(R.string.menu_n_find_element);
    			String comp = h.getString(R.string.menu_n_compare);
    			String text = h.getString(R.string.menu_n_text_tasks);
    			
    			// The exercise activity is chosen by comparing the entry's name with the four
    			// localized labels that loadItems assigned, so each entry matches exactly one of
    			// them.
    			if (typ_cwiczenia.compareTo(calc) == 0) 
    			{
			    	Intent myIntent  = new Intent(myActivity, MiniMath.class);
		    		myActivity.startActivity(myIntent);
    			}
			    
			    if (typ_cwiczenia.compareTo(find) == 0) 
    			{
			    	Intent myIntent  = new Intent(myActivity, FindElementActivity.class);
		    		myActivity.startActivity(myIntent);        			
    			}
			    
			    if (typ_cwiczenia.compareTo(comp) == 0) 
    			{
			    	Intent myIntent  = new Intent(myActivity, CompareTestActivity.class);
		    		myActivity.startActivity(myIntent);        			
    			}
			    
			    if (typ_cwiczenia.compareTo(text) == 0) 
    			{
			    	Intent myIntent  = new Intent(myActivity, TextTestActivity.class);
		    		myActivity.startActivity(myIntent);        			
    			}
			}
        	
			
		}
    	
    }
    
    
    /**
     * Sets every entry's done count back to zero; the stored arrays change only at the next
     * savePreferences.
     */
    void zero_done()
    {
    	int i;
    	
    	for(i = 0; i < sf_len; i++) {
    		sf[i].clears = 0;
    	}
    }
    
    /**
     * Starts the first entry, in list order, whose target is still above its done count.
     */
    void start_daily_training() 
    {
    	int i;
    	
    	if (sf_len != 0) {
    		
    		// For example, if entries 0 and 1 are complete and entry 2 has target 5 with 2 done,
    		// the loop stops with i = 2.
    		for (i = 0; i < sf_len; i++) {
    			if (sf[i].advices > sf[i].clears) {
    				break;
    			}
    		}
    		// If the loop ran to the end, every entry is finished, so the user is offered a full
    		// reset.
    		if (i == sf_len) {
    			new AlertDialog.Builder(myActivity)
 	 			.setTitle(R.string.app_name)
 				.setMessage(R.string.all_done_czy_start_new_training)
 				.setPositiveButton(R.string.new_training, new DialogInterface.OnClickListener() {
 	 		 		public void onClick(DialogInterface dialog, int whichButton) {
 	 		 			// The reset clears all done counts, records the day, redraws the list and
 	 		 			// then starts entry 0, which exists because sf_len is nonzero here.
 	 		 			zero_done();
 	 		 			lt_date = today_date;
 	 		 			refreshList();
 	 		 			startSelectedTraining(0);
 	 		 		}
 			 	})
 				.setNegativeButton(R.string.old_training, new DialogInterface.OnClickListener() {
 					public void onClick(DialogInterface dialog, int whichButton) {
 	    	    	}
 			     })
 				.show();
    			
    		}
    		else {
    			startSelectedTraining(i);
    		}
    	}
    	else {
    		// With no entries configured, Yes opens the settings menu.
    		new AlertDialog.Builder(myActivity)
	 		.setTitle(R.string.app_name)
			.setMessage(R.string.no_task_config)
			.setPositiveButton(R.string.main_yes, new DialogInterface.OnClickListener() {
	 		 		public void onClick(DialogInterface dialog, int whichButton) {
				    	start_menu();        			
	 		 		}
			 	})
			.setNegativeButton(R.string.main_no, new DialogInterface.OnClickListener() {
	 		 		public void onClick(DialogInterface dialog, int whichButton) {
    	    	}
    	})
    	.show();
    	}
    }
    
    void start_menu() {
    	
    	Intent myIntent  = new Intent(myActivity, MainMenuActivity.class);
 		myActivity.startActivity(myIntent);	

    	
    }
    
    void start_daily_record() {
    	
    	// Switches the history mode to today's records before opening the history screen.
    	h.history_type = TODAY;
    	
    	Intent myIntent  = new Intent(myActivity, HistoriaActivity.class);
 		myActivity.startActivity(myIntent);	
    }

    
    /**
     * Saves before finishing; onDestroy will then save once more.
     */
    void exitApplication() {
    	savePreferences();
   		finish();		
    }
    
    CalculationDescription cd = null;
    /**
     * Starts as ALL and is changed to TODAY by start_daily_record.
     */
    Integer history_type = ALL;

  
    
    /**
     * Reads every stored value, falling back to the given defaults when a key is missing, then
     * computes today's date string and rebuilds the generator from the loaded limits.
     */
    void loadPreferences() {
    	SharedPreferences myPrefs = getSharedPreferences(USER_PREFERENCES, MODE_PRIVATE);
		typ_dzialan = myPrefs.getInt(PREF_TRYB , 0);
		klasa = myPrefs.getInt(PREF_KLASA , 0);
		lp = myPrefs.getInt(PREF_LP , 5);
		min_calc = myPrefs.getInt(PREF_MIN , 2);
		max_calc = myPrefs.getInt(PREF_MAX , 5);
		min_calc_mult = myPrefs.getInt(PREF_MIN_MULT , 1);
		max_calc_mult = myPrefs.getInt(PREF_MAX_MULT, 3);
		type_of_config = myPrefs.getInt(TYPE_OF_CONFIG, 0);
		tc_calc[0] = myPrefs.getInt(TC_CALC_1, 7);
		tc_calc[1] = myPrefs.getInt(TC_CALC_2, 7);
		tc_calc[2] = myPrefs.getInt(TC_CALC_3, 5);
		tc_calc[3] = myPrefs.getInt(TC_CALC_4, 0);
		tc_calc[4] = myPrefs.getInt(TC_CALC_5, 0);
		tc_calc[5] = myPrefs.getInt(TC_CALC_6, 0);
		tc_calc[6] = myPrefs.getInt(TC_CALC_7, 0);
		tc_calc[7] = myPrefs.getInt(TC_CALC_8, 0);
		tc_calc[8] = myPrefs.getInt(TC_CALC_9, 0);
		tc_calc[9] = myPrefs.getInt(TC_CALC_10, 0);
		
		to_calc[0] = myPrefs.getInt(TO_CALC_1, 7);
		to_calc[1] = myPrefs.getInt(TO_CALC_2, 7);
		to_calc[2] = myPrefs.getInt(TO_CALC_3, 5);
		to_calc[3] = myPrefs.getInt(TO_CALC_4, 0);
		to_calc[4] = myPrefs.getInt(TO_CALC_5, 0);
		to_calc[5] = myPrefs.getInt(TO_CALC_6, 0);
		to_calc[6] = myPrefs.getInt(TO_CALC_7, 0);
		to_calc[7] = myPrefs.getInt(TO_CALC_8, 0);
		to_calc[8] = myPrefs.getInt(TO_CALC_9, 0);
		to_calc[9] = myPrefs.getInt(TO_CALC_10, 0);

		tf_calc[0] = myPrefs.getInt(TF_CALC_1, 5);
		tf_calc[1] = myPrefs.getInt(TF_CALC_2, 5);
		tf_calc[2] = myPrefs.getInt(TF_CALC_3, 0);
		tf_calc[3] = myPrefs.getInt(TF_CALC_4, 0);
		tf_calc[4] = myPrefs.getInt(TF_CALC_5, 0);
		tf_calc[5] = myPrefs.getInt(TF_CALC_6, 0);
		tf_calc[6] = myPrefs.getInt(TF_CALC_7, 0);
		tf_calc[7] = myPrefs.getInt(TF_CALC_8, 0);
		tf_calc[8] = myPrefs.getInt(TF_CALC_9, 0);
		tf_calc[9] = myPrefs.getInt(TF_CALC_10, 0);

		tw_calc = myPrefs.getInt(TW_CALC_1, 5);

		dtc_calc[0] = myPrefs.getInt(DTC_CALC_1, 0);
		dtc_calc[1] = myPrefs.getInt(DTC_CALC_2, 0);
		dtc_calc[2] = myPrefs.getInt(DTC_CALC_3, 0);
		dtc_calc[3] = myPrefs.getInt(DTC_CALC_4, 0);
		dtc_calc[4] = myPrefs.getInt(DTC_CALC_5, 0);
		dtc_calc[5] = myPrefs.getInt(DTC_CALC_6, 0);
		dtc_calc[6] = myPrefs.getInt(DTC_CALC_7, 0);
		dtc_calc[7] = myPrefs.getInt(DTC_CALC_8, 0);
		dtc_calc[8] = myPrefs.getInt(DTC_CALC_9, 0);
		dtc_calc[9] = myPrefs.getInt(DTC_CALC_10, 0);

		dto_calc[0] = myPrefs.getInt(DTO_CALC_1, 0);
		dto_calc[1] = myPrefs.getInt(DTO_CALC_2, 0);
		dto_calc[2] = myPrefs.getInt(DTO_CALC_3, 0);
		dto_calc[3] = myPrefs.getInt(DTO_CALC_4, 0);
		dto_calc[4] = myPrefs.getInt(DTO_CALC_5, 0);
		dto_calc[5] = myPrefs.getInt(DTO_CALC_6, 0);
		dto_calc[6] = myPrefs.getInt(DTO_CALC_7, 0);
		dto_calc[7] = myPrefs.getInt(DTO_CALC_8, 0);
		dto_calc[8] = myPrefs.getInt(DTO_CALC_9, 0);
		dto_calc[9] = myPrefs.getInt(DTO_CALC_10, 0);

		dtf_calc[0] = myPrefs.getInt(DTF_CALC_1, 0);
		dtf_calc[1] = myPrefs.getInt(DTF_CALC_2, 0);
		dtf_calc[2] = myPrefs.getInt(DTF_CALC_3, 0);
		dtf_calc[3] = myPrefs.getInt(DTF_CALC_4, 0);
		dtf_calc[4] = myPrefs.getInt(DTF_CALC_5, 0);
		dtf_calc[5] = myPrefs.getInt(DTF_CALC_6, 0);
		dtf_calc[6] = myPrefs.getInt(DTF_CALC_7, 0);
		dtf_calc[7] = myPrefs.getInt(DTF_CALC_8, 0);
		dtf_calc[8] = myPrefs.getInt(DTF_CALC_9, 0);
		dtf_calc[9] = myPrefs.getInt(DTF_CALC_10, 0);

		dtw_calc = myPrefs.getInt(DTW_CALC_1, 0);

		lt_date = myPrefs.getString(LT_DATE, "");
		first_run = myPrefs.getInt(FIRST_RUN , 1);
		
		Date myDate = new Date();
		// Medium date format in the device locale, so the string can look different on another
		// locale.
		today_date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(myDate);
		
		show_solved_task = myPrefs.getInt(SHOW_SOLVED_TASK , 0);
		vibrate = myPrefs.getInt(VIBRATE , 1);
		sound = myPrefs.getInt(SOUND , 0);
		current_score = myPrefs.getInt(PLAYER_SCORE , 0);
		player_id = myPrefs.getString(PLAYER_ID, "");
		player_continent = myPrefs.getInt(PLAYER_CONTINENT , 1);
		share_score = myPrefs.getInt(SHARE_SCORE , 1);
		
		chacked_date = myPrefs.getString(CHACKED_DATE, "");
		
		rank_nam = myPrefs.getInt(RANK_NAM , 0);
		rank_sam = myPrefs.getInt(RANK_SAM , 0);
		rank_eu = myPrefs.getInt(RANK_EU , 0);
		rank_afr = myPrefs.getInt(RANK_AFR , 0);
		rank_as = myPrefs.getInt(RANK_AS , 0);
		rank_aoc = myPrefs.getInt(RANK_AOC , 0);
		
		// A missing player id is generated from the current date and time plus two random numbers
		// from 0 to 9999 joined with dashes. It is held in memory and written only by
		// savePreferences.
		if (player_id.compareTo("") == 0) {
			Random gen = new Random();
			player_id = DateFormat.getDateInstance(DateFormat.MEDIUM).format(myDate) + 
			"-"+ DateFormat.getTimeInstance(DateFormat.MEDIUM).format(myDate)+
			"-"+ Integer.valueOf(gen.nextInt(10000)).toString()+
			"-"+ Integer.valueOf(gen.nextInt(10000)).toString();
		}
		

	    // The generator is rebuilt here so it uses the limits just loaded.
	    CalculationConfiguration cc = new CalculationConfiguration();  
	    cc.max_calc = max_calc;
	    cc.min_calc = min_calc;
	    cc.max_calc_mult = max_calc_mult;
	    cc.min_calc_mult = min_calc_mult;
        
        cg = new CalculationGenerator(cc);
		

    }

    /**
     * Writes all settings, targets, done counts, player data and ranks in one editor, then
     * rebuilds the generator from the current limits.
     */
    void savePreferences() {
		SharedPreferences mySharedPreferences = getSharedPreferences(USER_PREFERENCES, MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();

		editor.putInt(PREF_TRYB, typ_dzialan);
		editor.putInt(PREF_KLASA, klasa);
		editor.putInt(PREF_LP, lp);
		editor.putInt(PREF_MIN, min_calc);
		editor.putInt(PREF_MAX, max_calc);
		editor.putInt(PREF_MIN_MULT, min_calc_mult);
		editor.putInt(PREF_MAX_MULT, max_calc_mult);
		editor.putInt(TYPE_OF_CONFIG, type_of_config);
		editor.putInt(TC_CALC_1, tc_calc[0]);
		editor.putInt(TC_CALC_2, tc_calc[1]);
		editor.putInt(TC_CALC_3, tc_calc[2]);
		editor.putInt(TC_CALC_4, tc_calc[3]);
		editor.putInt(TC_CALC_5, tc_calc[4]);
		editor.putInt(TC_CALC_6, tc_calc[5]);
		editor.putInt(TC_CALC_7, tc_calc[6]);
		editor.putInt(TC_CALC_8, tc_calc[7]);
		editor.putInt(TC_CALC_9, tc_calc[8]);
		editor.putInt(TC_CALC_10, tc_calc[9]);
		
		editor.putInt(TO_CALC_1, to_calc[0]);
		editor.putInt(TO_CALC_2, to_calc[1]);
		editor.putInt(TO_CALC_3, to_calc[2]);
		editor.putInt(TO_CALC_4, to_calc[3]);
		editor.putInt(TO_CALC_5, to_calc[4]);
		editor.putInt(TO_CALC_6, to_calc[5]);
		editor.putInt(TO_CALC_7, to_calc[6]);
		editor.putInt(TO_CALC_8, to_calc[7]);
		editor.putInt(TO_CALC_9, to_calc[8]);
		editor.putInt(TO_CALC_10, to_calc[9]);
		
		editor.putInt(TF_CALC_1, tf_calc[0]);
		editor.putInt(TF_CALC_2, tf_calc[1]);
		editor.putInt(TF_CALC_3, tf_calc[2]);
		editor.putInt(TF_CALC_4, tf_calc[3]);
		editor.putInt(TF_CALC_5, tf_calc[4]);
		editor.putInt(TF_CALC_6, tf_calc[5]);
		editor.putInt(TF_CALC_7, tf_calc[6]);
		editor.putInt(TF_CALC_8, tf_calc[7]);
		editor.putInt(TF_CALC_9, tf_calc[8]);
		editor.putInt(TF_CALC_10, tf_calc[9]);
		
		editor.putInt(TW_CALC_1, tw_calc);

		String calc = h.getString(R.string.menu_n_calclulations);
		String find = h.getString(R.string.menu_n_find_element);
		String comp = h.getString(R.string.menu_n_compare);
		String text = h.getString(R.string.menu_n_text_tasks);
		TaskObject tto;

		// Before the done counts are written, each live entry's count is copied into its array,
		// picked by name and indexed by type-1. For example, a comparison entry of type 2 with 4
		// done sets dto_calc[1] = 4, which is stored under DTO_CALC_2. Slots with no entry keep
		// their loaded values.
		for (int i = 0; i < sf_len; i++) {
			tto = sf[i];
			String typ_cwiczenia = tto.name;
			
			if (typ_cwiczenia.compareTo(calc) == 0) {
				dtc_calc[tto.type - 1] = tto.clears;
			}
			if (typ_cwiczenia.compareTo(comp) == 0) {
				dto_calc[tto.type - 1] = tto.clears;
			}
			if (typ_cwiczenia.compareTo(find) == 0) {
				dtf_calc[tto.type - 1] = tto.clears;
			}
			// The text entry's done count goes to its single field rather than to an array.
			if (typ_cwiczenia.compareTo(text) == 0) {
				dtw_calc = tto.clears;
			}
		}

		editor.putInt(DTC_CALC_1, dtc_calc[0]);
		editor.putInt(DTC_CALC_2, dtc_calc[1]);
		editor.putInt(DTC_CALC_3, dtc_calc[2]);
		editor.putInt(DTC_CALC_4, dtc_calc[3]);
		editor.putInt(DTC_CALC_5, dtc_calc[4]);
		editor.putInt(DTC_CALC_6, dtc_calc[5]);
		editor.putInt(DTC_CALC_7, dtc_calc[6]);
		editor.putInt(DTC_CALC_8, dtc_calc[7]);
		editor.putInt(DTC_CALC_9, dtc_calc[8]);
		editor.putInt(DTC_CALC_10, dtc_calc[9]);
		
		editor.putInt(DTO_CALC_1, dto_calc[0]);
		editor.putInt(DTO_CALC_2, dto_calc[1]);
		editor.putInt(DTO_CALC_3, dto_calc[2]);
		editor.putInt(DTO_CALC_4, dto_calc[3]);
		editor.putInt(DTO_CALC_5, dto_calc[4]);
		editor.putInt(DTO_CALC_6, dto_calc[5]);
		editor.putInt(DTO_CALC_7, dto_calc[6]);
		editor.putInt(DTO_CALC_8, dto_calc[7]);
		editor.putInt(DTO_CALC_9, dto_calc[8]);
		editor.putInt(DTO_CALC_10, dto_calc[9]);
		
		editor.putInt(DTF_CALC_1, dtf_calc[0]);
		editor.putInt(DTF_CALC_2, dtf_calc[1]);
		editor.putInt(DTF_CALC_3, dtf_calc[2]);
		editor.putInt(DTF_CALC_4, dtf_calc[3]);
		editor.putInt(DTF_CALC_5, dtf_calc[4]);
		editor.putInt(DTF_CALC_6, dtf_calc[5]);
		editor.putInt(DTF_CALC_7, dtf_calc[6]);
		editor.putInt(DTF_CALC_8, dtf_calc[7]);
		editor.putInt(DTF_CALC_9, dtf_calc[8]);
		editor.putInt(DTF_CALC_10, dtf_calc[9]);
		
		editor.putInt(DTW_CALC_1, dtw_calc);

		editor.putString(LT_DATE, today_date);
		editor.putInt(FIRST_RUN, first_run);
		
		editor.putInt(SHOW_SOLVED_TASK, show_solved_task);
		editor.putInt(VIBRATE, vibrate);
		editor.putInt(SOUND, sound);
		editor.putInt(PLAYER_SCORE, current_score);
		editor.putString(PLAYER_ID, player_id);
		editor.putInt(PLAYER_CONTINENT, player_continent);
		editor.putInt(SHARE_SCORE, share_score);
		
		editor.putString(CHACKED_DATE, chacked_date);
	
		editor.putInt(RANK_NAM, rank_nam);
		editor.putInt(RANK_SAM, rank_sam);
		editor.putInt(RANK_EU, rank_eu);
		editor.putInt(RANK_AFR, rank_afr);
		editor.putInt(RANK_AS, rank_as);
		editor.putInt(RANK_AOC, rank_aoc);
		
		// commit writes synchronously on the calling thread.
		editor.commit();  

	    CalculationConfiguration cc = new CalculationConfiguration();  
	    cc.max_calc = max_calc;
	    cc.min_calc = min_calc;
	    cc.max_calc_mult = max_calc_mult;
	    cc.min_calc_mult = min_calc_mult;
        
        cg = new CalculationGenerator(cc);
		
    }
    
    
 
	void setPrefenrences() {
	}
    
	
	/**
	 * Gives a 30 ms vibration when vibrate is 1 and plays the click sound when sound is 1; the two
	 * settings work independently.
	 */
	void clicked(String a) {
        if(vibrate == 1) {
			Vibrator v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(30);
            
		}
		if(sound == 1) {
			// Rewinding first makes each call replay the sound from the start, even while an
			// earlier play is running.
			mp.seekTo(0);
			mp.start();
		}
	}

	/**
	 * The score rises by one on every call, whatever the sound and vibration settings are.
	 */
	void soundOK() {
		if (sound == 1) {
			mpok.seekTo(0);
	    	mpok.start();
	    }	
		if (vibrate == 1) {
			
		} 
		current_score = current_score + 1;
	}
	
	

    /**
     * Static nested adapter, so it holds no implicit reference to the activity; it reaches the
     * fonts through static fields and the label strings through h.
     */
    private static class EfficientAdapter extends BaseAdapter {
        /**
         * Despite the name, this holds the entry objects; the adapter reads the array it was given
         * and keeps no copy.
         */
        private TaskObject[]strings;
        Context context;

        private LayoutInflater mInflater;

        public EfficientAdapter(Context context_, TaskObject[] s) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
        	strings = s;
        	context = context_;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * The number of items in the list is determined by the number of tasks
         * in our array.
         *
         * @see android.widget.ListAdapter#getCount()
         */
        public int getCount() {
            return strings.length;
        }

        /**
         * Since the data comes from an array, just returning the index is
         * sufficent to get at the data. If we were using a more complex data
         * structure, we would return whatever object represents one row in the
         * list.
         *
         * @see android.widget.ListAdapter#getItem(int)
         */
        public Object getItem(int position) {
            // Returns the position itself; callers index the entry array rather than using this
            // value.
            return position;
        }

        /**
         * Use the array index as a unique id.
         *
         * @see android.widget.ListAdapter#getItemId(int)
         */
        public long getItemId(int position) {
            return position;
        }

         /**
         * Make a view to hold each row.
         *
         * @see android.widget.ListAdapter#getView(int, android.view.View,
         *      android.view.ViewGroup)
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            // A ViewHolder keeps references to children views to avoid unneccessary calls
            // to findViewById() on each row.
            ViewHolder holder;

            // When convertView is not null, we can reuse it directly, there is no need
            // to reinflate it. We only inflate a new View when the view supplied by ListView is null.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.lines_main_window, null);

                // Creates a ViewHolder and store references to the children views
                // we want to bind data to.
                holder = new ViewHolder();
                holder.text1 = (TextView) convertView.findViewById(R.id.text1);

                holder.text1.setTypeface(font1);
               	holder.text1.setTextColor(convertView.getResources().getColor(R.color.button_text));

                holder.text_a = (TextView) convertView.findViewById(R.id.text2);
                holder.text_c = (TextView) convertView.findViewById(R.id.text3);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);

                holder.text_a.setTypeface(font1);
               	holder.text_a.setTextColor(convertView.getResources().getColor(R.color.button_text));
                holder.text_c.setTypeface(font1);
               	holder.text_c.setTextColor(convertView.getResources().getColor(R.color.zadanie));

                convertView.setTag(holder);                	
                
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }

            TaskObject s = strings[position];

            Bitmap mIcon = null;
            // Types 1..10 choose an operation icon; any other type leaves the image empty. A new
            // bitmap is decoded on each bind.
            switch (s.type) {
    	    	case 1:
    	    		mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.plus_f);
    	    		break;
    	    	case 2:
    	    		mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.minus_f);
    	    		break;
    	    	case 3:
    	    		mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.plus_minus_f);
    	    		break;
    	    	case 4:
    	    		mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.razy_f);
    	    		break;
    	    	case 5:
    	    		mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.dziel_f);
    	    		break;
    	    	case 6:
    	    		mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.plus_plus_f);
    	    		break;
    	    	case 7:
    	    		mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.plus_razy_f);
    	    		break;
    	    	case 8:
    	    		mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.minus_minus_f);
    	    		break;
    	    	case 9:
    	    		mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.big_plus_plus_f);
    	    		break;
    	    	case 10:
    	    		mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.big_minus_minus_f);
    	    		break;
    	    }
            
    		String main_text = s.name;
    		// The text entry shares type 3 with a calculation type, so its icon is replaced by
    		// matching its localized name.
    		if (main_text.compareTo(h.getString(R.string.menu_n_text_tasks)) == 0) {
        		mIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.text_f);    			
    		}
    		
    		Integer advices = s.advices;
    		Integer clears = s.clears;
    			
    		
    		String advice_text;
    		String clears_text;
    		
    		// A count of zero or less is shown as blank rather than as a number.
    		if (s.advices > 0) {
    			advice_text = advices.toString(); 
    		}
    		else {
    			advice_text = ""; 
    		}
    		if (s.clears > 0) {
    			clears_text = clears.toString(); 
    		}
    		else {
    			clears_text = ""; 
    		}
    		
            // Bind the data efficiently with the holder.
            holder.icon.setImageBitmap(mIcon);
            holder.text1.setText(main_text);
            holder.text_a.setText(advice_text);
            holder.text_c.setText(clears_text);
      
            return convertView;
        }

        /**
         * Caches the row's child views, stored in the row's tag, so a recycled row is filled
         * without new lookups.
         */
        static class ViewHolder {
            TextView text1;
            TextView text_a;
            TextView text_c;
            ImageView icon;
        }
    }


	
}
