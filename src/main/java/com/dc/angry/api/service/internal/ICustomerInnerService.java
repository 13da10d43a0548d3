package com.dc.angry.api.service.internal;

/**
 * The SDK's side of a customer service (optional).
 */
public interface ICustomerInnerService {
    /**
     * @param language the game engine's language
     */
    void updateLanguage(String language);
}
