/*
 * Records each Application callback it receives as one word in the static calls list, so a test
 * can check which proxy calls arrived and in what order.
 */
package com.lanveza.union;

import android.content.Context;
import android.content.res.Configuration;

import com.lanveza.union.callback.ILanvezaUnionApplicationListener;

import java.util.ArrayList;
import java.util.List;

/** A proxy Application that the manifest's meta-data names; it records the calls it gets. */
public class ProxyListener implements ILanvezaUnionApplicationListener {
    /**
     * Static, so every instance shares this list and its entries carry over from one test to the
     * next unless a test clears it.
     */
    static final List<String> calls = new ArrayList<>();

    @Override
    public void onProxyCreate() {
        calls.add("create");
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        calls.add("attach");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        calls.add("configuration");
    }
}
