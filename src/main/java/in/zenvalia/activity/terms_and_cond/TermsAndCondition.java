/*
 * Shows a web document inside a WebView, taking its URL and optional heading from the intent
 * extras "document_url" and "document_title". onCreate first wires the toolbar and WebView and
 * builds a non-cancelable transparent progress dialog. It then reads the extras and starts the
 * load. The WebViewClient installed in loadWebView shows the dialog as each page starts. It uses
 * the loadingFinished and redirect flags to keep the dialog up across navigations within the view,
 * and hides it when a page finishes with no redirect pending or when a load error is reported.
 */
package in.zenvalia.activity.terms_and_cond;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.custom_views.TransparentProgressDialog;
import in.zenvalia.utils.ToastManager;

public class TermsAndCondition extends Base implements View.OnClickListener, TermsAndConditionView {
    private WebView mWebView;
    private TextView mToolbarTitle;
    private String mWebUrl;
    private String mWebTitle;
    private Context mContext;
    /**
     * Set false when a page starts or a navigation is intercepted, and true once a page finishes
     * with no redirect pending.
     */
    private boolean loadingFinished;
    /**
     * Marks a navigation intercepted before the current page finished, so the next onPageFinished
     * keeps the dialog showing and clears this flag instead of hiding it.
     */
    private boolean redirect;
    private TransparentProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);
        // mContext is set before initProgressBar builds the dialog from it. Views are bound before
        // getIntentData, which writes the title and loads into the WebView.
        mContext = this;
        initView();
        initProgressBar();
        initListener();
        getIntentData();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity goes away avoids leaking
        // its window.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void initListener() {

    }

    private void getIntentData() {
        try {
            if (getIntent().hasExtra("document_url")) {
                mWebUrl = getIntent().getStringExtra("document_url");
            }

            if (getIntent().hasExtra("document_title")) {
                mWebTitle = getIntent().getStringExtra("document_title");
            }

            if (!TextUtils.isEmpty(mWebUrl)) {
                // Trims the URL, then percent-encodes its spaces, so " terms and conditions.pdf "
                // becomes "terms%20and%20conditions.pdf". Other characters are left as they are.
                mWebUrl = mWebUrl.trim().replaceAll(" ", "%20");
            }

            // The default heading from setToolbarData stays unless a non-empty title was passed.
            if (!TextUtils.isEmpty(mWebTitle)) {
                mToolbarTitle.setText(mWebTitle);
            }

            loadWebView(mWebUrl);

        } catch (Exception e) {
            // Any failure while reading the extras is printed and otherwise ignored, leaving the
            // default title.
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        setToolbarData();
        mWebView = findViewById(R.id.wvLoadData);
        // Enables JavaScript, DOM storage and scripted window opening so pages that use them can
        // render. Wide viewport plus overview mode fits the page width to the screen, and built-in
        // zoom allows pinching.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void setToolbarData() {
        ImageView mBack = (ImageView) findViewById(R.id.iv_back_press);
        mBack.setOnClickListener(this);
        mToolbarTitle = (TextView) findViewById(R.id.tv_header_title);
        mToolbarTitle.setText(getString(R.string.terms_and_conditions));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_press:
                finish();
                break;
        }
    }

    @Override
    public void initProgressBar() {
        // Made non-cancelable so the back key cannot dismiss it during a load. The transparent
        // window background leaves only the dialog's own content visible.
        mDialog = new TransparentProgressDialog(mContext);
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void showProgress() {
        // Skips when the dialog was never built or is already up, so repeated onPageStarted calls
        // do not stack shows.
        if (mDialog == null || mDialog.isShowing())
            return;
        mDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void setError(String msg) {
        ToastManager.setErrorMessage(mContext, msg);
    }

    public void loadWebView(String webUrl) {
        // A new client is installed on every call, replacing any earlier one.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this same WebView and returns true, so navigation stays inside
                // the activity rather than going to a browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A load error hides the dialog so it does not stay up over a failed page.
                hideProgress();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A navigation intercepted while a page is still loading counts as a redirect.
                if (!loadingFinished) {
                    redirect = true;
                }
                loadingFinished = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mWebView.loadUrl(request.getUrl().toString());
                } else {
                    // Below Lollipop, the view's current URL is reloaded rather than the requested
                    // one.
                    mWebView.loadUrl(view.getUrl());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingFinished = false;
                showProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Trace: a page starts, so loadingFinished is false, and a link is intercepted
                // before it finishes, setting redirect. The interrupted page's onPageFinished
                // leaves the dialog up and resets redirect. The next page's onPageFinished then
                // sets loadingFinished and hides the dialog.
                if (!redirect) {
                    loadingFinished = true;
                }
                if (loadingFinished && !redirect) {
                    hideProgress();
                } else {
                    redirect = false;
                }
            }
        });
        mWebView.loadUrl(webUrl);
    }
}
