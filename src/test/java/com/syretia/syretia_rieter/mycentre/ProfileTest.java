/*
 * Tests the profile screen reached from the mine tab, its editors, the points screen and the
 * real-name check. Each screen the app starts is rebuilt from its intent as a separate
 * ActivityController. A test can then stop the profile while an editor runs and restart it to see
 * the profile reload. Edits go through the app to the server, and tests check both the editor's
 * own checks and toasts and what the profile shows afterwards. Lists are measured and laid out by
 * hand before their rows are read, and wheels and swipes are driven through listeners and touch
 * events.
 */
package com.syretia.syretia_rieter.mycentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syretia.syretia_rieter.AppTest;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.activity.Fragment_Mycenter;
import com.syretia.syretia_rieter.main.activity.MainActivity;
import com.syretia.syretia_rieter.main.activity.WebActivity;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Information;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Integral;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Personal_Option;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Real_Name;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Receipt_Range;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Replace_Phone;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Skill;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** J29-J36: the profile and its editors, points and the real-name check, from the mine tab. */
public class ProfileTest extends AppTest {


    /** The next started activity, kept as a controller so that the test can pause and resume it. */
    private static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        Intent intent;
        do { // the home tab's location permission request is the system's, not a screen of the app
            // Each pass takes one intent off the queue and fails if the queue runs out before a
            // screen start turns up.
            intent = shadowOf(SyretiaEngineerApplication.getInstance()).getNextStartedActivity();
            assertNotNull("no activity started", intent);
        } while (intent.getComponent() == null);
        // Intents without a component are skipped, so the first screen start must be the expected
        // class.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The controller is built from the intent the app created, so its extras reach the new
        // screen.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Logs in, opens the mine tab and taps one of its entries. */
    private static MainActivity mine(String phone, int entry) {
        login(phone, PASSWORD);
        // Cleared after login so open() only finds what the main screen and the tap start.
        shadowOf(SyretiaEngineerApplication.getInstance()).clearNextStartedActivities();
        MainActivity main = launch(MainActivity.class);
        // rb3 selects the mine tab.
        click(main, R.id.rb3);
        entry(main, entry);
        return main;
    }

    /**
     * Taps the entry in every Fragment_Mycenter found, leaving other tabs' views with the same id
     * alone; if none is found, nothing is tapped and the following open() fails.
     */
    private static void entry(MainActivity main, int entry) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof Fragment_Mycenter) click(f.getView().findViewById(entry));
    }

    /** The profile screen, opened from the mine tab, once it shows the server's profile. */
    private static ActivityController<Activity_Information> profile() {
        // Always as PHONE, the user whose profile the tests below expect.
        mine(PHONE, R.id.tv_personal_information);
        ActivityController<Activity_Information> c = open(Activity_Information.class);
        // the user waits for the loading to end: the profile and the province list are in
        waitFor(() -> text(c.get(), R.id.tv_years).length() > 0 && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return c;
    }

    /** Opens an editor from the profile, as the profile goes to the background. */
    private static <T extends Activity> ActivityController<T> edit(ActivityController<Activity_Information> info, int row, Class<T> cls) {
        // Pausing and stopping the profile matches what happens when the editor covers it, so
        // back() can restart it and set off its reload.
        click(info.get(), row);
        info.pause().stop();
        return open(cls);
    }

    /** Back on the profile: it reloads and shows what the server now has. */
    private static void back(ActivityController<Activity_Information> info, int id, String expected) {
        // restart and then resume match the return from the editor; the awaited text shows the
        // reload reached the server.
        info.restart().resume();
        waitFor(() -> expected.equals(text(info.get(), id)));
    }

    private static String toast() {
        // The text of the latest toast, or null if none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitToast(String expected) {
        waitFor(() -> expected.equals(toast()));
    }

    @Test
    public void profileShowsTheServerProfile() {
        Activity_Information info = profile().get();
        // The bound phone number is shown masked, and ranges and skills are joined with 、.
        assertEquals("138****000", text(info, R.id.tv_phone_number));
        assertEquals("上海-上海市、江苏-苏州市", text(info, R.id.tv_receipt_range));
        assertEquals("上海市浦东新区", text(info, R.id.tv_current_address));
        assertEquals("综合布线、交换机调试、UPS 维护", text(info, R.id.tv_skill));
        assertEquals("3-5年", text(info, R.id.tv_years));
        assertEquals("9000", text(info, R.id.tv_salary_expectation));
        assertEquals("zhanggong_wx", text(info, R.id.tv_wechat));
        assertEquals("zhang@example.com", text(info, R.id.tv_mailbox));
        assertEquals("10001", text(info, R.id.tv_qq));
        assertTrue(text(info, R.id.tv_experience).startsWith("五年数据中心运维经验"));
    }

    @Test
    public void profileRowsOpenTheirEditorsBeforeTheProfileIsIn() {
        login(PHONE, PASSWORD);
        shadowOf(SyretiaEngineerApplication.getInstance()).clearNextStartedActivities();
        // Taps the experience row while the profile is still empty.
        synchronized (server) { // the server answers once the user has tapped
            click(launch(Activity_Information.class), R.id.ll_experience);
            // Even so, the editor must open and receive its type extra.
            assertEquals("工作经历", open(Activity_Personal_Option.class).get().getIntent().getStringExtra("type"));
        }
    }

    @Test
    public void salaryIsCheckedThenSavedAndShown() {
        ActivityController<Activity_Information> info = profile();
        Activity_Personal_Option option = edit(info, R.id.ll_salary_expectation, Activity_Personal_Option.class).get();
        assertEquals("预期薪资", text(option, R.id.tv_title));
        assertEquals("9000", text(option, R.id.cet_input_type));
        // 0 is refused with a toast and the editor stays open.
        type(option, R.id.cet_input_type, "0");
        click(option, R.id.tv_preservation);
        assertEquals("请输入预期薪资", toast());
        assertFalse(option.isFinishing());
        type(option, R.id.cet_input_type, "12000");
        click(option, R.id.tv_preservation);
        // The editor finishes only after the server has answered, so the test waits for it.
        waitFor(option::isFinishing);
        assertEquals("修改成功", toast());
        back(info, R.id.tv_salary_expectation, "12000");
    }

    @Test
    public void workingYearsPickerSavesTheChoice() {
        ActivityController<Activity_Information> info = profile();
        // The years row is edited in a wheel dialog on the profile itself, not in a separate
        // screen.
        click(info.get(), R.id.ll_years);
        Dialog picker = dialog();
        scroll(picker.findViewById(R.id.np_options1), "5年以上");
        click(picker.findViewById(R.id.btn_picker_submit));
        // Choosing 5年以上 must save it and update the row without reopening the profile.
        waitFor(() -> "5年以上".equals(text(info.get(), R.id.tv_years)));
    }

    @Test
    public void receiptRangeAddsWithPickerAndDeletesBySwipe() {
        ActivityController<Activity_Information> info = profile();
        Activity_Receipt_Range range = edit(info, R.id.ll_receipt_range, Activity_Receipt_Range.class).get();
        RecyclerView rv = range.findViewById(R.id.rv_add_address);
        // The two saved ranges arrive asynchronously, with 上海-上海市 first.
        waitFor(() -> rows(rv).size() == 2);
        assertEquals("上海-上海市", rows(rv).get(0));

        click(range, R.id.tv_add_address);
        Dialog picker = dialog();
        NumberPicker provinces = picker.findViewById(R.id.np_options1), cities = picker.findViewById(R.id.np_options2);
        // Turned in a finger's order: the province first, then the city.
        scroll(provinces, "广东");
        scroll(cities, "深圳市");
        click(picker.findViewById(R.id.btn_picker_submit));
        waitFor(() -> rows(rv).contains("广东-深圳市"));
        // The toast is read once the new row shows.
        assertEquals("添加成功", toast());
        assertEquals(1, rv.getItemDecorationCount()); // one swipe helper, however often the list reloads

        // The row is found by its text because the add may change the order.
        int row = rows(rv).indexOf("上海-上海市");
        View item = rv.findViewHolderForAdapterPosition(row).itemView;
        swipeLeft(rv, item);
        // After the swipe, the row's text part must have moved left to uncover the delete action.
        assertTrue(item.findViewById(R.id.item_text).getTranslationX() < 0);
        click(item.findViewById(R.id.item_slide));
        // the row goes at once; the loading dialog stays until the delete and the list after it have answered
        waitFor(() -> rows(rv).equals(Arrays.asList("江苏-苏州市", "广东-深圳市")) && !dialog().isShowing());
        back(info, R.id.tv_receipt_range, "江苏-苏州市、广东-深圳市");
    }

    /** The list as laid out on the screen. */
    private static RecyclerView laidOut(RecyclerView rv) {
        // Measures and lays out at an exact 360x640; a RecyclerView creates no child rows until it
        // has been laid out, so texts() would find nothing without this.
        rv.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 360, 640);
        return rv;
    }

    /** The shown ranges, each row's text without its (covered) delete action. */
    private static List<String> rows(RecyclerView rv) {
        // The label 删除 of each hidden delete action is dropped, so only range texts remain.
        return texts(laidOut(rv)).stream().filter(t -> !t.equals("删除")).collect(Collectors.toList());
    }

    /** Turns a wheel to a label, as a finger does: the wheel reports the change. */
    private static void scroll(NumberPicker wheel, String label) {
        // indexOf gives the label's position among the displayed values, or -1, which fails the
        // assertion with the label as message.
        int to = Arrays.asList(wheel.getDisplayedValues()).indexOf(label);
        assertTrue(label, to >= 0);
        int from = wheel.getValue();
        // setValue(to) uses that position as the value, so the wheel must start at 0.
        wheel.setValue(to);
        // setValue does not call the change listener, so the listener the shadow recorded is
        // called by hand with the old and new values; with none set, only the value changes.
        NumberPicker.OnValueChangeListener l = shadowOf(wheel).getOnValueChangeListener();
        if (l != null) l.onValueChange(wheel, from, to);
    }

    /** A finger drags the row leftwards and lets go; the list is drawn along the way. */
    private static void swipeLeft(RecyclerView rv, View item) {
        // Starts 20 px in from the right edge at the row's vertical middle. It moves 20 px left
        // every 16 ms for ten steps, 200 px in all, and lifts at x - 200 after 200 ms.
        long t = SystemClock.uptimeMillis();
        float y = item.getTop() + item.getHeight() / 2f, x = rv.getWidth() - 20;
        // An offscreen bitmap the size of the list, only used as a drawing target.
        Canvas canvas = new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * 20, y, 0));
            // Drawing after each move lets the swipe helper's item decoration place the row at its
            // dragged offset.
            rv.draw(canvas);
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x - 200, y, 0));
        rv.draw(canvas);
    }

    @Test
    public void skillsShowSavedChoicesAndSubmitToggles() {
        ActivityController<Activity_Information> info = profile();
        Activity_Skill skill = edit(info, R.id.ll_skill, Activity_Skill.class).get();
        LinearLayout list = skill.findViewById(R.id.ll_skill_title);
        // 光纤熔接 showing is taken as the sign the skill list is in.
        waitFor(() -> texts(list).contains("光纤熔接"));
        assertTrue(texts(list).contains("其他")); // a category with no skills under it yet
        assertTrue(checked(list, "综合布线") && checked(list, "交换机调试") && checked(list, "UPS 维护"));
        assertFalse(checked(list, "光纤熔接"));
        // Unchecking all three saved skills leaves nothing chosen, so submit must refuse with a
        // toast.
        for (String on : new String[]{"综合布线", "交换机调试", "UPS 维护"}) click(chip(list, on));
        click(skill, R.id.tv_submit);
        assertEquals("请选择技能", toast());
        assertFalse(skill.isFinishing());
        // Taps toggle: 交换机调试 and UPS 维护 go back on and 光纤熔接 goes on, leaving 综合布线 off.
        for (String on : new String[]{"交换机调试", "光纤熔接", "UPS 维护"}) click(chip(list, on));
        assertFalse(checked(list, "综合布线"));
        assertTrue(checked(list, "光纤熔接"));
        click(skill, R.id.tv_submit);
        waitFor(skill::isFinishing);
        assertEquals("技能已保存", toast());
        // The profile lists the new choice joined with 、.
        back(info, R.id.tv_skill, "交换机调试、光纤熔接、UPS 维护");
    }

    @Test
    public void skillSubmitBeforeTheListIsInAsksForASkill() {
        login(PHONE, PASSWORD);
        // While the server holds its answers, submitting from an empty list must ask for a skill.
        synchronized (server) { // the server answers once the user has tapped
            click(launch(Activity_Skill.class), R.id.tv_submit);
            assertEquals("请选择技能", toast());
        }
    }

    private static TextView chip(View list, String label) {
        // findViewsWithText matches by case-insensitive containment, so one label inside another
        // would find two views and fail.
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(label, 1, found.size());
        return (TextView) found.get(0);
    }

    /** A chosen chip is drawn white on the main colour. */
    private static boolean checked(View list, String label) {
        // Judged only by the text colour being opaque white.
        return chip(list, label).getCurrentTextColor() == 0xFFFFFFFF;
    }

    @Test
    public void boundPhoneChangesWithSmsCodeAndPasswordThenLogsIn() {
        ActivityController<Activity_Information> info = profile();
        // The phone row first shows a confirmation with the masked number; its right button opens
        // the replace screen.
        click(info.get(), R.id.ll_phone_number);
        Dialog confirm = dialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("当前绑定的手机号码为138****000"));
        click(confirm.getWindow().getDecorView().findViewById(R.id.btn_dialog_right));
        Activity_Replace_Phone phone = open(Activity_Replace_Phone.class).get();
        String newPhone = "13811112222";
        // A 10-digit number is refused on the code button with a toast that shows at once.
        type(phone, R.id.cet_input_phone, "1381111222");
        click(phone, R.id.verifyCodeButton);
        assertEquals("请输入有效的手机号", toast());
        type(phone, R.id.cet_input_phone, newPhone);
        click(phone, R.id.verifyCodeButton);
        waitToast("验证码已发送");
        // The code button stays disabled after a code was sent.
        assertFalse(phone.findViewById(R.id.verifyCodeButton).isEnabled());
        // The code is read from the server for the new number.
        type(phone, R.id.cet_input_verifycode, server.smsCode(newPhone));
        type(phone, R.id.pet_input_setting_pass_b, "wrong1");
        click(phone, R.id.tv_submit);
        // A wrong password is refused after the server answers, so the toast is waited for.
        waitToast("密码错误");
        type(phone, R.id.pet_input_setting_pass_b, PASSWORD);
        click(phone, R.id.tv_submit);
        // On success the screen finishes and the login screen is started.
        waitFor(phone::isFinishing);
        Activity_Login login = open(Activity_Login.class).get();
        type(login, R.id.cet_input_username, newPhone);
        type(login, R.id.cet_input_pass, PASSWORD);
        click(login, R.id.btn_login);
        // Logging in with the new number must give a user whose mobile is that number.
        waitFor(() -> SyretiaEngineerApplication.getInstance().getUserBean() != null);
        assertEquals(newPhone, SyretiaEngineerApplication.getInstance().getUserBean().getUserinfo().getMobile());
    }

    @Test
    public void pointsShowTotalHistoryAndHowToEarn() {
        mine(PHONE, R.id.tv_integral);
        Activity_Integral points = open(Activity_Integral.class).get();
        // The total is loaded from the server, so it is waited for before the list is read.
        waitFor(() -> text(points, R.id.tv_jifen).equals("180"));
        RecyclerView rv = laidOut(points.findViewById(R.id.recycler));
        // Three point records must be laid out, and the first row is the newest, a +30 activity.
        assertEquals(3, rv.getChildCount());
        List<String> newest = texts(rv.getChildAt(0));
        assertTrue(newest.toString(), newest.contains("参加活动 客户现场巡检") && newest.contains("+30"));
        click(points, R.id.tv_how);
        // The how-to link opens the shared web screen on the score_rules_desc page.
        WebActivity web = open(WebActivity.class).get();
        assertEquals("如何提高积分", text(web, R.id.tv_title));
        assertTrue(web.getIntent().getStringExtra("url").endsWith("getFileByMark?mark=score_rules_desc"));
    }

    @Test
    public void realNameFormChecksIdThenShowsDone() {
        MainActivity main = mine("13900000000", R.id.tv_certification);
        Activity_Real_Name real = open(Activity_Real_Name.class).get();
        waitFor(() -> !dialog().isShowing()); // the loading dialog stays until the check's answer is in
        // Before verification, the form is shown and the completed view is hidden.
        assertEquals(View.VISIBLE, real.findViewById(R.id.ll_inpt).getVisibility());
        assertEquals(View.GONE, real.findViewById(R.id.rl_complete).getVisibility());
        type(real, R.id.cet_input_name, "李工");
        type(real, R.id.cet_input_number, "31010119901301123X");
        type(real, R.id.cet_input_number_b, "31010119901301123X");
        // The ID number's form is checked first, with an immediate toast.
        click(real, R.id.tv_submit);
        assertEquals("请输入正确的身份证号", toast());
        type(real, R.id.cet_input_number, "31010119900101123X");
        // Only once the format passes are the two entries compared.
        click(real, R.id.tv_submit);
        assertEquals("请效验身份证号是否一致", toast());
        type(real, R.id.cet_input_number_b, "31010119900101123X");
        click(real, R.id.tv_submit);
        // Success comes after the server's answer and swaps the form for the completed view.
        waitToast("实名认证成功");
        assertEquals(View.VISIBLE, real.findViewById(R.id.rl_complete).getVisibility());
        assertEquals(View.GONE, real.findViewById(R.id.ll_inpt).getVisibility());

        // The screen is closed and reopened from the tab, so the state must come from the server.
        real.finish();
        entry(main, R.id.tv_certification);
        Activity_Real_Name again = open(Activity_Real_Name.class).get();
        // The reopened screen must go straight to the completed view.
        waitFor(() -> again.findViewById(R.id.rl_complete).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.ll_inpt).getVisibility());
    }
}
