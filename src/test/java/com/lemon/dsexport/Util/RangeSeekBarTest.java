package com.lemon.dsexport.Util;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    @Test
    public void dragTellsTheListenerButSettersDoNot() {
        RangeSeekBar<Float> bar = new RangeSeekBar<>(RuntimeEnvironment.getApplication());
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        final List<Float[]> heard = new ArrayList<>();
        bar.setRangeValues(0.0F, 10.0F);
        bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Float>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> b, Float min, Float max) {
                heard.add(new Float[]{min, max});
            }
        });

        // The carat fields' watchers move the thumbs; the bar must not answer them.
        bar.setSelectedMinValue(2.0F);
        bar.setSelectedMaxValue(8.0F);
        assertEquals(0, heard.size());

        // Drag the upper thumb to the right end.
        long now = SystemClock.uptimeMillis();
        float maxX = thumbX(bar, 0.8f);
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, maxX, 50, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1000, 50, 0));
        assertEquals(1, heard.size());
        assertEquals(2.0F, heard.get(0)[0], 1e-4);
        assertEquals(10.0F, heard.get(0)[1], 1e-4);
    }

    private static float thumbX(View bar, float fraction) {
        float radius = 12 * bar.getResources().getDisplayMetrics().density;
        return radius + fraction * (bar.getWidth() - 2 * radius);
    }
}
