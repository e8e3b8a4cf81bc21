/*
 * Wraps one bind and unbind cycle to DialerService. bind asks the platform to connect, the
 * connection callbacks set or clear the service field, and unbind releases the binding and clears
 * the field.
 */
package com.elvalio.itelmobiledialer.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds a screen to DialerService; getService() stays null until the service is connected.
 */
public final class ServiceBinder {
    private final Context context;
    private DialerService service;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A binder of another type gives null rather than a ClassCastException.
            service = binder instanceof DialerService.LocalBinder ? ((DialerService.LocalBinder) binder).getService() : null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public ServiceBinder(Context context) {
        this.context = context;
    }

    public ServiceBinder bind() {
        // bindService returns false when the service cannot be bound; bound then stays false and
        // no connection callback arrives.
        bound = context.bindService(new Intent(context, DialerService.class), connection, Context.BIND_AUTO_CREATE);
        return this;
    }

    public DialerService getService() {
        return service;
    }

    public void unbind() {
        // Unbinding a connection that was never bound throws IllegalArgumentException, so the flag
        // guards the call, and a second unbind does nothing.
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
        service = null;
    }
}
