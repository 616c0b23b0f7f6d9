/*
 * Shows the home layout, whose btn_kits and btn_pads lead to onKits and onPads, as HomeTest
 * checks. onKits opens the kit chooser, MainActivity, and onPads opens DrumDemoActivity. Both use
 * startActivityForResult with request code 0, and nothing here reads the result that comes back.
 */
package drums.kit.realdrum.simpledrumsrock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import drums.kit.realdrum.simpledrumsrock.R;
import drums.kit.realdrum.simpledrumsrock.drum.MainActivity;

/**
 * Home screen, opened by the splash: one button for the drum kits and one for the pads.
 */
public class SecondActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
    }

    public void onKits(View view) {
        startActivityForResult(new Intent(this, MainActivity.class), 0);
    }

    public void onPads(View view) {
        startActivityForResult(new Intent(this, DrumDemoActivity.class), 0);
    }
}
