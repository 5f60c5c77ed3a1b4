/*
 * Ten hooks mirroring Activity lifecycle methods, plus back press; onNewIntent and
 * onActivityResult carry the Intent and codes received.
 */
package com.lanveza.union.callback;

import android.content.Intent;

/**
 * 渠道Activity生命周期回调接口，用于将Activity生命周期回调到各渠道SDK
 */
public interface IActivityCallback
{
    void onCreate();

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
