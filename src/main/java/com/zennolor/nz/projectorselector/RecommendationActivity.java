/*
 * Turns a screen size typed into any of four linked fields (diagonal or width, in inches or
 * millimetres) into the other three fields and into a lumens figure. The button passes these
 * choices to the catalog screen as intent extras. Each size field's key listener first sets the
 * diagonal in inches from the field that changed, fills the other fields from it, and recomputes
 * lumens last. The methods share no state beyond the views: they read and write EditText text, and
 * the aspect spinner's position picks the ratio for every conversion. The resolution spinner
 * rebuilds the aspect list.
 */
package com.zennolor.nz.projectorselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

public class RecommendationActivity extends Activity {

    /**
     * Codes passed to calculateDiagonalInches to name the field just edited; diagonalInch needs no
     * conversion, and the others are converted into the diagonal inches field.
     */
    public static final int diagonalInch=0, diagonalMM=1, widthInch=2,widthMM=3;

    /**
     * Held as fields so the resolution listener can still reach the aspect spinner after onCreate
     * returns.
     */
    public Spinner resSpin,aspSpin;

    /**
     * Built at the end of onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendation);

        Button recommendButton=(Button)findViewById(R.id.recommendbutton);
        // Reads every control at tap time rather than from cached values, so the extras match what
        // is on screen when the button is pressed.
        recommendButton.setOnClickListener(new View.OnClickListener(){

        @Override
        public void onClick(View v){
            Intent intent=new Intent(getApplicationContext(), CatalogActivity.class);
            if(((CheckBox)findViewById(R.id.wirelessCheckbox)).isChecked())
                intent.putExtra("wireless", true);
            else
                intent.putExtra("wireless", false);
            // Resolution and aspect are sent as spinner positions, not labels; the aspect position
            // indexes whichever list the resolution listener last installed, so position 2 means
            // 4:3 only in the three-entry list.
            intent.putExtra("resolution", ((Spinner)findViewById(R.id.resolutionSpinner)).getSelectedItemPosition());
            switch(((Spinner)findViewById(R.id.resolutionSpinner)).getSelectedItemPosition()) {
                case 0:
                    intent.putExtra("aspect", ((Spinner) findViewById(R.id.aspectSpinner)).getSelectedItemPosition());
                    break;
                // Resolution position 1 fixes the aspect at "4:3", so aspect is sent as 2, the 4:3
                // index of the full list.
                case 1:
                    intent.putExtra("aspect", 2);
                    break;
                case 2:
                    intent.putExtra("aspect", ((Spinner) findViewById(R.id.aspectSpinner)).getSelectedItemPosition());
                    break;
                case 3:
                    intent.putExtra("aspect", ((Spinner) findViewById(R.id.aspectSpinner)).getSelectedItemPosition());
                    break;
                default:
                    intent.putExtra("aspect", ((Spinner) findViewById(R.id.aspectSpinner)).getSelectedItemPosition());
                    break;
            }
            // Both sizes share one try, so if the throw distance fails to parse, the diagonal is
            // never read; a blank field fails Integer.parseInt like any other non-number.
            try {
            intent.putExtra("throwdistance", Integer.parseInt(((EditText)findViewById(R.id.throwDistance)).getText().toString()));
            intent.putExtra("screeninches", Integer.parseInt(((EditText)findViewById(R.id.diagonalInch)).getText().toString()));
            } catch(Exception e){
                Toast.makeText(v.getContext(), "Invalid Number Entered - Values Must Be Whole Numbers", Toast.LENGTH_LONG).show();
            }

            // Lumens has its own try, so a bad size entry does not stop it from being sent.
            try {
                intent.putExtra("lumens", Integer.parseInt(((EditText)findViewById(R.id.lumensRequired)).getText().toString()));
            } catch(Exception e){
                Toast.makeText(v.getContext(), "Invalid Number Entered - Values Must Be Whole Numbers", Toast.LENGTH_LONG).show();
            }



            // Runs after both try blocks, so after a parse failure the toast shows and the catalog
            // screen still opens, without the extras that failed.
            startActivity(intent);

        }
        });

        final EditText diagonalInches = (EditText) findViewById(R.id.diagonalInch);
        diagonalInches.setOnKeyListener(new EditText.OnKeyListener(){
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Diagonal inches is the source here; millimetres and both widths follow from it,
                // and lumens last because it reads the width in millimetres.
                calculateDiagonalMM();
                calculateWidthInches();
                calculateWidthMM();
                calculateRequiredLUMENS();
                // Returning false leaves the key unconsumed, so the EditText still handles it and
                // the typed character still appears.
                return false;
            }
        });
        final EditText diagonalMetric = (EditText) findViewById(R.id.diagonalMetric);
        diagonalMetric.setOnKeyListener(new EditText.OnKeyListener(){
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Millimetres are turned into diagonal inches first; the millimetre width then
                // comes straight from the typed diagonal, not from the truncated inches.
                calculateDiagonalInches(diagonalMM);
                calculateWidthInches();
                calculateWidthMM();
                calculateRequiredLUMENS();
                return false;
            }
        });
        final EditText widthInch = (EditText) findViewById(R.id.widthInch);
        widthInch.setOnKeyListener(new EditText.OnKeyListener(){
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Qualified with the class name because the local EditText named widthInch hides
                // the constant inside this block.
                calculateDiagonalInches(RecommendationActivity.widthInch);
                // Once the diagonal inches are set from the width, the diagonal millimetres follow
                // from them, and the millimetre width is rebuilt from that diagonal.
                calculateDiagonalMM();
                calculateWidthMM();
                calculateRequiredLUMENS();
                return false;
            }
        });
        final EditText widthMetric = (EditText) findViewById(R.id.widthMetric);
        widthMetric.setOnKeyListener(new EditText.OnKeyListener(){
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // The millimetre width is first cut to whole inches, so the diagonal and the inch
                // width are rebuilt from that truncated value; calculateWidthMM is left out so the
                // typed millimetres are not overwritten.
                calculateDiagonalInches(widthMM);
                calculateDiagonalMM();
                calculateWidthInches();
                calculateRequiredLUMENS();
                return false;
            }
        });
        final EditText throwDist = (EditText) findViewById(R.id.throwDistance);
        throwDist.setOnKeyListener(new EditText.OnKeyListener(){
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Throw distance does not enter the lumens formula; this listener only refreshes
                // the lumens field.
                calculateRequiredLUMENS();
                return false;
            }
        });

        final Spinner luxSpinner = (Spinner) findViewById(R.id.luxSpinner);
        luxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                calculateRequiredLUMENS();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With nothing selected the position is outside 0 to 7, so calculateRequiredLUMENS
                // keeps ambientLux at 0 and falls back to 1000.
                calculateRequiredLUMENS();
            }
        });

        resSpin = (Spinner) findViewById(R.id.resolutionSpinner);
        aspSpin = (Spinner) findViewById(R.id.aspectSpinner);
        resSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                System.out.print(i);
                // Each case installs a fresh adapter, which starts the aspect spinner at its first
                // entry, 16:9; positions 2 and 3 offer only 16:9 and 16:10, and any position past
                // 3 leaves the current list in place.
                switch (i){
                    case 0:
                        aspSpin.setEnabled(true);
                        String[] items = new String[]{"16:9", "16:10","4:3"};
                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(RecommendationActivity.this, android.R.layout.simple_spinner_item, items);
                        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        aspSpin.setAdapter(spinnerArrayAdapter);
                        break;
                    case 1:
                        aspSpin.setEnabled(false);
                        String[] items4 = new String[]{"16:9", "16:10","4:3"};
                        ArrayAdapter<String> spinnerArrayAdapter4 = new ArrayAdapter<String>(RecommendationActivity.this, android.R.layout.simple_spinner_item, items4);
                        spinnerArrayAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        aspSpin.setAdapter(spinnerArrayAdapter4);
                        // Position 1 shows the full list but locks it on 4:3 and disables it,
                        // matching the fixed aspect value 2 that the button sends.
                        aspSpin.setSelection(2);
                        break;
                    case 2:
                        aspSpin.setEnabled(true);
                        String[] items2 = new String[]{"16:9", "16:10"};
                        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(RecommendationActivity.this, android.R.layout.simple_spinner_item, items2);
                        spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        aspSpin.setAdapter(spinnerArrayAdapter2);
                        break;
                    case 3:
                        aspSpin.setEnabled(true);
                        String[] items3 = new String[]{"16:9", "16:10"};
                        ArrayAdapter<String> spinnerArrayAdapter3 = new ArrayAdapter<String>(RecommendationActivity.this, android.R.layout.simple_spinner_item, items3);
                        spinnerArrayAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        aspSpin.setAdapter(spinnerArrayAdapter3);
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Sets the diagonal inches field from the field that sender names, using the aspect spinner
     * for width sources; an empty source field is skipped and a non-integer one shows a toast. For
     * example, 2540 mm gives 0.03937 × 2540 = 99.99, written as 99.
     */
    public void calculateDiagonalInches(int sender){
        String inch;
        switch (sender){
            case diagonalInch:
                break;

            case diagonalMM:
                inch = ((EditText)findViewById(R.id.diagonalMetric)).getText().toString();
                if (!inch.equals("")) {
                    try {
                        // millimetres to inches
                        double numeric=(0.03937*Integer.parseInt(inch));
                        ((EditText)findViewById(R.id.diagonalInch)).setText(""+(int)numeric);
                    } catch(Exception e){
                        Toast.makeText(this, "Invalid Number Entered - Values Must Be Whole Numbers", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case widthInch:
                inch = ((EditText)findViewById(R.id.widthInch)).getText().toString();
                if (!inch.equals("")) {
                    try {
                        int winch = Integer.parseInt(inch);
                        // Positions 0, 1 and 2 map to 16:9, 16:10 and 4:3 here and in the other
                        // conversions; any other position leaves the diagonal unchanged.
                        if(((Spinner)findViewById(R.id.aspectSpinner)).getSelectedItemPosition()==0)
                            ((EditText)findViewById(R.id.diagonalInch)).setText(""+(getDiagonalfromWidth(16,9,winch)));
                        if(((Spinner)findViewById(R.id.aspectSpinner)).getSelectedItemPosition()==1)
                            ((EditText)findViewById(R.id.diagonalInch)).setText(""+(getDiagonalfromWidth(16,10,winch)));
                        if(((Spinner)findViewById(R.id.aspectSpinner)).getSelectedItemPosition()==2)
                            ((EditText)findViewById(R.id.diagonalInch)).setText(""+(getDiagonalfromWidth(4,3,winch)));
                    } catch(Exception e){
                        Toast.makeText(this, "Invalid Number Entered - Values Must Be Whole Numbers", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case widthMM:
                inch = ((EditText)findViewById(R.id.widthMetric)).getText().toString();
                if (!inch.equals("")) {
                    try {
                        // The width is cut to whole inches before the ratio is applied: 2213 mm
                        // gives 87.13 inches, kept as 87, then 87 × 18.357 / 16 = 99.8, written as
                        // 99.
                        double numeric=(0.03937*Integer.parseInt(inch));
                        int winch=(int)numeric;

                        if(((Spinner)findViewById(R.id.aspectSpinner)).getSelectedItemPosition()==0)
                            ((EditText)findViewById(R.id.diagonalInch)).setText(""+(getDiagonalfromWidth(16,9,winch)));
                        if(((Spinner)findViewById(R.id.aspectSpinner)).getSelectedItemPosition()==1)
                            ((EditText)findViewById(R.id.diagonalInch)).setText(""+(getDiagonalfromWidth(16,10,winch)));
                        if(((Spinner)findViewById(R.id.aspectSpinner)).getSelectedItemPosition()==2)
                            ((EditText)findViewById(R.id.diagonalInch)).setText(""+(getDiagonalfromWidth(4,3,winch)));
                    } catch(Exception e){
                        Toast.makeText(this, "Invalid Number Entered - Values Must Be Whole Numbers", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Divides by the inch factor, so 100 inches gives 100 / 0.03937 = 2540.01, written as 2540.
     */
    public void calculateDiagonalMM(){
        String inch;
        inch = ((EditText)findViewById(R.id.diagonalInch)).getText().toString();
        if (!inch.equals("")) {
            try {
                int diagonalInch=Integer.parseInt(inch);
                double numeric=(diagonalInch/0.03937);
                int dMetric=(int)numeric;
                ((EditText)findViewById(R.id.diagonalMetric)).setText(""+dMetric);
            } catch(Exception e){
                Toast.makeText(this, "Invalid Number Entered - Values Must Be Whole Numbers", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Width is the diagonal times the ratio width over the ratio diagonal; at 16:9 a 100-inch
     * diagonal gives 100 × 16 / 18.357 = 87.16, written as 87.
     */
    public void calculateWidthInches(){
        String inch;
        inch = ((EditText)findViewById(R.id.diagonalInch)).getText().toString();
        if (!inch.equals("")) {
            try {
                int diagonalInch=Integer.parseInt(inch);

                if(((Spinner)findViewById(R.id.aspectSpinner)).getSelectedItemPosition()==0)
                    ((EditText)findViewById(R.id.widthInch)).setText(""+(getWidthfromDiagonal(16, 9, diagonalInch)));
                if(((Spinner)findViewById(R.id.aspectSpinner)).getSelectedItemPosition()==1)
                    ((EditText)findViewById(R.id.widthInch)).setText(""+(getWidthfromDiagonal(16, 10, diagonalInch)));
                if(((Spinner)findViewById(R.id.aspectSpinner)).getSelectedItemPosition()==2)
                    ((EditText)findViewById(R.id.widthInch)).setText(""+(getWidthfromDiagonal(4, 3, diagonalInch)));
            } catch(Exception e){
                Toast.makeText(this, "Invalid Number Entered - Values Must Be Whole Numbers", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Works from the diagonal millimetre field, not from the inch width, so the two widths are
     * truncated separately; 2540 mm at 16:9 gives 2213.
     */
    public void calculateWidthMM(){
        String metric;
        metric = ((EditText)findViewById(R.id.diagonalMetric)).getText().toString();
        if (!metric.equals("")) {
            try {
                int diagonalMetric=Integer.parseInt(metric);

                if(((Spinner)findViewById(R.id.aspectSpinner)).getSelectedItemPosition()==0)
                    ((EditText)findViewById(R.id.widthMetric)).setText(""+(getWidthfromDiagonal(16, 9, diagonalMetric)));
                if(((Spinner)findViewById(R.id.aspectSpinner)).getSelectedItemPosition()==1)
                    ((EditText)findViewById(R.id.widthMetric)).setText(""+(getWidthfromDiagonal(16, 10, diagonalMetric)));
                if(((Spinner)findViewById(R.id.aspectSpinner)).getSelectedItemPosition()==2)
                    ((EditText)findViewById(R.id.widthMetric)).setText(""+(getWidthfromDiagonal(4, 3, diagonalMetric)));
            } catch(Exception e){
                Toast.makeText(this, "Invalid Number Entered - Values Must Be Whole Numbers", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Scales a width by the ratio diagonal over the ratio width, using Pythagoras on the ratio
     * sides; at 4:3 the ratio diagonal is 5, so a width of 40 gives 40 × 5 / 4 = 50. The cast
     * truncates toward zero.
     */
    public int getDiagonalfromWidth(int widthRatio,int heightRatio,int widthMeasure){
        double squareroot=Math.sqrt(widthRatio*widthRatio+heightRatio*heightRatio);
        double multiplicationFactor=(squareroot/widthRatio);
        return (int)(widthMeasure*multiplicationFactor);
    }
    /**
     * The inverse scaling; at 4:3 a diagonal of 50 gives 50 × 4 / 5 = 40. Both directions
     * truncate, so at 16:9 a diagonal of 100 goes to 87 and back to 99.
     */
    public int getWidthfromDiagonal(int widthRatio,int heightRatio,int diagonalMeasure){
        double squareroot=Math.sqrt(widthRatio*widthRatio+heightRatio*heightRatio);
        double multiplicationFactor=(widthRatio/squareroot);
        return (int)(diagonalMeasure*multiplicationFactor);

    }
    /**
     * Derives lumens from the width in millimetres, the aspect and the ambient light, then always
     * writes the lumens field.
     */
    public void calculateRequiredLUMENS(){
        // Stays 0 when the width field is empty, the ambient light is 0 or parsing fails; the
        // floor below then turns that 0 into 1000.
        int RequiredLumens=0;
        if(!((EditText)findViewById(R.id.widthMetric)).getText().toString().equals("")){
            try {
                int w=Integer.parseInt(((EditText) findViewById(R.id.widthMetric)).getText().toString());
                debug("w:"+w);
                int ambientLux=0;
                // Maps lux spinner positions to fixed lux values; a position outside 0 to 7 keeps
                // 0.
                switch(((Spinner) findViewById(R.id.luxSpinner)).getSelectedItemPosition()){
                    case 0:ambientLux=0;break;
                    case 1:ambientLux=1;break;
                    case 2:ambientLux=5;break;
                    case 3:ambientLux=50;break;
                    case 4:ambientLux=100;break;
                    case 5:ambientLux=400;break;
                    case 6:ambientLux=10000;break;
                    case 7:ambientLux=32000;break;
                }
                debug("ambientLux"+ambientLux);

                int asi =((Spinner) findViewById(R.id.aspectSpinner)).getSelectedItemPosition();
                debug("asi"+asi);
                if(ambientLux>0){
                    // A width of 0 is taken as 1000 mm so the area is not zero.
                    if(w==0)
                        w=1000;
                    // screen area, used when no aspect ratio matches
                    float area=0.1f;
                    // Height comes from the width and the ratio, and the area is in square metres:
                    // 2213 mm at 16:9 gives a height of 1244.8 mm and an area of 2.213 × 1.2448 =
                    // 2.755 m².
                    if(asi==0){
                        float h=w/16f*9;
                        area=w/1000f*h/1000f;
                    }
                    if(asi==1){
                        float h=w/16f*10;
                        area=w/1000f*h/1000f;
                    }
                    if(asi==2){
                        float h=w/4f*3;
                        area=w/1000f*h/1000f;
                    }
                    // Pi cancels out, so lumens equal ambientLux × 10 × area; 100 lux over 2.755
                    // m² gives 2754 after truncation.
                    float MinimumScreenBrightness=(float)(ambientLux/3.1415926);
                    int ratio=10;
                    float MaximumScreenBrightnessCDM2=ratio*MinimumScreenBrightness;
                    RequiredLumens=(int)(float)(MaximumScreenBrightnessCDM2*3.1415926*area);

                }

            } catch(Exception e) {
                Toast.makeText(this, "Invalid Number Entered - Values Must Be Whole Numbers", Toast.LENGTH_LONG).show();
            }
        }
        debug("RequiredLumen:"+RequiredLumens);
        // Any result below 500, including the 0 from the skipped cases, is raised to 1000; for
        // example, 100 lux over 0.3 m² gives 300 and is shown as 1000.
        if(RequiredLumens<500)
            RequiredLumens=1000;
        if(RequiredLumens>0)
            ((EditText)findViewById(R.id.lumensRequired)).setText(""+RequiredLumens);
    }
    /**
     * Logs at debug level, tagged with this class's simple name.
     */
    public void debug(String output){
        Log.d(getClass().getSimpleName(), output);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client must be connected before the view action for this screen is started with it.
        client.connect();
        Action viewAction = Action.newAction(
                "http://schema.org/ViewAction",
                "Recommendation Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.zennolor.nz.projectorselector/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        // The same action is built again because none is kept between onStart and onStop; it is
        // ended before the client disconnects.
        Action viewAction = Action.newAction(
                "http://schema.org/ViewAction",
                "Recommendation Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.zennolor.nz.projectorselector/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }
}
