/*
 * Drives the main screen under Robolectric against the backend at server.url(), checking tab
 * switching, the unread badge, the home banner and its paged list, the filter popups and search,
 * the location upload and the login-gated shortcuts. The Place shadow replaces the Geocoder, so a
 * simulated position resolves to whatever addresses a test stores in Place.found. Static helpers
 * find tab fragments, read the home list's adapter rows, scroll or pull to drive paging and
 * refresh, and post to the backend with the current user's token; MessagesTest calls api and
 * insertions is borrowed from it. Sticky EventBus events are cleared before each test so that none
 * carries over into the next one.
 */
package com.syretia.syretia_rieter.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;
import com.syretia.syretia_rieter.AppTest;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.exam.activity.*;
import com.syretia.syretia_rieter.login.activity.*;
import com.syretia.syretia_rieter.main.activity.*;
import com.syretia.syretia_rieter.main.bean.AnnouncementBean;
import com.syretia.syretia_rieter.mycentre.activity.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J8-J12: the main screen's tabs and badge, the home tab's banner, list, filters, location and shortcuts. */
@Config(shadows = HomeTest.Place.class)
public class HomeTest extends AppTest {


    /** The device's geocoder: names the place of any position as the test sets it. */
    @Implements(Geocoder.class)
    public static class Place {
        /**
         * Starts empty, so a lookup finds no address until a test assigns a list here before
         * simulating a position.
         */
        static List<Address> found = Collections.emptyList();

        /**
         * Answers true so any presence check on the geocoder passes, whatever the sandbox would
         * report.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * The coordinates and max are ignored: every lookup returns the same list, whatever
         * position is simulated.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return found;
        }
    }

    @Before
    public void noStaleEvents() {
        // Sticky events stay on the default bus across tests, so one posted earlier could be
        // delivered to a screen that registers later; clearing them gives each test the same
        // start.
        EventBus.getDefault().removeAllStickyEvents();
    }

    // helpers, also used by DetailsTest

    /** Logged in through the login screen; the screens it started are left behind. */
    static void loggedIn(String phone) {
        // The empty-bodied loop then drains the started-activity queue until
        // getNextStartedActivity returns null, so a later next(...) sees only screens started
        // after this login.
        login(phone, PASSWORD);
        while (shadowOf(SyretiaEngineerApplication.getInstance()).getNextStartedActivity() != null) ;
    }


    static <T extends Fragment> T tab(MainActivity main, Class<T> cls) {
        // The first attached fragment of the class wins; with none the result is null, and callers
        // that dereference it fail with a NullPointerException rather than an assertion.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    static RecyclerView homeList(MainActivity main) {
        // Searches from the home fragment's view because the messages tab uses the same
        // R.id.recycler_view (see MessagesTest.list), so an activity-wide search could find the
        // wrong list.
        return tab(main, Fragment_Home.class).getView().findViewById(R.id.recycler_view);
    }

    static List<?> rows(RecyclerView list) {
        // The adapter's backing data, not the laid-out views, so the count includes rows that are
        // off screen.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Each row is cast to AnnouncementBean.DataBean; a row of any other type throws
        // ClassCastException.
        for (Object row : rows(list)) out.add(((AnnouncementBean.DataBean) row).getJob_title());
        return out;
    }

    /** Scrolls to the list's end, as a user's swipe does, and waits for what that loads. */
    static void toEnd(RecyclerView list) {
        // With 10 rows this scrolls to index 9, the last item, which is what makes the list load
        // its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        answered();
        answered();
    }

    static void openRow(RecyclerView list, int position) {
        // Scrolling first is needed because findViewHolderForAdapterPosition returns null for a
        // position that is not laid out, and the click below would then throw.
        list.scrollToPosition(position);
        answered();
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Scrolls the list back to its top, pulls it down by hand, and waits for the reload. */
    static void pull(SwipeRefreshLayout swipe) {
        ((RecyclerView) swipe.findViewById(R.id.recycler_view)).scrollToPosition(0);
        answered();
        // Every event shares the down time t, so the layout sees them as one gesture.
        long t = SystemClock.uptimeMillis();
        // Pressing near the top with the list already at position 0 lets the layout take the drag
        // instead of the list scrolling it.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Fifteen moves, from y=40 to y=600 in 40-pixel steps, drag far enough that the release
        // leaves the layout refreshing, which the next assertion checks.
        for (int y = 40; y <= 600; y += 40) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(swipe.isRefreshing());
        // the spinner hands on to the listener at the end of its settle animation: see AppTest
        AppTest.pullToRefresh(swipe);
        answered();
    }

    /** A request to the backend with the logged-in user's token, as another of the user's devices makes it. */
    static String api(String key, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // Params are read as name, value pairs: api("k", "a", "1", "b", "2") posts a=1 and b=2; an
        // odd count throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        // The key is appended directly to server.url() as the endpoint path, and the token is read
        // from the app's current user bean, so the call acts as whoever is logged in.
        Request request = new Request.Builder().url(server.url() + key).post(form.build())
                .header("Authorization", SyretiaEngineerApplication.getInstance().getUserBean().getToken()).build();
        // The call runs synchronously on the calling thread, and try-with-resources closes the
        // response after its body has been read as a string.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Opens a filter's popup and picks one of its choices. */
    static void pick(View home, int filter, int choice) {
        click(home.findViewById(filter));
        // The latest popup the application shadow recorded must be the one this click just opened,
        // hence the isShowing check.
        PopupWindow popup = shadowOf(SyretiaEngineerApplication.getInstance()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView choices = popup.getContentView().findViewById(R.id.sort_content);
        answered();
        // choice is an adapter position (0 is the first entry); the click goes to the row's
        // R.id.ll_cl child rather than the item view.
        click(choices.findViewHolderForAdapterPosition(choice).itemView.findViewById(R.id.ll_cl));
        answered();
    }

    // J8

    @Test
    public void tabsSwitchAndTheBadgeFollowsTheServersUnreadCount() throws IOException {
        loggedIn(PHONE);
        MainActivity main = launch(MainActivity.class);
        answered();
        TextView badge = main.findViewById(R.id.tv_news_number);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("4", badge.getText().toString());
        assertTrue(tab(main, Fragment_Home.class).isVisible());

        click(main, R.id.rb4);
        assertTrue(tab(main, Activity_Examination_Train.class).isVisible());
        click(main, R.id.rb3);
        assertTrue(tab(main, Fragment_Mycenter.class).isVisible());
        click(main, R.id.rb1);
        assertTrue(tab(main, Fragment_Home.class).isVisible());

        // read elsewhere: the badge learns it when the messages tab's load posts "show_upload_view"
        for (String style : new String[]{"0", "1", "2"}) api("clearAllMessage", "message_style", style);
        // Clearing on the server alone leaves the badge as it was; it changes only once the
        // messages tab loads.
        assertEquals(View.VISIBLE, badge.getVisibility());
        click(main, R.id.rb2);
        answered();
        assertTrue(tab(main, Fragment_News_List.class).isVisible());
        assertEquals(View.GONE, badge.getVisibility());
    }

    // J9

    @Test
    public void bannerOpensItsJobOrPageAndTheListPagesAndRefreshes() {
        MainActivity main = launch(MainActivity.class);
        answered();
        // The banner's first child is the ViewPager holding its three pages: the first opens a job
        // by id, the second a web page.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.ba_home)).getChildAt(0);
        assertEquals(3, ((ViewPager) pager).getAdapter().getCount());
        click(pager.getChildAt(0));
        assertEquals("1", next(Activity_Details.class).getIntent().getStringExtra("id"));
        click(pager.getChildAt(1));
        WebActivity web = next(WebActivity.class);
        assertEquals("工程师招募活动", text(web, R.id.tv_title));
        assertEquals(server.url() + "getFileByMark?mark=activity_intro", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        RecyclerView list = homeList(main);
        assertEquals(10, rows(list).size());
        assertEquals("机房搬迁项目", titles(list).get(0));
        // The observer is registered before paging, so it records only the inserts caused by the
        // next scroll.
        List<List<Integer>> inserted = MessagesTest.insertions(list);
        toEnd(list);
        assertEquals(12, rows(list).size());
        // [10, 2] is two rows inserted at index 10, taking the list from 10 rows to 12.
        assertEquals(List.of(List.of(10, 2)), inserted);   // the further page is announced to the list
        toEnd(list);
        assertEquals(12, rows(list).size());
        // A second scroll to the end adds nothing: still 12 rows, all 12 titles distinct, so no
        // page was appended twice.
        assertEquals(12, new HashSet<>(titles(list)).size());

        pull(main.findViewById(R.id.swipe_content));
        // The pull reloads page one, replacing the 12 rows with 10 and stopping the spinner.
        assertEquals(10, rows(list).size());
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe_content)).isRefreshing());
        toEnd(list);
        assertEquals(12, rows(list).size());

        openRow(list, 1);
        Activity_Details details = next(Activity_Details.class);
        assertEquals("4", details.getIntent().getStringExtra("id"));
        assertEquals("活动详情", details.getIntent().getStringExtra("title"));
    }

    @Test
    public void leavingWhileAPullIsPendingAndRecreatingKeepOneSetOfTabs() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        answered();
        click(c.get(), R.id.rb3);
        c.recreate(); // a rotation: the tabs come back from the saved state
        answered();
        MainActivity main = c.get();
        // Exactly one home fragment after recreation: the restored fragments must not be joined by
        // freshly added copies.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof Fragment_Home).count());
        assertTrue(tab(main, Fragment_Mycenter.class).isVisible());
        click(main, R.id.rb1);
        assertTrue(tab(main, Fragment_Home.class).isVisible());
        assertFalse(tab(main, Fragment_Mycenter.class).isVisible());

        pullToRefresh(main.findViewById(R.id.swipe_content));
        // The reload started by the pull is never awaited, so this checks that the activity leaves
        // EventBus even while a request is outstanding.
        c.pause().stop().destroy(); // before the reload's answer
        assertFalse(EventBus.getDefault().isRegistered(main));
    }

    // J10

    @Test
    public void filtersAndSearchReloadFromTheirFirstPage() {
        MainActivity main = launch(MainActivity.class);
        answered();
        View home = tab(main, Fragment_Home.class).getView();
        RecyclerView list = homeList(main);
        // Reaching the end before any filter is picked sets up the check that the new choice pages
        // again from its own start.
        toEnd(list);
        assertEquals(12, rows(list).size());

        // a new choice pages through its own result, even after the last one reached its end
        pick(home, R.id.rl_supplier, 0);
        assertEquals("全部", text(main, R.id.tv_supplier));
        toEnd(list);
        assertEquals(12, rows(list).size());

        pick(home, R.id.rl_supplier, 1);
        // The filters combine: supplier choice 1 gives five titles, work type choice 1 keeps three
        // of them, and sort choice 0 reorders those three.
        assertEquals(Arrays.asList("机房搬迁项目", "新员工安全培训", "线下技术交流会", "服务器上架与布线", "数据中心机柜安装"), titles(list));
        pick(home, R.id.rl_work_type, 1);
        assertEquals("工单", text(main, R.id.tv_work_type));
        assertEquals(Arrays.asList("机房搬迁项目", "服务器上架与布线", "数据中心机柜安装"), titles(list));
        pick(home, R.id.rl_customer, 0);
        assertEquals("时间升序", text(main, R.id.tv_customer));
        assertEquals(Arrays.asList("服务器上架与布线", "机房搬迁项目", "数据中心机柜安装"), titles(list));

        EditText search = home.findViewById(R.id.text_search);
        search.setText("搬迁");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        answered();
        assertEquals(Collections.singletonList("机房搬迁项目"), titles(list));
        // Emptying the field, with no search action, restores the three rows the filters alone
        // give, so the text change by itself triggers the reload.
        search.setText("");
        answered();
        assertEquals(3, rows(list).size());
    }

    // J11

    @Test
    public void theGrantedLocationReachesTheServer() throws IOException {
        loggedIn(PHONE);
        MainActivity main = launch(MainActivity.class);
        answered();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The activity asks for its permissions on launch, with request code 100.
        assertEquals(100, asked.requestCode);
        // the user allows it in the system dialog, which answers the activity
        shadowOf(SyretiaEngineerApplication.getInstance()).grantPermissions(asked.requestedPermissions);
        // One PERMISSION_GRANTED entry per requested permission, so the result array matches the
        // permissions array in length.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        Address place = new Address(Locale.CHINA);
        place.setAdminArea("广东省");
        place.setLocality("深圳市");
        place.setSubLocality("南山区");
        // Assigned before the position is simulated, so the lookup it triggers returns this single
        // address.
        Place.found = Collections.singletonList(place);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.53);
        fix.setLongitude(113.93);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Each poll advances the main looper by 500 ms, lets pending replies through, then reads
        // the user's address from userInfo; it ends once the server holds admin area, locality and
        // sub-locality joined. The IOException is rethrown unchecked because the lambda cannot
        // throw it.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            answered();
            try {
                return "广东省深圳市南山区".equals(JsonParser.parseString(api("userInfo")).getAsJsonObject()
                        .getAsJsonObject("data").get("address").getAsString());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    // J12

    @Test
    public void shortcutsOpenTheirScreensOnlyWhenLoggedIn() {
        MainActivity main = launch(MainActivity.class);
        answered();
        // Logged out, the team shortcut shows a login prompt instead of its screen, and the
        // dialog's right-hand button leads to the login screen.
        click(main, R.id.home_btn_team);
        assertEquals("没有登录，请登录", ((TextView) dialog().findViewById(R.id.tv_dialog_content)).getText().toString());
        click(dialog().findViewById(R.id.btn_dialog_right));
        next(Activity_Login.class);

        loggedIn(PHONE);
        // A new main screen is launched after logging in, and each of the four shortcuts then
        // opens its own screen, checked in turn with next(...).
        main = launch(MainActivity.class);
        answered();
        click(main, R.id.home_btn_team);
        next(Activity_CreateTeam.class);
        click(main, R.id.home_btn_test);
        next(Activity_Release_Demand.class);
        click(main, R.id.home_my_date);
        next(Activity_My_Schedule.class);
        click(main, R.id.home_btn_shiming);
        next(Activity_Real_Name.class);
    }
}
