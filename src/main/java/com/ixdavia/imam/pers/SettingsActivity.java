/*
 * Lets the user choose the reader's font family, size, style and colour scheme from four spinners,
 * previews each choice on a sample text view, and saves it in a private preferences file. Each
 * spinner saves its selected position under its own integer key, not the typeface, size or colour
 * that position stands for. The listeners use the same position-to-value tables to style the
 * sample. On start, getSettings reads the saved positions back, and they are used to preselect the
 * spinners before the listeners are attached. The OK button closes this screen and opens
 * EbookActivity.
 */
package com.ixdavia.imam.pers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class SettingsActivity extends Activity {

	public SharedPreferences sharedPreferences;
	/**
	 * Each field holds a spinner position read from preferences (default 0), not a pixel size or a
	 * colour value.
	 */
	public int savedFontFamily,savedFontSize,savedFontStyle,savedFontColor;
	public int chapter;
	Spinner fontfamily,fontsize,fontstyle,fontcolor;
	TextView sample;
	Button ok;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		// The keys written below must match the ones read in getSettings.
		sharedPreferences = getApplicationContext().getSharedPreferences("app_prefs_ar", android.content.Context.MODE_PRIVATE);
		
		sample=(TextView) findViewById(R.id.sample);
		
		ok=(Button) findViewById(R.id.btnOk);
		
		//------------------------------FONT FAMILY-----------------------
		
		fontfamily = (Spinner)findViewById(R.id.spinnerFontFamily);
		// Spinner positions follow the item order of the array resources. The switch statements
		// below assume that order, so reordering or adding items in a resource changes what each
		// saved index means.
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.fontfamily, android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fontfamily.setAdapter(adapter1);
		
		//------------------------------FONT STYLE-----------------------

		fontstyle = (Spinner)findViewById(R.id.spinnerFontStyle);
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.fontstyle, android.R.layout.simple_spinner_item);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fontstyle.setAdapter(adapter2);
		
		//------------------------------FONT SIZE-----------------------

		fontsize = (Spinner)findViewById(R.id.spinnerFontSize);
		ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this, R.array.fontsize, android.R.layout.simple_spinner_item);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fontsize.setAdapter(adapter3);
		
		//------------------------------FONT COLOR-----------------------
		
		fontcolor = (Spinner)findViewById(R.id.spinnerFontColor);
		ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(this, R.array.fontcolor, android.R.layout.simple_spinner_item);
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fontcolor.setAdapter(adapter4);

		
		// Because finish() removes this screen, going back from the newly started EbookActivity
		// does not return here.
		ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                 Intent i = new Intent(SettingsActivity.this, EbookActivity.class);
                 finish();
                 startActivity(i);
            }       
        });

		// getSettings must run after sharedPreferences is assigned above. The selections are set
		// before any listener is attached, so these calls write nothing back themselves. The
		// sample is styled once the spinners report their selection to the listeners.
		getSettings();
		fontfamily.setSelection(savedFontFamily);
		fontsize.setSelection(savedFontSize);
		fontstyle.setSelection(savedFontStyle);
		fontcolor.setSelection(savedFontColor);
		
	    fontfamily.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		        
		        // Each selection opens a new editor, and only a matched case puts a value. A
		        // position with no case commits an empty edit and leaves the saved value as it
		        // was.
		        SharedPreferences.Editor editor = sharedPreferences.edit();
		        
				switch(position)
		        {
		        case 0:
		       	 editor.putInt("fontfamily", position);
		       	 sample.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		        	break;   
		        
		        case 1:
		       	 editor.putInt("fontfamily", position);
		       	 sample.setTypeface(Typeface.SANS_SERIF);
		       	break;   
		       	
		        case 2:
		         editor.putInt("fontfamily", position);
		       	 sample.setTypeface(Typeface.SERIF);
		       	break;   
		       	
		        case 3:
		         editor.putInt("fontfamily", position);
		       	 sample.setTypeface(Typeface.MONOSPACE);
		       	break;   
		        }
				// commit() writes the change to storage synchronously before returning, unlike
				// apply().
				editor.commit();
	        }

	        public void onNothingSelected(AdapterView<?> parent) {

	        }
	    });
		
	    fontsize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		        
		        SharedPreferences.Editor editor = sharedPreferences.edit();
		        
				// The size is 14 + 2 × position, in scaled pixels, since setTextSize with one
				// argument uses sp. Position 0 gives 14, position 3 gives 20 and position 6 gives
				// 26.
				switch(position)
		        {
			        case 0:
			        	editor.putInt("fontsize", position);
			       	 	sample.setTextSize(14);
			        	break;   
			        
			        case 1:
			        	editor.putInt("fontsize", position);
			       	 	sample.setTextSize(16);
			        	break;   
			       	
			        case 2:
			        	editor.putInt("fontsize", position);
			       	 	sample.setTextSize(18);
			        	break;   
			       	
			        case 3:
			        	editor.putInt("fontsize", position);
			       	 	sample.setTextSize(20);
			        	break;   

			        case 4:
			        	editor.putInt("fontsize", position);
			       	 	sample.setTextSize(22);
			        	break;   

			        case 5:
			        	editor.putInt("fontsize", position);
			       	 	sample.setTextSize(24);
			        	break;   

			        case 6:
			        	editor.putInt("fontsize", position);
			       	 	sample.setTextSize(26);
			        	break;   
		        }
				editor.commit();
	        }
		    
	        public void onNothingSelected(AdapterView<?> parent) {

	        }
	    });
		    
	    fontstyle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        // This listener keeps the sample's family and changes only its style; position 0 goes
	        // back to the plain style. The family listener sets its family in the plain style.
	        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		        
		        SharedPreferences.Editor editor = sharedPreferences.edit();
		        
				// Typeface.create derives the new face from whatever family the sample shows at
				// that moment. So the previewed result depends on which listener ran last.
				switch(position)
		        {
			        case 0:
			       	 	editor.putInt("fontstyle", position);
			       	 	sample.setTypeface(Typeface.create(sample.getTypeface(), Typeface.NORMAL));
			        	break;   
			        
			        case 1:
			       	 	editor.putInt("fontstyle", position);
			       	 	sample.setTypeface( Typeface.create(sample.getTypeface(), Typeface.BOLD ) ); 
			       	 	break;   
			       	
			        case 2:
			         	editor.putInt("fontstyle", position);
					    sample.setTypeface( Typeface.create(sample.getTypeface(), Typeface.ITALIC ) ); 
			        	break; 
		        }
				editor.commit();
	        }
		    
	        public void onNothingSelected(AdapterView<?> parent) {

	        }
	    });
		
	    fontcolor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		        
		        SharedPreferences.Editor editor = sharedPreferences.edit();
		        
				// Each position pairs a text colour with a background. Black, blue and red text
				// sit on white, while white, gray, green and yellow text sit on black; for
				// example, position 4 shows green on black.
				switch(position)
		        {
			        case 0:
			       	 editor.putInt("fontcolor", position);
			       	 sample.setTextColor(Color.BLACK);
			       	 sample.setBackgroundColor(Color.WHITE);
			        	break;   
			        
			        case 1:
			         editor.putInt("fontcolor", position);
			       	 sample.setTextColor(Color.WHITE);
			       	 sample.setBackgroundColor(Color.BLACK);
			       	break;   
			       	
			        case 2:
			         editor.putInt("fontcolor", position);
			       	 sample.setTextColor(Color.BLUE);
			       	 sample.setBackgroundColor(Color.WHITE);
			       	break;   
			       	
			        case 3:
			       	 editor.putInt("fontcolor", position);
					 sample.setTextColor(Color.GRAY);
			       	 sample.setBackgroundColor(Color.BLACK);
			        	break;   

			        case 4:
			         editor.putInt("fontcolor", position);
			       	 sample.setTextColor(Color.GREEN);
			       	 sample.setBackgroundColor(Color.BLACK);
			        	break;   

			        case 5:
			         editor.putInt("fontcolor", position);
			       	 sample.setTextColor(Color.YELLOW);
			       	 sample.setBackgroundColor(Color.BLACK);
			        	break;   

			        case 6:
			         editor.putInt("fontcolor", position);
			       	 sample.setTextColor(Color.RED);
			       	 sample.setBackgroundColor(Color.WHITE);
			        	break;   

		        }
				editor.commit();
	        }
	        public void onNothingSelected(AdapterView<?> parent) {

	        }
	    });
	    
	}
	
	/**
	 * Reads every saved value into its field, using 0 (the first spinner item) when a key is
	 * missing, as on first run.
	 */
	public void getSettings(){
	
       	savedFontFamily=sharedPreferences.getInt("fontfamily", 0);
       	savedFontSize=sharedPreferences.getInt("fontsize", 0);
       	savedFontStyle=sharedPreferences.getInt("fontstyle", 0);
       	savedFontColor=sharedPreferences.getInt("fontcolor", 0);
       	// The chapter has its own default of 1 rather than 0. This screen only reads it and never
       	// writes it.
       	chapter=sharedPreferences.getInt("chapter", 1);
        }
}
