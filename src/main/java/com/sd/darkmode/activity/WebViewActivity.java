/*
 * Hosts one FragmentWeb that shows the URL passed in the "APP_URL" extra. A custom toolbar, an
 * options menu and a bottom navigation bar load fixed URLs into that fragment, reload it or close
 * the screen. Back presses step the fragment back, and a second press within 2000 ms leaves the
 * screen. Activity results and destruction are passed on to the fragment. Touches that no view
 * consumes record their time in the static lastTouchTime.
 */
package com.sd.darkmode.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.darktwitter.mode.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sd.darkmode.app.BottomNavigationViewBehavior;
import com.sd.darkmode.fragments.FragmentWeb;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Wall-clock milliseconds of the last touch that reached onTouchEvent, meaning one that no
     * child view consumed. Being static, it can be read without an instance.
     */
    public static long lastTouchTime;
    private String logTag;

    /**
     * True for 2000 ms after a back press. Any back press in that window exits instead of stepping
     * the page back.
     */
    boolean exitPending = false;
    FragmentWeb webFragment;

    /**
     * Returns false for null; otherwise adds the fragment to fragment_container. commit schedules
     * the transaction instead of running it immediately.
     */
    private boolean addFragment(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.add(R.id.fragment_container, fragment);
        tx.commit();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is held in a field, so results arriving at this activity are forwarded to
        // it directly.
        webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Presses at 0 ms and 1500 ms exit on the second press. Presses at 0 ms and 2500 ms each
        // just step the fragment back and show the hint again.
        if (this.exitPending) {
            super.onBackPressed();
            return;
        }
        this.exitPending = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        webFragment.goBack();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WebViewActivity.this.exitPending = false;
            }
        }, 2000);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        logTag = "WebViewActivity";
        // The URL is passed through unchanged and may be null if the extra is missing.
        String appUrl = getIntent().getStringExtra("APP_URL");

        setContentView(R.layout.activity_webview);
        webFragment = new FragmentWeb();
        Bundle arguments = new Bundle();
        arguments.putString("APP_URL", appUrl);
        webFragment.setArguments(arguments);

        // The fragment is created and added before the toolbar and navigation are set up, because
        // their listeners call methods on webFragment.
        addFragment(webFragment);
        setupToolbar();
        setupBottomNavigation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d(this.logTag, "on options menu created");
        getMenuInflater().inflate(R.menu.feed, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The fragment's onDestroy is called directly, before the activity's own teardown.
        webFragment.onDestroy();
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The messenger item loads its URL, reload refreshes the page and exit finishes the
        // activity. Every other item goes to the framework; the reload case is reached through the
        // final else.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_messenger) {
            this.webFragment.loadUrl(getResources().getString(R.string.messenger_url));
            return true;
        } else if (itemId != R.id.menu_relaod) {
            boolean handled;
            if (itemId == R.id.menu_exit) {
                finish();
                handled = true;
            } else {
                handled = super.onOptionsItemSelected(menuItem);
            }
            return handled;
        } else {
            this.webFragment.reloadPage();
            return true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The messenger icon is tinted white with SRC_IN each time the menu is prepared.
        MenuItem messengerItem = menu.findItem(R.id.menu_messenger);
        Drawable icon = getResources().getDrawable(R.drawable.ic_messenger);
        icon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        messengerItem.setIcon(icon);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        lastTouchTime = System.currentTimeMillis();
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Attaches a scroll behavior to the bar and maps the four known items to string-resource URLs.
     * An unknown item returns true without loading anything.
     */
    void setupBottomNavigation() {
        ((CoordinatorLayout.LayoutParams) findViewById(R.id.bottom_navigation).getLayoutParams()).setBehavior(new BottomNavigationViewBehavior());
        ((BottomNavigationView) findViewById(R.id.bottom_navigation)).setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                int urlId;
                switch (menuItem.getItemId()) {
                    case R.id.menu_explore:
                        urlId = R.string.explore_url;
                        break;
                    case R.id.menu_home:
                        urlId = R.string.home_url;
                        break;
                    case R.id.menu_messages:
                        urlId = R.string.messages_url;
                        break;
                    case R.id.menu_notifications:
                        urlId = R.string.notifications_url;
                        break;
                    default:
                        return true;
                }
                webFragment.loadUrl(getResources().getString(urlId));
                return true;
            }
        });
    }

    /**
     * The custom action bar view replaces the title, and the home and up affordances are hidden.
     */
    void setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        View customView = getLayoutInflater().inflate(R.layout.actionbar_layout, null);
        actionBar.setCustomView(customView);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setIcon(R.drawable.ic_twitter);
        actionBar.setDisplayShowHomeEnabled(false);
    }
}
