package timer;

import com.skydroid.tower.basekit.utils.common.LibKit;

/** Runs its task on the main thread once timeoutMillis have passed since start, unless cancelled. */
public class CountdownTimer {
    public final Runnable task;
    public long timeoutMillis;

    public CountdownTimer(Runnable task, long timeoutMillis) {
        this.task = task;
        this.timeoutMillis = timeoutMillis;
    }

    public void start() {
        start(timeoutMillis);
    }

    public void start(long millis) {
        cancel();
        LibKit.INSTANCE.postDelayed(task, millis);
    }

    public void cancel() {
        LibKit.INSTANCE.getHandler().removeCallbacks(task);
    }
}
