package com.quatatra.minimath2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

/*******************************************************************************
 * EFFICIENT ADAPTER
 *******************************************************************************
 * A list-view that gets its entries from an EfficientAdapter
 ******************************************************************************/
public class HistoriaActivity extends ListActivity {

	/**
	 * Both buttons are looked up and wired only when the history type is ALL, so for any other
	 * type they stay null.
	 */
	Button okButton;
	Button usunButton;
	MainMathActivity h;
	MTDBHelper helper;
	Activity myActivity;

	 /**
	  * This pins the screen to landscape again after each configuration change that the activity
	  * handles itself.
	  */
	 @Override
	 public void onConfigurationChanged(Configuration newConfig) {
	 super.onConfigurationChanged(newConfig);
	 this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	 }
	 
	
	/*---------------------------------------------------- onCreate */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // This must run before setContentView, because Android rejects window features requested
	    // after the content is set.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    this.myActivity = this;
		// The shared instance is read through a static field, so MainMathActivity.h must be set
		// before this screen starts. Its history_type picks the layout, the title and the data
		// below.
		this.h = MainMathActivity.h;
		if( h.history_type == MainMathActivity.ALL)
            setContentView(R.layout.history_dialog);
		else 
            setContentView(R.layout.history_dialog_nd);
		
		if( h.history_type == MainMathActivity.ALL)
			setTitle(R.string.historia_zadan);
		else
			setTitle(R.string.historia_zadan_dzien);

		TaskObject[] s;
		// ALL shows every stored entry. Any other value shows only the newest test, capped at 100
		// rows.
		if( h.history_type == MainMathActivity.ALL)
			s = h.getDBHelper().getAllEntries();
		else
			s = h.getDBHelper().getLatestEntries();
		
		// An empty table gives a zero-length array, which the adapter shows as an empty list.
		EfficientAdapter ea = new EfficientAdapter(this, s);
		setListAdapter(ea);
		ListView listView = getListView();
		if( h.history_type == MainMathActivity.ALL)
		{
			okButton = (Button) findViewById(R.id.historyButtonOK);
			usunButton = (Button) findViewById(R.id.historyButtonUsun);
			okButton.setTypeface( MainMathActivity.font2 );
			usunButton.setTypeface( MainMathActivity.font2 );
		}
		
		listView.setItemsCanFocus(false);
		getListView().setDividerHeight(0);
		// It is a good practice to set a cached color hint if you are always
		// drawing
		// a fixed background.
		getListView().setCacheColorHint(0);

		if( h.history_type == MainMathActivity.ALL)
		{
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Zamknięcie listy ...
					myActivity.finish();
				}
			});

			usunButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sprawdzenie - potwierdzenie ...
					new AlertDialog.Builder(myActivity)
							.setTitle(R.string.historia_zadan)
							.setMessage(R.string.czy_usun_hist)
							.setPositiveButton(R.string.hist_usun,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											// This deletes every row of the table, not only the
											// rows on screen, and then closes the screen.
											h.getDBHelper().removeAll();
											myActivity.finish();
										}
									})
							.setNegativeButton(R.string.hist_anuluj,
									new DialogInterface.OnClickListener() {
										// Cancelling only closes the dialog and keeps the history.
										public void onClick(DialogInterface dialog,
												int whichButton) {
										}
									}).show();
				}
			});
		}
	}

	/******************************************************************************* 
	 Static class of EfficientAdapter 
	 *******************************************************************************/
	private static class EfficientAdapter extends BaseAdapter {
		/**
		 * The entries array is set only in the constructor, so later table changes need a new
		 * adapter.
		 */
		private LayoutInflater mInflater;

		private TaskObject[] strings;
		private ViewHolder start_view_holder;

		public EfficientAdapter(Context context, TaskObject[] s) {
			strings = s;
			mInflater = LayoutInflater.from(context);
		}

		
		 /**
		 * The number of items in the list is determined by the number of entries
		 * in our array.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
			return strings.length;
		}

		/**
		 * Since the data comes from an array, just returning the index of the
		 * array will do
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			// This returns the position, not the TaskObject at that position.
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
			// A ViewHolder keeps references to children views to avoid unneccessary
			// calls
			// to findViewById() on each row.

			ViewHolder holder;

			TaskObject s;
			s = strings[position];

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to reinflate it. We only inflate a new View when the convertView
			// supplied
			// by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.lines, null);

				// Creates a ViewHolder and store references to the children
				// views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.text1 = (TextView) convertView.findViewById(R.id.text1);
				holder.text11 = (TextView) convertView.findViewById(R.id.text11);
				holder.text_a = (TextView) convertView.findViewById(R.id.text2);
				holder.text_c = (TextView) convertView.findViewById(R.id.text3);
				holder.text1.setTypeface(MainMathActivity.font1);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}

			// Przygotowanie wartosci
			// type == 1 = przyklad
			// type == 0 = rada, info, clear

			String main_text = s.name;

			// Counts of zero or below show as an empty cell, so advices 0 gives "" and advices 3
			// gives "3".
			Integer advices = s.advices;
			Integer clears = s.clears;
			String a, c;
			if (s.advices > 0)
				a = advices.toString();
			else
				a = "";

			if (s.clears > 0)
				c = clears.toString();
			else
				c = "";

			// Bind the data efficiently with the holder.
			holder.text1.setText(main_text);
			holder.text_a.setText(a);
			holder.text_c.setText(c);

			// TODO : ustawienie koloru ....
			if (s.type == 1)
				convertView.setBackgroundColor(convertView.getResources().getColor(R.color.label_text_white));
			else
				convertView.setBackgroundColor(0x0000);

			return convertView;
		}

		static class ViewHolder {
			TextView text1;
			TextView text11;
			TextView text_a;
			TextView text_c;
		}
	}

}
