package app.events;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.forwarding.DefaultForwarder;
import app.forwarding.Forwarder;
import app.forwarding.ForwardingTarget;
import app.forwarding.ProviderTarget;
import app.forwarding.TimedTarget;
import app.listeners.Entry;
import app.listeners.Listener;
import app.listeners.PendingListener;
import app.loading.Loader;
import app.logging.Logger;
import app.provider.Provider;
import app.text.NativeStrings;

/**
 * Waits for the loader to supply a {@link Provider}, subscribes a
 * {@link ResultRouter} to it and then replaces the initial listener and
 * forwarder with a {@link ForwardingTarget} and a {@link TimedTarget}.
 * Entries reported before that happens are buffered and replayed to the
 * new listener.
 */
public class EventDispatcher {

    private final Loader provider;
    /**
     * Volatile so the wrapper from getForwarder sees the swap without taking the lock.
     */
    private volatile Forwarder forwarder;
    private volatile Listener listener;
    /**
     * Holds entries seen while the initial PendingListener is active, for replay. Guarded by the
     * dispatcher's monitor.
     */
    private final List pending;

    public EventDispatcher(Loader provider) {
        this(provider, new PendingListener(), new DefaultForwarder());
    }

    public EventDispatcher(Loader provider, Listener listener, Forwarder forwarder) {
        this.provider = provider;
        this.listener = listener;
        this.pending = new ArrayList<>();
        this.forwarder = forwarder;
        // Loading starts from the constructor. Until the callback finishes, events go to the
        // initial listener and forwarder.
        connect();
    }

    private void connect() {
        final EventDispatcher self = this;
        provider.load(new Loader.Callback() {
            @Override
            public void onLoaded(Loader.Result result) {
                Logger.getInstance().debug(NativeStrings.getString(9427));

                Provider provider = (Provider) result.get();
                ProviderTarget providerTarget = new ProviderTarget(provider);
                ResultRouter router = new ResultRouter();
                // The router is handed to the provider before its targets are set. A result
                // arriving before then finds both targets null and is dropped.
                Provider.Result queryResult = queryWithFallback(provider, router);

                // If neither key gives a result, the dispatcher stays in its initial state and
                // keeps buffering entries.
                if (queryResult == null) {
                    Logger.getInstance().error(NativeStrings.getString(9429));
                    return;
                }

                Logger.getInstance().debug(NativeStrings.getString(9428));

                ForwardingTarget forwardingTarget = new ForwardingTarget();
                TimedTarget timedTarget = new TimedTarget(providerTarget, 500, TimeUnit.MILLISECONDS);

                // Replay and swap run under the same lock the buffering listener takes. No entry
                // can arrive between the replay and the switch, and order is kept.
                synchronized (self) {
                    Iterator events = self.pending.iterator();
                    while (events.hasNext()) {
                        forwardingTarget.onEvent((Entry) events.next());
                    }

                    router.setSecondary(forwardingTarget);
                    router.setPrimary(timedTarget);

                    self.listener = forwardingTarget;
                    self.forwarder = timedTarget;
                }
            }
        });
    }

    /**
     * Queries the provider with the first key and falls back to the second
     * key when the first yields no result.
     */
    private static Provider.Result queryWithFallback(Provider provider, ResultRouter callback) {
        Provider.Result result = provider.query(NativeStrings.getString(9430), callback);
        if (result == null) {
            Logger.getInstance().debug(NativeStrings.getString(9431));
            result = provider.query(NativeStrings.getString(9432), callback);
            if (result != null) {
                Logger.getInstance().error(NativeStrings.getString(9433));
            }
        }
        return result;
    }

    /**
     * Returns a Forwarder that delegates to whichever forwarder is current
     * (initially the DefaultForwarder, replaced by the TimedTarget once a
     * provider is connected).
     */
    public Forwarder getForwarder() {
        final EventDispatcher self = this;
        return new Forwarder() {
            @Override
            public void forward(String event, Bundle extras) {
                // Reads the volatile field on every call, so a caller holding this wrapper
                // switches to the TimedTarget without asking again.
                self.forwarder.forward(event, extras);
            }
        };
    }

    /**
     * Returns a Listener that buffers events while no provider is connected
     * and forwards them to the currently active listener.
     */
    public Listener getBufferingListener() {
        final EventDispatcher self = this;
        return new Listener() {
            @Override
            public void onEvent(Entry entry) {
                synchronized (self) {
                    // While still pending, an entry is both kept for replay and passed to the
                    // current listener.
                    if (self.listener instanceof PendingListener) {
                        self.pending.add(entry);
                    }
                    self.listener.onEvent(entry);
                }
            }
        };
    }
}
