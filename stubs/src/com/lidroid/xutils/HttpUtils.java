// Stand-in for the xUtils 2 class of the same name (no registry serves xUtils 2).
// Holds only the members this app calls. It does real HTTP with java.net.HttpURLConnection
// (so the JVM proxy properties http.proxyHost/http.proxyPort apply) on a daemon worker thread
// and delivers the callback on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each GET or POST once with java.net.HttpURLConnection on a daemon cached thread pool and
 * posts onSuccess or onFailure through the main looper, while the xUtils 2 library builds its
 * requests on Apache HttpClient.
 */
public class HttpUtils {

    private static final int DEFAULT_TIMEOUT = 15 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpUtils-stand-in");
        t.setDaemon(true);
        return t;
    });

    private final int timeout;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    public HttpUtils(int timeoutMillis) {
        this.timeout = timeoutMillis;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url,
                                   RequestParams params, final RequestCallBack<T> callBack) {
        final RequestParams p = params != null ? params : new RequestParams();
        final HttpHandler<T> handler = new HttpHandler<T>();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        callBack.onStart();
        EXECUTOR.execute(() -> {
            handler.setWorker(Thread.currentThread());
            Runnable delivery;
            try {
                @SuppressWarnings("unchecked")
                final T body = (T) request(method, url, p, handler);
                delivery = () -> callBack.onSuccess(new ResponseInfo<T>(body));
            } catch (HttpException e) {
                delivery = () -> callBack.onFailure(e, e.getMessage());
            } catch (IOException | RuntimeException e) {
                String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                HttpException error = new HttpException(0, msg);
                error.initCause(e);
                delivery = () -> callBack.onFailure(error, msg);
            } finally {
                handler.setWorker(null);
                handler.setConnection(null);
                Thread.interrupted();
            }
            if (handler.isCancelled()) {
                return;
            }
            final Runnable d = delivery;
            mainHandler.post(() -> {
                if (!handler.isCancelled()) {
                    d.run();
                }
            });
        });
        return handler;
    }

    private String request(HttpRequest.HttpMethod method, String url, RequestParams params,
                           HttpHandler<?> handler) throws IOException, HttpException {
        String fullUrl = url;
        if (!params.getQueryStringParams().isEmpty()) {
            fullUrl += (url.contains("?") ? "&" : "?") + encode(params.getQueryStringParams());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
        handler.setConnection(conn);
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            boolean post = method == HttpRequest.HttpMethod.POST;
            for (Map.Entry<String, String> h : params.getHeaders().entrySet()) {
                // For POST the body decides its own Content-Type below.
                if (!(post && "Content-Type".equalsIgnoreCase(h.getKey()))) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (post) {
                conn.setDoOutput(true);
                if (params.getFileParams().isEmpty()) {
                    byte[] body = encode(params.getBodyParams()).getBytes(StandardCharsets.UTF_8);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                } else {
                    writeMultipart(conn, params);
                }
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                String message = conn.getResponseMessage();
                throw new HttpException(code, message != null ? message : "HTTP " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void writeMultipart(HttpURLConnection conn, RequestParams params) throws IOException {
        String boundary = "----HttpUtilsStandIn" + System.nanoTime();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            for (String[] pair : params.getBodyParams()) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair[0]
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
                        + (pair[1] == null ? "" : pair[1]) + "\r\n");
            }
            for (Map.Entry<String, File> f : params.getFileParams().entrySet()) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                        + "\"; filename=\"" + f.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                try (InputStream in = new FileInputStream(f.getValue())) {
                    out.write(readAll(in));
                }
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
        }
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String encode(List<String[]> pairs) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String[] pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair[1] == null ? "" : pair[1], "UTF-8"));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }
}
