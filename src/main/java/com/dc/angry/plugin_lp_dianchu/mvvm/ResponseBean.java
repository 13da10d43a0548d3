/*
 * Public fields describing a successful request. Each constructor sets the body plus at most one
 * of flag or requestPath; dataStr is left for callers to fill.
 */
package com.dc.angry.plugin_lp_dianchu.mvvm;

/**
 * A successful request as the screens receive it; flag tells the screen which step answered.
 */
public class ResponseBean<T> {
    public T body;
    public int flag;
    public String dataStr;
    public String requestPath;

    public ResponseBean() {
    }

    public ResponseBean(T body) {
        this.body = body;
    }

    public ResponseBean(T body, int flag) {
        this.body = body;
        this.flag = flag;
    }

    public ResponseBean(T body, String requestPath) {
        this.body = body;
        this.requestPath = requestPath;
    }
}
