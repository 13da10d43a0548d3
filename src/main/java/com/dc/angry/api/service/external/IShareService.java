/*
 * Declares one asynchronous share call that takes a ShareInfo of data and type strings and yields
 * a String. It also declares the ShareEx error family with 907xxx codes, built only through
 * ShareExFactory.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

public interface IShareService {

    ITask<String> share(ShareInfo shareInfo);

    class ShareInfo {
        public String shareData;
        public String shareType;
    }

    class ShareEx extends DcEx {
        private ShareEx(String message, int code, Throwable cause, Integer subCode, String subMessage) {
            super(message, code, cause, subCode, subMessage);
        }
    }

    enum ShareExFactory implements IExFactory<ShareEx> {
        SHARE_PARAM_ERROR(907001, "客户端调用接口时，传参存在问题"),
        SHARE_THIRD_ERROR(907002, "分享时，第三方返回错误"),
        SHARE_THIRD_CANCEL(907003, "分享时，用户取消操作"),
        SHARE_UNKNOWN(907999,"SDK发生了未知异常");

        private final int code;
        private final String message;

        ShareExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public ShareEx create(Throwable cause, Integer subCode, String subMessage) {
            return new ShareEx(message, code, cause, subCode, subMessage);
        }

        @Override
        public ShareEx create(Throwable cause) {
            // Unlike the pay and voice factories, this cause-only path derives the sub-message
            // from the cause through DcEx.extractSubMessage instead of passing null.
            return create(cause, null, DcEx.extractSubMessage(cause));
        }

        @Override
        public ShareEx create() {
            // Casting null selects create(Throwable), so a no-argument error also goes through the
            // extractSubMessage path, with a null cause.
            return create((Throwable) null);
        }
    }
}
