/*
 * Shows one of three legal documents in a WebView, chosen by the Type passed as the "type" extra.
 * It falls back to PRIVACY_POLICY when the extra is missing. Each Type maps to a fixed address in
 * urls. loadPage creates a loading dialog that the WebViewClient dismisses when the page finishes.
 * The back icon and the back key both finish the screen, and the next button is hidden.
 */
package com.elvalio.itelmobiledialer.signup;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.maxcall.application.R;
import com.elvalio.itelmobiledialer.customview.ProgressDialogFactory;

import java.util.HashMap;

public class TermsAndConditionsEulaPrivacyPolicyActivity extends AppCompatActivity {

    WebView webView;
    Dialog loadingDialog;

    public enum Type {
        EULA,
        PRIVACY_POLICY,
        TERMS_AND_SERVICE
    }

    HashMap<Type, String> urls = new HashMap<>(3);
    Type currentType = Type.PRIVACY_POLICY;
    ImageView backButton;
    TextView nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_terms_and_conditions_eula_and_privacy_policy);

        // getSerializableExtra returns null when no "type" extra was sent, and the check below
        // turns that into the default.
        currentType = (Type) getIntent().getSerializableExtra("type");

        if (currentType == null) {
            currentType = Type.PRIVACY_POLICY;
        }

        nextButton = findViewById(R.id.tvNext);
        backButton = findViewById(R.id.ivBack);
        webView = findViewById(R.id.webView);

        urls.put(Type.PRIVACY_POLICY, "http://dialer.example/privacy.html");
        urls.put(Type.EULA, "http://dialer.example/eula.html");
        urls.put(Type.TERMS_AND_SERVICE, "http://dialer.example/terms.html");

        backButton.setOnClickListener(v -> finish());

        // GONE removes the button from layout, so its listener below cannot be triggered while it
        // stays hidden.
        nextButton.setVisibility(View.GONE);

        nextButton.setOnClickListener(v -> {
            currentType = nextType(currentType);
            loadPage(urls.get(currentType));
        });

        loadPage(urls.get(currentType));
    }

    /**
     * Each call stores a new dialog in loadingDialog, and onPageFinished dismisses whichever
     * dialog the field holds at that moment. Wide-viewport plus overview mode zooms the page out
     * to fit the screen width.
     */
    private void loadPage(String url) {
        loadingDialog = ProgressDialogFactory.create(this);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Returns PRIVACY_POLICY for every input value, so the next button, if shown, would reload the
     * privacy page.
     */
    private static Type nextType(Type currentType) {
        switch (currentType) {
            case PRIVACY_POLICY:
                return Type.PRIVACY_POLICY;

            default:
                return Type.PRIVACY_POLICY;

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
