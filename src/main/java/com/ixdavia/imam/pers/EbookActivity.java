/*
 * Shows one chapter of the book as an HTML asset in a WebView and sends the user on to the other
 * screens. The chapter number is read from the shared "app_prefs_ar" preferences, where the cover
 * list and bookmark screens write it. setFileName turns that number into an asset URL, which is
 * then loaded. onStart repeats the read and load, so the saved chapter shows whenever this screen
 * becomes visible. The open, bookmark and settings actions finish this screen before starting the
 * next one, so each return to the reader is a fresh instance.
 */
package com.ixdavia.imam.pers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

public class EbookActivity extends Activity{
	ImageButton open;
	ImageButton marks;
	ImageButton ask;
	ImageButton settings;
	WebView bookContent;
	String data, filename, content;
	Resources resources=null;
	public int chapter;
	/**
	 * Shared with the bookmark and cover screens: "chapter" holds the chapter number and
	 * "bookmarks" a string of chapter digits.
	 */
	public SharedPreferences sharedPreferences;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
		sharedPreferences = getApplicationContext().getSharedPreferences("app_prefs_ar",android.content.Context.MODE_PRIVATE);
		// Defaults to chapter 1, the first asset, when nothing has been saved yet.
		chapter = sharedPreferences.getInt("chapter", 1);		
        open = (ImageButton)findViewById(R.id.btnOpen);
        marks = (ImageButton)findViewById(R.id.btnMarks);
        ask = (ImageButton)findViewById(R.id.btnAsk);
        bookContent = (WebView)findViewById(R.id.webkitbook);
        setFileName();
		bookContent.loadUrl(filename);
		
        open.setOnClickListener(new View.OnClickListener() {
  	         public void onClick(View v) {
  	        	 
  	        	Log.d("TAG", "in OPen");
  	        	// Finishing first removes this screen from the back stack. The cover list starts a
  	        	// new EbookActivity after a pick, so the new chapter is loaded by onCreate.
  	        	EbookActivity.this.finish();
  	        	EbookActivity.this.startActivity(new Intent(EbookActivity.this, OpenActivity.class));
  	        	}
  	        });
        
        marks.setOnClickListener(new View.OnClickListener() {
   	         public void onClick(View v) {
   	        	EbookActivity.this.finish();
   	        	EbookActivity.this.startActivity(new Intent(EbookActivity.this, MarksActivity.class));
   	         }
   	        });
        
        ask.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Builds an email-style send intent whose body starts empty; the "message/rfc822"
            	// type makes the chooser offer apps that handle mail messages.
            	Intent msg = new Intent(Intent.ACTION_SEND); 
            	msg.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@ebook.example"});
            	msg.putExtra(Intent.EXTRA_SUBJECT, "Une question");
            	msg.putExtra(Intent.EXTRA_TEXT, "");             
            	msg.setType("message/rfc822");
            	EbookActivity.this.startActivity(Intent.createChooser(msg, "Ask Question"));
            }
        });
        
        }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
    	menu.add("Settings");
    	return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
    	// The item is not checked, so picking the single "Settings" entry closes this screen and
    	// opens the settings screen.
    	this.finish();
    	this.startActivity(new Intent(this, SettingsActivity.class));
    	return true;
    }

    public void setFileName(){
    	switch(chapter){
		case 1: filename = "file:///android_asset/ch0.html";
		break;
		case 2: filename = "file:///android_asset/ch1.html";
		break;
		case 3: filename = "file:///android_asset/ch2.html";
		break;
		case 4: filename = "file:///android_asset/ch3.html";
		break;
		case 5: filename = "file:///android_asset/ch4.html";
		break;
		case 6: filename = "file:///android_asset/ch5.html";
		break;
		case 7: filename = "file:///android_asset/ch6.html";
		break;
		case 8: filename = "file:///android_asset/ch7.html";
		break;
		}
    }
    
    @Override
    protected void onStart(){
    	super.onStart();
		// onStart also runs right after onCreate and whenever the screen comes back to the front,
		// so the stored chapter is read again and the page reloaded each time.
		chapter = sharedPreferences.getInt("chapter", 1);		
    
    bookContent = (WebView)findViewById(R.id.webkitbook);
    setFileName();
	bookContent.loadUrl(filename);

    	
    }
}
