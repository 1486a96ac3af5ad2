/*
 * Shows a web page in a WebView inside the app's bar layout. onCreate reads the title, URL,
 * optional helper URL and optional picture URL from the Intent, decodes the URL, adds app
 * parameters through ServerUrls and loads the result. Link taps go first to MikaUri; only URLs it
 * does not handle are loaded in place, with a Referer header naming the previous page. The back
 * key walks web history before closing the screen, and a helper URL adds a bar button that opens
 * another instance of this screen.
 */
package com.obvotix.jiaxin.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.misc.MikaUri;
import com.obvotix.jiaxin.misc.ServerUrls;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.ToastUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity {

    public static final String KEY_HELPER_URL = "helper_url";
    public static final String KEY_PIC_URL = "pic_url";

    /**
     * Package-private so the binder class can assign them during ButterKnife.bind; they are null
     * before that call and after unbinding.
     */
    WebView mWebView;
    View mProgress;

    /**
     * URL of the last page loaded through this activity; it is sent as Referer on the next manual
     * load.
     */
    private String refererUrl;
    private String barTitle;
    private String url;
    private String helperUrl;

    private Map<String, String> addtionalHeader = new HashMap<>();
    /**
     * Set when back moves within web history, so that onPageFinished can reload the page once.
     */
    private boolean isClickWebGoBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        ButterKnife.bind(this, this);
        barTitle = getIntent().getStringExtra("bar_title");
        url = getIntent().getStringExtra("url");
        helperUrl = getIntent().getStringExtra(KEY_HELPER_URL);

        initHelperUrlNavBar();

        // A missing or malformed url makes decode throw; the exception is printed and the
        // undecoded extra is kept.
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String picUrl = getIntent().getStringExtra(KEY_PIC_URL);
        url = ServerUrls.getAppParamUrl(this, url);
        // The picture URL is appended as given, without encoding, after the app parameters.
        if (!TextUtils.isEmpty(picUrl)) {
            url += "&bannerPic=" + picUrl;
        }
        setupViews();
    }

    private void initHelperUrlNavBar() {
        if (!TextUtils.isEmpty(helperUrl)) {
            showRightBarButton(true);
            getRightBarButton().setTextColor(getResources().getColor(R.color.color_val_ff5a5f));
            getRightBarButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isReClick(v.getId())) {
                        return;
                    }
                    Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                    intent.putExtra("url", helperUrl);
                    startActivity(intent);
                }
            });
            // While a helper button is shown the result is 1409, unless a later setResult, such as
            // the 1401 pass-through, replaces it.
            setResult(1409);
        }
    }

    private void setupViews() {
        setBarTitleText(barTitle);
        showLeftBarButton(true);

        // Appends a marker to the default user agent instead of replacing it, so pages still see
        // the stock WebView string.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + " leku-h5-agent;");
        mWebView.getSettings().setJavaScriptEnabled(true);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap favicon) {
                super.onPageStarted(webView, s, favicon);
                Log.e("Tetstt","onPageStarted");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                boolean result = MikaUri.openUri(WebViewActivity.this, s);
                if (!result) {
                    mWebView.loadUrl(s, getAddtionalHeader());
                    refererUrl = s;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only pages opened with a helper URL reload, and only once, after a back step
                // that left forward history.
                if (!TextUtils.isEmpty(helperUrl)) {
                    if (view.canGoForward() && isClickWebGoBack) {
                        isClickWebGoBack = false;
                        view.reload();
                    }
                }
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }
        };
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The bar grows in steps of one percent of the screen width: on a 1080 px screen
                // each percent is 10 px, so 50 gives 500 px, and the integer division leaves 1000
                // px at 100, when the bar is hidden anyway.
                int screenWidth = dm.widthPixels / 100;
                ViewGroup.LayoutParams params = mProgress.getLayoutParams();
                params.width = screenWidth * newProgress;
                mProgress.setLayoutParams(params);
                if (newProgress == 100) {
                    mProgress.setVisibility(View.GONE);
                } else {
                    mProgress.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        refererUrl = url;
        mWebView.loadUrl(url);
    }

    /**
     * Reuses one map, so the only entry ever sent is Referer, updated to the current refererUrl.
     */
    private Map<String, String> getAddtionalHeader() {
        addtionalHeader.put("Referer", refererUrl);
        return addtionalHeader;
    }

    @Override
    public void showToast(int strId) {
        ToastUtils.showToast(this, strId);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            // Set after goBack starts; onPageFinished for the earlier page reads it when that page
            // finishes loading.
            isClickWebGoBack = true;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1401: pass it on to the caller and close the page
        if (resultCode == 1401) {
            setResult(resultCode);
            finish();
        }
    }
}
