package com.dc.angry.inner.service.helper.account

import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.task.ITask

/**
 * Account operations for the current game user. inject must run before any other method.
 */
interface AccountHelperApi {
	fun inject()

	/**
	 * dc refresh token
	 */
	fun refreshUserToken(): ITask<ILoginService.UserInfo>

	/**
	 * token login with current user
	 */
	fun tokenLogin(): ITask<ILoginService.UserInfo>


	/**
	 * social user bind
	 * @param platform 平台标识
	 */
	fun bind(platform: String): ITask<AngryVoid>

	/**
	 * social user unbind
	 * @param platform 平台标识
	 */
	fun unBind(platform: String): ITask<AngryVoid>

	/**
	 * 获取当前用户绑定三方列表
	 *
	 */
	fun getBindingList(): ITask<List<String>>
}
