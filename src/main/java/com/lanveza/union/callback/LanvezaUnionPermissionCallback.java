/*
 * Two no-argument outcomes of a permission request: granted or denied.
 */
package com.lanveza.union.callback;

/**
 * 权限接口
 */
public interface LanvezaUnionPermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
