package android.support.v4.app;

import android.app.Activity;

/** Stand-in for the support library's FragmentActivity: Glide 3.7 tests instanceof it; nothing extends it. */
public class FragmentActivity extends Activity {
}
