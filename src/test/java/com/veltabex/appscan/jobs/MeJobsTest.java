/*
 * Drives the main screen and its Me tab under Robolectric, checking the login gating of each Me
 * entry, the update check and APK download, push registration and push routing, the first-run
 * guide and coach marks, the double-back exit and crash mailing. Tests open screens through
 * startMain, which drains the started-intent queue so that started() sees only intents fired
 * afterwards. Login state is shared through Config.setUserInfo: setUp clears it and logIn sets it.
 * Background work is awaited with Backend.waitFor, or with until and idle when the main looper's
 * clock must advance.
 */
package com.veltabex.appscan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.veltabex.appscan.Backend;
import com.veltabex.appscan.CaptureActivity;
import com.veltabex.appscan.GiftMineBookListActivity;
import com.veltabex.appscan.GiftMineReceiveListActivity;
import com.veltabex.appscan.MainActivity;
import com.veltabex.appscan.MainLoginActivity;
import com.veltabex.appscan.MainNavigateActivtiy;
import com.veltabex.appscan.MainNoticeDeActivity;
import com.veltabex.appscan.MainSplashActivity;
import com.veltabex.appscan.MoreExchangeActivity;
import com.veltabex.appscan.MoreFeedbackActivity;
import com.veltabex.appscan.MoreInviteActivity;
import com.veltabex.appscan.MoreMemberActivity;
import com.veltabex.appscan.MoreMyMsgActivity;
import com.veltabex.appscan.MorePayHelpActivity;
import com.veltabex.appscan.MoreShareSettingActivity;
import com.veltabex.appscan.ProductDetailsActivity;
import com.veltabex.appscan.R;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.UserInfoBean;
import com.veltabex.appscan.view.FirstMoreCoverView;

import frame.base.ActManager;
import frame.model.Prefer;
import frame.utils.NotifyDownload;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Issue 9: the Me tab, update, push, first run and guides, exit, crash report. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
	/**
	 * The Robolectric application; its shadow records every started activity intent that
	 * started(), drainStarted and assertDownloaded consume.
	 */
	private Application app;
	/**
	 * Read only by clientIds, which inspects the push client ids this server has registered.
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		server = Backend.server();
		app = RuntimeEnvironment.getApplication();
		// forgetScreens also runs after each test, so activities are cleared on both sides of
		// every test before login state is reset.
		forgetScreens();
		Config.setUserInfo(null);
	}

	/**
	 * ActManager keeps finished-off activities and a foreground reference; clearing both stops
	 * getCurrentActivity in a later test from returning a screen built here.
	 */
	@After
	public void forgetScreens() {
		ActManager.finishAll();
		ActManager.setForegroundActivity(null);
	}

	@Test
	public void meTabEntriesOpenTheirScreens() {
		MainActivity main = startMain();
		View page = openMeTab(main);
		assertEquals("当前版本：1.0", text(page, R.id.tvVersion));
		// The three arrays are parallel by index: each entry is clicked logged out (expected
		// screen in out) and then logged in (expected screen in in). Pay help, invite and share
		// setting open the same screen either way.
		int[] ids = {R.id.llMsg, R.id.tvPayHelp, R.id.tvMyBook, R.id.tvMember, R.id.tvInvite, R.id.tvFeedback,
				R.id.tvShareSetting, R.id.tvExchange, R.id.tvFriendGift};
		Class<?>[] out = {MainLoginActivity.class, MorePayHelpActivity.class, MainLoginActivity.class,
				MainLoginActivity.class, MoreInviteActivity.class, MainLoginActivity.class,
				MoreShareSettingActivity.class, MainLoginActivity.class, MainLoginActivity.class};
		Class<?>[] in = {MoreMyMsgActivity.class, MorePayHelpActivity.class, GiftMineBookListActivity.class,
				MoreMemberActivity.class, MoreInviteActivity.class, MoreFeedbackActivity.class,
				MoreShareSettingActivity.class, MoreExchangeActivity.class, GiftMineReceiveListActivity.class};
		for (int i = 0; i < ids.length; i++) {
			// Reset each round because the logIn call at the end of the previous round left a user
			// set.
			Config.setUserInfo(null);
			page.findViewById(ids[i]).performClick();
			assertEquals(out[i].getName(), started().getComponent().getClassName());
			logIn();
			page.findViewById(ids[i]).performClick();
			assertEquals(in[i].getName(), started().getComponent().getClassName());
		}

		// The hotline row first shows a confirm dialog; only its confirm button fires ACTION_DIAL
		// with the number as a tel: URI.
		page.findViewById(R.id.llTel400).performClick();
		Dialog dial = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dial.findViewById(R.id.tvMessage)).getText().toString().contains("400-000-0000"));
		dial.findViewById(R.id.btnConfirm).performClick();
		Intent call = started();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
	}

	@Test
	public void updateAtStartDownloadsOrSkipsTheNewerVersion() throws Exception {
		// Three starts cover both prompt buttons: positive downloads, negative stores version 2
		// under KeyCfg_jumpVer, and the third start must then show no prompt.
		startMain();
		AlertDialog dialog = waitDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("有新的版本"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertDownloaded();

		// Reset so getLatestAlertDialog cannot hand back the dialog from the previous start.
		ShadowAlertDialog.reset();
		startMain();
		waitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs pending main-looper work so the skip choice has been saved before the preference is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, Prefer.getInstense().getInt("KeyCfg_jumpVer", -1));
		ShadowAlertDialog.reset();
		startMain();
		// One second of clock time gives a delayed prompt the chance to appear; null proves the
		// skipped version is not offered again.
		idle(1000);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void updateFromMeTabTellsUpToDateOffersNewerAndToastsFailure() throws Exception {
		View page = openMeTab(startMain());
		// The installed versionCode is patched in the shadow package manager: 2 equals the version
		// offered, so the check reports up to date; with 1, version 2 is newer and the prompt
		// appears.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		ShadowAlertDialog.reset();
		page.findViewById(R.id.tvUpdate).performClick();
		Backend.waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
		page.findViewById(R.id.tvUpdate).performClick();
		AlertDialog dialog = waitDialog();
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertDownloaded();
		// a link with a query string still saves and installs the .apk
		new NotifyDownload(app).downAndNotify("http://www.shopapp.example/download/appscan_2.apk?v=2");
		assertDownloaded();

		// The flag is reset and the active network removed, so this click takes the no-network
		// path and its toast can be awaited.
		Config.ToastConfig.hasToastNetState = false;
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		page.findViewById(R.id.tvUpdate).performClick();
		Backend.waitFor(() -> "网络连接不可用".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void pushClientIdIsRegisteredMessagesOpenTheirPagesAndMeTabSwitchesPush() {
		logIn();
		MainActivity main = startMain();
		// The push SDK keeps its client id in these shared preferences; the app must send it to
		// the backend, which maps it to the logged-in user id "1".
		String cid = app.getSharedPreferences("igexin_push", 0).getString("clientid", null);
		assertNotNull(cid);
		Backend.waitFor(() -> "1".equals(clientIds().get(cid)));
		assertEquals(cid, Prefer.getInstense().getString("Key_client_id", null));
		// After logout, initialising the SDK again makes the app unregister the id, so the
		// backend's map loses it.
		Config.setUserInfo(null);
		PushManager.getInstance().initialize(app);
		Backend.waitFor(() -> !clientIds().containsKey(cid));

		// Each push is delivered as a broadcast; the type field picks the target: 1 a notice by
		// id, 3 a product by id, 12 the scan entry.
		push("type:1,id:2");
		Intent notice = started();
		assertEquals(MainNoticeDeActivity.class.getName(), notice.getComponent().getClassName());
		ActivityController<MainNoticeDeActivity> nc = Robolectric.buildActivity(MainNoticeDeActivity.class, notice).setup();
		Backend.waitFor(() -> "嘎币兑换上新".equals(text(nc.get().getWindow().getDecorView(), R.id.tvTitle)));
		push("type:1,id:1");
		// The second notice reaches the already open notice screen through newIntent, which must
		// reload it with the title of id 1.
		nc.newIntent(started());
		Backend.waitFor(() -> "系统升级通知".equals(text(nc.get().getWindow().getDecorView(), R.id.tvTitle)));

		push("type:3,id:5");
		Intent product = started();
		assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
		// The product id travels as the String "5" in the base_in_data extra.
		assertEquals("5", product.getSerializableExtra("base_in_data"));

		push("type:12");
		Intent scan = started();
		assertEquals(MainActivity.class.getName(), scan.getComponent().getClassName());
		// A fresh main activity is built and its own startup intents drained, so started() then
		// sees only what newIntent(scan) fires: login while logged out, the capture screen for
		// result once logged in.
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		drainStarted();
		mc.newIntent(scan);
		assertEquals(MainLoginActivity.class.getName(), started().getComponent().getClassName());
		logIn();
		mc.newIntent(scan);
		assertEquals(CaptureActivity.class.getName(), shadowOf(mc.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// A payload with no type field must end in the data-error toast and start nothing.
		push("no type here");
		assertEquals("数据有误", ShadowToast.getTextOfLatestToast());

		// The push switch is clicked twice; each click must flip the SDK's push state and show its
		// own toast.
		View sw = openMeTab(main).findViewById(R.id.checkPush);
		sw.performClick();
		assertFalse(PushManager.getInstance().isPushTurnedOn(app));
		assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
		sw.performClick();
		assertTrue(PushManager.getInstance().isPushTurnedOn(app));
		assertEquals("打开成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firstRunShowsGuidePagerThenPromoPages() {
		// The first splash run reaches the guide with 4 pages; after btnGo, a second splash still
		// reaches the guide but with 3 pages, so the page count is what tells the first run apart.
		assertEquals(4, pagesAfterSplash().getAdapter().getCount());
		MainNavigateActivtiy guide = (MainNavigateActivtiy) ActManager.getCurrentActivity();
		guide.findViewById(R.id.btnGo).performClick();
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(3, pagesAfterSplash().getAdapter().getCount());
	}

	@Test
	public void coachMarksShowUntilDismissedOnce() {
		// Both network and GPS last-known fixes are set, so the main screen gets a position
		// whichever provider it asks.
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.905);
		fix.setLongitude(116.405);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		MainActivity main = startMain();
		ViewGroup first = (ViewGroup) main.findViewById(R.id.first);
		// until, not waitFor, because the coach overlay only appears once clock time passes.
		until(() -> first.getChildCount() == 1);
		View next = main.findViewById(R.id.btnNext);
		// Three clicks step through the coach pages until btnNext hides; the second child of the
		// last page then closes the overlay.
		for (int i = 0; i < 3; i++)
			next.performClick();
		assertEquals(View.GONE, next.getVisibility());
		ViewGroup last = (ViewGroup) first.getChildAt(0);
		last.getChildAt(1).performClick();
		assertEquals(0, first.getChildCount());

		// The Me tab shows its own cover with a FirstMoreCoverView as its last child; clicking it
		// hides the cover.
		View page = openMeTab(main);
		ViewGroup cover = (ViewGroup) page.findViewById(R.id.rlCover);
		until(() -> cover.getVisibility() == View.VISIBLE);
		assertTrue(cover.getChildAt(cover.getChildCount() - 1) instanceof FirstMoreCoverView);
		cover.getChildAt(cover.getChildCount() - 1).performClick();
		assertEquals(View.GONE, cover.getVisibility());

		// On a restart, a filled llLeft marks the screen as loaded, and the extra idle gives
		// delayed overlays time; neither overlay may return once dismissed.
		ActManager.finishAll();
		MainActivity again = startMain();
		until(() -> ((ViewGroup) again.findViewById(R.id.llLeft)).getChildCount() > 0);
		idle(1500);
		assertEquals(0, ((ViewGroup) again.findViewById(R.id.first)).getChildCount());
		View page2 = openMeTab(again);
		idle(500);
		assertEquals(View.GONE, page2.findViewById(R.id.rlCover).getVisibility());
	}

	@Test
	public void backOnceToastsAndTwiceWithinTwoSecondsLeavesTheApp() {
		MainActivity main = startMain();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		SecurityManager sm = System.getSecurityManager();
		// Allows every permission but turns System.exit into a SecurityException, so the exit
		// status can be checked without stopping the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, back));
			Toast toast = ShadowToast.getLatestToast();
			assertEquals("再按一次退出买嘎嘎", ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
			// After 2.1 s the next press counts as a first press again: it toasts and returns
			// true, and the third press, within 2 s of it, must call exit(0); fail is reached only
			// if it does not.
			idle(2100);
			ShadowToast.reset();
			assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, back));
			assertNotNull(ShadowToast.getLatestToast());
			main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
			fail("the second back within 2 s did not leave");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(sm);
		}
	}

	@Test
	public void uncaughtExceptionIsMailedWithTheStackTrace() throws Exception {
		StringBuilder mail = new StringBuilder();
		// Port 0 lets the OS pick a free port, which getLocalPort passes to the crash sender.
		ServerSocket smtp = new ServerSocket(0);
		// Serves a minimal SMTP dialogue: greeting, an EHLO reply offering AUTH PLAIN, accepted
		// AUTH, DATA lines collected until a lone dot, and QUIT ending the session. Other commands
		// get 250. smtp.close() makes accept throw, which ends the thread.
		Thread t = new Thread(() -> {
			try {
				while (true) {
					try (Socket s = smtp.accept()) {
						BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
						OutputStream out = s.getOutputStream();
						reply(out, "220 localhost");
						boolean data = false;
						String line;
						while ((line = in.readLine()) != null) {
							if (data) {
								if (line.equals(".")) {
									data = false;
									reply(out, "250 OK");
								} else synchronized (mail) {
									mail.append(line).append('\n');
								}
							} else if (line.startsWith("EHLO")) {
								reply(out, "250-localhost\r\n250 AUTH PLAIN");
							} else if (line.startsWith("AUTH")) {
								reply(out, "235 OK");
							} else if (line.startsWith("DATA")) {
								data = true;
								reply(out, "354 go");
							} else if (line.startsWith("QUIT")) {
								reply(out, "221 bye");
								break;
							} else {
								reply(out, "250 OK");
							}
						}
					}
				}
			} catch (Exception e) {
			}
		});
		t.start();
		// Previous values are saved so restore can put them back or clear them.
		String host = System.getProperty("crash.smtp.host"), port = System.getProperty("crash.smtp.port");
		System.setProperty("crash.smtp.host", "127.0.0.1");
		System.setProperty("crash.smtp.port", "" + smtp.getLocalPort());
		try {
			// Calls the installed default handler directly on this thread. The mail is read right
			// after it returns, so the send must complete within this call.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
					new IllegalStateException("boom in a test"));
		} finally {
			restore("crash.smtp.host", host);
			restore("crash.smtp.port", port);
			smtp.close();
		}
		String text;
		synchronized (mail) {
			text = mail.toString();
		}
		assertTrue(text, text.contains("To: crash-receiver@mail.example"));
		assertTrue(text, text.contains("java.lang.IllegalStateException: boom in a test"));
		// The exception is created in this method, so its stack trace must name it.
		assertTrue(text, text.contains("at com.veltabex.appscan.jobs.MeJobsTest.uncaughtExceptionIsMailedWithTheStackTrace"));
	}

	/**
	 * SMTP replies end in CRLF; the flush makes the client see each reply before it sends the next
	 * command.
	 */
	private static void reply(OutputStream out, String s) throws Exception {
		out.write((s + "\r\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	/**
	 * A null saved value means the property was unset before, so it is cleared rather than set.
	 */
	private static void restore(String key, String value) {
		if (value == null) System.clearProperty(key);
		else System.setProperty(key, value);
	}

	/**
	 * Polls started intents, consuming and skipping any that are not ACTION_VIEW, until the
	 * install intent arrives. It then checks the saved file's exact bytes and notification 0,
	 * whose content intent must point at the same file.
	 */
	private void assertDownloaded() throws Exception {
		final Intent[] install = new Intent[1];
		Backend.waitFor(() -> {
			Intent i = shadowOf(app).getNextStartedActivity();
			if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
			return install[0] != null;
		});
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		assertEquals("appscan update, versionCode 2\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Backend.waitFor(() -> {
			Notification n = shadowOf(nm).getNotification(0);
			return n != null && "下载完成，点击安装".equals(shadowOf(n).getContentText().toString());
		});
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals("文件下载", shadowOf(n).getContentTitle().toString());
		assertEquals(install[0].getData(), shadowOf(n.contentIntent).getSavedIntent().getData());
	}

	private ViewPager pagesAfterSplash() {
		// The splash starts its next screen asynchronously, so the first non-null started intent
		// is awaited.
		Robolectric.buildActivity(MainSplashActivity.class).setup();
		final Intent[] next = new Intent[1];
		Backend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(MainNavigateActivtiy.class.getName(), next[0].getComponent().getClassName());
		MainNavigateActivtiy guide = Robolectric.buildActivity(MainNavigateActivtiy.class, next[0]).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		// btnGo must be visible on the last page, which is where callers click it.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		assertEquals(View.VISIBLE, guide.findViewById(R.id.btnGo).getVisibility());
		return pager;
	}

	/**
	 * Reads the server's private clientIds map by reflection and returns a copy made while holding
	 * the server's monitor, so callers can poll it.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, String> clientIds() {
		try {
			java.lang.reflect.Field f = BackendServer.class.getDeclaredField("clientIds");
			f.setAccessible(true);
			synchronized (server) {
				return new java.util.HashMap<String, String>((Map<String, String>) f.get(server));
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private void push(String payload) {
		// Mimics the SDK's payload delivery, action 10001 with UTF-8 bytes; the idle lets the
		// receiver run before push returns.
		Intent i = new Intent(PushManager.ACTION).setPackage(app.getPackageName());
		i.putExtra("action", 10001);
		i.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
		app.sendBroadcast(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private MainActivity startMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		drainStarted();
		return main;
	}

	private static View openMeTab(MainActivity main) {
		// rbtn04 opens the Me tab; the visible version label marks it as ready, and the root view
		// holds every view of the page.
		main.findViewById(R.id.rbtn04).performClick();
		Backend.waitFor(() -> main.findViewById(R.id.tvVersion) != null && main.findViewById(R.id.tvVersion).isShown());
		return main.findViewById(R.id.slView).getRootView();
	}

	/**
	 * getNextStartedActivity removes each intent it returns, so this empties the queue.
	 */
	private void drainStarted() {
		while (shadowOf(app).getNextStartedActivity() != null) ;
	}

	private Intent started() {
		Intent i = shadowOf(app).getNextStartedActivity();
		assertNotNull("no screen started", i);
		return i;
	}

	/**
	 * Waits for a dialog that is showing, not merely created.
	 */
	private static AlertDialog waitDialog() {
		Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Like Backend.waitFor, but lets the clock run so delayed posts come due. */
	private static void until(java.util.function.BooleanSupplier cond) {
		// At most 300 steps of 50 ms, so about 15 s of clock and wall time before the assertion
		// fails.
		for (int i = 0; i < 300 && !cond.getAsBoolean(); i++)
			idle(50);
		assertTrue("timed out waiting", cond.getAsBoolean());
	}

	/**
	 * Advances the looper clock in 50 ms steps and also sleeps so background threads progress.
	 * Integer division drops remainders and anything under 50 ms: 2100 gives 42 steps, 30 gives
	 * none.
	 */
	private static void idle(long ms) {
		for (long i = 0; i < ms / 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static String text(View root, int id) {
		View v = root.findViewById(id);
		// Returns null when the view is absent, which waitFor conditions treat as not yet true.
		return v == null ? null : ((TextView) v).getText().toString();
	}

	/**
	 * Logs in as user id "1", the value the push test expects the backend to map the client id to.
	 */
	private static void logIn() {
		UserInfoBean.UserInfo u = new UserInfoBean.UserInfo();
		u.setId("1");
		u.setUser("13800000000");
		u.setNick("嘎嘎");
		u.setScore(20);
		Config.setUserInfo(u);
	}
}
