// Stand-in for the architecture components' LifecycleObserver: marks a class whose @OnLifecycleEvent methods a Lifecycle calls.
package android.arch.lifecycle;

public interface LifecycleObserver {
}
