/*
 * Fallback ILogService that writes straight to Agl and ignores key paths and the int argument.
 * Trace and debug both go to Agl.d, error and fatal both to Agl.e. Event and vital calls hand Agl
 * a lambda that yields a format string plus its arguments, with the extra or data object rendered
 * as JSON by fastjson.
 */
package com.dc.angry.abstraction.impl.log;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.utils.log.Agl;

import java.util.Map;

/**
 * 同步日志打印服务
 */
class ConsoleLogService implements ILogService {
    @Override
    public void trace(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        Agl.d(msg);
    }

    @Override
    public void debug(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        Agl.d(msg);
    }

    @Override
    public void info(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        Agl.i(msg);
    }

    @Override
    public void warn(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        Agl.w(msg);
    }

    @Override
    public void error(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        Agl.e(msg);
    }

    @Override
    public void fatal(String msg, String keyPath, String subKeyPath, int obfuscatedParams) {
        Agl.e(msg);
    }

    @Override
    public void event(String event, String eventId, Map<String, ?> extra, String keyPath, String subKeyPath, int obfuscatedParams) {
        // The lambda defers building the format arguments and the JSON until Agl invokes it.
        Agl.d(() -> new Tuple2<>("eventType: %s, eventId: %s, extra: %s", new Object[]{event, eventId, JSON.toJSONString(extra)}));
    }

    @Override
    public void event(String event, String eventId, EventBean extra, String keyPath, String subKeyPath, int obfuscatedParams) {
        Agl.d(() -> new Tuple2<>("eventType: %s, eventId: %s, extra: %s", new Object[]{event, eventId, JSON.toJSONString(extra)}));
    }

    /**
     * Arguments are positional: AKLogger passes subKeyPath fourth and its extra fifth, and neither
     * of them is printed, only vitalType, vitalId and data.
     */
    @Override
    public void vital(String vitalType, String vitalId, Map<String, ?> data, String extra, String vitalValue, int obfuscatedParams) {
        Agl.d(() -> new Tuple2<>("vitalType: %s, vitalId: %s, extra: %s", new Object[]{vitalType, vitalId, JSON.toJSONString(data)}));
    }
}
