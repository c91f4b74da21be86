/*
 * Shows the main activity's current calculation as a full-screen, landscape list of counting
 * pictures. onCreate reads the CalculationDescription in MainMathActivity.h.
 * create_advice_description turns it into AdviceObject rows and writes the expression into the top
 * text view. EfficientAdapter then draws each row as two labels plus up to 20 icons. Addition and
 * subtraction rows give an operand's tens as text and its units as ball icons, some switched to a
 * second image; multiplication and division rows repeat a dice picture; operands too big for 20
 * slots get only a summary line with the result.
 */
package com.quatatra.minimath2;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class AdviceActivity extends ListActivity {

    MainMathActivity mainActivity;
    Activity myActivity;
    MTDBHelper helper;
    Button okButton;
    TextView dzialanieView;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // Asks for landscape again after each configuration change this activity handles.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);      
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    // The title feature and fullscreen flags are set before setContentView, because Android
	    // rejects requestWindowFeature once content is set.
	    super.onCreate(savedInstanceState);
	    // No title
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // Set full screen
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    // Save ref to activity object
	    myActivity = this;
	    // Keep reference to main activity object
	    mainActivity = MainMathActivity.h;
	    // Set layout
	    setContentView(R.layout.advice);	    
	    setTitle(R.string.mm_ostrzezenie);
	    
	    // Description TextView
	    dzialanieView = (TextView)findViewById(R.id.dzialanie);
	    // dzialanieView must be found before the rows are built, since create_advice_description
	    // writes the expression into it.
	    dzialanieView.setTypeface(MainMathActivity.font1);
	    
	    // Fill up advices based on calculation description
        AdviceObject[] s = create_advice_description(mainActivity.cd);	    

	   
	    // One list row per AdviceObject: 3 for addition or plain subtraction, 5 for x - y + z, 1
	    // for multiplication or division.
	    EfficientAdapter ea = new EfficientAdapter(this, s);
        setListAdapter(ea);
		ListView listView = getListView();	    
	    
	    // Set buttons
	    okButton = (Button)findViewById(R.id.okButton);
	    
	    // Rows are display-only: children take no focus, zero-height dividers let the icon rows
	    // stack without gaps, and a zero cache colour hint stops a solid background being painted
	    // while scrolling.
	    listView.setItemsCanFocus(false);	    	   
	    getListView().setDividerHeight(0);
	    // Disable cache hint
	    getListView().setCacheColorHint(0);
	    
	    okButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
    		    // Close advice activity
    	        myActivity.finish();
            }
	    });	      
	
	}    

    // Advices creation    
        
    AdviceObject[] create_advice_description(CalculationDescription cd){
    	
    	// Create advice tab based on type of action
    	AdviceObject[] s;
    	// Array length by type: 0 and 1 need operand, operator, operand; 2 needs five rows for x -
    	// y + z; other types get one row, as used by 3 (multiplication) and 4 (division).
    	if((cd.typ_dzialan == 0) ||
    			(cd.typ_dzialan == 1)) {
    		s = new AdviceObject[3];
    	} else {
    		if(cd.typ_dzialan == 2) {
        		s = new AdviceObject[5];    			
    		} else {
        		s = new AdviceObject[1];    			    			
    		}
    	}    

    	String dz;
    	
       	// Each case also sets the expression text. Case 1 falls through into case 2 and shares its
       	// code; the extra + z rows run only for type 2.
       	switch (cd.typ_dzialan) {
    	
    	// Dodawanie
    	case 0: {
    		{
	    		// Splits x into tens and units: x = 27 gives xld = 2, xd = 20, xj = 7; below 10,
	    		// xd stays 0 and xj = x, and the tens label is three spaces.
	    		Integer xld = cd.x / 10; // x level digit
	    		Integer xd = 0;          // x digit (level digit * 10)
	    		Integer xj;              // x unit
	    		if (xld >= 1) {
	    			xd = xld * 10;
	    			xj = cd.x - xd;	    			
	    		} else {
	    			xj = cd.x;
	    		}
	    		
	    		s[0] = new AdviceObject();   
	    		s[0].firstText = cd.x.toString();
	    		if(xd > 0) {
		    		if (xj > 0) {
		    			s[0].secondText = xd.toString();
		    		} else {
			    		s[0].secondText = xd.toString();
		    		}
		    		
	    		} else {
		    		s[0].secondText = "   ";
	    		}
	    		s[0].iconCount = xj;
	    		
	    		s[1] = new AdviceObject();
	    		s[1].firstText = "+";
	    		s[1].secondText = "  ";
	    		s[1].iconCount = 0;
	    		
	    		Integer yld = cd.y / 10;
	    		Integer yd = 0;
	    		Integer yj;
	    		if (yld >= 1) {
	    			yd = yld * 10;
	    			yj = cd.y - yd;	    			
	    		} else {
	    			yj = cd.y;
	    		}	    		
	    		
	    		s[2] = new AdviceObject();   
	    		s[2].firstText = cd.y.toString();	   
	    		if(yd > 0) {
		    		if (yj > 0) {
		    			s[2].secondText = yd.toString();
		    		} else {
			    		s[2].secondText = yd.toString();
		    		}
		    		
	    		} else {
	    			s[2].secondText = "   ";
	    		}	    		
	    		s[2].iconCount = yj;
	    		// From icon index 10 - xj on, y's icons use the highlight image, marking the units
	    		// of y that top x's units up to ten. For 27 + 15, highlightFrom is 3, so y's icons
	    		// 0-2 stay blueball and 3-4 are greenball. With xj = 0 it is 10, past any unit
	    		// count, so nothing is highlighted.
	    		s[2].highlightFrom = 10-xj;
	        
	    		dz=""+cd.x.toString()+" + "+cd.y.toString();
	    		dzialanieView.setText(dz);
    		}
    		break;
    	}
    	
    	// Odejmowanie
    	case 1: {
    		// No break - works the same way, but one more calculation has been added on case 2 (below)
    	}
    	case 2: {
    	    // Same tens/units split as addition, but x's tens label and icons are set only after y
    	    // is split, because x may borrow ten from its tens.
    	    Integer xld = cd.x / 10; // x level digit
    	    Integer yld = cd.y / 10;	    			
    		Integer xd;              // x digit (level digit * 10)
    		Integer xj;              // x unit
    		Integer yd;
    		Integer yj;
    		
    		// x calculation
    		if (xld >= 1) {
    			xd = xld * 10;
    			xj = cd.x - xd;	    			
    		} else {
    			xd = 0;
    			xj = cd.x;
    		}
    		
    		s[0] = new AdviceObject();   
    		s[0].firstText = cd.x.toString();
    		
    		// Operator
    		s[1] = new AdviceObject();
    		s[1].firstText = "-";
    		s[1].secondText = "  ";
    		s[1].iconCount = 0;

    		// y calculation 
    		if (yld >= 1) {
    			yd = yld * 10;
    			yj = cd.y - yd;	    			
    		} else {
    			yd = 0;
    			yj = cd.y;
    		}	    		
    		
    		s[2] = new AdviceObject();   
    		s[2].firstText = cd.y.toString();	       		
    		if(yd > 0) {
	    		if (yj > 0) {
	    			s[2].secondText = yd.toString();
	    		} else {
		    		s[2].secondText = yd.toString();
	    		}
	    		
    		} else {
    			s[2].secondText = "   ";
    		}	    		
    		s[2].iconCount = yj;

    		// altStyle 1 draws every y icon as greenball1, the image that also marks the
    		// subtracted part of x's row.
    		s[2].altStyle = 1;
    		
    		// Proper treatment when xj < yj
    		if(xj < yj){
    			// Borrow: for 32 - 7, xd = 30 and xj = 2; since 2 < 7, xd becomes 20 and xj 12, so
    			// x's row shows tens 20 and twelve icons. xj stays at most 19, inside the 20
    			// slots. A tens value of 0 or less shows the blank label.
    			xd -= 10;
    			xj += 10;
    		}
    		
    		if(xd > 0){
	    		if (xj > 0) {
	    			s[0].secondText = xd.toString();
	    		} else {
		    		s[0].secondText = xd.toString();
	    		}
	    		
    		} else {
	    		s[0].secondText = "   ";
    		}	    		
    		s[0].iconCount = xj;
    		
    		// In x's row the first xj - yj icons are greenball and the last yj are greenball1: for
    		// 32 - 7, icons 0-4 stay plain and 5-11 (seven icons) are marked, leaving the 5 units
    		// of 25.
    		s[0].highlightFrom = xj - yj;
    		s[0].odjemna = 1;
	                	        
    		dz=""+cd.x.toString()+" - "+cd.y.toString();
    		dzialanieView.setText(dz);
    		
    		// Additional part for operation type 2
    		if(cd.typ_dzialan == 2){
        		// Rows 3 and 4 append + z. z is split like y but never borrows; with odjemna 1 and
        		// no highlight, all its icons are greenball. The text set below replaces the x - y
        		// text.
        		s[3] = new AdviceObject();
        		s[3].firstText = "+";
        		s[3].secondText = "  ";
        		s[3].iconCount = 0;
        		
        		Integer zld = cd.z / 10;
        		Integer zd = 0;
        		Integer zj;
        		if (zld >= 1) {
        			zd = zld * 10;
        			zj = cd.z - zd;	    			
        		} else {
        			zj = cd.z;
        		}	    		
        		
        		s[4] = new AdviceObject();   
        		s[4].firstText = cd.z.toString();	   
        		if(zd > 0) {
    	    		s[4].secondText = zd.toString();        		
        		} else {
        			s[4].secondText = "   ";
        		}	    		
        		s[4].iconCount = zj;
        		s[4].odjemna = 1;
    
        		dz=""+cd.x.toString()+" - "+cd.y.toString()+
    			" + " + cd.z.toString();
        		dzialanieView.setText(dz);
    			
    		}
    		
    		break;
    	}
    	
		// Mnożenie
    	case 3: {
    		{
    			s[0] = new AdviceObject();       

    			// Above 19 on either side, the 19 dice images and 20 slots cannot show the
    			// product, so the row draws no icons (iconCount -1) and the text carries the
    			// product.
    			if((cd.x > 19) ||
    				(cd.y > 19)) { 
    	    		dz=""+cd.x.toString()+" * "+cd.y.toString()+
    					" = " + (new Integer(cd.x * cd.y)).toString();
    	    		dzialanieView.setText(dz);
    			
    				s[0].firstText = "  ";
    				s[0].secondText = "  ";
    				s[0].iconCount = -1;
    				s[0].odjemna = 3;  
    				s[0].val = -1;
    				
    				// Although it sits in a nested block, this break leaves the switch and skips
    				// the dice row below.
    				break;
    			}
    				
    			s[0].firstText = "  ";
    			s[0].secondText = "  ";
	    		// Draws x dice, each showing y: 3 * 4 gives three dice4 images. For x = 0 nothing
	    		// is drawn, and y of 0 or 1 shows dice1.
	    		s[0].iconCount = cd.x;
	    		s[0].odjemna = 3;    		
    			s[0].val = cd.y;
    			
	    		dz=""+cd.x.toString()+" * "+cd.y.toString();
	    		dzialanieView.setText(dz);
	    		
    		}
    		break;
    	}    	    	
    	
    	// Dzielenie (wielokrotne odejmowanie)
    	case 4: {
    		
	    	// For calculations > 19*19, and for a divisor or quotient above 19, which the 19 dice
	    	// drawables and the 20 icon slots cannot show
    		if((cd.x > 361) || (cd.y > 19) || (cd.x / cd.y > 19)) {
    				
    			// Summary row only. The quotient is integer division, so 400 ÷ 3 shows 133. A cd.y
    			// of 0 makes the x / y check above throw ArithmeticException.
    			s[0] = new AdviceObject();
    			s[0].firstText = "  ";
	    		s[0].secondText = "  ";
	    		s[0].iconCount = -1;
	    		s[0].odjemna = 4;
	    		s[0].val = -1;
	        
	    		dz=""+cd.x.toString()+" \u00F7 "+cd.y.toString()+
	    					" = " + (new Integer(cd.x / cd.y)).toString();
	    		dzialanieView.setText(dz);
	    		
	    		break;
    		}
    		
	    	// Dzielenie for <=19*19	    	
    		s[0] = new AdviceObject();
    		s[0].firstText = "  ";
    		s[0].secondText = "  ";
    		// Draws y dice, each showing x / y with the remainder dropped: 12 ÷ 3 and 13 ÷ 3 both
    		// give three dice4 images.
    		s[0].iconCount = cd.y;
    		s[0].odjemna = 4;
    		s[0].val = cd.x / cd.y;
        
    		dz=""+cd.x.toString()+" \u00F7 "+cd.y.toString();
    		dzialanieView.setText(dz);
    		
    		break;
    	}    	
    	}
       	
       	return s;
    }
   
    // Advice object helper class
    private static class AdviceObject {
    	/**
    	 * Left label: the operand or the operator sign.
    	 */
    	String firstText;
    	/**
    	 * The operand's tens as text, or spaces when it has none.
    	 */
    	String secondText;
    	/**
    	 * Number of icon slots to fill, starting at slot 0; -1 or 0 fills none, and above 20 would
    	 * index past the holder's slots.
    	 */
    	Integer iconCount = -1;
    	/**
    	 * Icon index where the highlight image starts; -1 means no highlight.
    	 */
    	Integer highlightFrom = -1;
    	/**
    	 * 1 draws every icon as greenball1, ignoring highlightFrom and odjemna.
    	 */
    	Integer altStyle = 0;
    	/**
    	 * Row kind read by the adapter: 0 addition balls, 1 subtraction balls, 3 multiplication
    	 * dice, 4 division dice; 3 and 4 also use the lines_advice_m layout.
    	 */
    	Integer odjemna = 0;
    	/**
    	 * Dice face for kinds 3 and 4; values outside 2-19 show dice1.
    	 */
    	Integer val = 0;
    }
    
    // Adapter for list view
	private static class EfficientAdapter extends BaseAdapter {
        Context context;	
        
	    private LayoutInflater mInflater;
	    private AdviceObject[] strings;	    
	
	    public EfficientAdapter(Context context_, AdviceObject[] s) {
	        // Cache the LayoutInflater to avoid asking for a new one each time.
	    	strings = s;
	    	context = context_;
	        mInflater = LayoutInflater.from(context);
	    }
	
	    /**
	     * The number of items in the list is determined by the number of advice objects
	     * in our array.
	     *	     
	     * @see android.widget.ListAdapter#getCount()
	     */
	    @Override
	    public int getCount() {
	        return strings.length;
	    }
	
	    /**
	     * Since the data comes from an array, just returning the index is
	     * sufficent to get at the data.
	     *
	     * @see android.widget.ListAdapter#getItem(int)
	     */
	    @Override
	    public Object getItem(int position) {
	        // Returns the position, not the AdviceObject; getView reads rows straight from
	        // strings.
	        return position;
	    }
	
	    /**
	     * Use the array index as a unique id.
	     *
	     * @see android.widget.ListAdapter#getItemId(int)
	     */
	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	
	    /**
	     * Make a view to hold each row.
	     *
	     * @see android.widget.ListAdapter#getView(int, android.view.View,
	     *      android.view.ViewGroup)
	     */
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder holder;	        
	        
	        // A new row view is inflated every time
	        View convertView_;
	        // Since convertView is not reused, each call also decodes its bitmaps again from
	        // resources.
	        AdviceObject s = strings[position];
	        if(!(s.odjemna == 3 || s.odjemna == 4)){
        		convertView_ = mInflater.inflate(R.layout.lines_advice, null);                 	
	        } else {
        		convertView_ = mInflater.inflate(R.layout.lines_advice_m, null);        		        	
	        }
	    	// Creates a ViewHolder and stores references to the children
	        // views we want to bind data to.
	        holder = new ViewHolder();
	        // icon0 to icon19 fill holder.icons in order, so index i in the loops below is the
	        // i-th slot of the layout.
	        holder.firstView = (TextView) convertView_.findViewById(R.id.s1);
	        holder.secondView = (TextView) convertView_.findViewById(R.id.s2);

	        holder.icons[0] = (ImageView) convertView_.findViewById(R.id.icon0);        	
	        holder.icons[1] = (ImageView) convertView_.findViewById(R.id.icon1);        	
	        holder.icons[2] = (ImageView) convertView_.findViewById(R.id.icon2);        	
	        holder.icons[3] = (ImageView) convertView_.findViewById(R.id.icon3);        	
	        holder.icons[4] = (ImageView) convertView_.findViewById(R.id.icon4);        	

	        holder.icons[5] = (ImageView) convertView_.findViewById(R.id.icon5);        	
	        holder.icons[6] = (ImageView) convertView_.findViewById(R.id.icon6);        	
	        holder.icons[7] = (ImageView) convertView_.findViewById(R.id.icon7);        	
	        holder.icons[8] = (ImageView) convertView_.findViewById(R.id.icon8);        	
	        holder.icons[9] = (ImageView) convertView_.findViewById(R.id.icon9);        	

	        holder.icons[10] = (ImageView) convertView_.findViewById(R.id.icon10);        	
	        holder.icons[11] = (ImageView) convertView_.findViewById(R.id.icon11);        	
	        holder.icons[12] = (ImageView) convertView_.findViewById(R.id.icon12);        	
	        holder.icons[13] = (ImageView) convertView_.findViewById(R.id.icon13);        	
	        holder.icons[14] = (ImageView) convertView_.findViewById(R.id.icon14);        	
	        
	        holder.icons[15] = (ImageView) convertView_.findViewById(R.id.icon15);        	
	        holder.icons[16] = (ImageView) convertView_.findViewById(R.id.icon16);        	
	        holder.icons[17] = (ImageView) convertView_.findViewById(R.id.icon17);        	
	        holder.icons[18] = (ImageView) convertView_.findViewById(R.id.icon18);        	
	        holder.icons[19] = (ImageView) convertView_.findViewById(R.id.icon19);        	
	        
	        convertView_.setTag(holder);
    	
	        // Dice rows: every filled slot gets the same image, the summary row (iconCount -1)
	        // fills none, and the second label is not set.
	        if(s.odjemna == 3 || s.odjemna == 4){
	        	// Mnozenie / dzielenie
	        	int src_img = R.drawable.dice1;
	        	switch (s.val){
	        	case 2: src_img = R.drawable.dice2; break;
	        	case 3: src_img = R.drawable.dice3; break;
	        	case 4: src_img = R.drawable.dice4; break;
	        	case 5: src_img = R.drawable.dice5; break;
	        	case 6: src_img = R.drawable.dice6; break;
	        	case 7: src_img = R.drawable.dice7; break;
	        	case 8: src_img = R.drawable.dice8; break;
	        	case 9: src_img = R.drawable.dice9; break;
	        	case 10: src_img = R.drawable.dice10; break;
	        	case 11: src_img = R.drawable.dice11; break;
	        	case 12: src_img = R.drawable.dice12; break;
	        	case 13: src_img = R.drawable.dice13; break;
	        	case 14: src_img = R.drawable.dice14; break;
	        	case 15: src_img = R.drawable.dice15; break;
	        	case 16: src_img = R.drawable.dice16; break;
	        	case 17: src_img = R.drawable.dice17; break;
	        	case 18: src_img = R.drawable.dice18; break;
	        	case 19: src_img = R.drawable.dice19; break;
	        	}        	
	    	    Bitmap dIcon = BitmapFactory.decodeResource(context.getResources(),src_img);
	
		        for (int i = 0; i < s.iconCount; i++) {
		        	holder.icons[i].setImageBitmap(dIcon);
		        }
		        
		        holder.firstView.setText(" ");
		        
		    	return convertView_;
		        	
	        }
	        
	        // Assign icons
	    	Bitmap mIcon,gIcon,g1Icon;
		    // blueball is for plain addition icons. greenball is for highlighted addition icons
		    // and unmarked subtraction icons. greenball1 is for the subtracted part and for
		    // altStyle rows.
		    mIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.blueball);
		    gIcon = BitmapFactory.decodeResource(context.getResources(),R.drawable.greenball);
		    g1Icon = BitmapFactory.decodeResource(context.getResources(),R.drawable.greenball1);
		    
	        // Bind the data efficiently with the holder.	          
	        holder.firstView.setText(s.firstText);
	        
		    // Operator rows show the sign in both labels; other rows show the tens text in the
		    // second.
		    if(s.firstText.equals("+") ||
			   s.firstText.equals("-")) {     
	        		holder.secondView.setText(s.firstText);
		    } else {
		        holder.secondView.setText(s.secondText);		    	
		    }
	        if(s.altStyle == 0) {
	    	        
	 	        for (int i = 0; i < s.iconCount; i++) {
	 	        	// For addition, icons below highlightFrom are blueball and the rest greenball;
	 	        	// for subtraction they are greenball, then greenball1. With highlightFrom -1,
	 	        	// every icon takes the lower branch.
	 	        	if((i >= s.highlightFrom)
	 	        		&& (s.highlightFrom > -1)) {
	 		        	if(s.odjemna == 0){
	 			        	holder.icons[i].setImageBitmap(gIcon);
	 		        	} else {
	 			        	holder.icons[i].setImageBitmap(g1Icon);	 		        		
	 		        	}
	 	        	} else {
	 		        	if(s.odjemna == 0){
	 		        		holder.icons[i].setImageBitmap(mIcon);
	 		        	} else {
	 		        		holder.icons[i].setImageBitmap(gIcon);
	 		        	}
	 	        	}
	 	        }
	        } else {
	        	// Alternative style
	 	        for (int i = 0; i < s.iconCount; i++) {
	 		        	holder.icons[i].setImageBitmap(g1Icon);	 		        		
	 	        }	        	
	        }

	    	return convertView_;

	    }

	    /**
	     * Views of one inflated row; icons has 20 entries, one per icon id looked up in getView.
	     */
	    static class ViewHolder {
	        TextView firstView;
	        TextView secondView;	        
	        ImageView[] icons = new ImageView[20];
        }	    	    
	}				    
    
}
