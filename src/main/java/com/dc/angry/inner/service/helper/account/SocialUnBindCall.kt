/*
 * A Func1 that sends an admin social-unbind request through the service's userCenterApi and
 * returns that call's task. userCenterApi is read at call time, so the service's inject() must
 * already have run or the lateinit read throws.
 */
package com.dc.angry.inner.service.helper.account

import com.dc.angry.api.IUsercenterV4.UsercenterAdminSocialUnBindReqBean
import com.dc.angry.api.IUsercenterV4.UsercenterAdminSocialUnBindRespBean
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.task.ITask

internal class SocialUnBindCall(private val accountService: AccountServiceImpl) : Func1<ITask<UsercenterAdminSocialUnBindRespBean>, UsercenterAdminSocialUnBindReqBean> {
    override fun call(o: UsercenterAdminSocialUnBindReqBean): ITask<UsercenterAdminSocialUnBindRespBean> {
        return callUnBind(o)
    }

    fun callUnBind(bean: UsercenterAdminSocialUnBindReqBean): ITask<UsercenterAdminSocialUnBindRespBean> {
        return accountService!!.userCenterApi!!.usercenterAdminSocialUnBind(bean)
    }
}
