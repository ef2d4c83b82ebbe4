package base;

import android.app.Activity;

/**
 * The base of the PIN screens.
 */
public class BaseActivity extends Activity {
}
