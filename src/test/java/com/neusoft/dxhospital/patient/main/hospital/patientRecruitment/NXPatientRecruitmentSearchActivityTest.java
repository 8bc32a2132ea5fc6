/*
 * One long Robolectric test of the recruitment search screen against the fake server. The steps
 * share a single activity, edit field and list, so their order matters. It covers the hint and
 * clear control tracking the text, and a search whose 12 matches arrive as a page of 10 and then
 * 2. It also covers rows opening either a detail screen or a web page, a failed page 2 retried
 * once the server is back, and paging restarting with each new search.
 */
package com.neusoft.dxhospital.patient.main.hospital.patientRecruitment;

import static com.neusoft.dxhospital.patient.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.TestSupport;
import com.neusoft.dxhospital.patient.ui.widget.NXClearEditText;
import com.neusoft.dxhospital.patient.ui.widget.NXRecyclerView;
import com.telralor.api1.server.HospitalServer;
import com.telralor.api1.tf.resp.RecruitDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class NXPatientRecruitmentSearchActivityTest {

    @Test
    public void searchPagesAndOpensItems() throws Exception {
        // The server variable is reassigned when the server is restarted, so the finally block
        // stops whichever instance is current at that point.
        HospitalServer server = TestSupport.startServer();
        try {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), NXPatientRecruitmentSearchActivity.class)
                    .putExtra("hospId", 1);
            NXPatientRecruitmentSearchActivity activity =
                    Robolectric.buildActivity(NXPatientRecruitmentSearchActivity.class, start).setup().get();
            NXClearEditText search = (NXClearEditText) activity.findViewById(R.id.et_search);
            TextView hint = (TextView) activity.findViewById(R.id.tv_search);
            final NXRecyclerView list = (NXRecyclerView) activity.findViewById(R.id.rcv_list);

            // The hint and the clear control follow the text; touching the control empties the field.
            assertEquals(View.VISIBLE, hint.getVisibility());
            // Index 2 of getCompoundDrawables is the right-hand drawable, which is the clear
            // control. It is absent while the field is empty.
            assertNull(search.getCompoundDrawables()[2]);
            search.setText("x");
            assertEquals(View.GONE, hint.getVisibility());
            assertNotNull(search.getCompoundDrawables()[2]);
            long now = SystemClock.uptimeMillis();
            // A touch release one pixel inside the right edge, near the top, falls on the clear
            // control's area, and the widget treats it as a tap that empties the field.
            search.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, search.getWidth() - 1, 1, 0));
            assertEquals("", search.getText().toString());
            assertEquals(View.VISIBLE, hint.getVisibility());

            // 12 titles match: the first page shows 10, reaching the last row loads the other 2.
            search.setText("肿瘤");
            // The search IME action runs the query, and rows arrive asynchronously, so the count
            // is polled.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> list.getAdapter().getItemCount() == 10);

            ShadowActivity shadow = shadowOf(activity);
            // Row 0 opens the native detail screen with the whole RecruitDto as "model", and its
            // info type is "1". Row 1 opens ComWebViewActivity instead, with the title and url
            // checked below.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent detail = shadow.getNextStartedActivity();
            assertEquals(NXPatientRecruitmentDetailActivity.class.getName(), detail.getComponent().getClassName());
            RecruitDto model = (RecruitDto) detail.getSerializableExtra("model");
            assertEquals("1", model.getInfoType());
            assertEquals("肿瘤新药临床试验招募1", model.getRecruitTitle());

            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent web = shadow.getNextStartedActivity();
            assertEquals(ComWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("肿瘤新药临床试验招募2", web.getStringExtra("title"));
            assertEquals("http://localhost/recruit/2", web.getStringExtra("url"));

            // Page 2 fails while the server is away; back at the last row, page 2 is asked for again.
            server.stop();
            // While the server is stopped, the IO hook makes the page-2 request run immediately.
            // Its failure has therefore happened by the time idle returns. The reset in finally
            // restores the normal scheduler for everything after.
            RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
            try {
                list.scrollToPosition(9);
                shadowOf(Looper.getMainLooper()).idle();
            } finally {
                RxJavaHooks.reset();
            }
            // The failed page adds no rows, and the list keeps the first 10.
            assertEquals(10, list.getAdapter().getItemCount());
            // The new server uses the same port, so the client's configured address reaches it
            // without other changes.
            server = new HospitalServer(server.getPort());
            // Scrolling away and back makes reaching the last row a new event, which asks for page
            // 2 again: 10 + 2 = 12 rows.
            list.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            list.scrollToPosition(9);
            waitFor(() -> list.getAdapter().getItemCount() == 12);

            // A new search made at the end of the list: the next scroll to its end loads page 2.
            search.setText("高血压");
            // The new search's first page lands while the list already sits at its end.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> list.getAdapter().getItemCount() == 10);
            // The finger moves from y 300 to y 100, scrolling toward the end while row 10 stays
            // visible. That scroll alone must trigger page 2: 10 + 3 = 13 rows.
            long down = SystemClock.uptimeMillis(); // drags up: the last row stays in view
            list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 300, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 100, 100, 0));
            waitFor(() -> list.getAdapter().getItemCount() == 13);

            // A new search starts again at page 1; nothing matches.
            search.setText("无此招募");
            // Each new search resets to page 1 and replaces the rows, so a query with no match
            // leaves 0 rows instead of keeping the old 13.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> list.getAdapter().getItemCount() == 0);
        } finally {
            server.stop();
        }
    }
}
