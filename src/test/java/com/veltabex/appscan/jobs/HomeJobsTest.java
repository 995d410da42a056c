/*
 * Drives the home, category, product, map, search and shake screens under Robolectric and checks
 * what they display and which activities they start, with network answers coming from Backend.
 * Before each test, setUp restarts Backend.server(), closes every activity and clears static user
 * and location state, so no test sees another's leftovers. Helpers stand in for the user: pull
 * drags a pull-to-refresh view, search presses the keyboard's search key, filter picks from a
 * popup, and shake feeds the accelerometer. Started screens are read back with next and then
 * launched by hand with start, because Robolectric only records a started intent and does not open
 * the activity.
 */
package com.veltabex.appscan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veltabex.appscan.Backend;
import com.veltabex.appscan.MainActivity;
import com.veltabex.appscan.MainNoticeDeActivity;
import com.veltabex.appscan.MainSearchActivity;
import com.veltabex.appscan.MainSearchResultActivity;
import com.veltabex.appscan.MapActivity;
import com.veltabex.appscan.ProductCateListActivity;
import com.veltabex.appscan.ProductDetailsActivity;
import com.veltabex.appscan.ProductShopDetailsActvity;
import com.veltabex.appscan.R;
import com.veltabex.appscan.ShakePhoneActivity;
import com.veltabex.appscan.ShakeResultActivity;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.MyLocationInfo;

import frame.base.ActManager;
import frame.model.Prefer;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Home tab, categories, product page, search and shake, run from the screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The Robolectric application, used to reach system services and their shadows.
     */
    private Application app;

    @Before
    public void setUp() {
        // Each test first gets a running server; tests that call offline() call Backend.server()
        // again to reach it once more.
        Backend.server();
        // Activities from an earlier test would otherwise still be registered here, because this
        // state is static and lasts across tests in the same JVM.
        ActManager.finishAll();
        Config.setUserInfo(null);
        // Clearing the cached location makes each screen take the fix planted below instead of one
        // kept from an earlier test.
        MyLocationInfo.mLocation = null;
        app = RuntimeEnvironment.getApplication();
        // Stores false under First_main_02 before any MainActivity starts, so every test begins
        // with the same value of that flag.
        Prefer.getInstense().putBoolean("First_main_02", false);
        // Default fix; productPageShopMapAndDial expects this latitude in the map's my-location
        // data, and shakeWithNothingNearNorVibration replaces it with a far one.
        fix(39.9, 116.4);
    }

    private void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Only the last known GPS location is set; no location updates are sent.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the views exist and are
        // laid out when this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Pops started intents until one names cls and drops the ones it skips, so a later call cannot
     * see them. With cls null it returns whatever comes next, which implicit intents such as
     * ACTION_DIAL need because they have no component. It returns null once the queue is empty.
     */
    private Intent next(Class<?> cls) {
        Intent i = shadowOf(app).getNextStartedActivity();
        // An intent without a component compares against null here, so it never matches a non-null
        // cls.
        while (i != null && cls != null && !cls.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()))
            i = shadowOf(app).getNextStartedActivity();
        return i;
    }

    /** A finger drag over the pull-to-refresh view: dy > 0 pulls down, dy < 0 pulls up (at the end of its content). */
    private static void pull(PullToRefreshBase<?> ptr, int dy) {
        View v = ptr.getRefreshableView();
        // Content is scrolled to its end before the drag, because a pull-up only starts at the
        // bottom and a pull-down only at the top; 1 << 20 is 1048576 pixels, more than any of
        // these lists.
        do { // again while late images change the content's height
            if (v instanceof ListView)
                ((ListView) v).scrollListBy(dy < 0 ? 1 << 20 : -(1 << 20));
            else
                v.scrollTo(0, dy < 0 ? 1 << 20 : 0);
            // Runs posted layout and image callbacks; if they make the content taller, the loop
            // scrolls again.
            shadowOf(Looper.getMainLooper()).idle();
        } while (v.canScrollVertically(dy < 0 ? 1 : -1));
        long t = SystemClock.uptimeMillis();
        // Down at y 400, then moves halfway and full way 50 ms apart, then up; for dy -600 that is
        // y 400, 100, -200, -200. The halfway move means a drag is already under way when the
        // full-distance move arrives.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400 + dy / 2, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    /** Titles shown in the two columns (left, then right). */
    private static List<String> columns(Activity a) {
        // Left column first, then right; only categoriesFilterAndOpen depends on this order. Each
        // child must hold a tvTitle TextView.
        List<String> out = new ArrayList<String>();
        for (int id : new int[] {R.id.llLeft, R.id.llRight}) {
            LinearLayout col = (LinearLayout) a.findViewById(id);
            for (int i = 0; i < col.getChildCount(); i++)
                out.add(((TextView) col.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return out;
    }

    /**
     * Fails with a ClassCastException if id is not a TextView and with a NullPointerException if
     * the view is missing.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Points the app's HTTP at a closed port until Backend.server() restores it. */
    private static void offline() {
        try {
            // Port 0 makes the OS pick a free port; after closing, nothing listens there, so an
            // HTTP connection through that proxy port is refused instead of answered.
            ServerSocket ss = new ServerSocket(0);
            System.setProperty("http.proxyPort", "" + ss.getLocalPort());
            ss.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Alternates running the main looper with 10 ms of real sleep, so background requests can
     * finish and post their results; idle(500) makes 50 rounds, and ms under 10 makes none.
     */
    private static void idle(int ms) {
        try {
            for (int i = 0; i < ms / 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private MainActivity home() {
        final MainActivity a = start(MainActivity.class, new Intent());
        // The tests treat five items across both columns as a full first page.
        Backend.waitFor(() -> columns(a).size() == 5);
        return a;
    }

    @Test
    public void bannerShowsAdsRotatesAndOpensByType() {
        MainActivity a = home();
        final ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        Backend.waitFor(() -> pager.getAdapter() != null);
        PagerAdapter ads = pager.getAdapter();
        // Remembering the first index shows the pager moved by itself, with no swipe.
        final int first = pager.getCurrentItem();
        Backend.waitFor(() -> pager.getCurrentItem() > first);

        ((View) ads.instantiateItem(pager, 0)).performClick();
        Intent shop = next(ProductShopDetailsActvity.class);
        ProductShopDetailsActvity s = start(ProductShopDetailsActvity.class, shop);
        Backend.waitFor(() -> text(s, R.id.tvName).equals("嘎嘎便利店"));
        assertEquals("24小时营业的社区便利店", text(s, R.id.tvDesc));
        assertEquals("010-65000001", text(s, R.id.tvTelphone));
        assertEquals("北京市东城区东单北大街1号", text(s, R.id.tvAddress));
        // The shop page's image pager holds three pages.
        assertEquals(3, ((ViewPager) s.findViewById(R.id.viewPager)).getAdapter().getCount());

        ((View) ads.instantiateItem(pager, 1)).performClick();
        ProductDetailsActivity p = start(ProductDetailsActivity.class, next(ProductDetailsActivity.class));
        Backend.waitFor(() -> text(p, R.id.tvName).equals("铜锅涮肉双人餐"));
        assertEquals("京味小馆", text(p, R.id.tvShopName));
        // Only the unit is checked, because the number depends on the planted fix.
        assertTrue(text(p, R.id.tvShopDistance).endsWith("m"));

        ((View) ads.instantiateItem(pager, 2)).performClick();
        MainNoticeDeActivity n = start(MainNoticeDeActivity.class, next(MainNoticeDeActivity.class));
        Backend.waitFor(() -> text(n, R.id.tvTitle).equals("扫码领礼物"));
        assertTrue(text(n, R.id.tvContent).contains("扫描商品二维码"));
    }

    @Test
    public void nearbyProductsPageReloadCacheAndOpen() {
        final MainActivity a = home();
        assertTrue(columns(a).contains("纯棉T恤"));
        assertTrue(((LinearLayout) a.findViewById(R.id.llRight)).getChildCount() > 0);
        PullToRefreshBase<?> ptr = (PullToRefreshBase<?>) a.findViewById(R.id.ptrSl);

        // A pull-up adds page 2 (5 to 10 items); the pull-down then reloads page 1 and replaces
        // the list, back to 5.
        pull(ptr, -600);
        Backend.waitFor(() -> columns(a).size() == 10);
        assertTrue(columns(a).contains("蓝牙耳机"));
        pull(ptr, 600);
        Backend.waitFor(() -> columns(a).size() == 5);

        // Each item's tag holds its Commodity, which the click passes on under base_in_data.
        View item = ((LinearLayout) a.findViewById(R.id.llLeft)).getChildAt(0);
        item.performClick();
        Intent open = next(ProductDetailsActivity.class);
        assertEquals(((CommodityBean.Commodity) item.getTag()).getName(),
                ((CommodityBean.Commodity) open.getSerializableExtra("base_in_data")).getName());

        // next start, network down: the cached list shows; a failed pull-up asks for the same page again
        ActManager.finishAll();
        // Going offline before the new start makes b's own request fail, so what it shows must
        // come from the cache.
        offline();
        final MainActivity b = start(MainActivity.class, new Intent());
        // Compared as sets, because items may fall into different columns.
        assertEquals(new HashSet<String>(columns(a)), new HashSet<String>(columns(b)));
        // Lets the failed request end before the server comes back.
        idle(500);
        Backend.server();
        PullToRefreshBase<?> ptr2 = (PullToRefreshBase<?>) b.findViewById(R.id.ptrSl);
        // The reload after pulling down must put a new view in this spot, which the wait detects
        // by identity.
        final View cached = ((LinearLayout) b.findViewById(R.id.llLeft)).getChildAt(0);
        pull(ptr2, 600);
        Backend.waitFor(() -> ((LinearLayout) b.findViewById(R.id.llLeft)).getChildAt(0) != cached);
        offline();
        // This pull-up fails; the pull-up after the server returns must still bring page 2, making
        // 10 items.
        pull(ptr2, -600);
        idle(500);
        Backend.server();
        pull(ptr2, -600);
        Backend.waitFor(() -> columns(b).size() == 10);
    }

    /** Opens a filter box of the category screen and taps the entry at position. */
    private void filter(ProductCateListActivity a, int box, int position) {
        ((View) a.findViewById(box)).performClick();
        // The box opens a PopupWindow whose list is clicked by position with a null view and an id
        // of 0.
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        menu.performItemClick(null, position, 0);
    }

    @Test
    public void categoriesFilterAndOpen() {
        MainActivity m = home();
        m.findViewById(R.id.ll02).performClick();
        Intent cate = next(ProductCateListActivity.class);
        // The second home tab passes category 2 as an int extra.
        assertEquals(2, cate.getIntExtra("base_in_data", 0));
        final ProductCateListActivity a = start(ProductCateListActivity.class, cate);
        assertEquals("商超", text(a, R.id.tvTopTitle));
        Backend.waitFor(() -> columns(a).size() == 5);
        pull((PullToRefreshBase<?>) a.findViewById(R.id.ptrSl), -600);
        // The category's second page adds one item, 5 to 6.
        Backend.waitFor(() -> columns(a).size() == 6);
        assertTrue(columns(a).contains("蓝牙耳机"));

        // Online-shop entry 1 leaves two items; distance entry 5 then leaves one, and category
        // entries 2 and 1 leave none and one.
        filter(a, R.id.tvOnline, 1);
        assertEquals("网店", text(a, R.id.tvOnline));
        Backend.waitFor(() -> columns(a).size() == 2);
        assertTrue(columns(a).contains("移动电源"));
        filter(a, R.id.tvDistance, 5);
        // equals also checks order, so the single item must be in the left column.
        Backend.waitFor(() -> columns(a).equals(Arrays.asList("蓝牙耳机")));

        ((LinearLayout) a.findViewById(R.id.llLeft)).getChildAt(0).performClick();
        assertEquals("蓝牙耳机", ((CommodityBean.Commodity) next(ProductDetailsActivity.class).getSerializableExtra("base_in_data")).getName());

        filter(a, R.id.tvCategory, 2);
        assertEquals("服饰", text(a, R.id.tvCategory));
        Backend.waitFor(() -> columns(a).isEmpty());
        filter(a, R.id.tvCategory, 1);
        Backend.waitFor(() -> columns(a).size() == 1);
    }

    @Test
    public void productPageShopMapAndDial() {
        MainActivity m = home();
        // orange stays null if no item carries that name, and the click below then throws.
        View orange = null;
        for (int id : new int[] {R.id.llLeft, R.id.llRight}) {
            LinearLayout col = (LinearLayout) m.findViewById(id);
            for (int i = 0; i < col.getChildCount(); i++)
                if ("鲜榨橙汁".equals(((CommodityBean.Commodity) col.getChildAt(i).getTag()).getName()))
                    orange = col.getChildAt(i);
        }
        orange.performClick();
        ProductDetailsActivity p = start(ProductDetailsActivity.class, next(ProductDetailsActivity.class));
        assertEquals("嘎嘎便利店", text(p, R.id.tvShopName));
        assertEquals("北京市东城区东单北大街1号", text(p, R.id.tvShopAddr));
        assertTrue(text(p, R.id.tvShopDistance).endsWith("m"));

        p.findViewById(R.id.btnShopDe).performClick();
        Intent shop = next(ProductShopDetailsActvity.class);
        // The shop id travels as the string "1", not as an int.
        assertEquals("1", shop.getStringExtra(ProductShopDetailsActvity.SHOP_ID));

        p.findViewById(R.id.tvShopAddr).performClick();
        MapActivity map = start(MapActivity.class, next(MapActivity.class));
        // The map view is taken as the container's first child.
        final BaiduMap baidu = ((MapView) ((ViewGroup) map.findViewById(R.id.container)).getChildAt(0)).getMap();
        // Exactly one overlay, the shop's marker, at 39.902, 116.401; the user's own position
        // comes separately from the planted fix.
        assertEquals(1, baidu.getOverlays().size());
        LatLng at = ((Marker) baidu.getOverlays().get(0)).getPosition();
        assertEquals(39.902, at.latitude, 1e-6);
        assertEquals(116.401, at.longitude, 1e-6);
        Backend.waitFor(() -> baidu.getMyLocationData() != null);
        assertEquals(39.9, baidu.getMyLocationData().latitude, 1e-6);

        p.findViewById(R.id.ivShopPhone).performClick();
        // Dialing waits for the dialog's confirm button; the dial intent has no component, hence
        // next(null).
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        Intent dial = next(null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65000001", dial.getDataString());

        // a product from its id, whose shop is a web shop without a phone
        Intent byId = new Intent().putExtra("base_in_from", 2).putExtra("base_in_data", "5");
        final ProductDetailsActivity web = start(ProductDetailsActivity.class, byId);
        Backend.waitFor(() -> text(web, R.id.tvName).equals("蓝牙耳机"));
        assertEquals(View.GONE, web.findViewById(R.id.ivShopPhone).getVisibility());
        web.findViewById(R.id.btnShopDe).performClick();
        final ProductShopDetailsActvity s = start(ProductShopDetailsActvity.class, next(ProductShopDetailsActvity.class));
        Backend.waitFor(() -> text(s, R.id.tvName).equals("云购网上商城"));
        assertEquals(View.GONE, s.findViewById(R.id.llTelphone).getVisibility());
        // For a web shop the address opens a VIEW intent on the shop's web address.
        s.findViewById(R.id.tvAddress).performClick();
        Intent browse = next(null);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://www.shop.example/", browse.getDataString());
    }

    private static void search(Activity a, String key) {
        EditText box = (EditText) a.findViewById(R.id.searchET);
        box.setText(key);
        // Fires the same editor action as the keyboard's search key, so the screen's search
        // listener runs.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Names in the search result list. */
    private static List<String> results(Activity a) {
        // Empty when the list is missing or hidden, as in the no-results state. Positions skip
        // header and footer views, and getItemAtPosition counts headers, so the loop starts at the
        // header count.
        List<String> out = new ArrayList<String>();
        View list = a.findViewById(R.id.list);
        if (list == null || !list.isShown())
            return out;
        ListView lv = ((PullToRefreshListView) list).getRefreshableView();
        for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++)
            out.add(((CommodityBean.Commodity) lv.getItemAtPosition(i)).getName());
        return out;
    }

    private static boolean shows(View v, String text) {
        // A matching but hidden TextView returns false here while its parent keeps checking its
        // other children, so only a visible match counts.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v.isShown();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (shows(((ViewGroup) v).getChildAt(i), text))
                return true;
        return false;
    }

    @Test
    public void searchFromHomeBox() {
        MainActivity m = home();
        // A key of only spaces starts no result screen.
        search(m, "  ");
        assertNull(next(MainSearchResultActivity.class));
        search(m, "没有这个");
        Intent in = next(MainSearchResultActivity.class);
        assertEquals("没有这个", in.getStringExtra("base_in_data"));
        final MainSearchResultActivity a = start(MainSearchResultActivity.class, in);
        Backend.waitFor(() -> shows(a.getWindow().getDecorView(), "没有搜索结果"));

        search(a, "面");
        // Both names in this order; results are read only while the list is shown.
        Backend.waitFor(() -> results(a).equals(Arrays.asList("老北京炸酱面", "面部护理套装")));
        search(a, "嘎嘎");
        Backend.waitFor(() -> results(a).size() == 5);
        assertEquals("纯棉T恤", results(a).get(0));
        PullToRefreshBase<?> list = (PullToRefreshBase<?>) a.findViewById(R.id.list);
        // Search results load in pages too: 5, then 6 after a pull-up.
        pull(list, -600);
        Backend.waitFor(() -> results(a).size() == 6);
        assertEquals("棒球帽", results(a).get(5));
        pull(list, -600);
        // The loading label shows right after the second pull-up, yet a second later there are
        // still 6 items, so no further page was added.
        assertTrue(shows(a.getWindow().getDecorView(), "正在加载..."));
        idle(1000);
        assertEquals(6, results(a).size());

        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
        // Position after the headers plus one is the second result.
        lv.performItemClick(null, lv.getHeaderViewsCount() + 1, 0);
        assertEquals("鲜榨橙汁", ((CommodityBean.Commodity) next(ProductDetailsActivity.class).getSerializableExtra("base_in_data")).getName());

        search(a, "没有这个");
        Backend.waitFor(() -> shows(a.getWindow().getDecorView(), "没有搜索结果"));
    }

    @Test
    public void otherVersionScreensListNearbyProductsAndShowTheSearchField() {
        final com.veltabex.appscan.fragenhance.MainActivity a = start(com.veltabex.appscan.fragenhance.MainActivity.class, new Intent());
        // llLeft can be missing at first on this screen, so it is checked for null before columns
        // reads it.
        Backend.waitFor(() -> a.findViewById(R.id.llLeft) != null && columns(a).size() == 5);
        assertTrue(columns(a).contains("纯棉T恤"));
        PullToRefreshBase<?> ptr = (PullToRefreshBase<?>) a.findViewById(R.id.ptrSl);
        idle(1000); // the refresh that the loaded view starts reloads page 1
        pull(ptr, -600);
        // Also waits for the loading label to go, so the next pull starts from a finished load.
        Backend.waitFor(() -> columns(a).size() == 10 && !shows(ptr, "正在加载..."));
        assertTrue(columns(a).contains("蓝牙耳机"));
        pull(ptr, 600);
        Backend.waitFor(() -> columns(a).size() == 5 && !shows(ptr, "正在刷新..."));
        offline(); // a failed pull-up asks for the same page again
        pull(ptr, -600);
        // The label going away means the failed request has ended.
        Backend.waitFor(() -> !shows(ptr, "正在加载..."));
        Backend.server();
        pull(ptr, -600);
        Backend.waitFor(() -> columns(a).size() == 10);

        MainSearchActivity s = start(MainSearchActivity.class, new Intent());
        // Runs posted work so the action bar and its search view are laid out before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(s.getSupportActionBar().isShowing());
        // The field is the appcompat SearchView's text box.
        assertTrue(s.findViewById(android.support.v7.appcompat.R.id.search_src_text).isShown());
    }

    @Test
    public void searchAgainAfterFailedLoad() {
        offline();
        // Starting offline makes the first search fail and show the failure text; a new search
        // after the server returns must still fill the list.
        final MainSearchResultActivity a = start(MainSearchResultActivity.class, new Intent().putExtra("base_in_data", "面"));
        Backend.waitFor(() -> shows(a.getWindow().getDecorView(), "加载失败"));
        Backend.server();
        search(a, "京味");
        Backend.waitFor(() -> results(a).equals(Arrays.asList("老北京炸酱面", "铜锅涮肉双人餐")));
    }

    /** Opens the shake screen and shakes the phone: two accelerometer readings 100 ms apart. */
    private void shake() {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The sensor must exist before the activity starts, or the screen finds no accelerometer
        // to listen to.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        start(ShakePhoneActivity.class, new Intent());
        Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The first reading is at rest; the second, about 100 ms later, changes by 15, 12 and
        // -19.6 on the three axes.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] {0, 0, 9.8f}).build());
        idle(100);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] {15, 12, -9.8f}).build());
    }

    @Test
    public void shakeFindsNearestProducts() {
        MainActivity m = home();
        m.findViewById(R.id.ivTopRight).performClick();
        assertNotNull(next(ShakePhoneActivity.class));
        m.findViewById(R.id.ibtnCamera).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnShakePhone).performClick();
        assertNotNull(next(ShakePhoneActivity.class));

        // The vibration setting is a static flag, so it is set before the shake and reset by the
        // next test that needs it.
        Config.SysConfig.isVibratorOpen = true;
        shake();
        // With vibration on, the shadow vibrator records a 100 ms pulse.
        assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        final Intent[] res = new Intent[1];
        // The array lets the lambda keep the intent; next consumes intents, so it cannot be
        // fetched a second time.
        Backend.waitFor(() -> (res[0] = next(ShakeResultActivity.class)) != null);
        ShakeResultActivity r = start(ShakeResultActivity.class, res[0]);
        // The top image and the top-right image open different products from the result.
        r.findViewById(R.id.ivTop).performClick();
        assertEquals("纯棉T恤", ((CommodityBean.Commodity) next(ProductDetailsActivity.class).getSerializableExtra("base_in_data")).getName());
        r.findViewById(R.id.ivRightTop).performClick();
        assertEquals("电影兑换券", ((CommodityBean.Commodity) next(ProductDetailsActivity.class).getSerializableExtra("base_in_data")).getName());
    }

    @Test
    public void shakeWithNothingNearNorVibration() {
        Config.SysConfig.isVibratorOpen = false;
        // With a fix far from every product, the shake finds nothing.
        fix(31.23, 121.47);
        shake();
        Backend.waitFor(() -> "没有摇到任何商品，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // 0 ms means the vibrator was never started, since the flag is off.
        assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // After 1.5 s no result screen has been started either.
        idle(1500);
        assertNull(next(ShakeResultActivity.class));
    }

    @Test
    public void shakeAgainBeforeTheAnswerOpensTheResultsOnce() {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The server's answers are held back until this block ends, so the second shake comes
        // before the first answer.
        synchronized (Backend.server()) { // holds the answers back
            shake();
            // idleFor moves the main looper's clock without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // fix taken, animation over
            Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] {0, 0, 9.8f}).build());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] {15, 12, -9.8f}).build());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
        // Once the answers come, exactly one result screen opens; the wait below shows no second
        // one follows.
        Backend.waitFor(() -> next(ShakeResultActivity.class) != null);
        idle(1500);
        assertNull(next(ShakeResultActivity.class));
    }
}
