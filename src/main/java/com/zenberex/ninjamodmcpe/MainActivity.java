/*
 * Hosts a full-screen WebView inside a navigation drawer, loading pages picked from the toolbar
 * menu or drawer items and sending other links to outside apps. onCreate calls addParams, which
 * sets the window flags, the floating button and the toolbar/drawer wiring, and starts an
 * analytics session that onDestroy ends. WebViewClass.WebViewInit rebuilds the WebView on every
 * onResume, on restore and on the "game" items, and each rebuild loads the game URL. onPause
 * points the view at a blank page. Instance state is saved from the current view and restored into
 * a freshly built one.
 */
package com.zenberex.ninjamodmcpe;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.zenberex.ninjamodmcpe.add.DialogExitClass;
import com.zenberex.ninjamodmcpe.add.FloatButtonClass;
import com.zenberex.ninjamodmcpe.add.MethodsClass;
import com.zenberex.ninjamodmcpe.add.WebViewClass;
import com.flurry.android.FlurryAgent;

public class MainActivity extends AppCompatActivity
                        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Helper objects, one set per activity instance; webViewClass owns the current WebView that
     * pause, back, save and restore all read through its mWebView field.
     */
    DialogExitClass        dialogExit = new DialogExitClass();
    WebViewClass           webViewClass = new WebViewClass();
    MethodsClass           methodsClass = new MethodsClass();
    FloatButtonClass       floatButtonClass = new FloatButtonClass();
    /**
     * Alias of this activity, passed to WebViewLoad calls.
     */
    protected Activity     activity = MainActivity.this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        addParams();
    }

    @Override
    protected void onResume() {
        // The version dialog appears on every resume on devices below KitKat. WebViewInit then
        // destroys any previous WebView and builds a new one that loads the game URL, so coming
        // back to the activity resets the page.
        dialogExit.DialogVersion(this);
        webViewClass.WebViewInit(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Navigates to the URL held in the blank string resource. The next onResume replaces this
        // view anyway.
        webViewClass.mWebView.loadUrl(getString(R.string.blank));
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        FlurryAgent.onEndSession(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: an open drawer is closed first, the game page offers the exit
        // dialog, and any other page steps back in history.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        }else if(String.valueOf(webViewClass.mWebView.getUrl()).equals(getString(R.string.url_game))){
            dialogExit.DialogExit(this);

        }else{
            webViewClass.mWebView.goBack();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.item_top_menu_main:
                webViewClass.WebViewLoad(R.string.url_appscreat, activity);
                break;

            case R.id.item_top_menu_game:
                webViewClass.WebViewInit(this);
                break;

            case R.id.item_menu1:
                MethodsClass.IntentPast(this, R.string.url_rusgame);
                break;

            case R.id.item_menu2:
                 // The store link is the googleplay string with the package name appended. If no
                 // app can handle it, the exception is swallowed and the tap does nothing.
                 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.googleplay)+getApplication().getPackageName()));
                 try {
                     startActivity(intent);
                 } catch (ActivityNotFoundException e) {
                     //Нет магазина приложений
                 }
                 break;

            case R.id.item_menu3:
                MethodsClass.IntentPast(this, R.string.url_admobapp);
                break;

            case R.id.item_menu5:
                dialogExit.DialogExit(this);
                break;

            default:
                // Ids not handled here go to the superclass and return its result; the handled
                // cases fall through to return true.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
    // Handle navigation view item clicks here.
        int id = item.getItemId();


        // Each WebViewLoad and IntentPast checks connectivity first, so when offline the user sees
        // only the no-internet dialog.
        if (id == R.id.nav_item_1) {
            webViewClass.WebViewLoad(R.string.menu_nav_bar_url_1, activity);

        } else if (id == R.id.nav_item_2) {
            webViewClass.WebViewLoad(R.string.menu_nav_bar_url_2, activity);

        } else if (id == R.id.nav_item_3) {
            webViewClass.WebViewLoad(R.string.menu_nav_bar_url_3, activity);

        } else if (id == R.id.nav_item_4) {
            webViewClass.WebViewLoad(R.string.menu_nav_bar_url_4, activity);

        } else if (id == R.id.nav_item_5) {
            webViewClass.WebViewLoad(R.string.menu_nav_bar_url_5, activity);

        } else if (id == R.id.nav_item_add_1) {
            MethodsClass.IntentPast(this, R.string.url_rusgame);

        } else if (id == R.id.nav_item_add_2) {
            MethodsClass.IntentPast(this, R.string.url_admobapp);

        }else if (id == R.id.nav_item_main) {
            webViewClass.WebViewLoad(R.string.url_appscreat, activity);

        }else if (id == R.id.nav_item_game) {
            webViewClass.WebViewInit(this);
        }

        // The drawer closes after every selection, including ids that match no branch.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void addParams(){
        // Window flags, floating button and drawer wiring are applied after setContentView in
        // onCreate. Flurry logging is turned off before init with the key from resources, and the
        // session opened here is closed in onDestroy.
        methodsClass.Parametrs(this);
        floatButtonClass.FloatButton(this);
        NavigationToolbar();
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.init(this, getString(R.string.flurry_key));
        FlurryAgent.onStartSession(this);
    }

    public void NavigationToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer. syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the back/forward history of the WebView that is live at the time.
        webViewClass.mWebView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After recreation this field's mWebView is still null. onRestoreInstanceState runs before
        // onResume, so a view must be built here before restoreState can use it.
        webViewClass.WebViewInit(this);
        webViewClass.mWebView.restoreState(savedInstanceState);
    }
}
