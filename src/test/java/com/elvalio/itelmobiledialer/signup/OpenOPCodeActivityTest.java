/*
 * Robolectric tests of OpenOPCodeActivity, where the user enters op code, username, password and
 * phone. The first test fills everything and checks that OK stores the account and op code, asks
 * the dialer to restart its SIP provider by local broadcast, and opens the dashboard. The second
 * leaves the op code empty and checks that nothing is stored and nothing opens.
 */
package com.elvalio.itelmobiledialer.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.data.AccountData;
import com.maxcall.application.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OpenOPCodeActivityTest {
    /**
     * The same preferences file where the activity stores op_code.
     */
    private final SharedPreferences preferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);

    @Test
    public void okStoresTheAccountRestartsSipAndOpensDashboard() {
        AccountData.setUsername("alice");
        List<Intent> broadcasts = new ArrayList<>();
        // The receiver is registered before the activity exists, so no broadcast sent during OK is
        // missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.elvalio.itelmobiledialer.dialerguiintent"));

        OpenOPCodeActivity activity = Robolectric.setupActivity(OpenOPCodeActivity.class);
        // The username field is filled from the saved AccountData username.
        assertEquals("alice", text(activity, R.id.username));
        type(activity, R.id.password, "secret");
        type(activity, R.id.opcode, "77");
        activity.onOk(null);
        // LocalBroadcastManager delivers through a main-looper handler, so broadcasts arrive only
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("secret", AccountData.getPassword());
        assertEquals("77", preferences.getString("op_code", null));
        // The phone field was left empty, and the saved phone equals the username.
        assertEquals("alice", AccountData.getPhone());
        assertEquals(1, broadcasts.size());
        assertTrue(broadcasts.get(0).hasExtra("restart_sip_provider"));
        OnboardingActivityTest.assertClearedToDashboard(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyRequiredFieldStoresNothing() {
        OpenOPCodeActivity activity = Robolectric.setupActivity(OpenOPCodeActivity.class);
        // The op code field is left empty while every other field is filled.
        type(activity, R.id.username, "alice");
        type(activity, R.id.password, "secret");
        type(activity, R.id.phone, "555");
        activity.onOk(null);

        assertEquals("Please enter OPCode, Username and password and continue", ShadowToast.getTextOfLatestToast());
        // No account is registered, so neither the username nor the password was saved.
        assertFalse(AccountData.isRegistered());
        assertFalse(preferences.contains("op_code"));
        // Nothing is started, so the user stays on this screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onCancel(null);
        // Cancel just finishes the screen.
        assertTrue(activity.isFinishing());
    }

    private static void type(OpenOPCodeActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(OpenOPCodeActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
