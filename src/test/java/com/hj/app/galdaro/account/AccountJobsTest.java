package com.hj.app.galdaro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.Screens;
import com.hj.app.galdaro.capabilities.security.PasswordEncrypter;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.hj.app.galdaro.ui.activity.MainActivity;
import com.hj.app.galdaro.ui.activity.RegisterActivity;
import com.hj.app.galdaro.ui.activity.RetrieveActivity;
import com.hj.app.galdaro.ui.activity.RetrieveSetPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Account jobs M2-M9 and logout, from the mine tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = Screens.server();
    }

    /** The main screen on its mine tab. */
    private MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.tab_mine);
        return main;
    }

    /** Logged out: the mine header opens the login screen. */
    private LoginActivity loginScreen() {
        MainActivity main = mine();
        Screens.click(main, R.id.ll_user_header);
        return Screens.next(main, LoginActivity.class);
    }

    private JSONObject user(String username) {
        return server.store.find("users", "username", username);
    }

    /** Logs in through the login screen where the server refuses; returns what it shows. */
    private static String loginRefused(String username, String password) {
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.type(login, R.id.edt_username, username);
        Screens.type(login, R.id.edt_password, password);
        ((CheckBox) login.findViewById(R.id.cb_user_agreement)).setChecked(true);
        Screens.click(login, R.id.btn_login);
        assertTrue(Screens.waitFor(() -> Screens.toast() != null));
        assertFalse(login.isFinishing());
        return Screens.toast();
    }

    /** The text of the next prompt dialog (DialogManager's) shown after `before`. */
    private static String prompt(Dialog before) {
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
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
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.click(register, R.id.confirm_btn);
        assertTrue(prompt(before).startsWith("注册成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertTrue(register.isFinishing());
        JSONObject stored = user("13912345678");
        assertEquals("PENDING", stored.getString("status"));
        assertEquals(PasswordEncrypter.encrypt("abc123"), stored.getString("password"));
        assertTrue(stored.getIntValue("id") >= 100 && stored.getIntValue("id") < 200);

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
        assertEquals("两次密码输入不一致,请确认一致后提交", Screens.toast());
        // A malformed phone passes the screen's checks; the server refuses it.
        Screens.type(register, R.id.phone_et, "1391234567");
        Screens.type(register, R.id.pwd2_et, "abc123");
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.click(register, R.id.confirm_btn);
        assertEquals("注册失败 手机号格式不正确", prompt(before));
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
        assertTrue(Screens.waitFor(() -> Screens.text(retrieve).length() > 0 && ((TextView) retrieve.findViewById(R.id.edt_verification_code)).length() == 6));
        String code = server.store.find("verify_codes", "phone", "13800000003").getString("code");
        assertEquals(code, ((TextView) retrieve.findViewById(R.id.edt_verification_code)).getText().toString());
        Screens.click(retrieve, R.id.btn_next);
        assertTrue(Screens.waitFor(retrieve::isFinishing));
        RetrieveSetPwdActivity setPwd = Screens.next(retrieve, RetrieveSetPwdActivity.class);
        Screens.type(setPwd, R.id.edt_pwd_new, "newpass1");
        Screens.type(setPwd, R.id.edt_pwd_confirm, "newpass1");
        Screens.click(setPwd, R.id.btn_confirm);
        assertTrue(Screens.waitFor(setPwd::isFinishing));
        assertEquals(setPwd.getString(R.string.update_success), Screens.toast());
        assertEquals(PasswordEncrypter.encrypt("newpass1"), user("13800000003").getString("password"));
        assertTrue(Screens.login("13800000003", "newpass1").isFinishing());
    }

    @Test
    public void forgotPasswordChecksTheCode() {
        LoginActivity login = loginScreen();
        Screens.click(login, R.id.tv_forget_pwd);
        RetrieveActivity retrieve = Screens.next(login, RetrieveActivity.class);
        Screens.type(retrieve, R.id.edt_number, "13800000003");
        Screens.type(retrieve, R.id.edt_verification_code, "123");
        Screens.click(retrieve, R.id.btn_next);
        assertEquals(retrieve.getString(R.string.code_error), Screens.toast());
        // A well-formed code that was never sent is refused by the server.
        Screens.type(retrieve, R.id.edt_verification_code, "123456");
        Screens.click(retrieve, R.id.btn_next);
        assertTrue(Screens.waitFor(() -> Screens.toast().startsWith("验证码错误")));
        assertFalse(retrieve.isFinishing());
        assertNull(shadowOf(retrieve).getNextStartedActivity());
    }
}
