/*
 * Runs the application's one-time process setup: onCreate installs a call-site log formatter,
 * resolves the app id into a shared static field, and relaxes StrictMode's file URI check. It then
 * installs the Play services security provider, configures logging and initializes the database,
 * preference, data, font and file stores in a fixed order before starting the test unit and
 * startup task. onTerminate closes the log configuration and shuts down the file API.
 */
package com.elvalio.itelmobiledialer.util;

import android.os.Build;
import android.os.StrictMode;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import app.logging.DebugLog;

import java.lang.reflect.Method;

public class BaseApplication extends androidx.multidex.MultiDexApplication {
    /**
     * Written once in onCreate and null before that; volatile makes the value visible to other
     * threads reading it.
     */
    public static volatile String appId;

    @Override
    public void onTerminate() {
        LogConfig.close();
        com.elvalio.api.fileApi.FileApiManager.shutdown();
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.getInstance().init(this);
        plantLoggerIfAbsent();
        AppSetup.setup(this);

        appId = EventTracker.resolveAppId(this);

        DebugLog.d(""+appId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Allow file:// URIs to be shared without crashing on API 24+
            try {
                // Looked up by reflection, so a missing method or failed call is caught and logged
                // and startup continues.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
        installSecurityProvider();
        LogConfig.builder(this).level(LogConfig.LogLevel.INFO).tag("iftaLog").build();

        com.elvalio.itelmobiledialer.databaseentry.DatabaseManager.init(this);
        com.elvalio.itelmobiledialer.data.PreferenceStore.init(this);
        com.elvalio.itelmobiledialer.databaseentry.DatabaseEntryStore.init(this);


        com.elvalio.itelmobiledialer.ims.ImsManager.init(this);
        IntentUtil.Setup.init(this);
        com.elvalio.itelmobiledialer.data.DataManager.init(this);
        com.elvalio.itelmobiledialer.data.DataStore.init(this);
        FontManager.init(this);
        com.elvalio.itelmobiledialer.testunit.TestUnitManager.reset();
        com.elvalio.itelmobiledialer.testunit.TestUnitManager.schedule();
        // Reads from PreferenceStore, which depends on PreferenceStore.init having run earlier in
        // this method.
        com.elvalio.itelmobiledialer.testunit.TestUnitManager.start(com.elvalio.itelmobiledialer.data.PreferenceStore.get("TestTimeKey"));
        com.elvalio.api.fileApi.FileApiManager.init(this);
        com.elvalio.itelmobiledialer.startup.StartupTask.run();
    }

    /**
     * Both Play services failures are only logged, so the app keeps running on the device's
     * existing provider.
     */
    private void installSecurityProvider() {
        try {
            com.google.android.gms.security.ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesNotAvailableException e) {
            DebugLog.log(e);
        } catch (GooglePlayServicesRepairableException e) {
            DebugLog.log(e);
        }
    }

    /**
     * Plants at most one CallSiteFormatter: if any planted tree already is one, nothing is added.
     */
    private static void plantLoggerIfAbsent() {
        boolean existing = false;
        for (final DebugLog.LogTree tree : DebugLog.trees()) {
            if (tree instanceof CallSiteFormatter) {
                existing = true;
                break;
            }
        }
        if (!existing) {
            DebugLog.plant(new CallSiteFormatter());
        }
    }

    public static final class CallSiteFormatter extends DebugLog.BaseLogTree {
        @Override
        protected final String formatElement(final StackTraceElement element) {
            return String.format("(%s:%s)->%s", element.getFileName(), element.getLineNumber(), element.getMethodName());
        }
    }
}
