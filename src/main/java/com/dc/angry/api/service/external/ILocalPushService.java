package com.dc.angry.api.service.external;

/**
 * Local notification service. Only named in the external API map so far; it has no members yet.
 */
public interface ILocalPushService {
}
