/*
 * Declares a general gateway contract alongside the game gateway one: distribute and distributeTo
 * return an ITask of GatewayRespondInfo, and other methods list, set and report regions. Here the
 * region is set synchronously by an ID string, and the data classes are not final. Errors reuse
 * the same 904 codes and are built as GatewayEx only through GatewayExFactory.
 */
package com.dc.angry.api.service.external;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.ano.Aops;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统一请求网关接口封装抽象
 */
public interface IGatewayService {

    /**
     * Only distribute carries the Aop pair with extra "distribute"; distributeTo is declared
     * without any.
     */
    @Aops({
            @Aop(extra = "distribute", useString = "com.dc.angry.inner.aop.handler.LogAsyncHandler"),
            @Aop(extra = "distribute", useString = "com.dc.angry.log.view.aop.DebugNetController")
    })
    ITask<GatewayRespondInfo> distribute(GatewayRequestInfo requestInfo);

    ITask<GatewayRespondInfo> distributeTo(GatewayRequestInfo requestInfo, String sender);


    /**
     *
     * @return 区域列表任务
     */
    ITask<List<String>> getRegionList();

    /**
     * 主动设置游戏区服
     *
     * @param gameRegionId 区服 ID
     */
    void setGameRegionId(String gameRegionId);

    /**
     *
     * @return 当前游戏区服信息
     */
    RegionInfo getCurrentRegion();

    void cleanRegionCache();


    /**
     * 错误封装
     */
    enum GatewayExFactory implements IExFactory<GatewayEx> {

        /** 调用接口的参数存在问题 */
        GATEWAY_PARAM_ERROR(904001, "客户端调用接口时，传参存在问题"),
        /** 网关连接失败 */
        GATEWAY_CONNECT_FAILED(904002, "SDK连接网关失败了"),
        /** 网关请求失败 */
        GATEWAY_REQUEST_FAILED(904003, "网关请求失败了。可能是由于用户网络波动或者当前使用线路异常等原因造成的"),
        /** 网关返回报错 */
        GATEWAY_RESPOND_ERROR(904004, "SDK请求网关时，网关返回了错误信息"),
        /** SDK自身报错 */
        GATEWAY_SDK_ERROR(904005, "请求网关时，SDK内部代码出现了异常"),
        /** 未知异常 */
        GATEWAY_UNKNOWN(904999, "SDK发生了未知异常");

        private final int code;
        private final String message;

        GatewayExFactory(final int code, final String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * All other overloads end here. create() reaches this point through create(Throwable) with
         * a null throwable, so it gets a null subCode and whatever DcEx.extractSubMessage returns
         * for null.
         */
        @Override
        public GatewayEx create(final Throwable ex, final Integer subCode, final String subMessage) {
            return new GatewayEx(message, code, ex, subCode, subMessage);
        }

        @Override
        public GatewayEx create(final Throwable ex) {
            return create(ex, null, DcEx.extractSubMessage(ex));
        }

        @Override
        public GatewayEx create() {
            // The cast selects the Throwable overload, because a bare null would be ambiguous
            // among the Throwable, Integer and String versions.
            return create((Throwable) null);
        }

        public GatewayEx create(final Integer subCode) {
            return create(null, subCode, null);
        }

        public GatewayEx create(final String subMessage) {
            return create(null, null, subMessage);
        }

    }

    class GatewayEx extends DcEx {
        /**
         * The constructor is private, so instances come only from code within IGatewayService,
         * such as GatewayExFactory.
         */
        private GatewayEx(String message, int code, Throwable throwable, Integer subCode, String subMessage) {
            super(message, code, throwable, subCode, subMessage);
        }
    }

    class GatewayRespondInfo {
        public String body;
        public Map<String, String> header = new HashMap<>();
    }

    class GatewayRequestInfo{
        public String servicePath = "";
        public String httpPath = "";
        public boolean isOneWay = false;
        public Map<String, String> header = new HashMap<>();
        /**
         * Never null: it starts empty, and setBody throws on a null body before it assigns
         * anything.
         */
        private byte[] data = new byte[0];

        /**
         * Deserializing maps the "body" property through getBytes in the default charset, while
         * getBodyByte is excluded from JSON and returns this same array.
         */
        @JSONField(name = "body")
        public void setBody(String body){
            this.data = body.getBytes();
        }

        @JSONField(serialize = false, deserialize = false)
        public byte[] getBodyByte() {
            return data;
        }
    }

    class RegionInfo{
        public final String regionName;
        public final int regionId;


        /**
         * fastjson has to use this constructor because both fields are final; the annotations tie
         * each parameter to its JSON name.
         */
        @JSONCreator
        public RegionInfo (@JSONField(name = "regionName")final String regionName, @JSONField(name = "regionId")final int regionId){
            this.regionName = regionName;
            this.regionId = regionId;
        }
    }
}
