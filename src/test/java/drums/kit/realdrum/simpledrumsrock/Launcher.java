/*
 * Walks the app's start-up chain. Each started activity is built fully set up, then the main
 * looper's clock moves forward one second at a time until that screen starts another or thirty
 * seconds pass. The last screen reached is then read depth-first for the text it shows.
 */
package drums.kit.realdrum.simpledrumsrock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): runs the app on Robolectric, the Android host here. It does the host's part
 * only: starts the manifest's launcher activity as Android would, runs the main looper, follows each
 * activity that the app starts, and prints the screen that ends up showing with the words on it.
 * Surefire's normal run leaves it out (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Needs a launcher activity in the manifest; with none, intent is null, the loop never
        // runs and showing stays null.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity showing = null;
        while (intent != null) {
            // The named class must extend Activity; otherwise asSubclass throws
            // ClassCastException.
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            showing = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("Started " + screen.getName());
            // Cleared so that only an intent started by this screen keeps the walk going. Thirty
            // empty one-second steps mean this is the last screen; a splash that waits two seconds
            // is followed on the second step.
            intent = null;
            for (int second = 0; second < 30 && intent == null; second++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                intent = shadowOf(showing).getNextStartedActivity();
            }
        }
        StringBuilder words = new StringBuilder();
        collectWords(showing.getWindow().getDecorView(), words);
        System.out.println("Showing " + showing.getClass().getName() + ":" + words);
    }

    private static void collectWords(View view, StringBuilder words) {
        // Keeps only visible TextViews, buttons included as subclasses, that have some text, each
        // as " [text]" in tree order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            words.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWords(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }
}
