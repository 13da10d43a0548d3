package com.dc.angry.api.interfaces.pay

/**
 * A product manager whose prices come only from the configuration.
 */
interface IQuickProductManager : IProductManager
