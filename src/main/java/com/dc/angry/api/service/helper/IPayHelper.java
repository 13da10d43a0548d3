/*
 * Declares the order steps behind payment: creating an order, checking new or old orders, querying
 * orders by channel, converting create-stage and check-stage failures into other Throwables, and
 * sending localization price data. The two checkOrder overloads differ in how extra data arrives:
 * a JSONObject in the current one, versus extra and thirdName strings in the deprecated one.
 * PayCenterException carries a payment-center code and message, and its isAntiAuthFailed method
 * classifies codes.
 */
package com.dc.angry.api.service.helper;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.bean.pay.NativeProductInfo;
import com.dc.angry.api.bean.pay.RemoteProductItem;
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.interfaces.pay.IProductManager;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.ex.IBusinessCodeException;
import com.dc.angry.base.task.ITask;

import java.util.List;
import java.util.Map;

public interface IPayHelper {

    /**
     * Interface fields are implicitly public static final, so this is one shared constant. The
     * order id is the string "-1", not an int.
     */
    String unExistOrderId = "-1";

    /**
     * @param orderId       订单id
     * @param productId     商品id
     * @param channelName   第三方扩展渠道id
     * @param nativeProduct 商品信息
     * @return 订单信息
     */
    ITask<PayOrderInfo> checkOldOrder(String orderId,
                                      String productId,
                                      String channelName,
                                      NativeProductInfo nativeProduct);

    ITask<PayOrderInfo> checkOrder(
            String newProductId,
            String newProductInfoRaw,
            String serverId,
            String role,
            final JSONObject obj,
            String extraParams,
            IProductManager manager,
            IPayService.Role roleParams,
            Map<String, Object> otherChannelParams);

    ITask<OrderIdWithExtra> createOrder(String newProductId,
                                        NativeProductInfo newProductInfo,
                                        IPayService.Role role,
                                        String serverId,
                                        String extra,
                                        final JSONObject obj,
                                        IProductManager manager,
                                        Map<String, Object> otherChannelParams);

    /**
     * Sits alongside the JSONObject overload. It takes extra as a String plus a separate thirdName
     * instead of the obj argument.
     */
    @Deprecated
    ITask<PayOrderInfo> checkOrder(String newProductId,
                                   String newProductInfoRaw,
                                   String serverId,
                                   String role,
                                   String extra,
                                   String extraParams,
                                   String thirdName,
                                   IProductManager manager,
                                   IPayService.Role roleParams,
                                   Map<String, Object> otherChannelParams);

    ITask<List<OrderInfo>> queryOrderInfoList(String channel, List<String> orderIds);

    /***
     * 创建订单时转换
     **/
    Throwable convertErrorForCreateOrder(Throwable errorMessage);

    /***
     * 校验充值订单时转换
     **/
    Throwable convertErrorForCheckOrder(Throwable errorMessage);

    void sendLocalizationPriceDirtyDatum(String orderPrefix, Map<String, RemoteProductItem> nativePriceInfoMap);

    /**
     * msg is stored separately rather than passed to RuntimeException, so getMessage() is null.
     * extra is set only by the three-argument constructor and otherwise stays null.
     */
    class PayCenterException extends RuntimeException implements IBusinessCodeException {
        private final Integer code;
        private final String msg;
        private String extra;

        public PayCenterException(Integer code, String msg) {
            this.code = code;
            this.msg = msg;
        }
        public PayCenterException(Integer code, String msg,String extra) {
            this.code = code;
            this.msg = msg;
            this.extra = extra;
        }

        public String getExtra() {
            return extra;
        }

        @Override
        public Integer getCode() {
            return code;
        }

        @Override
        public String getUserMessage() {
            return msg;
        }

        /**
         * An inclusive range check: 1000 and 1005 return true, while 999 and 1006 return false.
         * The parameter is a primitive int, so passing a null getCode() result would throw on
         * unboxing.
         */
        public static boolean isAntiAuthFailed(int code) {
            return 1000 <= code && code <= 1005;
        }
    }
}
