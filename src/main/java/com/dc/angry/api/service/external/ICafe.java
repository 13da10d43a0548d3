package com.dc.angry.api.service.external;

/**
 * Cafe (community) service. Only named in the external API map so far; it has no members yet.
 */
public interface ICafe {
}
