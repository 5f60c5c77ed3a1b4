/*
 * Wraps a game-facing union SDK around a channel SDK and a backend server, all held in one lazily
 * created instance. Game calls such as login, pay, exitGame and reportRoleInfo run on the main
 * thread and go either to the channel repositories or, in beta mode, to MockView screens. Channel
 * results come back through the Union*Callback methods, which relay them to the registered
 * listener. A successful channel login is checked with the server before it is reported, and
 * payment first asks the server for an order. The shared state is the Activity from init, the
 * verified user and the reported role, and pay needs the latter two. trackEvent posts breakpoint
 * events with device details to the server throughout.
 */
package com.lanveza.union;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.lanveza.union.callback.IActivityCallback;
import com.lanveza.union.callback.ILanvezaUnionListener;
import com.lanveza.union.callback.LanvezaUnionPermissionCallback;
import com.lanveza.union.constant.BreakPointTag;
import com.lanveza.union.constant.UnionSDKCallbackCode;
import com.lanveza.union.entity.LanvezaUnionPaymentParam;
import com.lanveza.union.entity.LanvezaUnionRoleInfoParam;
import com.lanveza.union.entity.RoleInfo;
import com.lanveza.union.entity.UnionSdkUser;
import com.lanveza.union.mock.MockView;
import com.lanveza.union.network.NetworkManager;
import com.lanveza.union.network.StringCallback;
import com.lanveza.union.plugin.PayRepository;
import com.lanveza.union.plugin.UserRepository;
import com.lanveza.union.util.AndroidUtils;
import com.lanveza.union.util.JJJson;
import com.lanveza.union.util.NetUtils;
import com.lanveza.union.util.PermissionUtil;
import com.lanveza.union.util.SDKTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LanvezaUnionSDK {
	private final String TAG = "LanvezaUnionSDK";
	/**
	 * Created on the first getInstance call and then returned for every later call.
	 */
	private static LanvezaUnionSDK instance = null;
	private Application application;
	/**
	 * The Activity passed to init. It is used for toasts, progress dialogs, mock views, permission
	 * requests and device and network details, so init must run before login, pay or
	 * reportRoleInfo.
	 */
	private Activity context;
	private ILanvezaUnionListener listener;
	/**
	 * Holds the server-verified user. It stays null until a login check returns resultCode 200 and
	 * is set back to null by logout. pay refuses to run while it is null, and trackEvent adds
	 * userId only when it is set.
	 */
	private UnionSdkUser unionSdkUser;
	/**
	 * Set only by reportRoleInfo, and only after validation passes. Logout clears it, and pay
	 * refuses to run while it is null.
	 */
	private RoleInfo roleInfo;
	private IActivityCallback activityCallback;
	/**
	 * The callback from the most recent requestPermission call. A later request replaces it.
	 */
	private LanvezaUnionPermissionCallback permissionCallback;
	/**
	 * Bound to the main looper when the instance is built, so runnables posted to it run on the UI
	 * thread whatever thread the caller is on.
	 */
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
	/**
	 * The permission named by the most recent requestPermission call. permissionCallback compares
	 * incoming results against it.
	 */
	private String permission;

	private LanvezaUnionSDK() {
	}

	public static LanvezaUnionSDK getInstance() {
		if (instance == null) {
			instance = new LanvezaUnionSDK();
		}
		return instance;
	}

	/**
	 * Handler.post queues the runnable even when the caller is already on the main thread. The
	 * work therefore runs after the current message finishes, not inline.
	 */
	public void runOnMainThread(Runnable runnable) {
		if (mainThreadHandler != null) {
			mainThreadHandler.post(runnable);
			return;
		}
		if (context != null) {
			context.runOnUiThread(runnable);
		}
	}

	public void setSDKListener(ILanvezaUnionListener lis) {
		listener = lis;
	}

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public void setActivityCallback(IActivityCallback callback) {
		this.activityCallback = callback;
	}

	public Activity getContext() {
		return context;
	}

	public RoleInfo getRoleInfo() {
		return roleInfo;
	}
	
	public void setRoleInfo(RoleInfo roleInfo) {
		this.roleInfo = roleInfo;
	}

	public UnionSdkUser getUnionSdkUser() {
		return unionSdkUser;
	}

	public void setUnionSdkUser(UnionSdkUser unionSdkUser) {
		this.unionSdkUser = unionSdkUser;
	}
	
	
	/**
	 * Relays the channel's init result to the game listener unchanged. Nothing happens if no
	 * listener is set.
	 */
	public void UnionInitCallback(int state, String msg) {
		Log.d(TAG, "UnionInitCallback");
		if (listener != null) {
			listener.LanvezaUnionInitCallback(state, msg);
		}
	}

	/**
	 * The channel calls this with its login result. The game listener is told only after the
	 * server check below finishes, or straight away when the channel login did not succeed.
	 */
	public void UnionLoginCallback(final int state, String msg, final UnionSdkUser unionSdkUser) {
		Log.d(TAG, "UnionLoginCallback");
		// CHANNEL_LOGIN_END is recorded for every state, before the success branch is chosen.
		trackEvent(BreakPointTag.CHANNEL_LOGIN_END, null);
		// Only CODE_LOGIN_SUCCESS starts the server token check, and then unionSdkUser must be
		// non-null because its getters are read straight away. Any other state goes to the
		// listener unchanged with a null user.
		if (state == UnionSDKCallbackCode.CODE_LOGIN_SUCCESS) {
			// The body carries the channel's credentials plus device and app details. packageId
			// and cpsId are always sent as the fixed string "0".
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("appId", LanvezaUnionConfig.getInstance().getAppId()));
			params.add(new BasicNameValuePair("channelId", LanvezaUnionConfig.getInstance().getChannelId()));
			params.add(new BasicNameValuePair("channelAccountId", unionSdkUser.getChannelUserId()));
			params.add(new BasicNameValuePair("channelToken", unionSdkUser.getToken()));
			params.add(new BasicNameValuePair("channelUsername", unionSdkUser.getChannelUsername()));
			params.add(new BasicNameValuePair("channelNickname", unionSdkUser.getChannelNickname()));
			params.add(new BasicNameValuePair("channelExtension", unionSdkUser.getExtension()));
			params.add(new BasicNameValuePair("packageId", "0"));
			params.add(new BasicNameValuePair("cpsId", "0"));
			params.add(new BasicNameValuePair("deviceId", SDKTools.getDeviceId(context)));
			params.add(new BasicNameValuePair("deviceType", "android"));
			params.add(new BasicNameValuePair("deviceBrand", AndroidUtils.getDeviceBrand()));
			params.add(new BasicNameValuePair("deviceModel", AndroidUtils.getDeviceModel()));
			params.add(new BasicNameValuePair("deviceSdkVersion", AndroidUtils.getSdkVersion()));
			params.add(new BasicNameValuePair("deviceOsVersion", AndroidUtils.getSystemVersion()));
			params.add(new BasicNameValuePair("networkType", NetUtils.getNetName(context)));
			params.add(new BasicNameValuePair("packageName", AndroidUtils.getPackageName(context)));
			params.add(new BasicNameValuePair("appVersionName", AndroidUtils.getVersionName(context)));
			params.add(new BasicNameValuePair("appVersionCode", String.valueOf(AndroidUtils.getVersionCode(context))));
			params.add(new BasicNameValuePair("unionSdkVersion", LanvezaUnionConfig.getInstance().getUnionSdkVersion()));
			Log.d(TAG, "check Token " + LanvezaUnionConfig.getInstance().getCheckTokenUrl());
			
			// The check URL is read from LanvezaUnionConfig when this call runs. initConfig stores
			// it there from the server's "login" entry.
			NetworkManager request = new NetworkManager(LanvezaUnionConfig.getInstance().getCheckTokenUrl(), NetworkManager.NetworkMode.POST);
			request.setEntity(params);
			request.setCallback(new StringCallback() {
				@Override
				public void onSuccess(Object results) {
					Log.d(TAG, "UnionLoginCallback onSuccess " + results.toString());
					// The result text is parsed as JSON. resultCode 200 is the only value treated
					// as success.
					JJJson loginjson = new JJJson(results.toString());
					if (loginjson.JsonInt("resultCode") == 200) {
						// Inside this anonymous class an unqualified unionSdkUser means the method
						// parameter, which is the channel's user, so the field must be reached
						// through LanvezaUnionSDK.this. The field is replaced only when the server
						// answers 200.
						LanvezaUnionSDK.this.unionSdkUser = new UnionSdkUser();
						// The data field is itself a JSON string and is parsed a second time.
						JJJson data = new JJJson(loginjson.JsonString("data"));
						LanvezaUnionSDK.this.unionSdkUser.setUserId(data.JsonString("accountId"));
						LanvezaUnionSDK.this.unionSdkUser.setChannelUserId(data.JsonString("channelAccountId"));
						LanvezaUnionSDK.this.unionSdkUser.setAppId(data.JsonString("appId"));
						LanvezaUnionSDK.this.unionSdkUser.setChannelId(data.JsonString("channelId"));
						LanvezaUnionSDK.this.unionSdkUser.setToken(data.JsonString("token"));
						// The server response is not read for the avatar. It is copied from the
						// channel user, the method parameter here.
						LanvezaUnionSDK.this.unionSdkUser.setAvatarUrl(unionSdkUser.getAvatarUrl());
						LanvezaUnionSDK.this.unionSdkUser.setChannelUsername(data.JsonString("channelUsername"));
						LanvezaUnionSDK.this.unionSdkUser.setChannelNickname(data.JsonString("channelNickname"));
						LanvezaUnionSDK.this.unionSdkUser.setExtension(data.JsonString("channelExtension"));
						if (listener != null) {
							listener.LanvezaUnionLoginCallback(state, "login check success", LanvezaUnionSDK.this.unionSdkUser);
						}
					} else {
						if (listener != null) {
							// A rejected check and a network failure both report CODE_LOGIN_FAIL
							// with a null user, and the stored user is left as it was.
							listener.LanvezaUnionLoginCallback(UnionSDKCallbackCode.CODE_LOGIN_FAIL, loginjson.JsonString("message"), null);
						}
					}
					// This is tracked after the listener call. On success the field already holds
					// the new user, so the event carries its accountId as userId. On failure it
					// carries the earlier user's id, if there was one.
					trackEvent(BreakPointTag.UNION_LOGIN_END, null);
				}

				@Override
				public void onFilure(Exception e) {
					Log.d(TAG, "UnionLoginCallback fail " + (null == e ? "" : e.getMessage()));
					if (listener != null) {
						listener.LanvezaUnionLoginCallback(UnionSDKCallbackCode.CODE_LOGIN_FAIL, "login token check fail", null);
					}
					trackEvent(BreakPointTag.UNION_LOGIN_END, null);
				}
			});
			request.execute();
		} else {
			// On a non-success state the channel's own msg is dropped. The listener gets the fixed
			// text "login fail " and a null user.
			if (listener != null) {
				listener.LanvezaUnionLoginCallback(state, "login fail ", null);
			}
		}
	}

	/**
	 * Role and user are cleared before the listener runs, so the game sees the logged-out state
	 * inside its callback. state and msg pass through unchanged.
	 */
	public void UnionLogoutCallback(int state, String msg) {
		roleInfo = null;
		unionSdkUser = null;
		if (listener != null) {
			listener.LanvezaUnionLogoutCallback(state, msg);
		}
	}

	public void UnionPayCallback(int state, String msg) {
		if (listener != null) {
			listener.LanvezaUnionPayCallback(state, msg);
		}
	}

	public void UnionExitGameCallback(int state, String msg) {
		if (listener != null) {
			listener.LanvezaUnionExitGameCallback(state, msg);
		}
	}

	/**
	 * granted == 1 counts as granted and any other value as denied. A result for a permission
	 * other than the one last requested is ignored. The callback is kept afterwards, so a repeated
	 * result for the same permission fires it again.
	 */
	public void permissionCallback(String permission, int granted) {
		if (this.permission.equals(permission)) {
			if (permissionCallback != null) {
				if (granted == 1) {
					permissionCallback.onPermissionGranted();
				} else {
					permissionCallback.onPermissionDenied();
				}
			}
		}
	}


	/**
	 * context is stored first because initConfig and the tracking calls read it. initConfig only
	 * sends its request, so the URLs it fetches may not be stored yet when the steps after it run.
	 * Channel repository setup is bracketed by the CHANNEL_INIT_START and CHANNEL_INIT_END events.
	 */
	public void init(Activity act) {
		Log.d(TAG, "init");
		context = act;
		trackEvent(BreakPointTag.UNION_INIT_START, null);
		//获取融合SDK参数
		initConfig();
		//Sdk初始化
		LanvezaUnionKit.getInstance().init(act);
		//初始化渠道SDK
		trackEvent(BreakPointTag.CHANNEL_INIT_START, null);
		UserRepository.getInstance().init();
		PayRepository.getInstance().init();
		trackEvent(BreakPointTag.CHANNEL_INIT_END, null);
		//渠道初始化后配置轮询需要的数据网络
		LanvezaUnionKit.getInstance().RotatingNetwork();
		trackEvent(BreakPointTag.UNION_INIT_END, null);
	}

	// 请求服务器获取融合SDK配置，保存各接口地址
	private void initConfig() {
		// The body identifies the app, channel, device and versions. cpsId and packageId are the
		// fixed string "0", as in the login check.
		List<NameValuePair> requestParams = new ArrayList<>();
		requestParams.add(new BasicNameValuePair("appId", LanvezaUnionConfig.getInstance().getAppId()));
		requestParams.add(new BasicNameValuePair("channelId", LanvezaUnionConfig.getInstance().getChannelId()));
		requestParams.add(new BasicNameValuePair("deviceId", SDKTools.getDeviceId(getApplication())));
		requestParams.add(new BasicNameValuePair("appVersionName", AndroidUtils.getVersionName(context)));
		requestParams.add(new BasicNameValuePair("appVersionCode", String.valueOf(AndroidUtils.getVersionCode(context))));
		requestParams.add(new BasicNameValuePair("unionSdkVersion", LanvezaUnionConfig.getInstance().getUnionSdkVersion()));
		requestParams.add(new BasicNameValuePair("cpsId", "0"));
		requestParams.add(new BasicNameValuePair("packageId", "0"));
		Log.d(TAG, "initConfig params =  " + requestParams);
		NetworkManager request = new NetworkManager(LanvezaUnionConfig.getInstance().getInitConfigUrl(), NetworkManager.NetworkMode.POST);
		request.setEntity(requestParams);
		request.setCallback(new StringCallback() {
			@Override
			public void onSuccess(Object results) {
				Log.d(TAG, "initConfig success ");
				JJJson json = new JJJson(results.toString());
				// On resultCode 200, data.clientInvokeUrl is a nested JSON string. Its login,
				// payment and roleReport entries become the check-token, order and role-report
				// URLs. Any other code only logs the message and leaves the stored URLs as they
				// were.
				if (200 == json.JsonInt("resultCode")) {
					Log.d(TAG, "initConfig Success");
					JJJson data = new JJJson(json.JsonString("data"));
					final JJJson urlConfig = new JJJson(data.JsonString("clientInvokeUrl"));
					// Exceptions thrown while reading or storing the URLs are swallowed. Any URL
					// set before the failing entry stays set.
					try {
						LanvezaUnionConfig.getInstance().setCheckTokenUrl(urlConfig.JsonString("login"));
						LanvezaUnionConfig.getInstance().setOrderUrl(urlConfig.JsonString("payment"));
						LanvezaUnionConfig.getInstance().setReportRoleUrl(urlConfig.JsonString("roleReport"));
						LanvezaUnionConfig.getInstance().setTrackEventUrl(urlConfig.JsonString(""));
					} catch (Exception e) {
					}
				} else {
					Log.d(TAG, "initConfig error " + json.JsonString("message"));
				}

			}

			@Override
			public void onFilure(Exception e) {
				// A network failure is only logged. No URL is changed and the game is not
				// notified.
				Log.e(TAG, "initConfig onFilure  " + (null == e ? "" : e.getMessage()));
			}
		});
		request.execute();
	}

	/**
	 * UNION_LOGIN_START is tracked on the calling thread. The view is shown on the main thread:
	 * MockView in beta mode, otherwise the channel's login view after CHANNEL_LOGIN_START. In both
	 * cases the result is expected back through UnionLoginCallback.
	 */
	public void login() {
		Log.d(TAG, "login");
		trackEvent(BreakPointTag.UNION_LOGIN_START, null);
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (LanvezaUnionConfig.getInstance().isBeta()) {
					MockView.getInstance().ShowLoginView(context);
				} else {
					trackEvent(BreakPointTag.CHANNEL_LOGIN_START, null);
					UserRepository.getInstance().ShowLoginView();
				}
			}
		});
	}

	/**
	 * Role and user are cleared on the main thread before the channel is asked to log out. In
	 * non-beta mode the channel's answer comes through UnionLogoutCallback, which clears them
	 * again and notifies the game.
	 */
	public void logout() {
		Log.d(TAG, "logout");
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				roleInfo = null;
				unionSdkUser = null;
				if (LanvezaUnionConfig.getInstance().isBeta()) {
					// In beta mode there is no channel, so the logout result is reported straight
					// away with CODE_LOGOUT_SUCCESS.
					UnionLogoutCallback(UnionSDKCallbackCode.CODE_LOGOUT_SUCCESS, "logout");
				} else {
					UserRepository.getInstance().Logout();
				}
			}
		});
	}

	/**
	 * The payment param object is changed in place. After a 200 order response its orderId becomes
	 * the server's tradeId and its extension is overwritten with channelExtension. For example, a
	 * game extension "a1" is sent to the server as "extra", and the channel then receives whatever
	 * channelExtension the server returned. The channel's pay result arrives later through
	 * UnionPayCallback.
	 */
	public void pay(final LanvezaUnionPaymentParam lanvezaUnionPaymentParam) {
		Log.d(TAG, "Pay " + " productId=" + lanvezaUnionPaymentParam.getProductId() + " productDesc=" + lanvezaUnionPaymentParam.getProductDesc()
				+ " amount=" + lanvezaUnionPaymentParam.getAmount() + " currency=" + lanvezaUnionPaymentParam.getCurrency() + " rate="
				+ lanvezaUnionPaymentParam.getRate() + " extension=" + lanvezaUnionPaymentParam.getExtension());
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The login check comes before the role check, so a game that has neither done
				// only sees "please login".
				if (unionSdkUser == null) {
					Toast.makeText(context, "please login", Toast.LENGTH_SHORT).show();
					return;
				}

				if (roleInfo == null) {
					Toast.makeText(context, "roleInfo error", Toast.LENGTH_SHORT).show();
					return;
				}

				// The progress dialog is modal and is dismissed on success, on a non-200 code and
				// on network failure alike.
				final ProgressDialog prodialog = ProgressDialog.show(context, "loading", "get order");
				List<NameValuePair> OrderParams = new ArrayList<>();
				OrderParams.add(new BasicNameValuePair("serverId", lanvezaUnionPaymentParam.getServerId()));
				OrderParams.add(new BasicNameValuePair("serverName", lanvezaUnionPaymentParam.getServerName()));
				OrderParams.add(new BasicNameValuePair("roleId", lanvezaUnionPaymentParam.getRoleId()));
				OrderParams.add(new BasicNameValuePair("roleName", lanvezaUnionPaymentParam.getRoleName()));
				OrderParams.add(new BasicNameValuePair("roleLevel", lanvezaUnionPaymentParam.getRoleLv()));
				OrderParams.add(new BasicNameValuePair("roleProfession", lanvezaUnionPaymentParam.getRoleProfession()));
				OrderParams.add(new BasicNameValuePair("productId", lanvezaUnionPaymentParam.getProductId()));
				OrderParams.add(new BasicNameValuePair("description", lanvezaUnionPaymentParam.getProductDesc()));
				OrderParams.add(new BasicNameValuePair("amount", String.valueOf(lanvezaUnionPaymentParam.getAmount())));
				OrderParams.add(new BasicNameValuePair("currency", lanvezaUnionPaymentParam.getCurrency()));
				OrderParams.add(new BasicNameValuePair("extra", lanvezaUnionPaymentParam.getExtension()));
				OrderParams.add(new BasicNameValuePair("appId", LanvezaUnionConfig.getInstance().getAppId()));
				OrderParams.add(new BasicNameValuePair("channelId", LanvezaUnionConfig.getInstance().getChannelId()));
				OrderParams.add(new BasicNameValuePair("accountId", unionSdkUser.getUserId()));
				OrderParams.add(new BasicNameValuePair("token", unionSdkUser.getToken()));
				NetworkManager request = new NetworkManager(LanvezaUnionConfig.getInstance().getPayUrl(), NetworkManager.NetworkMode.POST);
				request.setEntity(OrderParams);
				request.setCallback(new StringCallback() {
					@Override
					public void onSuccess(Object results) {
						Log.d(TAG, "BuyOrderResult  onSuccess " + results.toString());
						JJJson orderjson = new JJJson(results.toString());
						if (orderjson.JsonInt("resultCode") == 200) {
							prodialog.dismiss();
							JJJson data = new JJJson(orderjson.JsonString("data"));
							lanvezaUnionPaymentParam.setOrderId(data.JsonString("tradeId"));
							lanvezaUnionPaymentParam.setExtension(data.JsonString("channelExtension"));
							if (LanvezaUnionConfig.getInstance().isBeta()) {
								// The mock pay view gets its server id from the stored roleInfo,
								// not from the payment param.
								MockView.getInstance().ShowPayView(context, lanvezaUnionPaymentParam, roleInfo.getServerId());
							} else {
								PayRepository.getInstance().pay(lanvezaUnionPaymentParam);
							}
						} else {
							prodialog.dismiss();
							// On a non-200 response the full raw response text is appended to the
							// toast.
							Toast.makeText(context, "get order fail, " + results.toString(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFilure(Exception e) {
						Log.d(TAG, "BuyOrderResult onFilure  " + e.getMessage());
						prodialog.dismiss();
						Toast.makeText(context, "Please check your network.", Toast.LENGTH_SHORT).show();
					}
				});
				request.execute();
			}
		});
	}

	/**
	 * Unlike login and exitGame, there is no beta check here, so the channel's user center is
	 * opened in every mode.
	 */
	public void showUserCenter() {
		Log.d(TAG, "showUserCenter");
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UserRepository.getInstance().ShowUserCenter();
			}
		});
	}

	/**
	 * In beta mode MockView shows the exit screen; otherwise the channel shows its own. The
	 * outcome reaches the game through UnionExitGameCallback.
	 */
	public void exitGame() {
		Log.d(TAG, "exitGame");
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (LanvezaUnionConfig.getInstance().isBeta()) {
					MockView.getInstance().ShowExitgameView(context);
				} else {
					UserRepository.getInstance().ShowExitGame();
				}
			}
		});
	}

	public boolean isUnionExitGame() {
		Log.d(TAG, "isUnionExitGame");
		// Runs on the calling thread and returns the channel repository's answer directly.
		return UserRepository.getInstance().IsUnionExitGame();
	}

	/**
	 * Builds a RoleInfo from the game's param and validates it. It then stores it, shows it in
	 * beta mode, posts it to the role-report URL and passes it with the current user to the
	 * channel. The server answer is only logged.
	 */
	public void reportRoleInfo(final LanvezaUnionRoleInfoParam roleInfoParam) {
		Log.d(TAG, "reportRoleInfo");
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// This local shadows the field of the same name, so the field is set through
				// LanvezaUnionSDK.this.
				RoleInfo roleInfo = new RoleInfo();
				// String concatenation turns the value of the type into its string form, which is
				// later sent as eventType.
				roleInfo.setSendtype("" + roleInfoParam.getType().toValue());
				roleInfo.setRoleId(roleInfoParam.getRoleId());
				roleInfo.setRoleName(roleInfoParam.getRoleName());
				roleInfo.setProfession(roleInfoParam.getProfession());
				roleInfo.setServerId(roleInfoParam.getServerId());
				roleInfo.setServerName(roleInfoParam.getServerName());
				roleInfo.setRoleLevel(roleInfoParam.getRoleLevel());
				// DetectionParam returns the literal "success" when the role is acceptable, and
				// otherwise a message shown in the toast. On failure the stored role is left
				// unchanged and nothing is sent.
				String detection = RoleInfo.DetectionParam(roleInfo);
				if (!detection.equals("success")) {
					Toast.makeText(context, "roleInfo error:" + detection, Toast.LENGTH_SHORT).show();
					return;
				}
				LanvezaUnionSDK.this.roleInfo = roleInfo;
				if (LanvezaUnionConfig.getInstance().isBeta()) {
					MockView.getInstance().ShowRoleInfoView(context, roleInfo);
				}
				List<NameValuePair> roleParams = new ArrayList<>();
				roleParams.add(new BasicNameValuePair("serverId", roleInfo.getServerId()));
				roleParams.add(new BasicNameValuePair("serverName", roleInfo.getServerName()));
				roleParams.add(new BasicNameValuePair("roleId", roleInfo.getRoleId()));
				roleParams.add(new BasicNameValuePair("roleName", roleInfo.getRoleName()));
				roleParams.add(new BasicNameValuePair("roleLevel", roleInfo.getRoleLevel()));
				roleParams.add(new BasicNameValuePair("roleProfession", roleInfo.getProfession()));
				roleParams.add(new BasicNameValuePair("eventType", roleInfo.getSendtype()));
				roleParams.add(new BasicNameValuePair("appId", LanvezaUnionConfig.getInstance().getAppId()));
				roleParams.add(new BasicNameValuePair("channelId", LanvezaUnionConfig.getInstance().getChannelId()));
				// The request carries the verified accountId and server token, not the channel's
				// ids.
				roleParams.add(new BasicNameValuePair("accountId", unionSdkUser.getUserId()));
				roleParams.add(new BasicNameValuePair("token", unionSdkUser.getToken()));
				Log.d(TAG, "params =  " + roleParams);
				
				NetworkManager request = new NetworkManager(LanvezaUnionConfig.getInstance().getReportRoleInfoUrl(), NetworkManager.NetworkMode.POST);
				request.setEntity(roleParams);
				request.setCallback(new StringCallback() {
					@Override
					public void onSuccess(Object results) {
						Log.d(TAG, "reportRoleInfo result  " + results.toString());
						JJJson json = new JJJson(results.toString());
						if (200 == json.JsonInt("resultCode")) {
							Log.d(TAG, "reportRoleInfo Success");
						} else {
							Log.d(TAG, "reportRoleInfo Fail " + json.JsonString("message"));
						}
					}

					@Override
					public void onFilure(Exception e) {
						Log.d(TAG, "Please check your network");
					}
				});
				request.execute();
				if (roleInfo != null) {
					UserRepository.getInstance().SendRoleInfo(roleInfo, unionSdkUser);
				}
			}

		});
	}
	
	/**
	 * Builds one POST per call from the event type, the caller's extra params, app and channel
	 * ids, userId when logged in, and session, device and app details. The response is only
	 * logged. For example, trackEvent(UNION_LOGIN_START, null) before any login sends type and the
	 * fixed fields but no userId.
	 */
	public void trackEvent(String type, Map<String, Object> params) {
		List<NameValuePair> trackEventParams = new ArrayList<>();
		trackEventParams.add(new BasicNameValuePair("type", type));
		if (params != null) {
			for (String key : params.keySet()) {
				// Every extra value is sent as its toString() under its map key.
				trackEventParams.add(new BasicNameValuePair(key, params.get(key).toString()));
			}
		}
		trackEventParams.add(new BasicNameValuePair("appId", LanvezaUnionConfig.getInstance().getAppId()));
		trackEventParams.add(new BasicNameValuePair("channelId", LanvezaUnionConfig.getInstance().getChannelId()));
		if (unionSdkUser != null) {
			trackEventParams.add(new BasicNameValuePair("userId", unionSdkUser.getUserId()));
		}
		// These helpers get the stored Application, not the Activity, so setApplication needs to
		// be called before the first tracked event.
		trackEventParams.add(new BasicNameValuePair("sessionId", AndroidUtils.getSessionId(getApplication())));
		trackEventParams.add(new BasicNameValuePair("deviceId", SDKTools.getDeviceId(getApplication())));
		trackEventParams.add(new BasicNameValuePair("deviceType", "android"));
		trackEventParams.add(new BasicNameValuePair("deviceBrand", AndroidUtils.getDeviceBrand()));
		trackEventParams.add(new BasicNameValuePair("deviceModel", AndroidUtils.getDeviceModel()));
		trackEventParams.add(new BasicNameValuePair("deviceSdkVersion", AndroidUtils.getSdkVersion()));
		trackEventParams.add(new BasicNameValuePair("deviceOsVersion", AndroidUtils.getSystemVersion()));
		trackEventParams.add(new BasicNameValuePair("networkType", NetUtils.getNetName(getApplication())));
		trackEventParams.add(new BasicNameValuePair("packageName", AndroidUtils.getPackageName(getApplication())));
		trackEventParams.add(new BasicNameValuePair("appVersionCode", AndroidUtils.getVersionCode(getApplication()) + ""));
		trackEventParams.add(new BasicNameValuePair("appVersionName", AndroidUtils.getVersionName(getApplication())));
		// The tracking URL is read on each call, so events sent before and after initConfig's
		// response may use different URLs.
		NetworkManager request = new NetworkManager(LanvezaUnionConfig.getInstance().getTrackEventUrl(), NetworkManager.NetworkMode.POST);
		request.setEntity(trackEventParams);
		request.setCallback(new StringCallback() {
			@Override
			public void onSuccess(Object results) {
				// The type parameter is captured by the callback, which Java allows because it is
				// never reassigned.
				Log.d(TAG, "trackEvent " + type + " " + results);
			}

			@Override
			public void onFilure(Exception e) {
				Log.d(TAG, "trackEvent " + type + " fail " + e.getMessage());
			}
		});
		request.execute();
	}



	public void shareToSocialNetwork(String platform, Map<String, Object> params) {
		if (listener != null) {
			listener.LanvezaUnionShareToSocialNetworkCallback(UnionSDKCallbackCode.CODE_SHARE_SUCCESS, "");
		}
	}

	/**
	 * Stores the callback and permission name, replacing any pending pair. An answer to an earlier
	 * request is then dropped unless it names the same permission. The result arrives through
	 * permissionCallback.
	 */
	public void requestPermission(String permission, String requestDesc,
			LanvezaUnionPermissionCallback callback) {
		this.permissionCallback = callback;
		this.permission = permission;
		PermissionUtil.getInstance().request(context, permission);
	}

	/**
	 * Each of these lifecycle methods only forwards to the callback set by setActivityCallback,
	 * and does nothing when none is set. The host Activity has to call them from its matching
	 * lifecycle methods.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) {
			activityCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onBackPressed() {
		if (activityCallback != null) {
			activityCallback.onBackPressed();
		}
	}

	public void onPause() {
		if (activityCallback != null) {
			activityCallback.onPause();
		}
	}

	public void onResume() {
		if (activityCallback != null) {
			activityCallback.onResume();
		}
	}

	public void onStart() {
		if (activityCallback != null) {
			activityCallback.onStart();
		}
	}

	public void onNewIntent(Intent intent) {
		if (activityCallback != null) {
			activityCallback.onNewIntent(intent);
		}
	}

	public void onStop() {
		if (activityCallback != null) {
			activityCallback.onStop();
		}
	}

	public void onDestroy() {
		if (activityCallback != null) {
			activityCallback.onDestroy();
		}
	}

	public void onRestart() {
		if (activityCallback != null) {
			activityCallback.onRestart();
		}
	}
	
	
}
