/*
 * Drives the main screen's mine tab under Robolectric the way a user would, then checks what each
 * tap leads to. A test logs in or stays logged out, builds MainActivity through mineTab and taps
 * views. It then checks which activity was started, which dialog or toast appeared, or what the
 * server now returns over HTTP. Started intents are taken one at a time from the application's
 * shadow queue, so each helper that expects a screen consumes one entry, and taps and checks must
 * come in the same order. mainController keeps the latest main screen so a test can pause and
 * resume it, which makes the tab reload the user.
 */
package com.syretia.syretia_rieter.mycentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syretia.syretia_rieter.AppTest;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.SyretiaEngineerApplication;
import com.syretia.syretia_rieter.login.activity.Activity_Login;
import com.syretia.syretia_rieter.main.activity.Activity_News_List;
import com.syretia.syretia_rieter.main.activity.Fragment_Mycenter;
import com.syretia.syretia_rieter.main.activity.MainActivity;
import com.syretia.syretia_rieter.main.activity.WebActivity;
import com.syretia.syretia_rieter.mycentre.activity.*;
import com.syretia.syretia_rieter.photoview.Activity_CropImage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J23-J28: the mine tab and what it opens. */
public class MineTest extends AppTest {


    /**
     * Controller of the main screen built by the latest mineTab call; each call replaces it, so
     * pause and resume always act on the newest screen.
     */
    private ActivityController<MainActivity> mainController;

    /** Main screen -> mine tab, as a user reaches it. */
    private MainActivity mineTab() {
        // setup() runs create, start and resume, so the screen is fully shown before the first
        // tap.
        mainController = Robolectric.buildActivity(MainActivity.class,
                new Intent(SyretiaEngineerApplication.getInstance(), MainActivity.class)).setup();
        MainActivity main = mainController.get();
        // Setup queues the home tab's permission request ahead of anything else, so it has to be
        // answered and consumed before the tab switch.
        answerPermissions(main, false); // the home tab's location request
        // Clearing the queue here means later started() calls only see screens opened from the
        // mine tab.
        shadowOf(SyretiaEngineerApplication.getInstance()).clearNextStartedActivities();
        // rb3 is the button that switches the main screen to the mine tab.
        click(main, R.id.rb3);
        answered();
        return main;
    }


    /** The mine tab's own views (other tabs reuse some ids). */
    private static View tabView(MainActivity main) {
        // Searches the fragments because other tabs may reuse these ids, and main.findViewById
        // could return one of their views; the first Fragment_Mycenter found is used.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof Fragment_Mycenter) return f.getView();
        // Fails at once when the tab was never shown, instead of letting a null view fail later.
        throw new AssertionError("no mine tab");
    }

    private static void click(View root, int id) {
        // Looks the id up under root only, then taps it with the inherited click(View).
        click(root.findViewById(id));
    }

    /** Answers the system's permission dialog that the screen opened, as the user does; returns what it asked. */
    private static List<String> answerPermissions(Activity a, boolean grant) {
        // A requestPermissions call shows up as a started intent with the platform's
        // REQUEST_PERMISSIONS action, so it is taken from the same queue as screen starts and must
        // be the next entry.
        Intent request = started();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // The names come from the shadow's record of the last request, so the returned list keeps
        // the order the screen asked in.
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED; every name gets
        // the same answer, so a partial grant cannot be expressed here.
        Arrays.fill(results, grant ? 0 : -1);
        // Granting on the application as well makes later permission checks agree with the answer
        // delivered below.
        if (grant) shadowOf(SyretiaEngineerApplication.getInstance()).grantPermissions(asked);
        // The answer goes back as the result of the request intent, carrying the names and results
        // in the extras the platform's permission dialog returns.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        waitFor(() -> true);
        // Returned as a list so callers can compare the exact permissions and their order.
        return Arrays.asList(asked);
    }

    private static Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call moves one step along
        // the queue.
        Intent i = shadowOf(SyretiaEngineerApplication.getInstance()).getNextStartedActivity();
        assertNotNull("no activity started", i);
        return i;
    }

    private static String startedClass() {
        // Throws on an intent without a component, such as a permission request, so this is only
        // for screen starts.
        return started().getComponent().getClassName();
    }

    /** An HTTP call to the backend stand-in, as another client of the logged-in user would make. */
    private static Response call(String key, String... params) throws Exception {
        // params are name and value pairs in order and must have an even length.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        Request.Builder rq = new Request.Builder().url(server.url() + key);
        // Sends the app's current token so the server treats the call as coming from the same
        // logged-in user; with nobody logged in the request goes without it.
        if (SyretiaEngineerApplication.getInstance().getUserBean() != null)
            rq.header("Authorization", SyretiaEngineerApplication.getInstance().getUserBean().getToken());
        // With no params the call is a GET, used here for userInfo and for fetching an uploaded
        // file; with params it is a form POST.
        if (params.length > 0) rq.post(form.build());
        // A new client per call; callers close the Response, as the try blocks and close() calls
        // below do.
        return new OkHttpClient().newCall(rq.build()).execute();
    }

    /** Waits for Picasso to show a picture this wide (it hands pictures over in batches, on a delay). */
    private static void waitForImage(ImageView v, int width) {
        waitFor(() -> {
            // Each check advances the main looper by 250 ms of scheduled time so Picasso's delayed
            // batch can be delivered.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            // The exact width has to match, so an earlier picture of another size does not end the
            // wait.
            return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == width;
        });
    }

    /** Whether a prompt is showing whose right button reads so. */
    private static boolean prompt(String button) {
        // Only the latest dialog counts; none, a hidden one, or one without btn_dialog_right all
        // mean no prompt. The cast assumes that button is a TextView.
        Dialog d = ShadowDialog.getLatestDialog();
        View b = d == null || !d.isShowing() ? null : d.findViewById(R.id.btn_dialog_right);
        return b != null && button.equals(((TextView) b).getText().toString());
    }

    private static String dialogText(int id) {
        // Reads a text view of the current dialog given by the inherited dialog().
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    // ---------------------------------------------------------------- J23

    @Test
    public void mineTabShowsProfileAndOpensEntries() {
        // Logging in before the screen is built means the tab starts from the stored user.
        login(PHONE, PASSWORD);
        MainActivity main = mineTab();
        // The profile fields fill in after the screen is up, so the test waits for the name before
        // it checks the fields around it.
        waitFor(() -> text(main, R.id.tv_myname).equals("姓名： 张工"));
        assertEquals("会员编号： YF0001", text(main, R.id.vip_number));
        assertEquals("手机号： 13800000000", text(main, R.id.vip_phone));
        // tv_sign_in is hidden for a logged-in user, and this user's grade image must come from
        // the vipcenter_user_dengji_three mipmap.
        assertEquals(View.GONE, main.findViewById(R.id.tv_sign_in).getVisibility());
        ImageView grade = main.findViewById(R.id.vip_grade_a);
        assertEquals(R.mipmap.vipcenter_user_dengji_three, shadowOf(grade.getDrawable()).getCreatedFromResId());

        View tab = tabView(main);
        // Each pair is an entry's view id and the activity its tap must start.
        Object[][] entries = {
                {R.id.tv_daily, Activity_Choice_Daily.class}, {R.id.tv_qr_code, Activity_AppQrcode.class},
                {R.id.iv_set, Activity_Set.class}, {R.id.tv_schedule, Activity_My_Schedule.class},
                {R.id.tv_team, Activity_CreateTeam.class}, {R.id.tv_certification, Activity_Real_Name.class},
                {R.id.tv_integral, Activity_Integral.class}, {R.id.tv_upload_certificate, Activity_Upload_Certificate.class},
                {R.id.tv_personal_information, Activity_Information.class}};
        for (Object[] e : entries) {
            // Each tap is checked before the next one because started() takes the intents from the
            // queue in order.
            click(tab, (Integer) e[0]);
            assertEquals(((Class<?>) e[1]).getName(), startedClass());
        }
        // The wallet and upgrade entries both open a web screen, so they are told apart by the url
        // and title extras rather than by class.
        click(tab, R.id.rl_wallet);
        assertTrue(started().getStringExtra("url").endsWith("getFileByMark?mark=third_money_desc"));
        click(tab, R.id.tv_upgrade);
        assertEquals("会员升级", started().getStringExtra("title"));
    }

    @Test
    public void mineTabReloadsUserOnRefreshAndResume() throws Exception {
        login("13900000000", PASSWORD);
        // This user's name is changed directly on the server first, so 李四 on the tab can only come
        // from the server's answer.
        call("idCardVerified", "full_name", "李四", "id_card", "110101199003071234", "confirm_id_card", "110101199003071234").close();
        MainActivity main = mineTab(); // shows the stored user, then what userInfo says on resume
        waitFor(() -> text(main, R.id.tv_myname).equals("姓名： 李四"));

        // Changing the name again means only a fresh load can show 李五.
        call("idCardVerified", "full_name", "李五", "id_card", "110101199003071234", "confirm_id_card", "110101199003071234").close();
        SwipeRefreshLayout swipe = tabView(main).findViewById(R.id.swipe_content);
        // Once the new name shows, the refresh spinner must also have been turned off.
        pullToRefresh(swipe);
        waitFor(() -> text(main, R.id.tv_myname).equals("姓名： 李五"));
        assertFalse(swipe.isRefreshing());

        server.reset(); // the token is no longer known: the next reload is answered with 403
        mainController.pause().resume();
        // The 403 answer shows a prompt whose right button must open the login screen.
        waitFor(() -> prompt("重新登陆"));
        click(dialog().findViewById(R.id.btn_dialog_right));
        assertEquals(Activity_Login.class.getName(), startedClass());
    }

    @Test
    public void loggedOutMineTabOffersSignInAndGatesEntries() {
        // No login happens in this test, so the tab is built for a logged-out user.
        MainActivity main = mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_sign_in).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_myname).getVisibility());
        click(main, R.id.tv_sign_in);
        assertEquals(Activity_Login.class.getName(), startedClass());
        // Daily is the only entry here that opens without a login.
        click(main, R.id.tv_daily);
        assertEquals(Activity_Choice_Daily.class.getName(), startedClass());

        View tab = tabView(main);
        // Each of these entries must show the login prompt instead of opening its screen.
        int[] gated = {R.id.tv_qr_code, R.id.iv_set, R.id.civ_myicon, R.id.rl_wallet, R.id.tv_schedule, R.id.tv_team,
                R.id.tv_certification, R.id.tv_integral, R.id.tv_upload_certificate, R.id.tv_personal_information,
                R.id.tv_upgrade, R.id.tv_share};
        for (int id : gated) {
            click(tab, id);
            Dialog d = dialog();
            assertTrue(d.isShowing());
            assertEquals("没有登录，请登录", dialogText(R.id.tv_dialog_content));
            // The tap alone must not have queued any screen.
            assertNull(shadowOf(SyretiaEngineerApplication.getInstance()).getNextStartedActivity());
            // Only the prompt's right button may open the login screen, closing the prompt as it
            // does.
            click(d.findViewById(R.id.btn_dialog_right));
            assertFalse(d.isShowing());
            assertEquals(Activity_Login.class.getName(), startedClass());
        }
    }

    @Test
    public void loggingInFromTheMineTabShowsTheProfile() {
        // The tab is built logged out; the login comes afterwards.
        MainActivity main = mineTab();
        login(PHONE, PASSWORD);
        // Pausing and resuming plays the part of coming back from the login screen, which is when
        // the tab reloads the user.
        mainController.pause().resume();
        waitFor(() -> text(main, R.id.tv_myname).equals("姓名： 张工"));
        // Every profile field hidden for a logged-out user must be visible again.
        for (int id : new int[]{R.id.tv_myname, R.id.vip_number, R.id.vip_phone, R.id.vip_grade, R.id.vip_grade_a})
            assertEquals(View.VISIBLE, tabView(main).findViewById(id).getVisibility());
    }

    @Test
    public void userWithoutAnAvatarSeesThePlaceholder() {
        login("13500000000", PASSWORD); // the server's avatar of this user is ""
        MainActivity main = mineTab();
        assertEquals("姓名： 陈工", text(main, R.id.tv_myname));
        ImageView icon = tabView(main).findViewById(R.id.civ_myicon);
        // An empty avatar must leave the iv_mine_person placeholder mipmap in the icon.
        assertEquals(R.mipmap.iv_mine_person, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    // ---------------------------------------------------------------- J24

    /** A gallery whose picture has no file path in its data column. */
    public static class PathlessGallery extends ContentProvider {
        /**
         * Accepts creation so Robolectric can register the provider.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query with one row holding a single null. MatrixCursor rejects a row
            // whose length differs from the projection, so callers must ask for exactly one
            // column.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{null});
            return c;
        }
        /**
         * Reports every URI as a PNG.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes change nothing: insert gives null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Taps the avatar and answers the system's permission dialog for camera and storage. */
    private static void tapAvatarAndAnswer(MainActivity main, boolean grant) {
        // Tapping the avatar must ask for camera and storage together, in that order.
        click(tabView(main), R.id.civ_myicon);
        assertEquals(Arrays.asList(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE),
                answerPermissions(main, grant));
    }

    /** Crops on the app's crop screen and hands its result back to the main screen; returns the uploaded URL. */
    private static String cropAndUpload(MainActivity main) throws Exception {
        // Takes the crop screen that the main screen started.
        Activity_CropImage crop = next(Activity_CropImage.class);
        click(crop, R.id.btn_crop_confirm);
        // Robolectric does not send a finished activity's result back, so the result code and
        // intent are checked here and handed to main by hand.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop screen's own intent is used as the request the result answers.
        shadowOf(main).receiveResult(crop.getIntent(), Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The toast marks the upload's answer; the user bean must then hold an avatar URL under
        // the server's upload/avatar_ path.
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = SyretiaEngineerApplication.getInstance().getUserBean().getUserinfo().getAvatar();
        assertTrue(url, url.startsWith(server.url() + "upload/avatar_"));
        return url;
    }

    @Test
    public void avatarFromCameraIsCroppedUploadedShownAndKept() throws Exception {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        login(PHONE, PASSWORD);
        MainActivity main = mineTab();
        tapAvatarAndAnswer(main, true);
        click(dialog().findViewById(R.id.btn_dialog_take_photo));
        // started() takes the camera intent the photo button produced.
        Intent camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera's work is done here by copying a PNG to the file behind EXTRA_OUTPUT. The
        // result then has no data intent, since the picture is already at that output file.
        Files.copy(new File("stubs/server/data/banner1.png").toPath(), new File(photo.getPath()).toPath());
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        String url = cropAndUpload(main);

        byte[] uploaded;
        // Cutting the server address off the URL leaves the path the file is fetched back from, so
        // its bytes can be checked.
        try (Response r = call(url.substring(server.url().length()))) {
            uploaded = r.body().bytes();
        }
        assertEquals(0xFF, uploaded[0] & 0xFF); // a JPEG, of the crop's 150 px square of the 360x150 photo
        // The crop is a square as tall as the photo: 150 of the 360 px width by the full 150 px
        // height, so the upload decodes as 150x150.
        Bitmap b = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(150, b.getWidth());
        assertEquals(150, b.getHeight());
        // userInfo must now return the new URL, so the avatar was stored on the server and not
        // only on the device.
        try (Response r = call("userInfo")) {
            assertTrue(r.body().string().contains("\"avatar\":\"" + url + "\""));
        }
        // The user saved under SyretiaUserUserInfo must hold the same URL, so the stored copy was
        // updated too.
        assertTrue(SyretiaEngineerApplication.getInstance().getSharedPreferences("SyretiaUserUserInfo", 0).getString("user", "").contains(url));
        ImageView icon = tabView(main).findViewById(R.id.civ_myicon);
        // The tab must finally show the uploaded 150 px picture.
        waitForImage(icon, 150);
    }

    @Test
    public void avatarFromAlbumAndDeniedPermission() throws Exception {
        login(PHONE, PASSWORD);
        MainActivity main = mineTab();
        tapAvatarAndAnswer(main, false);
        // A denial must produce this toast and must not offer the camera or album choice.
        assertEquals("拒绝申请权限", ShadowToast.getTextOfLatestToast());
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertFalse(d.isShowing() && d.findViewById(R.id.btn_dialog_album) != null);

        // The second tap asks again and is granted this time.
        tapAvatarAndAnswer(main, true);
        click(dialog().findViewById(R.id.btn_dialog_album));
        Intent pick = started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked picture is a real file in the app's cache, returned as a file URI in the
        // result data.
        File picked = new File(main.getCacheDir(), "album.png");
        Files.copy(new File("stubs/server/data/cert1.png").toPath(), picked.toPath());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        cropAndUpload(main);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: no file, no picture
    public void albumPictureWithoutAPathIsNotFound() {
        // Logs in and grants permissions so that only the missing path can stop the pick.
        login(PHONE, PASSWORD);
        MainActivity main = mineTab();
        tapAvatarAndAnswer(main, true);
        click(dialog().findViewById(R.id.btn_dialog_album));
        // The provider is registered under the authority gallery before the result arrives, so the
        // app's query on that URI reaches PathlessGallery.
        Robolectric.buildContentProvider(PathlessGallery.class).create("gallery");
        // started() consumes the ACTION_PICK intent, which is also the request the result answers.
        shadowOf(main).receiveResult(started(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));
        // The app must report the picture as not found and start no crop screen.
        assertEquals("图片没找到", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(SyretiaEngineerApplication.getInstance()).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- J25

    @Test
    public void shareAppHandsLinkToEachPlatform() {
        login(PHONE, PASSWORD);
        MainActivity main = mineTab();
        // buttons and platforms are matched by index: each button must share to the platform at
        // the same position.
        int[] buttons = {R.id.btn_share_wechat_moments, R.id.btn_share_wechat, R.id.btn_share_sms};
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS};
        for (int k = 0; k < buttons.length; k++) {
            // Both are reset each round so the checks below only see this tap's share and log
            // lines.
            ShareAction.lastMedia = null;
            ShadowLog.clear();
            click(tabView(main), R.id.tv_share);
            Dialog sheet = dialog();
            click(sheet.findViewById(buttons[k]));
            // Picking a platform must close the share sheet.
            assertFalse(sheet.isShowing());
            assertEquals(platforms[k], ShareAction.lastPlatform);
            // Every platform gets the same link: the server's shareApp page for android.
            assertEquals(server.url() + "shareApp?type=android", ShareAction.lastMedia.toUrl());
            assertEquals("易服立达", ShareAction.lastMedia.getTitle());
            assertTrue(ShareAction.lastMedia.getDescription().contains("IDC服务平台"));
            assertNotNull(ShareAction.lastMedia.getThumbImage());
            // The share's success message is logged under the tag LogUtils, so the round waits
            // until it appears.
            waitFor(() -> ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(l -> l.msg.equals("分享成功啦")));
        }
    }

    // ---------------------------------------------------------------- J26

    /** The web page screen opened last: its title, and the server's page it loads. */
    private static void assertWebPage(String title, String mark) throws Exception {
        // Takes the web screen that was started last.
        WebActivity web = next(WebActivity.class);
        assertEquals(title, text(web, R.id.tv_title));
        // The URL is read from the WebView itself, so the check covers what was loaded and not
        // only the intent.
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(server.url() + "getFileByMark?mark=" + mark, url);
        // The URL is fetched directly to prove the server really serves a page for this mark.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, page.code());
        }
        // The back row must finish the screen.
        click(web, R.id.rl_back);
        assertTrue(web.isFinishing());
    }

    @Test
    public void webPagesShowTheServersPageForTheirMark() throws Exception {
        // Built logged out, so the agreement page is reached through the sign-in entry and the
        // login screen.
        MainActivity main = mineTab();
        click(tabView(main), R.id.tv_sign_in);
        click(next(Activity_Login.class), R.id.tv_agreement);
        assertWebPage("云帆服务协议", "register_desc");

        // After logging in, a new main screen is built so the tab shows the entries of a logged-in
        // user.
        login(PHONE, PASSWORD);
        main = mineTab();
        click(tabView(main), R.id.rl_wallet);
        assertWebPage("钱包", "third_money_desc");
        click(tabView(main), R.id.tv_upgrade);
        assertWebPage("会员升级", "third_grade_desc");
        click(tabView(main), R.id.iv_set);
        // Some pages are one screen deeper: next() takes the screen in between and a tap on it
        // opens the web screen.
        click(next(Activity_Set.class), R.id.tv_contact_me);
        assertWebPage("联系我们", "connect_us_desc");
        click(tabView(main), R.id.tv_integral);
        click(next(Activity_Integral.class), R.id.tv_how);
        assertWebPage("如何提高积分", "score_rules_desc");
        click(tabView(main), R.id.tv_personal_information);
        click(next(Activity_Information.class), R.id.tv_process_documentation);
        assertWebPage("流程文档", "perfecting_personal_profile");
    }

    // ---------------------------------------------------------------- J27

    @Test
    public void appQrcodeShowsAndIsSavedToStorage() throws Exception {
        login(PHONE, PASSWORD);
        MainActivity main = mineTab();
        click(tabView(main), R.id.tv_qr_code);
        Activity_AppQrcode qr = next(Activity_AppQrcode.class);
        // The QR picture must load at 200 px wide before it is saved.
        waitForImage(qr.findViewById(R.id.iv_qrcode), 200);

        click(qr, R.id.tv_preservation);
        // The saved file is found through the media scanner broadcast the app sends for it; get()
        // fails the test if none was sent.
        Intent scan = shadowOf(SyretiaEngineerApplication.getInstance()).getBroadcastIntents().stream()
                .filter(b -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(b.getAction())).findFirst().get();
        File saved = new File(scan.getData().getPath());
        // The file must sit directly in external storage, and the toast appends its full path to
        // the message.
        assertEquals(android.os.Environment.getExternalStorageDirectory(), saved.getParentFile());
        assertEquals("图片已经成功保存" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        Bitmap b = BitmapFactory.decodeFile(saved.getPath());
        // The saved file must decode to the same 200 px wide picture.
        assertEquals(200, b.getWidth());
    }

    // ---------------------------------------------------------------- J28

    @Test
    public void createTeamInvitesMemberWhoThenSeesTheInvitation() {
        login(PHONE, PASSWORD);
        MainActivity main = mineTab();
        click(tabView(main), R.id.tv_team);
        Activity_CreateTeam team = next(Activity_CreateTeam.class);
        // The team screen loads its data from the server, so the test waits for the member count
        // before it reads the post.
        waitFor(() -> text(team, R.id.tv_number).equals("3"));
        assertEquals("团员", text(team, R.id.tv_post));

        View invite = team.findViewById(R.id.btn_invite);
        // Invite stays disabled until both the name and the mobile have text.
        assertFalse(invite.isEnabled());
        type(team, R.id.et_name, "赵队长");
        assertFalse(invite.isEnabled());
        type(team, R.id.et_mobile, "1360000000");
        assertTrue(invite.isEnabled());
        click(invite);
        // A 10-digit number enables the button but is refused with a toast that is already showing
        // when the tap returns.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(team, R.id.et_mobile, "13500000000"); // already in the team
        click(invite);
        // The server's refusal comes as a prompt whose message names the reason; its right button
        // closes it.
        waitFor(() -> prompt("确定"));
        assertEquals("该成员已在团队中", dialogText(R.id.tv_dialog_content));
        click(dialog().findViewById(R.id.btn_dialog_right));

        // A number not yet in the team is invited; success is reported in the dialog's title.
        type(team, R.id.et_mobile, "13600000000");
        click(invite);
        waitFor(() -> prompt("确定"));
        assertEquals("邀请成功", dialogText(R.id.tv_dialog_title));

        // Logs in as the invited user to check the invitation from that side.
        login("13600000000", PASSWORD);
        MainActivity invited = mineTab();
        // rb2 selects the tab with the team news entry.
        click(invited, R.id.rb2);
        click(invited, R.id.ll_team_news);
        Activity_News_List list = next(Activity_News_List.class);
        // The invited user's team news must hold an invitation naming the inviter.
        waitFor(() -> texts(list.findViewById(R.id.recycler_view)).contains("张工邀请您加入团队"));
    }
}
