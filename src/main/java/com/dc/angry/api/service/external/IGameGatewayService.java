/*
 * Declares the game gateway contract. The distribute variants take a GameGatewayRequestInfo and
 * return an ITask of GameGatewayRespondInfo, and other methods list, choose and report regions and
 * receive connect and disconnect callbacks. Requests and responses are plain mutable holders, and
 * the request body is kept as bytes taken from a JSON "body" string. Failures are GatewayEx
 * values, which only the GatewayExFactory constants construct, each with one fixed numeric code
 * and message.
 */
package com.dc.angry.api.service.external;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.ano.Aops;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IGameGatewayService {

    /**
     * Four of the five distribute variants carry this same pair of Aop entries, all with extra
     * "distribute"; distributeTo has no Aops, so nothing these entries declare applies to it.
     */
    @Aops({
            @Aop(extra = "distribute", useString = "com.dc.angry.inner.aop.handler.LogAsyncHandler"),
            @Aop(extra = "distribute", useString = "com.dc.angry.log.view.aop.DebugNetController")
    })
    ITask<GameGatewayRespondInfo> distribute(GameGatewayRequestInfo requestInfo);

    @Aops({
            @Aop(extra = "distribute", useString = "com.dc.angry.inner.aop.handler.LogAsyncHandler"),
            @Aop(extra = "distribute", useString = "com.dc.angry.log.view.aop.DebugNetController")
    })
    ITask<GameGatewayRespondInfo> distributeKeepAlive(GameGatewayRequestInfo requestInfo, String sender);

    @Aops({
            @Aop(extra = "distribute", useString = "com.dc.angry.inner.aop.handler.LogAsyncHandler"),
            @Aop(extra = "distribute", useString = "com.dc.angry.log.view.aop.DebugNetController")
    })
    ITask<GameGatewayRespondInfo> distributePushConnection(GameGatewayRequestInfo requestInfo);

    ITask<GameGatewayRespondInfo> distributeTo(GameGatewayRequestInfo requestInfo, String sender);

    @Aops({
            @Aop(extra = "distribute", useString = "com.dc.angry.inner.aop.handler.LogAsyncHandler"),
            @Aop(extra = "distribute", useString = "com.dc.angry.log.view.aop.DebugNetController")
    })
    ITask<GameGatewayRespondInfo> distributePushRequest(GameGatewayRequestInfo requestInfo);

    /**
     *
     * @return 获取请求信息，用于请求 #distributePushRequest 时，构建 GameGatewayRequestInfo 需要的信息
     */
    RequesterInfo getPushRequestInfo();


    /**
     *
     * @return 区域列表任务
     */
    ITask<List<String>> getRegionList();

    /**
     * 主动设置游戏区服
     *
     * @param regionName 区服
     * @return 无返回值的任务
     */
    ITask<AngryVoid> chooseRegion(String regionName);

    /**
     *
     * @return 当前游戏区服信息
     */
    RegionInfo getCurrentRegion();


    /**
     * 连接网关之后
     */
    void onConnected();

    /**
     * 断开连接网关之后
     */
    void onDisconnected();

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

        /**
         * Each constant fixes its code and message, and every GatewayEx it creates gets them; all
         * codes share the 904 prefix, with 904999 as the unknown case.
         */
        private final int code;
        private final String message;

        GatewayExFactory(final int code, final String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Every other create overload ends here, so this is the one place a GatewayEx is built.
         */
        @Override
        public GatewayEx create(final Throwable ex, final Integer subCode, final String subMessage) {
            return new GatewayEx(message, code, ex, subCode, subMessage);
        }

        @Override
        public GatewayEx create(final Throwable ex) {
            // Leaves subCode null and takes the sub-message from the throwable through
            // DcEx.extractSubMessage, whereas the Integer and String overloads pass their argument
            // straight through.
            return create(ex, null, DcEx.extractSubMessage(ex));
        }

        @Override
        public GatewayEx create() {
            // The cast is required: a bare null would match the Throwable, Integer and String
            // overloads equally and would not compile.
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
         * The constructor is private, so only code inside IGameGatewayService, such as the
         * factory's create, can build one.
         */
        private GatewayEx(String message, int code, Throwable throwable, Integer subCode, String subMessage) {
            super(message, code, throwable, subCode, subMessage);
        }
    }

    final class GameGatewayRespondInfo {
        public String body;
        public Map<String, String> header = new HashMap<>();
    }

    final class GameGatewayRequestInfo {
        public String servicePath = "";
        public String httpPath = "";
        public boolean isOneWay = false;
        public Map<String, String> header = new HashMap<>();
        /**
         * Starts as an empty array, and setBody cannot store null because a null body throws on
         * getBytes, so getBodyByte never returns null.
         */
        private byte[] data = new byte[0];

        /**
         * Binds the JSON "body" property to this setter, so deserializing converts the string to
         * bytes in the platform default charset; for example, "ab" becomes two bytes under any
         * ASCII-compatible charset.
         */
        @JSONField(name = "body")
        public void setBody(String body){
            this.data = body.getBytes();
        }

        /**
         * Hidden from JSON in both directions, and it hands out the internal array itself, so
         * changes by a caller show in the request.
         */
        @JSONField(serialize = false, deserialize = false)
        public byte[] getBodyByte() {
            return data;
        }
    }

    final class GameGatewayRequestInfoWrapper{

        public final String requesterType;
        public final GameGatewayRequestInfo info;

        public GameGatewayRequestInfoWrapper(GameGatewayRequestInfo requestInfo, String requesterType){
            this.requesterType = requesterType;
            this.info = requestInfo;
        }
    }


    final class RegionInfo{
        public final String regionName;
        public final int regionId;


        /**
         * The fields are final, so fastjson builds instances through this constructor and binds
         * the regionName and regionId properties to its parameters.
         */
        @JSONCreator
        public RegionInfo (@JSONField(name = "regionName")final String regionName, @JSONField(name = "regionId")final int regionId){
            this.regionName = regionName;
            this.regionId = regionId;
        }
    }

    final class RequesterInfo{
        /**
         * 推送所指定的 host, port, type
         */
        public String host = "";
        public String port = "";
        public String requestType = "";
        /**
         * Has no initializer, so it stays 0 until set, while the string fields start empty rather
         * than null.
         */
        public int requestHashCode;
    }
}
