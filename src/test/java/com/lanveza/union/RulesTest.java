/*
 * Each test drives one SDK helper directly, through its static or singleton entry point, without
 * calling SDK init. Expected config strings come from the test manifest and assets, so editing
 * those files changes what these tests must assert. The network test needs a loopback port that
 * nothing listens on, and it polls with UnionTestSupport.waitFor until a callback arrives. The
 * dialog test idles the main looper by hand after each show, because Robolectric runs posted work
 * only when the looper is idled.
 */
package com.lanveza.union;

import com.lanveza.union.constant.PluginType;
import com.lanveza.union.entity.RoleInfo;
import com.lanveza.union.network.NetworkManager;
import com.lanveza.union.network.StringCallback;
import com.lanveza.union.plugin.PluginFactory;
import com.lanveza.union.util.JJJson;
import com.lanveza.union.util.JJXmlDom;
import com.lanveza.union.util.Md5Code;
import com.lanveza.union.util.SDKTools;
import com.lanveza.union.view.SimpleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules that the jobs rest on: config queries, JSON and XML reading, versions, roles, MD5, request failure. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void configAnswersFromManifestAndAssets() {
        LanvezaUnionConfig config = LanvezaUnionConfig.getInstance();
        assertEquals("19001", config.getChannelId());
        assertEquals("channel.gold.60", config.getChannelProductid("gold60"));
        assertEquals("60 gold", config.getChannelProductidExtension("gold60"));
        // A product id with no mapping reads as "", not null.
        assertEquals("", config.getChannelProductid("unknown"));
        assertEquals(1, config.getScreenOrientation());
        assertNull(PluginFactory.getInstance().initPlugin(PluginType.PLUGIN_TYPE_USER));
    }

    @Test
    public void jsonGivesDefaultsOnMissingKeyOrBadInputAndReadsUrlEncodedText() {
        // The input is URL-encoded JSON. The reads below pass only if the text is decoded before
        // parsing; for example, %20 must become the space in "a b".
        JJJson json = new JJJson("%7B%22code%22%3A100%2C%22name%22%3A%22a%20b%22%7D");
        assertEquals(100, json.JsonInt("code"));
        assertEquals("a b", json.JsonString("name"));
        assertEquals("", json.JsonString("missing"));
        // Type mismatches fall back to defaults. The string field read as an int gives 0, and the
        // number read as a boolean gives null.
        assertEquals(0, json.JsonInt("name"));
        assertNull(json.JsonBoolean("code"));
        // Unparsable text and a top-level array both give defaults instead of throwing.
        assertEquals(0, new JJJson("not json").JsonInt("code"));
        assertEquals("", new JJJson("[1,2]").JsonString("0"));
    }

    @Test
    public void xmlPathFormsAndTheirErrors() throws Exception {
        JJXmlDom xml = new JJXmlDom("<c><p n=\"a\" v=\"1\"/><p n=\"b\" v=\"2\"/><p n=\"b\" v=\"3\"/><s>text</s><e/></c>");
        // Path steps work as follows. {tag, attr, value} picks the element whose attribute
        // matches. {tag, index} picks by zero-based position, so index 2 is the third p, with
        // v="3". {tag} alone takes the first p.
        assertEquals("1", xml.getAttribute(new String[][]{{"p", "n", "a"}}, "v"));
        assertEquals("3", xml.getAttribute(new String[][]{{"p", "2"}}, "v"));
        assertEquals("a", xml.getAttribute(new String[][]{{"p"}}, "n"));
        assertEquals("text", xml.getValue(new String[][]{{"s"}}));
        assertEquals(3, xml.getLength(null, "p"));
        // Each bad path must throw: an unknown tag, no attribute match, two matches for n=b, a
        // four-part step, a non-numeric index, and a missing child under e. The failure message
        // names only the first step's tag.
        for (String[][] bad : new String[][][]{{{"x"}}, {{"p", "n", "z"}}, {{"p", "n", "b"}}, {{"p", "n", "b", "c"}}, {{"p", "one"}}, {{"e"}, {"x"}}}) {
            try {
                xml.getAttribute(bad, "n");
                fail("no error for " + bad[0][0]);
            } catch (Exception expected) {
            }
        }
        // An element with no text must throw NullPointerException specifically, not just any
        // exception as the bad paths above do.
        try {
            xml.getValue(new String[][]{{"e"}});
            fail("no error for an empty element");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void serverVersionIsNewerOnlyWhenANumericPartIsGreater() {
        // true means the second argument is the newer version. Parts compare as numbers, so 1.10
        // beats 1.9. The first unequal part decides, so 2 beats 1.2.3. An extra part counts only
        // when it is above zero, so 1.0.1 is newer than 1.0 but 1.0.0 is not. A non-numeric
        // version never counts as newer.
        assertTrue(SDKTools.CompareVersion("1.0", "1.0.1"));
        assertTrue(SDKTools.CompareVersion("1.9", "1.10"));
        assertTrue(SDKTools.CompareVersion("1.2.3", "2"));
        assertFalse(SDKTools.CompareVersion("1.0", "1.0.0"));
        assertFalse(SDKTools.CompareVersion("1.10", "1.9"));
        assertFalse(SDKTools.CompareVersion("1.0", "beta"));
    }

    @Test
    public void roleIsCompleteOnlyWithEveryReportedField() {
        RoleInfo role = new RoleInfo();
        role.setSendtype("0");
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setServerId("s1");
        role.setServerName("Server1");
        role.setRoleLevel("1");
        assertEquals("success", RoleInfo.DetectionParam(role));
        // A value made only of whitespace counts as empty.
        role.setServerName(" ");
        assertEquals("serverName is empty", RoleInfo.DetectionParam(role));
        // Both roleId and serverName are now bad, yet roleId is the one reported. So roleId is
        // checked ahead of serverName, and only the first failure comes back.
        role.setRoleId(null);
        assertEquals("roleId is empty", RoleInfo.DetectionParam(role));
    }

    @Test
    public void md5IsLowercaseHex() {
        // Both expected digests are standard MD5 values in lowercase hex; the uppercase form of
        // the same digest would fail.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Code.GetMD5Code("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Code.GetMD5Code(""));
    }

    @Test
    public void unreachableServerReachesOnFilureWithTheCause() throws Exception {
        List<Object> results = new ArrayList<>();
        // Nothing is expected to listen on loopback port 1, so the connection fails. The exception
        // must then reach onFilure, rather than onSuccess being called or no callback arriving.
        NetworkManager request = new NetworkManager("http://127.0.0.1:1/union/init", NetworkManager.NetworkMode.POST);
        request.setEntity(new ArrayList<>());
        request.setCallback(new StringCallback() {
            public void onSuccess(Object data) {
                results.add(data);
            }

            public void onFilure(Exception e) {
                results.add(e);
            }
        });
        request.execute();
        // waitFor idles the main looper every 20 ms for up to 20 s, so a callback posted to the
        // main thread gets to run.
        UnionTestSupport.waitFor(() -> !results.isEmpty());
        assertTrue(results.get(0) instanceof Exception);
    }

    @Test
    public void messageAfterTheFirstActivityFinishedShowsInTheNextActivity() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        SimpleDialog.showMessage(first.get(), "one");
        // The dialog exists only after this idle, because the show is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.dismiss();
        // The first activity is destroyed after its dialog is dismissed. The second message must
        // open a new, showing dialog on the live activity rather than reuse the old one.
        first.pause().stop().destroy();
        SimpleDialog.showMessage(Robolectric.buildActivity(Activity.class).setup().get(), "two");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(shown, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
