/*
 * Runs three checks on parts of the app inside Robolectric, each against the fresh application
 * from AppTestBase. The first starts HelixDevWorker through WorkManager and polls until the work
 * succeeds. The second measures a CustomGridView under wrap-content and fixed heights. The third
 * reads the views that Toaster builds for success and info toasts, and shares assertToast to check
 * the text, the text colour, the tinted background and the tinted icon.
 */
package com.sd.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.toast.Toaster;

import com.darktwitter.mode.R;
import com.sd.darkmode.app.HelixDevWorker;
import com.sd.darkmode.widget.CustomGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Jobs 14 to 16: the background worker, CustomGridView and the toasts. */
public class AppPartsTest extends AppTestBase {

    @Test
    public void workManagerRunsTheWorkerToSuccess() throws Exception {
        // One single-thread executor serves as both the work executor and the task executor, so
        // WorkManager's jobs run on one thread off the main looper.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Initializing with this configuration before the first getInstance call makes each later
        // getInstance in this test return a manager that uses these executors.
        WorkManager.initialize(app(), new Configuration.Builder().setExecutor(executor).setTaskExecutor(executor).build());
        OneTimeWorkRequest request = OneTimeWorkRequest.from(HelixDevWorker.class);
        WorkManager.getInstance(app()).enqueue(request);
        WorkInfo.State state = null;
        // Polls for up to 10 seconds. Each pass sleeps 50 ms so the executor thread can make
        // progress, drains the main looper for callbacks WorkManager posts there, then reads the
        // state, waiting at most 1 second for the future. If the deadline passes, the loop ends
        // with the last state seen, which is null if no pass ran.
        for (long deadline = System.currentTimeMillis() + 10_000; state != WorkInfo.State.SUCCEEDED && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(50);
            idleFor(0);
            state = WorkManager.getInstance(app()).getWorkInfoById(request.getId()).get(1, TimeUnit.SECONDS).getState();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);
        // Stops the executor thread so it does not outlive the test.
        executor.shutdownNow();
    }

    @Test
    public void gridWithWrapContentMeasuresAllItsRows() throws Exception {
        // Creates the grid the way inflation would, with an empty attribute set, so the view's
        // context-and-attributes constructor runs.
        CustomGridView grid = (CustomGridView) LayoutInflater.from(app()).createView(app(), CustomGridView.class.getName(), null, Robolectric.buildAttributeSet().build());
        grid.setNumColumns(2);
        // Ten items in two columns make five rows.
        grid.setAdapter(new ArrayAdapter<>(app(), android.R.layout.simple_list_item_1, Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10")));
        grid.setLayoutParams(new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The AT_MOST limit of 100 px comes from the parent. With wrap-content layout params, the
        // assertion below expects the height of all five rows, whatever that limit.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        View row = grid.getAdapter().getView(0, null, grid);
        // One row measured at 200 px, half the 400 px width for one of two columns, with an
        // unspecified height, gives the height each row takes. For example, a 48 px row means the
        // grid must measure 240 px.
        row.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(5 * row.getMeasuredHeight(), grid.getMeasuredHeight());

        // With a fixed 100 px layout height and an EXACTLY spec, the grid must keep exactly that
        // height.
        grid.setLayoutParams(new ViewGroup.LayoutParams(400, 100));
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(100, grid.getMeasuredHeight());
    }

    /**
     * Reads the toast's custom view. The message must show the given text in the default text
     * colour, the view's background must be tinted with colorRes by SRC_IN, and the icon must be
     * drawn from iconRes and tinted with the text colour. assertEquals on PorterDuffColorFilter
     * compares colour and mode.
     */
    private static void assertToast(Toast toast, String text, int colorRes, int iconRes) {
        View view = toast.getView();
        TextView message = view.findViewById(R.id.toast_text);
        assertEquals(text, message.getText().toString());
        int textColor = ContextCompat.getColor(app(), R.color.defaultTextColor);
        assertEquals(textColor, message.getCurrentTextColor());
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(app(), colorRes), PorterDuff.Mode.SRC_IN), view.getBackground().getColorFilter());
        ImageView icon = view.findViewById(R.id.toast_icon);
        // Robolectric's drawable shadow records the resource id that the icon's background was
        // loaded from.
        assertEquals(iconRes, shadowOf(icon.getBackground()).getCreatedFromResId());
        assertEquals(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN), icon.getBackground().getColorFilter());
    }

    @Test
    public void successAndInfoToastsCarryTheirIconTextAndColour() {
        // The overload without a duration is expected to give LENGTH_SHORT.
        Toast success = Toaster.success(app(), "Saved");
        assertEquals(Toast.LENGTH_SHORT, success.getDuration());
        assertToast(success, "Saved", R.color.successColor, R.drawable.ic_check_white_24dp);

        Toast info = Toaster.info(app(), "Note", Toast.LENGTH_LONG);
        assertEquals(Toast.LENGTH_LONG, info.getDuration());
        assertToast(info, "Note", R.color.infoColor, R.drawable.ic_info_outline_white_24dp);
        assertTrue(info.getView().findViewById(R.id.toast_icon).getVisibility() == View.VISIBLE);
    }
}
