/*
 * Drives the app under Robolectric from commands read on standard input and prints what the screen
 * shows on standard output. run installs a hook that counts RxJava tasks in flight, starts the
 * launcher activity, then loops: each command acts on the top activity or the open dialog, and
 * settle then runs the main looper until things are quiet, starts the activities the app asked for
 * and removes finished ones. The stack of controllers is the state every command reads through
 * top(); the session ends when it empties, on quit or at the end of input. A command's runtime
 * error is printed after "! " and the session goes on.
 */
package com.daltanix.fellow.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app on a Robolectric device, started as Android starts it: the Application, then the
 * manifest's launcher activity. An activity the app starts is started in turn and shown; finish()
 * and back return to the one below. It plays the user's hands and eyes, one command a line:
 * show | type ID TEXT | tap ID | row ID N | tab N | refresh ID | more ID | dialog item N |
 * dialog button TEXT | back | wait SECONDS | screenshot FILE.png | quit
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

    /**
     * Controllers in start order, top last; those below stay paused and stopped, not destroyed.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private PrintStream out;
    private Application app;
    /**
     * How many toasts have been reported, so settle prints only when a new one has appeared.
     */
    private int toastsSeen;
    /** Requests on RxJava's schedulers not finished yet. */
    private final AtomicInteger pending = new AtomicInteger();

    @Test
    public void run() throws Exception {
        // Writes to the raw stdout descriptor with autoflush, so the "> " prompt appears before
        // readLine blocks; UTF-8 keeps non-ASCII texts intact.
        out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        // Wraps every task scheduled on any RxJava scheduler: the count rises when it is scheduled
        // and falls when it ends, even by an exception. This lets settle wait for network calls
        // running off the main thread.
        RxJavaPlugins.setScheduleHandler(task -> {
            pending.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    pending.decrementAndGet();
                }
            };
        });
        app = RuntimeEnvironment.getApplication();
        // Finds the MAIN/LAUNCHER activity in the app's package; get(0) takes the first match and
        // throws if the manifest declares none.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        start(launcher);
        settle();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        out.print("> ");
        while ((line = in.readLine()) != null && !stack.isEmpty()) {
            line = line.trim();
            if (line.equals("quit")) {
                break;
            }
            // Blank lines and lines starting with # are skipped, so a script can carry notes; each
            // command is echoed so the output reads as a transcript.
            if (!line.isEmpty() && !line.startsWith("#")) {
                out.println(line);
                try {
                    // At most three words, so the text of type keeps its spaces: "type name_input
                    // Ann Lee" gives type, name_input and "Ann Lee".
                    command(line.split("\\s+", 3));
                } catch (RuntimeException e) {
                    out.println("! " + e.getMessage());
                }
                // settle runs even after a failed command, since a click may have started work
                // before the error.
                settle();
            }
            out.print("> ");
        }
        out.println();
    }

    private void command(String[] words) throws Exception {
        switch (words[0]) {
            case "show":
                show();
                break;
            case "type":
                EditText field = (EditText) view(words[1]);
                // "type ID" with no text clears the field.
                field.setText(words.length > 2 ? words[2] : "");
                break;
            case "tap":
                view(words[1]).performClick();
                break;
            case "row":
                row((AdapterView<?>) view(words[1]), Integer.parseInt(words[2]));
                break;
            case "tab":
                ((TabHost) top().findViewById(android.R.id.tabhost)).setCurrentTab(Integer.parseInt(words[1]));
                break;
            case "refresh":
                ((SmartRefreshLayout) view(words[1])).autoRefresh(0, 1, 1f, false);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                break;
            case "more":
                ((SmartRefreshLayout) view(words[1])).autoLoadMore(0, 1, 1f, false);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                break;
            case "dialog":
                dialog(words);
                break;
            case "back":
                // Back goes to an open dialog first, as it does on a device.
                Dialog open = openDialog();
                if (open != null) {
                    open.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            case "wait":
                // Seconds may be fractional: "wait 1.5" advances the main looper's clock by 1500
                // ms and runs what falls due in that time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000)));
                break;
            case "screenshot":
                screenshot(Path.of(words[1]));
                break;
            // An unknown command prints this list; a known one missing its argument throws
            // instead, and run prints that error.
            default:
                out.println("! commands: show, type ID TEXT, tap ID, row ID N, tab N, refresh ID, more ID, "
                        + "dialog item N, dialog button TEXT, back, wait SECONDS, screenshot FILE.png, quit");
        }
    }

    private void start(Intent intent) throws ClassNotFoundException {
        // The old top is paused and stopped, as when a new screen covers it, before setup creates,
        // starts and resumes the new one.
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        // Only intents naming their target class can be started here; getComponent is null for an
        // implicit intent.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper until no request is in flight and it has had nothing to do for a while
     * (server replies come in on it), then starts the activities the app asked for and closes the
     * finished ones.
     */
    private void settle() throws Exception {
        // Loops until 300 ms pass with nothing busy, or for 15 s at most. Busy means the looper
        // had queued work, a request was in flight, or an activity was started or finished in this
        // pass.
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 15_000;
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 300) {
            // Sampled before idle(), so work run in this pass counts as busy and restarts the
            // quiet timer.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || pending.get() > 0;
            shadowOf(Looper.getMainLooper()).idle();
            // One started activity per pass; any further ones are picked up in later passes, since
            // a start marks the pass busy.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                start(started);
                busy = true;
            }
            // Walks from the top down, so removing an entry doesn't shift the ones still to be
            // checked.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    // Only the top one was resumed, so only it needs pausing and stopping; the
                    // ones below were stopped when they were covered.
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    if (wasTop) {
                        controller.pause().stop();
                    }
                    controller.destroy();
                    if (wasTop && !stack.isEmpty()) {
                        // The activity now on top goes through restart, start and resume, as when
                        // the user returns to it.
                        stack.get(stack.size() - 1).restart().start().resume();
                    }
                    busy = true;
                }
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
        // Prints only the latest toast's text, even if several were shown since the last settle.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (stack.isEmpty()) {
            out.println("(the app has closed)");
        }
    }

    private Dialog openDialog() {
        // Only the most recent dialog is checked; once it is dismissed this returns null, even if
        // an older dialog is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The open dialog's window, else the top activity's. */
    private View window() {
        Dialog dialog = openDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private View view(String idName) {
        Resources resources = app.getResources();
        // The "android:" prefix looks up framework ids, e.g. android:list; other names are looked
        // up in the app's package. getIdentifier gives 0 for an unknown name.
        int id = idName.startsWith("android:") ? resources.getIdentifier(idName.substring(8), "id", "android")
                : resources.getIdentifier(idName, "id", app.getPackageName());
        View view = id == 0 ? null : window().findViewById(id);
        // A view that exists but isn't shown, because it or one of its parents is hidden, counts
        // as missing.
        if (view == null || !view.isShown()) {
            throw new IllegalArgumentException("no view " + idName + " on the screen");
        }
        return view;
    }

    /** Taps row N of a list, or of a grid (its first cell), as a finger would. */
    public static void row(AdapterView<?> list, int row) {
        // Grid rows lie one column count of positions apart: row 2 of a 3-column grid starts at
        // position 6. A column count below 1 is taken as one.
        int columns = list instanceof GridView ? Math.max(1, ((GridView) list).getNumColumns()) : 1;
        int position = row * columns;
        // Gets a new row view from the adapter instead of an on-screen child, so rows scrolled out
        // of view can be tapped too. A click listener set on the row itself wins; otherwise the
        // item click listener gets the position and id.
        View item = list.getAdapter().getView(position, null, (ViewGroup) list);
        if (item.hasOnClickListeners()) {
            item.performClick();
        } else {
            list.performItemClick(item, position, list.getAdapter().getItemId(position));
        }
    }

    private void dialog(String[] words) {
        Dialog dialog = openDialog();
        if (!(dialog instanceof AlertDialog)) {
            throw new IllegalStateException("no dialog is open");
        }
        AlertDialog alert = (AlertDialog) dialog;
        // "dialog item N" taps a list row. Any other second word is taken as a button, and
        // words[2] must match the button's text exactly.
        if (words[1].equals("item")) {
            row(alert.getListView(), Integer.parseInt(words[2]));
            return;
        }
        // Tries positive, negative, then neutral, and clicks the first shown button whose text
        // matches.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            TextView button = alert.getButton(which);
            if (button != null && button.isShown() && button.getText().toString().equals(words[2])) {
                button.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("no button " + words[2]);
    }

    private void show() {
        out.println("== " + top().getClass().getSimpleName());
        // The dialog is printed after the activity it covers.
        describe(top().getWindow().getDecorView(), "  ");
        Dialog dialog = openDialog();
        if (dialog != null) {
            out.println("== dialog");
            describe(dialog.getWindow().getDecorView(), "  ");
        }
    }

    /**
     * Gives "[name] " or "[android:name] ", or an empty string for a view with no id or an id not
     * found in the resources.
     */
    private String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            Resources resources = view.getResources();
            String pkg = resources.getResourcePackageName(view.getId());
            return "[" + (pkg.equals("android") ? "android:" : "") + resources.getResourceEntryName(view.getId()) + "] ";
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /** The visible texts under the view, with their id names; lists and grids row by row. */
    private void describe(View view, String indent) {
        // Only the view's own visibility is checked; a hidden view's whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TabHost) {
            out.println(indent + idName(view) + "tabs, current " + ((TabHost) view).getCurrentTab() + ": " + ((TabHost) view).getCurrentTabTag());
        }
        // A list is printed from its adapter, with row views built afresh, so every item appears,
        // not only the ones laid out; its children are not walked. Five items in two columns give
        // row 0 "0 | 1", row 1 "2 | 3" and row 2 "4".
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            ListAdapter adapter = (ListAdapter) list.getAdapter();
            int columns = list instanceof GridView ? Math.max(1, ((GridView) list).getNumColumns()) : 1;
            out.println(indent + idName(view) + adapter.getCount() + " items");
            for (int row = 0; row * columns < adapter.getCount(); row++) {
                StringBuilder texts = new StringBuilder();
                for (int i = row * columns; i < Math.min(adapter.getCount(), (row + 1) * columns); i++) {
                    texts.append(i > row * columns ? " | " : "").append(texts(adapter.getView(i, null, (ViewGroup) list)));
                }
                out.println(indent + "  row " + row + ": " + texts);
            }
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The text is printed in quotes; an empty field shows its hint instead. A TextView
            // with neither is printed only if it has an id.
            String shown = text.getText().length() > 0 ? "\"" + text.getText() + "\"" : text.getHint() != null ? "(hint \"" + text.getHint() + "\")" : "";
            if (!shown.isEmpty() || view.getId() != View.NO_ID) {
                out.println(indent + idName(view) + view.getClass().getSimpleName() + " " + shown + (view.isEnabled() ? "" : " (disabled)"));
            }
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            out.println(indent + idName(view) + "image");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children of a view with an id are indented one step further, except under a TabHost,
            // whose line already stands on its own.
            String inner = indent + (view.getId() != View.NO_ID && !(view instanceof TabHost) ? "  " : "");
            // A clickable group with an id is printed as one "(tappable)" line with its texts
            // joined, and its children are not listed separately.
            if (view.getId() != View.NO_ID && !(view instanceof TabHost) && view.isClickable()) {
                out.println(indent + idName(view) + "(tappable) " + texts(view));
                return;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), inner);
            }
        }
    }

    /** The visible texts under a view, joined by spaces. */
    public static String texts(View view) {
        // TextViews give their text and groups join their children's non-empty texts; a hidden
        // view and everything under it give nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String inner = texts(((ViewGroup) view).getChildAt(i));
                if (!inner.isEmpty()) {
                    texts.append(texts.length() > 0 ? " " : "").append(inner);
                }
            }
        }
        return texts.toString();
    }

    private void screenshot(Path file) throws Exception {
        View root = top().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if the width or
        // height is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Dialog dialog = openDialog();
        if (dialog != null) {
            View decor = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            // The dialog is drawn centred over the activity: a 1080 px wide screen with a 960 px
            // wide dialog puts it 60 px from the left edge.
            canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
        }
        try (OutputStream png = Files.newOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        out.println("saved " + file.toAbsolutePath());
    }
}
