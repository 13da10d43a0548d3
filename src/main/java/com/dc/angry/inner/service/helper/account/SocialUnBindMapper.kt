/*
 * Checks an admin social-unbind response. Code 0 maps to the AngryVoid singleton, and any other
 * code throws UserCenterException with the server's info and code, so a chain that maps through it
 * fails on server errors.
 */
package com.dc.angry.inner.service.helper.account

import com.dc.angry.api.IUsercenterV4.UsercenterAdminSocialUnBindRespBean
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.arch.func.Func1

/**
 * 解绑平台结果对象的映射函数
 */
internal object SocialUnBindMapper : Func1<AngryVoid, UsercenterAdminSocialUnBindRespBean> {

    override fun call(o: UsercenterAdminSocialUnBindRespBean): AngryVoid {
        return checkUnBindResponse(o)
    }

    @Throws(ILoginHelper.UserCenterException::class)
    fun checkUnBindResponse(bean: UsercenterAdminSocialUnBindRespBean): AngryVoid {
        if (bean.code != 0) {
            throw ILoginHelper.UserCenterException(bean.info, bean.code)
        }
        return AngryVoid.instance
    }
}
