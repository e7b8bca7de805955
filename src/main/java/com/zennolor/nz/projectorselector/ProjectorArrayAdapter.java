/*
 * Turns the shared Projector list into list rows showing model, resolution and icon. The list is
 * kept as a field and not handed to the ArrayAdapter superclass. So getCount is overridden to
 * report the list's size, and getView reads items straight from it. A row is inflated fresh on
 * every call, and its icon is decoded from disk each time.
 */
package com.zennolor.nz.projectorselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ProjectorArrayAdapter extends ArrayAdapter<String> {
	  private final Context context;
	  private final ArrayList<Projector> models;

	  public ProjectorArrayAdapter(Context context,
			  ArrayList<Projector> allModels) {
	    // The superclass gets no items, so its own data stays empty; everything shown comes from
	    // models.
	    super(context, R.layout.projectorlistadapterlayout);
	    this.context = context;
	    this.models = allModels;
	    if (models.size()==0)
	    {
	    	
	    }
	  }

	  public int getCount() {
		  return models.size();
	  }
	  
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // convertView is not reused, so each visible row is built anew.
	    View rowView = inflater.inflate(R.layout.projectorlistadapterlayout, parent, false);
	       if (models.size()>0)
	       {
	    TextView textView = (TextView) rowView.findViewById(R.id.label);
	    TextView detailView = (TextView) rowView.findViewById(R.id.secondLine);
	    ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
	    textView.setText(models.get(position).model);
	    detailView.setText( models.get(position).resolution );
	    imageView.setImageBitmap(models.get(position).loadIcon());
	       }
	       else 
	       {
	    	   // Swaps in the alternate layout that is used when the list is empty.
	    	   rowView=inflater.inflate(R.layout.projectorlistadapterlayoutnonefound, parent, false);
	       }
	    return rowView;
	  }
}
