// Stand-in for the support library's Fragment: a fragment of its own (so that getActivity() is a FragmentActivity and
// its managers are support managers), hosted by one of Android's own fragments (Fragment.Host) which hands it every
// lifecycle step; adding, finding and removing it hand on to Android's fragment managers through its host.
package android.support.v4.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class Fragment {

    private static final String CLASS_KEY = "android.support.v4.app.Fragment.class";
    private static final String ARGS_KEY = "android.support.v4.app.Fragment.args";
    private static Host restoring;

    final Host host;

    public Fragment() {
        if (restoring != null) {
            host = restoring;
            restoring = null;
        } else {
            host = new Host();
            Bundle hostArgs = new Bundle();
            hostArgs.putString(CLASS_KEY, getClass().getName());
            host.setArguments(hostArgs);
        }
        host.fragment = this;
    }

    static Fragment of(android.app.Fragment fragment) {
        return fragment instanceof Host ? ((Host) fragment).fragment : null;
    }

    // ---- state, handed on to the host ----

    public void setArguments(Bundle args) {
        host.getArguments().putBundle(ARGS_KEY, args);
    }

    public Bundle getArguments() {
        return host.getArguments().getBundle(ARGS_KEY);
    }

    public FragmentActivity getActivity() {
        return (FragmentActivity) host.getActivity();
    }

    public Context getContext() {
        return host.getContext();
    }

    public Resources getResources() {
        return host.getResources();
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return host.getString(resId, formatArgs);
    }

    public View getView() {
        return host.getView();
    }

    public String getTag() {
        String tag = host.getTag();
        return tag == null ? null : tag.substring(FragmentManager.SUPPORT_TAG.length());
    }

    public int getId() {
        return host.getId();
    }

    public boolean isAdded() {
        return host.isAdded();
    }

    public boolean isRemoving() {
        return host.isRemoving();
    }

    public boolean isVisible() {
        return host.isVisible();
    }

    public boolean isResumed() {
        return host.isResumed();
    }

    public boolean isDetached() {
        return host.isDetached();
    }

    public boolean isHidden() {
        return host.isHidden();
    }

    public void setRetainInstance(boolean retain) {
        host.setRetainInstance(retain);
    }

    public FragmentManager getFragmentManager() {
        android.app.FragmentManager manager = host.getFragmentManager();
        // A new wrapper on every call, so two results are never the same object, unlike the
        // library, which returns one manager each time.
        return manager == null ? null : new FragmentManager(manager);
    }

    public FragmentManager getChildFragmentManager() {
        return new FragmentManager(host.getChildFragmentManager());
    }

    public Fragment getParentFragment() {
        return of(host.getParentFragment());
    }

    public void setTargetFragment(Fragment fragment, int requestCode) {
        host.setTargetFragment(fragment == null ? null : fragment.host, requestCode);
    }

    public Fragment getTargetFragment() {
        return of(host.getTargetFragment());
    }

    /** A Transition (the framework's own) played on the shared elements when this fragment enters. */
    public void setSharedElementEnterTransition(Object transition) {
        host.setSharedElementEnterTransition((android.transition.Transition) transition);
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // Any int is passed on here; the library throws IllegalArgumentException for a requestCode
        // that does not fit in the lower 16 bits.
        host.startActivityForResult(intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        // Needs API 23, where the framework Fragment gained requestPermissions; the library's
        // version also works on older releases.
        host.requestPermissions(permissions, requestCode);
    }

    // ---- lifecycle, called by the host ----

    public void onAttach(Context context) {
        Activity activity = host.getActivity();
        if (activity != null) {
            onAttach(activity);
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return host.frameworkLayoutInflater(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    /** The view animation of a transaction step; null takes the transaction's own (nextAnim). */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /**
     * Android's own fragment that stands for a support fragment in Android's fragment managers. The framework
     * creates it again with the saved arguments after a restart; it then creates its support fragment from them.
     */
    public static class Host extends android.app.Fragment {

        Fragment fragment;

        public Host() {
        }

        LayoutInflater frameworkLayoutInflater(Bundle savedInstanceState) {
            return super.onGetLayoutInflater(savedInstanceState);
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (fragment == null) {
                try {
                    restoring = this;
                    Class.forName(getArguments().getString(CLASS_KEY)).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create the fragment again", e);
                } finally {
                    restoring = null;
                }
            }
            fragment.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            fragment.onCreate(savedInstanceState);
        }

        @Override
        public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
            return fragment.onGetLayoutInflater(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return fragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            fragment.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            fragment.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            fragment.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            fragment.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            fragment.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            fragment.onStop();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            fragment.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            fragment.onDestroy();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            fragment.onDetach();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            fragment.onSaveInstanceState(outState);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            fragment.onConfigurationChanged(newConfig);
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            fragment.onHiddenChanged(hidden);
        }

        /** Plays the support fragment's view animation (anim resources) for as long as the framework waits on it. */
        @Override
        public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
            Animation animation = fragment.onCreateAnimation(transit, enter, nextAnim);
            if (animation == null && nextAnim != 0 && "anim".equals(getResources().getResourceTypeName(nextAnim))) {
                animation = AnimationUtils.loadAnimation(getContext(), nextAnim);
            }
            if (animation == null) {
                return super.onCreateAnimator(transit, enter, nextAnim);
            }
            final Animation viewAnimation = animation;
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(viewAnimation.computeDurationHint());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator a) {
                    View view = getView();
                    if (view != null) {
                        view.startAnimation(viewAnimation);
                    }
                }
            });
            return animator;
        }
    }
}
