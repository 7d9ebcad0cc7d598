/*
 * Each of its seven callbacks has an empty body, so callers can forward activity events to it
 * without checking for an extension. attachBaseContext also leaves the base context untouched.
 */
package com.ea.games.gamesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 没有扩展接口的SDK使用的空扩展：每个回调什么也不做
 */
public class GameSdkExtendFake implements GameSdkExtendInterface {
    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void attachBaseContext(Context base) {
    }
}
