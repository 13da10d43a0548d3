/*
 * Turns a user-info response into the list of bound platforms. A non-zero code throws
 * UserCenterException, and a null socialTypeList yields an empty list. Otherwise each entry passes
 * through MapUtils.newLoginTypeIdConvertToOld in order, with duplicates kept.
 */
package com.dc.angry.inner.service.helper.account

import com.dc.angry.api.IUsercenterV4.UsercenterDcsdkGetUserInfoRespBean
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.utils.common.MapUtils

import java.util.ArrayList

/**
 * 已绑定列表结果对象的映射函数
 */
internal object SocialTypesMapper : Func1<List<String>, UsercenterDcsdkGetUserInfoRespBean> {

    override fun call(o: UsercenterDcsdkGetUserInfoRespBean): List<String> {
        return parseSocialTypes(o)
    }

    @Throws(ILoginHelper.UserCenterException::class)
    fun parseSocialTypes(data: UsercenterDcsdkGetUserInfoRespBean): List<String> {
        if (data.code != 0) {
            throw ILoginHelper.UserCenterException(data.info, data.code)
        }
        return if (data.data.socialTypeList != null) {
            // Sized to the source list because exactly one converted entry is added per input.
            val socialTypeList = ArrayList<String>(data.data.socialTypeList.size)
            for (socialType in data.data.socialTypeList) {
                socialTypeList.add(MapUtils.newLoginTypeIdConvertToOld(socialType))
            }
            socialTypeList
        } else {
            emptyList<String>()
        }
    }
}
