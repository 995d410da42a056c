/*
 * Calls the app's HtUtils request helpers and HomeProtocol against the backend from
 * Backend.server(), covering SMS-code registration and login, nearby listing and search, gift
 * scanning with receipt upload, ordering, the session cookie and the HTTP error path. req turns
 * the asynchronous HtUtils.req into a blocking call by waiting for its callback; bean requires
 * HTTP 200 and unwraps the parsed bean, while sync uses reqSync and requires its code 5.
 */
package com.veltabex.appscan.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.lidroid.xutils.http.ResponseInfo;
import com.veltabex.appscan.Backend;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.ResultBean;
import com.veltabex.appscan.model.UserInfoBean;
import com.veltabex.appscan.request.protocols.HomeProtocol;

import frame.model.BaseBean;
import frame.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The app's request layer against the backend stand-in, reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestTest {
    /**
     * Used to read the last SMS sent to a phone and the last cookie received.
     */
    private final BackendServer server = Backend.server();

    /**
     * Builds a map from key, value pairs: map("a", 1, "b", 2) gives {a=1, b=2}. An odd count
     * throws at kv[i + 1], and a non-String key throws on the cast.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** HtUtils.req, waiting for its callback: {responseInfo, code}. */
    private static Object[] req(String uri, Map<String, Object> params, Class<? extends BaseBean> clazz) throws Exception {
        // The waitFor condition checks got[1] because the callback sets the code last; the
        // response info may itself be null.
        final Object[] got = new Object[2];
        HtUtils.req(uri, params, clazz, new HtUtils.OnReqSuccess() {
            @Override
            public void onReqSuccess(ResponseInfo<String> info, int code) {
                got[0] = info;
                got[1] = code;
            }
        });
        Backend.waitFor(() -> got[1] != null);
        return got;
    }

    @SuppressWarnings("unchecked")
    private static <T extends ResultBean> T bean(String uri, Map<String, Object> params, Class<T> clazz) throws Exception {
        Object[] got = req(uri, params, clazz);
        assertEquals(200, got[1]);
        return (T) ((ResponseInfo<String>) got[0]).bean;
    }

    private static CommodityBean sync(String uri, Object... kv) {
        HtResp resp = HtUtils.reqSync(uri, map(kv), CommodityBean.class);
        assertEquals(5, resp.getCode());
        return (CommodityBean) resp.getBean();
    }

    @Test
    public void registersWithSmsCodeAndLogsIn() throws Exception {
        // The password is sent as this hash, and the same value must work again at login.
        String phone = "13911112222", pass = StringUtils.md5("secret" + "gagabuy123");
        assertEquals(200, bean("/userset.php", map("method", "getverifycode", "user", phone, "type", "1"), ResultBean.class).getCode());
        // The verification code is taken as the digits of the last SMS text.
        String code = server.lastSms(phone).replaceAll("\\D", "");
        // A wrong code must give 201 before the real one gives 200.
        assertEquals(201, bean("/userset.php", map("method", "doverifycode", "user", phone, "code", "x"), ResultBean.class).getCode());
        assertEquals(200, bean("/userset.php", map("method", "doverifycode", "user", phone, "code", code), ResultBean.class).getCode());
        UserInfoBean reg = bean("/userset.php", map("method", "regist", "user", phone, "pass", pass, "type", "1", "invite_code", ""), UserInfoBean.class);
        assertEquals(phone, reg.getDatas().get(0).getUser());

        // A wrong password must fail; the right one must return the id created at registration.
        assertNotEquals(200, bean("/userset.php", map("method", "login", "user", phone, "pass", "x", "type", "1"), UserInfoBean.class).getCode());
        UserInfoBean login = bean("/userset.php", map("method", "login", "user", phone, "pass", pass, "type", "1"), UserInfoBean.class);
        assertEquals(200, login.getCode());
        assertEquals(reg.getDatas().get(0).getId(), login.getDatas().get(0).getId());
    }

    @Test
    public void nearbyListIsSortedAndPagedAndSearchFindsShop() {
        // Page 1 of 3 must be sorted by non-decreasing distance, and pages 1 and 2 together must
        // hold 10 rows.
        CommodityBean page1 = sync("/shop.php", "method", "getproductlist1", "page", "1", "lat", "39.9", "lng", "116.4");
        assertEquals(3, page1.getPageCount());
        List<CommodityBean.Commodity> rows = page1.getDatas();
        for (int i = 1; i < rows.size(); i++)
            assertTrue(Float.parseFloat(rows.get(i - 1).getDistance()) <= Float.parseFloat(rows.get(i).getDistance()));
        assertEquals(10, rows.size() + sync("/shop.php", "method", "getproductlist1", "page", "2", "lat", "39.9", "lng", "116.4").getDatas().size());

        CommodityBean found = (CommodityBean) new HomeProtocol().load(map("page", "1", "key", "云购", "lat", "39.9", "lng", "116.4"));
        assertEquals(3, found.getDatas().size());
        for (CommodityBean.Commodity c : found.getDatas())
            assertEquals("云购网上商城", c.getShop());
    }

    @Test
    public void scanWinsGiftsAndReceiptUploadArrives() throws Exception {
        // nanoTime makes the third-party uid new on each run, so every test gets a fresh user.
        String uid = sync("/userset.php", "method", "gagaloginthird", "uid", "t" + System.nanoTime(), "type", 1).getDatas().get(0).getId();
        CommodityBean scan = sync("/gift_scan.php", "method", "doscanpic", "code", "GB10002", "uid", uid, "lat", "39.9", "lng", "116.4", "sex", "1");
        assertEquals("老北京炸酱面", scan.getDatas().get(0).getName());
        assertEquals(2, scan.getNum());
        assertEquals(2, sync("/gift.php", "method", "getgiftlist", "uid", uid).getDatas().size());

        File file = File.createTempFile("receipt", ".jpg");
        // The content holds CRLF, a line resembling a multipart boundary and non-ASCII characters,
        // so only a byte-exact upload passes the comparison below.
        byte[] bytes = "receipt \u5c0f\u7968 \r\n--x\r\n".getBytes("UTF-8");
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        CommodityBean up = bean("/gift.php", map("method", "doreceipt", "uid", uid, "imgpath", file, "type", "0", "pid", "2"), CommodityBean.class);
        assertEquals(200, up.getCode());
        // The returned imgurl is relative to the host; the file is read back raw.
        InputStream in = new URL("http://www.shop.example/" + up.getDatas().get(0).getImgurl()).openStream();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; )
            got.write(b);
        assertArrayEquals(bytes, got.toByteArray());
        // a body that is not JSON is a failed load (3), not a success without a bean
        assertEquals(3, HtUtils.reqSync(false, "http://www.shop.example/" + up.getDatas().get(0).getImgurl(), map(), CommodityBean.class).getCode());
    }

    @Test
    public void orderChecksStockAndIsListed() throws Exception {
        String uid = sync("/userset.php", "method", "gagaloginthird", "uid", "t" + System.nanoTime(), "type", 2).getDatas().get(0).getId();
        // A count of 999 is above stock and gives 204; with a count of 2 the order is listed as
        // unpaid at 30.00, twice the 15.00 money.
        Map<String, Object> order = map("method", "order", "uid", uid, "exchangeid", "103", "count", 999, "money", "15.00", "score", "50", "paytype", "1");
        assertEquals(204, bean("/order.php", order, CommodityBean.class).getCode());
        order.put("count", 2);
        String num = bean("/order.php", order, CommodityBean.class).getDatas().get(0).getOrder_num();
        CommodityBean unpaid = bean("/Orderrecord.php", map("method", "Orderrecord", "type", "0", "page", "1", "uid", uid), CommodityBean.class);
        assertEquals(num, unpaid.getDatas().get(0).getOrdernum());
        assertEquals("30.00", unpaid.getDatas().get(0).getPrice());
    }

    @Test
    public void sessionCookieComesBackAndHttpErrorGivesNull() throws Exception {
        // The first call sets the session, so the second must carry the PHPSESSID cookie back.
        bean("/gshop.php", map("method", "adlist"), CommodityBean.class);
        assertEquals(3, bean("/gshop.php", map("method", "adlist"), CommodityBean.class).getDatas().size());
        assertTrue(server.lastCookie(), server.lastCookie().contains("PHPSESSID="));

        // An unknown script must produce no response info and code 400.
        Object[] got = req("/nosuch.php", map("method", "x"), ResultBean.class);
        assertNull(got[0]);
        assertEquals(400, got[1]);
    }
}
