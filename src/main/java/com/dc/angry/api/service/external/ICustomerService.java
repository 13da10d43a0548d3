/*
 * Customer-service windows: staff chat, the FAQ views and an unread-message count, all driven by a
 * CustomerInfo describing the player. Every CustomerInfo field except staffFlag starts as an empty
 * string, so unset fields are empty rather than null. Failures use CustomerServiceEx from
 * CustomerServiceExFactory with 909xxx codes.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.Map;

/**
 * 客户服务，用于游戏内直接与客服交流与沟通
 */
public interface ICustomerService {
    /**
     * 游戏数据上报
     */
    class CustomerInfo {
        /**
         * staffFlag defaults to "1" while every other field defaults to an empty string.
         */
        public String staffFlag = "1";//是否使用服务窗功能 0：不使用 1：使用
        public String uid = "";//用户id（uid)
        public String roleName = "";//用户角色名
        public String roleId = "";//用户角色id
        public String serverId = "";//服务器ID
        public String serverName = "";//服务器名
        public String vip = "";//VIP等级
        public String recharge = "";//累计充值
        public String language = "";//游戏内语言
        public String title = "";//头衔
        public String showId = "";//讨论组展示的id
    }

    /**
     * 拉起客户服务微窗：客服\FAQ\论坛界面
     */
    void showStaffWindow(CustomerInfo customerInfo, Map<String, Object> extras);

    /**
     * 展示客户服务微窗FAQ页面
     */
    void showFAQs(CustomerInfo customerInfo, Map<String, Object> extras);

    /**
     * 展示客户服务微窗FAQ页面
     */
    void showFAQ(CustomerInfo customerInfo, Map<String, Object> extras);


    /**
     * 获取未读消息数
     */
    ITask<Integer> getUnreadMsgCount(CustomerInfo customerInfo);

    /**
     * 窗口是否在显示
     *
     * @return 窗口是否在显示
     */
    boolean isWindowShowing();

    class CustomerServiceEx extends DcEx {
        private CustomerServiceEx(String message, int code, Throwable cause, Integer subCode, String subMessage) {
            super(message, code, cause, subCode, subMessage);
        }
    }

    enum CustomerServiceExFactory implements IExFactory<CustomerServiceEx> {
        /**
         * Codes 909001 and 909002 cover the unread-count call; 909999 is the unknown fallback.
         */
        CUSTOMER_SERVICE_NOT_INIT(909001, "调用获取未读消息数量接口时，客户服务还未初始化"),
        CUSTOMER_UNREAD_MESSAGE_ERROR(909002, "调用获取未读消息数量接口时，发生了异常"),
        CUSTOMER_UNKNOWN_ERROR(909999, "SDK发生了未知异常");

        private final int code;
        private final String message;

        CustomerServiceExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public CustomerServiceEx create(Throwable cause, Integer errorCode, String errorMessage) {
            // The constant gives the main code and message; errorCode and errorMessage become the
            // sub-code and sub-message.
            return new CustomerServiceEx(message, code, cause, errorCode, errorMessage);
        }

        @Override
        public CustomerServiceEx create(Throwable cause) {
            // The sub-code stays null, and the sub-message is extracted from the cause through
            // DcEx.extractSubMessage.
            return create(cause, null, DcEx.extractSubMessage(cause));
        }

        @Override
        public CustomerServiceEx create() {
            // Example: CUSTOMER_SERVICE_NOT_INIT.create() passes a null cause through
            // create(Throwable) and yields code 909001.
            return create(null);
        }
    }
}
