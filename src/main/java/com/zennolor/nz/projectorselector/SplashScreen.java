/*
 * Shows a splash layout for two seconds, then opens MainActivity and finishes, so the splash does
 * not stay on the back stack.
 */
package com.zennolor.nz.projectorselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreen extends Activity {
    /**
     * Created with the activity on the main thread, so posted work runs there.
     */
    protected Handler splashHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        // Captured because inside the Runnable, this refers to the Runnable, not the activity.
        final SplashScreen screen = this;
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(screen, MainActivity.class);
                startActivity(i);
                screen.finish();
            }
        };
        splashHandler.postDelayed(myRunnable, 2000); //2 seconds
    }

    // Back or a rotation destroys this splash, so its pending start of MainActivity goes with it.
    @Override
    protected void onDestroy() {
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
