/*
 * Collects an op code, username, password and optional phone, stores them, and moves the app to
 * the dashboard. The form is prefilled from AccountData. onOk requires username, password and op
 * code to be non-empty. It then writes the credentials through AccountData and the op code and
 * phone to the "MobileDialer" preferences, broadcasts a SIP provider restart and opens the
 * dashboard in a cleared task. SessionTracker runs between onResume and onPause, and onPause also
 * hides the keyboard.
 */
package com.elvalio.itelmobiledialer.signup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.maxcall.application.R;
import com.elvalio.itelmobiledialer.data.AccountData;
import com.elvalio.itelmobiledialer.dialer.DashboardActivity;
import com.elvalio.itelmobiledialer.service.ServiceBinder;
import com.elvalio.itelmobiledialer.util.SessionTracker;

public class OpenOPCodeActivity extends Activity {

    private EditText usernameField;
    private EditText passwordField;
    private EditText phoneField;
    private EditText opCodeField;
    private SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_opcode);

        preferences = getApplicationContext().getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);

        new ServiceBinder(this).bind();

        usernameField = findViewById(R.id.username);
        passwordField = findViewById(R.id.password);
        phoneField = findViewById(R.id.phone);
        opCodeField = findViewById(R.id.opcode);

        // Prefilled so a returning user edits the stored account values instead of retyping them;
        // the op code field starts empty.
        usernameField.setText(AccountData.getUsername());
        passwordField.setText(AccountData.getPassword());
        phoneField.setText(AccountData.getPhone());
    }

    @Override
    protected void onResume() {
        super.onResume();

        SessionTracker.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
        SessionTracker.stop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onOk(View view) {
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        String phone = phoneField.getText().toString();
        String opCode = opCodeField.getText().toString();

        // The phone is optional. If any of the other three is empty, nothing is saved and only a
        // toast is shown.
        if (username.length() == 0 || password.length() == 0 || opCode.length() == 0) {
            Toast.makeText(this, "Please enter OPCode, Username and password and continue", Toast.LENGTH_LONG).show();
        } else {
            AccountData.setUsername(username);
            AccountData.setPassword(password);

            // commit() writes synchronously, so the op code is stored before the broadcast and the
            // dashboard start. An empty phone field stores the username as the phone.
            preferences.edit().putString("op_code", opCode).putString("phone", phone.length() != 0 ? phone : username).commit();

            // Placed after the saves above so the new account values are already stored when the
            // restart request goes out.
            restartSipProvider();

            Intent intent = new Intent(this, DashboardActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            finish();
        }
    }

    public void onCancel(View view) {
        finish();
    }

    /**
     * Sends a local broadcast on this action with the "restart_sip_provider" extra; only receivers
     * registered with LocalBroadcastManager in this process get it.
     */
    synchronized private void restartSipProvider() {
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        intent.putExtra("restart_sip_provider", "");
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent);
    }

    /**
     * Any view's window token identifies this window for the input method manager; the username
     * field serves that purpose.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(usernameField.getWindowToken(), 0);
    }

}
