package com.SolveDex.main;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.SolveDex.R;

/**
 * Shows the page of the "extra_url" extra in one WebView, with a back button in the action bar.
 * Started through ActivityUtil.launchWebViewActivity. When "extra_from_restricted_item_detector"
 * is set, the screen underneath is told on leaving to reload its product, so the restriction
 * check runs again with the cookies of this page.
 */
public class WebViewActivity extends BasePbActivity {

    private WebView webView;
    private boolean fromRestrictedItemDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = findViewById(R.id.web_view);
        applyWebViewDefaultSettings(webView);
        // Links open in this WebView rather than in the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                actionBarInstance.setTitle(title);
            }
        });

        fromRestrictedItemDetector = getIntent().getBooleanExtra("extra_from_restricted_item_detector", false);
        // Without a url the page stays blank.
        String url = getIntent().getStringExtra("extra_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeWebView(webView);

        actionBarInstance.showBackButton();
        actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(false);
        actionBarInstance.showHideMicrophoneButton(false);
    }

    @Override
    protected void onPause() {
        pauseWebView(webView);
        super.onPause();

        if (isFinishing() && fromRestrictedItemDetector) {
            // Keeps the sign-in cookies for the restricted item detector, which reads them from
            // the CookieManager.
            CookieManager.getInstance().flush();
            comesFromRestrictedItemDetectorPrefsUtil.setComesFromRestrictedItemDetectorPrefs(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only from the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
