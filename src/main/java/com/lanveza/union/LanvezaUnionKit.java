/*
 * Runs the startup version check. It waits for network access, asks an update service for version
 * data and, when the reply calls for it, shows a blocking dialog with a download link. init must
 * be called first to store the context used for device identifiers, network checks and the dialog,
 * and to build a session string. RotatingNetwork polls connectivity on a background thread and
 * posts to VersionVerificationHandler, which calls VersionVerification; that method moves to the
 * main thread through LanvezaUnionSDK. In the test environment reported by LanvezaUnionConfig,
 * MockView's init view replaces the check; otherwise a POST request is sent and its JSON reply
 * decides whether the dialog appears.
 */
package com.lanveza.union;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanveza.union.mock.MockView;
import com.lanveza.union.network.NetworkManager;
import com.lanveza.union.network.StringCallback;
import com.lanveza.union.util.JJJson;
import com.lanveza.union.util.SDKTools;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 该类作为SDK的工具类
 */
public class LanvezaUnionKit {
    private final String TAG = "LanvezaUnionKit";
    /**
     * Default endpoint, used only when the plugin parameter LanvezaUnionVersionUpdateUrl is empty.
     */
    private final String VERSION_UPDATE_URL = "https://update.example/check/gameVersion";
    private static LanvezaUnionKit instance;
    private Context context;
    private long TDOA = System.currentTimeMillis();
    private String breakPointSession;

    public static LanvezaUnionKit getInstance() {
        if (instance == null) {
            instance = new LanvezaUnionKit();
        }
        return instance;
    }

    public void init(Context context) {
        Log.d(TAG, "init");
        this.context = context;
        // The session string is the device id and the current time joined by an underscore;
        // calling init again replaces it with a new one.
        breakPointSession = SDKTools.getDeviceId(context) + "_" + SDKTools.GetTime();
    }

    public Context getContext() {
        return context;
    }


    /**
     * Returns at once; the toast only warns the user, and the polling below starts whether or not
     * the network is up.
     */
    public void RotatingNetwork() {
        if (!SDKTools.isNetworkAvailable(context)) {
            Toast.makeText(context, "未链接网络，请检查", Toast.LENGTH_SHORT).show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Checks up to 300 times and sleeps 2000 ms after each miss, so without a
                // connection it gives up silently after about 600 seconds; the first success posts
                // one message and ends the loop.
                for (int i = 0; i < 300; i++) {
                    if (SDKTools.isNetworkAvailable(context)) {
                        Message msg = new Message();
                        LanvezaUnionKit.getInstance().VersionVerificationHandler.sendMessage(msg);
                        break;
                    } else {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 网络变为可用时由轮询线程发送消息，再调用自检服务
     */
    Handler VersionVerificationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message carries no data, so any message is the signal to run the check. It runs
            // on the looper this Handler was bound to when the singleton was created.
            LanvezaUnionKit.getInstance().VersionVerification();
        }
    };


    /**
     * 自检服务
     */
    public void VersionVerification() {
        Log.d(TAG, "VersionVerification");
        // The whole check, including building the dialog, is queued on the main thread, so callers
        // may trigger it from any thread.
        LanvezaUnionSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // With no merchant name configured, no request is made and MockView's init view is
                // shown instead.
                if (LanvezaUnionConfig.getInstance().isBeta()) {
                    MockView.getInstance().ShowInitView(LanvezaUnionSDK.getInstance().getContext());
                } else {

                    ArrayList<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                    paramsList.add(new BasicNameValuePair("macaddress", SDKTools.getMacAddress(context)));
                    paramsList.add(new BasicNameValuePair("version", SDKTools.GetVersionName(context)));
                    paramsList.add(new BasicNameValuePair("udid", SDKTools.getDeviceId(context)));
                    paramsList.add(new BasicNameValuePair("gameid", LanvezaUnionConfig.getInstance().getAppId()));
                    paramsList.add(new BasicNameValuePair("channelid", LanvezaUnionConfig.getInstance().getChannelId()));
                    Log.d(TAG, "VersionCheck params=" + paramsList.toString());
                    // A request without an app id or channel id is dropped with a log entry;
                    // getChannelId falls back to a default, so in practice only a missing app id
                    // stops here.
                    if (LanvezaUnionConfig.getInstance().getAppId().isEmpty()
                            || LanvezaUnionConfig.getInstance().getChannelId().isEmpty()) {
                        Log.d(TAG, "VersionCheck fail,params error");
                        return;
                    }
                    String versionUrl = LanvezaUnionConfig.getInstance().getSDKParamValue("LanvezaUnionVersionUpdateUrl");
                    // The endpoint can be overridden through plugin parameters, and the parameter
                    // list above is sent as the POST entity.
                    NetworkManager networkManager = new NetworkManager(versionUrl.isEmpty() ? VERSION_UPDATE_URL : versionUrl, NetworkManager.NetworkMode.POST);
                    networkManager.setEntity(paramsList);
                    networkManager.setCallback(new StringCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            Log.d(TAG, "VersionCheck success:" + result.toString());
                            try {
                                final JJJson resultJson = new JJJson(result.toString());
                                int code = resultJson.JsonInt("code");
                                // Only code 100 is acted on; any other code ends the callback
                                // without a log entry.
                                switch (code) {
                                    case 100:
                                        String updateStr = resultJson.JsonString("update");
                                        // The "update" field is itself a JSON string holding
                                        // "version" and "url"; an empty one is logged as a
                                        // response error.
                                        if (!updateStr.isEmpty()) {
                                            final JJJson updateJson = new JJJson(updateStr);
                                            // The dialog appears only when CompareVersion returns
                                            // true for the installed version name and the server's
                                            // "version" value.
                                            if (SDKTools.CompareVersion(SDKTools.GetVersionName(context),
                                                    updateJson.JsonString("version"))) {
                                                LinearLayout linearLayout = new LinearLayout(context);
                                                linearLayout.setOrientation(LinearLayout.VERTICAL);
                                                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                                                linearLayout.setPadding(40, 40, 40, 40);
                                                TextView textView = new TextView(context);
                                                textView.setText("发现新版本,建议在Wifi环境下更新");
                                                textView.setTextSize(17.0f);
                                                Button button = new Button(context);
                                                button.setText("更新");
                                                linearLayout.addView(textView);
                                                linearLayout.addView(button);
                                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                                alertDialogBuilder.setView(linearLayout);
                                                // The dialog is not cancelable, and the button below
                                                // does not dismiss it, so it stays up after the link
                                                // is opened.
                                                alertDialogBuilder.setCancelable(false);
                                                alertDialogBuilder.show();
                                                // The listener is attached after show(). The URL is
                                                // read from updateJson at click time and sent as an
                                                // ACTION_VIEW Intent so the system picks a handler,
                                                // and any failure is only logged.
                                                button.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View paramView) {
                                                        try {
                                                            Intent downloadFile = new Intent();
                                                            downloadFile.setAction("android.intent.action.VIEW");
                                                            downloadFile.setData(Uri.parse(updateJson.JsonString("url")));
                                                            context.startActivity(downloadFile);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            Log.d(TAG, "update fail:" + e.getMessage());
                                                        }
                                                    }
                                                });
                                            }
                                        } else {
                                            Log.d(TAG, "VersionCheck fail:response error");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d(TAG, "VersionCheck fail:" + e.getMessage());
                            }
                        }

                        @Override
                        public void onFilure(Exception result) {
                            Log.d(TAG, "VersionCheck fail:" + result.getMessage());
                        }
                    });
                    networkManager.execute();
                }
            }
        });
    }
}
