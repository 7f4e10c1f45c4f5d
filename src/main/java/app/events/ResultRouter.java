/*
 * Unpacks each provider result into an event name and a payload bundle, then hands it to one of
 * two targets picked by a type field in the payload. The targets are set by the owner after
 * construction, and a result arriving while the chosen target is null is dropped.
 */
package app.events;

import android.os.Bundle;

import java.util.Locale;

import app.forwarding.Target;
import app.logging.Logger;
import app.provider.Provider;
import app.text.NativeStrings;

/**
 * Receives results from the provider and routes them to the primary or
 * secondary target, depending on a type value in the result payload.
 */
class ResultRouter implements Provider.Callback {

    private Target primary;
    private Target secondary;

    /**
     * A null target drops the event silently.
     */
    private static void dispatch(Target target, String event, Bundle extras) {
        if (target == null) {
            return;
        }
        target.deliver(event, extras);
    }

    private void route(String event, Bundle extras) {
        String type = extras.getString(NativeStrings.getString(9334));
        // Any type other than the expected string, including a missing one, goes to the secondary
        // target.
        Target destination = NativeStrings.getString(9335).equals(type)
                ? primary
                : secondary;
        dispatch(destination, event, extras);
    }

    @Override
    public void onResult(int status, Bundle extras) {
        Logger.getInstance().info(String.format(Locale.US, NativeStrings.getString(9336),
                Integer.valueOf(status), extras));

        // Results without extras or without an event name end here, after being logged.
        if (extras == null) {
            return;
        }

        String event = extras.getString(NativeStrings.getString(9337));
        if (event == null) {
            return;
        }

        // A missing payload becomes an empty bundle, whose type reads as null, so route sends it
        // to the secondary target.
        Bundle payload = extras.getBundle(NativeStrings.getString(9338));
        if (payload == null) {
            payload = new Bundle();
        }

        route(event, payload);
    }

    public void setSecondary(Target target) {
        this.secondary = target;
    }

    public void setPrimary(Target target) {
        this.primary = target;
    }
}
