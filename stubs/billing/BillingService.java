// Stand-in for the payment service, which can't be had; it answers unpaid. When a test sets it paid, it sends
// the merchant's notify URL the payment notice (out_trade_no = order number), as the payment service does.
package billing;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.veltabex.appscan.request.UrlData;

public class BillingService {
    /** Set only by test code, to have payments answered as paid. */
    public static boolean answerPaidForTest = false;

    /** Pays the order; true when it was paid. */
    public static boolean pay(String orderNum, String money) {
        if (answerPaidForTest)
            notifyPaid(orderNum);
        return answerPaidForTest;
    }

    private static void notifyPaid(String orderNum) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("out_trade_no", orderNum);
        try {
            new HttpUtils().sendSync(HttpRequest.HttpMethod.POST, UrlData.URI_HOME_PAY_NOTIFY, params).readString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
