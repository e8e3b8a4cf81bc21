/*
 * Bound service that returns the same LocalBinder to every client. A caller in the same process
 * gets this service object directly through it; DialerBrand only lists the brands a build can
 * name.
 */
package com.elvalio.itelmobiledialer.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The dialer's background service, bound by the screens through ServiceBinder.
 */
public class DialerService extends Service {
    public enum DialerBrand {
        AIRTELTALK,
        SAIF2GLOBAL,
        PIDIPOMPI,
        TIKTALK
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public final class LocalBinder extends Binder {
        public DialerService getService() {
            return DialerService.this;
        }
    }
}
