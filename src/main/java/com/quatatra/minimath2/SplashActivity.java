package com.quatatra.minimath2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

public class SplashActivity extends Activity
{
    private Thread mSplashThread;
	SplashActivity sPlashScreen;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.splash);
		sPlashScreen = this;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
	    // The thread to wait for splash screen events
	    mSplashThread =  new Thread()
	    {
	        @Override
	        public void run()
	        {
	            try
	            {
	                // The thread waits on its own monitor for up to 3000 ms. onTouchEvent locks
	                // the same object, so a touch ends the wait early.
	                synchronized(this)
	                {
	                    // Wait given period of time or exit on touch
	                    wait(3000);
	                }
	            }
	            catch(InterruptedException ex){                    
	                // onStop interrupts the wait when the splash is left: nothing starts, and
	                // onStart waits again on return.
	                return;
	            }

	            // Reached on timeout or on touch. The splash closes and MainMathActivity starts.
	            finish();
	            
	        	// Run next activity
				Intent intent = new Intent();
				intent.setClass(sPlashScreen, MainMathActivity.class);
				startActivity(intent);
				
	            // Interrupt this thread
	            interrupt();

	        }
	    };

	    mSplashThread.start();
		
	}

	@Override
	public void onStop()
	{
		super.onStop();
		mSplashThread.interrupt();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent evt)
	{
	    // Only a press wakes the thread. All touch events are consumed.
	    if(evt.getAction() == MotionEvent.ACTION_DOWN)
	    {
	        synchronized(mSplashThread){
	            mSplashThread.notifyAll();
	        }
	    }
	    return true;
	}
}
