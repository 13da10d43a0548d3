/*
 * Runs one gateway connection at a time and lets other callers wait for its result.
 * createConnectTask claims the shared connecting flag under this object's lock, connects through
 * connectByProtocol, and then clears the flag on success or on a real failure. On success it hands
 * the client to the service, and on failure it tells the service; either way it wakes every await
 * queued in connectAwaits. connectByProtocol starts from the current requester's protocol, or
 * DCRPC when there is none, and walks the protocol list until one connects or the list wraps back
 * to the start. The requester class for each protocol is found by ordinal, so ProtocolType order
 * must match requesterClsArray.
 */
package com.dc.angry.gateway;

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.base.arch.manager.DefaultAwaitManager;
import com.dc.angry.base.arch.manager.IAwaitManager;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.gateway.exception.GatewayConnectException;
import com.dc.angry.gateway.exception.GatewayRuntimeException;
import com.dc.angry.gateway.bean.ProtocolType;
import com.dc.angry.gateway.newlog.ConnectGatewayLogger;
import com.dc.angry.gateway.newlog.NewDistributeLog;
import com.dc.angry.gateway.route.GatewayExceptionConverter;
import com.dc.angry.gateway.route.RouteManager;
import com.dc.angry.gateway.transport.DcdnRequester;
import com.dc.angry.gateway.transport.DcrpcRequester;
import com.dc.angry.gateway.transport.GatewayClient;
import com.dc.angry.gateway.transport.HttpsRequester;
import com.dc.angry.utils.time.TimeoutLock;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

class GatewayConnectTool {

    /**
     * True from the moment one connect task claims it until that task succeeds or fails for a
     * reason other than a concurrent attempt.
     */
    private final AtomicBoolean connecting = new AtomicBoolean(false);
    /**
     * Awaits of callers that asked to join a running connection; only touched under this object's
     * monitor and emptied after each notify.
     */
    private final Set<IAwait<Unit>> connectAwaits = new HashSet<>();
    private final GatewayServiceImpl service;

    GatewayConnectTool(GatewayServiceImpl service) {
        this.service = service;
    }

    boolean isConnecting() {
        return connecting.get();
    }

    /**
     * 创建一个等待当前网关连接结果的任务
     */
    private ITask<Unit> createWaitTask() {
        // Locks the same monitor as notifySuccess and notifyFailure, so an await is either queued
        // before a notify runs or sees its outcome afterwards. The success path clears connecting
        // before it calls notifySuccess, so a waiter can find the flag false and must read the
        // result from service.isGatewayPrepared() instead.
        return Tasker.<Unit>empty().<Unit>hookMap((unit, awaitUnit) -> {
            //正在进行网关连接时，把当前这次连接请求插入到等待队列中
            synchronized (GatewayConnectTool.this) {
                if (connecting.get()) {
                    AKLogger.info("CONNECTION: 网关连接监听被插入等待队列中...",
                            "com.dc.angry.gateway.GatewayConnectTool", "GatewayConnectTool.java", 50);
                    connectAwaits.add(awaitUnit);
                } else {
                    //在检测连接状态和插入等待队列之间，已经连接好了
                    if (service.isGatewayPrepared()) {
                        awaitUnit.onSuccess(Unit.INSTANCE);
                    } else {
                        //插入等待队列时，未在连接，但是也连接异常了
                        awaitUnit.onError(GatewayConnectException.factory.connectFailed("插入网关连接监听队列时，网关通知连接失败了！"));
                    }
                }
            }
        }).toTask();
    }

    private synchronized void notifySuccess() {
        for (IAwait<Unit> unitAwait : connectAwaits) {
            unitAwait.onSuccess(Unit.INSTANCE);
        }
        AKLogger.info("CONNECTION: 网关连接监听被告知成功了...",
                "com.dc.angry.gateway.GatewayConnectTool", "GatewayConnectTool.java", 68);
        connectAwaits.clear();
    }

    private synchronized void notifyFailure(GatewayConnectException throwable) {
        for (IAwait<Unit> unitAwait : connectAwaits) {
            unitAwait.onError(throwable);
        }
        AKLogger.info("CONNECTION: 网关连接监听被告知失败了...",
                "com.dc.angry.gateway.GatewayConnectTool", "GatewayConnectTool.java", 77);
        connectAwaits.clear();
    }

    /**
     * 开启网关连接，连接失败时按协议顺序依次降级
     */
    void connect() {
        // Fire-and-forget with no wait queue: if a connection is already running, this call just
        // ends in an error that nobody observes.
        createConnectTask(false).await(new Tasker.StubAwait<>());
    }

    /**
     * 获取一个链接任务
     *
     * @param withWaitQueue :
     *                      true  - 如果当前网关在连接中，就加入等待队列中
     *                      false - 如果当前网关在连接中，就直接回调错误
     */
    ITask<Unit> createConnectTask(boolean withWaitQueue) {
        //当前连接的日志信息
        final NewDistributeLog.ConnectGateway connectGatewayInfo = new NewDistributeLog.ConnectGateway();
        //降级过程中被抑制的错误
        final Set<String> suppressedErrorSet = new CopyOnWriteArraySet<>();
        //开始连接
        return Tasker.just(() -> {
                    //Step1 标识连接中，中断其他连接
                    synchronized (GatewayConnectTool.this) {
                        //连接时，如果已经在连接中了，直接替换为提示异常
                        if (connecting.get()) {
                             // Marker exception: doOnError treats it as "another connect owns the
                             // flag", so it leaves connecting and the waiters untouched.
                             throw new GatewayRuntimeException();
                        } else {
                            connecting.set(true);
                        }
                    }
                    //上报log
                    ConnectGatewayLogger.markConnectStart(connectGatewayInfo);
                    return Unit.INSTANCE;
                })
                //Step2 请求连接
                .taskMap(unit -> connectByProtocol(service.getRequester(), null, suppressedErrorSet))
                //请求成功，刷新：状态/回调/日志/上报
                .map(gatewayClient -> {
                    //标识连接完成
                    connecting.set(false);
                    //刷新链接
                    service.refreshRequester(gatewayClient.getItem1());
                    //回调正在等待的接口，告知链接结果
                    notifySuccess();
                    //结束上报日志
                    ConnectGatewayLogger.reportConnectSuccess(connectGatewayInfo, gatewayClient.getItem1(), gatewayClient.getItem2());
                    return Unit.INSTANCE;
                })
                //连接失败，刷新：状态/回调/抛出错误/重试任务/日志/上报
                .doOnError(throwable -> {
                    // Only the marker path keeps connecting as it is, because clearing it here
                    // would release the flag held by the running attempt.
                    if (throwable instanceof GatewayRuntimeException) {
                        //Step1 当前正在连接网关
                        if (withWaitQueue) {
                            //Step2.1 需要将本次连接请求插入到网关连接的等待队列中
                            return createWaitTask();
                        } else {
                            //Step2.2 不需要插入等待队列，直接抛出异常
                            return Tasker.error(GatewayConnectException.factory.connectFailed("网关连接时，刚好有其他连接请求已经在进行中！"));
                        }
                    } else {
                        //Step1 标识连接结束
                        connecting.set(false);
                        //Step2 连接失败，直接回调错误
                        final GatewayConnectException gatewayConnectException;
                        // Any other throwable, for example a routing error, is wrapped so the
                        // service, waiters and failure report all receive the same
                        // GatewayConnectException.
                        if (!(throwable instanceof GatewayConnectException)) {
                            gatewayConnectException = GatewayConnectException.factory.connectFromCause(throwable);
                        } else {
                            gatewayConnectException = (GatewayConnectException) throwable;
                        }
                        //回调
                        service.noticeConnectFailed(gatewayConnectException);
                        //告知等待中的监听连接失败了
                        notifyFailure(gatewayConnectException);
                        //上报log
                        ConnectGatewayLogger.reportConnectFailure(connectGatewayInfo, throwable, suppressedErrorSet);
                        return Tasker.error(gatewayConnectException);
                    }
                }).toTask();
    }

    /**
     * 按协议连接网关，失败时依次降级到下一个协议
     */
    ITask<Tuple2<GatewayClient, Long>> connectByProtocol(GatewayClient refreshRequester, String region, Set<String> suppressedErrors) {
        //首选协议
        ProtocolType[] protocol = new ProtocolType[1];
        // The protocol to try first is the one the current requester uses; when there is no
        // requester, DCRPC is tried first.
        ProtocolType staticProtocol = refreshRequester != null ? refreshRequester.getProtocolType() : ProtocolType.DCRPC;
        // A one-element array, so the lambdas below can change the protocol between attempts.
        protocol[0] = staticProtocol;
        // protocol[0].ordinal() indexes requesterClsArray directly, so adding or reordering
        // ProtocolType values without updating this array breaks the lookup.
        AKLogger.info("DEGRADE: current protocol: " + protocol[0].name(), "com.dc.angry.gateway.GatewayConnectTool",
                "GatewayConnectTool.java", 165);
        //连接器，顺序一定不能变
        Class[] requesterClsArray = new Class[3];
        requesterClsArray[0] = DcrpcRequester.class;
        requesterClsArray[1] = HttpsRequester.class;
        requesterClsArray[2] = DcdnRequester.class;
        //失败重试
        return Tasker.just(() -> {
                    // Evaluated again on every retry, so each attempt picks the requester class
                    // for the protocol as advanced by retryWhen.
                    Class cls = requesterClsArray[protocol[0].ordinal()];
                    AKLogger.info("DEGRADE: requester class: " + cls.getSimpleName(), "com.dc.angry.gateway.GatewayConnectTool",
                            "GatewayConnectTool.java", 171);
                    return cls;
                })
                .<Tuple2<GatewayClient, Long>>hookMap((cls, tuple2Await) -> {
                    // Holds this attempt's single await, so whichever comes first (timeout,
                    // connection error or success) settles it.
                    IAwaitManager<Tuple2<GatewayClient, Long>> awaitManager = new DefaultAwaitManager<>();
                    //加入回调队列中
                    awaitManager.offer(tuple2Await);

                    // Only scheduled for DcrpcRequester: after 10 000 ms it fails the attempt,
                    // which makes retryWhen move on to the next protocol.
                    Runnable failRunnable = () -> {
                        awaitManager.withError(GatewayConnectException.factory.connectTimeout("降级到tcp网关时，总连接等待超过10s！"));
                    };

                    //tcp方式需要 10s 超时
                    if (cls == DcrpcRequester.class) {
                        TimeoutLock.INSTANCE.asyncWait(10 * 1000L, failRunnable);
                    }

                    //获取部署点
                    Tasker.from(RouteManager.INSTANCE.selectRegion(cls, region))
                            //connect
                            .taskMap(client -> createPairTask((GatewayClient) client))
                            //await connecting
                            .await(new Tasker.StubAwait<Tuple2<GatewayClient, Long>>() {

                                // When no await is left in the manager, the client that connected
                                // late is disconnected instead of being reported.
                                public void handleTuple(Tuple2<GatewayClient, Long> tuple) {
                                    //manager is empty, no one waits for the result any more
                                    if (awaitManager.isEmpty()) {
                                        //disconnect!
                                        tuple.getItem1().disconnect();
                                    } else {
                                        // Cancelling first stops the timeout from firing an error
                                        // after this success has been delivered.
                                        TimeoutLock.INSTANCE.cancel(failRunnable);
                                        awaitManager.withSuccess(tuple);
                                    }
                                }

                                @Override
                                public void onSuccess(Tuple2<GatewayClient, Long> o) {
                                    handleTuple(o);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    TimeoutLock.INSTANCE.cancel(failRunnable);
                                    awaitManager.withError(e);
                                }
                            });
                })
                .retryWhen((throwable, count) -> {
                    // Advances one step and wraps: from the last ordinal, (last + 1) % length
                    // gives 0.
                    protocol[0] = ProtocolType.values()[(protocol[0].ordinal() + 1) % ProtocolType.values().length];
                    // The count > 0 guard stops the check from firing too soon. Once the walk has
                    // come back to the starting protocol, every protocol has failed once, and the
                    // last error is passed on.
                    if (protocol[0] == staticProtocol && count > 0) {
                        //所有协议都已尝试过，直接回调为失败
                        AKLogger.info("DEGRADE: stop degrade to: " + protocol[0].name() + ", retry count: " + count,
                                "com.dc.angry.gateway.GatewayConnectTool", "GatewayConnectTool.java", 218);
                        return Tasker.error(throwable);
                    } else {
                        AKLogger.info("DEGRADE: start degrade to: " + protocol[0].name(), "com.dc.angry.gateway.GatewayConnectTool",
                                "GatewayConnectTool.java", 221);
                        // Each skipped failure is recorded as a description, together with any
                        // errors the business exception carries, for the failure report. A null
                        // set turns this off.
                        if (suppressedErrors != null) {
                            suppressedErrors.add(GatewayExceptionConverter.describe(throwable));
                            //加入被抑制的异常
                            if (throwable instanceof AbsBusinessCodeException) {
                                for (Throwable temp : ((AbsBusinessCodeException) throwable).takeSuppressedErrors()) {
                                    if (temp != null) {
                                        suppressedErrors.add(GatewayExceptionConverter.describe(temp));
                                    }
                                }
                            }
                        }
                        // A success task lets the attempt run again with the new protocol[0].
                        return Tasker.success(Unit.INSTANCE);
                    }
                })
                .toTask();
    }

    /**
     * The client's connect result keeps its Long, but its first item is replaced by the client
     * object that was actually connected, so callers can install that object.
     */
    private static ITask<Tuple2<GatewayClient, Long>> createPairTask(GatewayClient client) {
        return Tasker.from(client.connectTask())
                //把连接结果的第一项替换为当前连接器
                .map(tuple2 -> new Tuple2<GatewayClient, Long>(client, tuple2.getItem2()))
                .toTask();
    }
}
