/*
 * Bootstraps the SDK inside the host app's Application lifecycle and forwards that lifecycle to up
 * to two optional listener objects named in manifest meta-data. Android calls attachBaseContext
 * before onCreate, and it first initializes LanvezaUnionConfig with the base context. It then
 * builds the SDK listener and the channel listener by reflection and passes the context to each.
 * onCreate registers this Application with LanvezaUnionSDK, records the launch event and then
 * calls onProxyCreate; configuration changes are forwarded the same way. In every callback the SDK
 * listener runs before the channel listener, and a missing listener is simply skipped.
 */
package com.lanveza.union;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.lanveza.union.callback.ILanvezaUnionApplicationListener;
import com.lanveza.union.constant.BreakPointTag;
import com.lanveza.union.util.SDKTools;

/**
 * SDK的Application，负责初始化配置并转发生命周期给Manifest中配置的代理Application
 */
public class LanvezaUnionApplication extends Application {
    private static final String TAG = "LanvezaUnionApplication";

    /**
     * Prefix added to a meta-data class name that starts with a dot, so ".App" resolves to
     * "com.lanveza.App".
     */
    private static final String DEFAULT_PKG_NAME = "com.lanveza"; //默认的包名开头
    /**
     * Channel counterpart of the prefix above: ".App" becomes "com.lanveza.union.plugin.App".
     */
    private static final String DEFAULT_CHANNEL_PKG_NAME = "com.lanveza.union.plugin"; //渠道包名开头
    private static final String PROXY_NAME = "LANVEZA_APPLICATION_PROXY_NAME"; //SDK包Manifest配置的Application
    private static final String CHANNEL_PROXY_NAME = "LANVEZA_CHANNEL_APPLICATION_PROXY_NAME"; //渠道包Manifest配置的Application
    private ILanvezaUnionApplicationListener listener;
    private ILanvezaUnionApplicationListener channelListener;

    /**
     * One LayoutParams object per Application; getMywmParams hands out this same instance, so
     * changes made by one caller are seen by all.
     */
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

    @Override
    public void onCreate() {
        super.onCreate();

        // Registration comes before trackEvent and the listeners' onProxyCreate, so the SDK
        // already holds the Application when they run.
        LanvezaUnionSDK.getInstance().setApplication(this);
        LanvezaUnionSDK.getInstance().trackEvent(BreakPointTag.LAUNCH, null);

        if (listener != null) {
            listener.onProxyCreate();
        }
        if (channelListener != null) {
            channelListener.onProxyCreate();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Config must be ready before the listeners are built, because it initializes the plugins
        // and loads their parameters; the listeners' onProxyAttachBaseContext calls run only after
        // it.
        LanvezaUnionConfig.getInstance().init(base);
        //接入定义的Application
        listener = initProxyApplication();
        channelListener = initChannelProxyApplication();
        if (listener != null) {
            listener.onProxyAttachBaseContext(base);
        }
        if (channelListener != null) {
            channelListener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
        if (channelListener != null) {
            channelListener.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * 实例化Manifest中定义的SDK代理Application
     */
    private ILanvezaUnionApplicationListener initProxyApplication() {
        // An absent or empty meta-data value returns null, which leaves the listener unset so
        // every forwarding call skips it.
        String applicationName = SDKTools.getMetaData(this, PROXY_NAME);
        if (applicationName == null || SDKTools.isNullOrEmpty(applicationName)) {
            return null;
        }
        if (applicationName.startsWith(".")) {
            applicationName = DEFAULT_PKG_NAME + applicationName;
        }
        // The named class needs an accessible no-argument constructor; only the three reflection
        // exceptions are caught, and each is printed and turned into a null listener.
        try {
            Class clazz = Class.forName(applicationName);
            return (ILanvezaUnionApplicationListener) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 实例化Manifest中定义的渠道代理Application
     */
    private ILanvezaUnionApplicationListener initChannelProxyApplication() {
        // Same steps as initProxyApplication, but this reads the channel meta-data key and uses
        // the channel package prefix.
        String applicationName = SDKTools.getMetaData(this, CHANNEL_PROXY_NAME);
        if (applicationName == null || SDKTools.isNullOrEmpty(applicationName)) {
            return null;
        }
        if (applicationName.startsWith(".")) {
            applicationName = DEFAULT_CHANNEL_PKG_NAME + applicationName;
        }
        try {
            Class clazz = Class.forName(applicationName);
            return (ILanvezaUnionApplicationListener) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public WindowManager.LayoutParams getMywmParams() {
        return wmParams;
    }
}
