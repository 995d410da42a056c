/*
 * Robolectric tests that drive the app's gift flows (QR and photo draws, the gift box, booking,
 * paying, the bookings list and received gifts) through real screens against the backend reached
 * via Backend.server(). setUp resets shared state and logs in a fresh account, and api() seeds
 * server state as that user before a screen starts. Intents the screens start are taken from the
 * application shadow with pop/await, and results are fed back to the parent with receiveResult to
 * walk the return path step by step. Asynchronous UI updates are awaited with Backend.waitFor,
 * while main-looper time is advanced explicitly with later.
 */
package com.veltabex.appscan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veltabex.appscan.*;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.frag.frame.HomeFragmentFactory;
import com.veltabex.appscan.frag.frame.MineLoadingPage;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.UserInfoBean;
import com.veltabex.appscan.pay.MainPayActivity;
import com.veltabex.appscan.request.HtUtils;

import billing.BillingService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Issue 7's jobs. Each test signs in a new account: score 20, and its 1st, 3rd, ... draw wins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftJobsTest {
	/**
	 * Maps each activity built by start() to its controller so front() can drive its lifecycle; it
	 * is static, so setUp clears it to keep one test's controllers out of the next.
	 */
	private static final Map<Activity, ActivityController<?>> screens = new HashMap<Activity, ActivityController<?>>();
	/**
	 * Account created by setUp; some tests edit and reinstall it, or replace it with a second
	 * login.
	 */
	private UserInfoBean.UserInfo me;

	@Before
	public void setUp() {
		// Backend.server() must come before login(), whose synchronous request needs the backend;
		// tests that repoint http.proxyPort call it again at the end.
		Backend.server();
		HomeFragmentFactory.onActivityDestory();
		screens.clear();
		me = login();
	}

	@After
	public void tearDown() {
		// The billing test sets this static flag to true; resetting it keeps later tests from
		// getting a paid answer.
		BillingService.answerPaidForTest = false;
	}

	/**
	 * Logged out, each of the three entries starts the login screen instead of its own, from both
	 * the popup and MainPlusActivity; shake needs no login.
	 */
	@Test
	public void plusEntriesOpenTheirScreensOrLoginWhenLoggedOut() {
		Config.setUserInfo(null);
		MainActivity main = start(MainActivity.class, null);
		// MainActivity starts MainPlusActivity during setup, so the popped intent is the one main
		// launched; popping it also keeps hotKey from reading it back.
		MainPlusActivity plus = start(MainPlusActivity.class, pop(MainPlusActivity.class));
		for (int id : new int[] {R.id.btnScanPicture, R.id.llCamera, R.id.llGallery}) {
			assertEquals(MainLoginActivity.class.getName(), hotKey(main, id).getComponent().getClassName());
			click(plus, id);
			assertTrue(pop(MainLoginActivity.class) != null);
		}
		click(plus, R.id.btnShakePhone);
		assertTrue(pop(ShakePhoneActivity.class) != null);
		// After a shake start, MainPlusActivity finishes once 2 s of main-looper time pass; the
		// photo test checks the opposite for the camera path.
		later(2000);
		assertTrue(plus.isFinishing());
		assertEquals(ShakePhoneActivity.class.getName(), hotKey(main, R.id.btnShakePhone).getComponent().getClassName());

		Config.setUserInfo(me);
		// The app starts screens from the one in front, so main is resumed before its popup is
		// used again.
		front(main);
		assertEquals(CaptureActivity.class.getName(), hotKey(main, R.id.btnScanPicture).getComponent().getClassName());
		// Camera is marked with base_in_from 1 and gallery with 2; the photo test reuses 2 to
		// build a gallery intent by hand.
		assertEquals(1, hotKey(main, R.id.llCamera).getIntExtra("base_in_from", -1));
		assertEquals(2, hotKey(main, R.id.llGallery).getIntExtra("base_in_from", -1));
	}

	@Test
	public void qrScanOfAProductShowsItsCardChargesOnceAndGoReturns200() throws Exception {
		CaptureActivity cap = start(CaptureActivity.class, null);
		click(cap, R.id.llGallery);
		// The gallery intent has no component, so it is popped by its action; the QR image is then
		// handed back as the picked picture.
		shadowOf(cap).receiveResult(pop(Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qr("GB10001"))));
		// Decoding runs asynchronously, so the result screen's start is polled for rather than
		// popped once.
		Intent resIntent = await(CaptureResultActivity.class);
		assertEquals("GB10001", resIntent.getStringExtra("base_in_data"));
		CaptureResultActivity res = start(CaptureResultActivity.class, resIntent);
		Backend.waitFor(() -> text(res, R.id.tvPrompt).startsWith("扫描成功，您得到1个礼物"));
		assertEquals("鲜榨橙汁", text(res, R.id.tvName));
		// Each new account starts at score 20, and this one scan leaves 19.
		assertEquals(19, Config.userInfo().getScore());

		assertEquals("完成", text(res, R.id.btnGo));
		click(res, R.id.btnGo);
		assertEquals(200, code(res));
		// Feeding the result screen's 200 back to the capture screen makes it finish with the same
		// code.
		shadowOf(cap).receiveResult(resIntent, 200, null);
		assertTrue(cap.isFinishing());
		assertEquals(200, code(cap));
	}

	@Test
	public void qrScanWithoutProductDrawsOnceChargesOnceAndARefusalShowsItsMsg() {
		// scan() skips decoding and starts the result screen directly with the code and
		// base_in_from 0.
		CaptureResultActivity res = scan("NO-PRODUCT-CODE");
		playedOnce(res);
		assertEquals("发送成功，您得到1个礼物，已放入您的嘎礼盒", text(res, R.id.tvGiftCountPrompt));
		assertEquals(19, Config.userInfo().getScore());
		click(res, R.id.tvLook);
		assertEquals(205, code(res));

		// An id the server does not know makes the scan refused, so the screen finishes with 300
		// and shows the refusal's text as a toast.
		UserInfoBean.UserInfo stranger = new UserInfoBean.UserInfo();
		stranger.setId("no-such-user");
		Config.setUserInfo(stranger);
		CaptureResultActivity refused = scan("GB10001");
		Backend.waitFor(refused::isFinishing);
		assertEquals(300, code(refused));
		assertEquals("请先登录", toast());
	}

	@Test
	public void photoDrawWinsThenLookSwitchesMainToTheGiftTabAndANoWinGoesBack() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		Intent plusIntent = pop(MainPlusActivity.class);
		MainPlusActivity plus = start(MainPlusActivity.class, plusIntent);
		click(plus, R.id.llCamera);
		Intent resIntent = pop(CaptureResultActivity.class);
		CaptureResultActivity res = photoDraw(resIntent, MediaStore.ACTION_IMAGE_CAPTURE);
		// Unlike shake, the camera path keeps MainPlusActivity open while it waits for the result
		// screen's code.
		later(2000);
		assertFalse(plus.isFinishing());
		assertEquals("发送成功，您得到1个礼物，已放入您的嘎礼盒", text(res, R.id.tvGiftCountPrompt));
		click(res, R.id.tvLook);
		assertEquals(205, code(res));
		// The 205 is passed up two levels: MainPlusActivity finishes with it, and main reacts by
		// checking the gift tab and loading one gift.
		shadowOf(plus).receiveResult(resIntent, 205, null);
		assertTrue(plus.isFinishing());
		assertEquals(205, code(plus));
		shadowOf(main).receiveResult(plusIntent, 205, null);
		assertEquals(R.id.rbtn03, ((RadioGroup) main.findViewById(R.id.rgpIndexBot)).getCheckedRadioButtonId());
		ViewPager box = giftTab(main);
		Backend.waitFor(() -> box.getAdapter().getCount() == 1);

		// This is the account's second draw; with odd draws winning it loses, so the prompt shows
		// no gift and the button only closes the screen.
		Intent gallery = new Intent(main, CaptureResultActivity.class).putExtra("base_in_data", "").putExtra("base_in_from", 2);
		CaptureResultActivity lost = photoDraw(gallery, Intent.ACTION_PICK);
		assertEquals("礼物暂时领光，敬请期待！", text(lost, R.id.tvGiftCountPrompt));
		assertEquals("返回", text(lost, R.id.tvCamera));
		click(lost, R.id.tvCamera);
		assertTrue(lost.isFinishing());
	}

	@Test
	public void receiptFromTheProductCardIsSentAsType0() throws Exception {
		CaptureResultActivity res = scan("GB10003");
		Backend.waitFor(() -> text(res, R.id.tvPrompt).startsWith("扫描成功"));
		click(res, R.id.btnCamera);
		// Item 1 of the chooser leads to a gallery pick, which is why an ACTION_PICK intent is
		// popped next; any picture serves as the receipt.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(res).receiveResult(pop(Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qr("receipt"))));
		crop(res);
		waitToast("小票已上传，等待审核");
		FrameLayout container = (FrameLayout) res.findViewById(R.id.container);
		// The screen adds its result view on top of the container, so the newest child is the one
		// just sent.
		View sent = container.getChildAt(container.getChildCount() - 1);
		assertTrue(((TextView) sent.findViewById(R.id.tvPrompt)).getText().toString().startsWith("小票发送成功"));
		sent.findViewById(R.id.tvLook).performClick();
		assertEquals(200, code(res));
	}

	@Test
	public void giftTabOpensAGiftDeletesItAndRefreshesAfterAScan() {
		// The gift is created on the server before main starts, so the gift tab's first load
		// already holds it.
		api("/gift_scan.php", "method", "doscanpic", "code", "GB10001");
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.rbtn03);
		ViewPager box = giftTab(main);
		Backend.waitFor(() -> box.getAdapter().getCount() == 1);
		tapGift(box);
		Intent detailsIntent = await(GiftDetailsActivity.class);
		GiftDetailsActivity details = start(GiftDetailsActivity.class, detailsIntent);
		// Either 19 or 20 is accepted, because the countdown may already have ticked by the time
		// it is read.
		Backend.waitFor(() -> text(details, R.id.tvLeaveMinute).matches("19|20"));
		assertEquals("免费咖啡一杯", text(details, R.id.tvName));
		click(details, R.id.btnDelete);
		Backend.waitFor(details::isFinishing);
		assertEquals(201, code(details));
		// Main gets the details screen's 201 and its result intent, and removes the gift from the
		// box.
		shadowOf(main).receiveResult(detailsIntent, 201, shadowOf(details).getResultIntent());
		assertEquals(0, box.getAdapter().getCount());

		CaptureResultActivity res = scan("GB10001");
		Backend.waitFor(() -> text(res, R.id.tvPrompt).startsWith("扫描成功"));
		// Resuming main reloads the box, which picks up the gift won by the new scan.
		front(main);
		Backend.waitFor(() -> box.getAdapter().getCount() == 1);
	}

	@Test
	public void anExpiredGiftCannotBeBooked() {
		CommodityBean.Commodity gift = giftOf("GB10001", "1");
		gift.setFirst_open(1);
		// Opening time is in seconds since the epoch; 1300 s in the past makes the countdown read
		// 00:00.
		gift.setOpentime((int) (System.currentTimeMillis() / 1000) - 1300);
		GiftDetailsActivity details = open(GiftDetailsActivity.class, gift);
		assertEquals("00:00", text(details, R.id.tvLeaveMinute) + ":" + text(details, R.id.tvLeaveSecond));
		click(details, R.id.btnBook);
		assertEquals("抱歉，礼物已过期。", toast());
		assertNull(pop(GiftBook01Activity.class));
	}

	@Test
	public void aScoreGiftIsBookedWithContactDetailsPaidWithScoreAndShared() {
		GiftDetailsActivity details = open(GiftDetailsActivity.class, giftOf("GB10001", "1"));
		click(details, R.id.btnBook);
		Intent book1Intent = pop(GiftBook01Activity.class);
		GiftBook01Activity book1 = start(GiftBook01Activity.class, book1Intent);
		click(book1, R.id.btnNewPhone);
		// fillDialog fills the dialog that btnNewPhone just opened and confirms it.
		fillDialog(R.id.etPhone, "13912345678");
		Backend.waitFor(() -> text(book1, R.id.tvPhone).equals("13912345678"));
		click(book1, R.id.btnSubmit);
		// Submitting with a phone but no receiver address is stopped with a toast.
		assertEquals("请先完善收货人地址信息", toast());
		fillDialog(R.id.etName, "张三", R.id.etAddress, "北京市东城区1号", R.id.etPost, "100010");
		Backend.waitFor(() -> text(book1, R.id.tvAddr).equals("北京市东城区1号"));
		assertEquals("张三", text(book1, R.id.tvReceiver));
		assertEquals("100010", text(book1, R.id.tvPost));
		// Saving the address also updates the stored user, not just the screen.
		assertEquals("100010", Config.userInfo().getPost());
		assertEquals(View.VISIBLE, book1.findViewById(R.id.llReceiver).getVisibility());

		click(book1, R.id.btnSubmit);
		Intent book2Intent = await(GiftBook02Activity.class);
		GiftBook02Activity book2 = start(GiftBook02Activity.class, book2Intent);
		click(book2, R.id.btnSubmit);
		Intent useIntent = await(GiftMineOrderToUseActivity.class);
		GiftMineOrderToUseActivity use = start(GiftMineOrderToUseActivity.class, useIntent);
		assertEquals("已支付", text(use, R.id.tvState));
		click(use, R.id.btnShareGift);
		Backend.waitFor(use::isFinishing);
		assertEquals("分享成功", toast());
		assertEquals(202, code(use));

		// Results walk back up the chain: 202 from the use screen makes book2 finish with 202,
		// book1 turns it into 206, and details finishes with 206.
		shadowOf(book2).receiveResult(useIntent, 202, null);
		assertEquals(202, code(book2));
		shadowOf(book1).receiveResult(book2Intent, 202, shadowOf(book2).getResultIntent());
		assertEquals(206, code(book1));
		shadowOf(details).receiveResult(book1Intent, 206, shadowOf(book1).getResultIntent());
		assertTrue(details.isFinishing());
		assertEquals(206, code(details));
	}

	@Test
	public void aMoneyGiftGoesToBillingWhichAnswersUnpaidUntilPaid() {
		click(open(GiftBook01Activity.class, giftOf("GB10002", "2")), R.id.btnSubmit);
		GiftBook02Activity book2 = start(GiftBook02Activity.class, await(GiftBook02Activity.class));
		click(book2, R.id.btnSubmit);
		Intent payIntent = pop(MainPayActivity.class);
		MainPayActivity pay = start(MainPayActivity.class, payIntent);
		click(pay, R.id.btnSubmit);
		// With answerPaidForTest still false, billing reports unpaid and the pay screen stays
		// open.
		assertEquals("支付未完成，请重试", toast());
		assertFalse(pay.isFinishing());
		click(pay, R.id.ivTopLeft);
		// Whatever code the back button set is passed to book2, which must re-enable its submit
		// button.
		shadowOf(book2).receiveResult(payIntent, code(pay), null);
		assertTrue(book2.findViewById(R.id.btnSubmit).isEnabled());

		// book2 is resumed so that the second pay screen is started from it.
		front(book2);
		click(book2, R.id.btnSubmit);
		MainPayActivity pay2 = start(MainPayActivity.class, pop(MainPayActivity.class));
		BillingService.answerPaidForTest = true;
		click(pay2, R.id.btnSubmit);
		assertEquals(200, code(pay2));
		front(book2);
		shadowOf(book2).receiveResult(payIntent, 200, null);
		GiftMineOrderToUseActivity use = start(GiftMineOrderToUseActivity.class, pop(GiftMineOrderToUseActivity.class));
		// The order number and use code shown must match the account's first booking on the
		// server.
		CommodityBean.Commodity held = api("/gift.php", "method", "getbooklist", "type", "0").getDatas().get(0);
		assertEquals("订单号：" + held.getOrder_num(), text(use, R.id.tvOrderNum));
		assertEquals("使用码：" + held.getUse_code(), text(use, R.id.tvUseCode));
		click(use, R.id.btnUseGift);
		assertEquals(201, code(use));
		// Using the gift changes the booking's server status to 2.
		assertEquals(2, api("/gift.php", "method", "getbooklist", "type", "0").getDatas().get(0).getStatus());
	}

	@Test
	public void aScoreGiftAsksForTheAddressThenStillPaysOrShowsTooLittleScore() {
		// With one point charged per scan, as the UI scans show, these 16 scans and the one in
		// giftOf take the score from 20 to 3.
		for (int i = 0; i < 16; i++)
			api("/gift_scan.php", "method", "doscanpic", "code", "GB10001");
		CommodityBean.Commodity gift = giftOf("GB10001", "1");
		GiftBook02Activity book2 = book2(gift, api("/gift.php", "method", "dobookgift", "gid", gift.getId()).getDatas().get(0));
		View submit = book2.findViewById(R.id.btnSubmit);
		submit.performClick();
		assertEquals("请先完善收货人地址信息", toast());
		assertTrue(submit.isEnabled());
		fillDialog(R.id.etName, "李四", R.id.etAddress, "上海市1号", R.id.etPost, "200001");
		waitToast("保存成功");
		assertEquals("200001", Config.userInfo().getPost());
		submit.performClick();
		waitToast("嘎币不足，支付失败");
		assertTrue(submit.isEnabled());
		// With payment not done, the back button shows a dialog instead of finishing.
		click(book2, R.id.ivTopLeft);
		assertFalse(book2.isFinishing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void failedRequestsLeaveTheGiftScreensUsable() throws Exception {
		// The gift and address are set up before the proxy change, since api() and login requests
		// go through the same HTTP path.
		CommodityBean.Commodity gift = giftOf("GB10001", "1");
		me.setAddress("北京");
		me.setRealname("王五");
		Config.setUserInfo(me);
		// Port 0 binds a free port; closing it at once leaves a port nobody listens on, so the
		// app's requests fail.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		closed.close();
		try {
			GiftDetailsActivity details = open(GiftDetailsActivity.class, gift);
			click(details, R.id.btnDelete);
			waitToast("删除失败");
			assertFalse(details.isFinishing());

			GiftBook01Activity book1 = open(GiftBook01Activity.class, gift);
			click(book1, R.id.btnSubmit);
			waitToast("请求错误");
			assertTrue(book1.findViewById(R.id.btnSubmit).isEnabled());

			GiftBook02Activity book2 = book2(gift, gift);
			// The earlier identical toast is cleared so waitToast waits for the one this click
			// causes.
			ShadowToast.reset();
			click(book2, R.id.btnSubmit);
			waitToast("请求错误");
			assertTrue(book2.findViewById(R.id.btnSubmit).isEnabled());
		} finally {
			Backend.server();
		}
	}

	@Test
	public void aRefusedOpenIsAskedAgainOnTheNextTap() {
		CommodityBean.Commodity gift = giftOf("GB10001", "1");
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.rbtn03);
		ViewPager box = giftTab(main);
		Backend.waitFor(() -> box.getAdapter().getCount() == 1);
		// The gift is deleted behind the app's back, so the box still shows it but opening fails.
		api("/gift.php", "method", "dodeletegift", "gid", gift.getId());
		for (int i = 0; i < 2; i++) {
			// Clearing toasts each round proves the second tap asks the server again rather than
			// reusing the first refusal.
			ShadowToast.reset();
			tapGift(box);
			waitToast("礼物不存在");
		}
		assertNull(pop(GiftDetailsActivity.class));
	}

	@Test
	public void myBookingsFromTheMeTabOpenTheirDetailsAndDial() {
		CommodityBean.Commodity coffee = giftOf("GB10001", "1");
		String paid = api("/gift.php", "method", "dobookgift", "gid", coffee.getId()).getDatas().get(0).getId();
		// Only the coffee booking is paid; the other stays unpaid, yet both are listed under
		// current bookings.
		api("/pay.php", "method", "dorealpay", "orderid", paid);
		api("/gift.php", "method", "dobookgift", "gid", giftOf("GB10002", "3").getId());
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.rbtn04);
		Backend.waitFor(() -> main.findViewById(R.id.tvMyBook) != null);
		click(main, R.id.tvMyBook);
		GiftMineBookListActivity list = start(GiftMineBookListActivity.class, pop(GiftMineBookListActivity.class));
		FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.viewPager)).getAdapter();
		ListView current = listOf(tabs.getItem(0));
		ListView history = listOf(tabs.getItem(1));
		Backend.waitFor(() -> rows(current) == 2);
		assertEquals(0, rows(history));

		clickRow(current, "免费咖啡一杯");
		click(start(GiftMineOrderDetailsMoneyActivity.class, pop(GiftMineOrderDetailsMoneyActivity.class)), R.id.llTel);
		// The dialer gets the gift's own telephone on the money-details screen, and a fixed
		// service number on the other details screen.
		assertEquals(Uri.parse("tel:" + coffee.getTelephone()), dial());
		front(list);
		clickRow(current, "充电线礼包");
		click(start(GiftMineOrderDetailsActivity.class, pop(GiftMineOrderDetailsActivity.class)), R.id.llServer);
		assertEquals(Uri.parse("tel:400-000-0000"), dial());

		// Zero times make the order time empty and the end-time label show no date.
		CommodityBean.Commodity noTime = new CommodityBean.Commodity();
		noTime.setBuytime("0");
		noTime.setUse_end_time("0");
		assertEquals("", text(open(GiftMineOrderDetailsActivity.class, noTime), R.id.tvOrderTime));
		assertEquals("有效期至：", text(open(GiftMineOrderDetailsMoneyActivity.class, noTime), R.id.tvEndTime));
	}

	@Test
	public void giftsFromFriendsListWhatTheServerHoldsOrShowEmpty() throws Exception {
		// Port 0 gives the private server a free port; the proxy is pointed at it so the app talks
		// only to this server.
		BackendServer own = BackendServer.start(0);
		System.setProperty("http.proxyPort", "" + own.port());
		try {
			UserInfoBean.UserInfo friend = login();
			// giftOf runs while the friend is logged in, so the gift is the friend's until me logs
			// in.
			CommodityBean.Commodity gift = giftOf("GB10001", "1");
			me = login();
			GiftMineReceiveListActivity received = start(GiftMineReceiveListActivity.class, null);
			ListView list = ((PullToRefreshListView) received.findViewById(R.id.list)).getRefreshableView();
			Backend.waitFor(() -> list.getEmptyView() != null);
			assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());

			Config.setUserInfo(friend);
			api("/share.php", "method", "sharegift", "gid", gift.getId());
			Config.setUserInfo(me);
			((PullToRefreshListView) received.findViewById(R.id.list)).setRefreshing();
			Backend.waitFor(() -> rows(list) == 1);
			assertEquals(View.GONE, list.getEmptyView().getVisibility());
		} finally {
			own.stop();
			Backend.server();
		}
	}

	// ---- helpers ----

	private static UserInfoBean.UserInfo login() {
		// The uid is made from nanoTime, so each call signs in a different new account and makes
		// it the current user.
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("method", "gagaloginthird");
		p.put("type", "qq");
		p.put("uid", "t" + System.nanoTime());
		UserInfoBean b = (UserInfoBean) HtUtils.reqSync("/userset.php", p, UserInfoBean.class).getBean();
		Config.setUserInfo((UserInfoBean.UserInfo) b.getDatas().get(0));
		return Config.userInfo();
	}

	/** A request as the logged-in user, for the server state a test starts from. */
	private static CommodityBean api(String uri, String... kv) {
		// The current user's uid is always sent; kv holds key/value pairs, and an odd count throws
		// on the missing value.
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("uid", Config.userInfo().getId());
		for (int i = 0; i < kv.length; i += 2)
			p.put(kv[i], kv[i + 1]);
		return (CommodityBean) HtUtils.reqSync(uri, p, CommodityBean.class).getBean();
	}

	/** Scans code (server side) and returns the newest gift of gift item itemId. */
	private static CommodityBean.Commodity giftOf(String code, String itemId) {
		// Returns the first gift in the server's list order whose gift id matches, and throws
		// AssertionError if none does.
		api("/gift_scan.php", "method", "doscanpic", "code", code);
		for (CommodityBean.Commodity g : api("/gift.php", "method", "getgiftlist").getDatas())
			if (itemId.equals(g.getGift_id()))
				return g;
		throw new AssertionError("no gift " + itemId);
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start and resume so its views are ready; the
		// controller is kept for front().
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		screens.put(c.get(), c);
		return c.get();
	}

	private static <T extends Activity> T open(Class<T> cls, Serializable data) {
		// The data is passed in the base_in_data extra that the gift screens read.
		return start(cls, new Intent().putExtra("base_in_data", data));
	}

	private static GiftBook02Activity book2(CommodityBean.Commodity gift, CommodityBean.Commodity order) {
		// GiftBook02Activity reads a Bundle in base_in_data that holds the gift and, under
		// IN_DATA_ORDER, the order.
		Bundle data = new Bundle();
		data.putSerializable("base_in_data", gift);
		data.putSerializable(GiftBook02Activity.IN_DATA_ORDER, order);
		return start(GiftBook02Activity.class, new Intent().putExtra("base_in_data", data));
	}

	/** Brings a screen back to the front (the app starts screens from the one in front). */
	private static void front(Activity a) {
		// Throws if the activity was not built by start(), since only those have a controller.
		screens.get(a).pause().resume();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static int code(Activity a) {
		return shadowOf(a).getResultCode();
	}

	private static String text(Activity a, int id) {
		View v = a.findViewById(id);
		// A missing view gives "" instead of throwing, so waitFor conditions can poll before the
		// view exists.
		return v == null ? "" : ((TextView) v).getText().toString();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static void waitToast(String text) {
		// The expected text is the receiver, so a missing latest toast just fails the check.
		Backend.waitFor(() -> text.equals(toast()));
	}

	private static void later(long ms) {
		// Runs every main-looper task due within the next ms milliseconds, such as delayed
		// finishes and animation frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static Intent pop(Class<?> cls) {
		return pop(cls.getName());
	}

	/** The next started intent for the class or action (other starts before it are dropped), or null. */
	private static Intent pop(String what) {
		// Each call consumes started intents in order, so any dropped ones are lost to later pops;
		// intents without a component are matched by action.
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			if (what.equals(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction()))
				return i;
		return null;
	}

	private static Intent await(Class<?> cls) {
		// The one-element array lets the lambda hand the found intent back out.
		Intent[] found = new Intent[1];
		Backend.waitFor(() -> (found[0] = pop(cls)) != null);
		return found[0];
	}

	private static Intent hotKey(MainActivity main, int entry) {
		// Opens the popup from ibtnCamera, clicks the entry, checks the popup closed, and returns
		// the next unconsumed start.
		click(main, R.id.ibtnCamera);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(entry).performClick();
		assertFalse(popup.isShowing());
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static CaptureResultActivity scan(String code) {
		return start(CaptureResultActivity.class, new Intent().putExtra("base_in_from", 0).putExtra("base_in_data", code));
	}

	/** Opens the picture screen, answers the camera or gallery and the crop, and lets the draw play. */
	private static CaptureResultActivity photoDraw(Intent intent, String source) throws Exception {
		// Camera and gallery both return the picture as the result's data; for the camera, the
		// file is also written to EXTRA_OUTPUT.
		CaptureResultActivity res = start(CaptureResultActivity.class, intent);
		Intent pick = pop(source);
		File photo = qr("photo");
		if (source.equals(MediaStore.ACTION_IMAGE_CAPTURE))
			copy(photo, pick.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(res).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		crop(res);
		playedOnce(res);
		return res;
	}

	/** Waits for the draw animation and lets 4 s pass: played once, it rests on its last frame. */
	private static void playedOnce(Activity res) {
		// Polls until the animation view has its drawable, then checks that after 4 s it has
		// stopped on its last frame.
		Backend.waitFor(() -> res.findViewById(R.id.ivAnim) != null && ((ImageView) res.findViewById(R.id.ivAnim)).getDrawable() != null);
		AnimationDrawable anim = (AnimationDrawable) ((ImageView) res.findViewById(R.id.ivAnim)).getDrawable();
		later(4000);
		assertTrue(anim.getCurrent() == anim.getFrame(anim.getNumberOfFrames() - 1));
	}

	/** The crop app writes its picture where the intent asked. */
	private static void crop(Activity res) throws Exception {
		// Returns OK with no data, so the screen must read the cropped file from the EXTRA_OUTPUT
		// it set.
		Intent crop = pop("com.android.camera.action.CROP");
		copy(qr("cropped"), crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(res).receiveResult(crop, Activity.RESULT_OK, null);
	}

	private static void copy(File from, Uri to) throws Exception {
		// Treats the Uri's path as a file path, so it works only for file URIs.
		Files.copy(from.toPath(), new File(to.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** A PNG of a QR code holding text. */
	private static File qr(String text) throws Exception {
		// Each of the 300 by 300 modules becomes a black or white pixel; the class runs with
		// native graphics, so these pixels end up in the PNG.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 300; x++)
			for (int y = 0; y < 300; y++)
				b.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
		File f = File.createTempFile("qrcode", ".png");
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	private static ViewPager giftTab(MainActivity main) {
		Fragment[] tab = new Fragment[1];
		// Waits until the container fragment's view is a MineLoadingPage whose loaded view is the
		// gift pager.
		Backend.waitFor(() -> (tab[0] = main.getSupportFragmentManager().findFragmentById(R.id.container)) != null
				&& tab[0].getView() instanceof MineLoadingPage && ((MineLoadingPage) tab[0].getView()).getLoadSuccessView() instanceof ViewPager);
		return (ViewPager) ((MineLoadingPage) tab[0].getView()).getLoadSuccessView();
	}

	private static void tapGift(ViewPager box) {
		Backend.waitFor(() -> box.getChildCount() > 0);
		// Clicks the closed image when it shows, otherwise the open one, then lets 1 s of
		// main-looper time pass for what the tap schedules.
		View page = box.getChildAt(0), closed = page.findViewById(R.id.image);
		(closed.getVisibility() == View.VISIBLE ? closed : page.findViewById(R.id.imageOpen)).performClick();
		later(1000);
	}

	private static void fillDialog(Object... idAndText) {
		// Arguments come in pairs of view id and text for the latest dialog, then its confirm
		// button is clicked.
		Dialog d = ShadowDialog.getLatestDialog();
		for (int i = 0; i < idAndText.length; i += 2)
			((EditText) d.findViewById((Integer) idAndText[i])).setText((String) idAndText[i + 1]);
		d.findViewById(R.id.btnConfirm).performClick();
	}

	private static ListView listOf(Fragment tab) {
		// Waits for the tab's view, then returns the ListView inside its pull-to-refresh list.
		Backend.waitFor(() -> tab.getView() != null);
		return ((PullToRefreshListView) tab.getView().findViewById(R.id.list)).getRefreshableView();
	}

	private static int rows(ListView l) {
		// With headers or footers the adapter counts them too; for example, 4 items with one
		// header and one footer give 2 rows.
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private static void clickRow(ListView list, String name) {
		// Only Commodity items are compared, and a new row view is built to perform the click.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof CommodityBean.Commodity && name.equals(((CommodityBean.Commodity) o).getName())) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Confirms the latest dialog and returns the number the dialer was opened with. */
	private static Uri dial() {
		// Throws if confirming the dialog starts no dial intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
		return pop(Intent.ACTION_DIAL).getData();
	}
}
