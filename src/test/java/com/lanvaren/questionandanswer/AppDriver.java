package com.lanvaren.questionandanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.plugins.RxJavaPlugins;

import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.utils.ClickUtil;
import com.lanvaren.questionandanswer.net.NetError;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user and the device do: starts activities as the program asks for them,
 * lets server replies arrive on the main thread, clicks, types and swipes.
 */
public final class AppDriver {
    public Activity current;

    public AppDriver() {
        // Each test is a new run of the app on a clock that starts again: the app's double-tap guard
        // (static) starts unset.
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
    }

    /** Starts the manifest's launcher activity, as the device does. */
    public static AppDriver launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
        return new AppDriver().start(launch.setClassName(app, launcher));
    }

    /** The program's start for a user who logged in before: the stored session, then the launcher. */
    public static AppDriver signedIn(UserBean.DataBean.UserInfoBean user) {
        SystemParams.getInstance().setMemberId(user.ui_user_id);
        SystemParams.getInstance().setToken(user.ui_token);
        SystemParams.getInstance().setMobile(user.ui_account);
        SystemParams.getInstance().setBoolean("isFirst", false);
        return launch();
    }

    private ActivityController<? extends Activity> controller;

    public AppDriver start(Intent intent) {
        System.out.println("start: " + intent.getComponent().getClassName());
        try {
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup();
            current = controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return settle();
    }

    // The server requests running on RxJava's io threads now: settle() waits for their replies.
    private static final AtomicInteger requests = new AtomicInteger();

    static {
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            boolean io = Thread.currentThread().getName().startsWith("RxCachedThreadScheduler");
            if (io) {
                requests.incrementAndGet();
            }
            try {
                task.run();
            } finally {
                if (io) {
                    requests.decrementAndGet();
                }
            }
        });
    }

    /**
     * Lets replies from the server arrive, and starts each activity the app asked for: done once
     * half a second passed with no request running (15 s at the most).
     */
    public AppDriver settle() {
        long end = System.currentTimeMillis() + 15000;
        for (int quiet = 0; quiet < 20 && System.currentTimeMillis() < end; quiet++) {
            if (requests.get() > 0) {
                quiet = 0;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("outside the app: " + next);
            } else if (next != null) {
                start(next);
                return this;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return this;
    }

    /** The current screen is of this class. */
    @SuppressWarnings("unchecked")
    public <A extends Activity> A on(Class<A> screen) {
        assertEquals(screen, current.getClass());
        return (A) current;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V view(int id) {
        View view = current.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("no view " + current.getResources().getResourceEntryName(id)
                    + " on " + current.getClass().getSimpleName());
        }
        return (V) view;
    }

    /** Some shown text of the current screen holds the words. */
    public boolean shows(String words) {
        return shows(current.getWindow().getDecorView(), words);
    }

    /** Some shown text inside the view holds the words. */
    public static boolean shows(View view, String words) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), words)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the view, or taps its middle when it takes no clicks itself. */
    public AppDriver click(int id) {
        View view = view(id);
        if (view.isClickable()) {
            view.performClick();
        } else {
            tap(view);
        }
        return settle();
    }

    public AppDriver text(int id, String text) {
        this.<TextView>view(id).setText(text);
        return settle();
    }

    /** Turns the pager inside the view to its next page. */
    public AppDriver swipe(int id) {
        ViewPager pager = pager(view(id));
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        return settle();
    }

    /** A finger down and up on the middle of the view. */
    public AppDriver tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = current.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return settle();
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager inside = pager(((ViewGroup) view).getChildAt(i));
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /** The system makes the screen started last again from its saved state, as on a rotation. */
    public AppDriver recreate() {
        controller.recreate();
        current = controller.get();
        return settle();
    }

    /** The current screen has finished: the result it set goes back to the caller, which is resumed. */
    public AppDriver backTo(Activity caller) {
        assertTrue(current.getClass().getSimpleName() + " still open", current.isFinishing());
        if (shadowOf(current).getResultCode() != Activity.RESULT_CANCELED) {
            shadowOf(caller).receiveResult(current.getIntent(), shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
        current = caller;
        return settle();
    }

    /** Clicks a view of the dialog shown last. */
    public AppDriver inDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        return settle();
    }

    /** Opens the picker behind the row and confirms the choice its wheels show. */
    public AppDriver pick(int row) {
        click(row);
        // the picker's bar: cancel, then submit, over the wheels' fields
        List<View> bar = new ArrayList<>();
        for (View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && !(v instanceof EditText)) {
                bar.add(v);
            }
        }
        bar.get(1).performClick();
        return settle();
    }

    /** Clicks the button with this label in the dialog shown last (a QMUI confirm's actions have no ids). */
    public AppDriver press(String label) {
        return choose(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    /** A signed-in user (the session a login stores, the user as the server gives it) on the screen. */
    public static AppDriver signedIn(UserBean.DataBean.UserInfoBean user, Intent screen) throws NetError {
        session(user);
        return new AppDriver().start(screen);
    }

    /** The stored session of a user who logged in before, for a screen started deeper in the app. */
    public static void session(UserBean.DataBean.UserInfoBean user) throws NetError {
        SystemParams.getInstance().setMemberId(user.ui_user_id);
        SystemParams.getInstance().setToken(user.ui_token);
        SystemParams.getInstance().setMobile(user.ui_account);
        MyApplication.CurrentUser = TestServer.call(APPApi.getHttpService().getUserInfoById(user.ui_user_id, user.ui_token, "")).data;
        MyApplication.save();
        MyApplication.loginIM(user.ui_user_id);
    }

    /** Some text on the screen (not on a page that a pager keeps aside) holds the words. */
    public boolean sees(String words) {
        return find(words, false) != null;
    }

    /** Clicks the list row on the screen that holds the words. */
    public AppDriver clickRow(String words) {
        return clickRow(words, View.NO_ID);
    }

    /** Clicks the view id inside the list row on the screen that holds the words. */
    public AppDriver clickRow(String words, int id) {
        View row = find(words, true);
        if (row == null) {
            throw new IllegalStateException("no row with " + words);
        }
        (id == View.NO_ID ? row : row.findViewById(id)).performClick();
        return settle();
    }

    /** Clicks the view id of the pop-up window shown last. */
    public AppDriver inPopup(int id) {
        popup().findViewById(id).performClick();
        return settle();
    }

    /** Clicks the list row of the pop-up window shown last that holds the words. */
    public AppDriver popupRow(String words) {
        onScreen(popup(), words, true).performClick();
        return settle();
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    // The first view on the screen that holds the words, scrolling the lists down to it
    private View find(String words, boolean row) {
        View decor = current.getWindow().getDecorView();
        View found = onScreen(decor, words, row);
        for (int turn = 0; found == null && turn < 20 && scroll(decor); turn++) {
            found = onScreen(decor, words, row);
        }
        return found;
    }

    // Scrolls each list on the screen down by its height; whether one moved
    private static boolean scroll(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return false;
        }
        if (view instanceof RecyclerView && view.canScrollVertically(1)) {
            view.scrollBy(0, view.getHeight());
            return true;
        }
        boolean moved = false;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            moved |= scroll(((ViewGroup) view).getChildAt(i));
        }
        return moved;
    }

    // The first view on the screen that holds the words: a list row, or a text
    private static View onScreen(View view, String words, boolean row) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (row ? view.getParent() instanceof RecyclerView : view instanceof TextView) {
            return shows(view, words) ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = onScreen(((ViewGroup) view).getChildAt(i), words, row);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the shown words inside the view (a dialog's, a list's): the row or chip around them that takes clicks. */
    public AppDriver choose(View root, String words) {
        View view = shown(root, words);
        if (view == null) {
            throw new IllegalStateException("no \"" + words + "\" shown");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                list.performItemClick(view, list.getPositionForView(view), 0);
                return settle();
            }
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    private static View shown(View view, String words) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(words)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View inside = shown(((ViewGroup) view).getChildAt(i), words);
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }
}
