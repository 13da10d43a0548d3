/*
 * Passes the SDK's own diagnostic records to the backend log, with one dump method for each kind
 * of record, each taking a ready-made bean. A network detector follows gateway requests, and the
 * actions registered through registerCrashCallback run after each crash dump, so other modules can
 * react to a crash without reading the log.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.bean.log.AnrLogInfo;
import com.dc.angry.api.bean.log.CrashLogInfo;
import com.dc.angry.api.bean.log.InteractionLogInfo;
import com.dc.angry.api.bean.log.NetworkContextLogInfo;
import com.dc.angry.api.bean.log.NetworkLogInfo;
import com.dc.angry.api.interfaces.log.INetworkLogDetector;
import com.dc.angry.base.arch.action.Action0;

/**
 * Hands the SDK's own diagnostic records (crashes, ANRs, network failures, errors reported to the
 * game) to the backend log.
 */
public interface IBackendLogService {
    void dumpAnr(AnrLogInfo anrLogInfo);

    void dumpCrash(CrashLogInfo crashLogInfo);

    void dumpNetworkBroken(NetworkLogInfo networkLogInfo);

    void dumpNetworkContext(NetworkContextLogInfo networkContextLogInfo);

    void dumpInteraction(InteractionLogInfo interactionLogInfo);

    /**
     * @return the detector that follows gateway requests
     */
    INetworkLogDetector getNetworkDetector();

    /**
     * @param action run after each crash has been dumped
     */
    void registerCrashCallback(Action0 action);
}
