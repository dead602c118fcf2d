package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

/**
 * Stand-in for the support library's AppCompatActivity: a plain Activity (not a FragmentActivity, so
 * Glide takes its framework path) whose support fragment manager wraps the framework one.
 */
public class AppCompatActivity extends Activity {

    /**
     * Each call gives a new wrapper; AppCompatActivity returns the same manager.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
