/*
 * Uploads stored logs to the backend while the gateway connection is up on Wi-Fi. prepare
 * registers a gateway monitor: each Wi-Fi connect sets the connected flag and schedules a flush
 * three minutes later, and a disconnect clears the flag. The flush runs on an IO thread; it pops
 * each registered log machine, walks its strategy's files, builds one JSON array per file, sends
 * it, and blocks until the response comes back before taking the next file. A machine is included
 * only if it was added before the flush pops it.
 */
package com.dc.angry.inner.log;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.bean.log.AbsLogInfo;
import com.dc.angry.api.bean.log.CrashLogInfo;
import com.dc.angry.api.bean.service.crash.CrashRespondData;
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.api.interfaces.log.ILogMachine;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.base.arch.tuple.Tuple3;
import com.dc.angry.base.task.Tasker;
import com.blankj.utilcode.util.NetworkUtils;
import com.dc.angry.utils.common.StringUtils;
import com.dc.angry.utils.common.ThreadUtils;
import com.dc.angry.utils.common.UIHandler;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * 冲刷日志
 */
public class LogUploadManager {
    /**
     * Pause after each machine's files are done, before the next machine is taken.
     */
    private static final int RETRY_INTERVAL_MS = 2000;
    /**
     * Three minutes between a Wi-Fi gateway connect and the flush it schedules.
     */
    private static final int FLUSH_DELAY_MS = 3 * 60 * 1000;

    private boolean gatewayConnected;
    private IGatewayInnerService gatewayService;

    /**
     * addLogMachine skips duplicates; a machine popped by a flush is not pushed back, even if the
     * gateway drops before its files are done.
     */
    private Stack<ILogMachine<? extends  AbsLogInfo>> logMachines = new Stack<>();

    public void  addLogMachine(ILogMachine<? extends AbsLogInfo> logMachine){
        if (!logMachines.contains(logMachine))
            logMachines.push(logMachine);
    }

    public void prepare() {
        // If the gateway service cannot be found, no monitor is registered, and this manager then
        // never starts a flush.
        if (getGatewayService() != null) {
            getGatewayService().registerGatewayMonitor(new IGatewayNetworkChangeListener.DefaultGatewayTcpMonitor() {
                @Override
                public void onConnected() {
                    // A connect that is not on Wi-Fi leaves gatewayConnected unchanged and
                    // schedules nothing.
                    if (!NetworkUtils.isWifiConnected()) {
                        return;
                    }

                    gatewayConnected = true;
                    UIHandler.INSTANCE.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            flushLogs();
                        }
                    }, FLUSH_DELAY_MS);
                }

                private void flushLogs() {
                    flushAllLogs();
                }

                @Override
                public void onDisconnected() {
                    gatewayConnected = false;
                }
            });
        }
    }

    private IGatewayInnerService getGatewayService() {
        if (gatewayService == null) {
            // Looked up on first use and cached; a null result is looked up again on the next
            // call.
            gatewayService = ServiceFinderProxy.findService(IGatewayInnerService.class);
        }
        return gatewayService;
    }

    private boolean flushing;
    private boolean awaitingResponse;

    private void flushAllLogs() {
        // Skips the flush if one is already running or no machine is registered.
        if (!flushing && !logMachines.empty()) {
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                @Override
                public void exec() {
                    flushing = true;
                    // Both loops recheck gatewayConnected, so a disconnect ends the flush once the
                    // current file's send has returned.
                    while (!logMachines.empty() && gatewayConnected) {
                        ILogMachine logMachine = logMachines.pop();
                        Iterator<Tuple3<File, List<String>, AbsLogInfo>> iterator = logMachine.getStrategy().traverse();

                        while (iterator.hasNext() && gatewayConnected) {
                            Tuple3<File, List<String>, AbsLogInfo> next = iterator.next();
                            File logfile = next.getItem1();
                            List<String> logJsonStrings = next.getItem2();

                            StringBuilder sb = new StringBuilder("[");
                            // For a crash file, only the first string is used, as the stack_msg of
                            // one CrashLogInfo, which gives an array holding a single object.
                            if(logMachine.isXCrashFile(logfile)){
                                CrashLogInfo crashLogInfo = new CrashLogInfo();
                                crashLogInfo.stack_msg = logJsonStrings.get(0);
                                sb.append(JSON.toJSONString(crashLogInfo));
                            }else{
                                // Entries that are not valid JSON are dropped; for example,
                                // {"a":1}, x and {"b":2} give [{"a":1},{"b":2}].
                                for (String json : logJsonStrings) {
                                    if (StringUtils.isValidJson(json)) {
                                        sb.append(json);
                                        sb.append(",");
                                    }
                                }

                                // Removes the comma after the last entry; when no entry is valid
                                // the builder holds only "[" and nothing is removed, which gives
                                // [].
                                if (sb.charAt(sb.length() - 1) == ',')
                                    sb.deleteCharAt(sb.length() - 1);
                            }
                            sb.append("]");

                            // A file is deleted only after a successful response; on error it
                            // stays on disk.
                            // Set before sending, as a callback may clear it before send returns.
                            awaitingResponse = true;
                            logMachine.send(sb.toString(), logfile.getName()).await(new Tasker.StubAwait() {
                                @Override
                                public void onSuccess(Object o) {
                                    // The success result is cast to CrashRespondData, and only
                                    // this path deletes the file.
                                    onRespond((CrashRespondData) o);
                                }

                                public void onRespond(CrashRespondData result) {
                                    logMachine.deleteFile(logfile);
                                    awaitingResponse = false;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    awaitingResponse = false;
                                }
                            });
                            // Blocks this IO thread until a callback clears awaitingResponse, so
                            // only one file is in flight at a time.
                            waitUntilIdle();
                        }

                        try {
                            Thread.sleep(RETRY_INTERVAL_MS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    flushing = false;
                }
            });
        }
    }

    /**
     * Polls every 50 ms with no timeout, so it returns only after a send callback has run.
     */
    private void waitUntilIdle() {
        while (awaitingResponse) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
