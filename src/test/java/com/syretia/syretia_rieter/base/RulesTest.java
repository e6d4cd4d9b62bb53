/*
 * Checks, without opening any screen, the shared rules the app's flows rest on. MyLocalJsonParser
 * turns reply bodies into ObjectWrap or ListWrap envelopes, including bodies that carry no data
 * and bodies it cannot parse. MyRegexTool checks phone numbers, passwords and verForm input, and
 * BtnToEditListenerUtils ties a button's enabled state to its EditText fields.
 * SyretiaEngineerApplication keeps the logged-in UserBean across restarts. restart() builds a new
 * Application over the same base context, so anything that survives a restart must come from
 * storage and not from the old instance's fields.
 */
package com.syretia.syretia_rieter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.syretia.syretia_rieter.AppTest;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.login.bean.UserBean;
import com.syretia.syretia_rieter.mycentre.bean.SkillBean;
import com.welveto.json.Des;
import com.welveto.json.GsonFactory;
import com.welveto.json.ListWrap;
import com.welveto.json.MyLocalJsonParser;
import com.welveto.json.ObjectWrap;
import com.welveto.utils.BtnToEditListenerUtils;
import com.welveto.utils.MyRegexTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: reply envelopes, form checks, the form button and the kept login. */
public class RulesTest extends AppTest {

    /**
     * JUnit 4 makes a new test instance for each test method, so this parser carries nothing from
     * one test to the next.
     */
    private final MyLocalJsonParser parser = new MyLocalJsonParser();

    @Test
    public void envelopeOf200CarriesTypedData() {
        // A 200 reply whose data is an object is read into a typed UserBean, down to the nested
        // userinfo, so the keys at both levels must match the bean fields.
        ObjectWrap<UserBean> login = parser.json2Bean("{\"status_code\":200,\"message\":\"登录成功\",\"data\":"
                + "{\"token\":\"t1\",\"userinfo\":{\"user_id\":\"7\",\"mobile\":\"13800000000\"}}}", UserBean.class);
        assertEquals(200, login.getStatus_code());
        assertEquals("登录成功", login.getMessage());
        assertEquals("t1", login.getData().getToken());
        assertEquals("13800000000", login.getData().getUserinfo().getMobile());

        // Each SkillBean's children array is parsed as well. The second category still counts even
        // though its children array is empty, which gives size 2.
        ListWrap<SkillBean> skills = parser.json2List("{\"status_code\":200,\"message\":\"ok\",\"data\":["
                + "{\"category_name\":\"网络\",\"children\":[{\"category_id\":\"3\",\"is_checked\":\"true\"}]},"
                + "{\"category_name\":\"电力\",\"children\":[]}]}", SkillBean.class);
        assertEquals(2, skills.getData().size());
        assertEquals("3", skills.getData().get(0).getChildren().get(0).getCategory_id());
        assertEquals("电力", skills.getData().get(1).getCategory_name());
    }

    /** 403 (login expired) and 201 (no more pages) come without data and parse under both wrappers. */
    @Test
    public void envelopeWithoutDataKeepsCodeAndMessage() {
        String[][] replies = {{"403", "登录已失效，请重新登录"}, {"201", "没有更多数据了"}};
        for (String[] r : replies) {
            String body = "{\"status_code\":" + r[0] + ",\"message\":\"" + r[1] + "\"}";
            ObjectWrap<UserBean> object = parser.json2Bean(body, UserBean.class);
            assertEquals(Integer.parseInt(r[0]), object.getStatus_code());
            assertEquals(r[1], object.getMessage());
            assertNull(object.getData());
            // replace turns the single closing brace into ,"data":null}, so the list wrapper sees
            // the same code and message with an explicit null data.
            ListWrap<Des> list = parser.json2List(body.replace("}", ",\"data\":null}"), Des.class);
            assertEquals(Integer.parseInt(r[0]), list.getStatus_code());
            assertEquals(r[1], list.getMessage());
            assertNull(list.getData());
        }
    }

    /** A body that is not the envelope gives code 0 and the parse-failure message, never an exception. */
    @Test
    public void brokenBodyBecomesCodeZero() {
        // Three failing bodies: JSON cut off before its closing braces, an HTML error page, and an
        // envelope with no message whose data is an object instead of a list.
        String[] bodies = {"{\"status_code\":200,\"message\":\"ok\",\"data\":{\"token\":\"t1\"",
                "<html><body>502 Bad Gateway</body></html>", "{\"status_code\":200,\"data\":{}}"};
        for (String body : bodies) {
            ListWrap<Des> list = parser.json2List(body, Des.class);
            // Passing the body as the assertion message names which of the three inputs broke.
            assertEquals(body, 0, list.getStatus_code());
            assertEquals("数据解析失败！", list.getMessage());
        }
        // Only the truncated body is also tried with json2Bean. The other two are checked under
        // the list wrapper alone.
        ObjectWrap<UserBean> object = parser.json2Bean(bodies[0], UserBean.class);
        assertEquals(0, object.getStatus_code());
        assertEquals("数据解析失败！", object.getMessage());
    }

    @Test
    public void phonePasswordAndIdRules() {
        // Eleven digits pass; ten or twelve fail.
        assertTrue(MyRegexTool.regexPhoneNumber("13800000000"));
        assertFalse(MyRegexTool.regexPhoneNumber("1380000000"));
        assertFalse(MyRegexTool.regexPhoneNumber("138000000001"));

        // 'abc12' has 5 characters, 'abc_123' has an underscore, and the last one has 19
        // characters (10 letters and 9 digits), so only 'Abc123' passes.
        assertTrue(MyRegexTool.regexPassWord("Abc123"));
        assertFalse(MyRegexTool.regexPassWord("abc12"));
        assertFalse(MyRegexTool.regexPassWord("abc_123"));
        assertFalse(MyRegexTool.regexPassWord("abcdefghij123456789"));

        // 18 characters ending in a digit or X pass. 17 characters, or a final Y, fail.
        assertTrue(MyRegexTool.verForm("11010119900307123X"));
        assertTrue(MyRegexTool.verForm("110101199003071234"));
        assertFalse(MyRegexTool.verForm("11010119900307123"));
        assertFalse(MyRegexTool.verForm("11010119900307123Y"));
    }

    /** As on the forgot-password screen: the button follows its fields, then is re-bound to two others. */
    @Test
    public void formButtonNeedsEveryFieldAndFollowsItsNewFields() {
        Context ctx = SyretiaEngineerApplication.getInstance();
        Button button = new Button(ctx);
        EditText phone = new EditText(ctx), code = new EditText(ctx), pass = new EditText(ctx), again = new EditText(ctx);
        // Binding two fields disables the button at once, before any text is typed.
        BtnToEditListenerUtils.getInstance().setBtn(button).addEditView(phone).addEditView(code).build(ctx);
        assertFalse(button.isEnabled());
        phone.setText("13800000000");
        assertFalse(button.isEnabled());
        code.setText("1234");
        assertTrue(button.isEnabled());
        // Clearing either field turns the button off again, so the check runs again on every text
        // change, not only the first.
        phone.setText("");
        assertFalse(button.isEnabled());
        phone.setText("13800000000");
        assertTrue(button.isEnabled());
        code.setText("");
        assertFalse(button.isEnabled());

        // The old fields no longer count, even when one is left empty.
        BtnToEditListenerUtils.getInstance().setBtn(button).addEditView(pass).addEditView(again).build(ctx);
        // Binding the same button again through the singleton resets it to disabled. At this point
        // phone is filled and code is empty.
        assertFalse(button.isEnabled());
        pass.setText("abc123");
        assertFalse(button.isEnabled());
        again.setText("abc123");
        // The button is enabled while code is still empty, because only pass and again are checked
        // now.
        assertTrue(button.isEnabled());
    }

    @Test
    public void keptUserComesBackWithItsHeaderUntilCleared() {
        // The user is built directly with GsonFactory's Gson, without a reply envelope around it.
        UserBean user = GsonFactory.getGson().fromJson(
                "{\"token\":\"tok-7\",\"userinfo\":{\"user_id\":\"7\",\"mobile\":\"13800000000\"}}", UserBean.class);
        SyretiaEngineerApplication.getInstance().setUser(user);

        // The header is read from OkGo's shared instance, so onCreate of the new Application must
        // have set it from the kept token.
        SyretiaEngineerApplication restarted = restart();
        assertEquals("13800000000", restarted.getUserBean().getUserinfo().getMobile());
        assertEquals("tok-7", OkGo.getInstance().getCommonHeaders().headersMap.get("Authorization"));

        // setUser(null) must clear both the kept user and the header, as the next restart shows.
        restarted.setUser(null);
        SyretiaEngineerApplication again = restart();
        assertNull(again.getUserBean());
        assertNull(OkGo.getInstance().getCommonHeaders().headersMap.get("Authorization"));
    }

    /** A new Application over the same storage, as when the app process starts again. */
    private static SyretiaEngineerApplication restart() {
        // The base context comes from Robolectric's running Application, so every instance built
        // here shares its storage.
        final Context base = RuntimeEnvironment.getApplication().getBaseContext();
        SyretiaEngineerApplication app = new SyretiaEngineerApplication() {
            {
                // attachBaseContext is protected in ContextWrapper, so it is called from an
                // instance initializer of an anonymous subclass.
                attachBaseContext(base);
            }
        };
        // onCreate is called by hand after attaching, the order the system uses, so the kept user
        // is loaded again.
        app.onCreate();
        return app;
    }
}
