/*
 * Shows every field of one projector received under the "projector" extra, as put there by the
 * catalog list. The icon comes from loadIcon, which reads the image folder path that was stored on
 * the projector before it was serialized.
 */
package com.zennolor.nz.projectorselector;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class DetailViewActivity extends Activity {
	private Projector currentProjector;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_detail_view);
		
		// The extra was put as a Serializable Projector, so it is read back with
		// getSerializableExtra and cast.
		currentProjector=(Projector) getIntent().getSerializableExtra("projector");
		if (currentProjector==null)
		{
			finish();
		}
		//Setup View
		
		TextView modelNameTV=(TextView) findViewById(R.id.modelName);
		modelNameTV.setText(currentProjector.model);
		ImageView modelIconIV=(ImageView) findViewById(R.id.modelIcon);
		// loadIcon returns null when the image file is absent, which leaves the image view empty.
		modelIconIV.setImageBitmap(currentProjector.loadIcon());
		
		TextView dlpTV=(TextView) findViewById(R.id.dlpText);
		// dlp and wireless are Boolean objects and are unboxed by these conditionals.
		dlpTV.setText(currentProjector.dlp?"DLP":"LCD");
		
		TextView wirelessTV=(TextView) findViewById(R.id.wirelessText);
		wirelessTV.setText(currentProjector.wireless?"Wireless Available":"No Wireless");
		
		TextView brightnessTV=(TextView) findViewById(R.id.brightnessText);
		brightnessTV.setText(currentProjector.brightness);
		
		TextView weightTV=(TextView) findViewById(R.id.weightText);
		weightTV.setText(currentProjector.weight);
		
		TextView contrastTV=(TextView) findViewById(R.id.contrastText);
		contrastTV.setText(currentProjector.contrast);
		
		TextView resolutionTV=(TextView) findViewById(R.id.resolutionText);
		resolutionTV.setText(currentProjector.resolution);
		
		TextView lamplifeTV=(TextView) findViewById(R.id.lamplifeText);
		lamplifeTV.setText(currentProjector.lamp);
		
		TextView inputsTV=(TextView) findViewById(R.id.inputsText);
		inputsTV.setText(currentProjector.inputs);
		
		TextView weblinkTV=(TextView) findViewById(R.id.weblinkText);
		weblinkTV.setText(currentProjector.web);
		
		super.onCreate(savedInstanceState);
	}

}
