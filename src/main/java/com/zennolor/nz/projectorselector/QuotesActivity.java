/*
 * Loads the saved projectors by index from "0" upward and stops at the first whose model reads
 * "none". It then appends and saves any handed-in projectors at the indexes that follow. The one
 * list feeds both the adapter and the click listener, so a row's position is also its index in
 * quoteProjectors.
 */
package com.zennolor.nz.projectorselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The saved quote. Projectors handed in as the serializable extra "projectors" are saved after
 * the ones already kept in this activity's preferences, numbered from 0, and all are listed.
 * Tapping a row opens that projector's detail screen.
 */
public class QuotesActivity extends Activity {
	ArrayList<Projector> quoteProjectors;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quotes);

		// Saved projectors are numbered without gaps, so the first "none" ends the list.
		quoteProjectors=new ArrayList<Projector>();
		Projector p=new Projector(this, "0", getFilesDir());
		while (!p.model.equals("none"))
		{
			quoteProjectors.add(p);
			p=new Projector(this, ""+quoteProjectors.size(), getFilesDir());
		}

		// A recreated activity keeps its intent, so the projectors are only saved the first time.
		ArrayList<Projector> added=(ArrayList<Projector>) getIntent().getSerializableExtra("projectors");
		if (added!=null && savedInstanceState==null)
		{
			for (Projector a : added)
			{
				// Saving before adding keys each projector by the list's current size. With four
				// saved, the first added one goes to "4" and the next to "5", which matches how
				// the loop above reads them back.
				a.save(this, ""+quoteProjectors.size());
				quoteProjectors.add(a);
			}
		}

		ListView listview = (ListView) findViewById(R.id.quotesList);
		listview.setAdapter(new ProjectorArrayAdapter(this, quoteProjectors));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getApplicationContext(), DetailViewActivity.class);
				i.putExtra("projector", quoteProjectors.get(position));
				startActivity(i);
			}
		});
	}
}
