/*
 * Defines the two calls a handler gets around each service method call and the shared
 * InvokeContext they read and change. A handler receives the Aop that named it, so its extra can
 * tune it. After the call, returnValue and exception hold whatever the handlers left there.
 */
package com.dc.angry.api.aop.interfaces;

import com.dc.angry.api.aop.ano.Aop;

import java.lang.reflect.Method;

/** A handler named by an @Aop annotation, run around calls of a service method. */
public interface IInvokeHandler {

    /** Runs before the call; returning true skips the call. */
    boolean handleBefore(Aop aop, InvokeContext context);

    /** Runs after the call (or after it was skipped); may replace returnValue or exception. */
    void handleAfter(Aop aop, InvokeContext context);

    /** One call of a service method as the handlers see it. */
    class InvokeContext {
        /** The method called. */
        public final Invocation val;
        /** The service the method is called on. */
        public final Object object;
        /** Set by a handler that refused the call because the same call is still running. */
        public boolean syncErr;
        /**
         * Null when the call returned normally; both this field and returnValue are plain mutable
         * fields.
         */
        public Throwable exception;
        public Object returnValue;

        public InvokeContext(Method method, Object object) {
            this.val = new Invocation(method);
            this.object = object;
        }
    }

    class Invocation {
        public final Method method;

        public Invocation(Method method) {
            this.method = method;
        }
    }

    /** A call refused while the same call on the same service is still running. */
    class SyncMethodException extends RuntimeException {
        private final int code;
        private final String userMessage;

        public SyncMethodException(int code, String userMessage) {
            // The message joins code and text: code 7 with "busy" gives "7: busy", while
            // getUserMessage gives only "busy".
            super(code + ": " + userMessage);
            this.code = code;
            this.userMessage = userMessage;
        }

        public int getCode() {
            return code;
        }

        public String getUserMessage() {
            return userMessage;
        }
    }
}
