/*
 * Puts channel values into the rudder page's sixteen bars and number labels. It serves both live
 * changes reported to this listener and one-off reads through ChannelsCallback, because both call
 * the shared static show.
 */
package listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.skydroid.rcsdk.common.callback.KeyListener;

import org.britevel.android.newuifragment.NewuiRudderFragment;

/** Shows each new set of channel values in the page's bars and numbers. */
public class ChannelKeyListener implements KeyListener<int[]> {
    public final NewuiRudderFragment fragment;

    public ChannelKeyListener(NewuiRudderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(int[] oldValue, int[] newValue) {
        show(fragment, newValue);
    }

    /** Value i goes to bar and number i + 1. */
    public static void show(NewuiRudderFragment f, int[] values) {
        SeekBar[] bars = {f.seekBar1, f.seekBar2, f.seekBar3, f.seekBar4, f.seekBar5, f.seekBar6, f.seekBar7, f.seekBar8,
                f.seekBar9, f.seekBar10, f.seekBar11, f.seekBar12, f.seekBar13, f.seekBar14, f.seekBar15, f.seekBar16};
        TextView[] labels = {f.valueLabel1, f.valueLabel2, f.valueLabel3, f.valueLabel4, f.valueLabel5, f.valueLabel6,
                f.valueLabel7, f.valueLabel8, f.valueLabel9, f.valueLabel10, f.valueLabel11, f.valueLabel12,
                f.valueLabel13, f.valueLabel14, f.valueLabel15, f.valueLabel16};
        // Stops at the shorter of the values and the 16 bars. Example: 20 values fill all 16 and
        // drop 4, while 8 values leave bars and labels 9 to 16 showing what they already had. Null
        // views are skipped.
        for (int i = 0; i < values.length && i < bars.length; i++) {
            if (bars[i] != null) {
                bars[i].setProgress(values[i]);
            }
            if (labels[i] != null) {
                labels[i].setText(String.valueOf(values[i]));
            }
        }
    }
}
