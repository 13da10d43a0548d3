/*
 * Declares the payment entry points, together with the holders the caller fills in and a PayEx
 * error family. Each entry point returns an ITask, except the localized-price lookup, which
 * returns a plain list. pay and payAfterCheckUnconsumedOrder take identical arguments and carry
 * the same two Aop handlers. Errors come only through PayExFactory, because PayEx's constructor is
 * private. Every create overload ends in the three-argument create, which puts the constant's
 * fixed code and message on a new PayEx.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.ano.Aops;
import com.dc.angry.api.bean.pay.ProductLocalizePrice;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.List;
import java.util.Map;

public interface IPayService {
    /**
     * @param newProduct         要购买的商品
     * @param role               调用SDK支付时传入的角色信息
     * @param serverId           调用SDK支付时，所需要的服务器id
     * @param otherChannelParams 客户端调用SDK支付时，所传递的其他渠道自定义的参数
     */
	@Aops(value = {
			@Aop(useString = "com.dc.angry.inner.aop.handler.SyncMethodHandler"),
			@Aop(useString = "com.dc.angry.inner.aop.handler.LogViewHandler")
	})
    ITask<PayOrderInfo> pay(ClientProduct newProduct, Role role, String serverId, Map<String, Object> otherChannelParams);

    /**
     * Takes exactly the same arguments as pay. The handlers are named by class-name strings, so
     * the compiler does not check that those classes exist.
     */
    @Aops(value = {
            @Aop(useString = "com.dc.angry.inner.aop.handler.SyncMethodHandler"),
            @Aop(useString = "com.dc.angry.inner.aop.handler.LogViewHandler")
    })
    ITask<PayOrderInfo> payAfterCheckUnconsumedOrder(ClientProduct newProduct, Role role, String serverId, Map<String, Object> otherChannelParams);

    /**
     * 消耗商品
     */
    ITask<PayOrderInfo> consumeOrder(String orderId);

    /**
     * 检查未消耗的商品
     */
    ITask<Boolean> checkUnconsumedOrder(String productId);

    /**
     * 获取本地化价格
     */
    List<ProductLocalizePrice> getProductLocalizePrice(List<String> productIdList);

    /**
     * The public fields start as empty strings, so a product left partly unset carries "" rather
     * than null.
     */
    class ClientProduct {
        public String productId = "";
        public String productName = "";

    }

    /**
     * Uses the same empty-string defaults as ClientProduct. Its serverId is a separate value from
     * the serverId argument that pay receives.
     */
    class Role {
        public String roleId = "";
        public String roleName = "";
        public String roleLevel = "";
        public String roleVipLevel = "";
        public String showId = "";
        public String serverId = "";
        public String serverName = "";
    }

    class PayEx extends DcEx {
        /**
         * Private, so PayEx instances can be created only by code nested in IPayService, such as
         * PayExFactory.
         */
        private PayEx(String message, int code, Throwable cause, Integer subCode, String subMessage) {
            super(message, code, cause, subCode, subMessage);
        }
    }

    /**
     * Codes sit in the 906xxx range, with 906999 as the catch-all. Declaration order does not
     * follow code order: PAY_NOT_LOGIN (906002) comes before PAY_PARAM_ERROR (906001).
     */
    enum PayExFactory implements IExFactory<PayEx> {
        PAY_NOT_LOGIN(906002, "调用支付相关接口时，用户还未登录"),
        PAY_PARAM_ERROR(906001, "调用接口时，传参存在问题"),
        PAY_CONNECT_PLATFORM_FAILED(906003, "无法连接第三方平台"),
        PAY_QUERY_UNCONSUMED_ERROR(906004, "SDK调用第三平台的查询未消耗订单接口时，发生了异常"),
        PAY_PRODUCT_UNCONSUMED(906005, "检测到该商品存在未消耗订单"),
        PAY_CREATE_PCENTER_LIMITED(906006, "未成年人创建订单时，支付中心返回了金额超出限额的错误"),
        PAY_CREATE_PCENTER_ERROR(906007, "SDK向支付中心发起创建订单时，支付中心返回了失败的结果"),
        PAY_CREATE_TOKEN_ERROR(906008, "创建订单时，网关返回了Token异常的错误"),
        PAY_CREATE_GATEWAY_ERROR(906009, "创建订单时，网关请求出现了异常"),
        PAY_PURCHASE_ERROR(906010, "SDK调用第三方支付接口进行支付时，发生了异常"),
        PAY_PURCHASE_CANCELED(906011, "SDK调用第三方支付接口进行支付时，用户取消了支付操作"),
        PAY_CHECK_PCENTER_ERROR(906012, "SDK向支付中心发起验证订单时，支付中心返回了失败的结果"),
        PAY_CHECK_TOKEN_ERROR(906013, "验证订单时，网关返回了Token异常的错误"),
        PAY_CHECK_GATEWAY_ERROR(906014, "验证订单时，SDK向网关发起请求，网络出现了异常"),
        PAY_CHECK_PRODUCT_ABNORMAL(906015,"验证订单时，支付中心返回2015错误，该错误说明该笔订单是异常单"),
        PAY_UNCONSUMED_CHECK_PCENTER_ERROR(906016,"未消耗订单，验证订单时，支付中心返回了失败的结果"),
        PAY_UNKNOWN(906999, "SDK发生了未知异常"),;

        private final int code;
        private final String message;

        PayExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public PayEx create(Throwable cause, Integer subCode, String subMessage) {
            return new PayEx(message, code, cause, subCode, subMessage);
        }

        @Override
        public PayEx create(Throwable cause) {
            return create(cause, null, null);
        }

        /**
         * Not an override. It is an extra variant that carries only a subCode, with no cause and
         * no sub-message.
         */
        public PayEx create(Integer subCode) {
            return create(null, subCode, null);
        }

        /**
         * The cast is required because create(null) would match both create(Throwable) and
         * create(Integer) and fail to compile as ambiguous.
         */
        @Override
        public PayEx create() {
            return create((Throwable) null);
        }
    }
}
