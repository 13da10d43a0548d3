/*
 * Declares package-wide queries (initialization, screen orientation, engine language and GDPR
 * flag) and the exception type for a failed package initialization. That exception is built only
 * through the enum factory, whose constant fixes the main code and message.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;

public interface IPackageInnerService {

    boolean isInitialized();

    int getScreenOrientation();

    int GET_SCREEN_ORIENTATION_FAILED = -404;

    String getEngineLanguage();

    Boolean isGDPREnabled();

    enum PackageExFactory implements IExFactory<PackageEx> {
        PACKAGE_INIT_FAILED(905001, "网关连接失败或者新sdk对旧sdk进行数据迁移时，发生异常"),
        ;
        private final int code;
        private final String message;

        PackageExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public PackageEx create(Throwable t, Integer subCode, String subMessage) {
            return new PackageEx(message, code, t, subCode, subMessage);
        }

        @Override
        public PackageEx create(Throwable t) {
            // Passes no sub code and takes the sub message from the cause: a DcEx cause gives its
            // plugin message, any other throwable gives getMessage, and null gives null.
            return create(t, null, DcEx.extractSubMessage(t));
        }

        @Override
        public PackageEx create() {
            return create(null);
        }
    }

    class PackageEx extends DcEx {
        private PackageEx(String mMessage, int mErrorCode, Throwable throwable, Integer mSubCode, String mSubMessage) {
            super(mMessage, mErrorCode, throwable, mSubCode, mSubMessage);
        }
    }
}
