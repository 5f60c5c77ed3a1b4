/*
 * Runs each public SDK job in beta mode against a local server stub, with the mock view answering
 * for the channel. The tests drive the SDK through fields and helpers inherited from
 * UnionTestSupport: sdk, server, activity, the calls list and loginUser, plus click, idle, waitFor
 * and waitForCall, which wait for asynchronous work to finish. Results are checked on both sides:
 * in what the callbacks record and in what the stub server has stored.
 */
package com.lanveza.union;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;

import com.lanveza.union.callback.LanvezaUnionPermissionCallback;
import com.lanveza.union.entity.RoleInfo;
import com.lanveza.union.entity.UnionSdkUser;
import com.lanveza.union.stub.UnionServerStub;
import com.lanveza.union.util.Md5Code;
import com.lanveza.union.util.SDKTools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The jobs in beta mode (no merchant name): MockView stands in for the channel. */
public class BetaJobsTest extends UnionTestSupport {

    /**
     * Logs in through the mock view's Login button and waits until the login callback is recorded,
     * so later steps run with a logged-in user.
     */
    private void login() throws InterruptedException {
        sdk.login();
        click("Login");
        waitForCall("Login:4");
    }

    @Test
    public void appStartReadsConfigAndStartsProxiesAndTracksLaunch() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LanvezaUnionApplication);
        assertTrue(LanvezaUnionConfig.getInstance().isBeta());
        assertEquals("1001", LanvezaUnionConfig.getInstance().getAppId());

        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.lanveza.union").applicationInfo;
        // Two proxy names, one relative and one full, both lead to ProxyListener, so each
        // lifecycle step appears twice in the expected list below.
        info.metaData.putString("LANVEZA_APPLICATION_PROXY_NAME", ".union.ProxyListener");
        info.metaData.putString("LANVEZA_CHANNEL_APPLICATION_PROXY_NAME", ProxyListener.class.getName());
        ProxyListener.calls.clear();
        // Counting the events first lets the wait below look only at events sent after this point.
        int launches = server.events.size();
        LanvezaUnionApplication app = new LanvezaUnionApplication();
        app.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
        app.onConfigurationChanged(new Configuration());
        // attach, create and configuration reach the proxies in the same order in which the
        // application receives them.
        assertEquals(Arrays.asList("attach", "attach", "create", "create", "configuration", "configuration"), ProxyListener.calls);
        waitFor(() -> server.events.subList(launches, server.events.size()).stream()
                .anyMatch(e -> "launch".equals(e.get("type")) && "1001".equals(e.get("appId"))));
    }

    @Test
    public void initStoresServerUrlsShowsMockInitAndReportsSuccess() throws Exception {
        String base = "http://127.0.0.1:" + UnionServerStub.DEFAULT_PORT + "/union/";
        // waitFor polls because the URLs are stored only once the init answer arrives.
        waitFor(() -> (base + "login").equals(LanvezaUnionConfig.getInstance().getCheckTokenUrl()));
        assertEquals(base + "pay", LanvezaUnionConfig.getInstance().getPayUrl());
        assertEquals(base + "role", LanvezaUnionConfig.getInstance().getReportRoleInfoUrl());
        waitFor(() -> shown("The view must be displayed \nin the first frame") != null);
        waitForCall("Init:1");
    }

    @Test
    public void loginGivesServerUserCancelGivesNoneRefusedCheckGivesFail() throws Exception {
        login();
        assertSame(loginUser, sdk.getUnionSdkUser());
        // In beta mode the channel user id is the MD5 of the device id, so it is the same on every
        // login from this device.
        assertEquals(Md5Code.GetMD5Code(SDKTools.getDeviceId(activity)), loginUser.getChannelUserId());
        assertTrue(loginUser.getUserId().matches("\\d+"));
        assertEquals(32, loginUser.getToken().length());
        assertEquals("testUser", loginUser.getChannelUsername());

        sdk.login();
        click("Cancel");
        waitForCall("Login:6");
        assertNull(loginUser);

        UnionSdkUser noToken = new UnionSdkUser();
        noToken.setChannelUserId("c1");
        noToken.setToken("");
        // Calls the login callback directly, without the mock view, with an empty token; the SDK
        // must refuse it.
        sdk.UnionLoginCallback(4, "channel login", noToken);
        waitForCall("Login:5");
        assertNull(loginUser);
    }

    @Test
    public void logoutClearsUserAndRole() throws Exception {
        login();
        sdk.logout();
        waitForCall("Logout:9");
        assertNull(sdk.getUnionSdkUser());
        assertNull(sdk.getRoleInfo());
    }

    @Test
    public void roleReportReachesServerAndShowsRoleViewBadRoleIsRefused() throws Exception {
        login();
        int roles = server.roles.size();
        sdk.reportRoleInfo(role("Hero"));
        // The report is sent in the background, so the test waits until the stub has stored one
        // more role.
        waitFor(() -> server.roles.size() == roles + 1);
        Map<String, String> sent = server.roles.get(roles);
        assertEquals("Hero", sent.get("roleName"));
        assertEquals("1", sent.get("eventType"));
        assertEquals(sdk.getUnionSdkUser().getUserId(), sent.get("accountId"));
        assertNotNull(shown("roleInfo"));
        RoleInfo reported = sdk.getRoleInfo();

        sdk.reportRoleInfo(role(""));
        // idle lets pending work run before the toast is read.
        idle();
        assertEquals("roleInfo error:roleName is empty", ShadowToast.getTextOfLatestToast());
        // A refused report leaves the earlier role in place.
        assertSame(reported, sdk.getRoleInfo());
        // The pause gives a wrongly sent report time to reach the stub before the role count is
        // checked.
        Thread.sleep(300);
        assertEquals(roles + 1, server.roles.size());
    }

    @Test
    public void payNeedsLoginAndRoleThenMockPayPaysTheOrderAndCancelCancels() throws Exception {
        // Paying before login, and then before a role report, is refused with a toast; the checks
        // run in that order.
        sdk.pay(payment());
        idle();
        assertEquals("please login", ShadowToast.getTextOfLatestToast());
        login();
        sdk.pay(payment());
        idle();
        assertEquals("roleInfo error", ShadowToast.getTextOfLatestToast());

        sdk.reportRoleInfo(role("Hero"));
        click("OK");
        sdk.pay(payment());
        click("mock pay");
        waitForCall("Pay:11");
        // The stub stores orders by id, so the test finds the order by the logged-in user's
        // account id.
        Map<String, String> order = server.orders.values().stream()
                .filter(o -> o.get("accountId").equals(sdk.getUnionSdkUser().getUserId())).findFirst().get();
        assertEquals("true", order.get("paid"));
        assertEquals("600", order.get("amount"));

        sdk.pay(payment());
        click("pay cancel");
        waitForCall("Pay:13");
    }

    @Test
    public void exitGameReportsExitOrCancel() throws Exception {
        sdk.exitGame();
        click("Exit");
        waitForCall("ExitGame:14");
        sdk.exitGame();
        click("Cancel");
        waitForCall("ExitGame:15");
        // The flag is checked after both dialogs and is still true after the cancelled one.
        assertTrue(sdk.isUnionExitGame());
    }

    @Test
    public void trackEventSendsItsParameters() throws Exception {
        login();
        // The Integer 5 arrives at the stub as the text "5", along with the user id and channel
        // id.
        sdk.trackEvent("level_up", Collections.singletonMap("level", 5));
        waitFor(() -> server.events.stream().anyMatch(e -> "level_up".equals(e.get("type"))));
        Map<String, String> event = server.events.stream().filter(e -> "level_up".equals(e.get("type"))).findFirst().get();
        assertEquals("5", event.get("level"));
        assertEquals(sdk.getUnionSdkUser().getUserId(), event.get("userId"));
        assertEquals("19001", event.get("channelId"));
    }

    @Test
    public void permissionAnswerReachesTheCallbackOfThatPermissionOnly() {
        List<String> answers = new ArrayList<>();
        sdk.requestPermission(Manifest.permission.CAMERA, "to scan", new LanvezaUnionPermissionCallback() {
            public void onPermissionGranted() {
                answers.add("granted");
            }

            public void onPermissionDenied() {
                answers.add("denied");
            }
        });
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Answers 1 and 0 reach the CAMERA callback as granted and then denied. The RECORD_AUDIO
        // answer has no callback and adds nothing.
        sdk.permissionCallback(Manifest.permission.CAMERA, 1);
        sdk.permissionCallback(Manifest.permission.CAMERA, 0);
        sdk.permissionCallback(Manifest.permission.RECORD_AUDIO, 1);
        assertEquals(Arrays.asList("granted", "denied"), answers);
    }

    @Test
    public void shareReportsShareSuccess() {
        // A null argument is accepted, and exactly one Share call is recorded.
        sdk.shareToSocialNetwork("wechat", null);
        assertEquals(Collections.singletonList("ShareToSocialNetwork:16"),
                calls.stream().filter(c -> c.startsWith("Share")).collect(java.util.stream.Collectors.toList()));
    }
}
