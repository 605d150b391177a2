// Stand-in for the support library's FragmentTransaction: hands every step on to a transaction of Android's own
// fragment manager, with each support fragment's host (Fragment.Host) in its place.
package android.support.v4.app;

import android.view.View;

public class FragmentTransaction {

    private final android.app.FragmentTransaction base;

    FragmentTransaction(android.app.FragmentTransaction base) {
        this.base = base;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        base.add(fragment.host, FragmentManager.supportTag(tag));
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        base.add(containerViewId, fragment.host);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        base.add(containerViewId, fragment.host, FragmentManager.supportTag(tag));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        base.replace(containerViewId, fragment.host);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        base.replace(containerViewId, fragment.host, FragmentManager.supportTag(tag));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        base.remove(fragment.host);
        return this;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        base.setCustomAnimations(enter, exit);
        return this;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        base.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    public FragmentTransaction addSharedElement(View sharedElement, String name) {
        base.addSharedElement(sharedElement, name);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        base.addToBackStack(name);
        return this;
    }

    /** The support library's older name of setReorderingAllowed. */
    public FragmentTransaction setAllowOptimization(boolean allowOptimization) {
        base.setReorderingAllowed(allowOptimization);
        return this;
    }

    public int commit() {
        return base.commit();
    }

    public int commitAllowingStateLoss() {
        return base.commitAllowingStateLoss();
    }

    public void commitNow() {
        base.commitNow();
    }

    public void commitNowAllowingStateLoss() {
        base.commitNowAllowingStateLoss();
    }
}
