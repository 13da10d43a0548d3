/*
 * Maps a social-bind response to AngryVoid.instance when its code is 0 and throws otherwise, so
 * bind's chain fails on any server error.
 */
package com.dc.angry.inner.service.helper.account

import com.dc.angry.api.IUsercenterV4.UsercenterClientSocialBindRespBean
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.arch.func.Func1

/**
 * 绑定新增平台结果对象的映射函数
 */
internal object BindResponseMapper : Func1<AngryVoid, UsercenterClientSocialBindRespBean> {

    override fun call(o: UsercenterClientSocialBindRespBean): AngryVoid {
        return checkBindResponse(o)
    }

    @Throws(ILoginHelper.UserCenterException::class)
    private fun checkBindResponse(o: UsercenterClientSocialBindRespBean): AngryVoid {
        // The exception carries the server's info and code, so handleLoginError can test for code
        // 342.
        if (o.code != 0) {
            throw ILoginHelper.UserCenterException(o.info, o.code)
        }
        return AngryVoid.instance
    }
}
