// Stand-in for AndroidX Activity's ComponentActivity: a plain platform Activity here.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
}
