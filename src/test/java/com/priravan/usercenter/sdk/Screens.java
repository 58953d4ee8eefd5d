package com.priravan.usercenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Lets the program's main thread run until a condition holds, and brings up the screens it starts. */
public final class Screens {
    private static final AtomicInteger names = new AtomicInteger(100000);

    /** An account name that no other test of the run has taken: the stand-in keeps its accounts for the whole run. */
    public static String fresh(String prefix) {
        return prefix + names.incrementAndGet();
    }

    /**
     * A finger's tap: the view is scrolled into sight as a player would, then down and up land at its centre in its
     * window, so that a view that is hidden, covered or has no area is not tapped; the clock runs on while the press shows.
     */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle(); // what is due first: a window just shown is laid out
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        until(1000, done);
    }

    static void until(int tries, BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < tries && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    /** The next activity of this type that the program starts (others started meanwhile are skipped). */
    static Intent started(Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        until(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** The activity that {@code from} starts next. */
    static Intent startedBy(Activity from) throws InterruptedException {
        Intent[] intent = new Intent[1];
        until(500, () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Brings up the activity that {@code from} starts next, which must be of this type. */
    static <T extends Activity> ActivityController<T> bringUp(Activity from, Class<T> type) throws Exception {
        Intent intent = startedBy(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
