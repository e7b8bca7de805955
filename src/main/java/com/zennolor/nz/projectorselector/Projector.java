/*
 * Holds one projector model's display text and the numbers used for filtering. It is Serializable
 * so whole objects can travel between activities as intent extras. Objects are filled field by
 * field by the CSV parser, by createExample, or by the constructor that reads SharedPreferences.
 * The save and restore pair uses the preferences file named after the passed activity's class, so
 * both sides must use the same activity class and saved suffix. The throw coefficients and
 * documentsDir are not stored there; a restored object has zero coefficients and gets its folder
 * from the constructor argument.
 */
package com.zennolor.nz.projectorselector;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.Serializable;

public class Projector implements Serializable{
	/**
	 * Fixed so serialized instances passed between activities deserialize against this class.
	 */
	private static final long serialVersionUID = -7977534055246083279L;
	String model;
	Boolean dlp;
	Boolean wireless;
	String brightness;
	String contrast;
	String inputs;
	String weight;
	String resolution;
	String web;
	String imagelink;
	String lamp;
	int contrastNumber;
	int brightnessNumber;
	String documentsDir;
	int aspect;
	double Amax;
	double Bmax;
	double Amin;
	double Bmin;
	/**
	 * Each stored value's key is one of these prefixes followed by the caller's saved string; for
	 * example "model" with saved "3" gives "model3".
	 */
	static String modelArchiveKey="model";
	static String brightnessArchiveKey="brightness";
	static String contrastArchiveKey="contrast";
	static String inputsArchiveKey="inputs";
	static String resolutionArchiveKey="resolution";
	static String webArchiveKey="web";
	static String imagelinkArchiveKey="imagelink";
	static String contrastNumberArchiveKey="contrastNum";
	static String brightnessNumberArchiveKey="brightnessNum";
	static String dlpArchiveKey="dlp";
	static String wirelessArchiveKey="wireless";
	static String aspectArchiveKey="aspect";
	static String lampArchiveKey="lamp";
	static String weightArchiveKey="weight";
	
	public Projector()
	{
	}
	
	/**
	 * Missing keys give "none" for text, 0 for numbers and false for flags. The throw coefficients
	 * stay zero, so both throw methods return their fixed values.
	 */
	public Projector(Activity a,String saved,File documentsDir)
	{
		model=a.getSharedPreferences(a.getClass().getSimpleName(), 0).getString(modelArchiveKey+saved, "none");
		brightness=a.getSharedPreferences(a.getClass().getSimpleName(), 0).getString(brightnessArchiveKey+saved, "none");
		contrast=a.getSharedPreferences(a.getClass().getSimpleName(), 0).getString(contrastArchiveKey+saved, "none");
		inputs=a.getSharedPreferences(a.getClass().getSimpleName(), 0).getString(inputsArchiveKey+saved, "none");
		resolution=a.getSharedPreferences(a.getClass().getSimpleName(), 0).getString(resolutionArchiveKey+saved, "none");
		web=a.getSharedPreferences(a.getClass().getSimpleName(), 0).getString(webArchiveKey+saved, "none");
		imagelink=a.getSharedPreferences(a.getClass().getSimpleName(), 0).getString(imagelinkArchiveKey+saved, "none");
		contrastNumber=a.getSharedPreferences(a.getClass().getSimpleName(), 0).getInt(contrastNumberArchiveKey+saved, 0);
		brightnessNumber=a.getSharedPreferences(a.getClass().getSimpleName(), 0).getInt(brightnessNumberArchiveKey+saved, 0);
		dlp=a.getSharedPreferences(a.getClass().getSimpleName(), 0).getBoolean(dlpArchiveKey+saved, false);
		wireless=a.getSharedPreferences(a.getClass().getSimpleName(), 0).getBoolean(wirelessArchiveKey+saved, false);
		aspect=a.getSharedPreferences(a.getClass().getSimpleName(), 0).getInt(aspectArchiveKey+saved, 0);
		lamp=a.getSharedPreferences(a.getClass().getSimpleName(), 0).getString(lampArchiveKey+saved, "none");
		weight=a.getSharedPreferences(a.getClass().getSimpleName(), 0).getString(weightArchiveKey+saved, "none");
		setDocumentsDirectory(documentsDir+"");
	}
	
	public void setDocumentsDirectory(String dir)
	{
		documentsDir=dir;
	}
	
	/**
	 * documentsDir must be set first. The file name is the last path segment of imagelink, e.g.
	 * "a/b/x.png" gives documentsDir/x.png. Returns null for an empty documentsDir, a missing
	 * file or a file that is not an image.
	 */
	public Bitmap loadIcon()
	{
		if(!documentsDir.equals(""))
		{
		String[] image=imagelink.split("/");
		File imgFile= new  File(documentsDir+"/"+image[image.length-1]);
		NSLog("Loading file:"+documentsDir+"/"+image[image.length-1]);
		 if(imgFile.exists()){
	          
		        
	            return  BitmapFactory.decodeFile(imgFile.getAbsolutePath());
		 } else 
		 {
			 NSLog("Fail");
			 return null; 
		 }
	
	}
		return null; 
		}
	
	public void NSLog(String log)
	{
	}
	
	/**
	 * documentsDir is left unset, so setDocumentsDirectory must be called before loadIcon. The
	 * zero throw coefficients give the fixed throw range.
	 */
	public void createExample()
	{
		model="Example Projector";
		brightness="1000 lumens";
		contrast="100:1";
		brightnessNumber=1000;
		inputs="HDMI and Others";
		resolution="1920x1080";
		web="www.projectors.example";
		imagelink="";
		dlp=true;
		wireless=true;
		aspect=9;
		lamp="10000 Hours";
		weight="10kgs";
		return;
	}
	
	/**
	 * dlp and wireless are unboxed here, so both must be non-null before saving. commit writes the
	 * preferences synchronously.
	 */
	public void save(Activity a,String saved)
	{
			SharedPreferences.Editor e= a.getSharedPreferences(a.getClass().getSimpleName(), 0).edit();
	        
	        e.putString(modelArchiveKey+saved, model);
	        e.putString(brightnessArchiveKey+saved, brightness);
	        e.putString(contrastArchiveKey+saved, contrast);
	        e.putString(inputsArchiveKey+saved, inputs);
	        e.putString(resolutionArchiveKey+saved, resolution);
	        e.putString(webArchiveKey+saved, web);
	        e.putString(imagelinkArchiveKey+saved, imagelink);
	        e.putInt(contrastNumberArchiveKey+saved, contrastNumber);
	        e.putInt(brightnessNumberArchiveKey+saved, brightnessNumber);
	        e.putBoolean(dlpArchiveKey+saved, dlp);
	        e.putBoolean(wirelessArchiveKey+saved, wireless);
	        e.putInt(aspectArchiveKey+saved, aspect);
	        e.putString(lampArchiveKey+saved, lamp);
	        e.putString(weightArchiveKey+saved, weight);
	    	e.commit();
	        return;
	}
	
	/**
	 * Max throw is diagonal × Amax − Bmax, truncated toward zero. For example, 100 inches with
	 * Amax 30 and Bmax 50 gives 2950. Equal Amin and Amax, including all-zero data, returns a
	 * fixed 1001.
	 */
	public int getMaxThrowForScreenSize(int diagonalInches)
	{
		if (Amin==Amax)
		{
			NSLog("Ultra short-throw or no Throw info on projector");
			return 1001;
		}
		double maxThrow=diagonalInches*Amax-Bmax;
		NSLog("Returning MaxThrow "+maxThrow+" : From "+diagonalInches+" inches, "+Amin+" Amin, "+Bmin+" Bmin for projector:"+model);
		
		return (int) (maxThrow);
	}
	
	/**
	 * Computed as diagonal × Amin − Bmin, truncated toward zero. For example, 100 inches with Amin
	 * 25 and Bmin 40 gives 2460. Equal Amin and Amax returns a fixed 50.
	 */
	public int getMinThrowForScreenSize(int diagonalInches)
	{
		if (Amin==Amax)
		{
			NSLog("Ultra short-throw or no Throw info on projector");
			return 50;
		}
		
		double minThrow=diagonalInches*Amin-Bmin;
		NSLog("Returning MinThrow "+minThrow+" : From "+diagonalInches+" inches, "+Amin+" Amin, "+Bmin+" Bmin for projector:"+model);
		
		return (int) (minThrow);
	}
}
