/**
 * Stand-in for the app's backend, which can't be had: a small working replacement (JDK com.sun.net.httpserver
 * plus Gson) with its state in memory, seeded from data/seed.json. It serves every endpoint key the app's models
 * call at /<key> (GET query, POST form or multipart), answering HTTP 200 with the envelope
 * {"status_code","message","data"}: 403 when a user is needed and the Authorization token is missing or unknown,
 * 201 for a page past the end, data left out on acknowledgements and errors. It also serves the web pages the app
 * opens, the images it hands out (data/*.png under /img/, uploads under /upload/) and the daily report photos that
 * the app's OSS client puts path style (PUT/GET /<bucket>/<objectKey>). The SMS stand-in is its log: captcha codes
 * are printed there and read back by smsCode(phone).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * All state lives in the db tree and the maps below. handle runs route while holding this object's
 * lock, and the public hooks smsCode, reset, failNext and setVersion lock the same object, so a
 * request and a hook never change state at the same time.
 */
public class BackendServer {

    /** keys answered only for a known user (Authorization token) */
    private static final Set<String> USER_KEYS = new HashSet<>(Arrays.asList(
            "resetPwd", "logout", "userInfo", "uploadAvatar", "updateBaseInfo", "editUserProfile",
            "getUserMessage", "applyTeamList", "getMessageById", "clearAllMessage", "joinUserTeam", "bowOutTeam",
            "jobSignUp", "myJobList", "getDailyList", "reportTemplate", "addUserReportData", "editUserReportData",
            "getUserScores", "certificateList", "certificateValidate", "userMemberStatus", "createUserTeamMember",
            "isIdCardValidate", "idCardVerified", "getUserJob", "addUserJob", "deleteUserJob", "replacePhone",
            "getSkillRange", "submitSkill", "getLineExam", "onlineTrainCate", "getReleaseDemand", "addRemand"));

    /** by "created_at" (epoch seconds), newest first */
    private static final Comparator<JsonObject> NEWEST_FIRST = Comparator.comparingLong((JsonObject o) -> num(s(o, "created_at"), 0)).reversed();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    /**
     * This prefix is shared by three things: the OSS object paths made in load, the PUT paths that
     * route stores, and the report photo URLs that reportTemplate builds. Changing it here changes
     * all three.
     */
    private final String bucket = System.getProperty("syretia.oss.bucket", "syretia");
    private HttpServer server;
    private ExecutorService pool;
    /**
     * The base address ends in "/", so callers append a key directly, as in url +
     * "shareApp?type=android". It must be set before load, because load puts it in place of
     * "{root}" in the seed.
     */
    private String url;
    /**
     * Handlers change this tree in place. Objects returned by find, messages and similar lookups
     * are live members of db, so setting a field on them is the stored change. reset throws all
     * such changes away by re-reading the seed.
     */
    private JsonObject db;
    /**
     * Each login, register or updateBaseInfo adds a new token, so one user can hold several tokens
     * at once. logout drops only the token it was sent with, while resetPwd and replacePhone drop
     * every token of the user.
     */
    private final Map<String, String> tokens = new HashMap<>();   // token -> user_id
    /**
     * Holds one pending code per phone; a new captcha replaces the old one. codeOk removes a code
     * only when it matches, so a wrong guess leaves the code usable.
     */
    private final Map<String, String> codes = new HashMap<>();    // phone -> pending SMS code
    /**
     * Unlike codes, entries stay after a code is used, so smsCode can still answer after register
     * or login has consumed the code.
     */
    private final List<String[]> smsLog = new ArrayList<>();      // {phone, code} as logged
    /**
     * Keys are request paths with the leading slash, such as "/img/x.png",
     * "/upload/avatar_1001.png" or "/<bucket>/<objectKey>". route serves any of them to a request
     * whose path matches exactly.
     */
    private final Map<String, byte[]> files = new HashMap<>();    // served path -> bytes
    /**
     * Each entry answers exactly one request and is then removed by route. It is checked before
     * the login check and before api, so even a key in USER_KEYS fails as queued.
     */
    private final Map<String, JsonObject> failures = new HashMap<>(); // key -> its next answer
    /**
     * next() pre-increments, so the first id is "1001". Users, teams, invitations, messages,
     * ranges, uploads and reports all draw from this one counter, so ids are unique across tables.
     * reset does not rewind it.
     */
    private int seq = 1000;

    /**
     * The server is bound to the loopback address only. With port 0 the system picks a free port,
     * and the URL is built from the port actually bound. The pool's threads are daemons, so they
     * do not keep the JVM alive.
     */
    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.url = "http://127.0.0.1:" + s.server.getAddress().getPort() + "/";
            // Must come after url is set, because the seed's "{root}" placeholders are replaced
            // with url.
            s.load(new File(System.getProperty("syretia.server.data", "stubs/server/data")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.pool);
        // One context for every path; route does all the dispatching.
        s.server.createContext("/", s::handle);
        s.server.start();
        s.log("listening on " + s.url);
        return s;
    }

    public String url() {
        return url;
    }

    /**
     * stop(0) closes the listener without waiting for open exchanges, and shutdownNow then
     * interrupts the pool's threads.
     */
    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** the last SMS code logged for a phone, or null */
    public synchronized String smsCode(String phone) {
        // Scans from the newest entry, so after two captcha calls for one phone the second code is
        // returned.
        for (int i = smsLog.size() - 1; i >= 0; i--) if (smsLog.get(i)[0].equals(phone)) return smsLog.get(i)[1];
        return null;
    }

    /** back to the seed state: no tokens, SMS codes or uploads */
    public synchronized void reset() {
        // Only the maps are cleared and db is re-read; url and seq stay, so seed links still point
        // at this server and new ids keep rising.
        tokens.clear();
        codes.clear();
        smsLog.clear();
        files.clear();
        failures.clear();
        try {
            load(new File(System.getProperty("syretia.server.data", "stubs/server/data")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the next request to key fails with this status and message, as the real backend's errors do */
    public synchronized void failNext(String key, int status, String message) {
        // Example: failNext("login", 400, m) makes the next /login answer
        // {"status_code":400,"message":m}; the request after that is handled normally. File, OSS
        // and HTML page paths return before the queue is checked, so it affects API keys only.
        failures.put(key, env(status, message, null));
    }

    /** publishes a new app version, as a release on the real backend would */
    public synchronized void setVersion(String version) {
        // getVersion reads this field, and reset brings back the seed's value.
        db.addProperty("version", version);
    }

    public static void main(String[] args) throws InterruptedException {
        // Port 8080 unless an argument is given. The server's threads are daemons, so the join on
        // this thread is what keeps the process running.
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Thread.currentThread().join();
    }

    private void load(File dir) throws IOException {
        String seed = new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
        db = JsonParser.parseString(seed.replace("{root}", url)).getAsJsonObject();
        // Only .png files in the data folder are served, each under /img/ by its file name.
        for (File f : dir.listFiles((d, n) -> n.endsWith(".png"))) files.put("/img/" + f.getName(), Files.readAllBytes(f.toPath()));
        // Each seed "objects" entry maps an OSS object key to one of the PNGs loaded just above,
        // which is why that loop comes first. A name not among them maps to null, and route then
        // treats the path as having no file.
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("objects").entrySet())
            files.put("/" + bucket + "/" + e.getKey(), files.get("/img/" + e.getValue().getAsString()));
    }

    private void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        // The Req is built before the lock is taken, so reading a request body does not hold up
        // other requests. Only route runs under the lock.
        try {
            Req r = new Req(ex);
            synchronized (this) {
                route(ex, r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Any RuntimeException from a handler becomes a plain-text 500 carrying the
            // exception's text. An IOException is not caught here and goes back to HttpServer.
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * The checks run in a fixed order: any PUT, then stored files, then HTML pages, then the JSON
     * API. A path that is both a stored file and an API key is served as the file.
     */
    private void route(HttpExchange ex, Req r) throws IOException {
        // Every PUT is accepted as an OSS upload, whatever its path, and replaces any bytes
        // already stored under that path.
        if ("PUT".equals(r.method)) { // OSS PutObject, path style
            files.put(r.path, r.body);
            log("OSS put " + r.path + " (" + r.body.length + " bytes)");
            // The ETag is a random UUID without dashes, in upper case (32 characters, inside
            // quotes). It is new on every PUT and is not derived from the content.
            ex.getResponseHeaders().add("ETag", "\"" + UUID.randomUUID().toString().replace("-", "").toUpperCase() + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
            // -1 tells HttpServer the response has no body.
            ex.sendResponseHeaders(200, -1);
            return;
        }
        // This lookup runs for every method that is not PUT, so a POST to a stored path also gets
        // the file back.
        byte[] file = files.get(r.path);
        if (file != null) {
            // The Content-Type comes only from the extension: ".png" gives image/png, ".jpg" or
            // ".jpeg" gives image/jpeg, and anything else gives an octet stream.
            send(ex, 200, r.path.endsWith(".png") ? "image/png" : r.path.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream", file);
            return;
        }
        // The key is the path without its leading slash, so "/login" becomes "login".
        String key = r.path.substring(1);
        // && binds tighter than ||, so getFileByMark and getReadingArticle always return a page.
        // shareApp returns a page only when a type param is present, which is how the download_url
        // from getVersion gets HTML. A plain /shareApp falls through to api and gets the JSON
        // link.
        if (key.equals("getFileByMark") || key.equals("getReadingArticle") || key.equals("shareApp") && !r.p("type").isEmpty()) {
            JsonObject page = key.equals("getFileByMark") ? obj(db.getAsJsonObject("pages"), r.p("mark"))
                    : key.equals("shareApp") ? db.getAsJsonObject("pages").getAsJsonObject("share_app")
                    : obj(db.getAsJsonObject("articles"), r.p("read_article_id"));
            // An unknown mark or article id still gets an HTML page, with a fixed title and empty
            // body, but with status 404.
            String title = page == null ? "页面不存在" : s(page, "title");
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + (page == null ? "" : s(page, "html")) + "</body></html>";
            send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The user is looked up for every API key, not only keys in USER_KEYS. This lets handlers
        // such as jobHomeDetails use the login when there is one.
        JsonObject u = user(r);
        // The order is: a queued failure, then 403 for a user-only key without a known token, then
        // the real handler. All three are sent with HTTP 200, and the outcome is carried in
        // status_code.
        JsonObject out = failures.containsKey(key) ? failures.remove(key)
                : USER_KEYS.contains(key) && u == null ? env(403, "登录已失效，请重新登录", null) : api(key, r, u);
        log(r.method + " /" + key + " " + r.params.keySet() + " -> " + out.get("status_code"));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The length is sent up front from the byte count. The try-with-resources closes the body
     * stream, which ends the response.
     */
    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * Each case returns one envelope. A key not listed here answers status_code 404 inside an HTTP
     * 200, not an HTTP 404.
     */
    private JsonObject api(String key, Req r, JsonObject u) {
        switch (key) {
            // account
            case "captcha": return captcha(r);
            case "login": return login(r);
            case "mobileAuthenticate": return mobileAuthenticate(r);
            case "register": return register(r);
            case "forgetPassword": return forgetPassword(r);
            case "resetPwd": return resetPwd(r, u);
            case "replacePhone": return replacePhone(r, u);
            // Only the token of this request is dropped. Other tokens of the same user stay valid.
            case "logout": tokens.remove(r.token); return env(200, "退出成功", null);
            case "getVersion": {
                JsonObject v = object("version", s(db, "version"));
                // The download link is the shareApp HTML page, since the type param routes it to a
                // page in route.
                v.addProperty("download_url", url + "shareApp?type=android");
                return ok(v);
            }
            case "shareApp": return ok(object("url", url + "shareApp?type=android"));
            case "getAppQrcode": return ok(object("url", s(db, "qrcode")));
            // home and jobs
            case "bannerHome": return bannerHome(r);
            case "jobHomeList": return jobHomeList(r);
            // Works without a login. The user_id param is used instead, and an empty or unknown id
            // gives null, which handlers treat as not signed in.
            case "jobHomeDetails": return jobHomeDetails(r, u == null ? userById(r.p("user_id")) : u);
            case "jobSignUp": return jobSignUp(r, u);
            case "myJobList": return myJobList(r, u);
            case "smallBallMessage": return smallBallMessage(u == null ? userById(r.p("user_id")) : u);
            case "getCurrentAddress": return getCurrentAddress(r, u);
            // This is an acknowledgement only; no state changes.
            case "startOrStopWorkOrder": return env(200, "操作成功", null);
            // messages and teams
            case "getUserMessage": return getUserMessage(r, u);
            case "getMessageById": return getMessageById(r, u);
            case "clearAllMessage": return clearAllMessage(r, u);
            case "applyTeamList": return applyTeamList(r, u);
            case "joinUserTeam": return joinUserTeam(r, u);
            case "bowOutTeam": return bowOutTeam(u);
            case "userMemberStatus": return userMemberStatus(u);
            case "createUserTeamMember": return createUserTeamMember(r, u);
            // profile
            case "userInfo": return ok(baseUser(u));
            case "uploadAvatar": return uploadAvatar(r, u);
            case "updateBaseInfo": return updateBaseInfo(r, u);
            case "editUserProfile": return editUserProfile(r, u);
            case "dictionary": return dictionary(r);
            // "1" only after idCardVerified succeeds, "0" for a newly registered user.
            case "isIdCardValidate": return ok(object("is_validate", s(u, "is_validate")));
            case "idCardVerified": return idCardVerified(r, u);
            case "getUserJob": return ok(ranges(u));
            case "addUserJob": return addUserJob(r, u);
            case "deleteUserJob": return deleteUserJob(r, u);
            case "getSkillRange": return getSkillRange(u);
            case "submitSkill": return submitSkill(r, u);
            case "getUserScores": return getUserScores(u);
            case "certificateList": return certificateList(u);
            case "certificateValidate": return certificateValidate(r, u);
            // daily reports
            case "getDailyList": return getDailyList(r, u);
            case "reportTemplate": return reportTemplate(r, u);
            case "addUserReportData": return addUserReportData(r, u);
            case "editUserReportData": return editUserReportData(r, u);
            // exams, training, demand
            case "getLineExam": return ok(db.get("exams"));
            case "onlineTrainCate": return ok(db.get("train_cates"));
            case "getReleaseDemand": return ok(object("article_content", s(db, "release_demand")));
            case "addRemand": return addRemand(r, u);
            default: return env(404, "接口不存在: " + key, null);
        }
    }

    // ---------------------------------------------------------------- account

    private JsonObject captcha(Req r) {
        // The number must be 11 digits and start with 1; anything else is rejected before any code
        // is made.
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}")) return err("请输入正确的手机号");
        // The code is always six digits, zero-padded: 4821 becomes "004821".
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        smsLog.add(new String[]{mobile, code});
        log("SMS to " + mobile + ": code " + code);
        return env(200, "验证码已发送", null);
    }

    /** checks and consumes the pending SMS code of a phone */
    private boolean codeOk(String mobile, String code) {
        // An empty code never matches, and neither does any code for a phone with no pending code
        // (codes.get gives null). A correct code is removed, so each code works exactly once.
        if (code.isEmpty() || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    /**
     * Passwords are compared as plain text. A successful login issues a fresh token through
     * userBean.
     */
    private JsonObject login(Req r) {
        JsonObject u = userByMobile(r.p("mobile"));
        if (u == null) return err("该手机号未注册");
        if (!s(u, "password").equals(r.p("password"))) return err("密码错误");
        return env(200, "登录成功", userBean(u));
    }

    /**
     * Same as login, but a pending SMS code replaces the password. The code is consumed only after
     * the phone is found to be registered.
     */
    private JsonObject mobileAuthenticate(Req r) {
        JsonObject u = userByMobile(r.p("mobile"));
        if (u == null) return err("该手机号未注册");
        if (!codeOk(r.p("mobile"), r.p("sms_code"))) return err("验证码错误");
        return env(200, "登录成功", userBean(u));
    }

    /**
     * The checks run in order: format, not yet registered, password, inviter, code. The code is
     * checked last, so a request rejected for any other reason leaves the code usable.
     * recommend_mobile is only checked for existence and is not stored.
     */
    private JsonObject register(Req r) {
        String mobile = r.p("mobile"), inviter = r.p("recommend_mobile");
        if (!mobile.matches("1\\d{10}")) return err("请输入正确的手机号");
        if (userByMobile(mobile) != null) return err("该手机号已注册");
        if (r.p("password").isEmpty()) return err("请输入密码");
        if (!inviter.isEmpty() && userByMobile(inviter) == null) return err("邀请人不存在");
        if (!codeOk(mobile, r.p("sms_code"))) return err("验证码错误");
        String id = next();
        JsonObject u = new JsonObject();
        u.addProperty("user_id", id);
        u.addProperty("mobile", mobile);
        u.addProperty("password", r.p("password"));
        // substring(7) of an 11-digit number keeps its last four digits.
        u.addProperty("full_name", "工程师" + mobile.substring(7));
        u.addProperty("user_sn", "YF" + id);
        u.addProperty("grade_id", "1");
        u.addProperty("avatar", s(db, "default_avatar"));
        u.addProperty("is_validate", "0");
        // Every field the other handlers read is created as "" or an empty array. Later lookups
        // such as getAsJsonArray("ranges") then find the field instead of null.
        for (String f : new String[]{"team_id", "address", "wechat", "qq", "email", "work_years", "except_salary", "work_experience"})
            u.addProperty(f, "");
        for (String f : new String[]{"skills", "ranges", "certificates", "score_record"}) u.add(f, new JsonArray());
        u.addProperty("total_score", "0");
        db.getAsJsonArray("users").add(u);
        return env(200, "注册成功", userBean(u));
    }

    /**
     * The code check comes after the password checks, so a mismatched confirmation does not use up
     * the code. On success the reply logs the user in with a new token.
     */
    private JsonObject forgetPassword(Req r) {
        JsonObject u = userByMobile(r.p("mobile"));
        if (u == null) return err("该手机号未注册");
        if (r.p("password").isEmpty()) return err("请输入新密码");
        if (!r.p("password").equals(r.p("confirm_password"))) return err("两次输入的密码不一致");
        if (!codeOk(r.p("mobile"), r.p("sms_code"))) return err("验证码错误");
        u.addProperty("password", r.p("password"));
        return env(200, "密码修改成功", userBean(u));
    }

    /**
     * Checks run before the change. After the change every token of the user is dropped, including
     * the one used for this request, so the user's next call to a USER_KEYS endpoint gets 403.
     */
    private JsonObject resetPwd(Req r, JsonObject u) {
        if (!s(u, "password").equals(r.p("old_password"))) return err("原密码错误");
        if (r.p("new_password").isEmpty()) return err("请输入新密码");
        if (!r.p("new_password").equals(r.p("confirm_password"))) return err("两次输入的密码不一致");
        u.addProperty("password", r.p("new_password"));
        tokens.values().removeIf(id -> id.equals(s(u, "user_id")));
        return env(200, "密码修改成功，请重新登录", null);
    }

    /**
     * The SMS code is checked against the new number, so the captcha must have been sent to that
     * number. Every token is then dropped, as in resetPwd.
     */
    private JsonObject replacePhone(Req r, JsonObject u) {
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}")) return err("请输入正确的手机号");
        if (userByMobile(mobile) != null) return err("该手机号已被使用");
        if (!s(u, "password").equals(r.p("password"))) return err("密码错误");
        if (!codeOk(mobile, r.p("sms_code"))) return err("验证码错误");
        u.addProperty("mobile", mobile);
        tokens.values().removeIf(id -> id.equals(s(u, "user_id")));
        return env(200, "手机号修改成功，请重新登录", null);
    }

    /**
     * The token is a random UUID without dashes (32 hex characters). userinfo carries only the six
     * listed fields, so the password is never sent.
     */
    private JsonObject userBean(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(u, "user_id"));
        JsonObject info = new JsonObject();
        for (String f : new String[]{"user_id", "mobile", "avatar", "full_name", "user_sn", "grade_id"}) info.addProperty(f, s(u, f));
        JsonObject bean = object("token", token);
        bean.add("userinfo", info);
        return bean;
    }

    // ---------------------------------------------------------------- home and jobs

    private JsonObject bannerHome(Req r) {
        // size defaults to 3, and a non-numeric value also gives 3. Banners keep seed order, and
        // size 0 gives an empty list.
        JsonArray out = new JsonArray();
        long size = num(r.p("size"), 3);
        for (JsonElement b : db.getAsJsonArray("banners")) if (out.size() < size) out.add(b);
        return ok(out);
    }

    /**
     * The app's "已完成" is treated as the job status "已结束". A status other than the three listed,
     * including none, means no filter. job_type_id filters only when it is 1, 2 or 3.
     */
    private JsonObject jobHomeList(Req r) {
        String status = r.p("activity_status").equals("已完成") ? "已结束" : r.p("activity_status");
        String type = r.p("job_type_id"), search = r.p("search").trim().toLowerCase();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("jobs")) {
            JsonObject j = e.getAsJsonObject();
            if (Arrays.asList("招募中", "进行中", "已结束").contains(status) && !s(j, "job_status").equals(status)) continue;
            if (type.matches("[123]") && !s(j, "jobs_type_id").equals(type)) continue;
            // The search runs over title, sn and the tag-free description joined without a gap,
            // ignoring case. A job titled "AB" with sn "CD" therefore matches the search "bc".
            if (!search.isEmpty() && !(s(j, "job_title") + s(j, "job_sn") + plain(s(j, "job_description"))).toLowerCase().contains(search)) continue;
            list.add(j);
        }
        sortByTime(list, r.p("sort"));
        JsonArray rows = new JsonArray();
        for (JsonObject j : list) rows.add(jobRow(j));
        return page(rows, r, 10);
    }

    /**
     * The list row carries only these fields. The description has its HTML tags replaced by single
     * spaces, as done by plain.
     */
    private JsonObject jobRow(JsonObject j) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"job_id", "job_title", "start_time", "end_time", "construction_period", "job_type_name", "activity_intergral", "job_salary", "job_status"})
            o.addProperty(f, s(j, f));
        o.addProperty("job_description", plain(s(j, "job_description")));
        return o;
    }

    /**
     * The answer is a deep copy, so removing need_real_name and adding the flags does not change
     * the stored job.
     */
    private JsonObject jobHomeDetails(Req r, JsonObject u) {
        JsonObject j = job(r.p("id"));
        if (j == null) return err("任务不存在");
        JsonObject d = j.deepCopy();
        d.remove("need_real_name");
        boolean applied = u != null && application(s(u, "user_id"), s(j, "job_id")) != null;
        // "1" means this user has applied, "0" means the job is still recruiting, and "2" means it
        // is not. Without a user, the answer can only be "0" or "2".
        d.addProperty("is_sign_up", applied ? "1" : s(j, "job_status").equals("招募中") ? "0" : "2");
        d.addProperty("is_report", applied && !s(j, "report_template_id").isEmpty() ? "1" : "0");
        return ok(d);
    }

    /**
     * Order matters: an existing application is reported before a closed job, and the real-name
     * check comes last.
     */
    private JsonObject jobSignUp(Req r, JsonObject u) {
        JsonObject j = job(r.p("jobs_id"));
        if (j == null) return err("任务不存在");
        if (application(s(u, "user_id"), s(j, "job_id")) != null) return err("您已报名该任务");
        if (!s(j, "job_status").equals("招募中")) return err("报名已停止");
        if (j.get("need_real_name").getAsBoolean() && !s(u, "is_validate").equals("1"))
            return env(1003, "未实名认证无法报名，是否前往进行实名认证！", null);
        JsonObject a = object("user_id", s(u, "user_id"));
        a.addProperty("job_id", s(j, "job_id"));
        a.addProperty("user_apply_status", "已参选");
        db.getAsJsonArray("applications").add(a);
        return env(200, "报名成功", null);
    }

    /**
     * The status filter uses the user's application status, not the job's. An application whose
     * job id is no longer in jobs gives a row of empty strings, because s() reads null as "".
     */
    private JsonObject myJobList(Req r, JsonObject u) {
        String status = r.p("activity_status"), type = r.p("job_type_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("applications")) {
            JsonObject a = e.getAsJsonObject();
            if (!s(a, "user_id").equals(s(u, "user_id"))) continue;
            if (Arrays.asList("已参选", "未参选", "已完成").contains(status) && !s(a, "user_apply_status").equals(status)) continue;
            JsonObject j = job(s(a, "job_id"));
            if (type.matches("[123]") && !s(j, "jobs_type_id").equals(type)) continue;
            JsonObject row = jobRow(j);
            row.addProperty("user_apply_status", s(a, "user_apply_status"));
            row.addProperty("jobs_type_id", s(j, "jobs_type_id"));
            // created_at is copied in so sortByTime can fall back to it for jobs without a numeric
            // start_time.
            row.addProperty("created_at", s(j, "created_at"));
            list.add(row);
        }
        sortByTime(list, r.p("sort"));
        JsonArray rows = new JsonArray();
        for (JsonObject row : list) rows.add(row);
        return page(rows, r, 10);
    }

    /**
     * The count covers unread messages of every style. It is "0" when neither a token nor a
     * user_id names a user.
     */
    private JsonObject smallBallMessage(JsonObject u) {
        return ok(object("num", u == null ? "0" : unread(u, null)));
    }

    /**
     * Example: province "P", city "P", district "D" stores "PD", while city "C" stores "PCD".
     * Without a user nothing is stored, but the call is still acknowledged.
     */
    private JsonObject getCurrentAddress(Req r, JsonObject u) {
        String city = r.p("city").equals(r.p("province")) ? "" : r.p("city"); // municipalities repeat the province
        if (u != null) u.addProperty("address", r.p("province") + city + r.p("district"));
        return env(200, "定位已上报", null);
    }

    // ---------------------------------------------------------------- messages and teams

    private JsonObject getUserMessage(Req r, JsonObject u) {
        // A missing message_style means style "0". Style "2" rows carry invitation fields; the
        // other styles carry notice fields.
        String style = r.p("message_style").isEmpty() ? "0" : r.p("message_style");
        JsonArray rows = new JsonArray();
        for (JsonObject m : messages(u, style)) {
            JsonObject o = new JsonObject();
            List<String> fields = style.equals("2")
                    ? Arrays.asList("inbox_id", "invited_title", "is_join", "team_id", "user_apply_team_id", "created_at")
                    : Arrays.asList("inbox_id", "message_title", "message_content", "message_style", "created_at", "message_read_status");
            for (String f : fields) o.addProperty(f, s(m, f));
            rows.add(o);
        }
        // Style "0" pages by 10 and is wrapped with unread counts for styles "2" and "1". Any
        // other style pages by 30 and returns the bare list. A 201 page has no data, so it is
        // passed on unwrapped.
        JsonObject page = page(rows, r, style.equals("0") ? 10 : 30);
        if (!style.equals("0") || !page.has("data")) return page;
        JsonObject data = object("notice_num", unread(u, "2"));
        data.addProperty("score_num", unread(u, "1"));
        data.add("list", page.get("data"));
        return ok(data);
    }

    /**
     * A null style counts unread messages of every style for the user.
     */
    private String unread(JsonObject u, String style) {
        int n = 0;
        for (JsonObject m : messages(u, style)) if (s(m, "message_read_status").equals("0")) n++;
        return String.valueOf(n);
    }

    /**
     * Only the user's own messages are searched, and the match is marked read in db because
     * messages() returns live objects. type "1" also returns the content; any other type returns
     * only an acknowledgement.
     */
    private JsonObject getMessageById(Req r, JsonObject u) {
        for (JsonObject m : messages(u, null)) {
            if (!s(m, "inbox_id").equals(r.p("message_id"))) continue;
            m.addProperty("message_read_status", "1");
            return r.p("type").equals("1") ? ok(object("message_content", s(m, "message_content"))) : env(200, "已读", null);
        }
        return err("消息不存在");
    }

    /**
     * An empty message_style deletes all of the user's messages. Otherwise only that style is
     * deleted. The messages are removed from db, not marked read.
     */
    private JsonObject clearAllMessage(Req r, JsonObject u) {
        String style = r.p("message_style");
        removeIf(db.getAsJsonArray("messages"), m -> s(m, "user_id").equals(s(u, "user_id"))
                && (style.isEmpty() || s(m, "message_style").equals(style)));
        return env(200, "消息已清空", null);
    }

    /**
     * Lists invitations this user has sent, newest first, 30 per page.
     */
    private JsonObject applyTeamList(Req r, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("team_applies"))
            if (s(e.getAsJsonObject(), "inviter_id").equals(s(u, "user_id"))) list.add(e.getAsJsonObject());
        list.sort(NEWEST_FIRST);
        JsonArray rows = new JsonArray();
        for (JsonObject a : list) {
            JsonObject o = object("user_apply_team_id", s(a, "user_apply_team_id"));
            o.addProperty("invitation_title", "邀请 " + s(a, "full_name") + "(" + s(a, "mobile") + ") 加入团队");
            o.addProperty("is_agree", s(a, "is_agree"));
            o.addProperty("created_at", s(a, "created_at"));
            rows.add(o);
        }
        return page(rows, r, 30);
    }

    /**
     * The invitation must be addressed to the user's current mobile and must name the same team_id
     * as the request. A member of another team is moved to the new team, but a team leader is
     * refused.
     */
    private JsonObject joinUserTeam(Req r, JsonObject u) {
        JsonObject a = find("team_applies", "user_apply_team_id", r.p("user_apply_team_id"));
        if (a == null || !s(a, "mobile").equals(s(u, "mobile")) || !s(a, "team_id").equals(r.p("team_id"))) return err("邀请不存在");
        if (s(u, "team_id").equals(s(a, "team_id"))) return err("您已在该团队中");
        if (leads(u)) return err("团长不能加入其他团队");
        u.addProperty("team_id", s(a, "team_id"));
        a.addProperty("is_agree", "1");
        // The matching inbox messages are marked joined and read, so they no longer count as
        // unread.
        for (JsonObject m : messages(u, "2")) {
            if (!s(m, "user_apply_team_id").equals(s(a, "user_apply_team_id"))) continue;
            m.addProperty("is_join", "1");
            m.addProperty("message_read_status", "1");
        }
        return env(200, "已加入团队", null);
    }

    /**
     * Leaving clears team_id only. Leaders cannot leave, so a team always keeps its leader.
     */
    private JsonObject bowOutTeam(JsonObject u) {
        if (s(u, "team_id").isEmpty()) return err("您还没有加入团队");
        if (leads(u)) return err("团长不能退出团队");
        u.addProperty("team_id", "");
        return env(200, "已退出团队", null);
    }

    /**
     * The count includes the user and is 0 when the user has no team. The leader check comes
     * first, so a leader is never labelled as a plain member.
     */
    private JsonObject userMemberStatus(JsonObject u) {
        String team = s(u, "team_id");
        int n = 0;
        for (JsonElement e : db.getAsJsonArray("users")) if (!team.isEmpty() && s(e.getAsJsonObject(), "team_id").equals(team)) n++;
        JsonObject data = object("user_status", leads(u) ? "团长" : team.isEmpty() ? "暂无团队" : "团员");
        data.addProperty("team_num", String.valueOf(n));
        return ok(data);
    }

    /**
     * The invitee need not be registered. The invitation is stored under the mobile, and
     * joinUserTeam later matches it against the mobile of whoever accepts. An inbox message is
     * created only when the invitee already has an account.
     */
    private JsonObject createUserTeamMember(Req r, JsonObject u) {
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}")) return err("请输入正确的手机号");
        if (mobile.equals(s(u, "mobile"))) return err("不能邀请自己");
        JsonObject invitee = userByMobile(mobile);
        if (s(u, "team_id").isEmpty()) { // the first invitation founds the user's team
            // The new team's id comes from the shared sequence, like every other id.
            JsonObject t = object("team_id", next());
            t.addProperty("leader_id", s(u, "user_id"));
            db.getAsJsonArray("teams").add(t);
            u.addProperty("team_id", s(t, "team_id"));
        }
        if (invitee != null && s(invitee, "team_id").equals(s(u, "team_id"))) return err("该成员已在团队中");
        JsonObject a = object("user_apply_team_id", next());
        a.addProperty("team_id", s(u, "team_id"));
        a.addProperty("inviter_id", s(u, "user_id"));
        a.addProperty("mobile", mobile);
        a.addProperty("full_name", r.p("full_name"));
        a.addProperty("is_agree", "0");
        a.addProperty("created_at", now());
        db.getAsJsonArray("team_applies").add(a);
        if (invitee != null) {
            JsonObject m = object("inbox_id", next());
            m.addProperty("user_id", s(invitee, "user_id"));
            m.addProperty("message_style", "2");
            m.addProperty("message_read_status", "0");
            m.addProperty("created_at", now());
            m.addProperty("invited_title", s(u, "full_name") + "邀请您加入团队");
            m.addProperty("team_id", s(a, "team_id"));
            m.addProperty("user_apply_team_id", s(a, "user_apply_team_id"));
            m.addProperty("is_join", "0");
            db.getAsJsonArray("messages").add(m);
        }
        return env(200, "邀请已发送", null);
    }

    /**
     * A user without a team gets false unless some team's team_id is also empty, because s() gives
     * "" for both.
     */
    private boolean leads(JsonObject u) {
        JsonObject t = find("teams", "team_id", s(u, "team_id"));
        return t != null && s(t, "leader_id").equals(s(u, "user_id"));
    }

    // ---------------------------------------------------------------- profile

    private JsonObject baseUser(JsonObject u) {
        // The stored work_years and except_salary are sent as total_work_years and
        // expected_salary. user_job joins "province-city" pairs with "、".
        JsonObject o = new JsonObject();
        for (String f : new String[]{"mobile", "address", "work_experience", "wechat", "email", "qq", "avatar", "full_name", "user_sn", "grade_id"})
            o.addProperty(f, s(u, f));
        o.addProperty("total_work_years", s(u, "work_years"));
        o.addProperty("expected_salary", s(u, "except_salary"));
        JsonArray ranges = ranges(u);
        List<String> names = new ArrayList<>();
        for (JsonElement e : ranges) names.add(s(e.getAsJsonObject().getAsJsonArray("province").get(0).getAsJsonObject(), "province_name")
                + "-" + s(e.getAsJsonObject().getAsJsonArray("city").get(0).getAsJsonObject(), "city_name"));
        o.addProperty("user_job", String.join("、", names));
        o.add("user_job_range", ranges);
        List<String> skills = new ArrayList<>();
        // Skill ids are matched with JsonElement equality, so the string "12" does not match the
        // number 12. submitSkill stores strings, so dictionary category_ids must be strings to
        // appear here.
        for (JsonElement c : db.getAsJsonObject("dictionary").getAsJsonArray("skills"))
            if (c.getAsJsonObject().has("children")) // a category may have no skills under it yet
                for (JsonElement k : c.getAsJsonObject().getAsJsonArray("children"))
                    if (u.getAsJsonArray("skills").contains(k.getAsJsonObject().get("category_id"))) skills.add(s(k.getAsJsonObject(), "category_name"));
        o.addProperty("user_skills", String.join("、", skills));
        return o;
    }

    /**
     * The file becomes /upload/avatar_<id> with its extension kept. The absolute URL is stored as
     * the avatar and sent back.
     */
    private JsonObject uploadAvatar(Req r, JsonObject u) {
        String path = store(r, "avatar");
        if (path == null) return err("请选择图片");
        u.addProperty("avatar", path);
        return env(200, "头像上传成功", object("url", path));
    }

    /**
     * region is stored as the address. Empty params leave fields unchanged. Each call also issues
     * a new token through userBean.
     */
    private JsonObject updateBaseInfo(Req r, JsonObject u) {
        if (!r.p("avatar").isEmpty()) u.addProperty("avatar", r.p("avatar"));
        if (!r.p("region").isEmpty()) u.addProperty("address", r.p("region"));
        return env(200, "修改成功", userBean(u));
    }

    /**
     * Only non-empty params are written, so a field cannot be cleared back to "".
     */
    private JsonObject editUserProfile(Req r, JsonObject u) {
        for (String f : new String[]{"work_years", "wechat", "qq", "email", "except_salary", "work_experience"})
            if (!r.p(f).isEmpty()) u.addProperty(f, r.p(f));
        return env(200, "修改成功", null);
    }

    /**
     * params names the dictionary entry, and the answer nests it under the same name:
     * params=province gives {"province": ...}.
     */
    private JsonObject dictionary(Req r) {
        JsonElement d = db.getAsJsonObject("dictionary").get(r.p("params"));
        if (d == null) return err("字典不存在");
        JsonObject data = new JsonObject();
        data.add(r.p("params"), d);
        return ok(data);
    }

    /**
     * The id number must be 17 digits followed by a digit or X (either case), and it must equal
     * its confirmation. The trimmed name replaces full_name.
     */
    private JsonObject idCardVerified(Req r, JsonObject u) {
        if (r.p("full_name").trim().isEmpty()) return err("请输入真实姓名");
        if (!r.p("id_card").matches("\\d{17}[\\dXx]")) return err("身份证号格式不正确");
        if (!r.p("id_card").equals(r.p("confirm_id_card"))) return err("两次输入的身份证号不一致");
        u.addProperty("full_name", r.p("full_name").trim());
        u.addProperty("is_validate", "1");
        return env(200, "实名认证成功", null);
    }

    /**
     * Each stored range holds province_id and city_id. These are turned into labels through the
     * province dictionary and its children, and each label is wrapped in a one-element array.
     */
    private JsonArray ranges(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("ranges")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject p = obj(db.getAsJsonObject("dictionary").getAsJsonArray("province"), "value", s(g, "province_id"));
            JsonObject c = obj(p.getAsJsonArray("children"), "value", s(g, "city_id"));
            JsonObject o = object("range_id", s(g, "range_id"));
            o.add("province", array(object("province_name", s(p, "label"))));
            o.add("city", array(object("city_name", s(c, "label"))));
            out.add(o);
        }
        return out;
    }

    /**
     * The city must be a child of the given province. The same city_id cannot be added twice to
     * one user.
     */
    private JsonObject addUserJob(Req r, JsonObject u) {
        JsonObject p = obj(db.getAsJsonObject("dictionary").getAsJsonArray("province"), "value", r.p("province_id"));
        if (p == null || obj(p.getAsJsonArray("children"), "value", r.p("city_id")) == null) return err("请选择省市");
        if (obj(u.getAsJsonArray("ranges"), "city_id", r.p("city_id")) != null) return err("该接单范围已添加");
        JsonObject g = object("range_id", next());
        g.addProperty("province_id", r.p("province_id"));
        g.addProperty("city_id", r.p("city_id"));
        u.getAsJsonArray("ranges").add(g);
        return env(200, "添加成功", null);
    }

    /**
     * An unknown range_id deletes nothing and answers an error.
     */
    private JsonObject deleteUserJob(Req r, JsonObject u) {
        boolean gone = removeIf(u.getAsJsonArray("ranges"), g -> s(g, "range_id").equals(r.p("range_id")));
        return gone ? env(200, "删除成功", null) : err("接单范围不存在");
    }

    /**
     * The answer is built on a deep copy, so is_checked is never written into the dictionary. Its
     * value is "true" or "false", from String.valueOf(boolean).
     */
    private JsonObject getSkillRange(JsonObject u) {
        JsonArray out = db.getAsJsonObject("dictionary").getAsJsonArray("skills").deepCopy();
        for (JsonElement c : out)
            if (c.getAsJsonObject().has("children"))
                for (JsonElement k : c.getAsJsonObject().getAsJsonArray("children"))
                    k.getAsJsonObject().addProperty("is_checked", String.valueOf(u.getAsJsonArray("skills").contains(k.getAsJsonObject().get("category_id"))));
        return ok(out);
    }

    /**
     * category_id must hold a JSON array, such as ["3","7"] or [3,7]. Each entry is stored as a
     * string ("3", "7"), replacing the previous set, and "[]" clears it.
     */
    private JsonObject submitSkill(Req r, JsonObject u) {
        JsonArray ids = jsonArray(r, "category_id");
        if (ids == null) return err("技能格式错误");
        JsonArray skills = new JsonArray();
        for (JsonElement e : ids) skills.add(e.getAsString());
        u.add("skills", skills);
        return env(200, "技能已保存", null);
    }

    /**
     * Only the local list is sorted, so the stored score_record keeps its order.
     */
    private JsonObject getUserScores(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : u.getAsJsonArray("score_record")) list.add(e.getAsJsonObject());
        list.sort(NEWEST_FIRST);
        JsonObject data = object("total_score", s(u, "total_score"));
        data.add("score_record", gson.toJsonTree(list));
        return ok(data);
    }

    /**
     * New certificates are added at the end, so walking backwards gives newest first. An unknown
     * category gives an empty name, because s() reads null as "".
     */
    private JsonObject certificateList(JsonObject u) {
        JsonArray out = new JsonArray();
        JsonArray certs = u.getAsJsonArray("certificates");
        for (int i = certs.size() - 1; i >= 0; i--) { // newest first
            JsonObject c = certs.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String f : new String[]{"image_source", "user_cert_title", "created_at"}) o.addProperty(f, s(c, f));
            o.addProperty("certificate_category_name", s(obj(db.getAsJsonObject("dictionary").getAsJsonArray("certificate_categories"), "value", s(c, "cert_category_id")), "label"));
            out.add(o);
        }
        return ok(out);
    }

    /**
     * The title and category are checked before the file is stored, so a rejected request stores
     * nothing. A successful reply is a one-element array holding the URL.
     */
    private JsonObject certificateValidate(Req r, JsonObject u) {
        if (r.p("user_cert_title").isEmpty()) return err("请输入证书名称");
        if (obj(db.getAsJsonObject("dictionary").getAsJsonArray("certificate_categories"), "value", r.p("cert_category_id")) == null) return err("请选择证书类型");
        String path = store(r, "certificate");
        if (path == null) return err("请选择证书照片");
        JsonObject c = object("image_source", path);
        c.addProperty("user_cert_title", r.p("user_cert_title"));
        c.addProperty("cert_category_id", r.p("cert_category_id"));
        c.addProperty("created_at", now());
        u.getAsJsonArray("certificates").add(c);
        return env(200, "证书上传成功", array(object("url", path)));
    }

    /** keeps the multipart file "sign" and answers its URL */
    private String store(Req r, String kind) {
        // Only the multipart field named "sign" is read, whatever kind is given. f[0] is the file
        // name and f[1] its bytes.
        Object[] f = r.files.get("sign");
        if (f == null) return null;
        String name = (String) f[0];
        // The extension comes from the last dot of the file name: "photo.jpg" gives ".jpg", and a
        // name without a dot gives ".png". Example: "/upload/certificate_1004.jpg".
        String path = "/upload/" + kind + "_" + next() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png");
        files.put(path, (byte[]) f[1]);
        // url already ends in "/", so the path's leading slash is dropped.
        return url + path.substring(1);
    }

    // ---------------------------------------------------------------- daily reports

    private JsonObject getDailyList(Req r, JsonObject u) {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Times are shown in GMT+8, so created_at "0" is shown as "1970-01-01 08:00".
        time.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("reports")) {
            JsonObject d = e.getAsJsonObject();
            // An empty job_sn lists all of the user's reports. Otherwise only reports with that
            // job_sn are listed.
            if (s(d, "user_id").equals(s(u, "user_id")) && (r.p("job_sn").isEmpty() || s(d, "job_sn").equals(r.p("job_sn")))) list.add(d);
        }
        list.sort(NEWEST_FIRST);
        JsonArray rows = new JsonArray();
        for (JsonObject d : list) {
            JsonObject o = object("daily_report_id", s(d, "daily_report_id"));
            o.addProperty("job_sn", s(d, "job_sn"));
            o.addProperty("report_template_id", s(d, "report_template_id"));
            // created_at is in seconds, while Date takes milliseconds.
            o.addProperty("publish_time", time.format(new Date(num(s(d, "created_at"), 0) * 1000)));
            rows.add(o);
        }
        return page(rows, r, 30);
    }

    /**
     * With daily_report_id, the user's own report supplies the template, and template_id is
     * ignored. Without it, template_id picks an empty form. saved maps each report_category_id to
     * its stored content.
     */
    private JsonObject reportTemplate(Req r, JsonObject u) {
        JsonObject report = null;
        if (!r.p("daily_report_id").isEmpty()) {
            report = userReport(u, r.p("daily_report_id"));
            if (report == null) return err("日报不存在");
        }
        String tid = report != null ? s(report, "report_template_id") : r.p("template_id");
        JsonObject t = obj(db.getAsJsonObject("templates"), tid);
        if (t == null) return err("日报模板不存在");
        Map<String, JsonElement> saved = new HashMap<>();
        if (report != null) for (JsonElement e : report.getAsJsonArray("content"))
            saved.put(s(e.getAsJsonObject(), "report_category_id"), e.getAsJsonObject().get("daily_report_content"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("rows")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject o = object("report_category", s(row, "category"));
            o.addProperty("report_category_id", s(row, "id"));
            o.addProperty("report_template_id", tid);
            o.addProperty("report_category_content", s(row, "label"));
            o.addProperty("report_category_type", s(row, "type"));
            // The row itself is never checked; only its options carry a checked state.
            o.addProperty("checked", "0");
            String text = "";
            if (row.has("options")) {
                JsonArray select = new JsonArray();
                List<String> chosen = new ArrayList<>();
                for (JsonElement oe : row.getAsJsonArray("options")) {
                    JsonObject opt = oe.getAsJsonObject();
                    // An option counts as chosen when its id appears as a report_category_id in
                    // the saved content. Choices are therefore stored as entries keyed by the
                    // option id, and their labels are joined with "," into the row's text.
                    boolean checked = saved.containsKey(s(opt, "id"));
                    if (checked) chosen.add(s(opt, "label"));
                    JsonObject so = object("report_category_id", s(opt, "id"));
                    so.addProperty("report_template_id", tid);
                    so.addProperty("report_category_content", s(opt, "label"));
                    so.addProperty("report_category_type", s(row, "type"));
                    so.addProperty("daily_report_content", "");
                    so.addProperty("checked", checked ? "1" : "0");
                    select.add(so);
                }
                o.add("select_data", select);
                text = String.join(",", chosen);
            } else if (s(row, "type").equals("5")) {
                JsonArray urls = new JsonArray();
                JsonElement keys = saved.get(s(row, "id"));
                // Type "5" rows hold OSS object keys. Each key becomes url + bucket + "/" + key,
                // the same path that a PUT stores and route serves.
                if (keys != null && keys.isJsonArray()) for (JsonElement k : keys.getAsJsonArray()) urls.add(url + bucket + "/" + k.getAsString());
                o.add("daily_report_content_array", urls);
            } else if (saved.get(s(row, "id")) != null && saved.get(s(row, "id")).isJsonPrimitive()) {
                text = saved.get(s(row, "id")).getAsString();
            }
            o.addProperty("daily_report_content", text);
            rows.add(o);
        }
        return ok(rows);
    }

    /**
     * The template must exist and the content must be a JSON array. The entries are not checked
     * against the template's rows.
     */
    private JsonObject addUserReportData(Req r, JsonObject u) {
        if (obj(db.getAsJsonObject("templates"), r.p("report_template_id")) == null) return err("日报模板不存在");
        JsonArray content = jsonArray(r, "daily_report_content");
        if (content == null) return err("日报内容格式错误");
        JsonObject d = object("daily_report_id", next());
        d.addProperty("user_id", s(u, "user_id"));
        d.addProperty("report_template_id", r.p("report_template_id"));
        d.addProperty("job_sn", r.p("job_sn"));
        d.addProperty("created_at", now());
        d.add("content", content);
        db.getAsJsonArray("reports").add(d);
        return env(200, "日报提交成功", null);
    }

    /**
     * Only the content is replaced. Template, job_sn and created_at keep their first values.
     */
    private JsonObject editUserReportData(Req r, JsonObject u) {
        JsonObject d = userReport(u, r.p("daily_report_id"));
        if (d == null) return err("日报不存在");
        JsonArray content = jsonArray(r, "daily_report_content");
        if (content == null) return err("日报内容格式错误");
        d.add("content", content);
        return env(200, "日报修改成功", null);
    }

    /** a param holding a JSON array (the app sends lists as JSON text), or null */
    private static JsonArray jsonArray(Req r, String name) {
        try {
            // Bad JSON, an empty value or anything that is not an array fails inside this try and
            // gives null.
            return JsonParser.parseString(r.p(name)).getAsJsonArray();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A report owned by another user is treated as not found.
     */
    private JsonObject userReport(JsonObject u, String id) {
        JsonObject d = find("reports", "daily_report_id", id);
        return d != null && s(d, "user_id").equals(s(u, "user_id")) ? d : null;
    }

    /**
     * All four fields must be non-blank. They are stored as sent, without trimming.
     */
    private JsonObject addRemand(Req r, JsonObject u) {
        for (String f : new String[]{"company", "reed", "tel", "contact"}) if (r.p(f).trim().isEmpty()) return err("请填写完整的需求信息");
        JsonObject d = object("user_id", s(u, "user_id"));
        for (String f : new String[]{"company", "reed", "tel", "contact"}) d.addProperty(f, r.p(f));
        db.getAsJsonArray("demands").add(d);
        return env(200, "需求已提交，我们会尽快与您联系", null);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject env(int code, String message, JsonElement data) {
        // Because data is left out when null, page can tell a 201 answer by its missing "data".
        JsonObject o = new JsonObject();
        o.addProperty("status_code", code);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    /**
     * Every successful read carries the same fixed message.
     */
    private static JsonObject ok(JsonElement data) {
        return env(200, "获取成功", data);
    }

    /**
     * Every validation error uses status 400 and carries no data.
     */
    private static JsonObject err(String message) {
        return env(400, message, null);
    }

    /** one page of rows by "page" (1-based) and "page_size"; 201 for a page past the end */
    private static JsonObject page(JsonArray rows, Req r, int defSize) {
        // Example: 25 rows with size 10. Page 3 gives rows 20 to 24, and page 4 starts at 30 ≥ 25,
        // so it answers 201. Page 1 never answers 201, so an empty list gives an empty array.
        // Non-numeric page or page_size fall back to 1 and defSize.
        int page = (int) num(r.p("page"), 1), size = (int) num(r.p("page_size"), defSize);
        int from = (page - 1) * size;
        if (page > 1 && from >= rows.size()) return env(201, "没有更多数据了", null);
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(from + size, rows.size()); i++) out.add(rows.get(i));
        return ok(out);
    }

    /** by time ("0" ascending, "1" descending: start time, or creation when the job has no dates); unsorted newest published first */
    private static void sortByTime(List<JsonObject> list, String sort) {
        // The fallback is evaluated for every row: a start_time that is not a number uses
        // created_at, then 0. List.sort is stable, so rows with equal keys keep table order.
        Comparator<JsonObject> c = Comparator.comparingLong(j -> num(s(j, "start_time"), num(s(j, "created_at"), 0)));
        if (!sort.matches("[01]")) c = NEWEST_FIRST;
        list.sort(sort.equals("1") ? c.reversed() : c);
    }

    /**
     * Returns the live db objects, so changes made by callers, such as marking read, are stored. A
     * null style takes the user's messages of every style.
     */
    private List<JsonObject> messages(JsonObject u, String style) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (s(m, "user_id").equals(s(u, "user_id")) && (style == null || s(m, "message_style").equals(style))) out.add(m);
        }
        out.sort(NEWEST_FIRST);
        return out;
    }

    /**
     * An unknown or revoked token maps to null, and route then answers 403 for user-only keys.
     */
    private JsonObject user(Req r) {
        return r.token == null ? null : userById(tokens.get(r.token));
    }

    private JsonObject userById(String id) {
        return id == null || id.isEmpty() ? null : find("users", "user_id", id);
    }

    private JsonObject userByMobile(String mobile) {
        return find("users", "mobile", mobile);
    }

    private JsonObject job(String id) {
        return find("jobs", "job_id", id);
    }

    /**
     * Returns the first application of this user for this job. jobSignUp refuses a second one, so
     * there is at most one.
     */
    private JsonObject application(String userId, String jobId) {
        for (JsonElement e : db.getAsJsonArray("applications"))
            if (s(e.getAsJsonObject(), "user_id").equals(userId) && s(e.getAsJsonObject(), "job_id").equals(jobId)) return e.getAsJsonObject();
        return null;
    }

    /**
     * Removal goes through the iterator, so the array can be changed while it is walked. Every
     * element must be a JSON object.
     */
    private static boolean removeIf(JsonArray a, Predicate<JsonObject> test) {
        boolean any = false;
        for (Iterator<JsonElement> it = a.iterator(); it.hasNext(); ) {
            if (test.test(it.next().getAsJsonObject())) {
                it.remove();
                any = true;
            }
        }
        return any;
    }

    private JsonObject find(String table, String field, String value) {
        return obj(db.getAsJsonArray(table), field, value);
    }

    /**
     * Returns the first match. A missing field reads as "", so a search for "" also matches
     * objects that lack the field.
     */
    private static JsonObject obj(JsonArray a, String field, String value) {
        if (a != null) for (JsonElement e : a) if (s(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /**
     * Gives null both for an absent key and for a value that is not an object.
     */
    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** a string field, "" when absent or null */
    private static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        // Numbers come back as their text: 5 becomes "5". An object or array value makes
        // getAsString throw.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject object(String field, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(field, value);
        return o;
    }

    private static JsonArray array(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static long num(String s, long def) {
        try {
            // Surrounding spaces are trimmed: " 12 " gives 12. "", "1.5" or "abc" give def.
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String plain(String html) {
        // Each tag becomes a space and runs of whitespace collapse: "<p>Hi</p><p>there</p>" gives
        // "Hi there".
        return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    private String next() {
        // Pre-increment, so the first id of a run is "1001" and ids never repeat within a run.
        return String.valueOf(++seq);
    }

    private static String now() {
        // Epoch seconds as a string, the same unit that NEWEST_FIRST and getDailyList read.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
