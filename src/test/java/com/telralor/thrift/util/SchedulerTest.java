/*
 * Runs Scheduler.Task for "getPrePaymentDetail" against the test server and checks which listener
 * callback it calls, and on which thread. It also checks that ThriftUtils.getTypedValue2 reads a
 * Thrift struct's field by name. The run helper starts a task, polls until the listener has
 * recorded an answer, and then asserts there was exactly one, delivered on the main looper.
 */
package com.telralor.thrift.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.neusoft.dxhospital.patient.TestSupport;
import com.telralor.api1.server.HospitalServer;
import com.telralor.api1.tf.base.RespHeader;
import com.telralor.api1.tf.resp.GetPrePaymentDetailResp;
import com.telralor.api1.tf.resp.InpatientInfo;
import com.telralor.net.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {

    /** Records what the task answered and on which thread. */
    private static class Answers extends ThriftUtils.OnResultListener4Thrift<GetPrePaymentDetailResp> {
        final List<Object> got = new ArrayList<>();
        boolean onMainThread = true;

        @Override
        public void onSuccess2(GetPrePaymentDetailResp resp) {
            // &= keeps the flag false once any callback has run off the main thread, so a single
            // such call fails the test.
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            got.add(resp);
        }

        @Override
        public void onFailure(RespHeader header) {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            got.add(header);
        }
    }

    private static Object run(Object... args) throws Exception {
        final Answers answers = new Answers();
        new Scheduler.Task(RuntimeEnvironment.getApplication(), "getPrePaymentDetail", args, answers).execute();
        // Polls until the listener has recorded something. The size check after it catches a
        // second callback that had already arrived by then.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !answers.got.isEmpty();
            }
        });
        assertEquals(1, answers.got.size());
        assertTrue(answers.onMainThread);
        return answers.got.get(0);
    }

    @Test
    public void taskAnswersSuccessForStatusZeroElseFailure() throws Exception {
        ApiClient.setContext(RuntimeEnvironment.getApplication());
        HospitalServer server = TestSupport.startServer();
        try {
            // Record 7001 of patient 1001 is expected to have three prepayments. 7999 is expected
            // to be unknown, giving onFailure with a nonzero status.
            GetPrePaymentDetailResp resp = (GetPrePaymentDetailResp) run(1001L, 1, 7001L);
            assertEquals(3, resp.getPrePaymentInfos().size());

            RespHeader header = (RespHeader) run(1001L, 1, 7999L);
            assertNotEquals(0, header.getStatus());
        } finally {
            server.stop();
        }
        // With the server stopped, the listener must get a single null answer, through whichever
        // callback the task picks.
        assertNull(run(1001L, 1, 7001L));
    }

    @Test
    public void typedValueReadsAFieldByItsThriftName() {
        InpatientInfo info = new InpatientInfo();
        info.setBalance("1234.56");
        // An unset field and a null struct both give "", which is also the default passed in. So
        // those asserts can't tell the default from an empty value; only "-" for an unknown name
        // shows the default being returned.
        assertEquals("1234.56", ThriftUtils.getTypedValue2(info, "balance", ""));
        assertEquals("", ThriftUtils.getTypedValue2(info, "prePayment", ""));
        assertEquals("-", ThriftUtils.getTypedValue2(info, "noSuchField", "-"));
        assertEquals("", ThriftUtils.getTypedValue2(null, "balance", ""));
    }
}
