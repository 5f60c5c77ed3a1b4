/*
 * Holds the SDK's configuration as a process-wide singleton: plugin parameters loaded once by
 * init, manifest meta-data read on each call, and request URLs that callers may override at run
 * time. init must run first, because it stores the context used for meta-data lookups and loads
 * the plugin parameters through PluginFactory. Most getters resolve through getSDKParamValue,
 * which returns an empty string for a missing key or before init, so absent settings surface as ""
 * rather than null. Each URL getter prefers a value set through its setter and falls back to a
 * plugin parameter when that value is empty.
 */
package com.lanveza.union;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanveza.union.plugin.PluginFactory;
import com.lanveza.union.util.SDKConfigData;
import com.lanveza.union.util.SDKTools;

/**
 * 类用来做SDK以及渠道的基础配置处理
 */
public class LanvezaUnionConfig {
    private final String TAG = "LanvezaUnionConfig";
    private static LanvezaUnionConfig instance;
    private Context context;
    //插件自定义参数
    private SDKConfigData developInfo;
    //默认渠道号
    private final String DEFAULT_CHANNEL_ID = "19001";

    private String orderUrl = "";
    private String checkTokenUrl = "";
    private String reportRoleUrl = "";
    private String trackEventUrl = "";

    /**
     * Created lazily on the first call; every caller then shares the same instance.
     */
    public static LanvezaUnionConfig getInstance() {
        if (instance == null) {
            instance = new LanvezaUnionConfig();
        }
        return instance;
    }

    public void init(Context context) {
        Log.d(TAG, "init");
        this.context = context;
        // Plugins are initialized before their config data is read back from the factory.
        PluginFactory.getInstance().initAll(context);
        developInfo = PluginFactory.getInstance().getSDKConfigData(context);
    }

    /**
     * 获取自定义字段
     */
    public SDKConfigData getSDKParams() {
        Log.d(TAG, "getSDKParams");
        return developInfo;
    }

    /**
     * A missing config object and a missing key both yield an empty string, which the getters
     * below treat as "not configured".
     */
    public String getSDKParamValue(String key) {
        if (developInfo == null) return "";
        if (!developInfo.contains(key)) return "";
        return developInfo.getString(key);
    }

    /**
     * 判断是否为测试环境
     */
    public Boolean isBeta() {
        // An empty merchant name marks the test environment, and that includes the case where init
        // has not run or the key is absent.
        if ("".equals(getMerchantName())) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 商户名
     */
    public String getMerchantName() {
        Log.d(TAG, "getMerchantName");
        return getSDKParamValue("LanvezaUnionMerchantName");
    }

    /**
     * 游戏id
     */
    public String getAppId() {
        Log.d(TAG, "getAppId");
        //appId直接配置在AndroidManifest文件中
        String appId = SDKTools.getMetaData(context, "LANVEZA_UNION_APP_ID");
        if (TextUtils.isEmpty(appId)) Log.e(TAG, "appId is not config in Manifest");
        return appId;
    }

    /**
     * 获取当前渠道号(渠道识别参数)
     */
    public String getChannelId() {
        Log.d(TAG, "getChannelId");
        //渠道号直接取AndroidManifest文件中的配置，未配置时使用默认渠道号
        String channelId = SDKTools.getMetaData(context, "LANVEZA_UNION_CHANNEL_ID");
        // A null or empty manifest value falls back to DEFAULT_CHANNEL_ID, so this getter never
        // returns an empty string.
        if (TextUtils.isEmpty(channelId)) return DEFAULT_CHANNEL_ID;
        return channelId;
    }

    /**
     * 获取当前游戏屏幕方向
     */
    public int getScreenOrientation() {
        Log.d(TAG, "getScreenOrientation");
        // An unset value means 0; any other value is parsed as an int, and non-numeric text makes
        // parseInt throw NumberFormatException.
        if ("".equals(getSDKParamValue("UnionScreenOrientation")))
            return 0;
        return Integer.parseInt(getSDKParamValue("UnionScreenOrientation"));
    }

    public String getInitConfigUrl() {
        Log.d(TAG, "getInitUrl");
        String initUrl = SDKTools.getMetaData(context, "LANVEZA_UNION_INIT_URL");
        // Unlike the other URLs, this one is taken first from manifest meta-data and only then
        // from the plugin parameter.
        return TextUtils.isEmpty(initUrl) ? getSDKParamValue("LanvezaUnionInitUrl") : initUrl;
    }

    public String getTrackEventUrl() {
        Log.d(TAG, "getTrackEventUrl");
        // A value set through the setter wins; setting "" or null brings back the plugin-parameter
        // fallback. The three getters below follow the same rule.
        return TextUtils.isEmpty(trackEventUrl) ? getSDKParamValue("LanvezaUnionTrackEventUrl") : trackEventUrl;
    }

    public String getReportRoleInfoUrl() {
        Log.d(TAG, "getReportRoleInfoUrl");
        return TextUtils.isEmpty(reportRoleUrl) ? getSDKParamValue("LanvezaUnionReportRoleInfoUrl") : reportRoleUrl;
    }

    public String getCheckTokenUrl() {
        Log.d(TAG, "getCheckTokenUrl");
        return TextUtils.isEmpty(checkTokenUrl) ? getSDKParamValue("LanvezaUnionCheckTokenUrl") : checkTokenUrl;
    }

    public String getPayUrl() {
        Log.d(TAG, "getPayUrl");
        return TextUtils.isEmpty(orderUrl) ? getSDKParamValue("LanvezaUnionPayUrl") : orderUrl;
    }

    public String getChannelProductid(String ProductId) {
        Log.d(TAG, "getChannelProductid " + ProductId);
        // The lookup key is built per product: product "p1" is looked up as "ChannelProductId_p1",
        // which gives "" when no mapping exists.
        return getSDKParamValue("ChannelProductId_" + ProductId);
    }

    public String getChannelProductidExtension(String ProductId) {
        Log.d(TAG, "getChannelProductidExtension " + ProductId);
        // Same per-product scheme with the "ChannelProductExtension_" prefix.
        return getSDKParamValue("ChannelProductExtension_" + ProductId);
    }


    /**
     * 获取SDK服务端版本
     */
    public String getSDKServerVesion() {
        Log.d(TAG, "getSDKServerVesion");
        return getSDKParamValue("LanvezaUnionServerVersion");
    }

    /**
     * 获取Base版本
     */
    public String getUnionSdkVersion() {
        Log.d(TAG, "getSDKVersion");
        return "1.0.0";
    }


    /**
     * 设置支付请求的地址
     */
    public void setOrderUrl(String orderUrl) {
        Log.d(TAG, "orderUrl = " + orderUrl);
        this.orderUrl = orderUrl;
    }


    /**
     * 设置token校验请求的地址
     */
    public void setCheckTokenUrl(String checkTokenUrl) {
        Log.d(TAG, "setCheckTokenUrl = " + checkTokenUrl);
        this.checkTokenUrl = checkTokenUrl;
    }

    /**
     * 设置角色信息上报请求的地址
     */
    public void setReportRoleUrl(String reportRoleUrl) {
        Log.d(TAG, "reportRoleUrl = " + reportRoleUrl);
        this.reportRoleUrl = reportRoleUrl;
    }

    public void setTrackEventUrl(String trackEventUrl) {
        Log.d(TAG, "setTrackEventUrl = " + trackEventUrl);
        this.trackEventUrl = trackEventUrl;
    }
}
