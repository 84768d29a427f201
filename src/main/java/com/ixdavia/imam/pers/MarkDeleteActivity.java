/*
 * Lists the bookmarked chapters by title and removes the one the user taps. The "bookmarks"
 * preference is a string with one digit per chapter, in the order the chapters were added.
 * onCreate turns each digit into a title at the same index, so list position i matches character i
 * of the string. A tap removes that character, saves the string and shows a dialog whose OK button
 * returns to the reader. With no bookmarks, a dialog leads back to the bookmark menu instead.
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

public class MarkDeleteActivity extends ListActivity{
	/**
	 * Titles shown in the list, one per character of marks and in the same order.
	 */
	String[] bookmarks;
	/**
	 * Chapter titles indexed by chapter number minus one, so digit '1' maps to index 0.
	 */
	public static String[] namearrays = {"Qu'est-ce-qu'un ieBook?","L'islam est une religion méconnue","Islam et histoire","Islam et fiqh","Islam et politique","Islam et les autres religions","Islam et legs prophétique","La substance de l'Islam "};
	public SharedPreferences sharedPreferences;
	/**
	 * Raw bookmark string, loaded in onCreate and reused by onListItemClick, so the removal works
	 * on the string as it was when the list was built.
	 */
	String marks;
	DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            MarkDeleteActivity.this.finish();
            MarkDeleteActivity.this.startActivity(new Intent(MarkDeleteActivity.this, EbookActivity.class));
        }
    };
    DialogInterface.OnClickListener noMarksOkListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            MarkDeleteActivity.this.finish();
            MarkDeleteActivity.this.startActivity(new Intent(MarkDeleteActivity.this, MarksActivity.class));
        }
    };
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                    
        sharedPreferences = getApplicationContext().getSharedPreferences("app_prefs_ar",android.content.Context.MODE_PRIVATE);
		marks = sharedPreferences.getString("bookmarks", "");
        // Sized to the string length so each digit gets one slot; for example, "153" gives three
        // titles.
        bookmarks = new String[marks.length()];
        // An empty string means nothing was bookmarked, so no list adapter is set and the dialog
        // sends the user back to the bookmark menu.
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
	        // Digit d becomes namearrays[d - 1]; for example, "153" lists the titles of chapters
	        // 1, 5 and 3 in that order.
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
    	
    	if(bookmarks[position].equals(namearrays[0])){
        	
        }
        	else if(bookmarks[position].equals(namearrays[1])){
            	
            }
    	else if(bookmarks[position].equals(namearrays[2])){
        	
        }
    	else if(bookmarks[position].equals(namearrays[3])){
        	
        }
    	else if(bookmarks[position].equals(namearrays[4])){
        	
        }
    	else if(bookmarks[position].equals(namearrays[5])){
        	
        }
    	else if(bookmarks[position].equals(namearrays[6])){
        	
        }
    	else if(bookmarks[position].equals(namearrays[7])){
        	
        }
    	else if(bookmarks[position].equals(namearrays[8])){
        	
        }
        	
    	// Remove the clicked chapter's digit from the stored bookmark string
    	String temp = marks.substring(0,position)+ marks.substring(position + 1, marks.length());

        // For example, with marks "153" and the middle title tapped, position is 1 and temp
        // becomes "1" + "3" = "13".
        editor.putString("bookmarks", temp);
        // commit writes the change before the dialog appears, so the reader and bookmark screens
        // opened next see the shortened string.
        editor.commit();
        
        AlertDialog.Builder alertbuilder = new AlertDialog.Builder(this);
        alertbuilder.setTitle("Marks Deletion");
        alertbuilder.setMessage("Chapter deleted from bookmarks.");
        // The list stays on screen until OK is tapped; OK then closes this screen and opens the
        // reader.
        alertbuilder.setNeutralButton("OK", okClickListener);
        
        // Create the AlertDialog
        alertbuilder.show();
        
        
        
    }
	
	
}
