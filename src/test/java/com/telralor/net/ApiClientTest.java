/*
 * Drives ApiClient against a HospitalServer that TestSupport starts fresh for each test.
 * Robolectric runs the tests, so the toasts and broadcasts the client raises can be read back
 * through its shadows. The first two tests use the getInstance() singleton to check what a call
 * returns when the server answers, rejects an id or is down. The third calls checkInvalidToken and
 * handleStatus directly on its own ApiClient to pin down which statuses show a toast, and which
 * clear the saved user and ask for login. setUp hands ApiClient the application before the server
 * starts and before any call is made.
 */
package com.telralor.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.neusoft.dxhospital.patient.TestSupport;
import com.telralor.api1.server.HospitalServer;
import com.telralor.api1.tf.base.RespHeader;
import com.telralor.api1.tf.resp.GetInpatientInfoResp;
import com.telralor.api1.tf.resp.GetPatientsResp;
import com.telralor.db.user.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private HospitalServer server;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ApiClient.setContext(app);
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Counts every broadcast with this action sent so far in the current test. The shadow
     * application keeps all intents sent, so the count only grows within a test; that is why the
     * later asserts expect 1 and then 2.
     */
    private int broadcasts(String action) {
        int n = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                n++;
            }
        }
        return n;
    }

    private String latestToast() {
        // A toast may be posted to the main looper, so idling it first runs any pending messages
        // before the text is read. The read gives null when no toast has been shown in this test.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void callsAnswerFromTheServerAndUnknownIdsShowItsMessage() {
        ApiClient api = ApiClient.getInstance();
        GetPatientsResp patients = api.getPatients(0, "", "", 1);
        assertEquals(0, patients.getHeader().getStatus());
        assertEquals(3, patients.getPatients().size());
        assertEquals("张三", patients.getPatients().get(0).getName());
        assertEquals("赵六", api.getPatients(0, "", "", 2).getPatients().get(0).getName());
        assertEquals("中心医院", api.getHosp(1).getName());
        assertEquals("东风路8号", api.getHosp(2).getAddress());

        // Patient 9999 is expected to be unknown to the server, so the call comes back with a
        // failure header. The client must toast exactly that message and send one
        // hide-waiting-dialog broadcast.
        GetInpatientInfoResp unknown = api.getInpatientInfo(9999, 1, 7001);
        String msg = unknown.getHeader().getMsg();
        assertNotEquals(0, unknown.getHeader().getStatus());
        assertTrue(msg.length() > 0);
        assertEquals(msg, latestToast());
        assertEquals(1, broadcasts("android.intent.action.HideWaitingDialog.BroadcastReceiver"));
    }

    @Test
    public void stoppedServerAnswersNullAndHidesTheWaitingDialog() {
        // With the server stopped, the connection fails. The client must answer null and still
        // send the hide broadcast exactly once.
        server.stop();
        assertNull(ApiClient.getInstance().getHosp(1));
        assertEquals(1, broadcasts("android.intent.action.HideWaitingDialog.BroadcastReceiver"));
    }

    @Test
    public void statusRules() throws Exception {
        String showLogin = "android.intent.action.ShowLogin.BroadcastReceiver";
        // A fresh ApiClient rather than the singleton, so whatever record of method names it keeps
        // starts empty here.
        ApiClient api = new ApiClient();
        UserPrefs.saveUserId(app, "42");
        UserPrefs.saveToken(app, "tok");

        // token expired: user cleared and login asked once per method name
        api.checkInvalidToken("getHosp");
        api.handleStatus(new RespHeader(-3, "过期"));
        api.handleStatus(new RespHeader(-3, "过期"));
        assertNull(UserPrefs.getToken(app));
        assertEquals("", UserPrefs.getUserId(app, ""));
        assertEquals(1, broadcasts(showLogin));
        api.checkInvalidToken("getHosp");
        api.handleStatus(new RespHeader(-3, "过期"));
        assertEquals(1, broadcasts(showLogin));
        api.checkInvalidToken("getPatients");
        api.handleStatus(new RespHeader(-3, "过期"));
        assertEquals(2, broadcasts(showLogin));
        assertNull(latestToast());

        // 0, 55 and 65 pass silently
        for (int status : new int[]{0, 55, 65}) {
            api.handleStatus(new RespHeader(status, "不应显示"));
        }
        assertNull(latestToast());

        // any other status shows the server's message
        api.handleStatus(new RespHeader(7, "服务繁忙"));
        assertEquals("服务繁忙", latestToast());
        // A status that only toasts leaves the login broadcast count at 2.
        assertEquals(2, broadcasts(showLogin));
    }
}
