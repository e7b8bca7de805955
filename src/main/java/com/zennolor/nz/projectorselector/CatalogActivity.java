/*
 * Shows a list of projectors read from bundled data and lets the user open, quote or email them.
 * onCreate unpacks the bundled photo zip into the app's files directory and parses the bundled CSV
 * into allProjectors. In catalog mode it then collapses the list to one entry per model series.
 * Otherwise it narrows the list with filters chosen by intent extras. Every filter removes items
 * from allProjectors in place, so filters must run after getData and before the adapter is built.
 * The adapter, the item-click handler, the add button and the email body all read that same list,
 * and an empty result shows a dialog that leaves the screen.
 */
package com.zennolor.nz.projectorselector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CatalogActivity extends Activity {
	int thisNumber;
	String thisSegue;
	/**
	 * App-internal files directory, set at the start of onCreate; images are unpacked here and
	 * each Projector receives this path to load its icon from.
	 */
	File documentsDirectory;
	/**
	 * Rebuilt by getData and then shrunk in place by each filter; its order is also the on-screen
	 * row order.
	 */
	ArrayList<Projector> allProjectors;
	/**
	 * Set only by prepareQuote and reset by getData; when true, the email gets Currentnotes at the
	 * top and CurrentTitle as its subject.
	 */
	Boolean isQuote=false;
	String Currentnotes;
	String CurrentTitle;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		documentsDirectory = getFilesDir();
		
		final View v=new View(this);
		v.post(new Runnable() {
			@Override
			public void run() {
				NSLog("View did load");
				if(isQuote)
				{
				
				}
			}});
		
		setContentView(R.layout.activity_catalog);
		
		ListView listview = (ListView) findViewById(R.id.listView1);
		
		// getData must run before the mode branch below, because both branches work on the list it
		// builds.
		getData();
		
		if(getIntent().getBooleanExtra("catalogmode", false))
		{
			// Catalog mode keeps one entry per model series
			String lastModelName="";
			// Only neighbouring rows are compared, so grouping depends on CSV order. For example
			// "X1 A", "X1 B", "X2" gives "X1", "X2": the first row of each run is renamed to its
			// first word, and later rows are removed. After a removal, i is stepped back so the
			// shifted row is not skipped.
			for (int i=0;i<allProjectors.size();i++)
			{
				String modelName=allProjectors.get(i).model.split(" ")[0];
				NSLog(modelName+" VS "+lastModelName);
				
				if(!modelName.equals(lastModelName))
				{
					
					allProjectors.get(i).model=modelName;
					NSLog("Does not match");
				}
				else { allProjectors.remove(i);i--; }
				lastModelName=modelName;
				
			}
		
		}
		else
		{
			// A missing extra counts as true. A false value skips this filter; it does not keep
			// only non-wireless models.
			if (getIntent().getBooleanExtra("wireless", true))
			{
				this.filterByIsWireless(true);
			}
			
			// Code 1 keeps XGA, 2 keeps WXGA and 3 keeps Full HD. Code 0 or any other value leaves
			// the list unchanged.
			switch (getIntent().getIntExtra("resolution", 0)) {
			case 1:
				this.filterByXGA();
				break;
			case 2:
				this.filterByWXGA();
				break;
			case 3:
				this.filterByFullHD();
				break;
			}
			
			// The default of 0 maps to aspect 9, so a missing extra still filters. Codes 0, 1 and
			// 2 map to stored aspect values 9, 10 and 0.
			switch (getIntent().getIntExtra("aspect", 0)) {
			case 0:
				this.filterByAspect(9);
				break;
			case 1:
				this.filterByAspect(10);
				break;
			case 2:
				this.filterByAspect(0);
				break;
			}
			
			int distanceMM=getIntent().getIntExtra("throwdistance", -1);
			int screenSizeInches=getIntent().getIntExtra("screeninches", -1);
			// The -1 defaults mark a missing extra, so the throw filter runs only when both values
			// are given and positive.
			if (distanceMM>0 && screenSizeInches>0)
			{
			this.filterByThrowDistance(distanceMM,screenSizeInches);
			}
			
			int lumens=getIntent().getIntExtra("lumens", -1);
			if (lumens>0)
			{
			this.filterByMinBrightness(lumens);
			}
			
		}
		ProjectorArrayAdapter adapter= new ProjectorArrayAdapter(this, allProjectors);
	    listview.setAdapter(adapter);
	    
	    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	        @Override
	        public void onItemClick(AdapterView<?> parent, final View view,
	            int position, long id) {
	                    	Intent i = new Intent(getApplicationContext(), DetailViewActivity.class);
	                    	// The position indexes the same list the adapter draws from, so the
	                    	// row tapped and the projector sent match.
	                    	i.putExtra("projector", allProjectors.get(position));
	            		   startActivity(i);

	        }

	      });
	    
	    findViewById(R.id.addButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addButtonClick();
			}
		});
	    findViewById(R.id.emailButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				emailButtonClick();
			}
		});
	    
	    if (allProjectors.isEmpty())
	    {
	    	new AlertDialog.Builder(this)
		    .setTitle("No Recommendation")
		    .setMessage("We found no projector to match this specification.")
		    .setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener(){
		      public void onClick(DialogInterface dialogInterface, int i){
		    	 // Leaves this screen, so an empty result never stays on display.
		    	 onBackPressed();
		      }
		    })
		    .create().show();
	    }
	    
	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	public void homeButtonClick()
	{
	
	}
	
	public void backButtonClick()
	{

	}
	
	/**
	 * Copies each zip entry into documentsDirectory under its entry name, in 1024-byte chunks, and
	 * creates folders for directory entries. A file inside a subfolder can be written only if that
	 * folder already exists, for example from an earlier directory entry. Any IOException is
	 * printed and the method returns false; files written before the failure stay on disk.
	 */
	private boolean unpackProductImageZip() {
		boolean didComplete=false;
		try  {
			InputStream is =this.getResources().openRawResource(R.raw.photos);
		      ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));          
		      ZipEntry ze;
		   	      byte[] buffer = new byte[1024];
		      int count;
		      
		      while ((ze = zis.getNextEntry()) != null) 
		      {
		          String filename = ze.getName();
		         
		          // Need to create directories if not exists, or
		          // it will generate an Exception...
		          if (ze.isDirectory()) {
		             File fmd = new File(documentsDirectory+"/"+filename);
		             fmd.mkdirs();
		             continue;
		          }
		          
		          FileOutputStream fout = new FileOutputStream(documentsDirectory+"/"+filename);

		          while ((count = zis.read(buffer)) != -1) 
		          {
		              fout.write(buffer, 0, count);             
		          }

		          fout.close();               
		          zis.closeEntry();
		      }
		
		      zis.close();
		      return true;
		} catch(IOException e) {
			e.printStackTrace();
		
		}
		return didComplete;
	}
	/**
	 * Unpacks the images, then rebuilds allProjectors from the raw CSV. The header line is
	 * skipped, and each line is split on commas. Only lines with exactly 16 fields are kept.
	 * String.split drops trailing empty fields, so a line whose last columns are blank gives fewer
	 * than 16 and is skipped.
	 */
	public void getData() 
	{
		NSLog("GetData");
		NSLog("Unpacking Zip");
		boolean unpackSuccess=unpackProductImageZip();
		if(unpackSuccess)
		{
			NSLog("Unpacking Zip Complete");
		}
		else NSLog("Unpacking Zip Failed");
		isQuote=false;
		allProjectors=new ArrayList<Projector>();
		
		InputStream is = this.getResources().openRawResource(R.raw.projectors);
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		 try {
			// The first line of the csv file is skipped
			  String line = reader.readLine();
			NSLog("Dumped Line is "+line);
			  while ((line = reader.readLine()) != null) 
			  {
				// Store the line in a string array
				  String[] RowData = line.split(",");
				  NSLog("RowData.length is "+RowData.length);
					  if (RowData.length == 16) {
						  Projector p = new Projector();
						  p.model=RowData[0];
						  p.brightness=RowData[2];
						  p.contrast=RowData[3];
						  // Fixed at 5 whatever the contrast text says.
						  p.contrastNumber=5;
						  // Which brightness text gets parsed depends on its own length. Up to 6
						  // characters, the whole brightness is parsed. Over 6, only its first six
						  // characters are parsed.
						  if (p.brightness.length()<=6)
						  {
							  p.brightnessNumber=numberFromStringIgnoringLetters(p.brightness);
						  }
						  if (p.brightness.length()>6)
						  {
							  p.brightnessNumber=numberFromStringIgnoringLetters(p.brightness.substring(0, 6));
						  }
						  p.inputs=RowData[5];
						  p.resolution=RowData[1];
						  p.web=RowData[8];
						  p.imagelink=RowData[11];
						  p.lamp=RowData[4];
						  p.weight=RowData[7];
						  // Column 9 is reduced to its digits, so it matches the aspect codes only
						  // as that whole number.
						  p.aspect=numberFromStringIgnoringLetters(RowData[9]);
						  p.setDocumentsDirectory(documentsDirectory+"");
						  // A blank column 12 gives all-zero coefficients, so Amin equals Amax and
						  // the throw methods return their fixed 50 and 1001. A non-numeric value
						  // in columns 12 to 15 throws NumberFormatException, which the
						  // IOException handler does not catch.
						  if (!"".equals(RowData[12]) && RowData[12]!=null)
						  {
							  p.Amax=Double.parseDouble(RowData[12]);
							  p.Bmax=Double.parseDouble(RowData[13]);
							  p.Amin=Double.parseDouble(RowData[14]);
							  p.Bmin=Double.parseDouble(RowData[15]);
						  }
						  else 
						  {
							  p.Amax=0;
							  p.Bmax=0;
							  p.Amin=0;
							  p.Bmin=0;
							  
						  }
						  
						  // Only the exact text "1" means DLP.
						  if (RowData[10].equals("1"))
						  {
						  p.dlp=true;
						  }
						  else
						  {
						  p.dlp=false;	
						  }
						  
						  // Any value other than the exact text "false" counts as wireless,
						  // including "0".
						  if (!RowData[6].equals("false"))
						  {
						  p.wireless=true;
						  }
						  else p.wireless=false;
						  
						  allProjectors.add(p);
					  }
				  
							   
			  }
		} catch (IOException e) {
			NSLog("INITIAL IO EXCEPTION");
		}
		finally {
			try {
				is.close();
			} catch (IOException e) {
				NSLog("IO EXCEPTION");
			}
		}
		
		if (allProjectors!=null)
		{
			NSLog("Number of Models:"+allProjectors.size());
		}
		
		NSLog("GetData Complete");
	}
	
	/**
	 * Entries equal to minBright are kept. Like every filter here, it walks by index and steps i
	 * back after a removal, so the element shifted into slot i is checked next.
	 */
	public void filterByMinBrightness(int minBright)
	{
		for (int i=0;i<allProjectors.size();i++)
		{
			if(allProjectors.get(i).brightnessNumber < minBright)
			{
				allProjectors.remove(i);
				i--;
			}
	
		}
	}
	
	/**
	 * Keeps resolutions whose first three characters are "XGA" or "SXG". A resolution shorter than
	 * three characters makes substring throw.
	 */
	public void filterByXGA()
	{
		for (int i=0;i<allProjectors.size();i++)
		{
			if (allProjectors.get(i).resolution.substring(0, 3).equals("XGA") || allProjectors.get(i).resolution.substring(0, 3).equals("SXG"))
			{
				//keep, valid
			}
			else
			{
				allProjectors.remove(i);
				i--;
			}
	
		}
	}
	
	/**
	 * Keeps a projector when min throw ≤ distance ≤ max throw. With 100 inches, Amin 25 and Bmin
	 * 40, the minimum is 2460. With Amax 30 and Bmax 50, the maximum is 2950. So 2500 is kept and
	 * 3000 is removed. Projectors without throw data get the range 50 to 1001.
	 */
	public void filterByThrowDistance(int distanceMM, int screenSizeInches)
	{this.NSLog("Filter by Throw Distance "+distanceMM+" screenSize"+screenSizeInches);
		for (int i=0;i<allProjectors.size();i++)
		{
			
			if (allProjectors.get(i).getMaxThrowForScreenSize(screenSizeInches) < distanceMM || allProjectors.get(i).getMinThrowForScreenSize(screenSizeInches) > distanceMM)
			{
				allProjectors.remove(i);
				i--;
			}
	
		}
	}
	
	/**
	 * Keeps only resolutions starting with "WXG".
	 */
	public void filterByWXGA()
	{this.NSLog("Filter by WXGA");
		for (int i=0;i<allProjectors.size();i++)
		{
			if (allProjectors.get(i).resolution.substring(0, 3).equals("WXG"))
			{
				//keep, valid
			}
			else
			{
				
				allProjectors.remove(i);
				i--;
			}
	
		}
	}
	
	/**
	 * Keeps resolutions starting with "WUX" or "FHD".
	 */
	public void filterByFullHD()
	{
		this.NSLog("Filter by FullHD+");
		for (int i=0;i<allProjectors.size();i++)
		{
			if (allProjectors.get(i).resolution.substring(0, 3).equals("WUX") || allProjectors.get(i).resolution.substring(0, 3).equals("FHD")  )
			{
				//keep, valid
			}
			else
			{
				
				allProjectors.remove(i);
				i--;
			}
	
		}
	}
	
	/**
	 * Stores the site name and notes that emailButtonClick later uses as the subject and opening
	 * text.
	 */
	public void prepareQuote(String siteName, String notes)
	{
		isQuote=true;
		
		NSLog("Site:"+siteName);
		NSLog("notes:"+notes);
		
		 CurrentTitle=siteName;
		 Currentnotes=notes;
	}
	
	/**
	 * Needs exact equality with the digits-only aspect value parsed from the CSV.
	 */
	public void filterByAspect(int aspect)
	{
		this.NSLog("Filter by Aspect:"+aspect);
		for (int i=0;i<allProjectors.size();i++)
		{
			if(allProjectors.get(i).aspect!=aspect)
			{
				allProjectors.remove(i);
				i--;
			}
	
		}
	}
	
	public void filterByIsWireless(boolean isWireless)
	{
		for (int i=0;i<allProjectors.size();i++)
		{
			Projector p=allProjectors.get(i);
			if(p.wireless!=isWireless)
			{
				allProjectors.remove(i);
				i--;
			}
	
		}
	}
	
	public void filterByIsDLP(boolean isDLP)
	{
		for (int i=0;i<allProjectors.size();i++)
		{
			Projector p=allProjectors.get(i);
			if(p.dlp!=isDLP)
			{
				allProjectors.remove(i);
				i--;
			}
	
		}
	}
	
	/**
	 * Deletes every non-digit, including any decimal point or minus sign, before parsing. So
	 * "2.5k" becomes 25, and text with no digits returns 0. A digit run too large for int is
	 * clamped to Integer.MAX_VALUE by the cast.
	 */
	public int numberFromStringIgnoringLetters(String originalString)
	{
		String strippedString=originalString.replaceAll("[^\\d]", "");
		this.NSLog(strippedString+" from "+originalString);
		if (strippedString.equals(""))
		{
			return 0;
		}
		double myDouble=Double.parseDouble(strippedString);
		return (int)(myDouble + (myDouble > 0 ? 0.5 : -0.5));
	}

	/**
	 * Sends the whole current list, after any filtering, under "projectors". It travels by
	 * serialization, so the quotes screen gets its own copies.
	 */
	public void addButtonClick() {
		if(isQuote)
		{
			NSLog("Save");
		}
		else
		{
			NSLog("Add to Quote");
		}
		Intent i = new Intent(this, QuotesActivity.class);
		i.putExtra("projectors", allProjectors);
		startActivity(i);
	}
	
	/**
	 * The body lists each projector's model and web field, with a blank line after each. The
	 * message/rfc822 type limits the chooser to apps that handle email.
	 */
	public void emailButtonClick()
	{
		NSLog("Ready to mail");
		if(isQuote)
		{
			
		}
		
		String emailBody="";
		if (isQuote)
		{
			emailBody+=Currentnotes;
			NSLog("Added notes "+Currentnotes);
		}
		for (int i=0;i<this.allProjectors.size();i++)
		{
			emailBody+=allProjectors.get(i).model;
			emailBody+="\n";
			emailBody+=allProjectors.get(i).web;
			emailBody+="\n\n";
		}
		
		NSLog("emailBody "+emailBody);
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("message/rfc822");
		email.putExtra(Intent.EXTRA_TEXT, emailBody);
		if (isQuote)
		{
			email.putExtra(Intent.EXTRA_SUBJECT, CurrentTitle);
		}
		startActivity(Intent.createChooser(email, "Email"));
	}
	
	public void NSLog(String log)
	{
	}
	
}
