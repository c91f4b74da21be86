package com.quatatra.minimath2;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Menu of NUM_POS entries; each position opens a different test dialog.
 */
public class CatalogActivity extends ListActivity {

	Activity myActivity;
	public static MainMathActivity h;
	/**
	 * Set to the latest instance in onCreate and used as the dialog context.
	 */
	public static CatalogActivity hm;
	
	 @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);       
	        // Any configuration change forces landscape again.
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    }
	 ///////////////////////////////////////////////////////////////////
		public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		///////////////////////////////////////////////////////////////////
		myActivity = this;
		// Copies the static reference held by MainMathActivity at creation time; later changes
		// there are not picked up.
		h = MainMathActivity.h;
		hm = this;
		///////////////////////////////////////////////////////////////////
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    	    
	    getListView().setBackgroundResource(R.drawable.box2blue);   
		
		Drawable d = getResources().getDrawable(R.drawable.divider);  
		getListView().setDivider(d); 
		getListView().setDividerHeight(2);
		// A transparent cache color hint lets the list background show through while scrolling.
		getListView().setCacheColorHint(0x00000000);
		
		// Use an existing ListAdapter that will map an array
        // of strings to TextViews
		EfficientAdapter ea = new EfficientAdapter(this); 
		setListAdapter(ea);		
	}
	
    @Override
    public void onDestroy() {
      super.onDestroy();
    
    }
    
    
    /**
     * Must match the click switch, the string table and the adapter count.
     */
    public static final int NUM_POS = 4;
    
    @Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		// Positions 0, 1 and 2 pass different mode values to the same StartTestDialog, position 3
		// opens the word-problem dialog, and any other position does nothing.
		switch (position) {
		case 0:	startTest(); 			break;
		case 1:	startCompareTest();		break;
		case 2:	startFindElement();			break;
		case 3:	startTextTest();			break;
		}
    }    
    
    // Nowy test
	void startTest()
	{
		StartTestDialog rd = new StartTestDialog(CatalogActivity.hm, StartTestDialog.CALCULATIONS);
		rd.show();		
	}    
	
	// Nowy test
	void startTextTest()
	{
		StartTextTestDialog rd = new StartTextTestDialog(CatalogActivity.hm);
		rd.show();		
	}	

	// Nowy test
	void startCompareTest()
	{
		StartTestDialog rd = new StartTestDialog(CatalogActivity.hm, StartTestDialog.COMPARE);
		rd.show();		
	}    
	
	// Nowy test
	void startFindElement()
	{
		StartTestDialog rd = new StartTestDialog(CatalogActivity.hm, StartTestDialog.FINDELEMENT);
		rd.show();		
	}  
	

	
	void exitApplication(){
		finish();	
	}    	
	

 private static class EfficientAdapter extends BaseAdapter {
     private LayoutInflater mInflater;
     private Bitmap[] mIcons = new Bitmap[NUM_POS];     
     private String[] strings = new String[NUM_POS];     

     public EfficientAdapter(Context context) {
         // Cache the LayoutInflate to avoid asking for a new one each time.
         mInflater = LayoutInflater.from(context);
         
         strings[0] = context.getString(R.string.menu_n_calclulations);
         strings[1] = context.getString(R.string.menu_n_compare);
         strings[2] = context.getString(R.string.menu_n_find_element);
         strings[3] = context.getString(R.string.menu_n_text_tasks);
         
         
     }

     public int getCount() {
         return NUM_POS;
     }

     /**
      * Item and id are both just the row position.
      */
     public Object getItem(int position) {
         return position;
     }

     public long getItemId(int position) {
         return position;
     }

     public View getView(int position, View convertView, ViewGroup parent) {
         // A ViewHolder keeps references to children views to avoid unneccessary calls
         // to findViewById() on each row.
         ViewHolder holder;

         // When convertView is not null, we can reuse it directly, there is no need
         // to re-inflate it. We only inflate a new View when the convertView supplied
         // by ListView is null.
         if (convertView == null) {
             // Inflated without a parent; the ListView attaches the row itself.
             convertView = mInflater.inflate(R.layout.line_icon_text, null);

             // Creates a ViewHolder and store references to the two children views
             // we want to bind data to.
             holder = new ViewHolder();
             holder.text = (TextView) convertView.findViewById(R.id.text);
             holder.icon = (ImageView) convertView.findViewById(R.id.icon);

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

  
}
