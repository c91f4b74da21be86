package com.quatatra.minimath2;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/*******************************************************************************
* EFFICIENT ADAPTER
*******************************************************************************
* A list-view that gets its strings from an EfficientAdapter
******************************************************************************/
  
 public class MainMenuActivity extends ListActivity
 {

	/**
	 * This is the number of menu rows. It sizes the icon and label arrays and getCount, and must
	 * match the cases handled in onListItemClick.
	 */
	public static final int NUM_POS = 6;

	Activity myActivity;
    /**
     * These public static handles are set in onCreate. h is copied from MainMathActivity.h, which
     * must already be set when this menu starts.
     */
    public static MainMenuActivity hm;
    public static MainMathActivity h;
    
    /**
     * This pins the screen to landscape again after each configuration change that the activity
     * handles itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    
     @Override
     public void onCreate(Bundle savedInstanceState)
     {
         super.onCreate( savedInstanceState );
         myActivity = this;
         
    	 h = MainMathActivity.h;
    	 hm = this;
         
        // This must come before the first getListView call, because ListActivity sets its content
        // view there and a window feature cannot be requested after that.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
 	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
 	   
        // Przygotowanie divider-a
        getListView().setBackgroundResource(R.drawable.nd_jasne_drewno);
        // A wood drawable serves as the divider between rows, two pixels high.
        Drawable drawable = getResources().getDrawable(R.drawable.nd_drewno_back_1);
        getListView().setDivider(drawable);
        
        getListView().setDividerHeight(2);
        // It is a good practice to set a cached color hint if you are always drawing
        //a fixed background.
        getListView().setCacheColorHint(0);

        // It is important to note where you hold the strong reference to your Adapter.
        EfficientAdapter ea = new EfficientAdapter(this);
        
        setListAdapter(ea);
        
     }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    
    
  /************************************************************************************************
   * EFFICIENT ADAPTER
   ***********************************************************************************************/
   private static class EfficientAdapter extends BaseAdapter {
      private LayoutInflater mInflater;

      private Bitmap[] mIcons = new Bitmap[NUM_POS];
      private String[] strings = new String[NUM_POS];
      
      public EfficientAdapter(Context context)
      {

           // Cache the LayoutInflate to avoid asking for a new one each time.
           mInflater = LayoutInflater.from(context);

           // Icons bound to the rows.
           mIcons[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.pusty);
           // Every index up to NUM_POS - 1 must be filled, because getView binds mIcons[position]
           // without a check. At present all rows use the same image.
           mIcons[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.pusty);
           mIcons[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.pusty);
           mIcons[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.pusty);
           mIcons[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.pusty);
           mIcons[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.pusty);

           // Bind the rows array to a custom strings
           strings [0] = context.getString(R.string.menu_dayly_task_definition);
           // The label order defines the menu, and each index must match the case in
           // onListItemClick: 0 daily task, 1 config, 2 history, 3 trainings, 4 help, 5 about.
           strings [1] = context.getString(R.string.menu_config);
           strings [2] = context.getString(R.string.menu_full_history);
           strings [3] = context.getString(R.string.menu_n_trainings);
           strings [4] = context.getString(R.string.menu_help);
           strings [5] = context.getString(R.string.menu_about);
      }
      
      
      /**
       * The number of items in the list is determined by the number of strings
       * in our array.
       * 
       * @see android.widget.ListAdapter#getCount()
       */
       public int getCount() {
           return NUM_POS;
      }

      /**
       * Since the data comes from an array, just returning the index of the
       * array will do
       * 
       * @see android.widget.ListAdapter#getItem(int)
       */
      public Object getItem(int position) {
           // This returns the position, not the label at that position.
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
       *          android.view.ViewGroup)
       */
      public View getView(int position, View convertView, ViewGroup parent) {
           // A ViewHolder keeps references to children views to avoid unneccessary calls
         // to findViewById() on each row.
           ViewHolder holder;

            // When convertView is not null, we can reuse it directly, there is no need
            // to reinflate it. We only inflate a new View when the convertView supplied
            // by ListView is null.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.line_icon_text, null);

                // Creates a ViewHolder and store references to the two children views
                // we want to bind data to.
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);

                holder.text.setTypeface( MainMathActivity.font1 );
                holder.text.setTextColor(convertView.getResources().getColor(R.color.button_text));
                
                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextView
                // and the ImageView.
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind the data efficiently with the holder.

           holder.text.setText(strings[position]);
           holder.icon.setImageBitmap(mIcons[position]);
           
           return convertView;
      }

      static class ViewHolder {
           TextView text;
           ImageView icon;
      }

  }

   
   
    @Override
     protected void onListItemClick(ListView l, View v, int position, long id) {
         
          // Positions follow the label order in the adapter, so reordering one without the other
          // opens the wrong screen for a row.
          switch (position) {
          case 0:
                  // Dziennny Trening 
                  startDailyConfig();
                 break;
          case 1:
                  // Konfiguracja
                 startConfigClass();
                 break;
          case 2:
               // Historia zadań
                 startHistory();
                 break;
          case 3:
                // feature - dodatkowe katalogi 
              startSettings();
                 break;
          case 4:
               // Jak grac 
               startHelp();
               break;
          case 5:
               // O programie
             startIntro();
             break;
          // Positions outside 0 to 5 are ignored.
          default:
                 break;
          }
     }
   
     
     void startSettings()
     {
     	     Intent myIntent = new Intent(myActivity,
     				 SettingsActivity.class);
     			myActivity.startActivity(myIntent);
     }
     
     void startIntro()
     {
     	     Intent myIntent = new Intent(myActivity,
     				 IntroActivity.class);
     			myActivity.startActivity(myIntent);
     }
     

     void startHistory()
     {
    	 // This must be set before starting, because HistoriaActivity reads history_type in
    	 // onCreate to show the full history with its OK and delete buttons.
    	 h.history_type = MainMathActivity.ALL;
     			Intent myIntent = new Intent(myActivity,
     				 HistoriaActivity.class);
     			myActivity.startActivity(myIntent);
     }

     
	void startConfigClass()
     {
        // A type_of_config of 0 opens the basic configuration, and any other value opens the
        // parameter screen.
        if( h.type_of_config == 0 )
         	startConfigClassBare();
        	else
         	startConfigParameters();
     }

	void startConfigClassBare()
     {
     			Intent myIntent = new Intent( myActivity,
     					BaseConfigActivity.class);
     			myActivity.startActivity(myIntent);
     }
     
	void startConfigParameters()
     {
     			Intent myIntent = new Intent(myActivity,
     					ConfigActivity.class);
     			myActivity.startActivity(myIntent);
     }
     
     void startDailyConfig()
     {
    	 Intent myIntent = new Intent( myActivity,
    			 ConfigNumActivity.class);
    	 myActivity.startActivity(myIntent);
     }
     
     void startHelp()
     {
     			Intent myIntent = new Intent(myActivity,
     				 HelpActivity.class);
     			myActivity.startActivity(myIntent);
     }

     /**
      * This closes only this menu screen.
      */
     void exitApplication()
     {
         finish();
     }
 
 }
