package com.SolveDex.fragments.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.SolveDex.R;
import com.SolveDex.fragments.BasePbFragment;
import com.SolveDex.sharedPreferences.oldSchool.ComesFromRestrictedItemDetectorPrefsUtil;

import javax.inject.Inject;

/**
 * Shows the page at the "extra_url" argument in a web view; links open in the same view and back
 * steps through its history first.
 *
 * With "extra_is_otp" set the page is the Amazon sign-in, where the user may also be asked for a
 * one-time password. The sign-in cookies are kept and saved, since RestrictedItemDetector reads
 * them from the CookieManager, and the "comes from restricted item detector" preference is set,
 * so that leaving this screen with back reloads the last product and its restriction check runs
 * again with the new session (BaseActivity.onBackPressed).
 */
public class WebViewFragment extends BasePbFragment {

    private Unbinder unbinder;
    @Inject
    ComesFromRestrictedItemDetectorPrefsUtil comesFromRestrictedItemDetectorPrefsUtil;
    @BindView(R.id.web_view)
    WebView webView;
    private String url;
    private boolean isOTP;

    public static WebViewFragment newInstance(String url, boolean isOTP) {
        WebViewFragment webViewFragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString("extra_url", url);
        args.putBoolean("extra_is_otp", isOTP);

        webViewFragment.setArguments(args);

        return webViewFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments no page is loaded and the view stays empty.
        if (args != null) {
            url = args.getString("extra_url");
            isOTP = args.getBoolean("extra_is_otp", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_web_view, container, false);

        if (v != null) {
            unbinder = ButterKnife.bind(this, v);
            initProgressBar(v);
            initWebView();
        }

        return v;
    }

    /**
     * Injection happens in super, so the preference is set only after it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isOTP && comesFromRestrictedItemDetectorPrefsUtil != null) {
            comesFromRestrictedItemDetectorPrefsUtil.setComesFromRestrictedItemDetectorPrefs(true);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (webView == null) {
            return;
        }

        // JavaScript on, no cache, the app's user agent.
        applyWebViewDefaultSettings(webView);

        if (isOTP) {
            // The sign-in pages set cookies from more than one host.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        // With a WebViewClient set, links open in this web view instead of a browser.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showHideProgressBar(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showHideProgressBar(false);

                if (isOTP) {
                    // Saved after every page, so a sign-in finished on any page is kept even if
                    // the app is killed afterwards.
                    CookieManager.getInstance().flush();
                    // Puts the cursor in the e-mail field when the page has one.
                    view.evaluateJavascript("(function(){var e=document.getElementsByName('email');if(e.length>0){e[0].focus();}})()", null);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showHideProgressBar(false);
            }
        });

        if (url != null) {
            webView.setVisibility(View.VISIBLE);
            // Takes the focus so the keyboard types into the page's fields.
            webView.requestFocus();
            webView.loadUrl(url);
        }
    }

    /**
     * Back goes to the previous page while there is one; only then the activity closes this
     * screen.
     */
    @Override
    public boolean checkBackPressed() {
        if (webView != null && isVisible() && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
        if (isOTP) CookieManager.getInstance().flush();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WebView destroyedWebView = webView;
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (destroyedWebView != null) {
            destroyedWebView.stopLoading();
            destroyedWebView.clearCache(true);
            destroyedWebView.destroy();
        }
    }
}
