/*
 * Drives the exam and demand screens through the UI. Each test logs in or stays logged out, opens
 * the exam tab, a job's details or the home shortcut, waits for rows loaded from the backend
 * server, then compares row texts and which screens start. row() and rows() read a RecyclerView by
 * id from a root view. serverDemands reads the server object's private db field to see what a
 * submitted demand stored. Lists fill only after replies are handled, so list assertions come
 * after a waitFor on the expected rows.
 */
package com.syretia.syretia_rieter.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syretia.syretia_rieter.AppTest;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.exam.activity.Activity_Line_Exam;
import com.syretia.syretia_rieter.exam.activity.Activity_Release_Demand;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.activity.Activity_Details;
import com.syretia.syretia_rieter.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.BackendServer;

/** J41 exam tab, J42 online exams from a job's details, J43 publish a demand. */
public class ExamTest extends AppTest {


    /**
     * Logs in with the shared test account and returns the MainActivity that the login started.
     */
    private static MainActivity loggedInMain() {
        login(PHONE, PASSWORD);
        return next(MainActivity.class);
    }

    /** The texts of a list's rows. */
    private static List<String> rows(View root, int id) {
        return texts(root.findViewById(id));
    }

    private static View row(View root, int id, int position) {
        // position is an index into the laid-out children, not into the adapter's items.
        return ((RecyclerView) root.findViewById(id)).getChildAt(position);
    }

    private static JsonArray serverDemands() throws Exception {
        // db is private, so reflection opens it. The live JsonObject is read, so the result holds
        // the demands stored up to the call.
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return ((JsonObject) db.get(server)).getAsJsonArray("demands");
    }

    private static void noScreenOpened() {
        // getNextStartedActivity takes the next queued start, or null if there is none, so callers
        // clear the queue before the clicks they check.
        assertNull(shadowOf(SyretiaEngineerApplication.getInstance()).getNextStartedActivity());
    }

    @Test
    public void examTabShowsExamsWithSubjectsAndCategoriesWithFiles() {
        MainActivity main = loggedInMain();
        click(main, R.id.rb4);
        // getRootView reaches the whole window, so every list on the tab can be found from one
        // view.
        View tab = main.findViewById(R.id.rv_line_exam).getRootView();
        // The wait covers file and subject rows. The exam and category lists are asserted right
        // after, so they must have filled by then too.
        waitFor(() -> rows(tab, R.id.rv_train_file).size() > 0 && rows(tab, R.id.rv_exam_type).size() > 0);
        assertEquals(Arrays.asList("机房安全考试", "光纤熔接考试"), rows(tab, R.id.rv_line_exam));
        assertEquals(Arrays.asList("用电安全", "消防安全"), rows(tab, R.id.rv_exam_type));
        assertEquals(Arrays.asList("安全培训", "技能培训"), rows(tab, R.id.rv_train_cate));
        assertEquals(Arrays.asList("机房安全手册"), rows(tab, R.id.rv_train_file));

        // Picking the second exam reloads the subject list with that exam's subjects.
        click(row(tab, R.id.rv_line_exam, 1));
        waitFor(() -> rows(tab, R.id.rv_exam_type).equals(Arrays.asList("熔接理论", "实操考核")));
        // Picking the second category reloads the file list.
        click(row(tab, R.id.rv_train_cate, 1));
        waitFor(() -> rows(tab, R.id.rv_train_file).equals(Arrays.asList("光纤熔接指南")));
        // subject and file rows have no action in the code
        shadowOf(SyretiaEngineerApplication.getInstance()).clearNextStartedActivities();
        click(row(tab, R.id.rv_exam_type, 0));
        click(row(tab, R.id.rv_train_file, 0));
        noScreenOpened();
        // Clicking a subject row leaves the subject list as it was.
        assertEquals(Arrays.asList("熔接理论", "实操考核"), rows(tab, R.id.rv_exam_type));
    }

    @Test
    public void examTabLoggedOutPromptsOnceToLogIn() {
        // Without a login, the tab's two requests are answered with 403.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb4);
        View tab = main.findViewById(R.id.rv_line_exam).getRootView();
        // both answers handled: a call is done once its answer is posted, which the looper may not have run yet
        waitFor(() -> prompts().size() > 0);
        answered();
        // both lists answer 403; one prompt shows for the two
        assertEquals(1, prompts().size());
        Dialog prompt = prompts().get(0);
        assertTrue(prompt.isShowing());
        // The prompt's texts in order: title, the server's message and the button label.
        assertEquals(Arrays.asList("提示", "登录已失效，请重新登录", "重新登陆"), texts(prompt.getWindow().getDecorView()));
        assertTrue(rows(tab, R.id.rv_line_exam).isEmpty() && rows(tab, R.id.rv_train_cate).isEmpty());
        // The right button dismisses the prompt and starts the login screen.
        click(prompt.findViewById(R.id.btn_dialog_right));
        assertTrue(!prompt.isShowing());
        next(Activity_Login.class);
    }

    private static List<Dialog> prompts() {
        // Filtering on the button label leaves out any other dialog shown during the test.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> texts(d.getWindow().getDecorView()).contains("重新登陆")).collect(Collectors.toList());
    }

    @Test
    public void jobDetailsGoOpensOnlineExams() {
        MainActivity main = loggedInMain();
        RecyclerView jobs = main.findViewById(R.id.recycler_view);
        // the list's empty view counts as an item and a child: wait for the first job's row itself
        waitFor(() -> jobs.getChildCount() > 0 && texts(jobs.getChildAt(0)).contains("机房搬迁项目"));
        // Opening the first job starts its details screen.
        click(jobs.getChildAt(0));
        Activity_Details details = next(Activity_Details.class);
        // The details must show the job's exam before the go link is used.
        waitFor(() -> texts(details.findViewById(R.id.tv_click_go).getRootView()).contains("机房安全考试"));
        // The go link opens the online exam screen, which loads the same exams and first subjects
        // as the tab.
        click(details, R.id.tv_click_go);
        Activity_Line_Exam exams = next(Activity_Line_Exam.class);
        View root = exams.getWindow().getDecorView();
        waitFor(() -> rows(root, R.id.rv_exam_type).size() > 0);
        assertEquals(Arrays.asList("机房安全考试", "光纤熔接考试"), rows(root, R.id.rv_line_exam));
        assertEquals(Arrays.asList("用电安全", "消防安全"), rows(root, R.id.rv_exam_type));
        click(row(root, R.id.rv_line_exam, 1));
        waitFor(() -> rows(root, R.id.rv_exam_type).equals(Arrays.asList("熔接理论", "实操考核")));
        // The back icon finishes the screen.
        click(exams, R.id.iv_back);
        assertTrue(exams.isFinishing());
    }

    @Test
    public void publishDemandFromHomeShortcut() throws Exception {
        MainActivity main = loggedInMain();
        click(main, R.id.home_btn_test);
        Activity_Release_Demand demand = next(Activity_Release_Demand.class);
        // Waiting for the notice shows that the screen's first reply was handled before any field
        // is typed.
        waitFor(() -> text(demand, R.id.tv_notice).startsWith("发布需求须知"));
        type(demand, R.id.et_company, "星河通信");
        type(demand, R.id.et_reed, "机房巡检两人三天");
        type(demand, R.id.et_tel, "13700000000");
        type(demand, R.id.et_contact, "王工");
        // Resetting keeps only the submit's toast for the assertion below.
        ShadowToast.reset();
        click(demand, R.id.btn_submit);
        waitFor(demand::isFinishing);
        assertEquals("需求已提交，我们会尽快与您联系", ShadowToast.getTextOfLatestToast());
        // Exactly one demand is kept. It carries user_id "1" for the logged-in account and the
        // four typed values under company, reed, tel and contact.
        JsonArray kept = serverDemands();
        assertEquals(1, kept.size());
        JsonObject d = kept.get(0).getAsJsonObject();
        assertEquals("1", d.get("user_id").getAsString());
        assertEquals(Arrays.asList("星河通信", "机房巡检两人三天", "13700000000", "王工"), Arrays.asList(
                d.get("company").getAsString(), d.get("reed").getAsString(), d.get("tel").getAsString(), d.get("contact").getAsString()));
    }

    @Test
    public void demandRefusedShowsServerMessageAndStays() throws Exception {
        MainActivity main = loggedInMain();
        click(main, R.id.home_btn_test);
        Activity demand = next(Activity_Release_Demand.class);
        // Only the company is filled, so the server refuses the demand with its own message.
        type(demand, R.id.et_company, "星河通信");
        ShadowToast.reset();
        click(demand, R.id.btn_submit);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请填写完整的需求信息", ShadowToast.getTextOfLatestToast());
        // The screen stays open and the server keeps no demand.
        assertTrue(!demand.isFinishing() && serverDemands().size() == 0);
    }
}
