package com.syretia.syretia_rieter.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;
import com.syretia.syretia_rieter.AppTest;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.activity.Activity_News_List;
import com.syretia.syretia_rieter.main.activity.Fragment_News_List;
import com.syretia.syretia_rieter.main.activity.MainActivity;
import com.syretia.syretia_rieter.mycentre.activity.Activity_CreateTeam;
import com.syretia.syretia_rieter.mycentre.activity.Activity_Wallet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** J16-J22: the messages tab, clearing it, points and team notices, the team list, a message, a push. */
public class MessagesTest extends AppTest {


    // ---------------------------------------------------------------- helpers

    private ActivityController<MainActivity> main;

    /** Logs in, opens the main screen and its messages tab; the root view of the tab. */
    private View messagesTab(String phone) {
        login(phone, PASSWORD);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.rb2);
        for (Fragment f : main.get().getSupportFragmentManager().getFragments())
            if (f instanceof Fragment_News_List) return f.getView();
        throw new AssertionError("no messages tab");
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.recycler_view);
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    /** Waits until the list holds n rows, then lays it out. */
    private static RecyclerView rows(View root, int n) {
        RecyclerView rv = list(root);
        waitFor(() -> adapter(rv).getData().size() == n);
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    /** The text of view id in the shown row at position. */
    private static String row(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static int icon(RecyclerView rv, int position) {
        ImageView iv = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_img);
        return shadowOf(iv.getBackground()).getCreatedFromResId();
    }

    /** A pull-to-refresh, as the user's drag ends it; waits for the spinner to stop. */
    private static void pull(View root) throws Exception {
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_content);
        pullToRefresh(swipe);
        waitFor(() -> !swipe.isRefreshing());
    }

    /** A finger tap on a view inside a list row, delivered through the RecyclerView. */
    private static void tap(RecyclerView rv, View child) {
        Rect r = new Rect();
        child.getDrawingRect(r);
        rv.offsetDescendantRectToMyCoords(child, r);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as phone and opens the team list from Create team, once that shows the user's post. */
    private static Activity_News_List teamListAs(String phone, String post) {
        login(phone, PASSWORD);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb3);
        click(main, R.id.tv_team);
        Activity_CreateTeam create = next(Activity_CreateTeam.class);
        waitFor(() -> text(create, R.id.tv_post).equals(post));
        click(create, R.id.iv_team_list);
        return next(Activity_News_List.class);
    }

    /** Answers the dialog on top with its right-hand button, checking what it asks. */
    private static void confirm(String content) {
        View d = dialog().getWindow().getDecorView();
        assertEquals(content, ((TextView) d.findViewById(R.id.tv_dialog_content)).getText().toString());
        click(d.findViewById(R.id.btn_dialog_right));
    }

    private static String badge(View tab) {
        TextView b = ((Activity) tab.getContext()).findViewById(R.id.tv_news_number);
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
    }

    /** The unread count the server holds for the logged-in user. */
    private static String unreadOnServer() {
        try {
            return JsonParser.parseString(HomeTest.api("smallBallMessage")).getAsJsonObject()
                    .getAsJsonObject("data").get("num").getAsString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- jobs

    /** J16: page 1 on opening, load more to the end, open one (read on the server and in the row), refresh. */
    @Test
    public void systemMessagesPageOpenAndRefresh() throws Exception {
        View tab = messagesTab(PHONE);
        RecyclerView rv = rows(tab, 10);
        assertEquals("系统维护通知", row(rv, 0, R.id.tv_news_title));
        assertEquals(R.mipmap.home_messages_system_unread, icon(rv, 0));
        waitFor(() -> badge(tab).equals("4"));

        rv.scrollToPosition(10);
        rows(tab, 11);
        rv.scrollToPosition(11);
        waitFor(() -> texts(rv).contains("没有更多数据"));
        assertTrue(texts(rv).contains("平台周报 第1期"));

        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        main.pause().stop();
        Activity_Wallet wallet = next(Activity_Wallet.class);
        assertTrue(text(wallet, R.id.tv_wallet).contains("平台将于本周六"));
        assertEquals(R.mipmap.home_messages_system, icon(rv, 0));
        click(wallet, R.id.img_out_back);
        // the tap's read mark has no answer on screen: the server must hold it before the tab reloads
        waitFor(() -> unreadOnServer().equals("3"));
        main.restart().resume();

        rows(tab, 10);
        assertEquals(R.mipmap.home_messages_system, icon(rv, 0));
        waitFor(() -> badge(tab).equals("3"));
        rv.scrollToPosition(10);
        rows(tab, 11);

        rv.scrollToPosition(0);
        pull(tab);
        rows(tab, 10);
    }

    /** J17: clear all after the confirm (here after paging to the end); the server empties the list. */
    @Test
    public void clearAllMessages() {
        View tab = messagesTab(PHONE);
        rows(tab, 10).scrollToPosition(10);
        rows(tab, 11);
        // the badge is empty in the layout and a count asked while one is pending is dropped: let the earlier counts answer
        answered();
        assertEquals("4", badge(tab));
        click(tab.findViewById(R.id.tv_clear_message));
        confirm("是否清空消息?");
        RecyclerView rv = rows(tab, 0);
        assertEquals(List.of("暂无消息"), texts(rv));
        waitFor(() -> badge(tab).isEmpty());
    }

    /** J18: points notices from the tab's row: open one (read), then clear them; system messages stay. */
    @Test
    public void pointsNoticesOpenAndClear() throws Exception {
        View tab = messagesTab(PHONE);
        rows(tab, 10);
        click(tab.findViewById(R.id.ll_integral_news));
        Activity_News_List points = next(Activity_News_List.class);
        assertEquals("积分通知", text(points, R.id.tv_news_title));
        View root = points.getWindow().getDecorView();
        RecyclerView rv = rows(root, 2);
        assertEquals("参加活动 客户现场巡检，获得 30 积分。", row(rv, 0, R.id.tv_news_content));
        assertEquals(R.mipmap.home_messages_jifen_unread, icon(rv, 0));

        click(rv.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("参加活动 客户现场巡检，获得 30 积分。", text(next(Activity_Wallet.class), R.id.tv_wallet));
        assertEquals(R.mipmap.home_messages_jifen, icon(rv, 0));

        click(points, R.id.tv_clear_message);
        confirm("是否清空消息?");
        assertEquals(List.of("暂无消息"), texts(rows(root, 0)));

        pull(tab);
        rows(tab, 10);
        assertEquals(R.mipmap.jifen_yidu, shadowOf(((ImageView) tab.findViewById(R.id.iv_integral_news)).getBackground()).getCreatedFromResId());
    }

    /** J19: team invitations: "同意" joins the team on the server and the row shows joined. */
    @Test
    public void acceptTeamInvitation() throws Exception {
        View tab = messagesTab(PHONE);
        click(tab.findViewById(R.id.ll_team_news));
        Activity_News_List team = next(Activity_News_List.class);
        assertEquals("团队通知", text(team, R.id.tv_news_title));
        View root = team.getWindow().getDecorView();
        RecyclerView rv = rows(root, 2);
        assertEquals("赵队长邀请您加入团队", row(rv, 0, R.id.tv_taem_news_title));
        assertEquals("同意", row(rv, 0, R.id.tv_status));
        assertEquals("已加入", row(rv, 1, R.id.tv_status));

        tap(rv, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_status));
        waitFor(() -> row(rv, 0, R.id.tv_status).equals("已加入"));
        confirm("已加入团队");

        pull(root);
        assertEquals("已加入", row(rows(root, 2), 0, R.id.tv_status));
    }

    /** J20: the team list from Create team, then leaving the team after the confirm. */
    @Test
    public void teamListAndLeave() {
        login(PHONE, PASSWORD);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb3);
        click(main, R.id.tv_team);
        Activity_CreateTeam create = next(Activity_CreateTeam.class);
        waitFor(() -> text(create, R.id.tv_number).equals("3"));
        click(create, R.id.iv_team_list);
        Activity_News_List list = next(Activity_News_List.class);
        assertEquals("邀请列表", text(list, R.id.tv_news_title));
        RecyclerView rv = rows(list.getWindow().getDecorView(), 2);
        assertEquals("邀请 李工(13900000000) 加入团队", row(rv, 0, R.id.tv_taem_news_title));
        assertEquals("未同意", row(rv, 0, R.id.tv_status));
        assertEquals("已同意", row(rv, 1, R.id.tv_status));

        click(list, R.id.tv_clear_message);
        confirm("是否确认退出当前团队");
        waitFor(() -> texts(dialog().getWindow().getDecorView()).contains("已退出团队"));
        confirm("已退出团队");
        assertTrue(list.isFinishing());

        click(main, R.id.tv_team);
        Activity_CreateTeam again = next(Activity_CreateTeam.class);
        waitFor(() -> text(again, R.id.tv_post).equals("暂无团队"));
    }

    /** J21: a message's HTML is rendered, and its images are fetched and shown. */
    @Test
    public void messageShowsHtmlWithImages() {
        RecyclerView rv = rows(messagesTab(PHONE), 10);
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        Activity_Wallet wallet = next(Activity_Wallet.class);
        assertEquals("消息详情", text(wallet, R.id.tv_title));
        TextView body = wallet.findViewById(R.id.tv_wallet);
        assertFalse(body.getText().toString().contains("<p>"));
        ImageSpan[] images = ((Spanned) body.getText()).getSpans(0, body.length(), ImageSpan.class);
        assertEquals(2, images.length);
        int[] widths = {360, 200}; // banner1.png, site1.png: each image shows its own picture
        for (int i = 0; i < 2; i++) {
            Drawable image = images[i].getDrawable();
            waitFor(() -> image.getLevel() == 1);
            assertEquals(widths[i], image.getBounds().width());
            assertEquals(widths[i], ((BitmapDrawable) image.getCurrent()).getBitmap().getWidth());
        }
    }

    /** J22: a notification opened by the user reaches MyReceiver, which opens that message. */
    @Test
    public void openedPushShowsItsMessage() {
        login(PHONE, PASSWORD);
        SyretiaEngineerApplication app = SyretiaEngineerApplication.getInstance();
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"target_id\":\"2\"}");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        Activity_Wallet wallet = next(Activity_Wallet.class);
        waitFor(() -> text(wallet, R.id.tv_wallet).contains("您报名的任务 UPS 电源维护 已通过审核"));
        push.removeExtra("cn.jpush.android.EXTRA");   // a notification without extra data opens the screen too
        app.sendBroadcast(push.putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        shadowOf(Looper.getMainLooper()).idle();
        next(Activity_Wallet.class);

        MainActivity main = launch(MainActivity.class);
        waitFor(() -> text(main, R.id.tv_news_number).equals("3"));
    }

    // ---------------------------------------------------------------- rules and error paths

    /** A token the server no longer knows: the tab prompts to log in again and leads to the login screen. */
    @Test
    public void expiredLoginOnTabPromptsLogin() {
        login(PHONE, PASSWORD);
        server.reset();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb2);
        waitFor(() -> texts(dialog().getWindow().getDecorView()).contains("重新登陆"));
        confirm("登录已失效，请重新登录");
        next(Activity_Login.class);
    }

    /** Logged out, the tab loads nothing and its entries prompt to log in. */
    @Test
    public void loggedOutTabPromptsLogin() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb2);
        click(main, R.id.ll_team_news);
        confirm("没有登录，请登录");
        next(Activity_Login.class);
    }

    /** The team's leader gets no leave button on the team list. */
    @Test
    public void leaderCannotLeaveTeam() {
        Activity_News_List list = teamListAs("13700000000", "团长");
        assertEquals(View.GONE, list.findViewById(R.id.tv_clear_message).getVisibility());
    }

    /** Leaving with no team: the server's refusal is shown and the list stays open. */
    @Test
    public void leavingWithoutTeamShowsRefusal() {
        Activity_News_List list = teamListAs("13900000000", "暂无团队");
        click(list, R.id.tv_clear_message);
        confirm("是否确认退出当前团队");
        waitFor(() -> texts(dialog().getWindow().getDecorView()).contains("您还没有加入团队"));
        confirm("您还没有加入团队");
        assertFalse(list.isFinishing());
    }

    /** J21: an image whose data is no picture stays empty; the screen and its other images go on. */
    @Test
    public void messageWithUndecodableImageStillShows() {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device decodes: data that is no picture gives null
        Activity_Wallet wallet = launch(Activity_Wallet.class, new Intent().putExtra("mark", "消息详情").putExtra("context",
                "<p>通知</p><img src=\"" + server.url() + "getFileByMark?mark=share_app\"/><img src=\"" + server.url() + "img/site1.png\"/>"));
        TextView body = wallet.findViewById(R.id.tv_wallet);
        ImageSpan[] images = ((Spanned) body.getText()).getSpans(0, body.length(), ImageSpan.class);
        waitFor(() -> images[1].getDrawable().getLevel() == 1);
        long both = System.currentTimeMillis() + 500; // the page's answer is handled too
        waitFor(() -> System.currentTimeMillis() > both);
        assertEquals(0, images[0].getDrawable().getLevel());
    }

    // ---------------------------------------------------------------- paging and failures

    /** The row ranges the list's adapter announces as inserted from now on, as [start, count]. */
    static List<List<Integer>> insertions(RecyclerView rv) {
        List<List<Integer>> out = new ArrayList<>();
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                out.add(List.of(start, count));
            }
        });
        return out;
    }

    /** J16: a further page is announced to the list; a failed reload is shown as one; an expired login while paging prompts. */
    @Test
    public void messagesTabPagesOnAndShowsFailures() throws Exception {
        View tab = messagesTab(PHONE);
        RecyclerView rv = rows(tab, 10);
        List<List<Integer>> inserted = insertions(rv);
        rv.scrollToPosition(10);
        rows(tab, 11);
        assertEquals(List.of(List.of(10, 1)), inserted);

        server.failNext("getUserMessage", 500, "服务器繁忙");
        pull(tab);
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals(11, adapter(rv).getData().size());

        rv.scrollToPosition(0);
        pull(tab);
        HomeTest.api("logout");
        rv.scrollToPosition(10);
        waitFor(() -> texts(dialog().getWindow().getDecorView()).contains("重新登陆"));
        confirm("登录已失效，请重新登录");
    }

    /** J20: a further page of the team list is announced to the list; a failed page is asked again on retry. */
    @Test
    public void teamListPagesOnAndRetriesAFailedPage() throws Exception {
        login(PHONE, PASSWORD);
        for (int i = 0; i < 29; i++)
            HomeTest.api("createUserTeamMember", "mobile", String.format("150%08d", i), "full_name", "成员" + i);
        Activity_News_List list = launch(Activity_News_List.class, new Intent().putExtra("type", "teamlist").putExtra("post", "队员"));
        View root = list.getWindow().getDecorView();
        RecyclerView rv = rows(root, 30);
        List<List<Integer>> inserted = insertions(rv);
        server.failNext("applyTeamList", 500, "服务器繁忙");
        rv.scrollToPosition(30);
        waitFor(() -> texts(rv).contains("加载失败，请点我重试"));
        click(rv.findViewHolderForAdapterPosition(30).itemView);
        rows(root, 31);
        assertEquals(List.of(List.of(30, 1)), inserted);
    }
}
