/*
 * Robolectric tests of the colour bands of the memory ring and the wave, and of MemoryUtil's usage
 * figure. Each view is measured and laid out at 100 by 100 pixels and drawn into a
 * RecordingCanvas, and the paint colours it recorded are compared with the app's colour resources.
 */
package com.melnoto.yirecycle.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.view.View;

import com.melnoto.yirecycle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoryViewsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private static RecordingCanvas draw(View view) {
        // Exact 100 px specs give the view a fixed size, so what it draws does not depend on the
        // test screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas;
    }

    private int color(int id) {
        // getColor without a theme returns the resource colour as an ARGB int.
        return app.getResources().getColor(id);
    }

    /** The progress arc is drawn last, after the ring. */
    private int progressColor(int progress) {
        RoundProgressBar bar = new RoundProgressBar(app);
        bar.setProgress(progress);
        RecordingCanvas canvas = draw(bar);
        return canvas.arcColors.get(canvas.arcColors.size() - 1);
    }

    @Test
    public void progressColourFollowsTheUsageBands() {
        // Progress 0 draws with colour 0. 69 is the last value of the normal band, 70 to 89 form
        // the middle band, and 90 or more, 150 included, is the high band.
        assertEquals(0, progressColor(0));
        assertEquals(color(R.color.flow_window_memory_progress_nor), progressColor(69));
        assertEquals(color(R.color.flow_window_memory_progress_middle), progressColor(70));
        assertEquals(color(R.color.flow_window_memory_progress_middle), progressColor(89));
        assertEquals(color(R.color.flow_window_memory_progress_high), progressColor(90));
        assertEquals(color(R.color.flow_window_memory_progress_high), progressColor(150));
    }

    /** Below and above wave colours, without the alpha that each wave is drawn with. */
    private int[] waveColors(int level) {
        WaveView wave = new WaveView(app, null);
        wave.setLevel(level);
        RecordingCanvas canvas = draw(wave);
        // Index 0 is the first drawPath call and index 1 the second; masking with 0xFFFFFF keeps
        // only the red, green and blue bytes.
        return new int[] { canvas.pathColors.get(0) & 0xFFFFFF, canvas.pathColors.get(1) & 0xFFFFFF };
    }

    private void assertWave(int belowId, int aboveId, int level) {
        int[] colors = waveColors(level);
        assertEquals(color(belowId) & 0xFFFFFF, colors[0]);
        assertEquals(color(aboveId) & 0xFFFFFF, colors[1]);
    }

    @Test
    public void waveColourFollowsTheLevelBands() {
        // At level 0 the below-wave colour has no RGB, which equals Color.TRANSPARENT, that is 0.
        assertEquals(Color.TRANSPARENT, waveColors(0)[0]);
        // Levels 1 to 89 use the normal pair of colours; 90 and up, 120 included, use the high
        // pair.
        assertWave(R.color.flow_window_memory_blow_wave_nor, R.color.flow_window_memory_above_wave_nor, 1);
        assertWave(R.color.flow_window_memory_blow_wave_nor, R.color.flow_window_memory_above_wave_nor, 89);
        assertWave(R.color.flow_window_memory_blow_wave_high, R.color.flow_window_memory_above_wave_high, 90);
        assertWave(R.color.flow_window_memory_blow_wave_high, R.color.flow_window_memory_above_wave_high, 120);
    }

    @Test
    public void memoryUsageIsTheShareOfTotalMemoryNotAvailable() throws Exception {
        // 63 plus the half percent that setMemoryPercent adds gives about 0.635, inside the
        // asserted range of 0.63 to 0.64.
        FloatTestSupport.setMemoryPercent(app, 63);
        float usage = MemoryUtil.getMemoryUsage(app);
        assertTrue(usage > 0.63f && usage < 0.64f);
    }
}
