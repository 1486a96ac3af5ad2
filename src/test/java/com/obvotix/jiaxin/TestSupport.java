/*
 * Static helpers for Robolectric tests that drive real screens against the Backend server. Tests
 * call startServer in @Before, which resets shared state. They then open each screen from the
 * intent the previous one started, act with click or type, and wait for network answers with
 * waitUntil. idleFor moves the looper clock for delayed posts, nextStarted and started check which
 * screen was launched, and find, row and text inspect views.
 */
package com.obvotix.jiaxin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.backend.Backend;
import com.obvotix.jiaxin.utils.ClickUtils;
import com.obvotix.jiaxin.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: the backend stand-in on loopback, waiting for answers, signing in. */
public final class TestSupport {

    /**
     * The account that signIn registers and types in; other tests log in with the same values.
     */
    public static final String PHONE = "412345678";
    public static final String PASSWORD = "secret123";

    private TestSupport() {
    }

    /**
     * Starts the backend stand-in (once per JVM, on a free port), points the app at it and clears its state.
     * The app's process-wide state goes too, as in a new process: earlier tests' screens stay
     * subscribed to the event bus, and ClickUtils keeps their tap times.
     */
    public static void startServer() {
        // Hands the base URL returned by Backend.start to the app through a system property, which
        // must be set before any screen makes a request.
        System.setProperty("jiaxin.api.base", Backend.start(0));
        Backend.reset();
        // Nulling EventBus's static default instance makes the next EventBus.getDefault() build a
        // fresh bus without the old subscriptions.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(ClickUtils.class, "clickTimeMap", new HashMap<Integer, Long>());
    }

    /** Runs the main looper until the condition holds (Retrofit answers arrive on it). */
    public static void waitUntil(BooleanSupplier condition) {
        // Allows ten seconds of wall-clock time before failing the test.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs queued main-thread tasks before each check, since responses are posted there.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A real sleep gives OkHttp's background threads time to deliver before the next
                // idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Waits until the screen has no request in flight (the framework's enqueue keeps them). */
    public static void settle(Activity activity) {
        // Reads the activity's private "calls" field by reflection, so the activity must have such
        // a field holding a List.
        waitUntil(() -> ((List<?>) ReflectionHelpers.getField(activity, "calls")).isEmpty());
    }

    /** Lets the main looper's clock run on, e.g. past a delayed post. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that the given one started last, which must be of the given class. */
    public static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity consumes the intent, so a second call sees the next one. The
        // application is checked only when the activity itself started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            fail("no activity started, expected " + expected.getSimpleName());
        }
        // Compares the component's class name, so the intent must name an explicit class.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the screen to start another one (permission checks answer later). */
    public static Intent started(Activity from, Class<? extends Activity> expected) {
        // Peeking does not consume the intent, so nextStarted still finds it afterwards.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return nextStarted(from, expected);
    }

    /** The first view of this class in the tree, depth first. */
    public static <T extends View> T find(View v, Class<T> cls) {
        // Pre-order search: the given view is returned if it matches; otherwise the first match
        // among its children wins, and null means none.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = find(((ViewGroup) v).getChildAt(i), cls);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The row at this position of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        // An exact 1080 × 4000 px measure and layout makes the RecyclerView create holders for the
        // rows that fit. A position beyond them has no holder, so the null return is dereferenced.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Starts the given screen with the intent that the app built for it. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // screen is ready for input.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs whatever the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly without key events; text watchers on the field still run.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static boolean isVisible(View view) {
        // isShown is true only when the view and all its ancestors are visible and it is attached
        // to a window.
        return view != null && view.isShown();
    }

    /** Registers a user on the backend and signs in through the login screen, as a user does. */
    public static void signIn() {
        Backend.createUser(PHONE, PASSWORD, "Tester");
        // Marks first start as done so the login screen skips its first-start flow.
        SharedPreferencesUtils.setNoFirstStart();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account_login, PHONE);
        type(login, R.id.et_login_pwd, PASSWORD);
        ((android.widget.CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        // The consent box ticked just before this tap is required, or the login screen only shows
        // a hint toast, as LoginTest checks.
        click(login, R.id.btn_login);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Consumes the tabs intent without opening MainActivity; callers build their own.
        nextStarted(login, com.obvotix.jiaxin.home.MainActivity.class);
    }
}
