/*
 * Shows the player's score and per-continent ranks. onCreate picks a layout from the share-score
 * setting; when sharing is off, a button turns it on and calls update_score. update_score either
 * shows ranks cached on the main activity or starts a thread that submits the score through
 * AmazonScoreRegistry. That thread stores the result in scoreboard and connected, then posts
 * mUpdateResults to the UI thread, which fills the views through updateRanks.
 */
package com.quatatra.minimath2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quatatra.minimath2.asr.AmazonScoreRegistry;
import com.quatatra.minimath2.asr.LDDMScore;

public class ScoreActivity extends Activity
{
	LDDMScore scoreboard;
	Activity myActivity;
	MainMathActivity mainActivity;
	Button turnonButton;
	TextView scoreText;
	TextView scoreNAMText;
	TextView scoreSAMText;
	TextView scoreEUText;
	TextView scoreAFRText;
	TextView scoreASText;
	TextView scoreAOCText;
	
	TextView messageText;
	TextView message2Text;
	
	/**
	 * Written by the worker thread in update_score and read by mUpdateResults to choose between
	 * the success path and the error text.
	 */
	Boolean connected = true;
	
 	/**
 	 * Created while the activity is constructed, so posts to it run mUpdateResults on that thread,
 	 * where the views may be touched.
 	 */
 	final Handler mHandler = new Handler();
	final Runnable mUpdateResults = new Runnable()
	{
		public void run()
		{
			// Only a successful submit is recorded through setcheckedScore. On failure, scoreboard
			// holds the cached ranks from getRanks, which updateRanks still shows below the error
			// message.
			if (connected == true)
			{				
				mainActivity.setcheckedScore();
				updateRanks();				
			}
			else
			{
				messageText.setText("");
				message2Text.setText("could not connect to server."); 
				updateRanks();
			}
		}
    };
	
	/**
	 * Reads every value from scoreboard, so scoreboard must be set before this is called. Each
	 * region gets its name, a newline and '#' plus its position; Europe at position 12 shows
	 * "Europe", a newline, then "#12".
	 */
	void updateRanks()
	{
		messageText.setText("");
		String score = Integer.valueOf(scoreboard.getScore()).toString();
		scoreText.setText("Your score "+score);

		String nam = "North\nAmerica"+"\n#"+Integer.valueOf(scoreboard.getNamPos()).toString();
		scoreNAMText.setText(nam);
		
		String sam = "South\nAmerica"+"\n#"+Integer.valueOf(scoreboard.getSamPos()).toString();
		scoreSAMText.setText(sam);
		
		String eu = "Europe"+"\n#"+Integer.valueOf(scoreboard.getEuPos()).toString();
		scoreEUText.setText(eu);
		
		String afr = "Africa"+"\n#"+Integer.valueOf(scoreboard.getAfrPos()).toString();
		scoreAFRText.setText(afr);
		
		String as = "Asia"+"\n#"+Integer.valueOf(scoreboard.getAsPos()).toString();
		scoreASText.setText(as);
		
		String aoc = "Australia and\nOceania"+"\n#"+Integer.valueOf(scoreboard.getAocPos()).toString();
		scoreAOCText.setText(aoc);
		
	}
	
	public void onConfigurationChanged(Configuration newConfig) 
 	{
 		// ignore orientation/keyboard change
 	    super.onConfigurationChanged(newConfig);
 	    // Re-requests landscape after every configuration change this activity receives.
 	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
 	   }
	
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);

        myActivity = this;
        mainActivity = MainMathActivity.h;
        
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
   	    getWindow().setFlags(
  			WindowManager.LayoutParams.FLAG_FULLSCREEN,
  			WindowManager.LayoutParams.FLAG_FULLSCREEN);
   	  
   	// With sharing on, the plain score layout is used; otherwise score_ns adds the share button,
   	// which is only looked up in that branch.
   	if (mainActivity.getShareScore() == 1) 
    	setContentView(R.layout.score);
    else
    {
    	setContentView(R.layout.score_ns);
    	turnonButton = (Button)findViewById(R.id.share);
    	turnonButton.setTypeface(MainMathActivity.font2);
    	turnonButton.setOnClickListener(new View.OnClickListener()
    	{
             public void onClick(View v)
             {
            	 // Hides the button, sets sharing on and fetches ranks right away, without
            	 // recreating the activity.
            	 turnonButton.setVisibility(View.GONE);
                 mainActivity.setShareScore(1);
                 update_score();
             }
         });
    } 
    

    scoreText = (TextView)findViewById(R.id.scoreView);
    messageText = (TextView)findViewById(R.id.messageView);
    message2Text = (TextView)findViewById(R.id.message2View);
    scoreNAMText = (TextView)findViewById(R.id.scoreNAM);
    scoreSAMText = (TextView)findViewById(R.id.scoreSAM);
    scoreEUText = (TextView)findViewById(R.id.scoreEU);
    scoreAFRText = (TextView)findViewById(R.id.scoreAFR);
    scoreASText = (TextView)findViewById(R.id.scoreAS);
    scoreAOCText = (TextView)findViewById(R.id.scoreAOC);
    
    scoreText.setTypeface(MainMathActivity.font2);
    scoreNAMText.setTypeface(MainMathActivity.font2);
    scoreSAMText.setTypeface(MainMathActivity.font2);
    scoreEUText.setTypeface(MainMathActivity.font2);
    scoreAFRText.setTypeface(MainMathActivity.font2);
    scoreASText.setTypeface(MainMathActivity.font2);
    scoreAOCText.setTypeface(MainMathActivity.font2);
    
    // Shows the locally held score at once, before any ranks are known.
    String st = "Your score "+mainActivity.getCurrentScore().toString();
    scoreText.setText(st);

    if (mainActivity.getShareScore() == 1)
    	update_score();
    else
    {
    	messageText.setText("");
    	message2Text.setText("to see your ranking, please turn on score sharing");
    }
  
    }

    void update_score()
    {
    	message2Text.setText("");
   	 // When ischeckedToday() returns true, no request is made and the cached ranks are shown
   	 // synchronously.
   	 if (!mainActivity.ischeckedToday())
   	 {
   		 Thread t = new Thread()
		    {
			    public void run()
			    {
			    	try
					{
			    		AmazonScoreRegistry asr = new AmazonScoreRegistry();
			    		// The network call runs off the UI thread. The result is also handed to
			    		// setRanks, so a later visit can reuse it through getRanks.
			    		scoreboard = asr.addPlayerScore(mainActivity.getPlayerId(), mainActivity.getCurrentScore(),mainActivity.getPlayerContinent());
			    		mainActivity.setRanks(scoreboard);
			    		connected = true;
			    	}
				    catch(RuntimeException e)
				    {
				    	// Only RuntimeException is caught; the cached ranks stand in for the
				    	// failed result.
				    	scoreboard = mainActivity.getRanks();
				    	connected = false;			    	
				    }
			    	// Posted in both outcomes, so the views are always refreshed on the handler's
			    	// thread.
			    	mHandler.post(mUpdateResults);
			    }
		    };
		    t.start();
   	 }
   	 else
   	 {
   		scoreboard = mainActivity.getRanks();
   		updateRanks();
   	 }
    	
    }
    
    
}
