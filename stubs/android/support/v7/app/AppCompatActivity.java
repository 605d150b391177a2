// Stand-in for the support library's AppCompatActivity: a FragmentActivity on Android's own action bar and themes.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
