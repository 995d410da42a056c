// Stand-in for the payment service, which can't be had; it answers unpaid. When a test sets it paid, it sends
// the merchant's notify URL the payment notice (out_trade_no = order number), as the payment service does.
package billing;

import com.veltabex.appscan.request.UrlData;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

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
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(UrlData.URI_HOME_PAY_NOTIFY).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(("out_trade_no=" + URLEncoder.encode(orderNum, "UTF-8")).getBytes("UTF-8"));
            out.close();
            c.getResponseCode();
            c.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
