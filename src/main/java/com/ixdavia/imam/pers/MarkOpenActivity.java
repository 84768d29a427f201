/*
 * Lists the bookmarked chapters by title and opens the one the user taps in the reader. onCreate
 * decodes the "bookmarks" string, one digit per chapter, into titles in the same order.
 * onListItemClick matches the tapped title back to a chapter number, saves it as "chapter" and
 * starts EbookActivity, which loads that chapter. An empty bookmark string shows a dialog that
 * returns to the bookmark menu instead of a list.
 */
package com.ixdavia.imam.pers;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class MarkOpenActivity extends ListActivity{
	String[] bookmarks;
	public static String[] namearrays = {"Qu'est-ce-qu'un ieBook?","L'islam est une religion méconnue","Islam et histoire","Islam et fiqh","Islam et politique","Islam et les autres religions","Islam et legs prophétique","La substance de l'Islam "};
	public SharedPreferences sharedPreferences;
	DialogInterface.OnClickListener noMarksOkListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            MarkOpenActivity.this.finish();
            MarkOpenActivity.this.startActivity(new Intent(MarkOpenActivity.this, MarksActivity.class));
        }
    };
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                    
        sharedPreferences = getApplicationContext().getSharedPreferences("app_prefs_ar",android.content.Context.MODE_PRIVATE);
		// Digits are stored in the order the chapters were bookmarked, so "42" lists chapter 4
		// before chapter 2.
		String marks = sharedPreferences.getString("bookmarks", "");
        bookmarks = new String[marks.length()];
        // With no bookmarks no adapter is set, so the list stays empty and only the dialog leads
        // on.
        if(marks.length() == 0){
        	AlertDialog.Builder alertbuilder = new AlertDialog.Builder(this);
            alertbuilder.setTitle("Marks");
            alertbuilder.setMessage("No marked chapter.");
            alertbuilder.setNeutralButton("OK", noMarksOkListener);
            
            // Create the AlertDialog
            alertbuilder.show();
        }
        else if(marks.length() > 0){
	        for(int i = 0; i < marks.length(); i++){
	        switch(marks.charAt(i)){
	        // Each digit d becomes namearrays[d - 1]; for example, '5' shows "Islam et politique".
	        case '1':bookmarks[i] = namearrays[0];
	        	break;
	        case '2':bookmarks[i] = namearrays[1];
        	break;
	        case '3':bookmarks[i] = namearrays[2];
        	break;
	        case '4':bookmarks[i] = namearrays[3];
        	break;
	        case '5':bookmarks[i] = namearrays[4];
        	break;
	        case '6':bookmarks[i] = namearrays[5];
        	break;
	        case '7':bookmarks[i] = namearrays[6];
        	break;
	        case '8':bookmarks[i] = namearrays[7];
        	break;
	        case '9':bookmarks[i] = namearrays[8];
        	break;
        	}
	        }
	        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, bookmarks));
	
	        ListView lv = getListView();
	        lv.setTextFilterEnabled(true);
        }
	        
        
    }
	
	@Override
    protected void onListItemClick(ListView l, View v, int position,long id) {
    	// A filtered list has its own positions: the tapped title is found again in the full list.
    	position = java.util.Arrays.asList(bookmarks).indexOf(l.getItemAtPosition(position));

    	SharedPreferences.Editor editor = sharedPreferences.edit();
        // The title is compared with namearrays in order, and the matching index plus one is
        // stored; the title at namearrays[2] saves chapter 3, which the reader maps to ch2.html.
        if(bookmarks[position].equals(namearrays[0])){
        	editor.putInt("chapter",1);
        }
        	else if(bookmarks[position].equals(namearrays[1])){
            	editor.putInt("chapter",2);
            }
    	else if(bookmarks[position].equals(namearrays[2])){
        	editor.putInt("chapter",3);
        }
    	else if(bookmarks[position].equals(namearrays[3])){
        	editor.putInt("chapter",4);
        }
    	else if(bookmarks[position].equals(namearrays[4])){
        	editor.putInt("chapter",5);
        }
    	else if(bookmarks[position].equals(namearrays[5])){
        	editor.putInt("chapter",6);
        }
    	else if(bookmarks[position].equals(namearrays[6])){
        	editor.putInt("chapter",7);
        }
    	else if(bookmarks[position].equals(namearrays[7])){
        	editor.putInt("chapter",8);
        }
    	else if(bookmarks[position].equals(namearrays[8])){
        	editor.putInt("chapter",9);
        }
        	
        // The chapter must be committed before the reader starts, since EbookActivity reads it in
        // onCreate and onStart.
        editor.commit();

        // Finishing means this list is not left under the reader on the back stack.
        this.finish();
        this.startActivity(new Intent(this, EbookActivity.class));
        
    }
	
	
}
