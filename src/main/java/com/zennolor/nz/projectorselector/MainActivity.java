/*
 * Home screen with four buttons. Current quotes opens QuotesActivity, and the catalog button opens
 * CatalogActivity with catalogmode set. The recommendation button opens RecommendationActivity.
 * The calculator button hands a fixed web page to whatever app handles ACTION_VIEW for that
 * address. Every target except the web page is started with an explicit Intent.
 */
package com.zennolor.nz.projectorselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Inside the anonymous listeners, this refers to the listener, so the activity is captured
		// here to serve as the Intent context.
		final Activity activity=this;
		Button currentQuotes= (Button) findViewById(R.id.currentQuotes);
		currentQuotes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(activity, QuotesActivity.class);
			    startActivity(i);
			}
		        });	
		
		ImageButton catalog= (ImageButton) findViewById(R.id.projectorCatalog);
		catalog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(activity, CatalogActivity.class);
				// With catalogmode true, CatalogActivity skips every filter and shows one entry
				// per model series.
				i.putExtra("catalogmode", true);
			    startActivity(i);
			}
		        });	
				
		ImageButton recommendation= (ImageButton) findViewById(R.id.projectorRecommendation);
		recommendation.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			
			Intent i = new Intent(activity, RecommendationActivity.class);
						    startActivity(i);
							}
							        });
		ImageButton calculator= (ImageButton) findViewById(R.id.throwDistanceCalculator);
		calculator.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
								// ACTION_VIEW with a web address opens it in an external browser,
								// not inside this app.
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://calculator.example/avc/projector/calculator/tdcen/calculator/html/largevenue/home.html"));
								
						    startActivity(browserIntent);
										}
										        });
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
