/*
 * Placeholder ILogService that records calls instead of writing them. Each method wraps its
 * arguments in an action that, given a service, calls the same method on it with those arguments.
 * AKLogger uses it as the initial target and, once a real service is chosen, drains it with
 * popCacheLogs and runs each action against that service.
 */
package com.dc.angry.abstraction.impl.log;

import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.base.arch.action.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

class CacheLogService implements ILogService {

    /**
     * Vector synchronizes each add, so logging threads can append concurrently; insertion order is
     * replay order.
     */
    private final List<Action1<ILogService>> tasks = new Vector<>();

    @Override
    public void trace(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        // The lambda keeps references to the arguments, so a Map or EventBean changed after the
        // call is replayed with its later contents.
        tasks.add((Action1<ILogService>) log -> log.trace(msg, keyPath, subKeyPath, obfuscatedParams));
    }

    @Override
    public void debug(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        tasks.add((Action1<ILogService>) log -> log.debug(msg, keyPath, subKeyPath, obfuscatedParams));
    }

    @Override
    public void info(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        tasks.add((Action1<ILogService>) log -> log.info(msg, keyPath, subKeyPath, obfuscatedParams));
    }

    @Override
    public void warn(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        tasks.add((Action1<ILogService>) log -> log.warn(msg, keyPath, subKeyPath, obfuscatedParams));
    }

    @Override
    public void error(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        tasks.add((Action1<ILogService>) log -> log.error(msg, keyPath, subKeyPath, obfuscatedParams));
    }

    @Override
    public void fatal(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        tasks.add((Action1<ILogService>) log -> log.fatal(msg, keyPath, subKeyPath, obfuscatedParams));
    }

    @Override
    public void event(String event, String eventId, EventBean extra, String keyPath, String subKeyPath, int obfuscatedParams) {
        tasks.add((Action1<ILogService>) log -> log.event(event, eventId, extra, keyPath, subKeyPath, obfuscatedParams));
    }

    @Override
    public void event(String event, String eventId, Map<String, ?> extra, String keyPath, String subKeyPath, int obfuscatedParams) {
        tasks.add((Action1<ILogService>) log -> log.event(event, eventId, extra, keyPath, subKeyPath, obfuscatedParams));
    }

    @Override
    public void vital(String key, String keyPath, Map<String, ?> data, String subKeyPath, String extra, int obfuscatedParams) {
        tasks.add((Action1<ILogService>) log -> log.vital(key, keyPath, data, subKeyPath, extra, obfuscatedParams));
    }

    public List<Action1<ILogService>> popCacheLogs() {
        // Returns a separate ArrayList so replay iterates a copy rather than the live Vector; an
        // empty cache yields an empty list.
        List<Action1<ILogService>> cloneTasks = new ArrayList<>(tasks);
        tasks.clear();
        return cloneTasks;
    }
}
