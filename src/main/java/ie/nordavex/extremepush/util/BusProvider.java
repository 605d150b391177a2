package ie.nordavex.extremepush.util;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The SDK's one event bus. Events are posted from callbacks of any thread.
 */
public final class BusProvider {
    /**
     * ThreadEnforcer.ANY allows posting from any thread; subscribers run on the posting thread.
     */
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    private BusProvider() {}

    public static Bus getBus() {
        return BUS;
    }
}
