/*
 * Checks job details, sign-up and daily reports through the screens, reusing HomeTest's helpers
 * for logging in, the home list, opening rows, pulling to refresh and scrolling to a list's end.
 * details(row) launches the main screen, waits for replies, opens that row of the home list and
 * waits again, so the returned screen holds its data. Jobs are picked by their position in the
 * home list or by search, so the server's job order matters. The paging tests first add 30 reports
 * through api, so the first page of 30 can be told apart from the second page of 1.
 */
package com.syretia.syretia_rieter.main;

import static com.syretia.syretia_rieter.main.HomeTest.api;
import static com.syretia.syretia_rieter.main.HomeTest.homeList;
import static com.syretia.syretia_rieter.main.HomeTest.loggedIn;
import static com.syretia.syretia_rieter.main.HomeTest.openRow;
import static com.syretia.syretia_rieter.main.HomeTest.pull;
import static com.syretia.syretia_rieter.main.HomeTest.rows;
import static com.syretia.syretia_rieter.main.HomeTest.toEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.syretia.syretia_rieter.AppTest;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.main.activity.*;
import com.syretia.syretia_rieter.main.bean.DailyListBean;
import com.syretia.syretia_rieter.mycentre.activity.*;

import org.junit.Test;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J13-J15: a job's details, signing up for it, and its daily reports. */
public class DetailsTest extends AppTest {


    /** Home tab -> the job in row {@code row} of the list -> its details, loaded. */
    static Activity_Details details(int row) {
        MainActivity main = launch(MainActivity.class);
        // Waiting for replies before openRow ensures the home list has rows, and the wait after
        // next ensures the details have loaded.
        answered();
        openRow(homeList(main), row);
        Activity_Details details = next(Activity_Details.class);
        answered();
        return details;
    }

    static boolean shown(Activity a, int id) {
        // Only VISIBLE counts. INVISIBLE and GONE both give false.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // J13

    @Test
    public void detailsShowEveryFieldOfTheJob() {
        loggedIn(PHONE);
        Activity_Details details = details(0);
        assertEquals("机房搬迁项目", text(details, R.id.tv_details_title));
        assertEquals("活动编号:  JOB2026012", text(details, R.id.tv_activity_number));
        assertEquals("项目编号:  PRJ-F06", text(details, R.id.tv_project_num));
        assertEquals("0", text(details, R.id.tv_jifen));
        assertTrue(shown(details, R.id.tv_budget));
        assertEquals("8000.00", text(details, R.id.tv_budget));
        assertEquals("施工周期：", text(details, R.id.tv_time_title));
        assertEquals("15 天", text(details, R.id.tv_time));
        // The certificate and exam areas are read as lists of texts, one per item.
        assertEquals(Collections.singletonList("高处作业证"), texts(details.findViewById(R.id.ll_upload_certificate)));
        assertEquals(Collections.singletonList("机房安全考试"), texts(details.findViewById(R.id.ll_take_the_test)));
        TextView service = details.findViewById(R.id.tv_service);
        // The service text is waited for separately. Its picture must come as an ImageSpan whose
        // drawable has been given a width.
        waitFor(() -> service.getText().toString().startsWith("整体机房搬迁，含设备下架、运输与上架。"));
        ImageSpan[] picture = ((Spanned) service.getText()).getSpans(0, service.length(), ImageSpan.class);
        assertTrue(picture[0].getDrawable().getBounds().width() > 0);
        assertEquals("立即报名", text(details, R.id.tv_sign_up));
        assertTrue(details.findViewById(R.id.tv_sign_up).isEnabled());
        // The daily-list link is hidden for this job.
        assertFalse(shown(details, R.id.tv_daily_list));

        // a training under way: dates, no budget, no certificates, sign-up stopped
        Activity_Details training = details(6);
        assertEquals("光纤熔接培训", text(training, R.id.tv_details_title));
        assertFalse(shown(training, R.id.tv_project_num));
        assertFalse(shown(training, R.id.tv_budget));
        // Start and end times are compared in this pattern, joined by a hyphen.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        assertEquals(df.format(1796864400000L) + "-" + df.format(1797760800000L), text(training, R.id.tv_time));
        assertFalse(shown(training, R.id.tv_upload_certificate));
        assertEquals(Collections.singletonList("光纤熔接考试"), texts(training.findViewById(R.id.ll_take_the_test)));
        assertEquals("报名停止", text(training, R.id.tv_sign_up));
        assertFalse(training.findViewById(R.id.tv_sign_up).isEnabled());
    }

    // J14

    @Test
    public void signUpWithoutArticleAtOnce() {
        loggedIn(PHONE);
        Activity_Details details = details(3);
        assertEquals("服务器上架与布线", text(details, R.id.tv_details_title));
        // This job shows 薪资面谈 in place of a budget figure.
        assertEquals("薪资面谈", text(details, R.id.tv_budget));
        // With no must-read notice, a single click signs up.
        assertFalse(shown(details, R.id.ll_careful));
        click(details, R.id.tv_sign_up);
        answered();
        // After sign-up, the button reads 已报名 and is disabled.
        assertEquals("已报名", text(details, R.id.tv_sign_up));
        assertFalse(details.findViewById(R.id.tv_sign_up).isEnabled());
    }

    @Test
    public void signUpThroughTheMustReadArticle() {
        loggedIn(PHONE);
        Activity_Details details = details(1);
        assertEquals("新员工安全培训", text(details, R.id.tv_details_title));
        click(details, R.id.tv_sign_up);
        // Sign-up first starts the article for a result. The pending request is kept so that
        // result can be delivered by hand.
        Intent asked = shadowOf(details).peekNextStartedActivityForResult().intent;
        WebActivity_Must_Read article = next(WebActivity_Must_Read.class);
        assertEquals(server.url() + "getReadingArticle?read_article_id=2",
                shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl());
        // While the article is open, the job is still not signed up.
        assertEquals("立即报名", text(details, R.id.tv_sign_up));

        // Ticking the terms box finishes the article with a result.
        click(article, R.id.checkBox_terms);
        assertTrue(article.isFinishing());
        // receiveResult passes the article's result code and intent back to details for the
        // original request.
        shadowOf(details).receiveResult(asked, shadowOf(article).getResultCode(), shadowOf(article).getResultIntent());
        // The second click then signs up.
        click(details, R.id.tv_sign_up);
        answered();
        assertEquals("已报名", text(details, R.id.tv_sign_up));
    }

    @Test
    public void signUpUnverifiedLeadsToTheRealNameCheck() {
        // The server treats this account as not real-name verified.
        loggedIn("13900000000");
        Activity_Details details = details(2);
        assertEquals("线下技术交流会", text(details, R.id.tv_details_title));
        click(details, R.id.tv_sign_up);
        answered();
        assertEquals("未实名认证无法报名，是否前往进行实名认证！",
                ((TextView) dialog().findViewById(R.id.tv_dialog_content)).getText().toString());
        // Confirming leads to the real-name screen, and the job stays unsigned.
        click(dialog().findViewById(R.id.btn_dialog_right));
        next(Activity_Real_Name.class);
        assertEquals("立即报名", text(details, R.id.tv_sign_up));
    }

    // J15

    @Test
    public void aJobsDailyReportsPageRefreshOpenAndWrite() throws IOException {
        loggedIn(PHONE);
        // 30 more reports of the UPS job, written on another device: 31 in all
        for (int i = 0; i < 30; i++)
            api("addUserReportData", "report_template_id", "1", "job_sn", "JOB2026008", "daily_report_content", "[]");
        MainActivity main = launch(MainActivity.class);
        answered();
        EditText search = main.findViewById(R.id.text_search);
        // Searching for UPS narrows the home list, so row 0 is that job.
        search.setText("UPS");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        answered();
        openRow(homeList(main), 0);
        Activity_Details details = next(Activity_Details.class);
        answered();
        assertEquals("UPS 电源维护", text(details, R.id.tv_details_title));
        assertTrue(shown(details, R.id.tv_daily_list));
        click(details, R.id.tv_daily_list);
        Activity_Daily_List daily = next(Activity_Daily_List.class);
        answered();
        RecyclerView list = daily.findViewById(R.id.recycler_view);
        // The first page holds 30 reports and scrolling to the end adds the last one. A second
        // scroll adds nothing, so paging stops at 31.
        assertEquals(30, rows(list).size());
        toEnd(list);
        assertEquals(31, rows(list).size());
        toEnd(list);
        assertEquals(31, rows(list).size());

        // rows gives the list's items, so the first one is cast to DailyListBean.
        DailyListBean first = (DailyListBean) rows(list).get(0);
        openRow(list, 0);
        Intent report = next(Activity_Edit_Daily.class).getIntent();
        // Opening a row shows the report titled 日报详情 with that report's id.
        assertEquals("日报详情", report.getStringExtra("title"));
        assertEquals(first.getDaily_report_id(), report.getStringExtra("daily_report_id"));
        // back from the report the list reloads its first page, and pages on from there
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(daily);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(daily);
        answered();
        assertEquals(30, rows(list).size());
        toEnd(list);
        assertEquals(31, rows(list).size());

        // Pulling to refresh also goes back to a single page of 30.
        pull(daily.findViewById(R.id.swipe_content));
        assertEquals(30, rows(list).size());
        toEnd(list);
        assertEquals(31, rows(list).size());

        // tv_write opens a new report for the job sn and template id the reports were added under.
        click(daily, R.id.tv_write);
        Intent write = next(Activity_Edit_Daily.class).getIntent();
        assertEquals(Arrays.asList("日报", "JOB2026008", "1"), Arrays.asList(write.getStringExtra("title"),
                write.getStringExtra("job_sn"), write.getStringExtra("template_id")));
    }

    @Test
    public void theReportTypeChooserListsAllOfTheUsersReports() {
        loggedIn(PHONE);
        MainActivity main = launch(MainActivity.class);
        answered();
        click(main, R.id.rb3);
        answered();
        // tv_daily on the mine tab opens the report type chooser.
        click(main, R.id.tv_daily);
        Activity_Choice_Daily chooser = next(Activity_Choice_Daily.class);
        answered();
        click(chooser, R.id.tv_daily_list);
        Activity_Daily_List daily = next(Activity_Daily_List.class);
        answered();
        // Opened from the chooser and not from a job, the list shows the user's two reports and no
        // write button.
        assertEquals(2, rows(daily.findViewById(R.id.recycler_view)).size());
        assertFalse(shown(daily, R.id.tv_write));
    }

    /** J15: a further page of reports is announced to the list; an expired login while paging prompts to log in. */
    @Test
    public void dailyReportsPageOnAndAnExpiredLoginPrompts() throws IOException {
        loggedIn(PHONE);
        for (int i = 0; i < 30; i++)
            api("addUserReportData", "report_template_id", "1", "job_sn", "JOB2026008", "daily_report_content", "[]");
        // The list is launched directly with the job sn, skipping the details screen.
        Activity_Daily_List daily = launch(Activity_Daily_List.class, new Intent().putExtra("job_sn", "JOB2026008"));
        answered();
        RecyclerView list = daily.findViewById(R.id.recycler_view);
        List<List<Integer>> inserted = MessagesTest.insertions(list);
        toEnd(list);
        // Paging on is announced as one insertion: position 30, count 1.
        assertEquals(List.of(List.of(30, 1)), inserted);

        // After refreshing to the first page, logout ends the session on the server, so the next
        // page request is refused.
        pull(daily.findViewById(R.id.swipe_content));
        api("logout");
        toEnd(list);
        // The refused page request brings the session prompt.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("登录已失效，请重新登录"));
    }
}
