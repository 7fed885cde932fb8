/*
 * Robolectric tests that drive MainActivity through its views and back key and check what follows:
 * title bar and version text, the float window row that opens or closes FloatWindowService through
 * a two-item dialog, the stored FLOAT_STATUS flag read on resume, the about page, and the
 * two-press exit. Each test builds a fresh activity, and setUp runs first to reset the float
 * windows and fetch the application whose shadow records started and stopped services.
 */
package com.melnoto.yirecycle.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.melnoto.android.util.SharedPrefs;
import com.melnoto.yirecycle.R;
import com.melnoto.yirecycle.floatwindow.FloatTestSupport;
import com.melnoto.yirecycle.floatwindow.FloatWindowService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        FloatTestSupport.resetWindows();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTitleVersionAndFloatStatus() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(app.getString(R.string.app_name), text(activity, R.id.tv_title));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_left).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_right).getVisibility());
        assertEquals("V1.0", text(activity, R.id.tv_version));
        assertEquals(app.getString(R.string.close), text(activity, R.id.tv_floatwindow_status));
    }

    @Test
    public void floatWindowRowOpensAndClosesTheService() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Empties the started-service queue so that the next started service read below comes from
        // the dialog choice, not from anything the activity started during setup.
        shadowOf(app).clearStartedServices();

        activity.findViewById(R.id.rl_floatwindow).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 opens the float window: the status text turns to "open", the service starts and
        // FLOAT_STATUS is stored as true.
        shadowOf(dialog).clickOnItem(0);
        assertEquals(app.getString(R.string.open), text(activity, R.id.tv_floatwindow_status));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), started.getComponent().getClassName());
        assertTrue(SharedPrefs.getSharedBoolean(app, "FLOAT_STATUS"));

        activity.findViewById(R.id.rl_floatwindow).performClick();
        // Item 1 closes it again, which stops the same service and stores false.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(app.getString(R.string.close), text(activity, R.id.tv_floatwindow_status));
        assertEquals(FloatWindowService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(SharedPrefs.getSharedBoolean(app, "FLOAT_STATUS"));
    }

    @Test
    public void resumeFollowsTheStoredFloatStatus() {
        // Writes to the same preferences file and key that SharedPrefs reads, and commit() is
        // synchronous, so the flag is stored before the activity is created.
        app.getSharedPreferences("sharepreference_cache", 0).edit().putBoolean("FLOAT_STATUS", true).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(app.getString(R.string.open), text(activity, R.id.tv_floatwindow_status));
        // With the stored flag true, the service starts when the activity is set up, with no
        // dialog shown.
        assertEquals(FloatWindowService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void checkUpdateSaysTheVersionIsTheLatest() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.findViewById(R.id.rl_check_update).performClick();

        assertEquals(app.getString(R.string.version_is_latest), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutRowOpensTheAboutPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.rl_about).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

        // Builds the page from the captured intent so that whatever extras MainActivity put on it
        // reach AboutActivity.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.about), ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.btn_left).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheApp() {
        // An AboutActivity is set up first so the test can show that the second back press
        // finishes other activities as well, not only MainActivity.
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.onBackPressed();
        assertEquals(app.getString(R.string.toast_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(about.get().isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void firstBackIsForgottenAfterTwoSeconds() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.onBackPressed();
        // The paused main looper runs delayed work only when its clock advances. At 1999 ms the
        // first press is still pending; one more millisecond reaches 2000 ms and clears it, which
        // pins the window to exactly two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(activity.exitPending);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(activity.exitPending);

        // Once the window has expired, this press counts as a first press again and does not
        // finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
