/*
 * Turns any Throwable into a JSON error report and records the same fields through the backend log
 * service. dump first converts the throwable into a DcEx, then fills a DumpBody with the codes,
 * messages, stack text and a fresh trace id. It hands that body to logInteraction and returns its
 * JSON form. The log service is looked up lazily on first use and cached in a field.
 */
package com.dc.angry.dispatcher.exception;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.aop.interfaces.IInvokeHandler;
import com.dc.angry.api.bean.log.InteractionLogInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExRule;
import com.dc.angry.utils.common.DeviceUtil;
import com.blankj.utilcode.util.EncryptUtils;
import com.dc.angry.utils.common.ExHandleUtils;

public class ExceptionDumper implements IExRule {

    private IBackendLogService logService;

    @Override
    public String getStack(Throwable e) {
        return ExHandleUtils.exMsg(e);
    }

    @Override
    public String dump(Throwable e) {
        DumpBody body = new DumpBody();
        // Non-DcEx input is wrapped. A SyncMethodException keeps its own code and user message
        // under COMMON_METHOD_SYNC_ERROR, and anything else becomes COMMON_UNKNOWN, so the cast
        // below always holds.
        if (!(e instanceof DcEx)) {
            if (e instanceof IInvokeHandler.SyncMethodException) {
                IInvokeHandler.SyncMethodException e1 = (IInvokeHandler.SyncMethodException) e;
                e = DcEx.DcCommonExFactory.COMMON_METHOD_SYNC_ERROR.create(e, e1.getCode(), e1.getUserMessage());
            } else e = DcEx.DcCommonExFactory.COMMON_UNKNOWN.create(e);
        }

        DcEx ex = (DcEx) e;
        body.code = ex.getCode();
        body.message = ex.getDescriber();
        body.subCode = ex.getPluginCode();
        body.subMessage = ex.getPluginMessage();
        body.stack = getStack(ex);
        // A new trace id is made on each call, so the same exception dumped twice gets two ids
        // that still match between log and JSON.
        body.traceId = generateTraceId(ex);

        logInteraction(body);

        return JSON.toJSONString(body);
    }

    private String generateTraceId(Throwable e) {
        try {
            // Mixing time, device id and the exception's hash makes ids differ across devices and
            // calls.
            String origin = System.currentTimeMillis() + DeviceUtil.getDeviceId() + e.hashCode();
            // encryptMD5ToString yields 32 hex characters, and substring(8, 24) keeps the middle
            // 16 as the id.
            return EncryptUtils.encryptMD5ToString(origin).substring(8, 24);
        } catch (Throwable e1) {
            // If device lookup or hashing throws, the decimal hash code of the exception is used
            // so dump still returns.
            return e.hashCode() + "";
        }

    }

    private void logInteraction(DumpBody body) {
        InteractionLogInfo logInfo = new InteractionLogInfo();
        logInfo.code = body.code;
        logInfo.subCode = body.subCode;
        logInfo.message = body.message;
        logInfo.subMessage = body.subMessage;
        logInfo.stack = body.stack;
        logInfo.traceId = body.traceId;
        getLogService().dumpInteraction(logInfo);
    }

    private IBackendLogService getLogService() {
        // Resolved on first use rather than at construction, so the service finder only needs to
        // be ready by the first dump.
        if (logService == null) logService = ServiceFinderProxy.findService(IBackendLogService.class);
        return logService;
    }

    /**
     * The JSONField names fix the snake_case keys, such as sub_code and trace_id, in the returned
     * JSON.
     */
    static class DumpBody {
        @JSONField(name = "code")
        public Integer code;
        @JSONField(name = "message")
        public String message;
        @JSONField(name = "sub_code")
        public Integer subCode;
        @JSONField(name = "sub_message")
        public String subMessage;
        @JSONField(name = "stack")
        public String stack;
        @JSONField(name = "trace_id")
        public String traceId;
    }

}
