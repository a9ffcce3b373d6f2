package com.lanvetec.srh.shangronghui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a unit test (no *Test name): the phone's part. Starts the app from its manifest's launcher intent,
 * plays a person's actions from the file -Dactions (one a line) and prints what the person sees after
 * each. Activities are built only from the Intents the app starts. See README "Start" and start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = LaunchApp.BackShadow.class)
public class LaunchApp {

    /** Back as on a phone: Activity.onBackPressed ends in the activity's own finish() (Robolectric's skips it). */
    @Implements(Activity.class)
    public static class BackShadow extends ShadowActivity {
        @Implementation
        protected void onBackPressed() {
            realActivity.finish();
        }
    }

    /** An activity of the back stack; req is its Intent when its caller awaits a result. */
    private static class Entry {
        ActivityController<? extends Activity> c;
        Activity caller;
        Intent req;
    }

    /** The action names nothing on the screen. */
    private static class Miss extends RuntimeException {
        Miss(String m) { super(m); }
    }

    private final List<Entry> stack = new ArrayList<>();
    private Application app;
    private String pkg;
    private Activity otherCaller;
    private ShadowActivity.IntentForResult otherRequest;
    private int toasts;
    private int logPos;

    @Test
    public void start() throws Throwable {
        app = RuntimeEnvironment.getApplication();
        pkg = app.getPackageName();
        open(app.getPackageManager().getLaunchIntentForPackage(pkg), null, -1);
        settle(500);
        show();
        String file = System.getProperty("actions");
        BufferedReader in = file == null ? null : Files.newBufferedReader(Paths.get(file)); // a line at a time: may be a pipe
        for (String line; in != null && (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("\n> " + line);
            try {
                act(line);
                settle(500);
            } catch (Miss m) {
                System.out.println("?? " + m.getMessage());
            } catch (Throwable t) {
                System.out.println("!! the app crashed (see below)");
                serverLog();
                throw t;
            }
            show();
            if (stack.isEmpty()) break;
        }
    }

    private void act(String line) throws Exception {
        String[] p = line.split("\\s+", 2);
        String arg = p.length > 1 ? p[1].trim() : "";
        switch (p[0]) {
            case "tap": click(find(root(), arg)); break;
            case "type":
                String[] q = (arg + " ").split(" ", 2);
                View v = find(root(), q[0]);
                if (v instanceof DatePicker) { // a date as yyyy-mm-dd
                    String[] d = q[1].trim().split("-");
                    ((DatePicker) v).updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
                    break;
                }
                if (!(v instanceof TextView)) throw new Miss(q[0] + " is no field");
                v.requestFocus();
                ((TextView) v).setText(q[1].trim());
                break;
            case "back": back(); break;
            case "pick": pick(arg); break;
            case "wait": settle(Long.parseLong(arg)); break;
            case "answer": answer(arg); break;
            case "shot": shot(arg); break;
            default: throw new Miss("unknown action " + p[0] + " (tap, type, back, pick, wait, answer, shot)");
        }
    }

    /** Time passes: 50 ms steps of real time and clock, the main looper run, starts and finishes followed. */
    private void settle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!stack.isEmpty()) scroll(top().getWindow().getDecorView());
            follow();
        }
    }

    /** A frame's scrolling, which Robolectric draws none of: a pager tapped to its next page slides there. */
    private static void scroll(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scroll(((ViewGroup) v).getChildAt(i));
    }

    private void follow() throws Exception {
        ShadowApplication sa = shadowOf(app);
        ShadowActivity.IntentForResult r;
        while ((r = sa.getNextStartedActivityForResult()) != null) {
            sa.getNextStartedActivity(); // the same start, in a second list
            if (ours(r.intent) != null) {
                open(r.intent, top(), r.requestCode);
                continue;
            }
            System.out.println("   -> other app" + (r.requestCode >= 0 ? ", awaiting an answer: " : ": ") + r.intent);
            if (r.requestCode >= 0) {
                otherCaller = top();
                otherRequest = r;
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.c.get().isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            if (wasTop) e.c.pause();
            e.c.stop().destroy(); // a second stop does nothing
            stack.remove(i);
            if (wasTop && !stack.isEmpty()) {
                Entry t = stack.get(stack.size() - 1);
                t.c.restart();
                ShadowActivity s = shadowOf(e.c.get());
                if (e.req != null && e.caller == t.c.get()) shadowOf(e.caller).receiveResult(e.req, s.getResultCode(), s.getResultIntent());
                t.c.resume();
            }
        }
    }

    /** The app's own activity an Intent names (the app names its own explicitly), or null for another app's. */
    @SuppressWarnings("unchecked")
    private Class<? extends Activity> ours(Intent in) throws ClassNotFoundException {
        ComponentName cn = in.getComponent();
        return cn != null && cn.getPackageName().equals(pkg) ? (Class<? extends Activity>) Class.forName(cn.getClassName()) : null;
    }

    private void open(Intent in, Activity caller, int requestCode) throws Exception {
        Entry prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (prev != null) prev.c.pause();
        Entry e = new Entry();
        e.caller = caller;
        e.req = requestCode >= 0 ? in : null;
        e.c = Robolectric.buildActivity(ours(in), in);
        stack.add(e);
        e.c.setup();
        if (prev != null) prev.c.stop();
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).c.get();
    }

    /** Whether c belongs to the top activity (windows of finished ones stay "showing" here). */
    private boolean onTop(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c == top();
    }

    private Dialog dialog() {
        List<Dialog> ds = ShadowDialog.getShownDialogs();
        for (int i = ds.size() - 1; i >= 0; i--) if (ds.get(i).isShowing() && onTop(ds.get(i).getContext())) return ds.get(i);
        return null;
    }

    private PopupWindow popup() {
        PopupWindow w = shadowOf(app).getLatestPopupWindow();
        return w != null && w.isShowing() && onTop(w.getContentView().getContext()) ? w : null;
    }

    /** The window a finger reaches first: a dialog, else a popup, else the activity. */
    private View root() {
        Dialog d = dialog();
        PopupWindow w = popup();
        return d != null ? d.getWindow().getDecorView() : w != null ? w.getContentView().getRootView() : top().getWindow().getDecorView();
    }

    /** The views a person sees: shown, not transparent, not beside the screen (a ViewPager's other pages). */
    private static List<View> visible(View v, int width, List<View> out) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        if (!v.isShown() || v.getAlpha() == 0 || xy[0] >= width || xy[0] + v.getWidth() <= 0 && v.getWidth() > 0) return out;
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) visible(((ViewGroup) v).getChildAt(i), width, out);
        return out;
    }

    private static List<View> visible(View root) {
        return visible(root, root.getWidth() > 0 ? root.getWidth() : Integer.MAX_VALUE, new ArrayList<View>());
    }

    /** Its text, else its hint. */
    private static String text(View v) {
        TextView t = v instanceof TextView ? (TextView) v : null;
        CharSequence s = t == null ? "" : t.length() == 0 && t.getHint() != null ? t.getHint() : t.getText();
        return s.toString().replaceAll("\\s+", " ").trim();
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() >>> 24 == 0) return null; // not a resource id
        try {
            Resources r = v.getResources();
            String p = r.getResourcePackageName(v.getId());
            return (p.equals(pkg) ? "" : p + ":id/") + r.getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** A view by its id name, else by its exact text, else by a text that holds the name. */
    private View find(View root, String name) {
        List<View> vs = visible(root);
        for (View v : vs) if (name.equals(idName(v))) return v;
        for (View v : vs) if (name.equals(text(v))) return v;
        for (View v : vs) if (!name.isEmpty() && text(v).contains(name)) return v;
        throw new Miss("nothing on the screen is named " + name);
    }

    /** A finger on v: the nearest view that takes a tap, or the row of a list. */
    private static void click(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.hasOnClickListeners() || c.isClickable()) {
                c.performClick();
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> a = (AdapterView<?>) c.getParent();
                int pos = a.getPositionForView(c);
                a.performItemClick(c, pos, a.getItemIdAtPosition(pos));
                return;
            }
        }
        throw new Miss("nothing there takes a tap");
    }

    /** An item of the list on the screen or in the dialog: by index (from 0) or by text. */
    private void pick(String arg) {
        View list = null;
        for (View v : visible(root())) if (list == null && (v instanceof AdapterView || v instanceof RecyclerView)) list = v;
        if (list == null) throw new Miss("no list on the screen");
        if (!arg.matches("\\d+")) {
            click(find(list, arg));
            return;
        }
        int n = Integer.parseInt(arg);
        AdapterView<?> a = list instanceof AdapterView ? (AdapterView<?>) list : null;
        RecyclerView rv = a == null ? (RecyclerView) list : null;
        int count = a != null ? a.getCount() : rv.getAdapter().getItemCount();
        if (n >= count) throw new Miss("the list has " + count + " items");
        if (a != null) a.setSelection(n);
        else rv.scrollToPosition(n);
        shadowOf(Looper.getMainLooper()).idle();
        click(a != null ? a.getChildAt(n - a.getFirstVisiblePosition()) : rv.findViewHolderForAdapterPosition(n).itemView);
    }

    /** Back goes to a dialog, else to a popup that holds the focus, else to the activity. */
    private void back() {
        PopupWindow w = popup();
        if (dialog() != null) dialog().onBackPressed();
        else if (w != null && w.isFocusable()) w.dismiss();
        else top().onBackPressed();
    }

    /**
     * The camera, album or crop app answers with the person's image file, written where the request
     * asked (EXTRA_OUTPUT) or else into the phone's Pictures; no file: the person cancelled. The
     * phone's permission dialog answers "allow", else denies.
     */
    private void answer(String file) throws Exception {
        if (otherRequest == null) throw new Miss("no other app awaits an answer");
        Intent req = otherRequest.intent;
        Intent result = null;
        String[] asked = req.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (asked != null) {
            int[] granted = new int[asked.length];
            Arrays.fill(granted, file.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (file.equals("allow")) shadowOf(app).grantPermissions(asked);
            result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted);
        } else if (!file.isEmpty()) {
            Uri out = req.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (out == null) {
                File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                pics.mkdirs();
                out = Uri.fromFile(new File(pics, new File(file).getName()));
            }
            try (OutputStream os = app.getContentResolver().openOutputStream(out)) {
                os.write(Files.readAllBytes(Paths.get(file)));
            }
            result = new Intent().setData(out);
        }
        otherRequest = null;
        shadowOf(otherCaller).receiveResult(req, result != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
    }

    /** A PNG of every window shown: activity, dialog, popup. */
    private void shot(String file) throws Exception {
        Bitmap b;
        if (dialog() != null || popup() != null) {
            b = InstrumentationRegistry.getInstrumentation().getUiAutomation().takeScreenshot();
        } else { // one window: Robolectric 4.18.1 would call Java 21's List.getFirst()
            View root = top().getWindow().getDecorView();
            b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
        }
        new File(file).getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + b.getWidth() + "x" + b.getHeight() + " " + file);
    }

    /** What a person sees now and the new toast, then the server's log lines since the last look. */
    private void show() throws Exception {
        System.out.println("== " + (stack.isEmpty() ? "(the app has closed)" : top().getClass().getSimpleName()));
        if (!stack.isEmpty()) {
            screen(top().getWindow().getDecorView(), "");
            PopupWindow w = popup();
            if (w != null) screen(w.getContentView().getRootView(), "popup ");
            Dialog d = dialog();
            if (d != null) screen(d.getWindow().getDecorView(), "dialog " + d.getClass().getSimpleName() + " ");
        }
        if (ShadowToast.shownToastCount() > toasts) System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        serverLog();
    }

    private void screen(View root, String label) {
        List<String> texts = new ArrayList<>(), taps = new ArrayList<>(), fields = new ArrayList<>();
        for (View v : visible(root)) {
            String id = idName(v), s = text(v);
            if (v instanceof EditText) fields.add(id + "=\"" + ((EditText) v).getText() + "\"");
            else if (!s.isEmpty()) texts.add(s.length() > 60 ? s.substring(0, 60) + "…" : s);
            if (v instanceof WebView) texts.add("[web " + ((WebView) v).getUrl() + "]");
            if (id != null && (v.hasOnClickListeners() || v.isClickable()) && !(v instanceof EditText)) taps.add(id);
        }
        System.out.println("   " + label + "texts: " + String.join(" | ", texts));
        if (!fields.isEmpty()) System.out.println("   " + label + "fields: " + String.join(" ", fields));
        System.out.println("   " + label + "tap: " + String.join(" ", taps));
    }

    private void serverLog() throws Exception {
        String log = System.getProperty("server.log");
        if (log == null || !new File(log).exists()) return;
        byte[] b = Files.readAllBytes(Paths.get(log));
        for (String l : new String(b, logPos, b.length - logPos, StandardCharsets.UTF_8).split("\n")) {
            if (!l.isEmpty()) System.out.println("   server: " + l);
        }
        logPos = b.length;
    }
}
