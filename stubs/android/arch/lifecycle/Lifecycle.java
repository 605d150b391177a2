// Stand-in for the architecture components' Lifecycle: keeps observers and calls their @OnLifecycleEvent methods for each event, replaying the events already passed to a new observer.
package android.arch.lifecycle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class Lifecycle {

    public enum Event {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
    }

    private final List<LifecycleObserver> observers = new ArrayList<>();
    private final List<Event> reached = new ArrayList<>();

    public void addObserver(LifecycleObserver observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        for (Event event : new ArrayList<>(reached)) {
            deliver(observer, event);
        }
    }

    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    /** Sends the event to every observer and remembers how far the owner has come. */
    void dispatch(Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_START:
            case ON_RESUME:
                reached.add(event);
                break;
            case ON_PAUSE:
                reached.remove(Event.ON_RESUME);
                break;
            case ON_STOP:
                reached.remove(Event.ON_START);
                break;
            default:
                reached.clear();
                break;
        }
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            deliver(observer, event);
        }
    }

    private static void deliver(LifecycleObserver observer, Event event) {
        for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
                if (annotation == null || (annotation.value() != event && annotation.value() != Event.ON_ANY)) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(observer);
                    } else {
                        // Methods taking the owner (and, for ON_ANY, the event) throw here; the
                        // library calls those too.
                        throw new IllegalStateException("Unsupported @OnLifecycleEvent parameters on " + method);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Failed to call observer method", e.getCause());
                }
            }
        }
    }
}
