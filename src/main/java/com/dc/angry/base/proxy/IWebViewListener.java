package com.dc.angry.base.proxy;

/**
 * Passed to IWebViewService.loadData. Nothing in the SDK calls it yet.
 */
public interface IWebViewListener {
}
