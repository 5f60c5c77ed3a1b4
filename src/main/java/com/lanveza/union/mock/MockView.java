package com.lanveza.union.mock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanveza.union.LanvezaUnionConfig;
import com.lanveza.union.LanvezaUnionSDK;
import com.lanveza.union.constant.UnionSDKCallbackCode;
import com.lanveza.union.entity.LanvezaUnionPaymentParam;
import com.lanveza.union.entity.RoleInfo;
import com.lanveza.union.entity.UnionSdkUser;
import com.lanveza.union.network.NetworkManager;
import com.lanveza.union.network.NetworkManager.NetworkMode;
import com.lanveza.union.network.StringCallback;
import com.lanveza.union.util.JJJson;
import com.lanveza.union.util.Md5Code;
import com.lanveza.union.util.SDKTools;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Stands in for a channel SDK's screens with plain dialogs, and reports each outcome through the
 * LanvezaUnionSDK callbacks with UnionSDKCallbackCode values.
 */
public class MockView {
	private final String TAG = "MockView";

	private static MockView instance;

	/**
	 * Created on first call without locking, so calls are expected from a single thread.
	 */
	public static MockView getInstance() {
		if (instance == null) {
			instance = new MockView();
		}
		return instance;
	}

	WindowManager wm = null;
	WindowManager.LayoutParams wmParams = null;

	// 模拟初始化界面，3秒后回调初始化成功
	public void ShowInitView(final Activity activity) {
        LinearLayout layout = new LinearLayout(activity);

        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParam);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView initviewtest = new TextView(activity);
        initviewtest.setText("The view must be displayed \n" + "in the first frame");
        // The text view takes the full display width and height, so the init dialog covers the
        // whole screen.
        LinearLayout.LayoutParams initviewtestlayoutParam = new
        		LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth(),activity.getWindowManager().getDefaultDisplay().getHeight());
        initviewtest.setLayoutParams(initviewtestlayoutParam);
        initviewtest.setGravity(Gravity.CENTER);
        initviewtest.setTextSize(18);

        layout.addView(initviewtest);
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();

        // Zero spacing lets the layout fill the dialog without the default padding.
        dialog.setView(layout, 0, 0,0, 0);

        // 点击窗外和后退按钮不可取消
        dialog.setCancelable(false);

        dialog.show();


        // The wait runs off the UI thread, and the init callback therefore fires on this worker
        // thread. If the thread is interrupted, neither the callback nor the dismiss happens, and
        // the non-cancelable dialog stays open.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3 * 1000);
                    LanvezaUnionSDK.getInstance().UnionInitCallback(UnionSDKCallbackCode.CODE_INIT_SUCCESS, "");
                    dialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

	/**
	 * This dialog is cancelable, so back or an outside touch closes it without any login callback.
	 * Only the two buttons report a result.
	 */
	public void ShowLoginView(final Activity activity) {
		LinearLayout layout = new LinearLayout(activity);

		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParam);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView logintitletest = new TextView(activity);
        logintitletest.setText("Channel Login Test");
        LinearLayout.LayoutParams initviewtestlayoutParam = 
                new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth() / 2,
                		LinearLayout.LayoutParams.WRAP_CONTENT);
        initviewtestlayoutParam.setMargins(0, 20, 0, 20);
        logintitletest.setLayoutParams(initviewtestlayoutParam);
        logintitletest.setGravity(Gravity.CENTER_HORIZONTAL);
        logintitletest.setTextSize(18);

        LinearLayout btnlayout = new LinearLayout(activity);
        LinearLayout.LayoutParams btnlayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnlayout.setLayoutParams(btnlayoutParam);
        btnlayout.setOrientation(LinearLayout.HORIZONTAL);
        btnlayout.setGravity(Gravity.CENTER_HORIZONTAL);

        Button btnlogin = new Button(activity);
		btnlogin.setText("Login");
		Button btnclose = new Button(activity);
		btnclose.setText("Cancel");

		btnlayout.addView(btnlogin);
		btnlayout.addView(btnclose);

		TextView explaintest = new TextView(activity);

		layout.addView(logintitletest);
		layout.addView(btnlayout);
		layout.addView(explaintest);

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();

		dialog.setView(layout, 0, 0, 0, 0);

		dialog.setCancelable(true);
		// Back or a touch outside cancels the login as the Cancel button does.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface arg0) {
				LanvezaUnionSDK.getInstance().UnionLoginCallback(UnionSDKCallbackCode.CODE_LOGIN_CANCEL, "mock login cancel", null);
			}

		});

		dialog.show();

		btnlogin.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// The dialog is closed before the result is reported.
				dialog.dismiss();
				
				// The uid is the MD5 of the device id, so the same device always logs in as the
				// same mock user.
				String uid = Md5Code.GetMD5Code(SDKTools.getDeviceId(activity));
                Log.d(TAG,"uid = "+uid);

                UnionSdkUser unionSdkUser = new UnionSdkUser();
                unionSdkUser.setChannelId(LanvezaUnionConfig.getInstance().getChannelId());
                unionSdkUser.setAppId(LanvezaUnionConfig.getInstance().getAppId());
                unionSdkUser.setChannelUserId(uid);
                unionSdkUser.setChannelNickname("testNick");
                unionSdkUser.setChannelUsername("testUser");
                // The token is the current time in milliseconds, so every login gets a new token.
                unionSdkUser.setToken(System.currentTimeMillis()+"");

                //用户登录回调（必调）
                LanvezaUnionSDK.getInstance().UnionLoginCallback(UnionSDKCallbackCode.CODE_LOGIN_SUCCESS, "mock login success", unionSdkUser);
                // The toast uses the SDK's stored context rather than the activity passed in.
                Toast.makeText(LanvezaUnionSDK.getInstance().getContext(), "mock login success", Toast.LENGTH_SHORT).show();
			}

		});

		btnclose.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				dialog.dismiss();
                //用户登录回调-取消（必调）
				LanvezaUnionSDK.getInstance().UnionLoginCallback(UnionSDKCallbackCode.CODE_LOGIN_CANCEL, "mock login cancel", null);
			}

		});
	}

	/**
	 * Display only; no callback is sent. roleInfo must not be null because its getters are read
	 * straight away.
	 */
	public void ShowRoleInfoView(Activity activity,RoleInfo roleInfo) {
		LinearLayout layout = new LinearLayout(activity);

		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParam);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView roletitletest = new TextView(activity);
        roletitletest.setText("roleInfo");
        LinearLayout.LayoutParams roletitletestlayoutParam = 
                new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth() / 2,
                		LinearLayout.LayoutParams.WRAP_CONTENT);
        roletitletestlayoutParam.setMargins(0, 20, 0, 20);
        roletitletest.setLayoutParams(roletitletestlayoutParam);
        roletitletest.setGravity(Gravity.CENTER_HORIZONTAL);
        roletitletest.setTextSize(18);

        TextView roletest = new TextView(activity);
        roletest.setText("sendtype="+roleInfo.getSendtype()
        		+"\nplayerid="+roleInfo.getRoleId()
                +"\nrolename="+roleInfo.getRoleName()
                +"\nrolelevel="+roleInfo.getRoleLevel()
                +"\nserverid="+roleInfo.getServerId()
                +"\nservername="+roleInfo.getServerName()
                +"\nextension="+roleInfo.getExtension());
        LinearLayout.LayoutParams roletestlayoutParam =
                new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth()/2,
                		LinearLayout.LayoutParams.WRAP_CONTENT);
        roletestlayoutParam.setMargins(0, 20, 0, 20);
        roletest.setLayoutParams(roletestlayoutParam);
        roletest.setGravity(Gravity.CENTER_HORIZONTAL);
        roletest.setTextSize(13);

        Button btnclose = new Button(activity);
		btnclose.setText("OK");

		layout.addView(roletitletest);
		layout.addView(roletest);
		layout.addView(btnclose);

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();

		dialog.setView(layout, 0, 0, 0, 0);

		dialog.setCancelable(false);

		dialog.show();

		btnclose.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				dialog.dismiss();
			}

		});
	}

	/**
	 * The dialog is not cancelable, so only the two buttons close it. Each path ends in exactly
	 * one pay callback: success, fail or cancel.
	 */
	public void ShowPayView(final Activity activity, final LanvezaUnionPaymentParam lanvezaUnionPaymentParam,
                            final String clientId) {
        Log.d(TAG,"ShowPayView");

        LinearLayout layout = new LinearLayout(activity);

		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParam);

		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.WHITE);

        TextView roletitletest = new TextView(activity);
        roletitletest.setText("product info");
        LinearLayout.LayoutParams roletitletestlayoutParam =
        		new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth() / 2,
        				LinearLayout.LayoutParams.WRAP_CONTENT);
        roletitletestlayoutParam.setMargins(0, 10, 0, 10);
        roletitletest.setLayoutParams(roletitletestlayoutParam);
        roletitletest.setGravity(Gravity.CENTER_VERTICAL);
        roletitletest.setTextSize(18);

        TextView productest = new TextView(activity);
        productest.setText("orderId="+lanvezaUnionPaymentParam.getOrderId()
        		+"\nproductId="+lanvezaUnionPaymentParam.getProductId()
        		+"\nproductDesc="+lanvezaUnionPaymentParam.getProductDesc()
        		+"\namount="+lanvezaUnionPaymentParam.getAmount()
        		+"\ncurrency="+lanvezaUnionPaymentParam.getCurrency()
        		+"\nrate="+lanvezaUnionPaymentParam.getRate()
        		+"\nextension="+lanvezaUnionPaymentParam.getExtension());
        LinearLayout.LayoutParams productestlayoutParam =
                 new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth()/2,
                		 LinearLayout.LayoutParams.WRAP_CONTENT);
        productestlayoutParam.setMargins(0, 20, 0, 20);
        productest.setLayoutParams(productestlayoutParam);
        productest.setGravity(Gravity.CENTER_VERTICAL);
        productest.setTextSize(13);
        
        LinearLayout btnlayout = new LinearLayout(activity);
        LinearLayout.LayoutParams btnlayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnlayout.setLayoutParams(btnlayoutParam);
        btnlayout.setOrientation(LinearLayout.HORIZONTAL);
        btnlayout.setGravity(Gravity.CENTER_HORIZONTAL);
        
        Button btnpay = new Button(activity);
        btnpay.setText("mock pay");
        Button btnclose = new Button(activity);
        btnclose.setText("pay cancel");
        
        btnlayout.addView(btnpay);
        btnlayout.addView(btnclose);
        
        layout.addView(roletitletest);
        layout.addView(productest);
        layout.addView(btnlayout);
        
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        
        dialog.setView(layout, 0, 0, 0, 0);
        
        dialog.setCancelable(false);
        
        dialog.show();
        
        btnpay.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				dialog.dismiss();
                //支付回调地址取自支付参数的extension
                String payCallbackUrl = lanvezaUnionPaymentParam.getExtension();

                // Form fields of the POST: the game's order id as tradeId and a generated channel
                // order id.
                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

                // The channel order id is the MD5 of the order id followed by the current
                // milliseconds. For example, order "A1" at 1700000000000 hashes "A11700000000000",
                // so repeated payments for one order still get distinct ids.
                String	channelOrder = Md5Code.GetMD5Code(lanvezaUnionPaymentParam.getOrderId() + (new Date().getTime())) ;
                params.add(new BasicNameValuePair("tradeId", lanvezaUnionPaymentParam.getOrderId()));
                params.add(new BasicNameValuePair("channelOrderId", channelOrder));

                // The request goes to the URL taken from the extension, so the extension must hold
                // a reachable address or the failure path runs.
                NetworkManager request = new NetworkManager(payCallbackUrl, NetworkMode.POST);
                request.setEntity(params);

                request.setCallback(new StringCallback() {

                    // A network or request error reports CODE_PAY_FAIL.
                    @Override
                    public void onFilure(Exception result) {
                        //用户支付回调-失败（必调）
                        LanvezaUnionSDK.getInstance().UnionPayCallback(UnionSDKCallbackCode.CODE_PAY_FAIL, "mock pay error");
                        Toast.makeText(LanvezaUnionSDK.getInstance().getContext(),
                                "mock pay error"+result.toString(),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        Log.d(TAG,"directPay   "+result.toString());
                        JJJson orderjson = new JJJson(result.toString());

                        // Only a resultCode of exactly 200 counts as paid. Any other value reports
                        // CODE_PAY_FAIL and shows the raw response.
                        if (orderjson.JsonInt("resultCode") == 200) {
                            //用户支付回调-成功（必调）
                            LanvezaUnionSDK.getInstance().UnionPayCallback(UnionSDKCallbackCode.CODE_PAY_SUCCESS, "mock pay success!");
                            Toast.makeText(LanvezaUnionSDK.getInstance().getContext(),
                                    "mock pay success",
                                    Toast.LENGTH_SHORT).show();

                        }else {
                            //用户支付回调-失败（必调）
                            LanvezaUnionSDK.getInstance().UnionPayCallback(UnionSDKCallbackCode.CODE_PAY_FAIL, "mock pay fail!");
                            Toast.makeText(LanvezaUnionSDK.getInstance().getContext(),
                                    "mock pay fail!"+result.toString(),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                // 发出请求
                request.execute();
			}
		});
        
        btnclose.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				dialog.dismiss();
                //用户支付回调-取消（必调）
                LanvezaUnionSDK.getInstance().UnionPayCallback(UnionSDKCallbackCode.CODE_PAY_CANCEL, "pay cancel!");
			}
		});
    }

	/**
	 * The dialog is not cancelable. Exit reports CODE_EXIT_SUCCESS, and Cancel reports
	 * CODE_EXIT_FAIL, which the constants define as the cancel case.
	 */
	public void ShowExitgameView(Activity activity) {
		LinearLayout layout = new LinearLayout(activity);

		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParam);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView logintitletest = new TextView(activity);
        logintitletest.setText("Mock Exit View");
        LinearLayout.LayoutParams initviewtestlayoutParam =
                new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth() / 2,
                		LinearLayout.LayoutParams.WRAP_CONTENT);
        initviewtestlayoutParam.setMargins(0, 20, 0, 20);
        logintitletest.setLayoutParams(initviewtestlayoutParam);
        logintitletest.setGravity(Gravity.CENTER_HORIZONTAL);
        logintitletest.setTextSize(18);

        LinearLayout btnlayout = new LinearLayout(activity);
        LinearLayout.LayoutParams btnlayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnlayout.setLayoutParams(btnlayoutParam);
        btnlayout.setOrientation(LinearLayout.HORIZONTAL);
        btnlayout.setGravity(Gravity.CENTER_HORIZONTAL);

        Button btnlogin = new Button(activity);
		btnlogin.setText("Exit");
		Button btnclose = new Button(activity);
		btnclose.setText("Cancel");

		btnlayout.addView(btnlogin);
		btnlayout.addView(btnclose);

		TextView explaintest = new TextView(activity);

		layout.addView(logintitletest);
		layout.addView(btnlayout);
		layout.addView(explaintest);

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();

		dialog.setView(layout, 0, 0, 0, 0);

		dialog.setCancelable(false);

		dialog.show();

		btnlogin.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				dialog.dismiss();
                //退出游戏回调（必调）
                LanvezaUnionSDK.getInstance().UnionExitGameCallback(UnionSDKCallbackCode.CODE_EXIT_SUCCESS, "exit success");

			}

		});

		btnclose.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				dialog.dismiss();
                //退出游戏回调-取消（必调）
                LanvezaUnionSDK.getInstance().UnionExitGameCallback(UnionSDKCallbackCode.CODE_EXIT_FAIL, "exit cancel");
			}

		});
	}
}
