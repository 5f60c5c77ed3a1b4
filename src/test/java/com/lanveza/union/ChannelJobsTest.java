/*
 * Runs the same SDK jobs in channel mode, where a stub channel plugin answers each call and logs
 * it under the StubChannel tag. The tests read that log through ShadowLog and compare it with the
 * expected order of calls. They also check the recorded callbacks and the stub server's state.
 */
package com.lanveza.union;

import android.app.Activity;
import android.content.Intent;

import com.lanveza.union.plugin.UserRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The jobs in channel mode: stubs/channel's config names a merchant and the stub channel's plugins. */
public class ChannelJobsTest extends UnionTestSupport {

    /** A game's Activity that forwards its lifecycle to the SDK, as the README's example does. */
    public static class GameActivity extends Activity {
        /**
         * Each override calls super first and then the SDK, so the SDK sees each event after the
         * activity has handled it.
         */
        @Override protected void onStart() { super.onStart(); LanvezaUnionSDK.getInstance().onStart(); }
        @Override protected void onResume() { super.onResume(); LanvezaUnionSDK.getInstance().onResume(); }
        @Override protected void onPause() { super.onPause(); LanvezaUnionSDK.getInstance().onPause(); }
        @Override protected void onStop() { super.onStop(); LanvezaUnionSDK.getInstance().onStop(); }
        @Override protected void onRestart() { super.onRestart(); LanvezaUnionSDK.getInstance().onRestart(); }
        @Override protected void onDestroy() { super.onDestroy(); LanvezaUnionSDK.getInstance().onDestroy(); }
        /**
         * Does not call super, so back goes only to the SDK and does not finish the activity.
         */
        @Override public void onBackPressed() { LanvezaUnionSDK.getInstance().onBackPressed(); }
    }

    private static List<String> channelLog() {
        return ShadowLog.getLogsForTag("StubChannel").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private long versionChecks() {
        // Counts the successful version checks logged under LanvezaUnionKit, to know when the
        // check started by init has run.
        return ShadowLog.getLogsForTag("LanvezaUnionKit").stream().filter(log -> log.msg.startsWith("VersionCheck success")).count();
    }

    private void login() throws InterruptedException {
        sdk.login();
        // There is no mock view here, so login needs no click; the stub channel answers on its
        // own.
        waitForCall("Login:4");
    }

    @Test
    public void appStartReachesTheChannelApplicationProxy() {
        // The first two StubChannel entries show that the application proxy received attach before
        // create.
        assertEquals(Arrays.asList("application attach", "application create"), channelLog().subList(0, 2));
    }

    @Test
    public void activityLifecycleReachesTheChannel() {
        int before = channelLog().size();
        // setup gives onStart and onResume. restart gives onRestart and then onStart, which is why
        // onStart appears twice in the expected list.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        game.pause().resume().pause().stop().restart().resume();
        game.get().onBackPressed();
        // RESULT_OK is -1, so the log reads "onActivityResult 7 -1".
        sdk.onActivityResult(7, Activity.RESULT_OK, null);
        game.pause().stop().destroy();
        assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onResume", "onPause", "onStop", "onRestart",
                "onStart", "onResume", "onBackPressed", "onActivityResult 7 -1", "onPause", "onStop", "onDestroy"),
                channelLog().subList(before, channelLog().size()));
    }

    @Test
    public void initIsReportedByTheChannelAndANewerServerVersionOffersTheUpdate() throws Exception {
        assertFalse(LanvezaUnionConfig.getInstance().isBeta());
        // Init is the first recorded callback. With no newer server version, no update button is
        // shown.
        assertEquals("Init:1", calls.get(0));
        waitFor(() -> versionChecks() == 1);
        assertNull(shown("更新"));

        // Raising the stub's version to 1.0.1 makes the next init offer the update, and the button
        // opens the download URL for that version.
        server.latestVersion = "1.0.1";
        sdk.init(activity);
        click("更新");
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("http://127.0.0.1:18090/union/download/1.0.1", update.getDataString());
    }

    @Test
    public void loginGoesThroughTheChannelAndTheServerCheck() throws Exception {
        login();
        // Channel users come from the stub, whose ids start with "stub_"; the union id still comes
        // from the server check.
        assertTrue(loginUser.getChannelUserId().startsWith("stub_"));
        assertEquals("stubNick", loginUser.getChannelNickname());
        assertTrue(loginUser.getUserId().matches("\\d+"));
        assertSame(loginUser, sdk.getUnionSdkUser());
    }

    @Test
    public void logoutIsReportedByTheChannel() throws Exception {
        login();
        sdk.logout();
        waitForCall("Logout:9");
        assertNull(sdk.getUnionSdkUser());
    }

    @Test
    public void roleReportReachesServerAndChannel() throws Exception {
        login();
        int roles = server.roles.size();
        sdk.reportRoleInfo(role("Hero"));
        waitFor(() -> server.roles.size() == roles + 1);
        // The channel receives the role together with the union user id, and no mock role view is
        // shown.
        assertTrue(channelLog().contains("sendRoleInfo r1 of " + loginUser.getUserId()));
        assertNull(shown("roleInfo"));
    }

    @Test
    public void payGetsAnOrderAndTheChannelAnswersUnpaid() throws Exception {
        login();
        sdk.reportRoleInfo(role("Hero"));
        int orders = server.orders.size();
        sdk.pay(payment());
        // The server creates one new order, and the stub channel answers without paying, so the
        // recorded pay callback differs from the one in the beta test.
        waitForCall("Pay:12");
        assertEquals(orders + 1, server.orders.size());
        assertTrue(channelLog().stream().anyMatch(log -> log.startsWith("pay T")));
    }

    @Test
    public void exitGameIsAnsweredByTheChannel() throws Exception {
        sdk.exitGame();
        waitForCall("ExitGame:14");
        // Unlike in beta mode, the exit flag stays false when the channel handles the exit.
        assertFalse(sdk.isUnionExitGame());
    }

    @Test
    public void userCenterAndOtherForwardsReachTheChannel() throws Exception {
        int before = channelLog().size();
        sdk.showUserCenter();
        idle();
        UserRepository user = UserRepository.getInstance();
        // These UserRepository calls go straight to the channel, and the log must match the order
        // in which they are made.
        user.ShowWindowManager(true);
        user.MoreGames();
        user.BindPhone();
        assertEquals(Arrays.asList("accountCenter", "showWindowManager true", "MoreGames", "BindPhone"),
                channelLog().subList(before, channelLog().size()));
        // IsMusic, IsShowMoreGames and Extension return the stub channel's answers.
        assertEquals(1, user.IsMusic());
        assertFalse(user.IsShowMoreGames());
        assertEquals("stub", user.Extension());
    }
}
