/*
 * Loads content into a positioned, scaled web view and closes views by int id.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.proxy.IWebViewListener;

public interface IWebViewService {
    int loadData(String content, int x, int y, float scale, IWebViewListener listener);

    void close(int viewId);
}
