// Replacement for xUtils' HttpUtils (the library is not served): requests over HttpURLConnection (so the JVM proxy
// settings apply), cookies from and into the configured CookieStore, asynchronous answers on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HttpUtils {
    private static final int TIMEOUT = 15000;

    private CookieStore cookieStore;

    public void configCookieStore(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url,
            final RequestParams params, final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Each request gets a new thread, unlike xUtils, whose send runs requests on a shared
        // executor; onStart and onLoading are never called on the callback.
        new Thread(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                try {
                    final ResponseInfo<T> info = new ResponseInfo<T>();
                    info.result = (T) sendSync(method, url, params).readString();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (HttpException e) {
                    fail(e);
                } catch (IOException e) {
                    fail(new HttpException(e));
                }
            }

            private void fail(final HttpException error) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(error, error.getMessage());
                    }
                });
            }
        }).start();
        // Unlike the xUtils handler, the handler returned here cannot cancel or pause the request.
        return new HttpHandler<T>();
    }

    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method.name());
            // HttpURLConnection does not read an Apache CookieStore, so the Cookie header is built
            // by hand from the configured store. The Apache client behind xUtils applies its
            // cookie spec; the match here checks only expiry, the secure flag, the domain as a
            // host suffix and the path as a prefix. For a cookie with domain .b.c, the hosts b.c
            // and a.b.c match, but ab.c does not, because a suffix match needs a dot before it.
            if (cookieStore != null) {
                String cookies = cookieHeader(u);
                if (cookies.length() > 0) {
                    conn.setRequestProperty("Cookie", cookies);
                }
            }
            if (params != null && method == HttpRequest.HttpMethod.POST) {
                params.writeTo(conn);
            }
            int code = conn.getResponseCode();
            if (cookieStore != null) {
                storeCookies(u, conn.getHeaderFields());
            }
            if (code >= 300) {
                String reason = conn.getResponseMessage();
                conn.disconnect();
                throw new HttpException(code, reason != null ? reason : String.valueOf(code));
            }
            return new ResponseStream(conn.getInputStream());
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    private String cookieHeader(URL u) {
        String host = u.getHost().toLowerCase();
        String path = u.getPath().length() == 0 ? "/" : u.getPath();
        Date now = new Date();
        StringBuilder sb = new StringBuilder();
        for (Cookie c : cookieStore.getCookies()) {
            if (c.isExpired(now) || (c.isSecure() && !"https".equals(u.getProtocol()))) {
                continue;
            }
            String domain = c.getDomain() == null ? host : c.getDomain().toLowerCase();
            if (domain.startsWith(".")) {
                domain = domain.substring(1);
            }
            if (!host.equals(domain) && !host.endsWith("." + domain)) {
                continue;
            }
            if (c.getPath() != null && !path.startsWith(c.getPath())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(c.getName()).append('=').append(c.getValue());
        }
        return sb.toString();
    }

    /**
     * Set-Cookie values are parsed with java.net.HttpCookie, not the Apache cookie spec, and a
     * value that HttpCookie.parse rejects is skipped instead of failing the request. A cookie
     * without a Path that comes from /a/b.php is stored with path /a; one from /x gets /.
     */
    private void storeCookies(URL u, Map<String, List<String>> headers) {
        String path = u.getPath();
        String defaultPath = path.lastIndexOf('/') > 0 ? path.substring(0, path.lastIndexOf('/')) : "/";
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
                continue;
            }
            for (String value : header.getValue()) {
                List<HttpCookie> parsed;
                try {
                    parsed = HttpCookie.parse(value);
                } catch (IllegalArgumentException e) {
                    continue;
                }
                for (HttpCookie hc : parsed) {
                    BasicClientCookie c = new BasicClientCookie(hc.getName(), hc.getValue());
                    c.setDomain(hc.getDomain() != null ? hc.getDomain() : u.getHost());
                    c.setPath(hc.getPath() != null ? hc.getPath() : defaultPath);
                    c.setSecure(hc.getSecure());
                    if (hc.getMaxAge() >= 0) {
                        c.setExpiryDate(new Date(System.currentTimeMillis() + hc.getMaxAge() * 1000));
                    }
                    cookieStore.addCookie(c);
                }
            }
        }
    }
}
