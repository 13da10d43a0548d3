/*
 * Turns any throwable into the gateway service's GatewayEx type, builds one from response headers,
 * formats throwables for logs, and gathers errors into a list. toGatewayEx tests the types in a
 * fixed order and the first match wins. That order decides which factory, code and message a
 * throwable gets. describe and collectErrors stand alone.
 */
package com.dc.angry.gateway.route;

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException;
import com.dc.angry.abstraction.abs.exception.SDKCodeException;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IBusinessCodeException;
import com.dc.angry.base.ex.IExDescriber;
import com.dc.angry.gateway.exception.GatewayConnectException;
import com.dc.angry.utils.common.ConvertUtils;

import java.util.List;
import java.util.Map;

public class GatewayExceptionConverter {
    public static IGatewayService.GatewayEx toGatewayEx(Throwable throwable) {
        // An error that is already a GatewayEx is returned unchanged, so converting twice gives
        // the same object.
        if (throwable instanceof IGatewayService.GatewayEx) {
            return (IGatewayService.GatewayEx) throwable;
        }

        // Checked before the broader interfaces, so a GatewayConnectException that also implements
        // them still maps to GATEWAY_CONNECT_FAILED.
        if (throwable instanceof GatewayConnectException) {
            return IGatewayService.GatewayExFactory.GATEWAY_CONNECT_FAILED.create(throwable,
                    ((GatewayConnectException) throwable).getCode(),
                    ((GatewayConnectException) throwable).getUserMessage());
        }
        if (throwable instanceof SDKCodeException) {
            return IGatewayService.GatewayExFactory.GATEWAY_SDK_ERROR.create(throwable,
                    ((SDKCodeException) throwable).getCode(),
                    ((SDKCodeException)throwable).getUserMessage()
                    );
        }

        if (throwable instanceof IBusinessCodeException) {
            return IGatewayService.GatewayExFactory.GATEWAY_REQUEST_FAILED.create(throwable,
                    ((IBusinessCodeException) throwable).getCode(),
                    ((IBusinessCodeException) throwable).getUserMessage());
        }
        // IExDescriber supplies getDescriber instead of a user message; it still maps to
        // GATEWAY_UNKNOWN, but with a code.
        if (throwable instanceof IExDescriber) {
            return IGatewayService.GatewayExFactory.GATEWAY_UNKNOWN.create(throwable,
                    ((IExDescriber) throwable).getCode(),
                    ((IExDescriber) throwable).getDescriber());
        }

        // Fallback for any other throwable: only the cause is passed, with no code or message.
        return IGatewayService.GatewayExFactory.GATEWAY_UNKNOWN.create(throwable);
    }


    public static IGatewayService.GatewayEx fromRespondHeaders(Map<String, String> headers) {
        String dataString = GatewayClient.INSTANCE.getHeader(headers, "Gw-Code");
        // For Trace-Id "abc" and Gw-Info "denied", gwInfo becomes "[abc]denied".
        String gwInfo = "[" + GatewayClient.INSTANCE.getHeader(headers, "Trace-Id") + "]" +
                GatewayClient.INSTANCE.getHeader(headers, "Gw-Info");
        // No cause is attached, because this error comes from headers rather than a thrown
        // exception; Gw-Code is turned into an int with ConvertUtils.s2i.
        return IGatewayService.GatewayExFactory.GATEWAY_RESPOND_ERROR.create(null, ConvertUtils.s2i(dataString), gwInfo);
    }


    public static String describe(Throwable throwable) {
        // Tested before DcEx, so these use the user message with the fully qualified class name,
        // such as "a.b.FooEx[code:7, info: denied]".
        if (throwable instanceof AbsBusinessCodeException) {
            return throwable.getClass().getName() + "[code:" + ((AbsBusinessCodeException) throwable).getCode() +
                    ", info: " + ((AbsBusinessCodeException) throwable).getUserMessage() + "]";
        }
        if (throwable instanceof DcEx) {
            return throwable.getClass().getName() + "[code:" + ((DcEx) throwable).getCode() +
                    ", info: " + throwable.getMessage() + "]";
        }

        // Fallback uses the simple class name, such as "IOException[timeout]".
        return throwable.getClass().getSimpleName() + "[" + throwable.getMessage() + "]";
    }

    public static void collectErrors(List<Throwable> list, Throwable err) {
        // Only err itself is checked for duplicates; suppressed errors are appended without a
        // check.
        if (list.contains(err)) {
            return;
        }
        if (err instanceof AbsBusinessCodeException) {
            // Suppressed errors are placed in the list ahead of err itself.
            List<Throwable> thrs = ((AbsBusinessCodeException) err).takeSuppressedErrors();
            if (thrs != null) {
                list.addAll(thrs);
            }
        }
        list.add(err);
    }
}
