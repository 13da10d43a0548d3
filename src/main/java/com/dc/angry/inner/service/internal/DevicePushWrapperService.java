/*
 * Registers the device push token with the gateway on role events, once per token and role pair.
 * The listener added in onServiceStart fetches the token and skips empty token or role ids. It
 * then compares the concatenated key with the one stored in the events preferences, and otherwise
 * posts a JSON body of role, package, user and device identifiers to the devicepush service. The
 * key is stored only when the response body parses to a successful StatLikeDataBody, so a failure
 * is retried on the next role event.
 */
package com.dc.angry.inner.service.internal;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.bean.service.StatLikeDataBody;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IDevicePushService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IDevicePushWrapperService;
import com.dc.angry.api.service.internal.IEventInnerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.MapUtils;
import com.dc.angry.utils.sp.PreferManager;

@ServiceProvider(IDevicePushWrapperService.class)
public class DevicePushWrapperService implements IServiceLifecycle<Object>, IDevicePushWrapperService {

    /**
     * Injected service references; none is assigned in this class, and only mDevicePushService is
     * null-checked before use.
     */
    IGatewayService mGatewayService;
    IDevicePushService mDevicePushService;
    IEventInnerService mEventInnerService;
    IUserService mUserService;
    IPackageService mPackagerService;
    IGatewayInnerService mGatewayInnerService;
    IPackageInnerService mPackageInnerService;
    IDeviceService mDeviceService;

    @Override
    public void onServiceStart() {
        mEventInnerService.addRoleEventListener((eventType, role) -> {
            // Without a push service, every role event is a no-op.
            if (mDevicePushService == null) {
                return;
            }
            Tasker.from(mDevicePushService.getDeviceToken())
                    .await(deviceToken -> {
                        AKLogger.info("device push get token success, token: " + deviceToken);
                        // Built before the empty checks; token abc with role 42 gives the key
                        // abc42.
                        String key = makeDeviceTokenWithRoleId(deviceToken, role.roleId);

                        if (TextUtils.isEmpty(deviceToken) || TextUtils.isEmpty(role.roleId)) {
                            return;
                        }

                        // Only one key is stored, so switching from role A to role B and back
                        // sends the token again on each switch, because each key differs from the
                        // last one saved.
                        String lastSendToken = (String) PreferManager.useEvents().get("devicePushToken", "");
                        if (key.equals(lastSendToken)) {
                            AKLogger.warn("device push failed!, token already send!");
                            return;
                        }

                        JSONObject result = new JSONObject();
                        // act_id is a fixed value and extra is always empty; the other fields are
                        // read from the injected services at send time, so they reflect state at
                        // the moment the token arrives.
                        result.put("act_id", 1432);
                        result.put("role_id", role.roleId);
                        result.put("server_id", role.serverId);
                        result.put("retail_id", mPackagerService.getRetailId());
                        result.put("app_id", mGatewayInnerService.getGameRegionId());
                        result.put("lang", mPackageInnerService.getEngineLanguage());
                        result.put("u_id", mUserService.getUserId());
                        result.put("extra", "");
                        result.put("token", deviceToken);
                        result.put("device_id", mDeviceService.getDcDeviceId());

                        // Double-brace initialization creates an anonymous subclass of
                        // GatewayRequestInfo and sets its fields in the instance initializer.
                        IGatewayService.GatewayRequestInfo requestInfo = new IGatewayService.GatewayRequestInfo() {{
                            servicePath = "devicepush";
                            httpPath = "/device_push";
                            setBody(result.toJSONString());
                        }};

                        Tasker.from(mGatewayService.distribute(requestInfo))
                                .await(r -> {
                                    AKLogger.info("device push register success!");

                                    StatLikeDataBody statLikeDataBody = MapUtils.INSTANCE.convertJsonToObject(r.body, StatLikeDataBody.class);
                                    // A null parse result counts as failure and leaves the stored
                                    // key unchanged.
                                    boolean send_success = null != statLikeDataBody && statLikeDataBody.isSuccess();
                                    if (send_success) {
                                        // Rebuilds the same key compared above, so the next event
                                        // with this token and role stops at the duplicate check.
                                        PreferManager.useEvents().set("devicePushToken", makeDeviceTokenWithRoleId(deviceToken, role.roleId));
                                    } else {
                                        AKLogger.info("device push register failed, info: " + JSON.toJSONString(r));
                                    }

                                }, error -> {
                                    AKLogger.info("device push register failed, message: " + error.getMessage());
                                });
                    }, error -> {
                        AKLogger.warn("device push get token failed, message: " + Log.getStackTraceString(error));
                    });
        });
    }

    /**
     * Plain concatenation with no separator, so token ab with role c and token a with role bc both
     * give the key abc.
     */
    private String makeDeviceTokenWithRoleId(String deviceToken, String roleId) {
        return deviceToken + roleId;
    }

    @Override
    public void onServiceLoad(Object o) {
    }

    @Override
    public void onServiceUnload() {
    }

}
