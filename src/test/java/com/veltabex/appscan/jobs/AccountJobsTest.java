/*
 * Drives login, registration, password reset, third-party sign-in, profile refresh and feedback
 * through the real screens, with HTTP sent to the BackendServer that Backend.server() starts and
 * points the proxy at. Helpers build a screen, type into its fields and click, then
 * Backend.waitFor idles the main looper until a toast, a closing screen or a filled field shows
 * that the asynchronous reply came back. SMS codes are read from server.lastSms and reach the app
 * through SmsProvider. setUp gives each test no screens, no logged-in user and no umeng.account
 * property.
 */
package com.veltabex.appscan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.veltabex.appscan.Backend;
import com.veltabex.appscan.MainActivity;
import com.veltabex.appscan.MainLoginActivity;
import com.veltabex.appscan.MainRegistActivity;
import com.veltabex.appscan.MainRegistComActivity;
import com.veltabex.appscan.MoreFeedbackActivity;
import com.veltabex.appscan.R;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.ResultBean;
import com.veltabex.appscan.model.UserInfoBean;
import com.veltabex.appscan.request.HtUtils;

import frame.base.ActManager;
import frame.model.Prefer;
import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Account jobs from the screens a user uses, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Backend keeps one server per class loader, so accounts, SMS and client ids made by one test
     * are still held in the next; registering tests use newPhone so their numbers do not meet
     * earlier accounts.
     */
    private BackendServer server;

    /** The phone's SMS store: the stand-in's SMS is put here as the phone would receive it. */
    public static class SmsProvider extends ContentProvider {
        /**
         * Message bodies kept newest first, for the lifetime of this provider instance.
         */
        private final List<String> bodies = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert at index 0 so that query returns the latest message as its first row.
            bodies.add(0, values.getAsString("body"));
            // Notifying the URI lets content observers registered on it, such as the registration
            // screen's SMS observer, react to the new message.
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Projection, selection, arguments and sort are ignored: every query gets a single
            // "body" column holding all stored bodies.
            MatrixCursor c = new MatrixCursor(new String[] {"body"});
            for (String b : bodies)
                c.addRow(new Object[] {b});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        server = Backend.server();
        ActManager.finishAll();
        ActManager.setForegroundActivity(null);
        Config.setUserInfo(null);
        // A system property lives for the whole JVM, so a value one test sets would otherwise
        // reach the next; tearDown clears it again.
        System.clearProperty("umeng.account");
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
    }

    @After
    public void tearDown() {
        System.clearProperty("umeng.account");
    }

    private static String newPhone() {
        // "139" plus eight digits padded with zeros gives an 11-digit number; nextInt returning 42
        // gives 13900000042.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static void toast(final String msg) {
        // Passes once the latest toast equals msg, so it only shows a new reply when msg differs
        // from the toast already on top.
        Backend.waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // views are ready for findViewById and clicks.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static MainLoginActivity loginScreen(String phone, String pass) {
        // A null intent starts the login screen with no extras, as when it is opened on its own.
        MainLoginActivity login = start(MainLoginActivity.class, null);
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPass, pass);
        return login;
    }

    /** Taps btnLogin and waits for the screen to close. */
    private static MainLoginActivity login(String phone, String pass) {
        final MainLoginActivity login = loginScreen(phone, pass);
        login.findViewById(R.id.btnLogin).performClick();
        // Waiting on isFinishing covers the asynchronous login request; if the screen never
        // closes, waitFor throws after its 3000 tries of about 10 ms.
        Backend.waitFor(() -> login.isFinishing());
        return login;
    }

    private static String code(String sms) {
        // The first run of six digits in the message is taken as the code; if there is none the
        // assert fails showing the whole message.
        Matcher m = Pattern.compile("\\d{6}").matcher(sms);
        assertTrue(sms, m.find());
        return m.group();
    }

    private static void getCode(MainRegistActivity regist) {
        regist.findViewById(R.id.btnGetCode).performClick();
        // The click only starts the request; the success toast confirms the server answered and
        // has sent its SMS.
        toast("发送成功");
    }

    /** The stand-in's SMS arrives in the phone's SMS store; waits until SmsObersver filled its code in. */
    private void receiveSms(MainRegistActivity regist, String phone) {
        ContentValues v = new ContentValues();
        // Puts the server's latest message for this phone into the inbox, the way a received SMS
        // would arrive.
        v.put("body", server.lastSms(phone));
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), v);
        // On this screen etPass is the field that takes the SMS code.
        final TextView etCode = (TextView) regist.findViewById(R.id.etPass);
        // Taken from the same message, so the wait ends only when the app has filled in exactly
        // that code.
        final String code = code(server.lastSms(phone));
        Backend.waitFor(() -> code.equals(text(etCode)));
    }

    /** The verified code's next step: MainRegistComActivity, filled in and sent; it closes with 200. */
    private static void setPassword(MainRegistActivity regist, int from, String pass) {
        regist.findViewById(R.id.btnReg).performClick();
        toast("验证成功");
        // Consumes the recorded start; base_in_from carries which flow this is, 0 from
        // registration and 1 from password reset as the callers pass it.
        Intent next = shadowOf(regist).getNextStartedActivityForResult().intent;
        assertEquals(from, next.getIntExtra("base_in_from", -1));
        final MainRegistComActivity com = start(MainRegistComActivity.class, next);
        // llReg is hidden in the reset flow and shown in the registration flow.
        assertEquals(from == 1 ? View.GONE : View.VISIBLE, com.findViewById(R.id.llReg).getVisibility());
        type(com, R.id.etPass, pass);
        type(com, R.id.etPassCon, pass);
        ((CheckBox) com.findViewById(R.id.cbProtocol)).setChecked(true);
        com.findViewById(R.id.btnReg).performClick();
        Backend.waitFor(() -> com.isFinishing());
        // The built screens are not linked, so the result is handed to regist by hand with the
        // intent that started the step.
        assertEquals(200, shadowOf(com).getResultCode());
        shadowOf(regist).receiveResult(next, 200, null);
        // Receiving 200 must close regist too, so the chain ends back at whoever started it.
        assertTrue(regist.isFinishing());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<String, Object>();
        // Reads alternating key and value arguments; an odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static <T extends ResultBean> T call(Class<T> cls, Object... kv) {
        // A synchronous call to /userset.php, used to set up server state directly instead of
        // through the screens; the bean is cast to the class asked for.
        return cls.cast(HtUtils.reqSync("/userset.php", map(kv), cls).getBean());
    }

    /** What the stand-in holds (its private store), read to see a request arrived. */
    private Object held(String field) throws Exception {
        // Reads a private BackendServer field such as clientIds or feedback by reflection and
        // returns the object itself, so later reads see what the server adds to it.
        Field f = BackendServer.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(server);
    }

    @Test
    public void loginRefusesBadInputWithoutRequest() {
        // Each row is phone, password and expected toast: an empty phone, an empty password, and a
        // phone of only seven digits.
        String[][] cases = {{"", "123456", "手机号不能空"}, {"13800000000", "", "密码不能空"},
                {"1380000", "123456", "请输入正确的手机号"}};
        for (String[] c : cases) {
            MainLoginActivity login = loginScreen(c[0], c[1]);
            login.findViewById(R.id.btnLogin).performClick();
            // A condition that holds at once still idles the main looper once, running any posted
            // work before the toast is read.
            Backend.waitFor(() -> true);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // No dialog means no progress dialog opened, so no request went out for bad input.
            assertNull(ShadowDialog.getLatestDialog());
            assertFalse(login.isFinishing());
        }
        // A well-formed number with the wrong password does go to the server; the answer is a
        // toast, the screen stays and no user is saved.
        MainLoginActivity login = loginScreen("13800000000", "654321");
        login.findViewById(R.id.btnLogin).performClick();
        toast("密码错误");
        assertFalse(login.isFinishing());
        assertNull(Config.userInfo());
    }

    @Test
    public void loginSavesUserAndSendsClientId() throws Exception {
        // Initializing the push SDK produces a client id saved under Key_client_id; the wait makes
        // sure it exists before logging in.
        PushManager.getInstance().initialize(UIUtils.getContext());
        Backend.waitFor(() -> !StringUtils.isEmpty(Prefer.getInstense().getString("Key_client_id", "")));
        final String cid = Prefer.getInstense().getString("Key_client_id", "");

        MainLoginActivity login = login("13800000000", "123456");
        assertEquals(200, shadowOf(login).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Config.userInfo().getId());
        @SuppressWarnings("unchecked")
        final Map<String, String> clientIds = (Map<String, String>) held("clientIds");
        // The server maps client id to user id; "1" is the id this login gets, and the mapping may
        // arrive after the screen closes, so it is awaited.
        Backend.waitFor(() -> "1".equals(clientIds.get(cid)));

        // The same reset as a restart: the user must come back from storage with the phone it
        // logged in with.
        Field f = Config.class.getDeclaredField("mUserInfo");   // the app restarts
        f.setAccessible(true);
        f.set(null, null);
        assertEquals("13800000000", Config.userInfo().getUser());
    }

    @Test
    public void registerWithSmsCodeLogsInAndClosesChain() {
        String phone = newPhone();
        MainLoginActivity login = loginScreen(phone, "");
        login.findViewById(R.id.btnReg).performClick();
        // btnReg starts the registration screen for a result, carrying the typed phone into it.
        Intent in = shadowOf(login).getNextStartedActivityForResult().intent;
        // Kept as a controller so the screen can be paused and resumed later in the test.
        ActivityController<MainRegistActivity> c = Robolectric.buildActivity(MainRegistActivity.class, in).setup();
        final MainRegistActivity regist = c.get();
        assertEquals(phone, text(regist.findViewById(R.id.etPhone)));

        getCode(regist);
        final TextView btnGetCode = (TextView) regist.findViewById(R.id.btnGetCode);
        // The countdown starts at 59 seconds with the button disabled; reaching 58 shows it ticks
        // on its own.
        assertEquals("剩余59秒", text(btnGetCode));
        assertFalse(btnGetCode.isEnabled());
        Backend.waitFor(() -> "剩余58秒".equals(text(btnGetCode)));

        String right = code(server.lastSms(phone));
        // A six-digit value certain to differ from the real code.
        type(regist, R.id.etPass, right.equals("000000") ? "111111" : "000000");
        regist.findViewById(R.id.btnReg).performClick();
        toast("验证码错误");
        // A wrong code leaves the screen in place and starts no next step.
        assertNull(shadowOf(regist).getNextStartedActivityForResult());

        c.pause().resume();     // the user looked at the SMS app
        receiveSms(regist, phone);
        setPassword(regist, 0, "abc123");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, Config.userInfo().getUser());
        // Login receives the 200 that registration returned and must close as well.
        shadowOf(login).receiveResult(in, 200, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordStepRules() {
        // base_in_data carries the phone the password screen works for.
        Intent in = new Intent().putExtra("base_in_data", newPhone());
        MainRegistComActivity com = start(MainRegistComActivity.class, in);
        // Each row is password, confirmation and expected toast, ordered so every row passes the
        // earlier checks: empty password, empty confirmation, mismatch, fewer than six characters,
        // and last the unchecked protocol box.
        String[][] cases = {{"", "", "密码不能空哦"}, {"abc123", "", "确认密码不能空"},
                {"abc123", "abc124", "两次密码不一致～"}, {"abc12", "abc12", "密码最少六位哦"},
                {"abc123", "abc123", "请查看并同意使用协议"}};
        for (String[] c : cases) {
            type(com, R.id.etPass, c[0]);
            type(com, R.id.etPassCon, c[1]);
            com.findViewById(R.id.btnReg).performClick();
            Backend.waitFor(() -> true);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(com.isFinishing());
    }

    @Test
    public void forgotPasswordSetsNewPassword() {
        String phone = newPhone();
        // Makes the account through the API: request a code, verify it, then register with type
        // "1"; the password is sent as the MD5 of the plain text followed by a fixed suffix.
        call(ResultBean.class, "method", "getverifycode", "user", phone, "type", "1");
        call(ResultBean.class, "method", "doverifycode", "user", phone, "code", code(server.lastSms(phone)));
        call(UserInfoBean.class, "method", "regist", "user", phone, "type", "1",
                "pass", StringUtils.md5("old123" + "gagabuy123"));

        MainLoginActivity login = loginScreen(phone, "");
        login.findViewById(R.id.btnForget).performClick();
        Intent in = shadowOf(login).getNextStartedActivityForResult().intent;
        // btnForget opens the same registration screen, with base_in_from 1 selecting the reset
        // flow.
        assertEquals(1, in.getIntExtra("base_in_from", 0));
        MainRegistActivity regist = start(MainRegistActivity.class, in);
        assertEquals(phone, text(regist.findViewById(R.id.etPhone)));
        getCode(regist);
        receiveSms(regist, phone);
        setPassword(regist, 1, "new456");
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, Config.userInfo().getUser());
        shadowOf(login).receiveResult(in, 200, null);
        assertTrue(login.isFinishing());

        // Logged out again: the old password must be refused and the new one accepted, so the
        // server kept only the reset password.
        Config.setUserInfo(null);
        MainLoginActivity old = loginScreen(phone, "old123");
        old.findViewById(R.id.btnLogin).performClick();
        toast("密码错误");
        assertNull(Config.userInfo());
        login(phone, "new456");
        assertEquals(phone, Config.userInfo().getUser());
    }

    @Test
    public void thirdPartyLoginBindsPhoneOnce() {
        // Random uid and phone, so the first sign-in meets an account not yet bound to a phone.
        String uid = "wx" + newPhone(), phone = newPhone();
        // The property gives the signed-in account as uid and nickname joined by a colon; the
        // nickname later becomes the user's nick.
        System.setProperty("umeng.account", uid + ":小明");
        MainLoginActivity login = start(MainLoginActivity.class, null);
        login.findViewById(R.id.ll01).performClick();
        // Waits for a dialog that has btnConfirm, which is the bind-phone dialog rather than a
        // progress dialog.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm) != null);
        Dialog bind = ShadowDialog.getLatestDialog();
        // No user is saved until the phone is bound.
        assertNull(Config.userInfo());
        ((TextView) bind.findViewById(R.id.etPhone)).setText(phone);
        bind.findViewById(R.id.btnConfirm).performClick();
        toast("绑定成功");
        assertTrue(login.isFinishing());
        assertEquals(200, shadowOf(login).getResultCode());
        assertEquals(phone, Config.userInfo().getUser());
        assertEquals("小明", Config.userInfo().getNick());
        String id = Config.userInfo().getId();

        Config.setUserInfo(null);
        // The same uid signs in again: the account is already bound, so the screen closes without
        // asking and gets the same id and phone.
        final MainLoginActivity again = start(MainLoginActivity.class, null);
        again.findViewById(R.id.ll01).performClick();
        Backend.waitFor(() -> again.isFinishing());
        assertEquals(id, Config.userInfo().getId());
        assertEquals(phone, Config.userInfo().getUser());
        // The latest dialog has no btnConfirm, so no bind dialog was shown this time.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
    }

    @Test
    public void thirdPartyLoginWithoutAccountShowsError() {
        MainLoginActivity login = start(MainLoginActivity.class, null);
        login.findViewById(R.id.ll03).performClick();
        toast("no account signed in to SINA");
        assertNull(Config.userInfo());
        assertFalse(login.isFinishing());
    }

    @Test
    public void profileRefreshedAtStartAndOnEveryMeTabVisit() {
        String uid = "qq" + newPhone();
        // Makes a server account with sex "2" and an avatar path, then spoils the local copy with
        // another nick and a score of 999.
        UserInfoBean.UserInfo stale = call(UserInfoBean.class, "method", "gagaloginthird", "uid", uid, "type", "1",
                "screen_name", "小红", "sex", "2", "profile_image_url", "public/Uploads/Merchants/shop1.png")
                .getDatas().get(0);
        final String id = stale.getId();
        stale.setNick("旧");
        stale.setScore(999);
        Config.setUserInfo(stale);
        final MainActivity main = start(MainActivity.class, null);
        // Starting MainActivity loads the user from the server, replacing the stale nick and score
        // with the server's, 20.
        Backend.waitFor(() -> "小红".equals(Config.userInfo().getNick()));
        assertEquals(20, Config.userInfo().getScore());

        // The stale copy is put back so that the next refresh can only come from opening the Me
        // tab.
        Config.setUserInfo(stale);   // the Me tab refreshes too
        me(main);
        Backend.waitFor(() -> "嘎币：20枚".equals(text(main.findViewById(R.id.tvScore))));
        assertEquals("小红", text(main.findViewById(R.id.tvNick)));
        // Sex "2" must show the female icon.
        assertEquals(R.drawable.icon_sex_female,
                shadowOf(((ImageView) main.findViewById(R.id.ivSex)).getDrawable()).getCreatedFromResId());
        final ImageView avatar = (ImageView) main.findViewById(R.id.ivAvatar);
        Backend.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);

        // A scan call takes one point on the server, 20 to 19; leaving the Me tab and coming back
        // must show the new score.
        HtUtils.reqSync("/gift_scan.php", map("method", "doscanpic", "uid", id, "code", "none"), ResultBean.class);
        home(main);
        me(main);
        Backend.waitFor(() -> "嘎币：19枚".equals(text(main.findViewById(R.id.tvScore))));

        // Logged out, the Me tab shows a fixed name and the score label with no number.
        Config.setUserInfo(null);
        home(main);
        me(main);
        assertEquals("示例商城", text(main.findViewById(R.id.tvNick)));
        assertEquals("嘎币", text(main.findViewById(R.id.tvScore)));
    }

    private static void home(MainActivity main) {
        main.findViewById(R.id.rbtn01).performClick();
        // Idles once so the tab switch is done before the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void me(final MainActivity main) {
        main.findViewById(R.id.rbtn04).performClick();
        // The tab's views exist only after its fragment is attached, so the wait checks that
        // tvNick is there and shown.
        Backend.waitFor(() -> main.findViewById(R.id.tvNick) != null && main.findViewById(R.id.tvNick).isShown());
    }

    @Test
    public void feedbackIsLoginGatedAndSent() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        me(main);
        main.findViewById(R.id.tvFeedback).performClick();
        // Logged out, feedback leads to the login screen.
        assertEquals(MainLoginActivity.class.getName(), nextStarted(main));

        // Logs in as the server's user 1.
        Config.setUserInfo(call(UserInfoBean.class, "method", "getuserlist", "uid", "1").getDatas().get(0));
        main.findViewById(R.id.tvFeedback).performClick();
        assertEquals(MoreFeedbackActivity.class.getName(), nextStarted(main));

        final MoreFeedbackActivity fb = start(MoreFeedbackActivity.class, null);
        fb.findViewById(R.id.btnSubmit).performClick();
        assertEquals("意见不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(fb.isFinishing());
        // A random suffix makes the text unique, so finding it in the server's feedback shows this
        // submission arrived.
        String content = "扫码很好用 " + newPhone();
        type(fb, R.id.etContent, content);
        fb.findViewById(R.id.btnSubmit).performClick();
        toast("感谢您的反馈");
        assertTrue(fb.isFinishing());
        // The held feedback is turned into JSON so its text can be searched whatever type holds
        // it.
        assertTrue(JSON.toJSONString(held("feedback")).contains(content));
    }

    /** Class name of the next screen started, skipping MainActivity's own start-up popup. */
    private static String nextStarted(Activity a) {
        Intent i;
        do {
            // Each call consumes one recorded start; MainPlusActivity starts are skipped, and null
            // means nothing else was started.
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && i.getComponent().getClassName().endsWith("MainPlusActivity"));
        return i == null ? null : i.getComponent().getClassName();
    }
}
