// Stand-in for the support library's FragmentActivity: an Activity whose support fragment manager hands on to its own fragment manager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    private FragmentManager supportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }

    /** Back first pops the fragment back stack, as the support library's activity does; else the activity's own back. */
    @Override
    public void onBackPressed() {
        if (getFragmentManager().isStateSaved() || !getSupportFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    public void supportFinishAfterTransition() {
        finishAfterTransition();
    }
}
