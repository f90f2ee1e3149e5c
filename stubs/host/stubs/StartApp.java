package stubs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.SolveDex.fragments.base.BarcodeCaptureFragment;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;

import stubs.servers.LocalServers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as its host: launches the launcher activity, lets the looper run, follows
 * the activities and services that the app starts as Android does (a result goes back to the activity that asked
 * for it, a permission request is answered as a user who taps Allow), and plays a steps file of a user's actions (-Dsteps=FILE), printing each
 * screen's texts and saving a PNG of it under target/start/. The stub servers are started by LocalServers
 * before the app starts, and set the one setting that points the app at them.
 *
 * Steps, one a line ('#' starts a comment):
 *   click ID_NAME|VISIBLE TEXT    type ID_NAME TEXT    enter ID_NAME (the keyboard's action key in that field)
 *   search TEXT (the system's search intent, as the SearchView's submit sends it)    menu ITEM TEXT    back    wait SECONDS
 *   notification (a tap on the newest notification the app posted)
 *   scan CODE (read by the app's camera fragment on screen, else the scanner app it started, else the Bluetooth scanner)
 *   say TEXT (heard by the speech recogniser the app started)    swipe ID_NAME (the pager's next page)
 * A missing argument is an empty one. The device has the ZXing and pic2shop scanner apps and a speech recogniser; back
 * while one of them is open cancels it.
 *
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps=stubs/host/steps/start.txt
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;
    /** The activities started for a result, with their start: the result goes back to the activity under them. */
    private final Map<Activity, ShadowActivity.IntentForResult> forResult = new HashMap<>();
    /** The services that run, kept so their timers and handlers go on, with the id of each one's latest start. */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<Class<?>, Integer> lastStartIds = new HashMap<>();
    private int startId;
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    /** The scanner app or speech recogniser the app started for a result, and the activity that started it. */
    private Intent asked;
    private ActivityController<? extends Activity> askedBy;

    @BeforeClass
    public static void servers() throws Exception {
        LocalServers.startAll();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        install("com.google.zxing.client.android", new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT));
        install("com.visionsmarts.pic2shop", new Intent("com.visionsmarts.pic2shop.SCAN"));
        install("speech.recogniser", new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        open(launcher);
        settle(3);
        show("start");

        String stepsFile = System.getProperty("steps");
        List<String> steps = stepsFile == null ? new ArrayList<>()
                : Files.readAllLines(Paths.get(stepsFile), StandardCharsets.UTF_8);
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] given = line.split("\\s+", 3);
            // a missing argument is an empty one
            String[] words = {given[0], given.length > 1 ? given[1] : "", given.length > 2 ? given[2] : ""};
            String rest = line.substring(given[0].length()).trim();
            switch (words[0]) {
                case "click": click(rest); break;
                case "type": type(words[1], words[2]); break;
                case "enter": enter(words[1]); break;
                case "search": search(rest); break;
                case "menu": menu(rest); break;
                case "back": back(); break;
                case "wait": settle(words[1].isEmpty() ? 0 : Double.parseDouble(words[1])); break;
                case "scan": scan(rest); break;
                case "say": say(rest); break;
                case "swipe": swipe(words[1]); break;
                case "notification": notification(); break;
                default: System.out.println("?? unknown step: " + line);
            }
            settle(1);
            show(line);
        }
    }

    private void open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    /** Runs the main looper for the given time of the app's clock, giving background work real time too. */
    private void settle(double seconds) throws InterruptedException {
        long steps = Math.max(1, Math.round(seconds * 10));
        for (int i = 0; i < steps; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
        }
    }

    /** Follows the activities and services the app starts, answers its permission requests and drops the activities it finishes. */
    private void follow() {
        Intent next;
        while ((next = nextStarted()) != null) {
            // Robolectric logs each start twice, in step: the for-result log gives its request code (-1: no result asked)
            ShadowActivity.IntentForResult started = shadowOf(current()).getNextStartedActivityForResult();
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(current().getPackageName())) {
                System.out.println("-> outside intent: " + next);
                if (Arrays.asList("com.google.zxing.client.android.SCAN", "com.visionsmarts.pic2shop.SCAN",
                        RecognizerIntent.ACTION_RECOGNIZE_SPEECH).contains(next.getAction())) {
                    asked = next;
                    askedBy = stack.peek();
                    askedBy.pause().stop();
                }
                browse(next);
                continue;
            }
            System.out.println("-> starts " + next.getComponent().getShortClassName());
            open(next);
            if (started != null && started.intent == next && started.requestCode >= 0) {
                forResult.put(current(), started);
            }
        }
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("-> starts service " + service.getComponent().getShortClassName());
            startService(service);
        }
        stopServices();
        allowPermissions();
        while (stack.size() > 1 && current().isFinishing()) {
            Activity finished = stack.pop().pause().stop().destroy().get();
            giveResult(finished);
            stack.peek().resume();
        }
    }

    /** As Android does, the result of an activity started for one goes to the activity that started it. */
    private void giveResult(Activity finished) {
        ShadowActivity.IntentForResult started = forResult.remove(finished);
        if (started != null) {
            int code = shadowOf(finished).getResultCode();
            System.out.println("-> result to " + current().getClass().getSimpleName() + ": request " + started.requestCode
                    + ", " + (code == Activity.RESULT_OK ? "OK" : code == Activity.RESULT_CANCELED ? "canceled" : code));
            shadowOf(current()).receiveResult(started.intent, code, shadowOf(finished).getResultIntent());
        }
    }

    /** Runs a service as Android does: created at its first start, then onStartCommand with each start's intent. */
    private void startService(Intent intent) {
        try {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            if (!services.containsKey(type)) {
                services.put(type, Robolectric.buildService(type, intent).create());
            }
            lastStartIds.put(type, ++startId);
            services.get(type).withIntent(intent).startCommand(0, startId);
        } catch (ClassNotFoundException | ClassCastException e) {
            System.out.println("?? not a service: " + intent);
        }
    }

    /** Destroys a service that stopped itself (stopSelf(), or stopSelf(id) with the id of its latest start). */
    private void stopServices() {
        services.entrySet().removeIf(running -> {
            ShadowService service = shadowOf(running.getValue().get());
            boolean stopped = service.isStoppedBySelf()
                    && (service.getStopSelfId() == 0 || service.getStopSelfId() == lastStartIds.get(running.getKey()));
            if (stopped) {
                System.out.println("-> service stops: " + running.getKey().getSimpleName());
                running.getValue().destroy();
            }
            return stopped;
        });
    }

    /** Answers each runtime permission request once, as a user who taps Allow. */
    private void allowPermissions() {
        for (ActivityController<? extends Activity> controller : stack) {
            ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
            if (request != null && !answered.contains(request)) {
                answered.add(request);
                System.out.println("-> allows " + String.join(", ", request.requestedPermissions));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                // a new int[] is all PackageManager.PERMISSION_GRANTED (0)
                controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
            }
        }
    }

    /** Opens the newest notification the app posted, as a tap does: its content intent is sent. */
    private void notification() throws PendingIntent.CanceledException {
        StatusBarNotification newest = null;
        for (StatusBarNotification posted : RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (newest == null || posted.getPostTime() >= newest.getPostTime()) {
                newest = posted;
            }
        }
        if (newest == null || newest.getNotification().contentIntent == null) {
            System.out.println("?? no notification to open");
            return;
        }
        System.out.println("-> opens notification: " + newest.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE));
        // Robolectric logs the code that send() hands the target as the start's request code: -1, as a tap asks no result
        newest.getNotification().contentIntent.send(-1);
    }

    /** Visits a local servers' page opened with ACTION_VIEW as the user's browser would, then returns to the app. */
    private void browse(Intent intent) {
        try {
            if (!Intent.ACTION_VIEW.equals(intent.getAction()) || intent.getData() == null
                    || !intent.getData().toString().startsWith(LocalServers.startAll().url() + "/")) {
                return;
            }
            HttpURLConnection page = (HttpURLConnection) new URL(intent.getData().toString()).openConnection();
            InputStream body = page.getResponseCode() < 400 ? page.getInputStream() : page.getErrorStream();
            System.out.println("-> browser: " + new String(body.readAllBytes(), StandardCharsets.UTF_8)
                    .replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
            stack.peek().pause().stop().restart().resume();
            // Back in the app, its main thread runs at once, as on a device, while its requests go out.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (IOException e) {
            System.out.println("?? browser: " + e);
        }
    }

    private Intent nextStarted() {
        for (ActivityController<? extends Activity> controller : stack) {
            Intent intent = shadowOf(controller.get()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    /** The view in the dialog on top, else in the activity. */
    private View findOnScreen(String target) {
        if (target.isEmpty()) {
            return null;
        }
        View view = find(root(), target);
        return view != null ? view : find(current().getWindow().getDecorView(), target);
    }

    private void click(String target) {
        View view = findOnScreen(target);
        if (view == null) {
            System.out.println("?? nothing to click: " + target);
            return;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                // a row of a list that takes no click itself: the list's item click, as a tap on the row gives
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private void type(String idName, String text) {
        View view = findOnScreen(idName);
        if (view instanceof EditText) {
            ((EditText) view).setText(text);
        } else {
            System.out.println("?? no field: " + idName);
        }
    }

    private void enter(String idName) {
        View view = findOnScreen(idName);
        if (view instanceof TextView) {
            ((TextView) view).onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else {
            System.out.println("?? no field: " + idName);
        }
    }

    /** Robolectric's SearchManager has no searchable info, so the host delivers the search intent itself. */
    @SuppressWarnings("unchecked")
    private void search(String query) {
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
        ((ActivityController<Activity>) stack.peek()).newIntent(intent);
    }

    /** The device has the ZXing and pic2shop scanner apps and a speech recogniser: an activity of that package answers the intent. */
    private void install(String packageName, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Activity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Back in the scanner app or recogniser cancels it, as there; else the app's back. */
    private void back() {
        if (asked != null) {
            answer(Activity.RESULT_CANCELED, null);
        } else {
            current().onBackPressed();
        }
    }

    /** The app that was asked returns to the one that asked: it starts again, gets the result, then resumes. */
    private void answer(int resultCode, Intent data) {
        askedBy.restart();
        shadowOf(askedBy.get()).receiveResult(asked, resultCode, data);
        askedBy.resume();
        asked = null;
    }

    /**
     * A code, read by what reads codes at that moment: the app's camera fragment on screen, else the scanner app the
     * app started (its result extra), else the Bluetooth scanner (its broadcast).
     */
    private void scan(String code) {
        Fragment capture = current() instanceof FragmentActivity ? ((FragmentActivity) current())
                .getSupportFragmentManager().findFragmentByTag("fragment_barcode_capture") : null;
        if (capture instanceof BarcodeCaptureFragment && capture.isResumed()) {
            Barcode barcode = new Barcode();
            barcode.displayValue = code;
            ((BarcodeCaptureFragment) capture).onBarcodeDetected(barcode);
        } else if (asked != null && "com.visionsmarts.pic2shop.SCAN".equals(asked.getAction())) {
            answer(Activity.RESULT_OK, new Intent().putExtra("BARCODE", code));
        } else if (asked != null && !RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(asked.getAction())) {
            answer(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        } else {
            current().sendBroadcast(new Intent("com.restock.serialmagic.gears.action.SCAN").putExtra("scan", code));
        }
    }

    /** The speech recogniser the app started hears the text. */
    private void say(String text) {
        if (asked == null || !RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(asked.getAction())) {
            System.out.println("?? no recogniser listens");
            return;
        }
        answer(Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(text))));
    }

    /** The next page of the pager, as a swipe shows it. */
    private void swipe(String idName) {
        View view = findOnScreen(idName);
        if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + 1, false);
        } else {
            System.out.println("?? no pager: " + idName);
        }
    }

    private void menu(String title) {
        Menu menu = shadowOf(current()).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
                current().onOptionsItemSelected(item);
                return;
            }
        }
        System.out.println("?? no menu item: " + title);
    }

    /** The view with that id name, else the shown view whose text (or content description) is that text. */
    private View find(View root, String target) {
        int id = current().getResources().getIdentifier(target, "id", current().getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        return view != null ? view : view(findText(root, target), root, target);
    }

    /** A list shows only the rows that fit: scroll each list of the screen, as a user would, to find the text. */
    private View view(View found, View root, String text) {
        if (found != null || !(root instanceof ViewGroup)) {
            return found;
        }
        if (root instanceof AbsListView && ((AbsListView) root).getAdapter() != null) {
            AbsListView list = (AbsListView) root;
            for (int position = 0; position < list.getAdapter().getCount(); position++) {
                list.setSelection(position);
                shadowOf(Looper.getMainLooper()).idle();
                View row = findText(list, text);
                if (row != null) {
                    return row;
                }
            }
            return null;
        }
        for (int i = 0; i < ((ViewGroup) root).getChildCount() && found == null; i++) {
            found = view(null, ((ViewGroup) root).getChildAt(i), text);
        }
        return found;
    }

    private View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view.getContentDescription() != null && text.equalsIgnoreCase(view.getContentDescription().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show(String step) throws Exception {
        Activity activity = current();
        System.out.println();
        System.out.println("== " + step);
        System.out.println("screen: " + activity.getClass().getSimpleName() + "  title: " + activity.getTitle());
        printTexts(activity.getWindow().getDecorView(), "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("dialog:");
                printTexts(dialog.getWindow().getDecorView(), "  ");
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        save(root(), String.format("%02d.png", shot++));
    }

    private void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString().trim();
            if (text.isEmpty() && textView.getHint() != null) {
                text = "(" + textView.getHint() + ")";
            }
            if (!text.isEmpty()) {
                String name = view.getClass().getSimpleName();
                if (view.getId() != View.NO_ID) {
                    try {
                        name = view.getResources().getResourceEntryName(view.getId());
                    } catch (RuntimeException noName) {
                        // a view whose id is not a resource keeps its class name
                    }
                }
                System.out.println(indent + "[" + name + "] " + text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private void save(View view, String name) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/start", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + file.getPath());
    }
}
