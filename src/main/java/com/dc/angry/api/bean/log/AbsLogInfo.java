package com.dc.angry.api.bean.log;

/**
 * Base of the log records that the backend log service dumps. Records are serialised with
 * fastjson, so their public fields and getters become the log's keys.
 */
public abstract class AbsLogInfo {
}
