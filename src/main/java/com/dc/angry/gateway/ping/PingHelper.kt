/*
 * Pings hosts and reports whether they are reachable, with timing written into a shared
 * NewDistributeLog.PingLog that each step fills in turn. A host name is first resolved to an
 * InetAddress under its own timeout. The address is then probed by a native ping, a Java
 * isReachable or TCP connect probe, or the super ping that SuperPingMapper drives, each returned
 * as an ITask. The public superPing adds an overall ping timeout, start and end statistics, and
 * turns every failure into a ServerException. The concurrent and degrade variants hand the work to
 * separate task and mapper classes.
 */
package com.dc.angry.gateway.ping

import android.text.TextUtils
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.arch.manager.DefaultAwaitManager
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.gateway.exception.ConfigException
import com.dc.angry.gateway.exception.ServerException
import com.dc.angry.gateway.newlog.NewDistributeLog
import com.dc.angry.gateway.newlog.PingStatisticsCollector
import com.dc.angry.utils.common.ConvertUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.time.TimeoutLock
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.UnknownHostException

/**
 * Holds the timeouts and ping options that every instance method reads; the private constructor
 * lets pingWithDegrade give the native probe its own timeout while keeping the rest of the
 * TimeoutConfig.
 */
class PingHelper private constructor(
    internal val timeoutConfig: TimeoutConfig,
    internal val pingOptions: PingOptions
) {

    /**
     * Builds ping options from the configured ping timeout, so pingTimeout 3000L gives
     * PingOptions(3000); toInt() truncates the Long.
     */
    constructor(timeoutConfig: TimeoutConfig) : this(
        timeoutConfig,
        PingOptions(timeoutConfig.pingTimeout.toInt())
    )

    /**
     * Moves the blocking native probe onto the UIHandler.sub() thread, so the caller's thread
     * never waits on PingNative.ping.
     */
    fun startNativePing(address: InetAddress, nativePingLog: NewDistributeLog.PingLog): ITask<PingResult> {
        return Tasker.just(address)
            .runOnSubThread(UIHandler.sub())
            .map {
                PingNative.ping(it, pingOptions, nativePingLog)
            }
            .toTask()
    }

    /**
     * Despite the name, this uses the port overload of doJavaPing, which is a TCP connect probe,
     * not isReachable.
     */
    fun startJavaPing(
        address: InetAddress,
        port: String?,
        nativePingLog: NewDistributeLog.PingLog
    ): ITask<PingResult> {
        return Tasker.just(address)
            .runOnSubThread(UIHandler.sub())
            .map {
                doJavaPing(
                    it,
                    port,
                    pingOptions,
                    nativePingLog
                )
            }
            .toTask()
    }

    /**
     * Resolves the name first and only then pings the resolved address, so pingLog gets its DNS
     * timing before the probe fields.
     */
    fun startNativePing(hostName: String, pingLog: NewDistributeLog.PingLog): ITask<PingResult> {
        return Tasker.from(
            resolveHostIpAddress(
                timeoutConfig.resolveHostTimeout,
                hostName,
                pingLog
            )
        ).taskMap {
            this.startNativePing(it, pingLog)
        }.toTask()
    }


    /**
     * Returns Tasker instead of ITask, so callers can keep chaining operators before calling
     * toTask().
     */
    fun startJavaPing(
        hostName: String,
        port: String?,
        pingLog: NewDistributeLog.PingLog
    ): Tasker<PingResult> {
        return Tasker.from(
            resolveHostIpAddress(
                timeoutConfig.resolveHostTimeout,
                hostName,
                pingLog
            )
        ).taskMap {
            this.startJavaPing(it, port, pingLog)
        }
    }

    /**
     * Hands the probe to SuperPingMapper, passing this helper so the mapper can reach its options
     * and timeouts.
     */
    internal fun superPing(
        address: InetAddress,
        port: String,
        pingLog: NewDistributeLog.PingLog
    ): ITask<PingResult> {
        return Tasker.just(address)
            .taskMap(SuperPingMapper(this, pingLog, port, address))
            .toTask()
    }

    /**
     * Each call makes a fresh PingLog seeded with host, port and configured timeout, and records
     * the start before DNS resolution, so resolution time counts within the statistic.
     */
    fun superPing(hostWithPort: Tuple2<String, String>): ITask<PingResult> {
        val log = NewDistributeLog.PingLog().apply {
            pingHost = hostWithPort.item1
            pingPort = hostWithPort.item2
            configPingTimeout = timeoutConfig.pingTimeout
        }
        PingStatisticsCollector.recordPingStart(log)
        return Tasker.from(
            resolveHostIpAddress(
                timeoutConfig.resolveHostTimeout,
                hostWithPort.item1,
                log
            )
        ).doOnError {
            // 解析异常转为服务端异常
            Tasker.error(
                when(it){
                    is ConfigException -> ServerException.factory.fromConfigException(it)
                    else -> it
                }
            )
        }.hookMap<PingResult> { iNetAddress, await ->
            val timeoutAwaitManager = DefaultAwaitManager<PingResult>()
            // The timeout runner and the ping callbacks both complete the caller's await through
            // this one manager.
            timeoutAwaitManager.push(await)
            val timeoutRunner = Runnable {
                timeoutAwaitManager.withError(
                    ServerException.factory.createFirstServerError(
                        "ip \"${iNetAddress.hostAddress}\", ping total time more than config time(${timeoutConfig.pingTimeout})"
                    )
                )
            }
            // The timer starts only after resolution, which has its own resolveHostTimeout, so
            // pingTimeout bounds just the probe; with 3000 ms, a probe still running at 3000 ms
            // gets the first server error.
            TimeoutLock.asyncWait(timeoutConfig.pingTimeout, timeoutRunner)
            superPing(iNetAddress, hostWithPort.item2, log).await(object : Tasker.StubAwait<PingResult>() {
                override fun onSuccess(t: PingResult) {
                    // On success the timer is cancelled before the result is forwarded, so the
                    // runner does not fire after the ping has finished.
                    TimeoutLock.cancel(timeoutRunner)
                    timeoutAwaitManager.withSuccess(t)
                }

                override fun onError(e: Throwable) {
                    timeoutAwaitManager.withError(e)
                }
            })
        }.map {
            // A null throwable marks the statistics entry as a success.
            PingStatisticsCollector.recordPingEnd(log, null)
            it
        }.doOnError {
            // Resolution errors were already converted from ConfigException to ServerException, so
            // they pass through unchanged; any other error becomes a second server error that
            // keeps its message and cause.
            PingStatisticsCollector.recordPingEnd(log, it)
            Tasker.error(
               when(it){
                   is ServerException -> it
                   else -> ServerException.factory.createSecondServerError(it.message, it)
               }
            )
        }.toTask()
    }

    /**
     * Builds a ConcurrencyPingTask with this helper; that task class decides how minSize and
     * minTime are used.
     */
    fun concurrencyPing(
        hostNames: List<String>,
        port: String,
        minSize: Int,
        minTime: Int
    ): ITask<List<PingResult>> {
        return ConcurrencyPingTask(
            this,
            hostNames,
            port,
            minSize,
            minTime
        )
    }

    /**
     * Like concurrencyPing, but each host carries its own port, and each result comes back paired
     * with a String.
     */
    fun concurrencyPing2(
        hostNames: List<Tuple2<String, String>>,
        minSize: Int,
        minTime: Int
    ): ITask<List<Tuple2<PingResult, String>>> {
        return ConcurrencyPing2Task(
            this,
            hostNames,
            minSize,
            minTime
        )
    }

    companion object {

        /**
         * Probes with InetAddress.isReachable and never throws; failures come back inside
         * PingResult. timeTaken is nanoseconds over 1e6, so 12,500,000 ns gives 12.5 ms.
         */
        fun doJavaPing(
            address: InetAddress,
            pingOptions: PingOptions,
            nativePingLog: NewDistributeLog.PingLog
        ): PingResult {
            nativePingLog.apply {
                javaPingStartTime = System.currentTimeMillis()
                javaPingTimeout = pingOptions.timeoutMillis
                javaPingTTL = pingOptions.timeToLive
            }
            val result = PingResult(address)
            val startTime = System.nanoTime()
            try {
                AKLogger.info(
                    "start java ping by reachable test, address: ${address.hostAddress}"
                )
                // A null network interface lets the platform pick one; TTL and timeout come from
                // pingOptions.
                val reachable =
                    address.isReachable(null, pingOptions.timeToLive, pingOptions.timeoutMillis)
                result.timeTaken = (System.nanoTime() - startTime) / 1000000.0f
                result.isReachable = reachable
                // A false result without an exception means no reply came within timeoutMillis,
                // recorded as "Timed Out".
                if (!reachable) {
                    result.error = "Timed Out"
                    nativePingLog.javaPingErrMsg = result.error
                }
            } catch (e: Exception) {
                // Any exception counts as unreachable, and elapsed time is still measured up to
                // the failure.
                result.run {
                    isReachable = false
                    error = "IOException: ${e.message}"
                    timeTaken = (System.nanoTime() - startTime) / 1000000.0f
                    nativePingLog.javaPingErrMsg = error
                }
                AKLogger.info(
                    "failed java ping by reachable test, address: ${address.hostAddress}, because: ${e.message}, time taken: ${result.timeTaken}"
                )
            }
            nativePingLog.apply {
                javaPingEndTime = System.currentTimeMillis()
                javaPingIsSuccess = result.isReachable
            }
            return result
        }

        /**
         * Counts the host as reachable only when a TCP connect to the given port finishes within
         * timeoutMillis; timeTaken covers socket creation plus connect.
         */
        fun doJavaPing(
            address: InetAddress,
            port: String?,
            pingOptions: PingOptions,
            nativePingLog: NewDistributeLog.PingLog
        ): PingResult {
            nativePingLog.apply {
                javaPingStartTime = System.currentTimeMillis()
                javaPingTimeout = pingOptions.timeoutMillis
                javaPingTTL = pingOptions.timeToLive
            }
            val result = PingResult(address)
            var socket: Socket? = null
            val startTime = System.nanoTime()
            try {
                AKLogger.info(
                    "start java ping by socket connect, address: ${address.hostAddress}, port: $port, timeout: ${pingOptions.timeoutMillis}"
                )
                // The socket is created inside try, so a failing connect is caught here, and
                // finally closes the socket whether or not the connect succeeded.
                socket = Socket()
                socket.connect(
                    InetSocketAddress(
                        address,
                        ConvertUtils.s2i(port)
                    ), pingOptions.timeoutMillis
                )
                result.timeTaken = (System.nanoTime() - startTime) / 1000000.0f
                result.isReachable = true
            } catch (e: Exception) {
                e.printStackTrace()
                result.run {
                    isReachable = false
                    timeTaken = (System.nanoTime() - startTime) / 1000000.0f
                    error = "socket connect failed: ${e.message}"
                    nativePingLog.javaPingErrMsg = error
                }
                AKLogger.info(
                    "failed java ping by socket connect, address: ${address.hostAddress}, port: $port, because: ${e.message}, time taken: ${result.timeTaken}"
                )
            } finally {
                try {
                    // Close errors are swallowed so they cannot replace the probe result already
                    // built.
                    socket?.close()
                } catch (ignored: Exception) {
                }
            }
            // End time and success are written on both paths, so the log always has a finished
            // Java probe entry.
            nativePingLog.apply {
                javaPingEndTime = System.currentTimeMillis()
                javaPingIsSuccess = result.isReachable
            }
            return result
        }

        /**
         * Builds a separate helper whose options use nativePingTimeout, runs the native ping, then
         * gives its result to PingWithDegradeMapper along with javaPingTimeout.
         */
        fun pingWithDegrade(
            address: InetAddress,
            port: String?,
            timeoutConfig: TimeoutConfig,
            nativePingTimeout: Int,
            javaPingTimeout: Int,
            pingLog: NewDistributeLog.PingLog
        ): ITask<PingResult> {
            return Tasker.from(
                PingHelper(
                    timeoutConfig,
                    PingOptions(
                        nativePingTimeout
                    )
                ).startNativePing(address, pingLog)
            ).taskMap(
                PingWithDegradeMapper(
                    javaPingTimeout,
                    timeoutConfig,
                    address,
                    port,
                    pingLog
                )
            ).toTask()
        }

        /**
         * Resolves first; PingWithDegradeStringMapper then gets the address together with both
         * timeouts and the same log.
         */
        fun pingWithDegrade(
            hostName: String,
            port: String?,
            timeoutConfig: TimeoutConfig,
            nativePingTimeout: Int,
            javaPingTimeout: Int,
            nativePingLog: NewDistributeLog.PingLog
        ): ITask<PingResult> {
            return Tasker.from(
                resolveHostIpAddress(
                    timeoutConfig.resolveHostTimeout,
                    hostName,
                    nativePingLog
                )
            ).taskMap(
                PingWithDegradeStringMapper(
                    port,
                    timeoutConfig,
                    nativePingTimeout,
                    javaPingTimeout,
                    nativePingLog
                )
            ).toTask()
        }

        /**
         * Resolves a host to one InetAddress, failing with a primary ConfigException for an empty
         * or unknown host and with a secondary one when resolution takes longer than timeout ms.
         */
        fun resolveHostIpAddress(
            timeout: Long,
            host: String?,
            pingLog: NewDistributeLog.PingLog
        ): ITask<InetAddress> {
            // The DNS start time is set before the empty-host check, so even a rejected host
            // leaves a start time in the log.
            pingLog.pingDnsStartTime = System.currentTimeMillis()
            // TextUtils.isEmpty treats both null and "" as empty.
            if (TextUtils.isEmpty(host)) {
                return Tasker.error(
                    ConfigException.factory.createPrimary("host is null")
                )
            }
            return Tasker.from(
                runWithTimeout(
                    timeout,
                    Tasker.empty<InetAddress>()
                        .hookMap(Action2<InetAddress?, IAwait<InetAddress>> { _, awaiter ->
                            UIHandler.runOnSubThread(Action0 {
                                try {
                                    // InetAddress.getByName blocks on DNS, so it runs on a sub
                                    // thread and reports through the awaiter.
                                    awaiter.onSuccess(InetAddress.getByName(host))
                                } catch (e: UnknownHostException) {
                                    e.printStackTrace()
                                    awaiter.onError(
                                        ConfigException.factory.createPrimary(
                                            e.message ?: "unknownHost!",
                                            e
                                        )
                                    )
                                }
                            })
                        }).toTask(),
                    Func1 {
                        // it is the start timestamp, so a start at 1000 ms with a timeout at 6000
                        // ms reports "5000ms".
                        Tasker.error(
                            ConfigException.factory.createSecondary(
                                "host \"$host\", " +
                                        "resolve exhausted time: ${System.currentTimeMillis() - it}ms, " +
                                        "max timeout: $timeout"
                            )
                        )
                    }
                )
            ).map(ResolveHostMapper(pingLog))
                .doOnError(ResolveHostErrorHandler(pingLog))
                .toTask()
        }

        /**
         * Wraps the task in RunWithTimeoutTask; onTimeout receives a Long and returns the task
         * that takes the place of the original when time runs out.
         */
        private fun <T> runWithTimeout(
            timeout: Long,
            task: ITask<T>,
            onTimeout: Func1<ITask<T>, Long>
        ): ITask<T> {
            return Tasker.from(
                RunWithTimeoutTask(
                    onTimeout,
                    timeout,
                    task
                )
            ).toTask()
        }
    }
}
