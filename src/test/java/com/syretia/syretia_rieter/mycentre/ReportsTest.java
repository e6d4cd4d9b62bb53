/*
 * Robolectric tests that drive the mine tab's screens against the local test server: the paged and
 * filtered schedule list, daily report forms with every field kind and photos, and certificate
 * upload. A test logs in, opens a screen, then uses the label-based helpers to fill the form.
 * `field`, `value`, `input`, `date`, `choose` and `check` find a form row by its title text, and
 * `back` delivers a finished child screen's result to its parent by hand. Each test gets a fresh
 * gallery folder holding two pictures, whose path is published in a system property before the
 * test and removed after it.
 */
package com.syretia.syretia_rieter.mycentre;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syretia.syretia_rieter.AppTest;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.main.activity.Activity_Daily_List;
import com.syretia.syretia_rieter.main.activity.Activity_Details;
import com.syretia.syretia_rieter.main.activity.MainActivity;
import com.syretia.syretia_rieter.main.bean.BeanMySchedule;
import com.syretia.syretia_rieter.mycentre.activity.Activity_AnnexDetail;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Choice_Daily;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Content_Choice;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Edit_Daily;
import com.syretia.syretia_rieter.mycentre.activity.Activity_My_Schedule;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Personal_Option;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Upload_Certificate;
import com.syretia.syretia_rieter.mycentre.activity.Selection_ListActivity;
import com.syretia.syretia_rieter.mycentre.adapter.GridImageAdapter;
import com.syretia.syretia_rieter.mycentre.bean.EditDailyBean;
import com.syretia.syretia_rieter.utils.photo.selectimg.activity.FolderListActivity;
import com.welveto.widget.date.DatePickerPopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** J37-J40: my schedule, daily reports with photos, certificates. */
public class ReportsTest extends AppTest {


    /** 陈工, a team member signed up for every job: more than one page of schedule. */
    static final String BUSY = "13500000000";

    @Rule
    public TemporaryFolder gallery = new TemporaryFolder();

    /** The device's pictures: copies of the stand-in's images under new names. */
    @Before
    public void fillGallery() throws IOException {
        // Source paths are resolved against the working directory. The copies are renamed so that
        // tests can later delete or compare IMG_a and IMG_b by name; Files.copy would throw if a
        // target already existed, which the fresh folder rules out.
        for (String[] f : new String[][]{{"site1.png", "IMG_a.png"}, {"site2.png", "IMG_b.png"}})
            Files.copy(Paths.get("stubs/server/data", f[0]), gallery.getRoot().toPath().resolve(f[1]));
        // The folder's path goes into the syretia.gallery property. clearGallery removes it, so no
        // later test sees a folder the rule has already deleted.
        System.setProperty("syretia.gallery", gallery.getRoot().getPath());
    }

    @After
    public void clearGallery() {
        System.clearProperty("syretia.gallery");
    }

    /** The mine tab's entry, after logging in as the given user. */
    static void openFromMine(String phone, int entry) {
        // Logging in comes before MainActivity is launched; rb3 selects the mine tab, and only
        // then can the given entry be clicked.
        login(phone, PASSWORD);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb3);
        click(main, entry);
    }

    /** Lets the list lay out (frames run on the clock) and answers arrive. */
    static void settle() {
        // The main looper is paused under Robolectric, so this advances its clock by 200 ms and
        // runs every task due in that span, including layout passes and posted callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @SuppressWarnings("unchecked")
    static List<BeanMySchedule.DataBean> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        return ((BaseQuickAdapter<BeanMySchedule.DataBean, ?>) rv.getAdapter()).getData();
    }

    static List<String> types(Activity a) {
        List<String> out = new ArrayList<>();
        // One job type name per row, in data order, including off-screen rows.
        for (BeanMySchedule.DataBean r : rows(a)) out.add(r.getJob_type_name());
        return out;
    }

    /** Scrolls the list to its end, where the footer asks for the next page. */
    static void scrollToEnd(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // The last position is that of the last item the adapter counts, and the footer sits
        // there; scrolling to it makes the load-more footer bind and ask for the next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle();
    }

    /** Picks a row of the filter popup that the header opened. */
    static void pick(Activity a, int header, String label) {
        click(a, header);
        // The popup is the latest one the application shadow recorded, so this has to follow the
        // header click directly.
        PopupWindow popup = shadowOf(SyretiaEngineerApplication.getInstance()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.sort_content);
        // The popup's list is never laid out by a window here. Measuring it at exactly 720 px wide
        // and at most 2000 px tall, then laying it out, creates its row views; without this,
        // getChildCount would be 0 and no label could match.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matches any text in the row, clicks the first matching row's ll_cl and stops, so a
            // label occurring twice picks the upper row.
            if (texts(row).contains(label)) {
                click(row.findViewById(R.id.ll_cl));
                return;
            }
        }
        // The failure lists every text in the popup to show what was offered instead.
        throw new AssertionError("no " + label + " in " + texts(list));
    }

    /** A pull at the top of the list, as the swipe gesture ends. */
    static void pullAtTop(SwipeRefreshLayout swipe) {
        ((RecyclerView) swipe.findViewById(R.id.recycler_view)).scrollToPosition(0);
        // Settling after the scroll lets the list reach the top before the pull, so the gesture is
        // taken as a refresh at the top.
        settle();
        AppTest.pullToRefresh(swipe);
    }

    /** The titles of the rows on screen, top down. */
    static List<String> titles(Activity a) {
        // Only laid-out children are read, top down; children without a title view, such as the
        // load-more footer, are skipped.
        settle();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.title);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    @Test
    public void scheduleFiltersSortsRefreshesLoadsMoreAndOpensAJob() throws Exception {
        openFromMine(BUSY, R.id.tv_schedule);
        Activity_My_Schedule s = next(Activity_My_Schedule.class);
        // The first page holds 10 rows; the observer is registered only after it, so it records
        // only later insertions.
        waitFor(() -> rows(s).size() == 10);
        List<String> inserted = new ArrayList<>();
        ((RecyclerView) s.findViewById(R.id.recycler_view)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Records each insertion as start+count, so a second page of 2 rows after 10 gives
                // "10+2".
                inserted.add(start + "+" + count);
            }
        });
        scrollToEnd(s);
        waitFor(() -> rows(s).size() == 12);
        // A full data-set refresh would record nothing here, so this checks that the new rows were
        // announced as a range insert.
        assertEquals(Arrays.asList("10+2"), inserted); // the list is told of the new rows
        SwipeRefreshLayout swipe = s.findViewById(R.id.swipe_content);
        pullAtTop(swipe);
        // A refresh drops the second page, leaving 10 rows, and the spinner must also have
        // stopped.
        waitFor(() -> rows(s).size() == 10 && !swipe.isRefreshing());

        pick(s, R.id.rl_time, "时间升序");
        waitFor(() -> titles(s).indexOf("网络割接支持") == 0); // a pick waits for the list of the one before
        pick(s, R.id.rl_work_type, "培训");
        // The type filter leaves 3 rows, all of type 培训.
        waitFor(() -> rows(s).size() == 3);
        assertEquals(Arrays.asList("存储设备培训", "光纤熔接培训", "新员工安全培训"), titles(s));
        // the next page keeps the filter and the order: there is none
        scrollToEnd(s);
        // The footer's end text shows the next request returned nothing, while the filter and
        // order still hold.
        waitFor(() -> texts(s.findViewById(R.id.recycler_view)).contains("没有更多数据"));
        assertEquals(Arrays.asList("培训", "培训", "培训"), types(s));

        pick(s, R.id.rl_time, "时间降序");
        waitFor(() -> titles(s).indexOf("新员工安全培训") == 0);
        // Changing the order keeps the type header's label.
        assertEquals("培训", text(s, R.id.tv_work_type));
        RecyclerView rv = s.findViewById(R.id.recycler_view);
        // With descending order and the type filter, the second child on screen is the job whose
        // id the details screen must receive.
        click(rv.getChildAt(1));
        Activity_Details details = next(Activity_Details.class);
        // The details screen gets the job id and its title through intent extras.
        assertEquals("7", details.getIntent().getStringExtra("id"));
        assertEquals("日程详情", details.getIntent().getStringExtra("title"));
    }

    /** A next page that failed (the login expired meanwhile) is asked for again on retry, not the one after it. */
    @Test
    public void scheduleRetriesTheFailedPage() {
        openFromMine(BUSY, R.id.tv_schedule);
        Activity_My_Schedule s = next(Activity_My_Schedule.class);
        waitFor(() -> rows(s).size() == 10);
        // Resetting the server makes the next page request fail, which shows the retry text in the
        // footer.
        server.reset();
        scrollToEnd(s);
        RecyclerView rv = s.findViewById(R.id.recycler_view);
        waitFor(() -> texts(rv).contains("加载失败，请点我重试"));
        // Logging in again before the retry lets the same page succeed.
        login(BUSY, PASSWORD);
        // The last child is the footer; clicking it retries.
        click(rv.getChildAt(rv.getChildCount() - 1));
        settle();
        // The wait ends either on new rows or on the end text; the assertion then tells these
        // apart, as 12 rows shows the failed second page was loaded rather than skipped.
        waitFor(() -> rows(s).size() == 12 || texts(rv).contains("没有更多数据"));
        assertEquals(12, rows(s).size());
    }

    /** The report field with this label. */
    static View field(Activity e, String label) {
        // Each child of ll_type_container is one form row; the first row whose tv_data_title text
        // equals the label exactly is returned.
        LinearLayout rows = e.findViewById(R.id.ll_type_container);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_data_title)).getText().toString().equals(label)) return rows.getChildAt(i);
        throw new AssertionError("no field " + label);
    }

    static String value(Activity e, String label) {
        // The shown value of a field is tv_data's text; it is empty while nothing has been chosen.
        return ((TextView) field(e, label).findViewById(R.id.tv_data)).getText().toString();
    }

    static void tap(Activity e, String label) {
        // Tapping tv_data opens the editor matching the field's kind: a text screen, a date popup,
        // or a choice list.
        click(field(e, label).findViewById(R.id.tv_data));
    }

    /** Hands the finished child's result back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        // A child that set its result is finishing; this fails early if saving did not close it.
        assertTrue(child.isFinishing());
        // The child's own intent is passed as the request intent so the shadow can find the
        // request code of the parent's original start-for-result call.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Text and number fields: typed on Activity_Personal_Option. */
    static void input(Activity e, String label, String text) {
        tap(e, label);
        Activity_Personal_Option o = next(Activity_Personal_Option.class);
        // The text replaces the input, and tv_preservation saves it and finishes the screen.
        type(o, R.id.cet_input_type, text);
        click(o, R.id.tv_preservation);
        back(e, o);
    }

    /** Date fields: the picker's wheels set to that moment, then confirmed. */
    static void date(Activity e, String label, Calendar c) {
        tap(e, label);
        PopupWindow p = shadowOf(SyretiaEngineerApplication.getInstance()).getLatestPopupWindow();
        assertTrue(p instanceof DatePickerPopupWindow && p.isShowing());
        View v = p.getContentView();
        // Calendar.MONTH counts from 0, so March (2) sets the month wheel to 3. HOUR_OF_DAY gives
        // 0 to 23, matching a 24-hour wheel.
        int[][] wheels = {{R.id.np_year, c.get(Calendar.YEAR)}, {R.id.np_month, c.get(Calendar.MONTH) + 1},
                {R.id.np_day, c.get(Calendar.DAY_OF_MONTH)}, {R.id.np_hour, c.get(Calendar.HOUR_OF_DAY)}, {R.id.np_minute, c.get(Calendar.MINUTE)}};
        // Wheels are set directly rather than scrolled; the confirm button then applies the chosen
        // moment.
        for (int[] w : wheels) ((NumberPicker) v.findViewById(w[0])).setValue(w[1]);
        click(v.findViewById(R.id.btn_date_confirm));
    }

    /** A moment some minutes away from the given one (epoch milliseconds). */
    static Calendar at(long millis, int minutes) {
        Calendar c = Calendar.getInstance();
        // The L makes the product a long. For 366 days, 527040 minutes × 60000 is 31,622,400,000
        // ms, which would overflow an int.
        c.setTimeInMillis(millis + minutes * 60000L);
        return c;
    }

    /** Single choice: one row of Selection_ListActivity. */
    static void choose(Activity e, String label, String option) {
        tap(e, label);
        Selection_ListActivity l = next(Selection_ListActivity.class);
        ListView list = l.findViewById(R.id.lv_choice);
        // Every row containing the option is clicked, not just the first; only laid-out rows can
        // be found.
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(option)) click(list.getChildAt(i).findViewById(R.id.rl_intelligence));
        back(e, l);
    }

    /** Multi choice: rows of Activity_Content_Choice toggled, then saved. */
    static void check(Activity e, String label, String... options) {
        tap(e, label);
        Activity_Content_Choice c = next(Activity_Content_Choice.class);
        RecyclerView list = c.findViewById(R.id.recycler_view);
        // Options are toggled in the order given; clicking an already checked row unchecks it.
        for (String option : options)
            for (int i = 0; i < list.getChildCount(); i++)
                if (texts(list.getChildAt(i)).contains(option)) click(list.getChildAt(i).findViewById(R.id.distribute_parent));
        click(c, R.id.tv_preservation);
        back(e, c);
    }

    /** The photo grid of a field: its cells, the add cell last while there is room. */
    static RecyclerView photos(Activity e, String label) {
        // Settling first lets the grid lay out its cells before they are counted.
        settle();
        return field(e, label).findViewById(R.id.recycler);
    }

    /** Taps the add cell: the gallery hands back its pictures. */
    static void addPhotos(Activity e, String label) {
        RecyclerView grid = photos(e, label);
        // The last cell is the add cell only while the grid has room; once full, this click lands
        // on a picture.
        click(grid.getChildAt(grid.getChildCount() - 1));
        settle();
    }

    /** The report form, once its template's fields are shown. */
    static Activity_Edit_Daily form(int fields) {
        Activity_Edit_Daily e = next(Activity_Edit_Daily.class);
        // The field rows arrive with the template from the server; waiting for the expected count
        // confirms the template has loaded.
        waitFor(() -> ((LinearLayout) e.findViewById(R.id.ll_type_container)).getChildCount() == fields);
        return e;
    }

    /** Mine tab -> report types; a type opens its form. */
    static Activity_Choice_Daily reportTypes() {
        openFromMine(PHONE, R.id.tv_daily);
        Activity_Choice_Daily choice = next(Activity_Choice_Daily.class);
        RecyclerView types = choice.findViewById(R.id.recycler_view);
        // Three report types are expected; the row index passed to openType selects one of them.
        waitFor(() -> types.getChildCount() == 3);
        return choice;
    }

    static void openType(Activity_Choice_Daily choice, int row) {
        click(((RecyclerView) choice.findViewById(R.id.recycler_view)).getChildAt(row));
    }

    /** The report list from the types screen; newest first. */
    static RecyclerView reportList(Activity_Choice_Daily choice, int reports) {
        click(choice, R.id.tv_daily_list);
        RecyclerView list = next(Activity_Daily_List.class).findViewById(R.id.recycler_view);
        // The end text shows that every page has loaded, so the data size is the full number of
        // reports.
        waitFor(() -> texts(list).contains("没有更多数据"));
        assertEquals(reports, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        return list;
    }

    @Test
    public void writeDailyReportWithEveryFieldKind() throws IOException {
        Activity_Choice_Daily choice = reportTypes();
        openType(choice, 0);
        Activity_Edit_Daily e = form(7);
        assertEquals("日报", text(e, R.id.tv_title));

        // One instant feeds every date and expected string, so the field values and the formatted
        // expectations agree.
        long now = System.currentTimeMillis();
        // A date 366 days ahead must be refused with a toast and leave the field empty.
        date(e, "报告日期", at(now, 366 * 24 * 60));
        assertEquals("请选择今天或之前的时间!", ShadowToast.getTextOfLatestToast());
        assertEquals("", value(e, "报告日期"));
        date(e, "报告日期", at(now, 0));
        // Locale.US keeps ASCII digits, so the expected string matches the field's text.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now));
        assertEquals(today, value(e, "报告日期"));
        input(e, "工作内容", "更换机柜风扇");
        input(e, "工作时长(小时)", "6.5");
        date(e, "到场时间", at(now, 0));
        // 到场时间 holds minutes as well, so the same instant is formatted to the minute.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(now)), value(e, "到场时间"));
        check(e, "完成事项", "设备安装", "调试");
        assertEquals("设备安装,调试", value(e, "完成事项"));

        // 天气 still empty: refused with the field's own message
        click(e, R.id.tv_submit);
        assertEquals("天气不能为空！", ShadowToast.getTextOfLatestToast());
        choose(e, "天气", "阴");
        assertEquals("阴", value(e, "天气"));
        click(e, R.id.tv_submit);
        assertEquals("现场照片不能为空！", ShadowToast.getTextOfLatestToast());

        addPhotos(e, "现场照片");
        // Two gallery pictures plus the add cell, which stays while the grid has room.
        assertEquals(3, photos(e, "现场照片").getChildCount()); // two pictures and the add cell
        click(e, R.id.tv_submit);
        waitFor(e::isFinishing);
        assertEquals("日报提交成功", ShadowToast.getTextOfLatestToast());

        // The new report brings the list to 3 and, newest first, appears at the top.
        click(reportList(choice, 3).getChildAt(0));
        Activity_Edit_Daily saved = form(7);
        assertEquals("更换机柜风扇", value(saved, "工作内容"));
        assertEquals("6.5", value(saved, "工作时长(小时)"));
        assertEquals(today, value(saved, "报告日期"));
        assertEquals("设备安装,调试", value(saved, "完成事项"));
        assertEquals("阴", value(saved, "天气"));
        assertEquals(3, photos(saved, "现场照片").getChildCount());
        // the photo went through the app's OSS client to the stand-in's store
        String url = ((GridImageAdapter) photos(saved, "现场照片").getAdapter()).getData().get(0).getPath();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(gallery.getRoot().toPath().resolve("IMG_a.png")), in.readAllBytes());
        }
    }

    @Test
    public void editSavedDailyReport() throws IOException {
        // Before any test adds to it, the user has two reports.
        RecyclerView list = reportList(reportTypes(), 2);
        click(list.getChildAt(1)); // the 日报 of 2026-12-02
        Activity_Edit_Daily e = form(7);
        assertEquals("日报详情", text(e, R.id.tv_title));
        assertEquals("更换 2 组 UPS 电池", value(e, "工作内容"));
        assertEquals("设备安装,调试", value(e, "完成事项"));
        assertEquals("晴", value(e, "天气"));
        assertEquals(3, photos(e, "现场照片").getChildCount());

        input(e, "工作内容", "更换 4 组 UPS 电池");
        choose(e, "天气", "雨");
        // Eight more copies, named IMG_c0 to IMG_c7, put ten pictures in the gallery.
        for (int i = 0; i < 8; i++)
            Files.copy(Paths.get("stubs/server/data/site1.png"), gallery.getRoot().toPath().resolve("IMG_c" + i + ".png"));
        addPhotos(e, "现场照片"); // the two saved ones stay, new ones fill the row up to 9: no add cell left
        RecyclerView grid = photos(e, "现场照片");
        // Two saved plus ten offered, capped at 9: nine picture cells, with the add view of the
        // last one hidden.
        assertEquals(9, grid.getChildCount());
        assertEquals(View.GONE, grid.getChildAt(8).findViewById(R.id.tv_grid_add).getVisibility());
        click(e, R.id.tv_submit);
        waitFor(e::isFinishing);
        assertEquals("日报修改成功", ShadowToast.getTextOfLatestToast());

        click(list.getChildAt(1));
        Activity_Edit_Daily again = form(7);
        assertEquals("更换 4 组 UPS 电池", value(again, "工作内容"));
        assertEquals("设备安装,调试", value(again, "完成事项"));
        assertEquals("雨", value(again, "天气"));
        assertEquals(9, photos(again, "现场照片").getChildCount());
        // An untouched field keeps its saved value through the edit.
        assertEquals("2026-12-02 09:00", value(again, "到场时间"));
    }

    @Test
    public void uploadCertificateWithTypeNameAndPhoto() {
        openFromMine(PHONE, R.id.tv_upload_certificate);
        Activity_Upload_Certificate c = next(Activity_Upload_Certificate.class);
        RecyclerView list = c.findViewById(R.id.rv_add_address);
        // Both the certificate list and the category list must have loaded; the categories field
        // is read directly from the activity.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && c.beanCertificateCategories != null);
        settle();
        assertTrue(texts(list).containsAll(Arrays.asList("低压电工作业证", "电工证")));
        click(list.getChildAt(0));
        Activity_AnnexDetail large = next(Activity_AnnexDetail.class);
        // Tapping a certificate opens its picture full size, by URL.
        assertEquals(server.url() + "img/cert1.png", large.getIntent().getStringExtra("url"));

        click(c, R.id.tv_submit);
        // The first tap on tv_submit switches the screen to a new-certificate form, and the button
        // then reads 提交.
        assertEquals("提交", text(c, R.id.tv_submit));
        click(c, R.id.ll_certificate_type);
        Selection_ListActivity types = next(Selection_ListActivity.class);
        ListView rows = types.findViewById(R.id.lv_choice);
        // The second type row is picked.
        click(rows.getChildAt(1).findViewById(R.id.rl_intelligence));
        back(c, types);
        assertEquals("高处作业证", text(c, R.id.tv_certificate_type));
        click(c, R.id.ll_certificate_name);
        Activity_Personal_Option name = next(Activity_Personal_Option.class);
        type(name, R.id.cet_input_type, "高处作业操作证");
        click(name, R.id.tv_preservation);
        back(c, name);
        assertEquals("高处作业操作证", text(c, R.id.tv_certificate_name));
        click(c, R.id.tv_submit);
        // Type and name alone are refused until a photo is added.
        assertEquals("证书照片不能为空", ShadowToast.getTextOfLatestToast());

        click(c, R.id.iv_add);
        PermissionsRequest asked = shadowOf(c).getLastRequestedPermission();
        // Permissions are granted on the application shadow, then the result callback is called by
        // hand with two grant codes of 0, which is PERMISSION_GRANTED; the array length assumes
        // two permissions were asked for.
        shadowOf(SyretiaEngineerApplication.getInstance()).grantPermissions(asked.requestedPermissions);
        c.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        click(dialog().findViewById(R.id.btn_dialog_album));
        FolderListActivity folder = next(FolderListActivity.class);
        GridView grid = folder.findViewById(R.id.gv_folder_images);
        // Picks the second picture of the folder grid, at position 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        back(c, folder);
        assertEquals(View.VISIBLE, c.findViewById(R.id.iv_show).getVisibility());
        click(c, R.id.tv_submit);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the upload the list holds two certificates, and the button reads 添加 again.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        settle();
        assertEquals("添加", text(c, R.id.tv_submit));
        // The new certificate comes first, showing its name then its type.
        assertEquals(Arrays.asList("高处作业操作证", "高处作业证"), texts(list.getChildAt(0)).subList(0, 2));
        click(list.getChildAt(0));
        String url = next(Activity_AnnexDetail.class).getIntent().getStringExtra("url");
        // Uploaded pictures are stored under upload/certificate_ on the server.
        assertTrue(url, url.startsWith(server.url() + "upload/certificate_"));
    }

    @Test
    public void certificateTypeRowBeforeTheTypesAreInOpensTheChoice() {
        login(PHONE, PASSWORD);
        // Clearing earlier started activities makes next() find the choice screen opened here, not
        // one left from login.
        shadowOf(SyretiaEngineerApplication.getInstance()).clearNextStartedActivities();
        // While this thread holds the server's monitor, any server code synchronized on it waits,
        // so the types have not arrived when the row is tapped.
        synchronized (server) { // the server answers once the user has tapped
            Activity_Upload_Certificate c = launch(Activity_Upload_Certificate.class);
            click(c, R.id.tv_submit);
            click(c, R.id.ll_certificate_type);
            next(Selection_ListActivity.class);
        }
    }

    @Test
    public void certificatePhotoFromCameraSurvivesTheAppBeingKilled() throws Exception {
        // External storage is reported as mounted, so the camera branch can name an output file.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        login(PHONE, PASSWORD);
        ActivityController<Activity_Upload_Certificate> before = Robolectric.buildActivity(Activity_Upload_Certificate.class).setup();
        Activity_Upload_Certificate c = before.get();
        click(c, R.id.tv_submit);
        click(c, R.id.iv_add);
        PermissionsRequest asked = shadowOf(c).getLastRequestedPermission();
        shadowOf(SyretiaEngineerApplication.getInstance()).grantPermissions(asked.requestedPermissions);
        c.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        click(dialog().findViewById(R.id.btn_dialog_take_photo));
        Intent camera = shadowOf(c).getNextStartedActivityForResult().intent;
        // The camera is told where to write through EXTRA_OUTPUT; copying a picture there acts as
        // the photo being taken.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(Paths.get("stubs/server/data/cert1.png"), Paths.get(photo.getPath()));
        Bundle state = new Bundle();
        answered();
        // Full teardown with saved state, as when the system reclaims a backgrounded app.
        before.pause().stop().saveInstanceState(state).destroy();
        // the system kills the app while the camera is open: the classes load anew
        Field name = Activity_Upload_Certificate.class.getDeclaredField("localTempImageFileName");
        name.setAccessible(true);
        // Field.set with a null target works only for a static field; clearing it leaves the saved
        // Bundle as the only record of the file.
        name.set(null, null);
        Activity_Upload_Certificate again = Robolectric.buildActivity(Activity_Upload_Certificate.class).setup(state).get();
        // The camera's result reaches the rebuilt screen with no data, so the picture must be
        // found from the restored state.
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_show).getVisibility());
    }

    /** A job's report keeps its dates within the job's reporting window: to the day, and to the minute with a time. */
    @Test
    public void jobReportDatesStayInTheReportingWindow() {
        login(PHONE, PASSWORD);
        // Job 8 is opened directly; its report button appears once the job has loaded.
        Activity_Details job = launch(Activity_Details.class, new Intent().putExtra("id", "8").putExtra("title", "日程详情"));
        waitFor(() -> job.findViewById(R.id.tv_daily_list).getVisibility() == View.VISIBLE);
        click(job, R.id.tv_daily_list);
        Activity_Daily_List list = next(Activity_Daily_List.class);
        click(list, R.id.tv_write);
        Activity_Edit_Daily e = form(7);
        // The window bounds come in seconds and are multiplied by 1000 to get milliseconds for
        // Calendar.
        long start = Long.parseLong(e.getIntent().getStringExtra("report_start_time")) * 1000;
        long end = Long.parseLong(e.getIntent().getStringExtra("report_end_time")) * 1000;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US), minute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

        // One day before the start and one day after the end are both refused, and the field stays
        // empty.
        date(e, "报告日期", at(start, -24 * 60));
        assertEquals("请选择活动开始时间之后的日期!", ShadowToast.getTextOfLatestToast());
        date(e, "报告日期", at(end, 24 * 60));
        assertEquals("请选择退出活动之前的时间!", ShadowToast.getTextOfLatestToast());
        assertEquals("", value(e, "报告日期"));
        // The end moment itself is accepted, because the report date is compared by day.
        date(e, "报告日期", at(end, 0));
        assertEquals(day.format(new Date(end)), value(e, "报告日期"));

        // One minute past the end is refused for 到场时间, which is compared to the minute, while the
        // exact start is accepted.
        date(e, "到场时间", at(end, 1));
        assertEquals("请选择退出活动之前的时间!", ShadowToast.getTextOfLatestToast());
        assertEquals("", value(e, "到场时间"));
        date(e, "到场时间", at(start, 0));
        assertEquals(minute.format(new Date(start)), value(e, "到场时间"));
    }

    /** A photo that can't be uploaded stops the report: nothing is sent, though the other photo is uploaded; the loading dialog closes. */
    @Test
    public void failedPhotoUploadSendsNoReport() throws IOException {
        Activity_Choice_Daily choice = reportTypes();
        openType(choice, 1);
        // The second report type has three fields.
        Activity_Edit_Daily e = form(3);
        date(e, "活动日期", at(System.currentTimeMillis(), 0));
        input(e, "活动总结", "现场交流顺利");
        addPhotos(e, "活动照片");
        // Deleting IMG_a after it was picked makes its upload fail, while IMG_b still uploads.
        Files.delete(gallery.getRoot().toPath().resolve("IMG_a.png")); // gone before the upload; not the last one
        click(e, R.id.tv_submit);
        waitFor(() -> "图片提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing()); // the loading dialog is closed
        // the other photo's upload ends too, and sends no report either
        byte[] other = Files.readAllBytes(gallery.getRoot().toPath().resolve("IMG_b.png"));
        // Polls the server until IMG_b's bytes are served under activityImg, which proves the
        // other upload finished.
        waitFor(() -> {
            try (InputStream in = new URL(server.url() + "syretia/activityImg/IMG_b.png").openStream()) {
                return Arrays.equals(other, in.readAllBytes());
            } catch (IOException x) {
                return false;
            }
        });
        // This waits in real time rather than looper time, giving a late report request 500 ms to
        // reach the server.
        long heard = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > heard);
        answered();
        // The form stays open and, as the list of 2 confirms, no report was added.
        assertFalse(e.isFinishing());

        reportList(choice, 2);
    }

    /** A long option list: a row reused while scrolling keeps each option's choice, and a checked option unseen counts. */
    @Test
    public void contentChoiceKeepsChoicesWhileScrolling() {
        ArrayList<EditDailyBean.SelectDataBean> options = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            EditDailyBean.SelectDataBean o = new EditDailyBean.SelectDataBean();
            o.setReport_category_id(String.valueOf(300 + i));
            o.setReport_category_content("事项" + i);
            // Only the last option, id 329, starts checked, and it is far below the first screen.
            o.setChecked(i == 29 ? "1" : "0");
            options.add(o);
        }
        Activity_Content_Choice c = launch(Activity_Content_Choice.class, new Intent().putExtra("bean", options));
        RecyclerView list = c.findViewById(R.id.recycler_view);
        click(list.getChildAt(0).findViewById(R.id.distribute_parent));
        click(list.getChildAt(1).findViewById(R.id.distribute_parent));
        // Scrolling down and back recycles the top rows' views, so they must rebind from the
        // options, not keep view state.
        list.scrollBy(0, 400);
        list.scrollBy(0, -400);
        click(c, R.id.tv_preservation);
        // The choice is reported in list order, joining the texts with commas and listing ids
        // separately, and it includes the checked option that was never shown.
        assertEquals("事项0,事项1,事项29", shadowOf(c).getResultIntent().getStringExtra("selected"));
        assertEquals(Arrays.asList("300", "301", "329"), shadowOf(c).getResultIntent().getStringArrayListExtra("report_category_id"));
    }
}
