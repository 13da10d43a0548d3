package com.dc.angry.api.service.internal;

import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IPayService;

/**
 * Remembers the game's last role and customer-service info, also across restarts.
 */
public interface IGameInfoCacheService {
    /**
     * A null role is ignored.
     */
    void cacheRoleInfo(IPayService.Role roleInfo);

    /**
     * A null info is ignored.
     */
    void cacheCustomerInfo(ICustomerService.CustomerInfo customerInfo);

    /**
     * @return the cached role, or null
     */
    IPayService.Role getCachedRoleInfo();

    /**
     * @return the cached customer info, or null
     */
    ICustomerService.CustomerInfo getCachedCustomerInfo();
}
