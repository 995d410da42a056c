/*
 * Drives the exchange tab, product details, order form, booking and payment screens and the
 * my-exchanges lists against the BackendServer. Screens are chained by hand: open takes the last
 * started intent, pauses the sender and builds the target from a parcelled copy; back hands the
 * finished child's result to its parent and resumes it. BillingService.answerPaidForTest decides
 * whether payment succeeds, and newUser logs in a new server account so its orders start empty.
 * setUp and tearDown reset that flag, the default time zone and the HTTP proxy port, which
 * pullUpFailsThenPages changes.
 */
package com.veltabex.appscan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import android.support.v4.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veltabex.appscan.Backend;
import com.veltabex.appscan.ExchangeBookOrderActivity;
import com.veltabex.appscan.ExchangeOrderDetailsActivity;
import com.veltabex.appscan.MainActivity;
import com.veltabex.appscan.MainLoginActivity;
import com.veltabex.appscan.MoreExchangeActivity;
import com.veltabex.appscan.ProductExchangeActivity;
import com.veltabex.appscan.ProductExchangeDeActivity;
import com.veltabex.appscan.R;
import com.veltabex.appscan.adapter.MoreExchangeListAdapter;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.UserInfoBean;
import com.veltabex.appscan.pay.MainPayActivity;
import com.veltabex.appscan.request.HtUtils;

import billing.BillingService;
import frame.base.ActManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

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

/** Issue 8: the exchange tab through order and payment; my exchanges through payment and receipt. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest {
    /**
     * Read when the test object is built, so tearDown can restore the zone that
     * orderTimeShowsTodayFromLocalMidnight changes.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        Backend.server();
        ActManager.finishAll();
        ActManager.setForegroundActivity(null);
        Config.setUserInfo(null);
        BillingService.answerPaidForTest = false;
    }

    @After
    public void tearDown() {
        BillingService.answerPaidForTest = false;
        TimeZone.setDefault(zone);
        // Points the proxy back at the server in case a test left it at port 1.
        Backend.server();
    }

    @Test
    public void exchangeFromTheTabThroughOrderAndPayment() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        started();                                                  // the plus popup MainActivity opens
        ListView list = exchangeList(main.get());
        // Item positions count the list's header, so position 3 is the third product row.
        list.performItemClick(null, 3, 0);
        ActivityController<ProductExchangeDeActivity> de = open(main, ProductExchangeDeActivity.class);
        CommodityBean.Commodity c = (CommodityBean.Commodity) de.getIntent().getSerializableExtra("base_in_data");
        // Stock is read from the commodity passed in, so the quantity checks below use no fixed
        // number.
        int stock = c.getRepository();
        assertEquals("数据线", text(de.get(), R.id.tvName));
        assertEquals("剩余数量" + stock + "个", text(de.get(), R.id.tvCount));
        // Per item 15.00 in money plus 50 points; the order form scales both, so two items give
        // 30.00 and 100.
        assertEquals("￥ 15.00 + 50枚嘎币", text(de.get(), R.id.tvPrice));
        assertEquals("快充1米", text(de.get(), R.id.tvDesc));
        assertEquals(1, ((android.support.v4.view.ViewPager) de.get().findViewById(R.id.viewPager)).getAdapter().getCount());

        de.get().findViewById(R.id.btnbook).performClick();         // logged out
        // Logged out, booking leads to login instead.
        assertEquals(MainLoginActivity.class.getName(), started().getComponent().getClassName());
        newUser();
        de.get().findViewById(R.id.btnbook).performClick();
        ActivityController<ProductExchangeActivity> pc = open(de, ProductExchangeActivity.class);
        Activity pe = pc.get();

        TextView count = (TextView) pe.findViewById(R.id.etCount);
        // Minus at a count of 1 is refused with a toast and the count stays 1.
        pe.findViewById(R.id.btnMinus).performClick();
        assertEquals("至少选择一个吧~", ShadowToast.getTextOfLatestToast());
        assertEquals("1", count.getText().toString());
        pe.findViewById(R.id.btnPlus).performClick();
        assertEquals("2", count.getText().toString());
        assertEquals("￥ 30.00", text(pe, R.id.tvTMoney));
        assertEquals(" + 100枚", text(pe, R.id.tvTScore));
        count.setText("");
        // From an empty field plus gives 3, and the money follows as 3 × 15.00 = 45.00.
        pe.findViewById(R.id.btnPlus).performClick();                // counts on from the last valid count
        assertEquals("3", count.getText().toString());
        assertEquals("￥ 45.00", text(pe, R.id.tvTMoney));
        // Typing one more than stock is set back to stock with a short-stock toast, and plus at
        // stock is refused too.
        count.setText("" + (stock + 1));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("" + stock, count.getText().toString());
        pe.findViewById(R.id.btnPlus).performClick();
        assertEquals("最多选择" + stock + "个商品~", ShadowToast.getTextOfLatestToast());
        assertEquals("" + stock, count.getText().toString());
        // Back to a single item for the order.
        count.setText("1");

        pe.findViewById(R.id.btnSubmit).performClick();              // no address yet
        assertEquals("请先完善收货人地址信息", ShadowToast.getTextOfLatestToast());
        // Submitting with no address opens a dialog with an address field; cancel must close it
        // and start no screen.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask.findViewById(R.id.etAddress));
        ask.findViewById(R.id.btnCancel).performClick();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Phone and address are saved through separate dialogs; each wait covers the save request
        // before the screen's fields change.
        pe.findViewById(R.id.btnNewPhone).performClick();
        Dialog phone = ShadowDialog.getLatestDialog();
        ((TextView) phone.findViewById(R.id.etPhone)).setText("13912345678");
        phone.findViewById(R.id.btnConfirm).performClick();
        Backend.waitFor(() -> !phone.isShowing());
        assertEquals("13912345678", text(pe, R.id.tvPhone));
        pe.findViewById(R.id.btnAddress).performClick();
        Dialog addr = ShadowDialog.getLatestDialog();
        // The address dialog must be a new dialog, not the closed phone one.
        assertTrue(addr != phone && addr.isShowing());
        ((TextView) addr.findViewById(R.id.etName)).setText("张三");
        ((TextView) addr.findViewById(R.id.etAddress)).setText("北京市朝阳区1号");
        ((TextView) addr.findViewById(R.id.etPost)).setText("100020");
        addr.findViewById(R.id.btnConfirm).performClick();
        Backend.waitFor(() -> !addr.isShowing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", text(pe, R.id.tvReceiver));
        assertEquals("北京市朝阳区1号", text(pe, R.id.tvAddr));
        assertEquals("100020", text(pe, R.id.tvPost));
        // The saved post code reaches Config's user, and fetchUser shows the server holds the new
        // phone and address.
        assertEquals("100020", Config.userInfo().getPost());
        assertEquals("修改地址", text(pe, R.id.btnAddress));
        UserInfoBean.UserInfo saved = fetchUser();
        assertEquals("13912345678", saved.getPhone());
        assertEquals("北京市朝阳区1号", saved.getAddress());

        pe.findViewById(R.id.btnSubmit).performClick();
        ActivityController<ExchangeBookOrderActivity> bc = open(pc, ExchangeBookOrderActivity.class);
        Activity book = bc.get();
        assertEquals("商品：数据线", text(book, R.id.tvName));
        assertEquals("1个", text(book, R.id.tvCount));
        assertEquals("￥ 15.00", text(book, R.id.tvTMoney));
        ((RadioButton) book.findViewById(R.id.rbtn02)).setChecked(true);
        View submit = book.findViewById(R.id.btnSubmit);
        submit.performClick();
        // Disabled after the tap so a second tap cannot book again; it is enabled again once an
        // unpaid payment returns.
        assertFalse(submit.isEnabled());
        ActivityController<MainPayActivity> pay = open(bc, MainPayActivity.class);
        assertEquals("￥15.0", text(pay.get(), R.id.tvMoney));
        pay.get().findViewById(R.id.btnSubmit).performClick();      // the billing stand-in answers unpaid
        assertEquals("支付未完成，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.get().isFinishing());
        // ivTopLeft closes the pay screen, and back returns its result to the booking screen.
        pay.get().findViewById(R.id.ivTopLeft).performClick();
        back(pay, bc);
        assertTrue(submit.isEnabled());
        // The unpaid attempt leaves no record of type "1"; after payment there is exactly one,
        // with order_state 2.
        assertEquals(0, orders("1").size());

        // Paid this time: the pay screen closes on its own, then booking and the order form close
        // in turn as each result comes back.
        BillingService.answerPaidForTest = true;
        submit.performClick();
        pay = open(bc, MainPayActivity.class);
        pay.get().findViewById(R.id.btnSubmit).performClick();
        back(pay, bc);
        assertTrue(book.isFinishing());
        back(bc, pc);
        assertTrue(pe.isFinishing());
        JSONArray paid = orders("1");
        assertEquals(1, paid.size());
        assertEquals(2, paid.getJSONObject(0).getIntValue("order_state"));
        assertEquals("2", paid.getJSONObject(0).getString("paytype"));
    }

    @Test
    public void listsPullDownAndPageOnAfterAFailedPullUp() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        started();
        ListView list = exchangeList(main.get());
        View first = rows(list).getView(0, null, list);
        // Only the first row gets top padding; the second view is made from the first, so the
        // padding must be set back to 0.
        assertTrue(first.getPaddingTop() > 0);                      // below the status bar
        assertEquals(0, rows(list).getView(1, first, list).getPaddingTop());
        PullToRefreshListView ptr = (PullToRefreshListView) main.get().findViewById(R.id.list);
        // The first page holds 5 products; after the failed pull-up, the next one brings the list
        // to 7 rows.
        pullUpFailsThenPages(ptr, 7);
        assertEquals("钥匙扣", ((CommodityBean.Commodity) rows(list).getItem(5)).getName());
        // Pulling down reloads only the first page, so the list drops back to 5 rows.
        pull(ptr, 400);
        Backend.waitFor(() -> rows(list).getCount() == 5);

        newUser();                                                  // my unpaid exchanges, 15 a page
        // 16 unpaid orders of product 106: one full page of 15 and one more on the next page.
        for (int i = 0; i < 16; i++)
            HtUtils.reqSync("/order.php", params("method", "order", "exchangeid", "106", "count", "1"), CommodityBean.class);
        // Paused as Android pauses a screen when another starts over it.
        main.pause();
        MoreExchangeActivity more = Robolectric.buildActivity(MoreExchangeActivity.class).setup().get();
        PullToRefreshListView unpaid = pageList(more, 0);
        // Waits for the adapter to exist and the first page of 15.
        Backend.waitFor(() -> unpaid.getRefreshableView().getAdapter() != null && rows(unpaid.getRefreshableView()).getCount() == 15);
        pullUpFailsThenPages(unpaid, 16);
    }

    /** A pull-up while the backend is out of reach fails; the next one loads the next page. */
    private static void pullUpFailsThenPages(PullToRefreshListView ptr, int rowsAfter) {
        ShadowToast.reset();
        // With the proxy at port 1 the request fails, which the list reports with a failed-request
        // toast.
        System.setProperty("http.proxyPort", "1");
        pull(ptr, -400);
        Backend.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // Points the proxy back at the server before the second pull.
        Backend.server();
        pull(ptr, -400);
        Backend.waitFor(() -> rows(ptr.getRefreshableView()).getCount() == rowsAfter);
    }

    @Test
    public void myExchangesPayThenConfirmReceipt() {
        newUser();
        // Two of product 105 ordered directly with paytype "1" and not paid, so the order shows in
        // the unpaid list.
        Map<String, Object> p = params("method", "order", "exchangeid", "105", "count", "2", "paytype", "1");
        HtUtils.reqSync("/order.php", p, CommodityBean.class);
        ActivityController<MoreExchangeActivity> mc = Robolectric.buildActivity(MoreExchangeActivity.class).setup();
        MoreExchangeActivity more = mc.get();
        ListView unpaid = pageList(more, 0).getRefreshableView();
        Backend.waitFor(() -> unpaid.getAdapter() != null && rows(unpaid).getCount() == 1);
        View row = rows(unpaid).getView(0, null, unpaid);
        assertEquals("笔记本", text(row, R.id.tvName));
        assertEquals("等待支付", text(row, R.id.tvCode));
        assertEquals("￥13.00 + 40枚", text(row, R.id.tvPrice));
        assertTrue(text(row, R.id.tvTime).startsWith("今天："));

        // Position 1 is the first row after the header.
        unpaid.performItemClick(null, 1, 0);
        ActivityController<ExchangeOrderDetailsActivity> dc = open(mc, ExchangeOrderDetailsActivity.class);
        Activity d = dc.get();
        // Details get a Bundle under base_in_data that holds the commodity under the same key.
        String num = ((CommodityBean.Commodity) dc.getIntent().getBundleExtra("base_in_data").getSerializable("base_in_data")).getOrdernum();
        assertEquals("等待付款", text(d, R.id.tvState));
        assertEquals("订单金额：￥13.00", text(d, R.id.tvPrice));
        assertEquals("订单号：" + num, text(d, R.id.tvOrderNum));
        assertEquals("x2", text(d, R.id.tvGoodCount));
        // No express info is shown before the order ships.
        assertEquals(View.GONE, d.findViewById(R.id.rlExpInfo).getVisibility());
        assertEquals("去付款", text(d, R.id.btnGo));
        BillingService.answerPaidForTest = true;
        d.findViewById(R.id.btnGo).performClick();
        ActivityController<MainPayActivity> pay = open(dc, MainPayActivity.class);
        assertEquals("￥13.00", text(pay.get(), R.id.tvMoney));
        pay.get().findViewById(R.id.btnSubmit).performClick();
        back(pay, dc);
        assertTrue(d.isFinishing());
        back(dc, mc);
        // Once details return, the paid order has left the unpaid list.
        assertEquals(0, rows(unpaid).getCount());

        PullToRefreshListView paidPtr = pageList(more, 1);
        ListView paid = paidPtr.getRefreshableView();
        // Pulling down loads the paid tab, where the server lists the order as shipped.
        pull(paidPtr, 400);
        Backend.waitFor(() -> rows(paid).getCount() == 1);
        assertEquals("已发货", text(rows(paid).getView(0, null, paid), R.id.tvCode));
        paid.performItemClick(null, 1, 0);
        dc = open(mc, ExchangeOrderDetailsActivity.class);
        d = dc.get();
        assertEquals("等待确认收货", text(d, R.id.tvState));
        // Express company, then four spaces, then a waybill number of SF followed by digits.
        assertTrue(text(d, R.id.tvExpress).matches("顺丰速运    运单号：SF\\d+"));
        // The first ten characters of the express time are the yyyy-MM-dd date.
        assertEquals(today(), text(d, R.id.tvExpTime).substring(0, 10));
        // Confirming receipt sets the state to done and hides the action row; after returning, the
        // list row shows done as well.
        d.findViewById(R.id.btnGo).performClick();
        Backend.waitFor(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已完成", text(d, R.id.tvState));
        assertEquals(View.GONE, d.findViewById(R.id.llAction).getVisibility());
        d.findViewById(R.id.ivTopLeft).performClick();
        back(dc, mc);
        assertEquals("已完成", text(rows(paid).getView(0, null, paid), R.id.tvCode));

        pull(paidPtr, 400);                                         // as the server now holds it
        Backend.waitFor(() -> rows(paid).getCount() == 1 && ((CommodityBean.Commodity) rows(paid).getItem(0)).getOrder_finish_time() > 0);
        paid.performItemClick(null, 1, 0);
        d = open(mc, ExchangeOrderDetailsActivity.class).get();
        assertEquals("已完成", text(d, R.id.tvState));
        // substring(0, 15) keeps the five-character label and the ten-character date.
        assertEquals("成交时间：" + today(), text(d, R.id.tvOrderTime).substring(0, 15));
    }

    @Test
    public void orderTimeShowsTodayFromLocalMidnight() {
        newUser();
        // With the zone fixed at GMT+8, local midnight is 16:00 UTC, eight hours before the next
        // UTC midnight.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        long now = System.currentTimeMillis();
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(now);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Start of the current UTC day, computed without the zone.
        long utcMidnight = now - now % 86400000L;
        long t = (midnight.getTimeInMillis() + utcMidnight) / 2;    // between local and UTC midnight
        CommodityBean.Commodity order = new CommodityBean.Commodity();
        // The order time is given in seconds.
        order.setOrdertime(t / 1000);
        Bundle b = new Bundle();
        b.putSerializable("base_in_data", order);
        Activity d = Robolectric.buildActivity(ExchangeOrderDetailsActivity.class,
                new Intent().putExtra("base_in_data", b)).setup().get();
        // Which day t falls on depends on the UTC hour: at 10:00 UTC local midnight is 16:00 UTC
        // the day before, t is 20:00 UTC that day, 04:00 local, so today; at 20:00 UTC local
        // midnight is 16:00 UTC, t is 08:00 UTC, 16:00 local the day before, so a date label.
        boolean today = t >= midnight.getTimeInMillis();
        String shown = today ? "今天：" + new SimpleDateFormat("HH:mm").format(new Date(t))
                : "日期" + new SimpleDateFormat("MM-dd").format(new Date(t));
        assertEquals(shown, text(d, R.id.tvGoodTime));
        ListView lv = new ListView(d);
        // The list adapter must format the same time the same way as the details screen.
        assertEquals(shown, text(new MoreExchangeListAdapter(lv, Arrays.asList(order)).getView(0, null, lv), R.id.tvTime));
    }

    @Test
    public void detailsCarouselStopsWhenTheScreenIsLeft() {
        CommodityBean.Commodity c = new CommodityBean.Commodity();
        // Two comma-separated image paths give the pager two pages, so it can turn to page 1.
        c.setImgurl("public/Uploads/Exchange/e1.png,public/Uploads/Exchange/e1b.png");
        ActivityController<ProductExchangeDeActivity> de = Robolectric.buildActivity(ProductExchangeDeActivity.class,
                new Intent().putExtra("base_in_data", c)).setup();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) de.get().findViewById(R.id.viewPager);
        Backend.waitFor(() -> pager.getCurrentItem() == 1);         // turns every 3 s
        de.get().findViewById(R.id.ivTopLeft).performClick();
        // The screen is left fully; the 4 s wait is longer than one 3 s turn, so a carousel still
        // running would move the pager off page 1.
        de.pause().stop().destroy();
        long end = System.currentTimeMillis() + 4000;
        Backend.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, pager.getCurrentItem());
    }

    private static ListView exchangeList(MainActivity main) {
        main.findViewById(R.id.rbtn02).performClick();
        // The list exists only once the tab's fragment has its view.
        Backend.waitFor(() -> main.findViewById(R.id.list) != null);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.list)).getRefreshableView();
        // The first page of the exchange list has 5 products.
        Backend.waitFor(() -> rows(list).getCount() == 5);
        return list;
    }

    private static PullToRefreshListView pageList(MoreExchangeActivity more, int tab) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) more.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        // Waits until the pager holds two child views, so the fragment views are in place before
        // one is read.
        Backend.waitFor(() -> pager.getChildCount() == 2);
        android.support.v4.app.Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return (PullToRefreshListView) f.getView().findViewById(R.id.list);
    }

    /** The list's rows without the refresh header and footer (an item click's position counts the header). */
    private static ListAdapter rows(ListView list) {
        // The refresh list wraps its adapter with the header and footer; the wrapped adapter holds
        // only the data rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** A drag of dy pixels on the list scrolled to its edge: down pulls to refresh, up loads more. */
    private static void pull(PullToRefreshListView ptr, float dy) {
        ListView lv = ptr.getRefreshableView();
        // A drag down (dy > 0) needs the list at its top, so it scrolls with -1; a drag up needs
        // the bottom. At most 100 steps of 100 px are tried.
        int dir = dy > 0 ? -1 : 1;
        for (int i = 0; i < 100 && lv.canScrollVertically(dir); i++)
            lv.scrollListBy(dir * 100);
        long t = SystemClock.uptimeMillis();
        // Down at y 500, then move and up at 500 + dy, all stamped with the same time; dy 400
        // moves to 900.
        for (int a : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, a, 10, a == MotionEvent.ACTION_DOWN ? 500 : 500 + dy, 0));
    }

    /** The screen the last one started, opened as Android does: the starting one pauses. */
    private static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> cls) {
        Intent[] i = new Intent[1];
        // The start may follow an asynchronous reply, so it is awaited; the recorded intent is
        // consumed.
        Backend.waitFor(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), i[0].getComponent().getClassName());
        // The sender is paused before the new screen is built, the order Android uses, so a later
        // resume in back runs the sender's resume code.
        from.pause();
        return Robolectric.buildActivity(cls, parcel(i[0])).setup();
    }

    /** The finished child returns its result to the parent, which resumes. */
    private static void back(ActivityController<?> child, ActivityController<?> parent) {
        Activity c = child.get();
        assertTrue(c.isFinishing());
        child.pause();
        Intent result = shadowOf(c).getResultIntent();
        // The request intent is the child's own start intent; the result intent is parcelled the
        // same way as a start intent.
        shadowOf(parent.get()).receiveResult(child.getIntent(), shadowOf(c).getResultCode(), result == null ? null : parcel(result));
        // Resuming lets the parent refresh, as the unpaid list does after payment.
        parent.resume();
    }

    /** The intent as the other screen gets it: Android passes a copy, not the sender's objects. */
    private static Intent parcel(Intent i) {
        Parcel p = Parcel.obtain();
        // Writing to a Parcel and reading back gives new objects for Serializable extras, so
        // changes made by the receiving screen do not reach the sender's copies.
        i.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    private static Intent started() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", i);
        return i;
    }

    /** A new account the server knows (its third-party sign-in), logged in. */
    private static void newUser() {
        // A uid from nanoTime gives a new account on each call, and the server's user record
        // becomes the logged-in user.
        Map<String, Object> p = params("method", "gagaloginthird", "type", "qq", "uid", "u" + System.nanoTime(), "screen_name", "买家");
        Config.setUserInfo(((UserInfoBean) HtUtils.reqSync("/userset.php", p, UserInfoBean.class).getBean()).getDatas().get(0));
    }

    private static UserInfoBean.UserInfo fetchUser() {
        // getuserlist with the logged-in uid returns that user's stored record.
        return ((UserInfoBean) HtUtils.reqSync("/userset.php", params("method", "getuserlist"), UserInfoBean.class).getBean()).getDatas().get(0);
    }

    private static JSONArray orders(String type) {
        Map<String, Object> p = params("method", "Orderrecord", "type", type, "page", "1");
        // Parses the raw response text rather than the bean and returns its datas array.
        return JSON.parseObject(HtUtils.reqSync("/Orderrecord.php", p, CommodityBean.class).getResultString()).getJSONArray("datas");
    }

    private static Map<String, Object> params(String... kv) {
        Map<String, Object> p = new HashMap<String, Object>();
        // The logged-in id goes in first, so a uid given in kv overrides it.
        if (Config.userInfo() != null)
            p.put("uid", Config.userInfo().getId());
        for (int i = 0; i < kv.length; i += 2)
            p.put(kv[i], kv[i + 1]);
        return p;
    }

    private static String today() {
        // Formatted in the default zone, the same way the screens show dates.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
