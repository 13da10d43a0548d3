/*
 * Collects crash, ANR, network and interaction logs and forwards each one two ways: as a
 * structured entry through AKLogger, and for every kind except ANR, into a dedicated log machine
 * whose dump task is awaited. onServiceStart must run after mAndroidService is set. It initializes
 * XCrash with the application, registers the four machines with the upload manager before calling
 * prepare, and then replays leftover tombstones on a worker thread. XCrash callbacks and that
 * replay both end in sendCrashLogFile or sendAnrLogFile, which read the dump file, route it
 * through dumpCrash or dumpAnr, and delete it.
 */
package com.dc.angry.inner.service.internal;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileIOUtils;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.bean.log.AnrLogInfo;
import com.dc.angry.api.bean.log.CrashLogInfo;
import com.dc.angry.api.bean.log.InteractionLogInfo;
import com.dc.angry.api.bean.log.NetworkContextLogInfo;
import com.dc.angry.api.bean.log.NetworkLogInfo;
import com.dc.angry.api.interfaces.log.INetworkLogDetector;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.inner.log.LogUploadManager;
import com.dc.angry.inner.log.NetworkLogDetector;
import com.dc.angry.inner.log2.CrashLogMachine;
import com.dc.angry.inner.log2.InteractionLogMachine;
import com.dc.angry.inner.log2.NetworkBrokenLogMachine;
import com.dc.angry.inner.log2.NetworkContextLogMachine;
import com.dc.angry.utils.common.CachePathUtils;
import com.dc.angry.utils.common.UIHandler;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import xcrash.TombstoneManager;
import xcrash.XCrash;

@ServiceProvider(IBackendLogService.class)
public class BackendLogService implements IServiceLifecycle<Object>, IBackendLogService {

    /**
     * Callbacks run after every crash report; the HashSet ignores a second registration of the
     * same action and gives no call order.
     */
    private final Set<Action0> crashCallbackList = new HashSet<>();

    /**
     * Not assigned in this class; onServiceStart dereferences it, so a null reference throws
     * before XCrash is initialized or any machine is registered.
     */
    IAndroidService mAndroidService;

    private final INetworkLogDetector mNetworkLogDetector = new NetworkLogDetector();

    /**
     * The same logs also go to the error service ("sdkerr"): each machine sends or keeps them in
     * its daily file, and the upload manager flushes those files on a Wi-Fi gateway connection.
     */
    private final CrashLogMachine mCrashLogMachine = new CrashLogMachine();
    private final InteractionLogMachine mInteractionLogMachine = new InteractionLogMachine();
    private final NetworkBrokenLogMachine mNetworkBrokenLogMachine = new NetworkBrokenLogMachine();
    private final NetworkContextLogMachine mNetworkContextLogMachine = new NetworkContextLogMachine();
    private final LogUploadManager mLogUploadManager = new LogUploadManager();

    @Override
    public void onServiceStart() {
        // Each section keeps 100 logcat main lines and turns off fd and network dumps; the Java
        // and native sections also skip all-thread dumps.
        XCrash.InitParameters params = new XCrash.InitParameters();
        params.setAppVersion("3.0.0-rc.12");
        params.setLogDir(CachePathUtils.getLogDirPath());

        params.setJavaLogcatMainLines(100);
        params.setJavaDumpFds(false);
        params.setJavaDumpNetworkInfo(false);
        params.setJavaDumpAllThreads(false);
        // The first callback argument is used as the dump file path; the second is ignored.
        params.setJavaCallback((s, s1) -> {
            sendCrashLogFile(s, CrashLogInfo.CrashType.java);
        });

        params.setNativeLogcatMainLines(100);
        params.setNativeDumpElfHash(false);
        params.setNativeDumpFds(false);
        params.setNativeDumpNetwork(false);
        params.setNativeDumpAllThreads(false);
        params.setNativeCallback((s, s1) -> {
            sendCrashLogFile(s, CrashLogInfo.CrashType.so);
        });

        params.setAnrLogcatMainLines(100);
        params.setAnrDumpFds(false);
        params.setAnrDumpNetwork(false);
        params.setAnrCallback((s, s1) -> {
            sendAnrLogFile(s);
        });

        XCrash.init(mAndroidService.getApplication(), params);

        mLogUploadManager.addLogMachine(mCrashLogMachine);
        mLogUploadManager.addLogMachine(mInteractionLogMachine);
        mLogUploadManager.addLogMachine(mNetworkBrokenLogMachine);
        mLogUploadManager.addLogMachine(mNetworkContextLogMachine);
        mLogUploadManager.prepare();

        // report tombstones left over from earlier runs
        UIHandler.INSTANCE.runOnSubThread(() -> {
            // The list is taken before the 3-second pause, so files written during the pause are
            // not part of this pass.
            File[] tombstones = TombstoneManager.getAllTombstones();
            SystemClock.sleep(3000);
            for (File tombstone : tombstones) {
                // A file matching none of the three kinds is not reported, but it is still deleted
                // below.
                if (TombstoneManager.isJavaCrash(tombstone)) {
                    sendCrashLogFile(tombstone, CrashLogInfo.CrashType.java);
                } else if (TombstoneManager.isNativeCrash(tombstone)) {
                    sendCrashLogFile(tombstone, CrashLogInfo.CrashType.so);
                } else if (TombstoneManager.isAnr(tombstone)) {
                    sendAnrLogFile(tombstone);
                }
                // Reports are spaced out; with three tombstones the loop takes 3 × (1.5 s inside
                // the send method + 1 s here) = 7.5 s after the initial 3 s wait.
                SystemClock.sleep(1000);
                // The send methods already delete the file; this call also covers unrecognized
                // files and sends that threw before their own deletion.
                TombstoneManager.deleteTombstone(tombstone);
            }
        });
    }

    /**
     * Path overload used by the XCrash callbacks.
     */
    private void sendCrashLogFile(String in, CrashLogInfo.CrashType crash_type) {
        sendCrashLogFile(new File(in), crash_type);
    }

    /**
     * Reads the whole file as the stack message, reports it, then notifies crash callbacks; any
     * Throwable is printed and swallowed, which skips the deletion.
     */
    private void sendCrashLogFile(File in, CrashLogInfo.CrashType crash_type) {
        try {
            CrashLogInfo crashLogInfo = new CrashLogInfo();
            crashLogInfo.crash_type = crash_type;
            crashLogInfo.stack_msg = FileIOUtils.readFile2String(in);

            // send crash log file;
            dumpCrash(crashLogInfo);
            noticeCrashCallback();

            SystemClock.sleep(1500);

            TombstoneManager.deleteTombstone(in);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A single try wraps the whole loop, so a callback that throws stops the remaining ones, and
     * its error is discarded silently.
     */
    private void noticeCrashCallback() {
        try {
            for (Action0 action0 : crashCallbackList) {
                action0.call();
            }
        } catch (Throwable throwable) {

        }
    }

    private void sendAnrLogFile(String in) {
        sendAnrLogFile(new File(in));
    }

    /**
     * Same flow as the crash path, but it notifies no crash callbacks, and dumpAnr only forwards
     * to AKLogger.
     */
    private void sendAnrLogFile(File in) {
        try {
            AnrLogInfo anrLogInfo = new AnrLogInfo();
            anrLogInfo.stack_msg = FileIOUtils.readFile2String(in);
            // send anr log file;
            dumpAnr(anrLogInfo);

            SystemClock.sleep(1500);

            TombstoneManager.deleteTombstone(in);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void dumpAnr(AnrLogInfo anrLogInfo) {
        // ANRs always use the key anr and have no log machine, so nothing is awaited.
        delegateLogToVital("vital_type_anr", "anr", anrLogInfo);
    }

    @Override
    public void dumpCrash(CrashLogInfo crashLogInfo) {
        // The enum name of the crash type becomes the vital key, so a Java crash is logged as
        // vital_type_crash with key java.
        delegateLogToVital("vital_type_crash", crashLogInfo.crash_type.name(), crashLogInfo);
        // The vital record is emitted before the machine dump starts.
        Tasker.from(mCrashLogMachine.dump(crashLogInfo)).await();
    }

    @Override
    public void dumpNetworkBroken(NetworkLogInfo networkLogInfo) {
        delegateLogToEvent("type_network_broken", networkLogInfo);
        Tasker.from(mNetworkBrokenLogMachine.dump(networkLogInfo)).await();
    }

    @Override
    public void dumpNetworkContext(NetworkContextLogInfo networkContextLogInfo) {
        delegateLogToEvent("type_network_context", networkContextLogInfo);
        Tasker.from(mNetworkContextLogMachine.dump(networkContextLogInfo)).await();
    }

    @Override
    public void dumpInteraction(InteractionLogInfo interactionLogInfo) {
        delegateLogToEvent("type_interaction", interactionLogInfo);
        Tasker.from(mInteractionLogMachine.dump(interactionLogInfo)).await();
    }

    @Override
    public INetworkLogDetector getNetworkDetector() {
        return mNetworkLogDetector;
    }

    @Override
    public void registerCrashCallback(Action0 action) {
        // Registered callbacks are kept for the service lifetime; there is no removal.
        crashCallbackList.add(action);
    }

    /**
     * Round-trips the bean through JSON text to get a JSONObject of its serialized fields, which
     * AKLogger.event logs under the fixed category android_old_log with the given type.
     */
    private void delegateLogToEvent(String type, Object value) {
        String log = JSON.toJSONString(value);
        JSONObject jsonObject = JSON.parseObject(log);
        AKLogger.event("android_old_log", type, jsonObject);
    }

    /**
     * Same conversion as delegateLogToEvent, but here the type becomes the vital category and the
     * key names the entry.
     */
    private void delegateLogToVital(String type, String key, Object value) {
        String log = JSON.toJSONString(value);
        JSONObject jsonObject = JSON.parseObject(log);
        AKLogger.vital(type, key, jsonObject);
    }

    @Override
    public void onServiceLoad(Object o) {
    }

    @Override
    public void onServiceUnload() {
    }

}
