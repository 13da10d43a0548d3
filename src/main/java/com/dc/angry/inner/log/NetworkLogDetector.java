/*
 * Tracks each network request's log entry by trace id and folds the results into a shared context
 * record. start stores the entry, archives and replaces the context if it has expired, and links
 * the entry to the current context by its hash code. end closes the entry, reports failures to the
 * backend log service, and counts the outcome into the context only if that context is still
 * current. Expired contexts are sent to the backend when they are replaced.
 */
package com.dc.angry.inner.log;

import android.text.TextUtils;

import com.dc.angry.api.bean.log.NetworkContextLogInfo;
import com.dc.angry.api.bean.log.NetworkLogInfo;
import com.dc.angry.api.interfaces.log.INetworkLogDetector;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IBackendLogService;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求日志
 */
public class NetworkLogDetector implements INetworkLogDetector {
    private IBackendLogService backendLogService;

    /**
     * An entry stays here from start until end; end with an unknown trace id does nothing, and
     * reusing a trace id before end overwrites the earlier entry.
     */
    private Map<String, NetworkLogInfo> networkLogInfos = new HashMap<>();

    private NetworkContextLogInfo networkContextLogInfo = new NetworkContextLogInfo();

    @Override
    public void start(String traceId, NetworkLogInfo networkLogInfo) {
        networkLogInfos.put(traceId, networkLogInfo);

        rotateContext();

        networkLogInfo.start();

        networkLogInfo.setRelateContext(networkContextLogInfo.hashCode());
        networkContextLogInfo.newCall();

        // The context takes its host and port from the first request that starts in it; later
        // requests do not change them.
        if (TextUtils.isEmpty(networkContextLogInfo.getHost())) {
            networkContextLogInfo.setHost(networkLogInfo.req_host);
        }

        if (TextUtils.isEmpty(networkContextLogInfo.getPort())) {
            networkContextLogInfo.setPort(networkLogInfo.req_port);
        }
    }

    @Override
    public NetworkLogInfo getLogInfo(String traceId) {
        return networkLogInfos.get(traceId);
    }

    @Override
    public void end(String traceId) {
        NetworkLogInfo info = networkLogInfos.get(traceId);
        if (info == null) return;

        info.end();

        if (!info.isSuccess) {
            getBackendLogService().dumpNetworkBroken(info);
        }

        // Matching hash codes show the context has not been replaced since start; a request that
        // began in a replaced context updates neither counter.
        if (info.getRelateContext() == networkContextLogInfo.hashCode()) {
            if (info.isSuccess) {
                networkContextLogInfo.successCall(info.exhaust_time);
            } else {
                networkContextLogInfo.brokenCall();
            }
        }

        networkLogInfos.remove(traceId);
    }

    private void rotateContext() {
        if (networkContextLogInfo.isExpired()) {
            networkContextLogInfo.archived();
            getBackendLogService().dumpNetworkContext(networkContextLogInfo);

            networkContextLogInfo = new NetworkContextLogInfo();
        }
    }

    private IBackendLogService getBackendLogService() {
        if (backendLogService == null) {
            backendLogService = ServiceFinderProxy.findService(IBackendLogService.class);
        }
        return backendLogService;
    }
}
