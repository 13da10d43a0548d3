/*
 * Static logging front end that forwards every call to whichever ILogService is current. It starts
 * with a CacheLogService that only records calls; when the Android onCreate lifecycle event fires,
 * a background task drains that cache, looks up the real ILogService (falling back to console
 * output) and replays the recorded calls into it in order. The short overloads fill in null key
 * paths and -1 for the last argument; the long ones pass everything through. Being registered as
 * an IThirdSdkService is what lets the service lifecycle reach onServiceStart.
 */
package com.dc.angry.abstraction.impl.log;

import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.utils.common.UIHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ServiceProvider(IThirdSdkService.class)
public class AKLogger implements IServiceLifecycle<Object>, IThirdSdkService {

    /**
     * Shared by all threads and replaced once in onServiceStart; each method copies it into a
     * local first so the null check and the call use the same reference.
     */
    private static ILogService log = new CacheLogService();

    /**
     * Must be non-null by the time onServiceStart runs, which dereferences it to subscribe to
     * onCreate.
     */
    IAndroidService androidService;

    /**
     * Short form: key path and sub key path are null and the last argument is -1, the same for
     * every short overload below.
     */
    public static void trace(String msg) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.trace(msg, null, null, -1);
        }
    }

    public static void debug(String msg) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.debug(msg, null, null, -1);
        }
    }

    public static void info(String msg) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.info(msg, null, null, -1);
        }
    }

    public static void warn(String msg) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.warn(msg, null, null, -1);
        }
    }

    public static void error(String msg) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.error(msg, null, null, -1);
        }
    }

    public static void fatal(String msg) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.fatal(msg, null, null, -1);
        }
    }

    /**
     * EventBean and Map overloads map to separate ILogService methods; which one runs depends on
     * the static type of extra.
     */
    public static void event(String event, String eventId, ILogService.EventBean extra) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.event(event, eventId, extra, null, null, -1);
        }
    }

    public static void event(String event, String eventId, Map<String, ?> extra) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.event(event, eventId, extra, null, null, -1);
        }
    }

    public static void vital(String key, String keyPath, Map<String, ?> values) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.vital(key, keyPath, values, null, null, -1);
        }
    }

    /**
     * Full forms hand every argument through unchanged to the current service.
     */
    public static void trace(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.trace(msg, keyPath, subKeyPath, obfuscatedParams);
        }
    }

    public static void debug(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.debug(msg, keyPath, subKeyPath, obfuscatedParams);
        }
    }

    public static void info(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.info(msg, keyPath, subKeyPath, obfuscatedParams);
        }
    }

    public static void warn(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.warn(msg, keyPath, subKeyPath, obfuscatedParams);
        }
    }

    public static void error(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.error(msg, keyPath, subKeyPath, obfuscatedParams);
        }
    }

    public static void fatal(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.fatal(msg, keyPath, subKeyPath, obfuscatedParams);
        }
    }

    public static void event(String eventType, String eventCode, ILogService.EventBean extra
            , String keyPath, String subKeyPath, int obfuscatedParams) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.event(eventType, eventCode, extra, keyPath, subKeyPath, obfuscatedParams);
        }
    }

    public static void event(String eventType, String eventCode, Map<String, ?> extra
            , String keyPath, String subKeyPath, int obfuscatedParams) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.event(eventType, eventCode, extra, keyPath, subKeyPath, obfuscatedParams);
        }
    }

    public static void vital(String key, String keyPath, Map<String, ?> values
            , String subKeyPath, String extra, int obfuscatedParams) {
        ILogService log = AKLogger.log;
        if (log != null) {
            log.vital(key, keyPath, values, subKeyPath, extra, obfuscatedParams);
        }
    }

    @Override
    public void onServiceStart() {
        // The switch waits for onCreate; until then every call lands in the cache. The work itself
        // runs on a background thread.
        androidService.getLifeCycle().getOnCreate().subscribe(bundle -> UIHandler.INSTANCE.runOnSubThread(() -> {
            // Replay logs cached before the real log service became available
            final List<Action1<ILogService>> executors = log instanceof CacheLogService ? ((CacheLogService) log).popCacheLogs() : new ArrayList<>();

            // Assignment inside the condition: log becomes the found service, or a
            // ConsoleLogService when the lookup returns null.
            if ((log = ServiceFinderProxy.findService(ILogService.class)) == null) {
                log = new ConsoleLogService();
            }

            // Replays in recorded order, so the target sees cached calls as they were originally
            // made.
            for (Action1<ILogService> executor : executors) {
                executor.call(log);
            }
        }));
    }

    /**
     * No load or unload work; only onServiceStart matters here.
     */
    @Override
    public void onServiceLoad(Object o) {
    }

    @Override
    public void onServiceUnload() {
    }
}
