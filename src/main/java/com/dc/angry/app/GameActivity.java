/*
 * Shows how a host Activity wires in the SDK: each lifecycle and result callback first runs the
 * platform's own handling, then passes the same call to the SDK singleton. Key events go the other
 * way, with the SDK first. The back key reaches the platform only when the SDK does not take it,
 * so the SDK can stop the Activity from closing.
 */
package com.dc.angry.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dc.angry.facade.SDK;

/**
 * The host's part, as a game writes it: an Activity that hands each lifecycle call to the SDK.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only onCreate hands the SDK this Activity itself; every later call passes only its own
        // arguments.
        SDK.Companion.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDK.Companion.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDK.Companion.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDK.Companion.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDK.Companion.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDK.Companion.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDK.Companion.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDK.Companion.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDK.Companion.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK sees the key before the platform does, and anything it might return is not used:
        // the result is always the platform's.
        SDK.Companion.getInstance().onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        SDK.Companion.getInstance().onKeyUp(keyCode, event);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDK.Companion.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // super runs first, so the bundle already holds the platform's state when the SDK adds to
        // it.
        SDK.Companion.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SDK.Companion.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // When the SDK reports that it handled back, super is skipped, so the default back
        // behaviour, which would finish this Activity, does not run.
        if (!SDK.Companion.getInstance().onBackPressed()) {
            super.onBackPressed();
        }
    }
}
