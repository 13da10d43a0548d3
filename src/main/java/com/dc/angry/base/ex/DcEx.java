/*
 * Runtime exception that carries a main code and message plus an optional plugin sub code and sub
 * message, all four formatted into the exception message. Subclasses are created through enum
 * factories whose constants fix the code and message; the no-argument and single-cause create
 * methods delegate down to the three-argument one. A static rule, set through setRule, produces
 * dump and stack text, so it has to be set before dump or getStack is called.
 */
package com.dc.angry.base.ex;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.base.global.constants.CONST_ERROR;

public class DcEx extends RuntimeException implements IExDescriber {
    private static IExRule mRule;
    /**
     * Extra JSON data for each exception; the payload key holds a plugin payload copied from a
     * DcEx cause.
     */
    private final JSONObject extra = new JSONObject();
    private final String mErrorMessage;
    private final int mErrorCode;
    private final Integer mSubCode;
    private final String mSubMessage;

    protected DcEx(String mMessage, int mErrorCode, Throwable throwable, Integer mSubCode, String mSubMessage) {
        super(formatMessage(mMessage, mErrorCode, mSubCode, mSubMessage), throwable);
        this.mErrorMessage = mMessage;
        this.mErrorCode = mErrorCode;
        this.mSubCode = mSubCode;
        this.mSubMessage = mSubMessage;
        // Walks the cause chain through consecutive DcEx links and copies each non-empty payload
        // into extra, so a deeper payload overwrites a shallower one under the same key. The walk
        // stops at the first cause that is not a DcEx, or at null.
        while (throwable instanceof DcEx) {
            DcEx ex = (DcEx) throwable;
            if (ex.getPluginPayload() != null && !ex.getPluginPayload().isEmpty()) {
                getExtra().put(CONST_ERROR.key.payload, ex.getPluginPayload());
            }
            throwable = throwable.getCause();
            if (throwable == null) {
                break;
            }
        }
    }

    public static void setRule(IExRule rule) {
        mRule = rule;
    }

    public static String dump(Throwable e) {
        return mRule.dump(e);
    }

    /**
     * For example, message M, code 905001, a null sub code and sub message S give a leading
     * newline and then four lines, each starting with "> ", the last two reading "plugin code is:
     * null" and "plugin message is: S".
     */
    private static String formatMessage(String mMessage, int mErrorCode, Integer mSubCode, String mSubMessage) {
        return "\n> main message is: " + mMessage + "\n> " +
                "main code is: " + mErrorCode + "\n> " +
                "plugin code is: " + mSubCode + "\n> " +
                "plugin message is: " + mSubMessage;
    }

    public Integer getPluginCode() {
        return mSubCode;
    }

    public String getPluginMessage() {
        return mSubMessage;
    }

    public String getPluginPayload() {
        return getExtra().getString(CONST_ERROR.key.payload);
    }

    @Override
    public int getCode() {
        return mErrorCode;
    }

    @Override
    public String getDescriber() {
        return mErrorMessage;
    }

    @Override
    public String getStack() {
        return mRule.getStack(this);
    }

    @Override
    public JSONObject getExtra() {
        return extra;
    }

    public static String extractSubMessage(Throwable t) {
        if (t == null) {
            return null;
        } else {
            return t instanceof DcEx ? ((DcEx) t).getPluginMessage() : t.getMessage();
        }
    }

    public static class DcCommonEx extends DcEx {
        /**
         * The constructor is package-private, so outside this package instances come only from
         * DcCommonExFactory.
         */
        DcCommonEx(String mMessage, int mErrorCode, Throwable cause, Integer mSubCode, String mSubMessage) {
            super(mMessage, mErrorCode, cause, mSubCode, mSubMessage);
        }
    }

    public enum DcCommonExFactory implements IExFactory<DcCommonEx> {
        /**
         * Each constant's code matches the corresponding value in CONST_ERROR.code_common.
         */
        COMMON_METHOD_SYNC_ERROR(999001, "接口在结果未返回前，被再次调用"),
        COMMON_UNKNOWN(999999, "sdk发生了未捕获的未知异常"),
        ;
        private final int code;
        private final String message;

        DcCommonExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public DcCommonEx create(Throwable throwable, Integer subCode, String subMessage) {
            return new DcCommonEx(message, code, throwable, subCode, subMessage);
        }

        @Override
        public DcCommonEx create(Throwable throwable) {
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        @Override
        public DcCommonEx create() {
            return create(null);
        }
    }
}
