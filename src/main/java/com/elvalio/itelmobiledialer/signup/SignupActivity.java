/*
 * On the signup button, reads the two fields and refuses empty input with a toast. Otherwise it
 * stores both through AccountData and replaces the whole task with the dashboard.
 */
package com.elvalio.itelmobiledialer.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.data.AccountData;
import com.elvalio.itelmobiledialer.dialer.DashboardActivity;
import com.maxcall.application.R;

/**
 * Takes the username and password of a user who has an op code, then opens the dashboard.
 */
public class SignupActivity extends Activity {
    private EditText usernameField;
    private EditText passwordField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        usernameField = findViewById(R.id.username);
        passwordField = findViewById(R.id.password);
    }

    public void onSignup(View view) {
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        // Only empty text is refused; text made of spaces passes, since nothing is trimmed.
        if (username.length() == 0 || password.length() == 0) {
            Toast.makeText(this, "Please enter Username and password and continue", Toast.LENGTH_LONG).show();
            return;
        }
        AccountData.setUsername(username);
        AccountData.setPassword(password);

        Intent intent = new Intent(this, DashboardActivity.class);
        // CLEAR_TASK with NEW_TASK empties the back stack, so pressing back on the dashboard does
        // not return here; finish also closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
