/*
 * Holds requests that failed while the gateway was down, starts a reconnect, and later either
 * sends them all again or fails them all. enqueueRetry returns a task that, when run, stores the
 * request's await through insertIntoQueue and calls service.requestConnect(). After that, exactly
 * one of retryPending or giveUpPending must empty the map, or the queued callers never complete.
 * Every method is synchronized on this object, and requests are keyed by GatewayRequestInfo, so
 * equal requests count as duplicates.
 */
package com.dc.angry.gateway;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.service.external.IGatewayService.GatewayRequestInfo;
import com.dc.angry.api.service.external.IGatewayService.GatewayRespondInfo;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.gateway.exception.BaseGatewayException;
import com.dc.angry.gateway.exception.GatewayConnectException;
import com.dc.angry.gateway.exception.ValidationException;
import com.dc.angry.utils.common.UIHandler;

import java.util.HashMap;
import java.util.Map;

class GatewayRequestRetryTool {

    private final GatewayServiceImpl service;

    private final Map<GatewayRequestInfo, IAwait<GatewayRespondInfo>> waitingRequests = new HashMap<>();

    GatewayRequestRetryTool(GatewayServiceImpl service) {
        this.service = service;
    }

    /**
     * 将失败原因为网关断开的请求插入到待重试队列中
     */
    synchronized ITask<GatewayRespondInfo> enqueueRetry(GatewayRequestInfo info, BaseGatewayException e) {
        //如果已经包含了这次请求，就直接回调错误
        boolean containsInfo = waitingRequests.containsKey(info);
        // An entry with a null await counts as absent, so a request mapped to null can be queued
        // again.
        if (containsInfo && waitingRequests.get(info) != null) {
            // The caller's own error, when given, is returned as is; a duplicate-request error is
            // used only when it is null.
            AbsBusinessCodeException error = (e == null ? ValidationException.factory.duplicateRequest("插入重试队列前，在重试队列中检测到该请求已存在！") : e);
            AKLogger.warn("RETRY: insert to queue failed, exist another one already. info: " + JSON.toJSONString(info),
                    "com.dc.angry.gateway.GatewayRequestRetryTool", "GatewayRequestRetryTool.java", 46);
            return Tasker.error(error);
        } else {
            // Queuing happens only when the returned task runs, so insertIntoQueue checks for
            // duplicates again.
            return Tasker.<GatewayRespondInfo>empty()
                    .<GatewayRespondInfo>hookMap((o, await) -> insertIntoQueue(info, await))
                    .toTask();
        }

    }

    /**
     * 将当前情求插入到待重试队列中去
     */
    synchronized void insertIntoQueue(GatewayRequestInfo info, IAwait<GatewayRespondInfo> await) {
        //日志接口和埋点接口不允许放入重试队列
        if (info.servicePath.equals("adtrace.v2") || info.servicePath.equals("sdkerr")) {
            // Requests to these two service paths are never queued; their await fails immediately.
            await.onError(ValidationException.factory.rejectedRequest("错误日志及埋点接口被拒绝放入重试队列中！"));
        } else {
            //检测到已存在相同的请求，就直接回调失败就是！
            boolean containsInfo = waitingRequests.containsKey(info);
            if (containsInfo && waitingRequests.get(info) != null) {
                await.onError(ValidationException.factory.duplicateRequest("插入重试队列时，在重试队列中检测到该请求已存在！"));
            } else {
                AKLogger.info("RETRY: request insert to queue", "com.dc.angry.gateway.GatewayRequestRetryTool",
                        "GatewayRequestRetryTool.java", 66);
                // Each newly queued request asks the service for a connection, so queuing two
                // requests triggers two calls.
                waitingRequests.put(info, await);
                service.requestConnect();
            }
        }
    }

    /**
     * 重新走网关的分发方法，并把结果告知等待中的请求
     */
    synchronized void retryPending() {
        // Runs under the lock, so no request can be queued while the retries are being sent.
        for (Map.Entry<GatewayRequestInfo, IAwait<GatewayRespondInfo>> entry : waitingRequests.entrySet()) {
            //跳过没有回调的请求
            if (entry.getValue() != null) {
                //重新走分发方法
                service.distribute(entry.getKey(), true)
                        //告知分发结果
                        .await(new Tasker.StubAwait<GatewayRespondInfo>() {
                            @Override
                            public void onSuccess(GatewayRespondInfo o) {
                                entry.getValue().onSuccess(o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                entry.getValue().onError(e);
                            }
                        });
            }
            // Runs after every entry, including those with a null await, so the lock is held for
            // at least 20 ms per queued request.
            UIHandler.INSTANCE.sleep(20L);
        }
        AKLogger.info("RETRY: request retry again", "com.dc.angry.gateway.GatewayRequestRetryTool",
                "GatewayRequestRetryTool.java", 93);
        // Cleared after every request has been handed to distribute, so a request that fails again
        // has to be queued again through enqueueRetry.
        waitingRequests.clear();
    }

    /**
     * 放弃重试，告知所有等待中的请求失败
     *
     * <p>如果不调用此接口回调任务，外界请求网关的函数将被永远等待而不会处理</p>
     */
    synchronized void giveUpPending(GatewayConnectException e) {
        // Every queued caller receives the same connect exception.
        for (Map.Entry<GatewayRequestInfo, IAwait<GatewayRespondInfo>> entry : waitingRequests.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onError(e);
            }
        }
        AKLogger.warn("RETRY: request give up retry", "com.dc.angry.gateway.GatewayRequestRetryTool",
                "GatewayRequestRetryTool.java", 105);
        waitingRequests.clear();
    }

}
