package com.dc.angry.abstraction.abs.exception

/**
 * Marks an exception as a failure to connect to the gateway, whatever its class.
 */
interface IGatewayConnectException
