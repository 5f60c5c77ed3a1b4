/*
 * Each Show method builds a new AlertDialog in code on the given Activity, so it must be called
 * from that Activity's UI thread, and all callers share one instance from getInstance. Init
 * reports success after a fixed 3-second wait on a background thread. Login and exit report from
 * their button handlers. Pay first POSTs the order to a URL carried in the payment parameters and
 * reports success only when the JSON reply has resultCode 200. The role dialog only displays data
 * and reports nothing.
 */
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
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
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
        // Every view is built in code from the Activity, so no layout resources are needed; here
        // the content is a single text view.
        LinearLayout layout = new LinearLayout(activity);

        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParam);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView initviewtext = new TextView(activity);
        initviewtext.setText("The view must be displayed \n" + "in the first frame");
        // The text is sized to the full display width and height, so the dialog fills as much of
        // the screen as its window allows while init is pending.
        LinearLayout.LayoutParams initviewtextlayoutParam = new
        		LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth(),activity.getWindowManager().getDefaultDisplay().getHeight());
        initviewtext.setLayoutParams(initviewtextlayoutParam);
        initviewtext.setGravity(Gravity.CENTER);
        initviewtext.setTextSize(18);

        layout.addView(initviewtext);
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();

        // Zero spacing on all four sides lets the custom layout fill the dialog frame with no
        // padding.
        dialog.setView(layout, 0, 0,0, 0);

        // 点击窗外和后退按钮不可取消
        dialog.setCancelable(false);

        dialog.show();


        // The wait runs on a plain thread so the UI thread is not blocked while the dialog is
        // showing; this method never sends CODE_INIT_FAIL.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3 * 1000);
                    // The callback fires before dismiss, so the dialog is still visible when the
                    // SDK receives the init result.
                    LanvezaUnionSDK.getInstance().UnionInitCallback(UnionSDKCallbackCode.CODE_INIT_SUCCESS, "");
                    dialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

	/**
	 * This dialog is cancelable: back or an outside touch reports the cancel, as the Cancel
	 * button does.
	 */
	public void ShowLoginView(final Activity activity) {
		LinearLayout layout = new LinearLayout(activity);

		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParam);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView logintitletext = new TextView(activity);
        logintitletext.setText("Channel Login Test");
        // The title is half the display width; the other dialogs use the same half-width rule for
        // their text views.
        LinearLayout.LayoutParams logintitletextlayoutParam = 
                new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth() / 2,
                		LinearLayout.LayoutParams.WRAP_CONTENT);
        logintitletextlayoutParam.setMargins(0, 20, 0, 20);
        logintitletext.setLayoutParams(logintitletextlayoutParam);
        logintitletext.setGravity(Gravity.CENTER_HORIZONTAL);
        logintitletext.setTextSize(18);

        // The button row is MATCH_PARENT wide, so its horizontal gravity centres the two buttons
        // inside the dialog.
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

		// explaintext is added with no text, leaving an empty row under the buttons.
		TextView explaintext = new TextView(activity);

		layout.addView(logintitletext);
		layout.addView(btnlayout);
		layout.addView(explaintext);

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

		// Handlers are attached after show(); clicks can only arrive later on the UI thread, so
		// none are missed.
		btnlogin.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// dismiss() does not fire the OnCancelListener, so a successful login is not also
				// reported as a cancel.
				dialog.dismiss();
				
				// The user id is the MD5 of the device id, so a device whose id does not change
				// gets the same mock user id on every login.
				String uid = Md5Code.GetMD5Code(SDKTools.getDeviceId(activity));
                Log.d(TAG,"uid = "+uid);

                UnionSdkUser unionSdkUser = new UnionSdkUser();
                // Channel and app ids come from LanvezaUnionConfig, so the mock user matches the
                // configured channel; nickname and username are fixed test values.
                unionSdkUser.setChannelId(LanvezaUnionConfig.getInstance().getChannelId());
                unionSdkUser.setAppId(LanvezaUnionConfig.getInstance().getAppId());
                unionSdkUser.setChannelUserId(uid);
                unionSdkUser.setChannelNickname("testNick");
                unionSdkUser.setChannelUsername("testUser");
                // The token is the current time in milliseconds as a decimal string, so two logins
                // in different milliseconds get different tokens.
                unionSdkUser.setToken(System.currentTimeMillis()+"");

                //用户登录回调（必调）
                LanvezaUnionSDK.getInstance().UnionLoginCallback(UnionSDKCallbackCode.CODE_LOGIN_SUCCESS, "mock login success", unionSdkUser);
                Toast.makeText(LanvezaUnionSDK.getInstance().getContext(), "mock login success", Toast.LENGTH_SHORT).show();
			}

		});

		btnclose.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// The cancel report is sent explicitly because dismiss() skips the cancel
				// listener; the user argument is null, as it is for a back-press cancel.
				dialog.dismiss();
                //用户登录回调-取消（必调）
				LanvezaUnionSDK.getInstance().UnionLoginCallback(UnionSDKCallbackCode.CODE_LOGIN_CANCEL, "mock login cancel", null);
			}

		});
	}

	/**
	 * roleInfo must be non-null because its getters are read straight away; a null field only
	 * shows as the text null in the concatenated body.
	 */
	public void ShowRoleInfoView(Activity activity,RoleInfo roleInfo) {
		LinearLayout layout = new LinearLayout(activity);

		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParam);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView roletitletext = new TextView(activity);
        roletitletext.setText("roleInfo");
        LinearLayout.LayoutParams roletitletextlayoutParam = 
                new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth() / 2,
                		LinearLayout.LayoutParams.WRAP_CONTENT);
        roletitletextlayoutParam.setMargins(0, 20, 0, 20);
        roletitletext.setLayoutParams(roletitletextlayoutParam);
        roletitletext.setGravity(Gravity.CENTER_HORIZONTAL);
        roletitletext.setTextSize(18);

        TextView roletext = new TextView(activity);
        // One line per field, e.g. a level-5 role shows rolelevel=5 on its own line.
        roletext.setText("sendtype="+roleInfo.getSendtype()
        		+"\nplayerid="+roleInfo.getRoleId()
                +"\nrolename="+roleInfo.getRoleName()
                +"\nrolelevel="+roleInfo.getRoleLevel()
                +"\nserverid="+roleInfo.getServerId()
                +"\nservername="+roleInfo.getServerName()
                +"\nextension="+roleInfo.getExtension());
        LinearLayout.LayoutParams roletextlayoutParam =
                new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth()/2,
                		LinearLayout.LayoutParams.WRAP_CONTENT);
        roletextlayoutParam.setMargins(0, 20, 0, 20);
        roletext.setLayoutParams(roletextlayoutParam);
        roletext.setGravity(Gravity.CENTER_HORIZONTAL);
        roletext.setTextSize(13);

        Button btnclose = new Button(activity);
		btnclose.setText("OK");

		layout.addView(roletitletext);
		layout.addView(roletext);
		layout.addView(btnclose);

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();

		dialog.setView(layout, 0, 0, 0, 0);

		// Not cancelable, and the OK handler only dismisses, so closing this dialog sends nothing
		// to the SDK.
		dialog.setCancelable(false);

		dialog.show();

		btnclose.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				dialog.dismiss();
			}

		});
	}

	/**
	 * The payment parameters must be non-null; their extension value is both displayed and used as
	 * the URL that the mock payment is posted to.
	 */
	public void ShowPayView(final Activity activity, final LanvezaUnionPaymentParam lanvezaUnionPaymentParam,
                            final String serverId) {
        Log.d(TAG,"ShowPayView");

        LinearLayout layout = new LinearLayout(activity);

		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParam);

		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.WHITE);

        TextView producttitletext = new TextView(activity);
        producttitletext.setText("product info");
        LinearLayout.LayoutParams producttitletextlayoutParam =
        		new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth() / 2,
        				LinearLayout.LayoutParams.WRAP_CONTENT);
        producttitletextlayoutParam.setMargins(0, 10, 0, 10);
        producttitletext.setLayoutParams(producttitletextlayoutParam);
        producttitletext.setGravity(Gravity.CENTER_VERTICAL);
        producttitletext.setTextSize(18);

        TextView producttext = new TextView(activity);
        // Shows the order as given, including amount, currency and rate, without converting or
        // checking any value.
        producttext.setText("orderId="+lanvezaUnionPaymentParam.getOrderId()
        		+"\nproductId="+lanvezaUnionPaymentParam.getProductId()
        		+"\nproductDesc="+lanvezaUnionPaymentParam.getProductDesc()
        		+"\namount="+lanvezaUnionPaymentParam.getAmount()
        		+"\ncurrency="+lanvezaUnionPaymentParam.getCurrency()
        		+"\nrate="+lanvezaUnionPaymentParam.getRate()
        		+"\nextension="+lanvezaUnionPaymentParam.getExtension());
        LinearLayout.LayoutParams producttextlayoutParam =
                 new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth()/2,
                		 LinearLayout.LayoutParams.WRAP_CONTENT);
        producttextlayoutParam.setMargins(0, 20, 0, 20);
        producttext.setLayoutParams(producttextlayoutParam);
        producttext.setGravity(Gravity.CENTER_VERTICAL);
        producttext.setTextSize(13);
        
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
        
        layout.addView(producttitletext);
        layout.addView(producttext);
        layout.addView(btnlayout);
        
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        
        dialog.setView(layout, 0, 0, 0, 0);
        
        // Not cancelable, so the dialog closes only through its two buttons, each of which
        // dismisses it and leads to a pay callback.
        dialog.setCancelable(false);
        
        dialog.show();
        
        btnpay.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				// The dialog closes before the request is built, so the pay result reaches the
				// game only through the callbacks below.
				dialog.dismiss();
                //支付回调地址取自支付参数的extension
                String payCallbackUrl = lanvezaUnionPaymentParam.getExtension();

                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

                // The channel order id is the MD5 of the order id with the current millisecond
                // time appended, e.g. order A1 at time 1234 hashes the string A11234, so repeated
                // payments of one order get different ids.
                String	channelOrder = Md5Code.GetMD5Code(lanvezaUnionPaymentParam.getOrderId() + (new Date().getTime())) ;
                // Two form fields are posted: tradeId with the game's order id and channelOrderId
                // with the generated hash.
                params.add(new BasicNameValuePair("tradeId", lanvezaUnionPaymentParam.getOrderId()));
                params.add(new BasicNameValuePair("channelOrderId", channelOrder));

                // The request goes to whatever URL the extension holds, sent as a POST with the
                // two fields as its body.
                NetworkManager request = new NetworkManager(payCallbackUrl, NetworkMode.POST);
                request.setEntity(params);

                request.setCallback(new StringCallback() {

                    // A failed request reports CODE_PAY_FAIL and toasts the exception text.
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
                        // The reply body is parsed as JSON; only a resultCode of exactly 200
                        // counts as paid, and any other value, e.g. 500, reports CODE_PAY_FAIL
                        // with the raw body in the toast.
                        JJJson orderjson = new JJJson(result.toString());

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
				// Cancel reports CODE_PAY_CANCEL straight away and sends no network request.
				dialog.dismiss();
                //用户支付回调-取消（必调）
                LanvezaUnionSDK.getInstance().UnionPayCallback(UnionSDKCallbackCode.CODE_PAY_CANCEL, "pay cancel!");
			}
		});
    }

	public void ShowExitgameView(Activity activity) {
		LinearLayout layout = new LinearLayout(activity);

		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParam);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView exittitletext = new TextView(activity);
        exittitletext.setText("Mock Exit View");
        LinearLayout.LayoutParams exittitletextlayoutParam =
                new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth() / 2,
                		LinearLayout.LayoutParams.WRAP_CONTENT);
        exittitletextlayoutParam.setMargins(0, 20, 0, 20);
        exittitletext.setLayoutParams(exittitletextlayoutParam);
        exittitletext.setGravity(Gravity.CENTER_HORIZONTAL);
        exittitletext.setTextSize(18);

        // Same centred two-button row as the login dialog, here holding Exit and Cancel.
        LinearLayout btnlayout = new LinearLayout(activity);
        LinearLayout.LayoutParams btnlayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnlayout.setLayoutParams(btnlayoutParam);
        btnlayout.setOrientation(LinearLayout.HORIZONTAL);
        btnlayout.setGravity(Gravity.CENTER_HORIZONTAL);

        Button btnexit = new Button(activity);
		btnexit.setText("Exit");
		Button btnclose = new Button(activity);
		btnclose.setText("Cancel");

		btnlayout.addView(btnexit);
		btnlayout.addView(btnclose);

		TextView explaintext = new TextView(activity);

		layout.addView(exittitletext);
		layout.addView(btnlayout);
		layout.addView(explaintext);

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();

		dialog.setView(layout, 0, 0, 0, 0);

		// Not cancelable, so back or an outside touch cannot close it without one of the two exit
		// callbacks being sent.
		dialog.setCancelable(false);

		dialog.show();

		btnexit.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Exit reports CODE_EXIT_SUCCESS only; closing the game is left to whatever
				// handles that callback.
				dialog.dismiss();
                //退出游戏回调（必调）
                LanvezaUnionSDK.getInstance().UnionExitGameCallback(UnionSDKCallbackCode.CODE_EXIT_SUCCESS, "exit success");

			}

		});

		btnclose.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Cancel reports CODE_EXIT_FAIL, the code UnionSDKCallbackCode documents for a
				// cancelled exit.
				dialog.dismiss();
                //退出游戏回调-取消（必调）
                LanvezaUnionSDK.getInstance().UnionExitGameCallback(UnionSDKCallbackCode.CODE_EXIT_FAIL, "exit cancel");
			}

		});
	}
}
