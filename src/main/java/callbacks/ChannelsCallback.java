/*
 * Takes the answer to one channel read, which PeriodicUpdateTask asks for, and hands the values to
 * ChannelKeyListener.show, the same display the live listener uses.
 */
package callbacks;

import com.skydroid.rcsdk.common.callback.CompletionCallbackWith;
import com.skydroid.rcsdk.common.error.SkyException;
import com.skydroid.tower.basekit.utils.LogUtils;

import listeners.ChannelKeyListener;

import org.britevel.android.newuifragment.NewuiRudderFragment;

/** Shows the channel values of one read. */
public class ChannelsCallback implements CompletionCallbackWith<int[]> {
    public final NewuiRudderFragment fragment;

    public ChannelsCallback(NewuiRudderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int[] values) {
        ChannelKeyListener.show(fragment, values);
    }

    @Override
    public void onFailure(SkyException e) {
        // A failed read is only logged, so the bars and numbers keep the values of the last
        // successful read.
        LogUtils.INSTANCE.test("" + e);
    }
}
