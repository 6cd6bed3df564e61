/*
 * Drives the launch, consent, guide, login, initial-password, upgrade, relogin and main-shell
 * screens under Robolectric, with the server from Screens.server(), and asserts on views, toasts,
 * shown dialogs, stored preferences and server tables. Each test builds its first screen with
 * Robolectric, acts through the Screens helpers, and advances the main looper so that delayed and
 * asynchronous work can run. Preferences are read through the PreferenceStore that ServiceLocator
 * holds under "SHARED_PREFERENCE". Two tests install ExitTrap so that a System.exit call comes
 * back as a SecurityException, and tearDown removes the trap after every test.
 */
package com.hj.app.galdaro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;


import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.Screens;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.ui.activity.AgreementActivity;
import com.hj.app.galdaro.ui.activity.GuideActivity;
import com.hj.app.galdaro.ui.activity.LaunchActivity;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.hj.app.galdaro.ui.activity.MainActivity;
import com.hj.app.galdaro.ui.activity.UpdateInitialPwdActivity;
import com.hj.app.galdaro.util.ApkInstallUtils;
import com.hj.app.galdaro.util.PreferenceUtils;
import com.yolanda.nohttp.rest.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.ApiUrls;
import preference.PreferenceStore;
import service.ServiceLocator;
import standin.StandInServer;

/** The start, the shell and the session. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    /**
     * Replaced before each test; tests read its store to check what the screens changed on the
     * server side, such as the devices table or a user's password.
     */
    private StandInServer server;

    /** System.exit stops the JVM; a quitting screen is seen here as this exception instead. */
    static class ExitTrap extends SecurityManager {
        /**
         * Every exit status becomes a SecurityException whose message is "exit " plus the status,
         * so a test that expects a normal quit compares the message with "exit 0".
         */
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }

        /**
         * Left empty so that every other permission check passes and only exit is intercepted; the
         * inherited check could refuse ordinary operations, including the setSecurityManager(null)
         * call in tearDown.
         */
        @Override
        public void checkPermission(java.security.Permission perm) {
        }
    }

    @Before
    public void setUp() {
        server = Screens.server();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether or not it installed ExitTrap, so a trap left by one test
        // cannot turn a later exit into an exception.
        System.setSecurityManager(null);
    }

    private static void later(long seconds) {
        // Runs main-looper tasks that fall due within the given span of simulated time; later(4)
        // covers the launch screen's 4 s move-on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static PreferenceStore prefs() {
        return (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
    }

    @Test
    public void firstStartAsksConsentThenShowsGuideThenMain() {
        // On a fresh install no agreement is stored, so the consent panel must be visible straight
        // after setup.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(View.VISIBLE, launch.findViewById(R.id.rl_agree).getVisibility());
        assertTrue(Screens.text(launch).contains("《示例企业用户协议》"));
        Screens.click(launch, R.id.tv_agree_yes);
        assertTrue(PreferenceUtils.isUserAgreed());
        // The move to the guide is delayed, so time is advanced past the 4 s point before looking
        // for the next screen.
        later(4);
        GuideActivity guide = Screens.next(launch, GuideActivity.class);
        // The start button stays hidden until the last page; setCurrentItem(2) selects the third
        // page, and the button should then appear.
        assertEquals(View.GONE, guide.findViewById(R.id.btn_start_experience).getVisibility());
        ((androidx.viewpager.widget.ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_start_experience).getVisibility());
        Screens.click(guide, R.id.btn_start_experience);
        Screens.next(guide, MainActivity.class);
    }

    @Test
    public void declineQuits() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The trap is installed only after setup, so building the activity runs without it.
        System.setSecurityManager(new ExitTrap());
        try {
            launch.findViewById(R.id.tv_agree_no).performClick();
            // Reached only if the click returned normally, which would mean declining did not call
            // exit.
            throw new AssertionError("declining did not quit");
        } catch (SecurityException quit) {
            assertEquals("exit 0", quit.getMessage());
        }
        // Declining must not record agreement, or the next start would skip the consent panel.
        assertFalse(PreferenceUtils.isUserAgreed());
    }

    @Test
    public void agreementLinksOpenEachText() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TextView content = launch.findViewById(R.id.tv_content);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        // The consent text carries two clickable spans: index 1 opens the privacy text and index 0
        // the user agreement, as the two following checks show.
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        AgreementActivity privacy = Screens.next(launch, AgreementActivity.class);
        assertTrue(Screens.text(privacy).startsWith("示例企业隐私政策"));
        links[0].onClick(content);
        assertTrue(Screens.text(Screens.next(launch, AgreementActivity.class)).startsWith("示例企业用户协议"));
    }

    @Test
    public void laterStartShowsServerSplashThenMain() {
        // Both flags are set so that the launch screen skips the consent panel and the guide.
        PreferenceUtils.setUserAgreed();
        PreferenceUtils.markNotFirstIn();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(View.GONE, launch.findViewById(R.id.rl_agree).getVisibility());
        // The image is shown 1.5 s after the reply, before the 4 s move on.
        assertTrue(Screens.waitFor(() -> {
            // Polls in 10 ms steps, so the splash is caught once it is visible and before the 4 s
            // move-on has removed the screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return launch.findViewById(R.id.iv_splash).getVisibility() == View.VISIBLE;
        }));
        assertFalse(launch.isFinishing());
        // At least 1.5 s have already passed for the splash to show, so 3 s more reaches 4.5 s,
        // beyond the 4 s move to the main screen.
        later(3);
        Screens.next(launch, MainActivity.class);
    }
    /**
     * Sets the same flags as a returning user, so the main screen opens without consent or guide.
     */
    private MainActivity startMain() {
        PreferenceUtils.setUserAgreed();
        PreferenceUtils.markNotFirstIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The view of a shown dialog (the start may show the upgrade and the relogin dialogs at once). */
    private static TextView dialogText(int id) {
        // Takes the first dialog that is still showing and contains the view; null means no such
        // dialog is on screen, which the tests use to check that a dialog was not shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return (TextView) dialog.findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void startOffersNewerVersionAndIgnoringItSilencesIt() {
        startMain();
        // The version check answers asynchronously, so the test waits for the dialog instead of
        // reading it at once.
        assertTrue(Screens.waitFor(() -> dialogText(R.id.tv_new_version) != null));
        assertEquals("3.7.0", dialogText(R.id.tv_new_version).getText().toString());
        dialogText(R.id.tv_ignore_this_version).performClick();
        // Ignoring stores version code 37 under ignore_version; the default of 1 makes a missing
        // key fail the assertion.
        assertEquals(37, prefs().getInt("ignore_version", 1));
        // Clears the list of shown dialogs, so the second start is judged only by the dialogs it
        // opens itself.
        ShadowDialog.reset();
        startMain();
        Screens.settle();
        assertNull(dialogText(R.id.tv_new_version));
    }

    @Test
    public void upgradeDownloadsTheApkTheInstallerOpens() {
        // Storage permissions are granted first so that the download can write into the download
        // directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        assertTrue(Screens.waitFor(() -> dialogText(R.id.tv_upgrade_now) != null));
        dialogText(R.id.tv_upgrade_now).performClick();
        File apk = new File(ApkInstallUtils.getDownloadDirectory(), ApkInstallUtils.APK_FILE_NAME);
        // Without the install permission the installer asks for it first (request 10001).
        assertTrue(Screens.waitFor(() -> shadowOf(main).getNextStartedActivityForResult() != null));
        assertTrue(apk.exists());
        // The file must be exactly 3 bytes, the length of what the server sends for the package.
        assertEquals(3, apk.length());
    }

    @Test
    public void loginWithWrongPasswordShowsServerMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.type(login, R.id.edt_username, "13800000001");
        Screens.type(login, R.id.edt_password, "654321");
        // The first attempt is made with the agreement box unchecked, so it is refused on the
        // device with a toast and no request.
        Screens.click(login, R.id.btn_login);
        assertEquals("请先阅读并同意《示例应用用户协议》和《示例应用隐私政策》", Screens.toast());
        ((android.widget.CheckBox) login.findViewById(R.id.cb_user_agreement)).setChecked(true);
        Screens.click(login, R.id.btn_login);
        // Either form of the server message is accepted, with or without the code suffix.
        assertTrue(Screens.waitFor(() -> "用户名或密码错误.(CODE:1001)".equals(Screens.toast()) || "用户名或密码错误".equals(Screens.toast())));
        // A failed login must leave no token behind.
        assertEquals("", prefs().getString("token", ""));
    }

    @Test
    public void loginSavesUserAndGoesToMain() {
        // User 1 has completed its first login, so a correct password leads straight to the main
        // screen.
        LoginActivity login = Screens.login("13800000001", "123456");
        Screens.next(login, MainActivity.class);
        assertEquals("1", prefs().getString("id", ""));
        assertEquals("王店长", com.hj.app.galdaro.MyApplication.getInstance().getUserInfo().getRealName());
        assertFalse(prefs().getString("token", "").isEmpty());
    }

    @Test
    public void firstLoginLeadsToChangingTheInitialPassword() {
        // User 2 is still on its first login, so a correct password leads to the initial-password
        // screen instead of the main screen.
        LoginActivity login = Screens.login("13800000002", "123456");
        UpdateInitialPwdActivity update = Screens.next(login, UpdateInitialPwdActivity.class);
        Screens.type(update, R.id.edt_pwd_new, "abc12345");
        // The confirmation differs by one character, so the screen must refuse it on the device.
        Screens.type(update, R.id.edt_pwd_confirm, "abc1234");
        Screens.click(update, R.id.btn_confirm);
        assertEquals("两次输入的新密码不一致", Screens.toast());
        Screens.type(update, R.id.edt_pwd_confirm, "abc12345");
        Screens.click(update, R.id.btn_confirm);
        assertTrue(Screens.waitFor(update::isFinishing));
        Screens.next(update, MainActivity.class);
        // Reads the server's record for user 2 to check that the new password was stored in
        // PasswordEncrypter form and that the first-login flag was cleared.
        JSONObject user = server.store.find("users", "id", 2);
        assertEquals(com.hj.app.galdaro.capabilities.security.PasswordEncrypter.encrypt("abc12345"), user.getString("password"));
        assertFalse(user.getBooleanValue("firstLogin"));
    }

    @Test
    public void unknownTokenShowsReloginAndConfirmLogsOut() {
        // The server does not know this token, so the start should lead to the relogin dialog.
        prefs().putString("id", "1").putString("token", "stale");
        MainActivity main = startMain();
        assertTrue(Screens.waitFor(() -> dialogText(R.id.tv_reLogin_msg) != null));
        assertEquals("账号已在其他设备登录，请重新登录", dialogText(R.id.tv_reLogin_msg).getText().toString());
        dialogText(R.id.tv_confirm).performClick();
        Screens.idle();
        // The default "x" is returned only when the key is absent, so an empty string proves the
        // id was overwritten with "" on logout.
        assertEquals("", prefs().getString("id", "x"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closedScreenNoLongerHearsItsRequest() {
        // The controller is kept so that the screen can be taken through pause, stop and destroy
        // later.
        ActivityController<AgreementActivity> screen = Robolectric.buildActivity(AgreementActivity.class).setup();
        AtomicInteger replies = new AtomicInteger();
        HttpListener<String> listener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                replies.incrementAndGet();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                replies.incrementAndGet();
            }
        };
        RemoteCallUtil.postJsonNoView(screen.get(), ApiUrls.startImgUrl, 1, "", listener);
        // The first request is answered while the screen is alive, which shows that the listener
        // itself is called.
        assertTrue(Screens.waitFor(() -> replies.get() == 1));
        Request<String> request = NoHttp.createStringRequest(ApiUrls.startImgUrl, RequestMethod.POST);
        HttpManager.getInstance().executeRequest(screen.get(), 2, request, listener, false, false);
        // The second request is bound to the same screen, which is destroyed before the looper
        // settles, so its reply must not reach the listener and the count must stay at 1.
        screen.pause().stop().destroy();
        Screens.settle();
        assertEquals(1, replies.get());
    }

    @Test
    public void shellSwitchesTabsAndBackTwiceQuits() {
        MainActivity main = startMain();
        // The main screen registers the device once.
        assertTrue(Screens.waitFor(() -> prefs().getBoolean("register_device", false)));
        // Registration must create exactly one device row on the server.
        assertEquals(1, server.store.table("devices").size());
        int[] tabs = {R.id.tab_news, R.id.tab_insurance, R.id.tab_train, R.id.tab_message, R.id.tab_product, R.id.tab_mine};
        // Clicking every tab makes the shell create each tab's fragment; the fragment manager is
        // then read to check that all six exist.
        for (int tab : tabs) {
            Screens.click(main, tab);
        }
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            shown.add(fragment.getClass().getSimpleName());
        }
        // The set of names is the failure message, so a missing fragment shows up in the report.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("ProductFragment", "NewsFragment",
                "InsuranceFragment", "TrainFragment", "MessageFragment", "MineFragment")));
        assertTrue(Screens.text(main).contains("点击登录"));
        // The first back press only warns with a toast and does not quit.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", Screens.toast());
        // The trap is installed after the first press, so only the second press is intercepted.
        System.setSecurityManager(new ExitTrap());
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            throw new AssertionError("second back did not quit");
        } catch (SecurityException quit) {
            assertEquals("exit 0", quit.getMessage());
        }
    }
}
