/*
 * Holds listeners in one static copy-on-write list shared by all callers. register adds each
 * listener once, skipping any equal to one already held.
 */
package network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the listeners that follow the network state. */
public class NetworkMonitor {

    public interface Listener {
    }

    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
