package callbacks;

import com.skydroid.rcsdk.KeyManager;
import com.skydroid.rcsdk.key.RemoteControllerKey;

import org.britevel.android.newuifragment.NewuiRudderFragment;

/** Reads the channels again and posts itself on the page's uiHandler every interval, until the page drops it. */
public class PeriodicUpdateTask implements Runnable {
    public final NewuiRudderFragment fragment;
    public final long intervalMillis;

    public PeriodicUpdateTask(NewuiRudderFragment fragment, long intervalMillis) {
        this.fragment = fragment;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void run() {
        if (fragment.updateTask != this) {
            return;
        }
        KeyManager.INSTANCE.get(RemoteControllerKey.INSTANCE.getKeyChannels(), new ChannelsCallback(fragment));
        fragment.uiHandler.postDelayed(this, intervalMillis);
    }
}
