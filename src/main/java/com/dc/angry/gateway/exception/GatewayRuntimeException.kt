/*
 * A plain RuntimeException with no code, message or cause.
 */
package com.dc.angry.gateway.exception

class GatewayRuntimeException : RuntimeException()
