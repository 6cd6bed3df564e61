/*
 * Drives the account screens end to end under Robolectric: registration, password recovery and
 * change, account cancellation, logout, the settings entries, personal info with an avatar upload,
 * feedback and fund account binding. Each test starts from a server whose data was reset by
 * Screens.server(), opens the main screen on its mine tab or the login screen, and moves from
 * screen to screen with Screens.next, which fails if a different screen was started. Checks look
 * both at what the app shows (toasts, dialogs, screen text) and at what was stored, in the
 * server's tables and in PreferenceStore. Checks the screen makes on its own are read right after
 * a click, while anything that needs a reply goes through Screens.waitFor or Screens.answered,
 * because replies come from worker threads.
 */
package com.hj.app.galdaro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.Screens;
import com.hj.app.galdaro.capabilities.security.PasswordEncrypter;
import com.hj.app.galdaro.ui.activity.AboutActivity;
import com.hj.app.galdaro.ui.activity.AccountVerifyActivity;
import com.hj.app.galdaro.ui.activity.AccountCancellationActivity;
import com.hj.app.galdaro.ui.activity.AccountCancellationStep2Activity;
import com.hj.app.galdaro.ui.activity.AccountSecurityActivity;
import com.hj.app.galdaro.ui.activity.AgreementActivity;
import com.hj.app.galdaro.ui.activity.CompanyIntroActivity;
import com.hj.app.galdaro.ui.activity.FeedbackActivity;
import com.hj.app.galdaro.ui.activity.FeedbackDynamicActivity;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.hj.app.galdaro.ui.activity.MainActivity;
import com.hj.app.galdaro.ui.activity.RegisterActivity;
import com.hj.app.galdaro.ui.activity.RetrieveActivity;
import com.hj.app.galdaro.ui.activity.PersonalInfoActivity;
import com.hj.app.galdaro.ui.activity.ResetPwdActivity;
import com.hj.app.galdaro.ui.activity.RetrieveSetPwdActivity;
import com.hj.app.galdaro.ui.activity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import preference.PreferenceStore;
import standin.StandInServer;

/** Account jobs and logout, from the mine tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Replaced in each test by setUp; tests read and change its store directly to check what a
     * request saved or to prepare data before a screen asks for it.
     */
    private StandInServer server;
    /**
     * Set by the helpers that open a screen from the mine tab, and by the anonymous feedback test,
     * so a test can later check the main screen that started the one it used; it stays null in
     * tests that use none of them.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Reset here rather than per helper, so the seeded users keep their seeded password 123456
        // that settings(), personalInfo(), feedback() and accountVerify() log in with.
        server = Screens.server();
    }

    /** The main screen on its mine tab. */
    private MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Screens.click runs the main looper after the click, so the tab switch is done when the
        // helper returns.
        Screens.click(main, R.id.tab_mine);
        return main;
    }

    /** Logged out: the mine header opens the login screen. */
    private LoginActivity loginScreen() {
        MainActivity main = mine();
        // With nobody logged in the header starts the login screen; Screens.next fails the test if
        // any other screen was started.
        Screens.click(main, R.id.ll_user_header);
        return Screens.next(main, LoginActivity.class);
    }

    private JSONObject user(String username) {
        // Tests use a null result as proof that no such user row was stored.
        return server.store.find("users", "username", username);
    }

    /** Logs in through the login screen where the server refuses; returns what it shows. */
    private static String loginRefused(String username, String password) {
        // Cleared so the wait below can only be satisfied by a toast from this attempt, not by one
        // left from an earlier step of the same test.
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.type(login, R.id.edt_username, username);
        Screens.type(login, R.id.edt_password, password);
        ((CheckBox) login.findViewById(R.id.cb_user_agreement)).setChecked(true);
        Screens.click(login, R.id.btn_login);
        // The refusal arrives with the server's reply, so the looper must run until a toast shows.
        assertTrue(Screens.waitFor(() -> Screens.toast() != null));
        // A refused login leaves the screen open, while Screens.login only waits for the screen to
        // finish and does not check the outcome.
        assertFalse(login.isFinishing());
        return Screens.toast();
    }

    /** The text of the next prompt dialog (DialogManager's) shown after `before`. */
    private static String prompt(Dialog before) {
        // ShadowDialog keeps returning the last dialog shown, so the new dialog is told apart from
        // `before`; requiring the message view also skips any dialog without it, such as one shown
        // while the request runs.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Joins title and message with one space, so a title followed by a message reads like
        // "注册失败 手机号格式不正确".
        return ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText() + " " + ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText();
    }

    @Test
    public void registerStoresAnAccountThatWaitsForApproval() {
        LoginActivity login = loginScreen();
        Screens.click(login, R.id.register_tv);
        RegisterActivity register = Screens.next(login, RegisterActivity.class);
        Screens.type(register, R.id.phone_et, "13912345678");
        Screens.type(register, R.id.pwd_et, "abc123");
        Screens.type(register, R.id.pwd2_et, "abc123");
        Screens.type(register, R.id.userName_et, "新用户");
        // Taken before the click so prompt() waits for the dialog the click leads to.
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.click(register, R.id.confirm_btn);
        assertTrue(prompt(before).startsWith("注册成功"));
        // Confirming the success prompt is what closes the register screen, checked on the next
        // line.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertTrue(register.isFinishing());
        JSONObject stored = user("13912345678");
        assertEquals("PENDING", stored.getString("status"));
        // The server keeps the encrypted password, so it is compared with PasswordEncrypter's
        // output for the typed text.
        assertEquals(PasswordEncrypter.encrypt("abc123"), stored.getString("password"));
        // New accounts get ids from 100 up to 199 in this data.
        assertTrue(stored.getIntValue("id") >= 100 && stored.getIntValue("id") < 200);

        // An account that is still waiting for approval cannot log in yet.
        assertTrue(loginRefused("13912345678", "abc123").startsWith("账号审核中"));
    }

    @Test
    public void registerChecksItsFields() {
        LoginActivity login = loginScreen();
        Screens.click(login, R.id.register_tv);
        RegisterActivity register = Screens.next(login, RegisterActivity.class);
        Screens.type(register, R.id.phone_et, "13912345678");
        Screens.type(register, R.id.pwd_et, "abc123");
        Screens.type(register, R.id.pwd2_et, "abc124");
        Screens.type(register, R.id.userName_et, "新用户");
        Screens.click(register, R.id.confirm_btn);
        // The mismatch is caught by the screen before any request, so the toast is there as soon
        // as the click returns.
        assertEquals("两次密码输入不一致,请确认一致后提交", Screens.toast());
        // A malformed phone passes the screen's checks; the server refuses it.
        Screens.type(register, R.id.phone_et, "1391234567");
        // Makes the two passwords equal again so only the ten-digit phone is wrong.
        Screens.type(register, R.id.pwd2_et, "abc123");
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.click(register, R.id.confirm_btn);
        assertEquals("注册失败 手机号格式不正确", prompt(before));
        // Neither the refused number nor the earlier one was stored.
        assertNull(user("1391234567"));
        assertNull(user("13912345678"));
    }

    @Test
    public void forgotPasswordSendsVerifiesAndSetsANewOne() {
        LoginActivity login = loginScreen();
        Screens.click(login, R.id.tv_forget_pwd);
        RetrieveActivity retrieve = Screens.next(login, RetrieveActivity.class);
        Screens.type(retrieve, R.id.edt_number, "13800000003");
        Screens.click(retrieve, R.id.btn_get_verification_code);
        // The code field ends up holding six characters after the request; the next lines check
        // they are the code the server stored for this phone.
        assertTrue(Screens.waitFor(() -> ((TextView) retrieve.findViewById(R.id.edt_verification_code)).length() == 6));
        String code = server.store.find("verify_codes", "phone", "13800000003").getString("code");
        assertEquals(code, ((TextView) retrieve.findViewById(R.id.edt_verification_code)).getText().toString());
        Screens.click(retrieve, R.id.btn_next);
        // The set-password screen is only started once the server has accepted the code and the
        // retrieve screen has finished.
        assertTrue(Screens.waitFor(retrieve::isFinishing));
        RetrieveSetPwdActivity setPwd = Screens.next(retrieve, RetrieveSetPwdActivity.class);
        Screens.type(setPwd, R.id.edt_pwd_new, "newpass1");
        Screens.type(setPwd, R.id.edt_pwd_confirm, "newpass1");
        Screens.click(setPwd, R.id.btn_confirm);
        assertTrue(Screens.waitFor(setPwd::isFinishing));
        assertEquals(setPwd.getString(R.string.update_success), Screens.toast());
        assertEquals(PasswordEncrypter.encrypt("newpass1"), user("13800000003").getString("password"));
        // Screens.login returns the login screen; it finishing means the new password was
        // accepted.
        assertTrue(Screens.login("13800000003", "newpass1").isFinishing());
    }

    @Test
    public void forgotPasswordChecksTheCode() {
        LoginActivity login = loginScreen();
        Screens.click(login, R.id.tv_forget_pwd);
        RetrieveActivity retrieve = Screens.next(login, RetrieveActivity.class);
        Screens.type(retrieve, R.id.edt_number, "13800000003");
        // Three digits fail the screen's own length check, so no request is sent.
        Screens.type(retrieve, R.id.edt_verification_code, "123");
        Screens.click(retrieve, R.id.btn_next);
        assertEquals(retrieve.getString(R.string.code_error), Screens.toast());
        // A well-formed code that was never sent is refused by the server.
        Screens.type(retrieve, R.id.edt_verification_code, "123456");
        Screens.click(retrieve, R.id.btn_next);
        // A six-digit code passes the screen but was never sent, so the server's refusal comes
        // back as a toast.
        assertTrue(Screens.waitFor(() -> Screens.toast().startsWith("验证码错误")));
        assertFalse(retrieve.isFinishing());
        // No next screen was started after either refusal.
        assertNull(shadowOf(retrieve).getNextStartedActivity());
    }

    /** Logged in: the mine tab's settings entry. */
    private SettingsActivity settings(String username) {
        // Every user these helpers log in as has the seeded password 123456.
        Screens.login(username, "123456");
        main = mine();
        Screens.click(main, R.id.rl_settings);
        SettingsActivity settings = Screens.next(main, SettingsActivity.class);
        // Waits for the replies to requests the screens have sent so far, so none of them shows a
        // toast or dialog during the checks that follow.
        Screens.answered();
        return settings;
    }

    private ResetPwdActivity resetPwd() {
        // This user's password is the one the password tests change or check stays unchanged.
        SettingsActivity settings = settings("13800000001");
        Screens.click(settings, R.id.rl_reset_pwd);
        AccountSecurityActivity security = Screens.next(settings, AccountSecurityActivity.class);
        Screens.click(security, R.id.resetPwd_tv);
        return Screens.next(security, ResetPwdActivity.class);
    }

    private static void changePassword(ResetPwdActivity reset, String old, String now, String again) {
        // Cleared so callers that wait for any toast see only the one from this attempt.
        ShadowToast.reset();
        Screens.type(reset, R.id.edt_pwd_old, old);
        Screens.type(reset, R.id.edt_pwd_new, now);
        Screens.type(reset, R.id.edt_pwd_confirm, again);
        Screens.click(reset, R.id.btn_confirm);
    }

    @Test
    public void changePasswordFromAccountSecurity() {
        ResetPwdActivity reset = resetPwd();
        changePassword(reset, "123456", "newpass1", "newpass1");
        assertTrue(Screens.waitFor(reset::isFinishing));
        assertEquals(reset.getString(R.string.update_success), Screens.toast());
        assertEquals(PasswordEncrypter.encrypt("newpass1"), user("13800000001").getString("password"));
    }

    @Test
    public void changePasswordChecksLengthAndTheOldPassword() {
        ResetPwdActivity reset = resetPwd();
        // A three-letter new password fails the screen's length check before any request.
        changePassword(reset, "123456", "abc", "abc");
        assertEquals(reset.getString(R.string.company_pwd_wrong), Screens.toast());
        // The lengths are now fine, so the wrong old password reaches the server, which refuses
        // it.
        changePassword(reset, "654321", "newpass1", "newpass1");
        assertTrue(Screens.waitFor(() -> Screens.toast() != null));
        assertTrue(Screens.toast().startsWith("原密码错误"));
        assertFalse(reset.isFinishing());
        // The refused change left the stored password as seeded.
        assertEquals(PasswordEncrypter.encrypt("123456"), user("13800000001").getString("password"));
    }

    private AccountCancellationStep2Activity cancellationStep2() {
        // Uses a different seeded user than resetPwd(), one whose verify code row the cancellation
        // tests read.
        SettingsActivity settings = settings("13800000003");
        Screens.click(settings, R.id.rl_reset_pwd);
        AccountSecurityActivity security = Screens.next(settings, AccountSecurityActivity.class);
        Screens.click(security, R.id.cancellation_tv);
        AccountCancellationActivity step1 = Screens.next(security, AccountCancellationActivity.class);
        Screens.click(step1, R.id.cancellation_btn);
        // Without the agreement box checked, the first step only shows a toast and starts nothing;
        // Screens.next below would fail otherwise.
        assertEquals("请同意《账户注销重要提醒》", Screens.toast());
        ((CheckBox) step1.findViewById(R.id.user_agreement_cb)).setChecked(true);
        Screens.click(step1, R.id.cancellation_btn);
        return Screens.next(step1, AccountCancellationStep2Activity.class);
    }

    @Test
    public void cancellationClosesTheAccount() {
        AccountCancellationStep2Activity step2 = cancellationStep2();
        // The second step shows a name taken from the seed data.
        assertTrue(Screens.text(step2).contains("张督导"));
        Screens.click(step2, R.id.sendSMS_btn);
        assertTrue(Screens.waitFor(() -> step2.getString(R.string.verification_code_send_success).equals(Screens.toast())));
        // The sent code is not shown by the app, so it is read from the server's verify code
        // table.
        Screens.type(step2, R.id.verCode_et, server.store.find("verify_codes", "phone", "13800000003").getString("code"));
        Screens.click(step2, R.id.sure_btn);
        assertTrue(Screens.waitFor(step2::isFinishing));
        assertEquals("注销成功", Screens.toast());
        // The default "x" tells a missing key apart from one set to the empty string, which is
        // what logging out through cancellation leaves.
        assertEquals("", new PreferenceStore(step2).getString("id", "x"));
        assertEquals("CLOSED", user("13800000003").getString("status"));
        // A closed account can no longer log in.
        assertTrue(loginRefused("13800000003", "123456").startsWith("账号已注销"));
    }

    @Test
    public void cancellationNeedsASentCodeAndTheRightOne() {
        AccountCancellationStep2Activity step2 = cancellationStep2();
        // Pressed before any code was sent, the screen refuses locally.
        Screens.click(step2, R.id.sure_btn);
        assertEquals("您还未发送验证码", Screens.toast());
        Screens.click(step2, R.id.sendSMS_btn);
        assertTrue(Screens.waitFor(() -> step2.getString(R.string.verification_code_send_success).equals(Screens.toast())));
        Screens.click(step2, R.id.sure_btn);
        // After sending, an empty code field is still refused locally.
        assertEquals("验证码不能为空", Screens.toast());
        String code = server.store.find("verify_codes", "phone", "13800000003").getString("code");
        // Picks a six-digit code that surely differs from the stored one: 000000 unless the stored
        // code is 000000, then 000001.
        Screens.type(step2, R.id.verCode_et, code.equals("000000") ? "000001" : "000000");
        // Cleared so the wait below catches the server's refusal, not the earlier local toast.
        ShadowToast.reset();
        Screens.click(step2, R.id.sure_btn);
        assertTrue(Screens.waitFor(() -> Screens.toast() != null));
        assertTrue(Screens.toast().startsWith("验证码错误"));
        assertFalse(step2.isFinishing());
        // The refused code left the account open.
        assertEquals("NORMAL", user("13800000003").getString("status"));
    }

    @Test
    public void logoutFromSettings() {
        SettingsActivity settings = settings("13800000001");
        Screens.click(settings, R.id.btn_logout);
        // The logout click shows a confirmation dialog; its positive button does the logout, and
        // idle() runs the work that posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(settings.isFinishing());
        assertEquals("", new PreferenceStore(settings).getString("id", "x"));
        // The main screen now shows the logged-out prompt in its header.
        assertTrue(Screens.text(main).contains(main.getString(R.string.click_to_login)));
        Screens.click(main, R.id.rl_settings);
        SettingsActivity again = Screens.next(main, SettingsActivity.class);
        // A settings screen opened while logged out hides logout and the password entry.
        assertEquals(View.GONE, again.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.rl_reset_pwd).getVisibility());
    }

    @Test
    public void settingsClearsTheCacheChecksTheVersionAndOpensAbout() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        // Written before settings opens so its cache size reads 2048 bytes, shown as 2048 / 1024 =
        // "2.00KB".
        Files.write(cached.toPath(), new byte[2048]);
        SettingsActivity settings = settings("13800000001");
        assertEquals("2.00KB", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());
        Screens.click(settings, R.id.rl_clear_cache);
        assertEquals("成功清除2.00KB缓存", Screens.toast());
        // After clearing, the size reads "0" and the file is gone.
        assertEquals("0", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());
        assertFalse(cached.exists());
        Screens.click(settings, R.id.rl_clear_cache);
        // A second clear finds nothing and says so.
        assertEquals(settings.getString(R.string.no_cache), Screens.toast());

        Dialog before = ShadowDialog.getLatestDialog();
        Screens.click(settings, R.id.rl_version_upgrade);
        // A wait dialog shows while the check runs; the upgrade dialog comes with the reply.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_new_version) != null));
        // The version shown comes from the server's versions table.
        assertEquals("3.7.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_new_version)).getText().toString());

        Screens.click(settings, R.id.rl_about);
        AboutActivity about = Screens.next(settings, AboutActivity.class);
        TextView agreement = about.findViewById(R.id.tv_agreement);
        // The agreement text holds clickable spans; the second one, index 1, opens the screen
        // checked below with the privacy policy text.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[1].onClick(agreement);
        AgreementActivity privacy = Screens.next(about, AgreementActivity.class);
        assertTrue(Screens.text(privacy).contains(privacy.getString(R.string.privacy_policy_content)));
        // The about screen still starts its company intro screen after the agreement screen was
        // opened from it.
        Screens.click(about, R.id.rl_company_intro);
        CompanyIntroActivity intro = Screens.next(about, CompanyIntroActivity.class);
        assertTrue(Screens.text(intro).contains(intro.getString(R.string.company_intro_content)));
    }

    @Test
    public void versionCheckSaysWhenTheAppIsUpToDate() {
        // Changed before settings opens, so the check answers with the up-to-date toast instead of
        // the upgrade dialog seen in the test above.
        server.store.find("versions", "mobileSystem", "android").put("currentVersion", 36);
        SettingsActivity settings = settings("13800000001");
        ShadowToast.reset();
        Screens.click(settings, R.id.rl_version_upgrade);
        assertTrue(Screens.waitFor(() -> "已是最新版本".equals(Screens.toast())));
    }

    /** Clicks the shown view whose text is `text`, under `view`. */
    private static boolean clickText(View view, String text) {
        // Matches the whole text exactly and clicks the first match found depth first; unlike
        // Screens.text it does not skip hidden views.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // False when nothing matched, which makes the caller's assertTrue fail.
        return false;
    }

    private PersonalInfoActivity personalInfo() {
        Screens.login("13800000001", "123456");
        main = mine();
        Screens.click(main, R.id.rl_personal_info);
        PersonalInfoActivity info = Screens.next(main, PersonalInfoActivity.class);
        // Waits for the replies that fill the screen, so the name and role checks below see loaded
        // data.
        Screens.answered();
        return info;
    }

    @Test
    public void personalInfoUploadsTheAvatarAndSavesNameAreaAndAddress() throws Exception {
        PersonalInfoActivity info = personalInfo();
        assertTrue(Screens.text(info).contains("店长"));
        assertEquals("王店长", ((TextView) info.findViewById(R.id.edt_name)).getText().toString());

        // The picker flow below runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(info.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 PNG written to the cache dir serves as the picture the gallery returns.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Screens.click(info, R.id.rl_head);
        // The head click shows a dialog; picking the album entry starts the photo picker for a
        // result.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        // The personal info screen asks the album for a result with request code 1.
        assertEquals(1, album.requestCode);
        // The picker is built from the intent it was started with, then its own gallery request is
        // answered with the file's uri, and the picker's result is handed back to the personal
        // info screen, as the system would chain them.
        EasyPhotosActivity photos = Robolectric.buildActivity(EasyPhotosActivity.class, album.intent).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(photos).getNextStartedActivityForResult();
        shadowOf(photos).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(info).receiveResult(album.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        // The upload runs on a worker thread; the stored head image becomes a URL under the
        // server's files path once it is done.
        assertTrue(Screens.waitFor(() -> user("13800000001").getString("headImg").startsWith(server.baseUrl() + "/files/")));
        String headImg = user("13800000001").getString("headImg");
        // The last path segment of that URL names the uploaded file, which must hold bytes.
        assertTrue(server.store.uploaded(headImg.substring(headImg.lastIndexOf('/') + 1)).length > 0);
        // The app also keeps the new head image URL in its preferences.
        assertTrue(Screens.waitFor(() -> headImg.equals(new PreferenceStore(info).getString("headImg", ""))));

        Screens.type(info, R.id.edt_name, "王小店");
        Screens.click(info, R.id.rl_choose_address);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) picker.findViewById(R.id.np_third)).setValue(3);
        picker.findViewById(R.id.tv_confirm).performClick();
        // The screen shows the area parts joined with no spaces, while the server and preferences
        // store them separated by spaces.
        assertEquals("北京市北京市海淀区", ((TextView) info.findViewById(R.id.tv_area)).getText().toString());
        Screens.type(info, R.id.edt_address, "中关村大街1号");
        ShadowToast.reset();
        Screens.click(info, R.id.btn_save);
        assertTrue(Screens.waitFor(() -> Screens.toast() != null));
        assertEquals(info.getString(R.string.update_success), Screens.toast());
        JSONObject saved = user("13800000001");
        assertEquals("王小店", saved.getString("realName"));
        assertEquals("北京市 北京市 海淀区", saved.getString("areas"));
        assertEquals("中关村大街1号", saved.getString("address"));
        // Saving name and address keeps the uploaded head image.
        assertEquals(headImg, saved.getString("headImg"));
        PreferenceStore prefs = new PreferenceStore(info);
        assertEquals("王小店", prefs.getString("realName", ""));
        assertEquals("北京市 北京市 海淀区", prefs.getString("areas", ""));
        assertEquals("中关村大街1号", prefs.getString("address", ""));
        // The main screen that opened personal info shows the new name.
        assertTrue(Screens.text(main).contains("王小店"));
    }

    @Test
    public void personalInfoNameTakesOnlyChineseCharacters() {
        PersonalInfoActivity info = personalInfo();
        Screens.type(info, R.id.edt_name, "王a小1店!");
        // The name field drops everything but Chinese characters: "王a小1店!" keeps only "王小店".
        assertEquals("王小店", ((TextView) info.findViewById(R.id.edt_name)).getText().toString());
    }

    private FeedbackActivity feedback(String username) {
        Screens.login(username, "123456");
        main = mine();
        Screens.click(main, R.id.rl_feedback);
        return Screens.next(main, FeedbackActivity.class);
    }

    @Test
    public void feedbackIsStoredAndListedInTheHistory() {
        FeedbackActivity feedback = feedback("13800000001");
        // A logged-in user is not asked for a phone or email.
        assertEquals(View.GONE, feedback.findViewById(R.id.edt_number_or_email).getVisibility());
        Screens.type(feedback, R.id.edt_content, "希望支持夜间模式");
        Screens.click(feedback, R.id.btn_submit);
        assertTrue(Screens.waitFor(feedback::isFinishing));
        assertEquals(feedback.getString(R.string.submit_success), Screens.toast());
        JSONObject stored = server.store.find("feedbacks", "content", "希望支持夜间模式");
        // The feedback is tied to the id of the logged-in user, 1 in the seed data.
        assertEquals(1, stored.getIntValue("userId"));

        // Setting this preference to 1 makes the next feedback screen show its unread mark.
        new PreferenceStore(feedback).putInt("feedback_msg", 1);
        Screens.click(main, R.id.rl_feedback);
        FeedbackActivity again = Screens.next(main, FeedbackActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_feedback_msg).getVisibility());
        Screens.click(again, R.id.ll_right);
        FeedbackDynamicActivity history = Screens.next(again, FeedbackDynamicActivity.class);
        // The history list fills from the server's reply, so the looper runs until the new
        // feedback appears.
        assertTrue(Screens.waitFor(() -> Screens.text(history).contains("希望支持夜间模式")));
        String shown = Screens.text(history);
        // The seeded feedback with its reply is listed next to the new one, which shows the
        // waiting-for-reply text.
        assertTrue(shown, shown.contains("订单列表加载有点慢") && shown.contains("已优化, 感谢反馈"));
        assertTrue(shown, shown.contains(history.getString(R.string.feedback_wait_reply)));
        // Opening the history clears the unread mark on the feedback screen it was opened from.
        assertEquals(View.GONE, again.findViewById(R.id.iv_feedback_msg).getVisibility());
    }

    @Test
    public void anonymousFeedbackNeedsContentAndAPhoneOrEmail() {
        // Nobody logs in here; main is still set so the feedback screen can be opened from it.
        main = mine();
        Screens.click(main, R.id.rl_feedback);
        FeedbackActivity feedback = Screens.next(main, FeedbackActivity.class);
        // The history entry is hidden for a logged-out user.
        assertEquals(View.GONE, feedback.findViewById(R.id.ll_right).getVisibility());
        Screens.click(feedback, R.id.btn_submit);
        assertEquals(feedback.getString(R.string.no_feedback_content), Screens.toast());
        Screens.type(feedback, R.id.edt_content, "无法收到验证码");
        Screens.click(feedback, R.id.btn_submit);
        // With content given, a logged-out user must also give a phone or email.
        assertEquals(feedback.getString(R.string.no_feedback_contact), Screens.toast());
        Screens.type(feedback, R.id.edt_number_or_email, "abc");
        Screens.click(feedback, R.id.btn_submit);
        assertEquals(feedback.getString(R.string.error_phone_or_email), Screens.toast());
        // None of the three refused attempts reached the server: the table holds only its 2 seeded
        // rows.
        assertEquals(2, server.store.table("feedbacks").size());
        Screens.type(feedback, R.id.edt_number_or_email, "User@Example.com");
        Screens.click(feedback, R.id.btn_submit);
        assertTrue(Screens.waitFor(feedback::isFinishing));
        JSONObject stored = server.store.find("feedbacks", "content", "无法收到验证码");
        // Anonymous feedback has no user id and keeps the contact exactly as typed, case included.
        assertNull(stored.get("userId"));
        assertEquals("User@Example.com", stored.getString("concatInfo"));
    }

    @Test
    public void feedbackHistoryWithoutFeedbackSaysSo() {
        // This seeded user has sent no feedback, so the history shows its empty view.
        FeedbackActivity feedback = feedback("13800000003");
        Screens.click(feedback, R.id.ll_right);
        FeedbackDynamicActivity history = Screens.next(feedback, FeedbackDynamicActivity.class);
        assertTrue(Screens.waitFor(() -> history.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE));
    }

    private AccountVerifyActivity accountVerify() {
        // This seeded user, id 100, has not yet bound a fund account.
        Screens.login("13800000100", "123456");
        main = mine();
        // The binding entry shows only while the account is not yet verified.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_account_verify).getVisibility());
        Screens.click(main, R.id.rl_account_verify);
        return Screens.next(main, AccountVerifyActivity.class);
    }

    @Test
    public void fundAccountBindingSetsPass() {
        AccountVerifyActivity verify = accountVerify();
        Screens.type(verify, R.id.edt_verify_account, "6222000000000002");
        Screens.type(verify, R.id.edt_verify_pwd, "654321");
        Screens.click(verify, R.id.btn_submit);
        assertTrue(Screens.waitFor(verify::isFinishing));
        // The app stores pass as true and hides the binding entry on the main screen.
        assertTrue(new PreferenceStore(verify).getBoolean("pass", false));
        assertEquals(View.GONE, main.findViewById(R.id.rl_account_verify).getVisibility());
        // The bound account is stored with the user's id 100, and the user row now has pass set.
        assertEquals(100, server.store.find("fund_accounts", "account", "6222000000000002").getIntValue("userId"));
        assertTrue(user("13800000100").getBooleanValue("pass"));
    }

    @Test
    public void fundAccountBindingChecksAccountAndPassword() {
        AccountVerifyActivity verify = accountVerify();
        Screens.type(verify, R.id.edt_verify_pwd, "654321");
        Screens.click(verify, R.id.btn_submit);
        // An empty account is refused by the screen before any request.
        assertEquals(verify.getString(R.string.account_not_null), Screens.toast());
        Screens.type(verify, R.id.edt_verify_account, "6222000000000002");
        Screens.type(verify, R.id.edt_verify_pwd, "123456");
        // Cleared so the wait below sees the server's refusal, not the local toast above.
        ShadowToast.reset();
        Screens.click(verify, R.id.btn_submit);
        assertTrue(Screens.waitFor(() -> Screens.toast() != null));
        assertTrue(Screens.toast().startsWith("资金账号或密码错误"));
        assertFalse(verify.isFinishing());
        // The default true makes this fail if pass were missing; it must be stored as false.
        assertFalse(new PreferenceStore(verify).getBoolean("pass", true));
        // The server left the user's pass flag unset after the refused binding.
        assertFalse(user("13800000100").getBooleanValue("pass"));
    }
}
