/*
 * Shows the book's chapter covers as a list of images and opens the one the user taps. The inner
 * adapter serves the drawable ids in covers, one ImageView per row. A tap stores position + 1 as
 * the "chapter" preference and starts EbookActivity, which loads the matching page.
 */
package com.ixdavia.imam.pers;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

public class OpenActivity extends ListActivity {
	
	public SharedPreferences sharedPreferences;
	/**
	 * Order matters: index i is the cover of chapter i + 1, and the tap handler relies on that.
	 */
	public static int[] covers = {R.drawable.c1, R.drawable.c2, R.drawable.c3,R.drawable.c4,R.drawable.c5,R.drawable.c6,R.drawable.c7,R.drawable.c8};
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                    
        setListAdapter(new MyCustomAdapter(this, covers));

        ListView lv = getListView();
        lv.setTextFilterEnabled(true);
        
        // Set after the adapter; it is only read in onListItemClick, which needs a tap after
        // onCreate.
        sharedPreferences = getApplicationContext().getSharedPreferences("app_prefs_ar",android.content.Context.MODE_PRIVATE);
	}
	
	
/**
 * An inner (non-static) class, so it can build views with OpenActivity.this.
 */
public class MyCustomAdapter extends BaseAdapter {
    	
    	//To store the list elements
    	Context context;
    	int[] coverIds;	
    	
    	//Constructor 
    	public MyCustomAdapter(Context c, int[] n) {
    		
    		context = c;
    		coverIds = n;
    		
    	}
    	
    	//Abstract method of Adapter      	
    	@Override
		public int getCount() {
			return coverIds.length;
		}

    	//Abstract method of BaseAdapter
		@Override
		public Object getItem(int position) {
			return coverIds[position];
		}

		//Abstract method of BaseAdapter
		@Override
		public long getItemId(int position) {
			return position;
		}

		//Abstract method of BaseAdapter, Important method
		@Override
		public View getView(int position, View convertView, ViewGroup parent) { 
			ImageView imageView;
	    	
			// Recycled rows arrive as convertView and are reused. Only new rows are created and
			// padded, and then every row gets its cover set.
			if (convertView == null) {
				
			imageView = new ImageView(OpenActivity.this);
	        
			imageView.setPadding(4, 4, 4, 4);
			
			} else {
			imageView = (ImageView) convertView;
			}            	    	
						            	
			imageView.setBackgroundResource(coverIds[position]);
			
			return imageView;
		}      	
	}
	
@Override
protected void onListItemClick(ListView l, View v, int position,long id) {

	SharedPreferences.Editor editor = sharedPreferences.edit();
	// Chapters start at 1 while list positions start at 0; for example, the third cover (position
	// 2) saves chapter 3, which EbookActivity loads as ch2.html.
	editor.putInt("chapter",position+1);
	editor.commit();
    // Finished so this list is not left behind the reader.
    this.finish();
    this.startActivity(new Intent(this, EbookActivity.class));
    
}
	
}
