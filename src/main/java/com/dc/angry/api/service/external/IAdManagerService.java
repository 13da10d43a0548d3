/*
 * Core ad operations keyed by placement id. The documented order is setRegulationsStatus first,
 * then create, then load, getStatus, show and destroy. Every operation except setRegulationsStatus
 * carries an @Aop annotation naming a handler class as a string. load reports through
 * AdLoadResult, and failures use AdEx from AdExFactory with fixed 903xxx codes. Unlike the account
 * factory, AdExFactory fills the sub-message from the cause when only a cause is given.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

/**
 * 广告管理器服务<br>
 * 提供了与展示广告相关的功能，这个接口是广告服务的内核逻辑
 */
public interface IAdManagerService {
    /**
     * 设置是否需要遵守隐私政策<br>
     * 此接口必须在使用{@link #getStatus(String)}和{@link #load(String, int)}之前调用
     *
     * @param tagForChild        是否是儿童
     * @param tagForUnderAge     是否是未成年用户
     * @param needGDPRPermission 是否需要GDPR权限
     */
    void setRegulationsStatus(boolean tagForChild, boolean tagForUnderAge, boolean needGDPRPermission);

    /**
     * 创建对应广告对象，此请求应该为同步请求
     *
     * @param placement 广告位id
     * @return 创建成功——返回对象的云端虚拟id<br>创建失败——返回null
     */
    @Aop(useString = "com.dc.angry.inner.aop.handler.LogViewHandler")
    String create(String placement);

    /**
     * 获取对应广告位的广告加载情况<br>
     * 如果{@link #create(String)}没有创建成功，本接口必然返回false，因此不需要去单独查询<br>
     * 如果{@link #load(String, int)} /{@link #show(String)}异常了仍然可以使用此方法检查广告加载情况<br>
     * 如果展示广告的过程有等待时间，建议你调用本函数检查广告加载情况
     *
     * @param placement 广告位id
     * @return 返回广告的加载结果<br>true表示广告加载成功，false表示广告加载失败
     */
    @Aop(useString = "com.dc.angry.inner.aop.handler.LogViewHandler")
    boolean getStatus(String placement);

    /**
     * 加载广告<br>
     * 比如 1代表banner  2代表激励
     *
     * @param placement 广告位标识符
     * @param adType    广告类型
     * @return 是否加载完成
     */
    @Aop(useString = "com.dc.angry.inner.aop.handler.LogViewHandler")
    ITask<AdLoadResult> load(String placement, int adType);

    /**
     * 展示广告<br>
     *
     * @param placement 广告位标识符
     * @return 不包含数据的返回任务，用于告知执行结果
     */
    @Aop(useString = "com.dc.angry.inner.aop.handler.LogViewHandler")
    ITask<AngryVoid> show(String placement);

    /**
     * 销毁对应广告位id的广告对象
     *
     * @param placement 广告位id
     */
    @Aop(useString = "com.dc.angry.inner.aop.handler.LogViewHandler")
    void destroy(String placement);
    /**
     * Load outcome: flag says whether loading succeeded, and code and msg carry the detail. All
     * three are set only through the constructor but stay public and writable.
     */
    class AdLoadResult{
        public boolean flag;
        public int code;
        public String msg;
        public AdLoadResult(boolean flag,int code,String msg){
            this.flag = flag;
            this.code = code;
            this.msg = msg;
        }
    }

    /**
     * 内部错误为广告的异常
     */
    class AdEx extends DcEx {
        private AdEx(String message, int code, Throwable cause, Integer subCode, String subMessage) {
            super(message, code, cause, subCode, subMessage);
        }
    }

    /**
     * 对广告的异常工厂化了
     */
    enum AdExFactory implements IExFactory<AdEx> {
        /**
         * Codes run 903001 to 903004 for specific failures, with 903999 as the unknown fallback.
         */
        AD_PARAM_ERROR(903001, "客户端调用接口时，传参存在问题"),
        AD_NOT_READY(903002, "调用广告展示接口时，广告还未准备完成"),
        AD_NOT_PERMIT_REWARD(903003, "用户未满足获取奖励的需求"),
        AD_PLAYBACK_FAILED(903004, "广告播放失败了"),
        AD_UNKNOWN(903999, "SDK发生了未知异常");

        private final int code;
        private final String message;

        AdExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public AdEx create(Throwable cause, Integer errorCode, String errorMessage) {
            // The constant's code and message are primary; errorCode and errorMessage are stored
            // as sub-code and sub-message.
            return new AdEx(message, code, cause, errorCode, errorMessage);
        }

        @Override
        public AdEx create(Throwable cause) {
            // The sub-code stays null, but the sub-message is taken from the cause through
            // DcEx.extractSubMessage, so the cause's detail travels with the AdEx.
            return create(cause, null, DcEx.extractSubMessage(cause));
        }

        @Override
        public AdEx create() {
            // Example: AD_NOT_READY.create() goes through create(Throwable) with a null cause and
            // yields code 903002.
            return create(null);
        }
    }
}
