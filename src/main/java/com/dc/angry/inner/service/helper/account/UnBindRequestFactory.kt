/*
 * Ignores its argument and returns a new unbind request built from the same two constant arguments
 * each call, so the result never depends on the input.
 */
package com.dc.angry.inner.service.helper.account

import com.dc.angry.api.IUsercenterV4.UsercenterAdminSocialUnBindReqBean
import com.dc.angry.base.arch.func.Func1

internal object UnBindRequestFactory : Func1<UsercenterAdminSocialUnBindReqBean, Any?> {
    override fun call(o: Any?): UsercenterAdminSocialUnBindReqBean {
        return createUnBindRequest(o)
    }

    fun createUnBindRequest(o: Any?): UsercenterAdminSocialUnBindReqBean {
        return  UsercenterAdminSocialUnBindReqBean("-1", "")
    }
}
