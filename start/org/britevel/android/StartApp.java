/*
 * Runs one JUnit test under Robolectric from main and turns its result into the process exit code,
 * using the native-graphics subclass except on Arm. start builds the launch intent from system
 * properties, applies any leading device steps, and starts the activity. It then applies the
 * remaining steps through run, each step followed by idle. At the end it prints the visible view
 * tree, any showing dialog, started intent, latest toast, bytes written to each DevicePort, newly
 * spoken text, and vehicle restarts and writes, then tries to save a picture. The static tts and
 * spokenBefore are shared by idle, the again step and the printout.
 */
package org.britevel.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.skydroid.tower.basekit.utils.common.String2ByteArrayUtils;

import com.skydroid.rcsdk.RCSDKManager;

import hw.DevicePort;
import hw.Modules;
import hw.Vehicle;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The start runner, not a test (built with the tests, for Robolectric): starts the launcher, or the activity or fragment named by -Dstart,
 * under Robolectric, runs the user's steps (-Dsteps), prints what the screen shows and what went
 * to the devices, and writes target/screen.png where native graphics run.
 * Steps, separated by spaces: click:ID (click:ID:N, the N-th such view, for list rows), select:ID:POSITION, text:ID:VALUE (typed and confirmed), wait:MILLIS,
 * again (the first screen started once more, as a new activity: later steps and the output are about it),
 * feed:PORT:HEX (bytes from a device), vehicle:FIELD:VALUE (the vehicle stand-in's state, e.g.
 * vehicle:connected:false, vehicle:firmware:2.2.0, vehicle:home:22.64,113.81), rc:FIELD:VALUE (the remote controller's, e.g.
 * rc:deviceType:H16, rc:channels:1100,1900, rc:controlMode:JP), modules:FIELD:VALUE (the Remote ID
 * and VIO modules', e.g. modules:setError:5, modules:silent:true; leading device steps apply before
 * the start), button1 and
 * button2 are a dialog's Yes and No. Intent extras, a fragment's arguments too (true/false as booleans): -Dextras=key=value,key=value.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** With native graphics, for the picture: they run on x86_64, not on Arm. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class WithPicture extends StartApp {
    }

    public static void main(String[] args) {
        // aarch64 or any arm name selects the plain class; every other architecture gets
        // WithPicture.
        boolean arm = System.getProperty("os.arch").matches("aarch64|arm.*");
        Result result = JUnitCore.runClasses(arm ? StartApp.class : WithPicture.class);
        // Failure traces go to stderr; the exit code is 0 only when the run succeeded.
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Qualifiers are set before anything is built, so resources resolve for this screen;
        // without the property a 360x640 dp xhdpi screen is used.
        RuntimeEnvironment.setQualifiers(System.getProperty("screen.qualifiers", "w360dp-h640dp-xhdpi"));
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start", "");
        // Starts from the package's launch intent. A fragment class keeps the launcher and passes
        // its name as the fragment extra, while any other class replaces the intent. An unknown
        // class name throws and fails the run.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (!name.isEmpty()) {
            Class<?> cls = Class.forName(name);
            if (Fragment.class.isAssignableFrom(cls)) {
                intent.putExtra("fragment", name);
            } else {
                intent = new Intent(context, cls);
            }
        }
        // Each pair is split at its first '=', so a value may contain '=', and a pair without '='
        // (including the empty default) is skipped. For example, a=1,b=true puts the string "1"
        // and the boolean true.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
                if (value.matches("true|false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        // Leading vehicle, rc and modules steps set up the devices that are connected when the screen starts.
        String[] steps = System.getProperty("steps", "").trim().split("\\s+");
        // An empty steps property splits to one empty string, which is not a device step here and
        // is skipped by the later loop.
        int first = 0;
        // Stops at the first step that is not a device step; device steps placed after it run
        // later with the activity instead.
        for (; first < steps.length && steps[first].matches("(vehicle|rc|modules):.*"); first++) {
            run(null, steps[first].split(":", 3));
        }
        // Runs only when device steps came first and the vehicle's connected flag is true, so a
        // leading vehicle:connected:false skips connect().
        if (first > 0 && Vehicle.current().connected) {
            Vehicle.current().connect();
        }
        // The activity comes from the intent's component, so for a fragment it is the launcher
        // activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Besides running posted work, this idle picks up a speech engine made during startup.
        idle(0);
        for (int i = first; i < steps.length; i++) {
            if (steps[i].equals("again")) {
                // Drains intents the old activity started, so the final printout shows only what
                // the new one starts.
                while (shadowOf(activity).getNextStartedActivity() != null) {
                    // what the old screen started is not the new one's
                }
                ShadowDialog.reset();
                ShadowToast.reset();
                // Records how many phrases were already spoken, so the printout lists only the new
                // activity's speech; the new activity reuses the same class and intent.
                spokenBefore = tts == null ? 0 : shadowOf(tts).getSpokenTextList().size();
                activity = Robolectric.buildActivity(cls, intent).setup().get();
                idle(0);
            } else if (!steps[i].isEmpty()) {
                // The limit of 3 keeps later colons in the value, so text:ID:a:b types "a:b".
                run(activity, steps[i].split(":", 3));
            }
        }
        System.out.println("== " + cls.getSimpleName() + (name.isEmpty() ? "" : " " + name));
        print(activity.getWindow().getDecorView(), "");
        // Only the most recent dialog is checked, and it is printed only while showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
        // peek leaves the intent in place, unlike the draining in the again step.
        Intent started = shadowOf(activity).peekNextStartedActivity();
        if (started != null) {
            System.out.println("== started: " + started + " " + started.getExtras());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Every port's written buffers are printed in order as hex, one line per write.
        for (Map.Entry<String, DevicePort> port : DevicePort.all().entrySet()) {
            for (byte[] bytes : port.getValue().written) {
                System.out.println("== sent to " + port.getKey() + ": " + String2ByteArrayUtils.INSTANCE.bytes2Hex(bytes));
            }
        }
        List<String> spoken = tts == null ? new ArrayList<>() : shadowOf(tts).getSpokenTextList();
        if (spoken.size() > spokenBefore) {
            System.out.println("== spoken: " + String.join(" / ", spoken.subList(spokenBefore, spoken.size())));
        }
        if (Vehicle.current().reboots > 0) {
            System.out.println("== vehicle restarted " + Vehicle.current().reboots + " time(s)");
        }
        if (!Vehicle.current().writes.isEmpty()) {
            System.out.println("== written to the vehicle: " + Vehicle.current().writes);
        }
        // Runs last, so the picture shows the state the printout describes.
        capture(activity.getWindow().getDecorView());
    }

    /** The speech engine, once the app has made it: told it is ready, as a device's engine does. */
    private static TextToSpeech tts;
    /**
     * Count of phrases spoken before the latest again step; 0 until again is used.
     */
    private static int spokenBefore;

    /**
     * Wraps Screens.idle. The first time a TextToSpeech instance exists, it keeps the latest one
     * and calls its init listener with SUCCESS; later engines are not picked up.
     */
    private static void idle(long millis) {
        Screens.idle(millis);
        if (tts == null && ShadowTextToSpeech.getLastTextToSpeechInstance() != null) {
            tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
    }

    private static void run(Activity activity, String[] step) throws ReflectiveOperationException {
        // Looks up a view only for click, select and text. click:ID:N takes the N-th visible
        // match, counted from 0, and the other view steps take the first. A missing part in a step
        // throws.
        View view = step[0].equals("click") || step[0].equals("select") || step[0].equals("text")
                ? find(activity, step[1], step[0].equals("click") && step.length > 2 ? Integer.parseInt(step[2]) : 0) : null;
        switch (step[0]) {
            case "click": view.performClick(); break;
            case "select": ((AdapterView<?>) view).setSelection(Integer.parseInt(step[2])); break;
            // Setting the text alone would not confirm it; the DONE editor action is what a
            // finished keyboard entry sends.
            case "text": ((TextView) view).setText(step[2]); ((TextView) view).onEditorAction(EditorInfo.IME_ACTION_DONE); break;
            case "wait": idle(Long.parseLong(step[1])); break;
            case "feed": DevicePort.get(step[1]).receive(String2ByteArrayUtils.INSTANCE.hexStr2Bytes(step[2])); break;
            case "vehicle": set(Vehicle.current(), step[1], step[2]); break;
            case "rc": set(RCSDKManager.INSTANCE, step[1], step[2]); break;
            case "modules": set(Modules.INSTANCE, step[1], step[2]); break;
            default: throw new IllegalArgumentException("unknown step " + step[0]);
        }
        // Every step ends with an idle, so its effects are settled before the next step.
        idle(0);
    }

    /** Sets a field of a device stand-in: the vehicle, the remote controller (rc) or the modules. */
    private static void set(Object device, String field, String value) throws ReflectiveOperationException {
        // Channels go through setChannels as a comma list instead of being set as a field.
        if (device == RCSDKManager.INSTANCE && field.equals("channels")) {
            RCSDKManager.INSTANCE.setChannels(Arrays.stream(value.split(",")).mapToInt(Integer::parseInt).toArray());
            return;
        }
        // Only public fields are found. An int[] is parsed from dot-separated numbers (for
        // example, "2.2.0" gives {2, 2, 0}), a double[] from comma-separated ones, and an enum by
        // constant name; every other type gets an int.
        Field f = device.getClass().getField(field);
        if (f.getType() == int[].class) {
            f.set(device, Arrays.stream(value.split("\\.")).mapToInt(Integer::parseInt).toArray());
        } else if (f.getType() == double[].class) {
            f.set(device, Arrays.stream(value.split(",")).mapToDouble(Double::parseDouble).toArray());
        } else if (f.getType() == boolean.class) {
            f.set(device, Boolean.parseBoolean(value));
        } else if (f.getType().isEnum()) {
            f.set(device, Enum.valueOf(f.getType().asSubclass(Enum.class), value));
        } else {
            f.set(device, Integer.parseInt(value));
        }
    }

    private static View find(Activity activity, String idName, int n) {
        // Looks in the app's package first, then in android's, which is where button1 and button2
        // are found.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        id = id != 0 ? id : activity.getResources().getIdentifier(idName, "id", "android");
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> found = new ArrayList<>();
        // A showing dialog's views are collected before the activity's, so N counts dialog matches
        // first. N beyond the matches throws.
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), id, found);
        }
        collect(activity.getWindow().getDecorView(), id, found);
        return found.get(n);
    }

    private static void collect(View view, int id, List<View> found) {
        // Only the view's own visibility is checked, and children are visited regardless, so a
        // visible child inside a hidden parent can still match.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static void print(View view, String indent) {
        // A hidden view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        // Only ids above 0x7f000000 are named.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            line.append(view.getResources().getResourceEntryName(view.getId())).append(' ');
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append('"').append(((TextView) view).getText()).append("\" ");
        } else if (view instanceof EditText) {
            line.append("\"\" ");
        }
        if (view instanceof Checkable) {
            line.append(((Checkable) view).isChecked() ? "[on] " : "[off] ");
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() > 0) {
            line.append("image=").append(view.getResources().getResourceEntryName(
                    shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId())).append(' ');
        }
        if (view instanceof ProgressBar) {
            line.append("progress=").append(((ProgressBar) view).getProgress()).append(' ');
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getSelectedItem() != null) {
            line.append("selected=\"").append(((AdapterView<?>) view).getSelectedItem()).append("\" ");
        }
        if (view.isSelected()) {
            line.append("(selected) ");
        }
        if (!view.isEnabled()) {
            line.append("(disabled) ");
        }
        if (view.getTag() instanceof String) {
            line.append("tag=").append(view.getTag()).append(' ');
        }
        // A view with nothing to show prints no line and adds no indent, so its children stay at
        // the parent's level.
        if (line.length() > 0) {
            System.out.println(indent + line.toString().trim());
        }
        // An AdapterView's children are not walked; only its selected item is shown.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + (line.length() > 0 ? "  " : ""));
            }
        }
    }

    private static void capture(View root) {
        try {
            // The bitmap takes the root's laid-out size; a zero size makes createBitmap throw,
            // which the catch reports.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Without the screen.out property the picture goes to target/screen.png, and its
            // folder is created first.
            File out = new File(System.getProperty("screen.out", "target/screen.png")).getAbsoluteFile();
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("== wrote " + out);
        } catch (Throwable e) {
            System.out.println("== no picture here: " + e);
        }
    }
}
