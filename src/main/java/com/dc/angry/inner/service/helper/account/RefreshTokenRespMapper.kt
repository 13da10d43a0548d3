/*
 * Unwraps a refresh-token response. Code 0 yields the data payload, from which refreshUserToken
 * reads userToken. Any other code throws UserCenterException with the server's info and code.
 */
package com.dc.angry.inner.service.helper.account

import com.dc.angry.api.IUsercenterV4.UsercenterClientRefreshUserTokenRespBean
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.base.arch.func.Func1

/**
 *刷新用户Token函数
 */
internal object RefreshTokenRespMapper : Func1<UsercenterClientRefreshUserTokenRespBean.RefreshUserTokenRespData, UsercenterClientRefreshUserTokenRespBean> {

    override fun call(o: UsercenterClientRefreshUserTokenRespBean): UsercenterClientRefreshUserTokenRespBean.RefreshUserTokenRespData {
        return extractRefreshData(o)
    }

    @Throws(ILoginHelper.UserCenterException::class)
    fun extractRefreshData(data: UsercenterClientRefreshUserTokenRespBean): UsercenterClientRefreshUserTokenRespBean.RefreshUserTokenRespData {
        if (data.code != 0) {
            throw ILoginHelper.UserCenterException(data.info, data.code)
        }
        // Returned as is, with no null check on the payload.
        return data.data
    }
}
