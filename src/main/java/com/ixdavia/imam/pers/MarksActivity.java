/*
 * Bookmark menu: adds the chapter being read to the saved bookmarks and launches the screens that
 * open or delete bookmarks. Both the current chapter and the bookmark string come from the shared
 * "app_prefs_ar" preferences. The bookmark string holds one digit per chapter, in the order added.
 * The open and delete screens start without finishing this one, while adding and going back close
 * it and restart the reader.
 */
package com.ixdavia.imam.pers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class MarksActivity extends Activity{
	Button add, open, delete, back;
	public SharedPreferences sharedPreferences;
	/**
	 * OK in the add dialog closes this menu and reopens the reader.
	 */
	DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            MarksActivity.this.finish();
            MarksActivity.this.startActivity(new Intent(MarksActivity.this, EbookActivity.class));
        }
    };
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marks);
        
        sharedPreferences = getApplicationContext().getSharedPreferences("app_prefs_ar",android.content.Context.MODE_PRIVATE);
        
        add = (Button)findViewById(R.id.btnAdd);
        open = (Button)findViewById(R.id.btnOpen);
        delete = (Button)findViewById(R.id.btnDelete);
        back = (Button)findViewById(R.id.btnCancel);
        
        add.setOnClickListener(new View.OnClickListener() {
   	         public void onClick(View v) {
   	        	String marks = sharedPreferences.getString("bookmarks", "");
   	        	int chap = sharedPreferences.getInt("chapter", 1);
   	        	SharedPreferences.Editor editor = sharedPreferences.edit();
   	        	
   	        	
   	        	// A chapter is appended only if its digit is absent; for example, chapter 5 turns
   	        	// "13" into "135". A chapter already present leaves the string as it was, because
   	        	// the else branch rejoins the two pieces split at its index.
   	        	if(marks.indexOf((chap+"")) < 0){
   	        		marks += chap;
   	        	}
   	        	else{
   	        		String next="";
   	        		int ind = marks.indexOf((chap+""));
   	        		next = next.concat(marks.substring(0, ind));
   	        		next = next.concat(marks.substring(ind, marks.length()));
   	        		marks = next;
   	        	}
   	        	Log.d("mark", marks);
				editor.putString("bookmarks", marks);
				// Committed before the dialog appears, so the list screens see the new digit even
				// if OK is never tapped.
				editor.commit();
	        	
	        	AlertDialog.Builder alertbuilder = new AlertDialog.Builder(MarksActivity.this);
	            alertbuilder.setTitle("Marks");
	            alertbuilder.setMessage("Chapter added to bookmarks.");
	            alertbuilder.setNeutralButton("OK", okClickListener);
	            
	            // Create the AlertDialog
	            alertbuilder.show();
   	         }
   	        });
        
        open.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	MarksActivity.this.startActivity(new Intent(MarksActivity.this, MarkOpenActivity.class));
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	MarksActivity.this.startActivity(new Intent(MarksActivity.this, MarkDeleteActivity.class));
            }
        });
        
        // Back closes the menu and starts a new reader, which reloads the saved chapter.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	MarksActivity.this.finish();
            	MarksActivity.this.startActivity(new Intent(MarksActivity.this, EbookActivity.class));
            }
        });
    }

}
