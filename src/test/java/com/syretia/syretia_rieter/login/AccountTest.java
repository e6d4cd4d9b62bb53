/*
 * Walks the account flows end to end through the screens and the backend server: version check,
 * login with field checks, registration with an SMS code, forgotten and changed passwords, a kept
 * session across restarts, logging out, and the expired-session prompt. Small static helpers chain
 * screens: mine opens the main screen's mine tab, loginScreen goes on to the login screen, and
 * settings logs in and opens Settings. Success is judged by the Application's UserBean and OkGo's
 * Authorization header. Failure is judged by the latest toast or by a showing dialog found through
 * its text.
 */
package com.syretia.syretia_rieter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.syretia.syretia_rieter.AppTest;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.login.activity.Activity_Forgot_Password;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.login.activity.Activity_Register;
import com.syretia.syretia_rieter.login.activity.Activity_Reset_Password;
import com.syretia.syretia_rieter.main.activity.MainActivity;
import com.syretia.syretia_rieter.main.activity.WebActivity;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J2-J7: version, log in, register, forgot and change password, session and log out. */
public class AccountTest extends AppTest {


    static SyretiaEngineerApplication app() {
        return SyretiaEngineerApplication.getInstance();
    }

    static String header() {
        // The token OkGo adds to each request. The logout test expects it to be null once the user
        // is cleared.
        return OkGo.getInstance().getCommonHeaders().headersMap.get("Authorization");
    }

    /** The mine tab of a started main screen. */
    static MainActivity mine() {
        MainActivity main = launch(MainActivity.class);
        // rb3 selects the mine tab.
        click(main, R.id.rb3);
        return main;
    }

    /** The login screen, reached from the mine tab's sign-in. */
    static Activity_Login loginScreen() {
        click(mine(), R.id.tv_sign_in);
        return next(Activity_Login.class);
    }

    /** Logs in from the mine tab's sign-in and opens Settings from the new main screen. */
    static Activity_Set settings(String password) {
        Activity_Login login = loginScreen();
        type(login, R.id.cet_input_username, PHONE);
        type(login, R.id.cet_input_pass, password);
        click(login, R.id.btn_login);
        // The login reply is handled asynchronously, so the test waits for the stored user before
        // taking the MainActivity the login started.
        waitFor(() -> app().getUserBean() != null);
        MainActivity main = next(MainActivity.class);
        click(main, R.id.rb3);
        // iv_set on the mine tab opens Settings.
        click(main, R.id.iv_set);
        return next(Activity_Set.class);
    }


    static void waitToast(String text) {
        // Calling equals on text means a null latest toast simply does not match.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The showing dialog that holds this text, once it is there. */
    static Dialog dialogWith(String text) {
        // A one-element array lets the lambda hand back the dialog it found, because captured
        // locals must be effectively final.
        Dialog[] found = new Dialog[1];
        waitFor(() -> (found[0] = find(text)) != null);
        return found[0];
    }

    static Dialog find(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs that are no longer showing are skipped, so a dismissed prompt with the same
            // text is not returned.
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        return null;
    }

    /** The server's "session expired" prompt: its 重新登陆 button leads to the login screen. */
    static Activity_Login relogin() {
        Dialog prompt = dialogWith("登录已失效，请重新登录");
        TextView button = prompt.findViewById(R.id.btn_dialog_right);
        assertEquals("重新登陆", button.getText().toString());
        click(button);
        return next(Activity_Login.class);
    }

    /** Logs in on the login screen and tells whether the server let the user in. */
    static boolean loginWorks(String password) {
        // A fresh login screen is launched directly, so this works whatever screens an earlier
        // flow left open.
        Activity_Login login = launch(Activity_Login.class);
        type(login, R.id.cet_input_username, PHONE);
        type(login, R.id.cet_input_pass, password);
        // Resetting keeps an earlier 密码错误 toast from ending the wait at once.
        ShadowToast.reset();
        click(login, R.id.btn_login);
        // Whichever comes first ends the wait: a stored user or the wrong-password toast.
        waitFor(() -> app().getUserBean() != null || "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        return app().getUserBean() != null;
    }

    @Test
    public void versionCheckAndSettingsVersion() {
        // Up to date: no prompt on start, and Settings shows the server's version.
        Activity_Set set = settings(PASSWORD);
        // Settings shows the version reported by the server.
        waitFor(() -> text(set, R.id.getcode).equals("1.0.0"));
        // Up to date, the main screen shows no prompt, so its check is waited out through answered
        // instead.
        answered(); // the main screen's own check is silent when up to date: wait for every answer to be handled
        assertNull(find("发现新版本"));

        // A newer release is offered when the app starts, and Settings shows it.
        server.setVersion("1.0.1");
        // With setVersion, the server offers a newer release, and the app offers it when the main
        // screen starts.
        MainActivity main = launch(MainActivity.class);
        click(dialogWith("最新版本：1.0.1").findViewById(R.id.btn_dialog_right));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download link is the server url followed by shareApp?type=android.
        assertEquals(server.url() + "shareApp?type=android", download.getDataString());
        Activity_Set again = launch(Activity_Set.class);
        waitFor(() -> text(again, R.id.getcode).equals("1.0.1"));

        // An unreachable server is reported as a version failure.
        System.setProperty("syretia.server", "http://127.0.0.1:1/");
        // The property points the app at a local port where the server does not listen. The
        // finally block restores the real url for the later steps and tests.
        try {
            launch(Activity_Set.class);
            waitToast("获取版本失败");
        } finally {
            System.setProperty("syretia.server", server.url());
        }
    }

    @Test
    public void logInChecksItsFieldsThenStoresTheUser() {
        Activity_Login login = loginScreen();
        View button = login.findViewById(R.id.btn_login);
        // The button stays off until both fields have text, whatever their format.
        assertFalse(button.isEnabled());
        type(login, R.id.cet_input_username, "12345678901");
        assertFalse(button.isEnabled());
        type(login, R.id.cet_input_pass, "ab");
        // Two characters are enough to enable it, because format is checked only on click.
        assertTrue(button.isEnabled());

        click(button);
        // 12345678901 has 11 digits yet is refused, so the phone check looks at more than length.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.cet_input_username, PHONE);
        click(button);
        // With a valid phone, the two-character password fails the format check before any request
        // is sent.
        assertEquals("密码格式错误(密码为6-18位，由字母、数字组成。区分字母大小写)!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.cet_input_pass, "abc999");
        click(button);
        // abc999 passes the format check, but the server refuses it and no user is kept.
        waitToast("密码错误");
        assertNull(app().getUserBean());

        type(login, R.id.cet_input_pass, PASSWORD);
        click(button);
        waitFor(() -> app().getUserBean() != null);
        assertEquals(PHONE, app().getUserBean().getUserinfo().getMobile());
        // The kept token becomes the Authorization header.
        assertEquals(app().getUserBean().getToken(), header());
        assertTrue(login.isFinishing());
        next(MainActivity.class);
    }

    @Test
    public void registerWithSmsCodeLogsIn() {
        click(loginScreen(), R.id.tv_vip_register);
        Activity_Register reg = next(Activity_Register.class);
        // isEmpty returns false for the 12-digit phone and shows the phone toast.
        assertFalse(reg.isEmpty("138123456789", "1234", "pass12", ""));   // longer than 11 digits
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The agreement link and the invite icon each open a web page, chosen by its mark
        // parameter.
        click(reg, R.id.tv_xieyi);
        WebActivity page = next(WebActivity.class);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("mark=register_desc"));
        click(reg, R.id.iv_invite);
        page = next(WebActivity.class);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("mark=interpreting_documents_doc"));

        String phone = "13612345678";
        type(reg, R.id.cet_input_phone, phone);
        click(reg, R.id.verifyCodeButton);
        View code = reg.findViewById(R.id.verifyCodeButton);
        // The code button disables itself once the send is handled. By then the server holds a
        // code for the number.
        waitFor(() -> !code.isEnabled());
        assertNotNull(server.smsCode(phone));
        type(reg, R.id.pet_input_setting_pass, "pass12");
        type(reg, R.id.cet_input_invite, PHONE);
        // Appending 0 makes a wrong code, which the server rejects.
        type(reg, R.id.cet_input_verifycode, server.smsCode(phone) + "0");
        click(reg, R.id.btn_sure);
        waitToast("验证码错误");

        // The right code registers the new number and logs it in.
        type(reg, R.id.cet_input_verifycode, server.smsCode(phone));
        click(reg, R.id.btn_sure);
        waitFor(() -> app().getUserBean() != null);
        assertEquals(phone, app().getUserBean().getUserinfo().getMobile());
        assertEquals(app().getUserBean().getToken(), header());
        next(MainActivity.class);
    }

    @Test
    public void forgotPasswordSetsANewOneAndLogsIn() {
        click(loginScreen(), R.id.tv_forgot_pass);
        Activity_Forgot_Password forgot = next(Activity_Forgot_Password.class);
        type(forgot, R.id.cet_input_username, PHONE);
        click(forgot, R.id.verifyCodeButton);
        // the app's answer, not just the server's code: its toast must not land on the form's own below
        View code = forgot.findViewById(R.id.verifyCodeButton);
        waitFor(() -> !code.isEnabled());
        type(forgot, R.id.cet_input_verifycode, server.smsCode(PHONE));
        click(forgot, R.id.btn_sure);
        // After the code step, the phone row hides, the second password row appears and the button
        // is relabelled.
        assertEquals(View.GONE, forgot.findViewById(R.id.rl_input_username).getVisibility());
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.rl_pass_input_b).getVisibility());
        assertEquals("修改并登录", text(forgot, R.id.btn_sure));

        type(forgot, R.id.pet_input_setting_pass, "new123");
        type(forgot, R.id.pet_input_setting_pass_b, "new124");
        click(forgot, R.id.btn_sure);
        // Mismatched passwords are caught on the device, before any request is sent.
        assertEquals("请确认输入密码一致", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.pet_input_setting_pass_b, "new123");
        click(forgot, R.id.btn_sure);
        waitFor(() -> app().getUserBean() != null);
        assertEquals(app().getUserBean().getToken(), header());
        next(MainActivity.class);

        // The old password is now refused and the new one accepted.
        assertFalse(loginWorks(PASSWORD));
        assertTrue(loginWorks("new123"));
    }

    @Test
    public void changePasswordInSettingsLeadsToLogin() {
        click(settings(PASSWORD), R.id.tv_pass_set);
        Activity_Reset_Password reset = next(Activity_Reset_Password.class);
        type(reset, R.id.pet_input_setting_pass, "wrong1");
        type(reset, R.id.pet_input_setting, "new123");
        type(reset, R.id.pet_input_setting_pass_b, "new123");
        click(reset, R.id.tv_submit);
        // The server refuses a wrong old password.
        waitToast("原密码错误");

        type(reset, R.id.pet_input_setting_pass, PASSWORD);
        click(reset, R.id.tv_submit);
        // On success, the screen finishes and the login screen starts, so the user must log in
        // again.
        waitFor(reset::isFinishing);
        next(Activity_Login.class);
        assertFalse(loginWorks(PASSWORD));
        assertTrue(loginWorks("new123"));
    }

    @Test
    public void restartKeepsTheUserAndLogOutClosesEveryScreen() {
        settings(PASSWORD);
        String token = app().getUserBean().getToken();

        app().onCreate(); // the process starts again
        assertEquals(token, app().getUserBean().getToken());
        assertEquals(token, header());
        MainActivity main = mine();
        // The mine tab shows the kept user's name.
        assertEquals("姓名： 张工", text(main, R.id.tv_myname));
        click(main, R.id.iv_set);
        Activity_Set set = next(Activity_Set.class);

        click(set, R.id.tv_log_out);
        // Confirming the logout dialog clears the user.
        click(dialogWith("是否退出登录").findViewById(R.id.btn_dialog_right));
        waitFor(() -> app().getUserBean() == null);
        // Both the main screen and Settings finish, and the header is cleared.
        assertTrue(main.isFinishing());
        assertTrue(set.isFinishing());
        assertNull(header());
        next(Activity_Login.class);
        // Another restart finds no kept user.
        app().onCreate();
        assertNull(app().getUserBean());
    }

    @Test
    public void expiredSessionPromptsToLogInAgain() {
        click(settings(PASSWORD), R.id.tv_pass_set);
        Activity_Reset_Password reset = next(Activity_Reset_Password.class);
        server.reset(); // the server no longer knows the token
        type(reset, R.id.pet_input_setting_pass, PASSWORD);
        type(reset, R.id.pet_input_setting, "new123");
        type(reset, R.id.pet_input_setting_pass_b, "new123");
        click(reset, R.id.tv_submit);
        // The password change gets 403, and the session prompt leads to the login screen.
        Activity_Login login = relogin();

        // A restarted app whose stored session has expired: the mine tab asks for a new login.
        type(login, R.id.cet_input_username, PHONE);
        type(login, R.id.cet_input_pass, PASSWORD);
        click(login, R.id.btn_login);
        // After logging in again, server.reset forgets the new token before the restart, so the
        // kept token is stale.
        waitFor(() -> app().getUserBean() != null);
        server.reset();
        app().onCreate();
        // The mine tab's request with the stale token brings the prompt.
        mine();
        relogin();
    }
}
