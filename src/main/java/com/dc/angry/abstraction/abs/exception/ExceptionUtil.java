/*
 * Classifies gateway failures: plugin codes 230 through 233 inclusive count as token errors, and a
 * null code never does.
 */
package com.dc.angry.abstraction.abs.exception;

import com.dc.angry.api.service.external.IGatewayService;

public class ExceptionUtil {
    /**
     * 判断网关失败是否是token类错误
     */
    public static boolean isGatewayTokenError(IGatewayService.GatewayEx ex) {
        if (null == ex.getPluginCode()) {
            return false;
        }

        return ex.getPluginCode() >= 230
                && ex.getPluginCode() <= 233;
    }
}
