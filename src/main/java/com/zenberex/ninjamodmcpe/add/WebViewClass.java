/*
 * Creates and configures the app's WebView in the layout's placeholder frame, with a centred
 * progress bar over it, and loads pages named by string resources. WebViewInit must run before
 * WebViewLoad or any use of mWebView, because the view is null until then. Each call destroys the
 * old view and ends by loading the game URL. The client keeps http links to one fixed host inside
 * the view and hands every other link to an outside app. Loads go through the connectivity check,
 * so offline they only show the dialog.
 */
package com.zenberex.ninjamodmcpe.add;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zenberex.ninjamodmcpe.R;

public class WebViewClass {

    public WebView                  mWebView;
    public FrameLayout              mWebViewPlaceholder;
    public ProgressBar              progressBar;
    DialogExitClass dialogExit = new DialogExitClass();

    public void WebViewInit (final Activity activity){
        //WebView
        mWebViewPlaceholder = activity.findViewById(R.id.webViewPlaceholder);
        // removeAllViews also drops the old progress bar, and the old WebView is destroyed only
        // after it has been detached.
        if (mWebView != null) {
            mWebViewPlaceholder.removeAllViews();
            mWebView.destroy();
        }
        mWebView = new WebView(activity);
        progressBar = new ProgressBar(activity);
        // The WebView is added first and the progress bar second, so the FrameLayout draws the bar
        // on top of the page.
        mWebViewPlaceholder.addView(mWebView);

        //Progress Bar
        FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        Params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(Params);
        mWebViewPlaceholder.addView(progressBar);


        WebViewClient client = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Calling equalsIgnoreCase on the literal tolerates a null scheme or host. For
                // example, an https link to the same host fails the check and opens externally.
                if("http".equalsIgnoreCase(uri.getScheme())
                        && "appmaker.example".equalsIgnoreCase(uri.getHost())) {
                    view.loadUrl(url);
                }else{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        //Нет приложения для этой ссылки
                    }
                }
                // Always true, because every link is handled here, either by loadUrl or by an
                // outside app.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    progressBar.setVisibility(View.VISIBLE);
                    super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

        };
        mWebView.setWebViewClient(client);

        // Each setting is guarded by the API level that introduced it: 11 for content access and
        // 16 for file access from file URLs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.getSettings().setAllowContentAccess(true);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        }

        WebSettings settings = mWebView.getSettings();
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // Pages start at 50 percent scale, with a wide viewport laid out to the page's width.
        mWebView.setInitialScale(50);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setUseWideViewPort(true);

        String packageName = activity.getPackageName();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The database path is built from the package name.
        settings.setDatabasePath("/data/data/" + packageName + "/databases");
        // Every init ends on the game URL, provided a network is present.
        WebViewLoad(R.string.url_game, activity);
    }

    public void WebViewLoad (Integer data, Activity activity){
        // When offline, the dialog is shown and the current page stays as it is.
        if (dialogExit.isConnected(activity)) {
            mWebView.loadUrl(activity.getString(data));
        }
    }
}
