// Stand-in for the xUtils 2 class of the same name (no registry serves xUtils 2).
// Holds only the members this app calls, plus the setters the HttpUtils stand-in uses.
package com.lidroid.xutils.http;

import java.net.HttpURLConnection;

public class HttpHandler<T> {

    private volatile boolean cancelled;
    private volatile Thread worker;
    private volatile HttpURLConnection connection;

    /** After this no callback runs; the running request is interrupted. */
    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
        Thread t = worker;
        if (t != null) {
            t.interrupt();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setWorker(Thread worker) {
        this.worker = worker;
    }

    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }
}
