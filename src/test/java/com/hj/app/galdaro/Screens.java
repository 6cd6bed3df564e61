package com.hj.app.galdaro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.rest.RequestQueue;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Test helpers: run the main looper until replies arrive, follow started screens, read what a screen shows. */
public final class Screens {

    /** Starts the stand-in server (once per JVM) with its seed data. */
    public static StandInServer server() {
        StandInServer server = StandInServer.start();
        // An earlier test's requests may still be under way: let them end, then drop what they
        // posted for its screens, so that none of its replies reaches this test or its data.
        Object downloads = field(HttpManager.class, "downloadQueue", null);
        for (int i = 0; i < 500 && (busy(RemoteCallUtil.executor) || busy(field(RequestQueue.class, "executor", requests()))
                || downloads != null && busy(field(DownloadQueue.class, "executor", downloads))); i++) {
            sleep();
        }
        shadowOf(Looper.getMainLooper().getQueue()).reset();
        unanswered().clear();
        server.reset();
        return server;
    }

    private static boolean busy(Object executor) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    private static Object field(Class<?> type, String name, Object owner) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object requests() {
        return field(HttpManager.class, "requestQueue", HttpManager.getInstance());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies come from worker threads); false after ~10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep();
        }
        return false;
    }

    /**
     * Runs the main looper until every request sent so far has had its reply handed to its screen,
     * so that a reply to an earlier request can't land after one to a later request.
     */
    public static void answered() {
        assertTrue("requests still unanswered", waitFor(() -> {
            if (busy(RemoteCallUtil.executor)) {
                return false;
            }
            idle();
            return unanswered().isEmpty();
        }));
    }

    /** The requests of the app's queue whose replies have not been handed on yet. */
    public static Set<?> unanswered() {
        return (Set<?>) field(RequestQueue.class, "active", requests());
    }

    /** Runs the main looper for about a second, for replies that change nothing visible. */
    public static void settle() {
        int[] rounds = {0};
        waitFor(() -> ++rounds[0] > 50);
    }

    /** The screen that `from` started last, created and resumed as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertTrue("started " + intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every shown text of the screen, in layout order, joined by " | ". */
    public static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Pull-to-refresh headers and footers sit off screen until pulled.
        if (view.getVisibility() != View.VISIBLE || view instanceof com.scwang.smart.refresh.layout.api.RefreshComponent) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            out.append(out.length() == 0 ? "" : " | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Logs in through the login screen, as a user would; returns the screen it leads to. */
    public static LoginActivity login(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_username, username);
        type(login, R.id.edt_password, password);
        ((android.widget.CheckBox) login.findViewById(R.id.cb_user_agreement)).setChecked(true);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        return login;
    }
}
