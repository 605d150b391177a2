// Stand-in for the support library's FragmentTransaction: hands every step on to a transaction of Android's own fragment manager.
package android.support.v4.app;

public class FragmentTransaction extends android.app.FragmentTransaction {

    private final android.app.FragmentTransaction base;

    FragmentTransaction(android.app.FragmentTransaction base) {
        this.base = base;
    }

    @Override
    public FragmentTransaction add(android.app.Fragment a0, String a1) {
        base.add(a0, a1);
        return this;
    }

    @Override
    public FragmentTransaction add(int a0, android.app.Fragment a1) {
        base.add(a0, a1);
        return this;
    }

    @Override
    public FragmentTransaction add(int a0, android.app.Fragment a1, String a2) {
        base.add(a0, a1, a2);
        return this;
    }

    @Override
    public FragmentTransaction replace(int a0, android.app.Fragment a1) {
        base.replace(a0, a1);
        return this;
    }

    @Override
    public FragmentTransaction replace(int a0, android.app.Fragment a1, String a2) {
        base.replace(a0, a1, a2);
        return this;
    }

    @Override
    public FragmentTransaction remove(android.app.Fragment a0) {
        base.remove(a0);
        return this;
    }

    @Override
    public FragmentTransaction hide(android.app.Fragment a0) {
        base.hide(a0);
        return this;
    }

    @Override
    public FragmentTransaction show(android.app.Fragment a0) {
        base.show(a0);
        return this;
    }

    @Override
    public FragmentTransaction detach(android.app.Fragment a0) {
        base.detach(a0);
        return this;
    }

    @Override
    public FragmentTransaction attach(android.app.Fragment a0) {
        base.attach(a0);
        return this;
    }

    @Override
    public FragmentTransaction setPrimaryNavigationFragment(android.app.Fragment a0) {
        base.setPrimaryNavigationFragment(a0);
        return this;
    }

    @Override
    public boolean isEmpty() {
        return base.isEmpty();
    }

    @Override
    public FragmentTransaction setCustomAnimations(int a0, int a1) {
        base.setCustomAnimations(a0, a1);
        return this;
    }

    @Override
    public FragmentTransaction setCustomAnimations(int a0, int a1, int a2, int a3) {
        base.setCustomAnimations(a0, a1, a2, a3);
        return this;
    }

    @Override
    public FragmentTransaction setTransition(int a0) {
        base.setTransition(a0);
        return this;
    }

    @Override
    public FragmentTransaction addSharedElement(android.view.View a0, String a1) {
        base.addSharedElement(a0, a1);
        return this;
    }

    @Override
    public FragmentTransaction setTransitionStyle(int a0) {
        base.setTransitionStyle(a0);
        return this;
    }

    @Override
    public FragmentTransaction addToBackStack(String a0) {
        base.addToBackStack(a0);
        return this;
    }

    @Override
    public boolean isAddToBackStackAllowed() {
        return base.isAddToBackStackAllowed();
    }

    @Override
    public FragmentTransaction disallowAddToBackStack() {
        base.disallowAddToBackStack();
        return this;
    }

    @Override
    public FragmentTransaction setBreadCrumbTitle(int a0) {
        base.setBreadCrumbTitle(a0);
        return this;
    }

    @Override
    public FragmentTransaction setBreadCrumbTitle(CharSequence a0) {
        base.setBreadCrumbTitle(a0);
        return this;
    }

    @Override
    public FragmentTransaction setBreadCrumbShortTitle(int a0) {
        base.setBreadCrumbShortTitle(a0);
        return this;
    }

    @Override
    public FragmentTransaction setBreadCrumbShortTitle(CharSequence a0) {
        base.setBreadCrumbShortTitle(a0);
        return this;
    }

    @Override
    public FragmentTransaction setReorderingAllowed(boolean a0) {
        base.setReorderingAllowed(a0);
        return this;
    }

    @Override
    public FragmentTransaction runOnCommit(Runnable a0) {
        base.runOnCommit(a0);
        return this;
    }

    @Override
    public int commit() {
        return base.commit();
    }

    @Override
    public int commitAllowingStateLoss() {
        return base.commitAllowingStateLoss();
    }

    @Override
    public void commitNow() {
        base.commitNow();
    }

    @Override
    public void commitNowAllowingStateLoss() {
        base.commitNowAllowingStateLoss();
    }
    /** The support library's older name of setReorderingAllowed. */
    public FragmentTransaction setAllowOptimization(boolean allowOptimization) {
        base.setReorderingAllowed(allowOptimization);
        return this;
    }
}
