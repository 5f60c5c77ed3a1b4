/*
 * Base class for SDK flow tests. Before each test it reuses one loopback server for the whole JVM,
 * builds a fresh activity, and clears the singleton SDK's user and role. It then installs a
 * recording listener and blocks until init has stored the server's URLs. Tests act on the SDK and
 * wait with waitFor, waitForCall or click, all of which pump the main looper so that posted
 * callbacks and dialogs appear. The calls list and loginUser are shared with whatever thread the
 * listener is called on, so they use a copy-on-write list and a volatile field.
 */
package com.lanveza.union;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanveza.union.callback.ILanvezaUnionListener;
import com.lanveza.union.constant.RoleEventType;
import com.lanveza.union.entity.LanvezaUnionPaymentParam;
import com.lanveza.union.entity.LanvezaUnionRoleInfoParam;
import com.lanveza.union.entity.UnionSdkUser;
import com.lanveza.union.stub.UnionServerStub;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A game's activity that sets a listener and calls init, with the union server stand-in running
 * on its configured port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UnionTestSupport {
    /**
     * A single server serves every test in the JVM. It starts on first use and is never stopped,
     * so its orders, roles and accounts carry over between tests.
     */
    private static UnionServerStub running;
    protected UnionServerStub server;
    protected final LanvezaUnionSDK sdk = LanvezaUnionSDK.getInstance();
    /** The listener's calls as "Init:1", "Login:4", ... */
    protected final List<String> calls = new CopyOnWriteArrayList<>();
    protected volatile UnionSdkUser loginUser;
    protected Activity activity;

    /**
     * synchronized so that two test classes starting at once still create only one server on the
     * fixed port.
     */
    private static synchronized UnionServerStub startServer() throws Exception {
        if (running == null) {
            running = new UnionServerStub(UnionServerStub.DEFAULT_PORT, "1.0");
            running.start();
        }
        return running;
    }

    @Before
    public void startGame() throws Exception {
        server = startServer();
        // Reset because a test may change the offered version; every test starts at 1.0, the value
        // given to the constructor.
        server.latestVersion = "1.0";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK is a singleton, so without these two calls the previous test's user and role
        // would still be set.
        sdk.setUnionSdkUser(null);
        sdk.setRoleInfo(null);
        // A dynamic proxy implements every listener method. Each call is recorded as the method
        // name, minus "LanvezaUnion" and "Callback", plus the first argument. For example, a
        // method named LanvezaUnionInitCallback called with 1 is stored as "Init:1".
        sdk.setSDKListener((ILanvezaUnionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ILanvezaUnionListener.class}, (proxy, method, args) -> {
                    // A three-argument call is taken to carry the user as its third argument,
                    // which is cast and kept for assertions.
                    if (args.length == 3) loginUser = (UnionSdkUser) args[2];
                    calls.add(method.getName().replace("LanvezaUnion", "").replace("Callback", "") + ":" + args[0]);
                    return null;
                }));
        sdk.init(activity);
        // As a game waits for init before it logs in: the server's URLs are stored.
        waitFor(() -> !LanvezaUnionConfig.getInstance().getCheckTokenUrl().isEmpty());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 20 s from now. Each pass idles the main looper so posted SDK work runs,
        // then sleeps 20 ms. When time runs out, fail throws and ends the test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            idle();
            Thread.sleep(20);
        }
    }

    protected void waitForCall(String call) throws InterruptedException {
        waitFor(() -> calls.contains(call));
    }

    /** The view with exactly this text in a showing dialog, the latest dialog first. */
    protected static TextView shown(String text) {
        // Walks from the newest dialog back and skips dismissed ones. So when an old and a new
        // dialog both show the text, the new one wins; if no showing dialog has it, the result is
        // null.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView view = dialogs.get(i).isShowing() ? find(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (view != null) return view;
        }
        return null;
    }

    private static TextView find(View view, String text) {
        // contentEquals compares against the CharSequence from getText, which need not be a
        // String. The search is depth-first and returns the first match it finds.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    protected static void click(String text) throws InterruptedException {
        waitFor(() -> shown(text) != null);
        // shown is looked up again because waitFor does not keep the view it found. The idle
        // afterwards runs whatever the click posted.
        shown(text).performClick();
        idle();
    }

    /**
     * Every field is filled. The ids r1 and s1 match those in payment, so one role can both report
     * and pay.
     */
    protected static LanvezaUnionRoleInfoParam role(String roleName) {
        LanvezaUnionRoleInfoParam role = new LanvezaUnionRoleInfoParam();
        role.setType(RoleEventType.EnterGame);
        role.setRoleId("r1");
        role.setRoleName(roleName);
        role.setProfession("mage");
        role.setServerId("s1");
        role.setServerName("Server1");
        role.setRoleLevel("10");
        return role;
    }

    /**
     * gold60 is the product id that the test config maps to a channel product (channel.gold.60),
     * so the mapping lookup for this payment finds a value.
     */
    protected static LanvezaUnionPaymentParam payment() {
        LanvezaUnionPaymentParam payment = new LanvezaUnionPaymentParam();
        payment.setProductId("gold60");
        payment.setProductDesc("60 gold");
        payment.setAmount(600);
        payment.setCurrency("CNY");
        payment.setServerId("s1");
        payment.setServerName("Server1");
        payment.setRoleId("r1");
        payment.setRoleName("Hero");
        payment.setRoleLv("10");
        return payment;
    }
}
