/*
 * Calls pair up by trace id: start stores the info, getLogInfo reads it while the request is open,
 * and end closes it.
 */
package com.dc.angry.api.interfaces.log;

import com.dc.angry.api.bean.log.NetworkLogInfo;

/**
 * Follows each gateway request from start to end under its trace id.
 */
public interface INetworkLogDetector {
    void start(String traceId, NetworkLogInfo networkLogInfo);

    /**
     * @return the info of a started and not yet ended request, or null
     */
    NetworkLogInfo getLogInfo(String traceId);

    void end(String traceId);
}
