/*
 * Drives MainActivity under Robolectric and checks where each user action leads: which URL the
 * embedded WebView loads, which link leaves the app as an ACTION_VIEW intent, and which dialog
 * appears. Each test starts from a fully set-up activity built in setUp, then reads results
 * through the small helpers for the shadowed WebView, the next started activity and the latest
 * dialog. Lost network, an old SDK level and lifecycle steps are simulated by changing shadows,
 * static fields or the controller, and the SDK level is put back in a finally block so later tests
 * see the real value.
 */
package com.zenberex.ninjamodmcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.zenberex.ninjamodmcpe.add.MethodsClass;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so tests can step the activity through pause, resume, recreate and destroy; after
     * recreate the activity field must be read again from it.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() {
        // setup() runs create, start, resume and makes the activity visible, so the game page is
        // already loaded when each test body starts.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    WebView webView() {
        return activity.webViewClass.mWebView;
    }

    String loadedUrl() {
        // Returns the last URL given to loadUrl, so it stays unchanged when an action shows a
        // dialog instead of loading.
        return shadowOf(webView()).getLastLoadedUrl();
    }

    String opened() {
        // getNextStartedActivity removes the intent it returns, so a second call yields the next
        // queued intent or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) return null;
        // External links are expected as ACTION_VIEW intents; any other action fails here instead
        // of returning its data.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null covers both no dialog and a dismissed one, so tests can assert that nothing is
        // showing.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    DrawerLayout drawer() {
        return (DrawerLayout) activity.findViewById(R.id.drawer_layout);
    }

    // Robolectric draws no frames: the closing drawer settles when its scroll is computed
    boolean drawerOpenAfterAnimation() {
        // Advance the clock past the close animation first, so computeScroll can bring the drawer
        // to its end position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer().computeScroll();
        // Run the callbacks posted when the drawer settles before reading whether it is open.
        shadowOf(Looper.getMainLooper()).idle();
        return drawer().isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void launchShowsGamePageFullScreen() {
        FrameLayout placeholder = (FrameLayout) activity.findViewById(R.id.webViewPlaceholder);
        assertSame(webView(), placeholder.getChildAt(0));
        assertEquals(activity.getString(R.string.url_game), loadedUrl());
        // FLAG_FULLSCREEN is one bit of the window flags, so it is masked out rather than compared
        // with the whole value.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(dialogMessage());
    }

    @Test
    public void oldAndroidShowsVersionWarning() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK 18 is set only around pause and resume, so the version check is expected to run on
        // resume; the finally restores the real level even if resume throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        try {
            controller.pause().resume();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(activity.getString(R.string.versionSupportMessage), dialogMessage());
    }

    @Test
    public void noInternetBlocksPagesAndLinks() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for having no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        String internetOff = activity.getString(R.string.internet_on_user);

        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_item_1));
        assertEquals(internetOff, dialogMessage());
        // The no-internet dialog must not be dismissable by back or outside touch, and the earlier
        // page must stay loaded.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        assertEquals(activity.getString(R.string.url_game), loadedUrl());

        // Clears recorded dialogs so the next dialogMessage sees only what the following action
        // raised.
        ShadowDialog.reset();
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_item_add_1));
        assertEquals(internetOff, dialogMessage());
        ShadowDialog.reset();
        // IntentClass is expected to check the connection too: it shows the same dialog and starts
        // no activity.
        MethodsClass.IntentClass(activity, MainActivity.class);
        assertEquals(internetOff, dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawerMenuLoadsPagesOpensLinksAndCloses() {
        // false skips the opening animation so the drawer is open at once.
        drawer().openDrawer(GravityCompat.START, false);
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_item_3));
        assertEquals(activity.getString(R.string.menu_nav_bar_url_3), loadedUrl());
        assertFalse(drawerOpenAfterAnimation());

        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_item_main));
        assertEquals(activity.getString(R.string.url_appscreat), loadedUrl());
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_item_game));
        assertEquals(activity.getString(R.string.url_game), loadedUrl());
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_item_add_1));
        // These two items leave the app through an intent rather than loading in the WebView.
        assertEquals(activity.getString(R.string.url_rusgame), opened());
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_item_add_2));
        assertEquals(activity.getString(R.string.url_admobapp), opened());
    }

    @Test
    public void toolbarMenuItems() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_top_menu_main));
        assertEquals(activity.getString(R.string.url_appscreat), loadedUrl());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_top_menu_game));
        assertEquals(activity.getString(R.string.url_game), loadedUrl());
        assertEquals(2, ((FrameLayout) activity.findViewById(R.id.webViewPlaceholder)).getChildCount());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_menu1));
        assertEquals(activity.getString(R.string.url_rusgame), opened());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_menu2));
        // The store link is the googleplay string followed by the app's package name.
        assertEquals(activity.getString(R.string.googleplay) + "com.zenberex.ninjamodmcpe", opened());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_menu3));
        assertEquals(activity.getString(R.string.url_admobapp), opened());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_menu5));
        assertEquals(activity.getString(R.string.system_exit_user), dialogMessage());

        // From here startActivity fails for intents no installed activity handles, and the call
        // must return normally with no intent recorded.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_menu2));
        assertNull(opened());
    }

    @Test
    public void backClosesDrawerThenAsksOnGamePageElseGoesBack() {
        drawer().openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it and shows no dialog.
        activity.onBackPressed();
        assertFalse(drawerOpenAfterAnimation());
        assertNull(dialogMessage());

        // On the game page, back asks to exit instead of going back in the WebView.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.system_exit_user), dialogMessage());
        assertEquals(0, shadowOf(webView()).getGoBackInvocations());

        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_item_main));
        // On another page with history faked, back navigates inside the WebView once.
        shadowOf(webView()).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView()).getGoBackInvocations());
    }

    void answerExitDialog(int button) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_menu5));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitDialogYesFinishesNoStays() {
        // No is answered first; otherwise the activity would already be finishing and the second
        // answer would prove nothing.
        answerExitDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        answerExitDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksStayOnAppHostElseOpenOutsideAndProgressFollowsPage() {
        WebViewClient client = shadowOf(webView()).getWebViewClient();
        // True means the client handled the URL itself: this host is loaded in the same WebView
        // and starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(webView(), "http://appmaker.example/page"));
        assertEquals("http://appmaker.example/page", loadedUrl());
        assertNull(opened());
        // A different host is opened outside the app.
        client.shouldOverrideUrlLoading(webView(), "https://other.example/");
        assertEquals("https://other.example/", opened());
        shadowOf(activity.getApplication()).checkActivities(true);
        // Even when no activity can handle the scheme, the client still returns true instead of
        // letting the WebView load it.
        assertTrue(client.shouldOverrideUrlLoading(webView(), "unhandled:link"));

        // The progress bar shows while a page loads and is hidden once it finishes.
        client.onPageStarted(webView(), "http://appmaker.example/page", null);
        assertEquals(View.VISIBLE, activity.webViewClass.progressBar.getVisibility());
        client.onPageFinished(webView(), "http://appmaker.example/page");
        assertEquals(View.GONE, activity.webViewClass.progressBar.getVisibility());
    }

    @Test
    public void floatingButtonOpensGamesSite() {
        activity.findViewById(R.id.fab).performClick();
        assertEquals(activity.getString(R.string.url_rusgame), opened());
    }

    @Test
    public void pauseLoadsBlankRecreateShowsGameDestroyEndsSession() {
        controller.pause();
        // Pausing replaces the page with the blank resource URL.
        assertEquals(activity.getString(R.string.blank), loadedUrl());

        controller.resume().recreate();
        // recreate builds a new instance, so the field must point at it before checking its
        // WebView.
        activity = controller.get();
        assertEquals(activity.getString(R.string.url_game), loadedUrl());

        // The analytics session flag is read by reflection: it is set while the activity runs and
        // must be cleared once pause, stop and destroy complete.
        assertTrue((Boolean) ReflectionHelpers.getStaticField(FlurryAgent.class, "sessionActive"));
        controller.pause().stop().destroy();
        assertFalse((Boolean) ReflectionHelpers.getStaticField(FlurryAgent.class, "sessionActive"));
    }

    @Test
    public void intentClassStartsActivity() {
        MethodsClass.IntentClass(activity, MainActivity.class);
        // Only the target component's class name is checked, not the action or extras.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
