package com.zenberex.ninjamodmcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsGamePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.webViewClass.mWebView;
        FrameLayout placeholder = (FrameLayout) activity.findViewById(R.id.webViewPlaceholder);
        assertSame(webView, placeholder.getChildAt(0));
        assertEquals(activity.getString(R.string.url_game), shadowOf(webView).getLastLoadedUrl());
    }
}
