/*
 * Declares one method per user-center endpoint, under old, admin, client, dcsdk and external path
 * prefixes, and nests the JSON request and response classes each method uses. Each method takes
 * one request bean and returns an ITask typed by its response bean. The interface has no method
 * bodies, so the code that implements it decides how the ServicePath and HttpPath strings are
 * used. Request beans are filled once through their constructors and expose annotated getters that
 * fix the outgoing snake_case keys. Response beans are filled through annotated setters, all read
 * code and info, and many add a data object whose nested classes mirror the JSON nesting. No state
 * is shared between beans or between calls.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.HttpPath;
import com.dc.angry.api.gateway.ServicePath;
import com.dc.angry.base.task.ITask;

import java.util.Map;

/**
 * The service name is set once on the interface, so every method below sees the same ServicePath
 * value and carries only its own HttpPath string.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

	/**
	 * The request bean has no properties and the reply keeps only code and info, so this call
	 * gives back a status and a message but no user data.
	 */
	@HttpPath("old/UserCenter")
	ITask<OldUserCenterRespBean> oldUserCenter(OldUserCenterReqBean req);

	/**
	 * Game id, logical region id and token timeout go out as plain ints and the access key as a
	 * string. The reply holds only code and info, so those two values are the whole result the
	 * caller receives.
	 */
	@HttpPath("usercenter/admin/AddGameConfig")
	ITask<UsercenterAdminAddGameConfigRespBean> usercenterAdminAddGameConfig(UsercenterAdminAddGameConfigReqBean req);

	/**
	 * Addresses one device through the request's uid key. Unlike the batch ban below, the reply
	 * has no data object, so only code and info come back.
	 */
	@HttpPath("usercenter/admin/BanDeviceById")
	ITask<UsercenterAdminBanDeviceByIdRespBean> usercenterAdminBanDeviceById(UsercenterAdminBanDeviceByIdReqBean req);

	/**
	 * Takes an array of device ids with one shared remark and one end time for all of them. The
	 * resulting strings come back two levels down and are reached through getData().getData().
	 */
	@HttpPath("usercenter/admin/BatchBanDevice")
	ITask<UsercenterAdminBatchBanDeviceRespBean> usercenterAdminBatchBanDevice(UsercenterAdminBatchBanDeviceReqBean req);

	/**
	 * Takes only the device-id array, with no remark or end time. Its reply uses the same
	 * data.data string-array nesting as the batch ban.
	 */
	@HttpPath("usercenter/admin/BatchUnBanDevice")
	ITask<UsercenterAdminBatchUnBanDeviceRespBean> usercenterAdminBatchUnBanDevice(UsercenterAdminBatchUnBanDeviceReqBean req);

	/**
	 * The admin form picks the user by uid, while the client CancellationUser call picks it by
	 * longe_token. Both replies carry only code and info.
	 */
	@HttpPath("usercenter/admin/CancellationUser")
	ITask<UsercenterAdminCancellationUserRespBean> usercenterAdminCancellationUser(UsercenterAdminCancellationUserReqBean req);

	/**
	 * Sends a list of strings with one end time and one status that apply to the whole list. The
	 * reply's data.data is read as a string-to-string map rather than as an array.
	 */
	@HttpPath("usercenter/admin/ChangeBatchAccountStatus")
	ITask<UsercenterAdminChangeBatchAccountStatusRespBean> usercenterAdminChangeBatchAccountStatus(UsercenterAdminChangeBatchAccountStatusReqBean req);

	/**
	 * ChangeEmail, ChangePassword and ChangePhone all pair a uid with the single new value, and
	 * all three replies hold only code and info.
	 */
	@HttpPath("usercenter/admin/ChangeEmail")
	ITask<UsercenterAdminChangeEmailRespBean> usercenterAdminChangeEmail(UsercenterAdminChangeEmailReqBean req);

	/**
	 * Sends uid and new_password with no old-password key, unlike the client ChangePassword
	 * request, which sends account, old_password and new_password.
	 */
	@HttpPath("usercenter/admin/ChangePassword")
	ITask<UsercenterAdminChangePasswordRespBean> usercenterAdminChangePassword(UsercenterAdminChangePasswordReqBean req);

	/**
	 * The phone key carries the new value directly. No captcha key exists on this request, unlike
	 * the client and dcsdk phone-binding requests, which both send one.
	 */
	@HttpPath("usercenter/admin/ChangePhone")
	ITask<UsercenterAdminChangePhoneRespBean> usercenterAdminChangePhone(UsercenterAdminChangePhoneReqBean req);

	/**
	 * Sends a uid_list array. The reply returns two arrays, eff_uid and inv_uid, which are parsed
	 * into separate fields of one data object.
	 */
	@HttpPath("usercenter/admin/CheckUIDs")
	ITask<UsercenterAdminCheckUIDsRespBean> usercenterAdminCheckUIDs(UsercenterAdminCheckUIDsReqBean req);

	/**
	 * Sends uid, name and identity. The reply's data holds one boolean, equal, which reads false
	 * both when the server sends false and when the key is missing.
	 */
	@HttpPath("usercenter/admin/CheckUserIdentity")
	ITask<UsercenterAdminCheckUserIdentityRespBean> usercenterAdminCheckUserIdentity(UsercenterAdminCheckUserIdentityReqBean req);

	/**
	 * The request type has no properties and serializes as an empty object; only code and info
	 * come back.
	 */
	@HttpPath("usercenter/admin/ClearCancelledUser")
	ITask<UsercenterAdminClearCancelledUserRespBean> usercenterAdminClearCancelledUser(UsercenterAdminClearCancelledUserReqBean req);

	/**
	 * Same empty-request shape as ClearCancelledUser, but with its own request and reply classes,
	 * so the two can change apart.
	 */
	@HttpPath("usercenter/admin/ClearTimeOutCaptcha")
	ITask<UsercenterAdminClearTimeOutCaptchaRespBean> usercenterAdminClearTimeOutCaptcha(UsercenterAdminClearTimeOutCaptchaReqBean req);

	/**
	 * Sends a device_ids array and reads back two arrays, app_device_list and limit_device_list.
	 * Their element types differ: only the first one carries an end_time.
	 */
	@HttpPath("usercenter/admin/GetAppDeviceInfo")
	ITask<UsercenterAdminGetAppDeviceInfoRespBean> usercenterAdminGetAppDeviceInfo(UsercenterAdminGetAppDeviceInfoReqBean req);

	/**
	 * Sends a source string and an int scene. The reply's data holds a single captcha_code string.
	 */
	@HttpPath("usercenter/admin/GetCaptcha")
	ITask<UsercenterAdminGetCaptchaRespBean> usercenterAdminGetCaptcha(UsercenterAdminGetCaptchaReqBean req);

	/**
	 * Keyed by uid; the reply's data holds a type_list string array.
	 */
	@HttpPath("usercenter/admin/GetSocialAccountType")
	ITask<UsercenterAdminGetSocialAccountTypeRespBean> usercenterAdminGetSocialAccountType(UsercenterAdminGetSocialAccountTypeReqBean req);

	/**
	 * GetUserEmail, GetUserIdentity and GetUserPhone each send pub_key together with uid and read
	 * back one or two strings under data.
	 */
	@HttpPath("usercenter/admin/GetUserEmail")
	ITask<UsercenterAdminGetUserEmailRespBean> usercenterAdminGetUserEmail(UsercenterAdminGetUserEmailReqBean req);

	/**
	 * The reply's data holds name and identity strings, the same two values the CheckUserIdentity
	 * request sends the other way.
	 */
	@HttpPath("usercenter/admin/GetUserIdentity")
	ITask<UsercenterAdminGetUserIdentityRespBean> usercenterAdminGetUserIdentity(UsercenterAdminGetUserIdentityReqBean req);

	/**
	 * Returns one profile object directly under data. The identity, email, phone, registry-time
	 * and device-id lookups instead return an array of profiles under data.data.
	 */
	@HttpPath("usercenter/admin/GetUserInfoByAccount")
	ITask<UsercenterAdminGetUserInfoByAccountRespBean> usercenterAdminGetUserInfoByAccount(UsercenterAdminGetUserInfoByAccountReqBean req);

	/**
	 * Sends device_id and reads an array of profiles under data.data, a shape that allows zero,
	 * one or many profiles per device.
	 */
	@HttpPath("usercenter/admin/GetUserInfoByDeviceId")
	ITask<UsercenterAdminGetUserInfoByDeviceIdRespBean> usercenterAdminGetUserInfoByDeviceId(UsercenterAdminGetUserInfoByDeviceIdReqBean req);

	/**
	 * Same list shape as the device-id lookup, keyed by email.
	 */
	@HttpPath("usercenter/admin/GetUserInfoByEmail")
	ITask<UsercenterAdminGetUserInfoByEmailRespBean> usercenterAdminGetUserInfoByEmail(UsercenterAdminGetUserInfoByEmailReqBean req);

	/**
	 * Sends identity and name and reads a profile array under data.data.
	 */
	@HttpPath("usercenter/admin/GetUserInfoByIdentity")
	ITask<UsercenterAdminGetUserInfoByIdentityRespBean> usercenterAdminGetUserInfoByIdentity(UsercenterAdminGetUserInfoByIdentityReqBean req);

	/**
	 * Same list shape as the email lookup, keyed by phone.
	 */
	@HttpPath("usercenter/admin/GetUserInfoByPhone")
	ITask<UsercenterAdminGetUserInfoByPhoneRespBean> usercenterAdminGetUserInfoByPhone(UsercenterAdminGetUserInfoByPhoneReqBean req);

	/**
	 * Sends start_time and end_time as ints and reads a profile array under data.data.
	 */
	@HttpPath("usercenter/admin/GetUserInfoByRegistryTime")
	ITask<UsercenterAdminGetUserInfoByRegistryTimeRespBean> usercenterAdminGetUserInfoByRegistryTime(UsercenterAdminGetUserInfoByRegistryTimeReqBean req);

	/**
	 * Single-object reply like GetUserInfoByAccount, keyed by uid instead of account.
	 */
	@HttpPath("usercenter/admin/GetUserInfoByUid")
	ITask<UsercenterAdminGetUserInfoByUidRespBean> usercenterAdminGetUserInfoByUid(UsercenterAdminGetUserInfoByUidReqBean req);

	/**
	 * Reads one phone string under data.
	 */
	@HttpPath("usercenter/admin/GetUserPhone")
	ITask<UsercenterAdminGetUserPhoneRespBean> usercenterAdminGetUserPhone(UsercenterAdminGetUserPhoneReqBean req);

	/**
	 * Sends uid, name and id_card; the reply holds only code and info.
	 */
	@HttpPath("usercenter/admin/IdentityBing")
	ITask<UsercenterAdminIdentityBingRespBean> usercenterAdminIdentityBing(UsercenterAdminIdentityBingReqBean req);

	/**
	 * Sends only uid, with no name or id_card.
	 */
	@HttpPath("usercenter/admin/IdentityUnBing")
	ITask<UsercenterAdminIdentityUnBingRespBean> usercenterAdminIdentityUnBing(UsercenterAdminIdentityUnBingReqBean req);

	/**
	 * Sends only uid; the reply holds code and info.
	 */
	@HttpPath("usercenter/admin/RestoreUser")
	ITask<UsercenterAdminRestoreUserRespBean> usercenterAdminRestoreUser(UsercenterAdminRestoreUserReqBean req);

	/**
	 * Sends uid, social_uid and login_type_id. The client SocialBind request instead sends
	 * longe_token, social_token, social_uid, device_id, attach and login_type_id.
	 */
	@HttpPath("usercenter/admin/SocialBind")
	ITask<UsercenterAdminSocialBindRespBean> usercenterAdminSocialBind(UsercenterAdminSocialBindReqBean req);

	/**
	 * Sends uid and login_type_id, with no social_uid.
	 */
	@HttpPath("usercenter/admin/SocialUnBind")
	ITask<UsercenterAdminSocialUnBindRespBean> usercenterAdminSocialUnBind(UsercenterAdminSocialUnBindReqBean req);

	/**
	 * Sends user_token and reads a uid under data. The external TokenVerify endpoint uses the same
	 * key pair, but through separate classes.
	 */
	@HttpPath("usercenter/admin/TokenVerify")
	ITask<UsercenterAdminTokenVerifyRespBean> usercenterAdminTokenVerify(UsercenterAdminTokenVerifyReqBean req);

	/**
	 * Sends uid only, the same key the ban-by-id request uses to name the device.
	 */
	@HttpPath("usercenter/admin/UnBanDeviceById")
	ITask<UsercenterAdminUnBanDeviceByIdRespBean> usercenterAdminUnBanDeviceById(UsercenterAdminUnBanDeviceByIdReqBean req);

	/**
	 * Sends longe_token, email and captcha; the reply holds only code and info.
	 */
	@HttpPath("usercenter/client/BindEmail")
	ITask<UsercenterClientBindEmailRespBean> usercenterClientBindEmail(UsercenterClientBindEmailReqBean req);

	/**
	 * Sends longe_token, phone and captcha. The dcsdk BindPhone request adds a password key to
	 * these three.
	 */
	@HttpPath("usercenter/client/BindPhone")
	ITask<UsercenterClientBindPhoneRespBean> usercenterClientBindPhone(UsercenterClientBindPhoneReqBean req);

	/**
	 * Sends a single longe_token key; the reply holds code and info.
	 */
	@HttpPath("usercenter/client/CancellationUser")
	ITask<UsercenterClientCancellationUserRespBean> usercenterClientCancellationUser(UsercenterClientCancellationUserReqBean req);

	/**
	 * The reply's data holds new_longe_token and new_refresh_token. These keys differ from the
	 * longe_token and refresh_token keys read by the dcsdk ChangePassword reply.
	 */
	@HttpPath("usercenter/client/ChangePassword")
	ITask<UsercenterClientChangePasswordRespBean> usercenterClientChangePassword(UsercenterClientChangePasswordReqBean req);

	/**
	 * Sends user_token. The reply has no data, so code and info carry the whole outcome.
	 */
	@HttpPath("usercenter/client/CheckUserToken")
	ITask<UsercenterClientCheckUserTokenRespBean> usercenterClientCheckUserToken(UsercenterClientCheckUserTokenReqBean req);

	/**
	 * Sends refresh_token and device_id. The reply returns a longe_token and refresh_token but no
	 * uid.
	 */
	@HttpPath("usercenter/client/FastLogin")
	ITask<UsercenterClientFastLoginRespBean> usercenterClientFastLogin(UsercenterClientFastLoginReqBean req);

	/**
	 * Sends source, captcha_type and captcha_email_lang. The reply holds only code and info, so no
	 * captcha value reaches the caller through this call.
	 */
	@HttpPath("usercenter/client/GenerateEmailCaptcha")
	ITask<UsercenterClientGenerateEmailCaptchaRespBean> usercenterClientGenerateEmailCaptcha(UsercenterClientGenerateEmailCaptchaReqBean req);

	/**
	 * Sends source and captcha_type, with no language key.
	 */
	@HttpPath("usercenter/client/GeneratePhoneCaptcha")
	ITask<UsercenterClientGeneratePhoneCaptchaRespBean> usercenterClientGeneratePhoneCaptcha(UsercenterClientGeneratePhoneCaptchaReqBean req);

	/**
	 * Sends longe_token and captcha_type.
	 */
	@HttpPath("usercenter/client/GenerateTokenCaptcha")
	ITask<UsercenterClientGenerateTokenCaptchaRespBean> usercenterClientGenerateTokenCaptcha(UsercenterClientGenerateTokenCaptchaReqBean req);

	/**
	 * Like GenerateEmailCaptcha, plus an extra account key.
	 */
	@HttpPath("usercenter/client/GenerateWSYEmailCaptcha")
	ITask<UsercenterClientGenerateWSYEmailCaptchaRespBean> usercenterClientGenerateWSYEmailCaptcha(UsercenterClientGenerateWSYEmailCaptchaReqBean req);

	/**
	 * Sends longe_token, name, id_card and device_id; the reply holds code and info.
	 */
	@HttpPath("usercenter/client/IdentityBing")
	ITask<UsercenterClientIdentityBingRespBean> usercenterClientIdentityBing(UsercenterClientIdentityBingReqBean req);

	/**
	 * Sends the device_id, device_type and device_os trio and reads longe_token, refresh_token and
	 * uid.
	 */
	@HttpPath("usercenter/client/LoginDevice")
	ITask<UsercenterClientLoginDeviceRespBean> usercenterClientLoginDevice(UsercenterClientLoginDeviceReqBean req);

	/**
	 * Sends account, password and device_id. The dcsdk variant sends phone in place of account.
	 */
	@HttpPath("usercenter/client/LoginKowloonPavilion")
	ITask<UsercenterClientLoginKowloonPavilionRespBean> usercenterClientLoginKowloonPavilion(UsercenterClientLoginKowloonPavilionReqBean req);

	/**
	 * Sends refresh_token and reads a user_token back. No new refresh token is parsed from this
	 * reply.
	 */
	@HttpPath("usercenter/client/RefreshUserToken")
	ITask<UsercenterClientRefreshUserTokenRespBean> usercenterClientRefreshUserToken(UsercenterClientRefreshUserTokenReqBean req);

	/**
	 * Email registration sends email, password, the device trio, captcha, name and id_card. The
	 * reply has longe_token, uid and refresh_token.
	 */
	@HttpPath("usercenter/client/RegisterEmail")
	ITask<UsercenterClientRegisterEmailRespBean> usercenterClientRegisterEmail(UsercenterClientRegisterEmailReqBean req);

	/**
	 * Sends account, password, name, id_card and the device trio, with no captcha.
	 */
	@HttpPath("usercenter/client/RegisterNormal")
	ITask<UsercenterClientRegisterNormalRespBean> usercenterClientRegisterNormal(UsercenterClientRegisterNormalReqBean req);

	/**
	 * The phone-based registration, which adds a captcha key to the phone and password.
	 */
	@HttpPath("usercenter/client/RegisterPhone")
	ITask<UsercenterClientRegisterPhoneRespBean> usercenterClientRegisterPhone(UsercenterClientRegisterPhoneReqBean req);

	/**
	 * Sends only the device trio and reads tokens and uid.
	 */
	@HttpPath("usercenter/client/RegisterTourist")
	ITask<UsercenterClientRegisterTouristRespBean> usercenterClientRegisterTourist(UsercenterClientRegisterTouristReqBean req);

	/**
	 * Sends account, phone, captcha and new_password and reads tokens plus uid back.
	 */
	@HttpPath("usercenter/client/ResetPassword")
	ITask<UsercenterClientResetPasswordRespBean> usercenterClientResetPassword(UsercenterClientResetPasswordReqBean req);

	/**
	 * Email counterpart of ResetPassword, with email in place of phone.
	 */
	@HttpPath("usercenter/client/ResetPasswordByEmail")
	ITask<UsercenterClientResetPasswordByEmailRespBean> usercenterClientResetPasswordByEmail(UsercenterClientResetPasswordByEmailReqBean req);

	/**
	 * Sends user_token with three ints: auth_status, age and is_verify. The reply holds code and
	 * info.
	 */
	@HttpPath("usercenter/client/SendRetailAuth")
	ITask<UsercenterClientSendRetailAuthRespBean> usercenterClientSendRetailAuth(UsercenterClientSendRetailAuthReqBean req);

	@HttpPath("usercenter/client/SocialBind")
	ITask<UsercenterClientSocialBindRespBean> usercenterClientSocialBind(UsercenterClientSocialBindReqBean req);

	/**
	 * Sends social_token, social_uid, attach, the device fields and login_type_id. The reply adds
	 * an account string to the tokens and uid.
	 */
	@HttpPath("usercenter/client/SocialLogin")
	ITask<UsercenterClientSocialLoginRespBean> usercenterClientSocialLogin(UsercenterClientSocialLoginReqBean req);

	/**
	 * Sends third_token, third_uid, attach, device fields, login_type_id and login_channel_id. The
	 * reply carries user_token rather than longe_token.
	 */
	@HttpPath("usercenter/client/ThirdLogin")
	ITask<UsercenterClientThirdLoginRespBean> usercenterClientThirdLogin(UsercenterClientThirdLoginReqBean req);

	/**
	 * Same request keys as client SocialBind, declared through its own classes.
	 */
	@HttpPath("usercenter/client/WSYSocialBind")
	ITask<UsercenterClientWSYSocialBindRespBean> usercenterClientWSYSocialBind(UsercenterClientWSYSocialBindReqBean req);

	/**
	 * Sends longe_token, phone, captcha and password; the reply holds code and info.
	 */
	@HttpPath("usercenter/dcsdk/BindPhone")
	ITask<UsercenterDcsdkBindPhoneRespBean> usercenterDcsdkBindPhone(UsercenterDcsdkBindPhoneReqBean req);

	/**
	 * The four CancelCancellation calls differ only in how the account is named: account with
	 * password, the device trio alone, phone with captcha, or social credentials. All four replies
	 * read uid, longe_token and refresh_token under data.
	 */
	@HttpPath("usercenter/dcsdk/CancelCancellationByAccount")
	ITask<UsercenterDcsdkCancelCancellationByAccountRespBean> usercenterDcsdkCancelCancellationByAccount(UsercenterDcsdkCancelCancellationByAccountReqBean req);

	@HttpPath("usercenter/dcsdk/CancelCancellationByDevice")
	ITask<UsercenterDcsdkCancelCancellationByDeviceRespBean> usercenterDcsdkCancelCancellationByDevice(UsercenterDcsdkCancelCancellationByDeviceReqBean req);

	@HttpPath("usercenter/dcsdk/CancelCancellationByPhone")
	ITask<UsercenterDcsdkCancelCancellationByPhoneRespBean> usercenterDcsdkCancelCancellationByPhone(UsercenterDcsdkCancelCancellationByPhoneReqBean req);

	@HttpPath("usercenter/dcsdk/CancelCancellationBySocial")
	ITask<UsercenterDcsdkCancelCancellationBySocialRespBean> usercenterDcsdkCancelCancellationBySocial(UsercenterDcsdkCancelCancellationBySocialReqBean req);

	/**
	 * Sends longe_token, captcha and password and reads a longe_token and refresh_token.
	 */
	@HttpPath("usercenter/dcsdk/ChangePassword")
	ITask<UsercenterDcsdkChangePasswordRespBean> usercenterDcsdkChangePassword(UsercenterDcsdkChangePasswordReqBean req);

	/**
	 * Sends device_id and reads one boolean, registered.
	 */
	@HttpPath("usercenter/dcsdk/CheckDeviceRegistered")
	ITask<UsercenterDcsdkCheckDeviceRegisteredRespBean> usercenterDcsdkCheckDeviceRegistered(UsercenterDcsdkCheckDeviceRegisteredReqBean req);

	/**
	 * Sends account and reads account_login_type and is_invalid_account.
	 */
	@HttpPath("usercenter/dcsdk/GetAccountLoginType")
	ITask<UsercenterDcsdkGetAccountLoginTypeRespBean> usercenterDcsdkGetAccountLoginType(UsercenterDcsdkGetAccountLoginTypeReqBean req);

	/**
	 * Sends longe_token. The reply shape is field-for-field the same as GetWSYUserInfo.
	 */
	@HttpPath("usercenter/dcsdk/GetUserInfo")
	ITask<UsercenterDcsdkGetUserInfoRespBean> usercenterDcsdkGetUserInfo(UsercenterDcsdkGetUserInfoReqBean req);

	@HttpPath("usercenter/dcsdk/GetWSYUserInfo")
	ITask<UsercenterDcsdkGetWSYUserInfoRespBean> usercenterDcsdkGetWSYUserInfo(UsercenterDcsdkGetWSYUserInfoReqBean req);

	/**
	 * Sends device_id and reads an account_list string array.
	 */
	@HttpPath("usercenter/dcsdk/ListWSYAccountByDeviceId")
	ITask<UsercenterDcsdkListWSYAccountByDeviceIdRespBean> usercenterDcsdkListWSYAccountByDeviceId(UsercenterDcsdkListWSYAccountByDeviceIdReqBean req);

	@HttpPath("usercenter/dcsdk/LoginKowloonPavilion")
	ITask<UsercenterDcsdkLoginKowloonPavilionRespBean> usercenterDcsdkLoginKowloonPavilion(UsercenterDcsdkLoginKowloonPavilionReqBean req);

	/**
	 * Sends phone, captcha, password and the device trio. The reply adds an is_first flag to the
	 * tokens and uid.
	 */
	@HttpPath("usercenter/dcsdk/LoginPhone")
	ITask<UsercenterDcsdkLoginPhoneRespBean> usercenterDcsdkLoginPhone(UsercenterDcsdkLoginPhoneReqBean req);

	/**
	 * Sends phone_token, attach and the device trio. Its reply adds phone, account_login_type,
	 * is_first and is_invalid_account to the usual tokens and uid.
	 */
	@HttpPath("usercenter/dcsdk/RegisterAliPhone")
	ITask<UsercenterDcsdkRegisterAliPhoneRespBean> usercenterDcsdkRegisterAliPhone(UsercenterDcsdkRegisterAliPhoneReqBean req);

	/**
	 * Sends phone, captcha and password. The reply carries no tokens.
	 */
	@HttpPath("usercenter/dcsdk/ResetPassword")
	ITask<UsercenterDcsdkResetPasswordRespBean> usercenterDcsdkResetPassword(UsercenterDcsdkResetPasswordReqBean req);

	/**
	 * Sends longe_token and password and reads a longe_token and refresh_token.
	 */
	@HttpPath("usercenter/dcsdk/ResetPasswordByToken")
	ITask<UsercenterDcsdkResetPasswordByTokenRespBean> usercenterDcsdkResetPasswordByToken(UsercenterDcsdkResetPasswordByTokenReqBean req);

    /**
     * 通过账号获取用户信息
     */
    @HttpPath("usercenter/external/GetUserInfoByAccount")
    ITask<UsercenterExternalGetUserInfoByAccountRespBean> usercenterExternalGetUserInfoByAccount(UsercenterExternalGetUserInfoByAccountReqBean req);

    /**
     * 通过外部Uid获取用户信息
     */
    @HttpPath("usercenter/external/GetUserInfoByUid")
    ITask<UsercenterExternalGetUserInfoByUidRespBean> usercenterExternalGetUserInfoByUid(UsercenterExternalGetUserInfoByUidReqBean req);

    /**
     * 验证token
     */
    @HttpPath("usercenter/external/TokenVerify")
    ITask<UsercenterExternalTokenVerifyRespBean> usercenterExternalTokenVerify(UsercenterExternalTokenVerifyReqBean req);

    /**
     * Sends token with a nested data object holding query. The reply keeps only code and info,
     * unlike TokenVerify, which also reads a uid.
     */
    @HttpPath("usercenter/external/TokenVerifyCompatible")
    ITask<UsercenterExternalTokenVerifyCompatibleRespBean> usercenterExternalTokenVerifyCompatible(UsercenterExternalTokenVerifyCompatibleReqBean req);

	/**
	 * Response bean, filled by fastjson through its setters. The key names come from the setter
	 * annotations, so renaming a setter does not change which JSON key it reads.
	 * This reply has no data field; only code and info come back to the caller.
	 */
	class UsercenterAdminAddGameConfigRespBean {
		/**
		 * If the reply has no code key, setCode is never called and code keeps the Java default 0,
		 * so a missing code and a sent 0 look the same to callers.
		 */
		private int code;
		/**
		 * Null until setInfo runs, so it stays null when the reply omits info or sends null for
		 * it.
		 */
		private String info;

		public int getCode() {
			return code;
		}

		@JSONField(name = "code")
		public void setCode(int code) {
			this.code = code;
		}

		public String getInfo() {
			return info;
		}

		@JSONField(name = "info")
		public void setInfo(String info) {
			this.info = info;
		}
	}

	/**
	 * Request bean: fields are final and there are no setters, so it is only built through the
	 * constructor and then serialized. Outgoing keys come from the getter annotations, so the JSON
	 * uses snake_case names such as game_id.
	 * All three int fields are primitives and always serialized, 0 included. tokenTimeOut is an
	 * int, so it cannot carry values above 2147483647; its unit is not fixed by this bean.
	 */
	class UsercenterAdminAddGameConfigReqBean {
		private final int gameId;
		private final int logicalRegionId;
		private final int tokenTimeOut;
		/**
		 * A null access key is kept as given. Under fastjson's default settings it is then dropped
		 * from the output rather than sent as null.
		 */
		private final String accessKey;

		/**
		 * Argument order is game id, logical region id, token timeout, access key. The three ints
		 * share one type, so passing them in another order compiles and silently sends the wrong
		 * values.
		 */
		public UsercenterAdminAddGameConfigReqBean(int gameId, int logicalRegionId, int tokenTimeOut, String accessKey) {
			this.gameId = gameId;
			this.logicalRegionId = logicalRegionId;
			this.tokenTimeOut = tokenTimeOut;
			this.accessKey = accessKey;
		}

		@JSONField(name = "game_id")
		public int getGameId() {
			return gameId;
		}

		@JSONField(name = "logical_region_id")
		public int getLogicalRegionId() {
			return logicalRegionId;
		}

		@JSONField(name = "token_time_out")
		public int getTokenTimeOut() {
			return tokenTimeOut;
		}

		@JSONField(name = "access_key")
		public String getAccessKey() {
			return accessKey;
		}
	}

	/**
	 * Same code and info pair as the add-config reply, but its own class, so a field added here
	 * for this endpoint leaves the other replies unchanged.
	 */
	class UsercenterAdminBanDeviceByIdRespBean {
		private int code;
		private String info;

		public int getCode() {
			return code;
		}

		@JSONField(name = "code")
		public void setCode(int code) {
			this.code = code;
		}

		public String getInfo() {
			return info;
		}

		@JSONField(name = "info")
		public void setInfo(String info) {
			this.info = info;
		}
	}

	/**
	 * Send-only like the other request beans. The device is addressed through the field serialized
	 * as "uid".
	 * endTime is a primitive int, so it is always sent, 0 included, and is capped at 2147483647.
	 * remark may be null and is then left out under default settings.
	 */
	class UsercenterAdminBanDeviceByIdReqBean {
		private final String uid;
		private final int endTime;
		private final String remark;

		/**
		 * Order is uid, end time, remark, whereas the batch ban constructor takes the remark
		 * before the end time. The types differ at those positions, so a mix-up fails to compile.
		 */
		public UsercenterAdminBanDeviceByIdReqBean(String uid, int endTime, String remark) {
			this.uid = uid;
			this.endTime = endTime;
			this.remark = remark;
		}

		@JSONField(name = "uid")
		public String getUid() {
			return uid;
		}

		@JSONField(name = "end_time")
		public int getEndTime() {
			return endTime;
		}

		@JSONField(name = "remark")
		public String getRemark() {
			return remark;
		}
	}

	/**
	 * Has no properties, so fastjson serializes it as an empty JSON object "{}". It exists so the
	 * endpoint keeps the one-argument method shape used throughout this interface.
	 * This bean has no properties and is written as an empty JSON object.
	 */
	class UsercenterAdminClearCancelledUserReqBean {

	}

	/**
	 * Unlike the single-device unban reply, which keeps only code and info, this reply also reads
	 * a data object that wraps the result strings.
	 */
	class UsercenterAdminBatchUnBanDeviceRespBean {
		/**
		 * Stays 0 when code is missing, the same value a successful 0 would give, so callers
		 * cannot tell the two apart.
		 */
		private int code;
		/**
		 * Stays null when the body has no "data" key. Callers must check it before calling
		 * getData() on it.
		 * Stays null when the response has no data key or data is null. Check it before calling
		 * getData().getData().
		 */
		private BatchUnBanDeviceRespData data;
		/**
		 * Null when the reply has no info key.
		 */
		private String info;

		public int getCode() {
			return code;
		}

		@JSONField(name = "code")
		public void setCode(int code) {
			this.code = code;
		}

		public String getInfo() {
			return info;
		}

		@JSONField(name = "info")
		public void setInfo(String info) {
			this.info = info;
		}

		/**
		 * Returns the wrapper object, not the string array; call getData() on the result to reach
		 * the strings.
		 */
		public BatchUnBanDeviceRespData getData() {
			return data;
		}

		@JSONField(name = "data")
		public void setData(BatchUnBanDeviceRespData data) {
			this.data = data;
		}

		/**
		 * Declared static so it can be created without an enclosing response instance, which
		 * deserialization needs. The JSON this unwraps nests a second "data" key, for example
		 * {"code":0,"data":{"data":["d1","d2"]},"info":""}, so getData().getData() yields
		 * ["d1","d2"].
		 * The array sits one level further down, under data.data, so the outer data key has to
		 * hold an object and not the array itself.
		 */
		public static class BatchUnBanDeviceRespData {
			/**
			 * An empty JSON array becomes a zero-length array here, while a missing key leaves
			 * null, so callers can tell an empty result from an absent one.
			 */
			private String[] data;

			public String[] getData() {
				return data;
			}

			@JSONField(name = "data")
			public void setData(String[] data) {
				this.data = data;
			}
		}
	}

	/**
	 * Same nesting as the unban reply: for {"code":0,"data":{"data":["a"]}},
	 * getData().getData()[0] is "a" and getData().getData().length is 1.
	 */
	class UsercenterAdminBatchBanDeviceRespBean {
		private int code;
		/**
		 * Null when the reply has no data key, so check it before calling getData() on it.
		 */
		private BatchBanDeviceRespData data;
		private String info;

		public int getCode() {
			return code;
		}

		@JSONField(name = "code")
		public void setCode(int code) {
			this.code = code;
		}

		public String getInfo() {
			return info;
		}

		@JSONField(name = "info")
		public void setInfo(String info) {
			this.info = info;
		}

		public BatchBanDeviceRespData getData() {
			return data;
		}

		@JSONField(name = "data")
		public void setData(BatchBanDeviceRespData data) {
			this.data = data;
		}

		/**
		 * A separate type from the unban reply's nested class even though both hold one string
		 * array under data, so instances cannot be passed between the two without copying.
		 */
		public static class BatchBanDeviceRespData {
			/**
			 * Null when the inner data key is missing, and a zero-length array when it is an empty
			 * JSON list.
			 */
			private String[] data;

			public String[] getData() {
				return data;
			}

			@JSONField(name = "data")
			public void setData(String[] data) {
				this.data = data;
			}
		}
	}

	/**
	 * 通过设备ID批量封禁
	 * Send-only. device_ids, remark and end_time are the only keys this bean emits.
	 */
	class UsercenterAdminBatchBanDeviceReqBean {
		/**
		 * The array is stored by reference and handed back by the getter, so changing its elements
		 * after construction changes what is serialized later.
		 */
		private final String[] deviceIds;
		private final String remark;
		/**
		 * A primitive, so it is written even when 0 and cannot hold values above 2147483647.
		 */
		private final int endTime;

		/**
		 * Order is ids, remark, end time. A null remark is left out of the output under fastjson's
		 * default settings.
		 */
		public UsercenterAdminBatchBanDeviceReqBean(String[] deviceIds, String remark, int endTime) {
			this.deviceIds = deviceIds;
			this.remark = remark;
			this.endTime = endTime;
		}

		@JSONField(name = "device_ids")
		public String[] getDeviceIds() {
			return deviceIds;
		}

		@JSONField(name = "remark")
		public String getRemark() {
			return remark;
		}

		@JSONField(name = "end_time")
		public int getEndTime() {
			return endTime;
		}
	}

	/**
	 * 老的usercenter返回结构
	 * Reads the same code and info pair as the other response beans, but as a separate type.
	 * Changing one bean does not affect the others.
	 */
	class OldUserCenterRespBean {
		/**
		 * Defaults to 0 when the reply has no code key, because setCode is then never called.
		 */
		private int code;
		private String info;

		public int getCode() {
			return code;
		}

		@JSONField(name = "code")
		public void setCode(int code) {
			this.code = code;
		}

		public String getInfo() {
			return info;
		}

		@JSONField(name = "info")
		public void setInfo(String info) {
			this.info = info;
		}
	}

	/**
	 * Serializes to "{}". It exists only to fit the one-argument method shape.
	 * Has no fields or getters, so fastjson writes it as an empty object {}.
	 */
	class OldUserCenterReqBean {

	}

    /**
     * Sends one account key. If account is null, fastjson's default settings drop it and the
     * request body becomes an empty object.
     */
    class UsercenterExternalGetUserInfoByAccountReqBean {
        private final String account;

        public UsercenterExternalGetUserInfoByAccountReqBean(String account) {
            this.account = account;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }
    }

    /**
     * Reply for the external account lookup. Its data is a single object, not the array used by
     * several admin lookups.
     */
    class UsercenterExternalGetUserInfoByAccountRespBean {
        private int code;
        private String info;
        /**
         * Null when the reply has no data key; check it before reading any profile field.
         */
        private GetUserInfoByAccountRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetUserInfoByAccountRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByAccountRespData data) {
            this.data = data;
        }

        /**
         * A narrower profile than the admin lookups read: account, name, identity, phone, email,
         * registry_device, sex and born are not declared, so any such keys in the reply are not
         * kept.
         */
        public static class GetUserInfoByAccountRespData {
            /**
             * Null if data is present but carries no uid key.
             */
            private String uid;
            /**
             * Read into an int, so only values up to 2147483647 fit. This bean does not fix a unit
             * for it.
             */
            private int registryTime;
            /**
             * A numeric code whose possible values this bean does not list; 0 when the key is
             * absent.
             */
            private int registryType;
            private String appKey;
            /**
             * 0 when the key is missing, the same reading as an explicit 0.
             */
            private int retailId;
            /**
             * An int status, not a boolean, and 0 both when absent and when sent as 0.
             */
            private int limitStatus;
            /**
             * A plain int with no range check; 0 when the reply leaves it out.
             */
            private int age;
            /**
             * Same int range as registryTime; the unit is not fixed here.
             */
            private int lastLoginTime;
            private int gameLimitStatus;
            /**
             * 0 when absent. Values above 2147483647 do not fit the int type.
             */
            private int gameLimitEndTime;
            /**
             * Each object in the social_info array becomes one SocialInfo. The field is null when
             * the key is missing and zero-length when the array is empty.
             */
            private SocialInfo[] socialInfo;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getRegistryTime() {
                return registryTime;
            }

            @JSONField(name = "registry_time")
            public void setRegistryTime(int registryTime) {
                this.registryTime = registryTime;
            }

            public int getRegistryType() {
                return registryType;
            }

            @JSONField(name = "registry_type")
            public void setRegistryType(int registryType) {
                this.registryType = registryType;
            }

            public String getAppKey() {
                return appKey;
            }

            @JSONField(name = "app_key")
            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public int getRetailId() {
                return retailId;
            }

            @JSONField(name = "retail_id")
            public void setRetailId(int retailId) {
                this.retailId = retailId;
            }

            public int getLimitStatus() {
                return limitStatus;
            }

            @JSONField(name = "limit_status")
            public void setLimitStatus(int limitStatus) {
                this.limitStatus = limitStatus;
            }

            public int getAge() {
                return age;
            }

            @JSONField(name = "age")
            public void setAge(int age) {
                this.age = age;
            }

            public int getLastLoginTime() {
                return lastLoginTime;
            }

            @JSONField(name = "last_login_time")
            public void setLastLoginTime(int lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public int getGameLimitStatus() {
                return gameLimitStatus;
            }

            @JSONField(name = "game_limit_status")
            public void setGameLimitStatus(int gameLimitStatus) {
                this.gameLimitStatus = gameLimitStatus;
            }

            public int getGameLimitEndTime() {
                return gameLimitEndTime;
            }

            @JSONField(name = "game_limit_end_time")
            public void setGameLimitEndTime(int gameLimitEndTime) {
                this.gameLimitEndTime = gameLimitEndTime;
            }

            public SocialInfo[] getSocialInfo() {
                return socialInfo;
            }

            @JSONField(name = "social_info")
            public void setSocialInfo(SocialInfo[] socialInfo) {
                this.socialInfo = socialInfo;
            }

            /**
             * Static nested type, so the parser can build it without an outer instance. Its three
             * keys match the SocialInfo types of the other lookups, but each of those is a
             * separate Java class.
             */
            public static class SocialInfo {
                /**
                 * A plain string rather than an enum, so any value the reply sends is kept
                 * unchanged.
                 */
                private String type;
                private String socialUid;
                /**
                 * An int, left at 0 when bind_time is missing.
                 */
                private int bindTime;

                public String getType() {
                    return type;
                }

                @JSONField(name = "type")
                public void setType(String type) {
                    this.type = type;
                }

                public String getSocialUid() {
                    return socialUid;
                }

                @JSONField(name = "social_uid")
                public void setSocialUid(String socialUid) {
                    this.socialUid = socialUid;
                }

                public int getBindTime() {
                    return bindTime;
                }

                @JSONField(name = "bind_time")
                public void setBindTime(int bindTime) {
                    this.bindTime = bindTime;
                }
            }
        }
    }

    /**
     * Sends one uid key. A null uid leaves an empty body under default settings.
     */
    class UsercenterExternalGetUserInfoByUidReqBean {
        private final String uid;

        public UsercenterExternalGetUserInfoByUidReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    /**
     * Same reply shape as the by-account external lookup, down to the field list, but built from
     * its own nested types.
     */
    class UsercenterExternalGetUserInfoByUidRespBean {
        private int code;
        private String info;
        private GetUserInfoByUidRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetUserInfoByUidRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByUidRespData data) {
            this.data = data;
        }

        /**
         * Field-for-field the same as GetUserInfoByAccountRespData above, so code written against
         * one cannot take the other without a copy step.
         */
        public static class GetUserInfoByUidRespData {
            private String uid;
            private int registryTime;
            private int registryType;
            private String appKey;
            private int retailId;
            private int limitStatus;
            private int age;
            private int lastLoginTime;
            private int gameLimitStatus;
            private int gameLimitEndTime;
            /**
             * Null when social_info is absent and zero-length when the list is empty.
             */
            private SocialInfo[] socialInfo;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getRegistryTime() {
                return registryTime;
            }

            @JSONField(name = "registry_time")
            public void setRegistryTime(int registryTime) {
                this.registryTime = registryTime;
            }

            public int getRegistryType() {
                return registryType;
            }

            @JSONField(name = "registry_type")
            public void setRegistryType(int registryType) {
                this.registryType = registryType;
            }

            public String getAppKey() {
                return appKey;
            }

            @JSONField(name = "app_key")
            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public int getRetailId() {
                return retailId;
            }

            @JSONField(name = "retail_id")
            public void setRetailId(int retailId) {
                this.retailId = retailId;
            }

            public int getLimitStatus() {
                return limitStatus;
            }

            @JSONField(name = "limit_status")
            public void setLimitStatus(int limitStatus) {
                this.limitStatus = limitStatus;
            }

            public int getAge() {
                return age;
            }

            @JSONField(name = "age")
            public void setAge(int age) {
                this.age = age;
            }

            public int getLastLoginTime() {
                return lastLoginTime;
            }

            @JSONField(name = "last_login_time")
            public void setLastLoginTime(int lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public int getGameLimitStatus() {
                return gameLimitStatus;
            }

            @JSONField(name = "game_limit_status")
            public void setGameLimitStatus(int gameLimitStatus) {
                this.gameLimitStatus = gameLimitStatus;
            }

            public int getGameLimitEndTime() {
                return gameLimitEndTime;
            }

            @JSONField(name = "game_limit_end_time")
            public void setGameLimitEndTime(int gameLimitEndTime) {
                this.gameLimitEndTime = gameLimitEndTime;
            }

            public SocialInfo[] getSocialInfo() {
                return socialInfo;
            }

            @JSONField(name = "social_info")
            public void setSocialInfo(SocialInfo[] socialInfo) {
                this.socialInfo = socialInfo;
            }

            /**
             * Same three keys as the by-account SocialInfo, declared again as its own type.
             */
            public static class SocialInfo {
                private String type;
                private String socialUid;
                private int bindTime;

                public String getType() {
                    return type;
                }

                @JSONField(name = "type")
                public void setType(String type) {
                    this.type = type;
                }

                public String getSocialUid() {
                    return socialUid;
                }

                @JSONField(name = "social_uid")
                public void setSocialUid(String socialUid) {
                    this.socialUid = socialUid;
                }

                public int getBindTime() {
                    return bindTime;
                }

                @JSONField(name = "bind_time")
                public void setBindTime(int bindTime) {
                    this.bindTime = bindTime;
                }
            }
        }
    }

    /**
     * Sends only user_token; a null token leaves an empty body under default settings.
     */
    class UsercenterExternalTokenVerifyReqBean {
        private final String userToken;

        public UsercenterExternalTokenVerifyReqBean(String userToken) {
            this.userToken = userToken;
        }

        @JSONField(name = "user_token")
        public String getUserToken() {
            return userToken;
        }
    }

    /**
     * Reply for the external token check. The only payload is a uid under data.
     */
    class UsercenterExternalTokenVerifyRespBean {
        private int code;
        private String info;
        private TokenVerifyRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public TokenVerifyRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(TokenVerifyRespData data) {
            this.data = data;
        }

        /**
         * Holds only uid: for {"code":0,"data":{"uid":"u1"}}, getData().getUid() is "u1". With no
         * data key, getData() is null.
         */
        public static class TokenVerifyRespData {
            private String uid;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Serializes to a top-level token key plus a data object holding query. For token "t" and
     * query "q", the data key holds {"query":"q"}.
     */
    class UsercenterExternalTokenVerifyCompatibleReqBean {
        private final String token;
        /**
         * If null, the data key is dropped under default settings and only token is sent.
         */
        private final TokenVerifyCompatibleRequestData data;

        /**
         * Both values are stored as given. The nested object must be built first and passed in,
         * because there is no setter to add it later.
         */
        public UsercenterExternalTokenVerifyCompatibleReqBean(String token, TokenVerifyCompatibleRequestData data) {
            this.token = token;
            this.data = data;
        }

        @JSONField(name = "token")
        public String getToken() {
            return token;
        }

        @JSONField(name = "data")
        public TokenVerifyCompatibleRequestData getData() {
            return data;
        }

        /**
         * Static nested request part with one final field. Like the outer bean, it is filled only
         * through its constructor.
         */
        public static class TokenVerifyCompatibleRequestData {
            private final String query;

            public TokenVerifyCompatibleRequestData(String query) {
                this.query = query;
            }

            @JSONField(name = "query")
            public String getQuery() {
                return query;
            }
        }
    }

    /**
     * Reads only code and info, unlike the plain external TokenVerify reply, which also carries a
     * uid.
     */
    class UsercenterExternalTokenVerifyCompatibleRespBean {
        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Sends phone and captcha together with the device trio. All five are strings, so the
     * constructor order phone, captcha, device id, device type, device os must be kept by hand.
     */
    class UsercenterDcsdkCancelCancellationByPhoneReqBean {
        private final String phone;
        private final String captcha;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        public UsercenterDcsdkCancelCancellationByPhoneReqBean(String phone, String captcha, String deviceId, String deviceType, String deviceOs) {
            this.phone = phone;
            this.captcha = captcha;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }
    }

    /**
     * Reply for cancelling a cancellation by phone. Its data carries the uid together with a
     * longe_token and refresh_token.
     */
    class UsercenterDcsdkCancelCancellationByPhoneRespBean {
        private int code;
        private String info;
        /**
         * Null when no data key arrives, and then no token can be read.
         */
        private CancelCancellationByPhoneRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public CancelCancellationByPhoneRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(CancelCancellationByPhoneRespData data) {
            this.data = data;
        }

        /**
         * Same three keys as the device, account and social variants of this call, each declared
         * in its own class.
         */
        public static class CancelCancellationByPhoneRespData {
            private String uid;
            /**
             * The Java name follows the JSON key longe_token letter for letter.
             */
            private String longeToken;
            private String refreshToken;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }
        }
    }

    /**
     * The device-only variant, which sends just device_id, device_type and device_os.
     */
    class UsercenterDcsdkCancelCancellationByDeviceReqBean {
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * Order is id, type, os. The other device-trio constructors here use the same order,
         * except the client social and third login ones, which put os before type.
         */
        public UsercenterDcsdkCancelCancellationByDeviceReqBean(String deviceId, String deviceType, String deviceOs) {
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }
    }

    /**
     * Same reply shape as the phone variant; tokens and uid under data.
     */
    class UsercenterDcsdkCancelCancellationByDeviceRespBean {
        private int code;
        private String info;
        private CancelCancellationByDeviceRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public CancelCancellationByDeviceRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(CancelCancellationByDeviceRespData data) {
            this.data = data;
        }

        public static class CancelCancellationByDeviceRespData {
            private String uid;
            private String longeToken;
            private String refreshToken;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }
        }
    }

    /**
     * Sends account and password together with the device trio; all five are strings.
     */
    class UsercenterDcsdkCancelCancellationByAccountReqBean {
        private final String account;
        private final String password;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * Order is account, password, then device id, type and os.
         */
        public UsercenterDcsdkCancelCancellationByAccountReqBean(String account, String password, String deviceId, String deviceType, String deviceOs) {
            this.account = account;
            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }
    }

    /**
     * Same uid and token reply as the other cancellation variants.
     */
    class UsercenterDcsdkCancelCancellationByAccountRespBean {
        private int code;
        private String info;
        private CancelCancellationByAccountRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public CancelCancellationByAccountRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(CancelCancellationByAccountRespData data) {
            this.data = data;
        }

        public static class CancelCancellationByAccountRespData {
            private String uid;
            private String longeToken;
            private String refreshToken;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }
        }
    }

    /**
     * Sends one account key.
     */
    class UsercenterDcsdkGetAccountLoginTypeReqBean {
        private final String account;

        public UsercenterDcsdkGetAccountLoginTypeReqBean(String account) {
            this.account = account;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }
    }

    /**
     * Reply for the login-type lookup.
     */
    class UsercenterDcsdkGetAccountLoginTypeRespBean {
        private int code;
        private String info;
        private GetAccountLoginTypeRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetAccountLoginTypeRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetAccountLoginTypeRespData data) {
            this.data = data;
        }

        /**
         * Holds an int login type and a boolean flag. The int's possible values are not listed in
         * this bean.
         */
        public static class GetAccountLoginTypeRespData {
            /**
             * 0 when the key is missing, the same reading as a sent 0.
             */
            private int accountLoginType;
            /**
             * A primitive boolean, so a missing key reads as false, the same as an explicit false.
             */
            private boolean isInvalidAccount;

            public int getAccountLoginType() {
                return accountLoginType;
            }

            @JSONField(name = "account_login_type")
            public void setAccountLoginType(int accountLoginType) {
                this.accountLoginType = accountLoginType;
            }

            /**
             * Uses the get prefix rather than is, so callers write getIsInvalidAccount(). The JSON
             * key comes from the setter annotation below.
             */
            public boolean getIsInvalidAccount() {
                return isInvalidAccount;
            }

            @JSONField(name = "is_invalid_account")
            public void setIsInvalidAccount(boolean isInvalidAccount) {
                this.isInvalidAccount = isInvalidAccount;
            }
        }
    }

    /**
     * Sends one device_id key.
     */
    class UsercenterDcsdkCheckDeviceRegisteredReqBean {
        private final String deviceId;

        public UsercenterDcsdkCheckDeviceRegisteredReqBean(String deviceId) {
            this.deviceId = deviceId;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }
    }

    /**
     * Reply for the device registration check.
     */
    class UsercenterDcsdkCheckDeviceRegisteredRespBean {
        private int code;
        private String info;
        private CheckDeviceRegisteredRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public CheckDeviceRegisteredRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(CheckDeviceRegisteredRespData data) {
            this.data = data;
        }

        public static class CheckDeviceRegisteredRespData {
            /**
             * If the reply has no data object, getData() is null and this value cannot be read at
             * all. If data is present without registered, it reads false.
             */
            private boolean registered;

            public boolean getRegistered() {
                return registered;
            }

            @JSONField(name = "registered")
            public void setRegistered(boolean registered) {
                this.registered = registered;
            }
        }
    }

    /**
     * Sends one device_id key.
     */
    class UsercenterDcsdkListWSYAccountByDeviceIdReqBean {
        private final String deviceId;

        public UsercenterDcsdkListWSYAccountByDeviceIdReqBean(String deviceId) {
            this.deviceId = deviceId;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }
    }

    /**
     * Reply listing the accounts tied to a device.
     */
    class UsercenterDcsdkListWSYAccountByDeviceIdRespBean {
        private int code;
        private String info;
        private ListWSYAccountByDeviceIdRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public ListWSYAccountByDeviceIdRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(ListWSYAccountByDeviceIdRespData data) {
            this.data = data;
        }

        public static class ListWSYAccountByDeviceIdRespData {
            /**
             * Null when account_list is missing and zero-length when it is an empty array. The
             * strings are kept as sent.
             */
            private String[] accountList;

            public String[] getAccountList() {
                return accountList;
            }

            @JSONField(name = "account_list")
            public void setAccountList(String[] accountList) {
                this.accountList = accountList;
            }
        }
    }

    /**
     * Fields are declared in the order code, data, info, unlike most replies above. The JSON keys
     * come from the setter annotations, so declaration order does not change parsing.
     */
    class UsercenterDcsdkCancelCancellationBySocialRespBean {

        private int code;
        private CancelCancellationBySocialRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public CancelCancellationBySocialRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(CancelCancellationBySocialRespData data) {
            this.data = data;
        }

        /**
         * Same three keys as the other cancellation replies.
         */
        public static class CancelCancellationBySocialRespData {

            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Seven string keys. Since all share one type, only the constructor order guards against
     * mixed-up values.
     */
    class UsercenterDcsdkCancelCancellationBySocialReqBean {

        private final String socialToken;
        private final String socialUid;
        private final String attach;
        /**
         * A String here, matching every other login_type_id key in this interface, all of which
         * are strings.
         */
        private final String loginTypeId;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * Order is social token, social uid, attach, login type id, then device id, type and os.
         */
        public UsercenterDcsdkCancelCancellationBySocialReqBean(String socialToken,
                                                                String socialUid,
                                                                String attach,
                                                                String loginTypeId,
                                                                String deviceId,
                                                                String deviceType,
                                                                String deviceOs) {
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.attach = attach;
            this.loginTypeId = loginTypeId;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "social_token")
        public String getSocialToken() {
            return socialToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid() {
            return socialUid;
        }

        @JSONField(name = "attach")
        public String getAttach() {
            return attach;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return loginTypeId;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }
    }

    /**
     * Reply for the WSY user-info call. It has the same keys as the plain GetUserInfo reply.
     */
    class UsercenterDcsdkGetWSYUserInfoRespBean {

        private int code;
        private GetWSYUserInfoRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetWSYUserInfoRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(GetWSYUserInfoRespData data) {
            this.data = data;
        }

        /**
         * The two flags are ints here, not booleans, so callers compare numbers. A missing key
         * reads as 0.
         */
        public static class GetWSYUserInfoRespData {

            private String email;
            private int isAdult;
            private int isExtraBonus;
            private String phone;
            /**
             * Null when social_type_list is absent. The strings are kept as sent.
             */
            private String[] socialTypeList;

            public int getIsExtraBonus() {
                return this.isExtraBonus;
            }

            @JSONField(name = "is_extra_bonus")
            public void setIsExtraBonus(int isExtraBonus) {
                this.isExtraBonus = isExtraBonus;
            }

            public int getIsAdult() {
                return this.isAdult;
            }

            @JSONField(name = "is_adult")
            public void setIsAdult(int isAdult) {
                this.isAdult = isAdult;
            }

            public String getPhone() {
                return this.phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getEmail() {
                return this.email;
            }

            @JSONField(name = "email")
            public void setEmail(String email) {
                this.email = email;
            }

            public String[] getSocialTypeList() {
                return this.socialTypeList;
            }

            @JSONField(name = "social_type_list")
            public void setSocialTypeList(String[] socialTypeList) {
                this.socialTypeList = socialTypeList;
            }
        }
    }

    /**
     * Sends one longe_token key.
     */
    class UsercenterDcsdkGetWSYUserInfoReqBean {

        private final String longeToken;

        public UsercenterDcsdkGetWSYUserInfoReqBean(String longeToken) {
            this.longeToken = longeToken;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }
    }

    /**
     * Same shape as the WSY reply. The two classes are separate, so keeping them equal means
     * changing both together.
     */
    class UsercenterDcsdkGetUserInfoRespBean {

        private int code;
        private GetUserInfoRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetUserInfoRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoRespData data) {
            this.data = data;
        }

        /**
         * Reads email, phone, two int flags and a social type list.
         */
        public static class GetUserInfoRespData {

            private String email;
            private int isAdult;
            private int isExtraBonus;
            private String phone;
            private String[] socialTypeList;

            public int getIsExtraBonus() {
                return this.isExtraBonus;
            }

            @JSONField(name = "is_extra_bonus")
            public void setIsExtraBonus(int isExtraBonus) {
                this.isExtraBonus = isExtraBonus;
            }

            public int getIsAdult() {
                return this.isAdult;
            }

            @JSONField(name = "is_adult")
            public void setIsAdult(int isAdult) {
                this.isAdult = isAdult;
            }

            public String getPhone() {
                return this.phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getEmail() {
                return this.email;
            }

            @JSONField(name = "email")
            public void setEmail(String email) {
                this.email = email;
            }

            public String[] getSocialTypeList() {
                return this.socialTypeList;
            }

            @JSONField(name = "social_type_list")
            public void setSocialTypeList(String[] socialTypeList) {
                this.socialTypeList = socialTypeList;
            }
        }
    }

    /**
     * Sends one longe_token key.
     */
    class UsercenterDcsdkGetUserInfoReqBean {

        private final String longeToken;

        public UsercenterDcsdkGetUserInfoReqBean(String longeToken) {
            this.longeToken = longeToken;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }
    }

    /**
     * Only code and info; no token comes back from this reset, unlike the token-based reset below.
     */
    class UsercenterDcsdkResetPasswordRespBean {

        private int code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Sends phone, captcha and password, all strings, so the order of the constructor arguments is
     * the only guard against swapped values.
     */
    class UsercenterDcsdkResetPasswordReqBean {

        private final String phone;
        private final String captcha;
        private final String password;

        public UsercenterDcsdkResetPasswordReqBean(String phone, String captcha, String password) {
            this.phone = phone;
            this.captcha = captcha;
            this.password = password;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }
    }

    /**
     * Reply of the token-based reset. Its data carries a longe_token and a refresh_token.
     */
    class UsercenterDcsdkResetPasswordByTokenRespBean {

        private int code;
        private ResetPasswordByTokenRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public ResetPasswordByTokenRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(ResetPasswordByTokenRespData data) {
            this.data = data;
        }

        /**
         * Two strings and no uid.
         */
        public static class ResetPasswordByTokenRespData {

            private String longeToken;
            private String refreshToken;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }
        }
    }

    /**
     * Sends longe_token and password.
     */
    class UsercenterDcsdkResetPasswordByTokenReqBean {

        private final String longeToken;
        private final String password;

        public UsercenterDcsdkResetPasswordByTokenReqBean(String longeToken, String password) {
            this.longeToken = longeToken;
            this.password = password;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }
    }

    /**
     * This reply reads longe_token and refresh_token, while the client change-password reply reads
     * new_longe_token and new_refresh_token. The two classes are not interchangeable.
     */
    class UsercenterDcsdkChangePasswordRespBean {

        private int code;
        private ChangePasswordRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public ChangePasswordRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(ChangePasswordRespData data) {
            this.data = data;
        }

        public static class ChangePasswordRespData {

            private String longeToken;
            private String refreshToken;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }
        }
    }

    /**
     * Sends longe_token, captcha and password. There is no old-password key on this variant.
     */
    class UsercenterDcsdkChangePasswordReqBean {

        private final String longeToken;
        private final String captcha;
        private final String password;

        /**
         * Order is token, captcha, password; all three are strings.
         */
        public UsercenterDcsdkChangePasswordReqBean(String longeToken, String captcha, String password) {
            this.longeToken = longeToken;
            this.captcha = captcha;
            this.password = password;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }
    }

    /**
     * Only code and info.
     */
    class UsercenterDcsdkBindPhoneRespBean {

        private int code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Adds a password key to what the client BindPhone request sends, which is only longe_token,
     * phone and captcha.
     */
    class UsercenterDcsdkBindPhoneReqBean {

        private final String longeToken;
        private final String phone;
        private final String captcha;
        private final String password;

        /**
         * Order is token, phone, captcha, password.
         */
        public UsercenterDcsdkBindPhoneReqBean(String longeToken, String phone, String captcha, String password) {
            this.longeToken = longeToken;
            this.phone = phone;
            this.captcha = captcha;
            this.password = password;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }
    }

    /**
     * Reply for the phone login.
     */
    class UsercenterDcsdkLoginPhoneRespBean {

        private int code;
        private LoginPhoneRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public LoginPhoneRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(LoginPhoneRespData data) {
            this.data = data;
        }

        /**
         * Adds an is_first flag to the usual tokens and uid.
         */
        public static class LoginPhoneRespData {

            /**
             * False when the key is missing, the same reading as an explicit false.
             */
            private boolean isFirst;
            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            /**
             * Named getIsFirst rather than isFirst, so callers read the boolean with a get call.
             */
            public boolean getIsFirst() {
                return this.isFirst;
            }

            @JSONField(name = "is_first")
            public void setIsFirst(boolean isFirst) {
                this.isFirst = isFirst;
            }
        }
    }

    /**
     * Sends both captcha and password keys. Whichever is null is left out of the body under
     * fastjson's default settings.
     */
    class UsercenterDcsdkLoginPhoneReqBean {

        private final String phone;
        private final String captcha;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;
        private final String password;

        /**
         * Order is phone, captcha, device id, type, os, then password last, separated from the
         * captcha by the three device fields.
         */
        public UsercenterDcsdkLoginPhoneReqBean(String phone,
                                                String captcha,
                                                String deviceId,
                                                String deviceType,
                                                String deviceOs,
                                                String password) {
            this.phone = phone;
            this.captcha = captcha;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
            this.password = password;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }
    }

    /**
     * Has more data fields than any other token reply here: tokens, uid, phone, a login type and
     * two flags.
     */
    class UsercenterDcsdkRegisterAliPhoneRespBean {

        private int code;
        private RegisterAliPhoneRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public RegisterAliPhoneRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(RegisterAliPhoneRespData data) {
            this.data = data;
        }

        /**
         * Seven fields. The int and booleans read 0 or false when their keys are absent.
         */
        public static class RegisterAliPhoneRespData {

            /**
             * Same int code as the GetAccountLoginType reply; its values are not listed here.
             */
            private int accountLoginType;
            private boolean isFirst;
            private boolean isInvalidAccount;
            private String longeToken;
            /**
             * The request bean carries only a phone_token and no phone key, so this field is where
             * a phone value appears in this exchange.
             */
            private String phone;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getAccountLoginType() {
                return this.accountLoginType;
            }

            @JSONField(name = "account_login_type")
            public void setAccountLoginType(int accountLoginType) {
                this.accountLoginType = accountLoginType;
            }

            public boolean getIsInvalidAccount() {
                return this.isInvalidAccount;
            }

            @JSONField(name = "is_invalid_account")
            public void setIsInvalidAccount(boolean isInvalidAccount) {
                this.isInvalidAccount = isInvalidAccount;
            }

            public boolean getIsFirst() {
                return this.isFirst;
            }

            @JSONField(name = "is_first")
            public void setIsFirst(boolean isFirst) {
                this.isFirst = isFirst;
            }

            public String getPhone() {
                return this.phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }

    /**
     * Sends phone_token, attach and the device trio.
     */
    class UsercenterDcsdkRegisterAliPhoneReqBean {

        /**
         * Sent under phone_token; the bean does not check its content.
         */
        private final String phoneToken;
        private final String attach;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * Order is phone token, attach, device id, type, os.
         */
        public UsercenterDcsdkRegisterAliPhoneReqBean(String phoneToken,
                                                      String attach,
                                                      String deviceId,
                                                      String deviceType,
                                                      String deviceOs) {
            this.phoneToken = phoneToken;
            this.attach = attach;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "phone_token")
        public String getPhoneToken() {
            return phoneToken;
        }

        @JSONField(name = "attach")
        public String getAttach() {
            return attach;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }
    }

    /**
     * The dcsdk form of the Kowloon Pavilion login reply. It has the same three keys as the client
     * form but is a separate class.
     */
    class UsercenterDcsdkLoginKowloonPavilionRespBean {

        private int code;
        private LoginKowloonPavilionRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public LoginKowloonPavilionRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(LoginKowloonPavilionRespData data) {
            this.data = data;
        }

        public static class LoginKowloonPavilionRespData {

            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Sends phone, password and device_id, with no device type or os. The client form sends
     * account in place of phone.
     */
    class UsercenterDcsdkLoginKowloonPavilionReqBean {

        private final String phone;
        private final String password;
        private final String deviceId;

        /**
         * Order is phone, password, device id; all strings.
         */
        public UsercenterDcsdkLoginKowloonPavilionReqBean(String phone, String password, String deviceId) {
            this.phone = phone;
            this.password = password;
            this.deviceId = deviceId;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }
    }

    /**
     * Only code and info; no captcha value is returned here.
     */
    class UsercenterClientGenerateTokenCaptchaRespBean {

        private int code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Sends longe_token and an int captcha_type.
     */
    class UsercenterClientGenerateTokenCaptchaReqBean {

        private final String longeToken;
        /**
         * A primitive, so it is written even when 0. The values it may take are not listed in this
         * bean.
         */
        private final int captchaType;

        public UsercenterClientGenerateTokenCaptchaReqBean(String longeToken, int captchaType) {
            this.longeToken = longeToken;
            this.captchaType = captchaType;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }
    }

    /**
     * Only code and info.
     */
    class UsercenterClientGenerateWSYEmailCaptchaRespBean {

        private int code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * The WSY email captcha request. It adds account to the keys of the plain email captcha
     * request.
     */
    class UsercenterClientGenerateWSYEmailCaptchaReqBean {

        private final String source;
        private final String account;
        private final int captchaType;
        private final String captchaEmailLang;

        /**
         * Order is source, account, type, language. The int sits third, so it cannot be swapped
         * with a string by mistake.
         */
        public UsercenterClientGenerateWSYEmailCaptchaReqBean(String source,
                                                              String account,
                                                              int captchaType,
                                                              String captchaEmailLang) {
            this.source = source;
            this.account = account;
            this.captchaType = captchaType;
            this.captchaEmailLang = captchaEmailLang;
        }

        @JSONField(name = "source")
        public String getSource() {
            return source;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }

        @JSONField(name = "captcha_email_lang")
        public String getCaptchaEmailLang() {
            return captchaEmailLang;
        }
    }

    /**
     * Only code and info.
     */
    class UsercenterClientGenerateEmailCaptchaRespBean {

        private int code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Sends source, captcha_type and captcha_email_lang, with no account key.
     */
    class UsercenterClientGenerateEmailCaptchaReqBean {

        private final String source;
        private final int captchaType;
        private final String captchaEmailLang;

        /**
         * Order is source, type, language.
         */
        public UsercenterClientGenerateEmailCaptchaReqBean(String source,
                                                           int captchaType,
                                                           String captchaEmailLang) {
            this.source = source;
            this.captchaType = captchaType;
            this.captchaEmailLang = captchaEmailLang;
        }

        @JSONField(name = "source")
        public String getSource() {
            return source;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }

        @JSONField(name = "captcha_email_lang")
        public String getCaptchaEmailLang() {
            return captchaEmailLang;
        }
    }

    /**
     * 设备登录
     */

    class UsercenterClientLoginDeviceReqBean{
        /**
         * Three device strings; a null one is dropped from the body under default settings.
         */
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * Order is id, type, os, the same as the tourist registration constructor.
         */
        public UsercenterClientLoginDeviceReqBean(String deviceId, String deviceType, String deviceOs) {
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }


        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }

    }

    /**
     * Reply for the device login.
     */
    class UsercenterClientLoginDeviceRespBean{
        private int code;
        private String info;
        /**
         * Null when the reply has no data key.
         */
        private LoginDeviceRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public LoginDeviceRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(LoginDeviceRespData data) {
            this.data = data;
        }

        /**
         * Tokens and uid; the same keys as the tourist registration reply.
         */
        public static class LoginDeviceRespData{
            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }


        }
    }


    /**
     * 普通账号注册
     */
    class UsercenterClientRegisterNormalReqBean{
        /**
         * Seven strings. A null name or idCard is left out under default settings.
         */
        private final String account;
        private final String name;
        private final String idCard;
        private final String password;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * Argument order is account, password, device id, type, os, then name and id card, which
         * differs from the field order above. Every argument is a String, so a misplaced value
         * compiles without complaint.
         */
        public UsercenterClientRegisterNormalReqBean(String account, String password,
                                                     String deviceId, String deviceType, String deviceOs, String name, String idCard) {
            this.account = account;
            this.name = name;
            this.idCard = idCard;
            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }

        @JSONField(name = "name")
        public String getName() {
            return name;
        }

        /**
         * Sent under the key id_card.
         */
        @JSONField(name = "id_card")
        public String getIdCard() {
            return idCard;
        }
        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }
        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }
        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }
    }

    /**
     * Reply for account registration.
     */
    class UsercenterClientRegisterNormalRespBean{
        private int code;
        private String info;
        private RegisterNormalRespData data;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
        public RegisterNormalRespData getData() {
            return data;
        }
        @JSONField(name = "data")
        public void setData(RegisterNormalRespData data) {
            this.data = data;
        }

        /**
         * Fields are declared longeToken, uid, refreshToken. Keys come from the setters, so this
         * order does not matter to parsing.
         */
        public static class RegisterNormalRespData{
            private String longeToken;
            private String uid;
            private String refreshToken;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

        }
    }

    /**
     * 手机号账号注册
     */

    class UsercenterClientRegisterPhoneReqBean{
        /**
         * Eight strings for phone registration.
         */
        private final String phone;
        private final String captcha;
        private final String name;
        private final String idCard;

        private final String password;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * Order is phone, password, device id, type, os, captcha, name, id card. The captcha comes
         * after the device fields even though it is declared second.
         */
        public UsercenterClientRegisterPhoneReqBean(String phone, String password,
                                                    String deviceId, String deviceType,
                                                    String deviceOs, String captcha,
                                                    String name, String idCard) {
            this.phone = phone;

            this.captcha = captcha;
            this.name = name;
            this.idCard = idCard;

            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        @JSONField(name = "name")
        public String getName() {
            return name;
        }

        @JSONField(name = "id_card")
        public String getIdCard() {
            return idCard;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }
        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }
        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }
        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }
    }

    /**
     * Same reply keys as the other registration calls.
     */
    class UsercenterClientRegisterPhoneRespBean{
        private int code;
        private String info;
        private RegisterPhoneRespData data;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
        public RegisterPhoneRespData getData() {
            return data;
        }
        @JSONField(name = "data")
        public void setData(RegisterPhoneRespData data) {
            this.data = data;
        }

        public static class RegisterPhoneRespData{
            private String longeToken;
            private String uid;
            private String refreshToken;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

        }
    }



    /**
     * 邮箱注册
     */

    class UsercenterClientRegisterEmailReqBean{
        /**
         * Eight strings for email registration.
         */
        private final String email;
        private final String password;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        private final String captcha;
        private final String name;
        private final String idCard;

        /**
         * Same argument layout as the phone registration constructor, with email in place of
         * phone.
         */
        public UsercenterClientRegisterEmailReqBean(String email, String password,
                                                    String deviceId,
                                                    String deviceType,
                                                    String deviceOs,
                                                    String captcha,
                                                    String name,
                                                    String idCard) {
            this.email = email;
            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;

            this.captcha = captcha;
            this.name = name;
            this.idCard = idCard;
        }


        @JSONField(name = "email")
        public String getEmail() {
            return email;
        }
        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        @JSONField(name = "name")
        public String getName() {
            return name;
        }

        @JSONField(name = "id_card")
        public String getIdCard() {
            return idCard;
        }
    }

    /**
     * Same three-key data as the other registration replies.
     */
    class UsercenterClientRegisterEmailRespBean{
        private int code;
        private String info;
        private RegisterEmailRespData data;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
        public RegisterEmailRespData getData() {
            return data;
        }
        @JSONField(name = "data")
        public void setData(RegisterEmailRespData data) {
            this.data = data;
        }

        public static class RegisterEmailRespData{
            private String longeToken;
            private String uid;
            private String refreshToken;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

        }
    }

    /**
     * 游客注册+自动登录
     */

    class UsercenterClientRegisterTouristReqBean{
        /**
         * Device trio only; no account or password is sent.
         */
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * Order is id, type, os.
         */
        public UsercenterClientRegisterTouristReqBean(String deviceId, String deviceType, String deviceOs) {
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }

    }

    /**
     * Tokens and uid come back under data.
     */
    class UsercenterClientRegisterTouristRespBean{
        private int code;
        private String info;
        private RegisterTouristRespData data;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
        public RegisterTouristRespData getData() {
            return data;
        }
        @JSONField(name = "data")
        public void setData(RegisterTouristRespData data) {
            this.data = data;
        }

        public static class RegisterTouristRespData{
            private String longeToken;
            private String uid;
            private String refreshToken;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

        }
    }





    /**
     * 找回密码
     */

    class UsercenterClientResetPasswordReqBean{
        /**
         * Sends account and phone together with captcha and new_password.
         */
        private final String account;
        private final String phone;
        private final String captcha;
        /**
         * Sent as new_password, whereas the dcsdk reset request sends its new value under
         * password.
         */
        private final String newPassword;

        /**
         * Order is account, phone, captcha, new password; all four are strings.
         */
        public UsercenterClientResetPasswordReqBean(String account, String phone,
                                                    String captcha, String newPassword) {
            this.account = account;
            this.phone = phone;
            this.captcha = captcha;
            this.newPassword = newPassword;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }
        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }
        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }
        @JSONField(name = "new_password")
        public String getNewPassword() {
            return newPassword;
        }
    }

    /**
     * Unlike the dcsdk reset reply, which carries only code and info, this reply reads tokens and
     * uid under data.
     */
    class UsercenterClientResetPasswordRespBean{
        private int code;
        private String info;
        private ResetPasswordRespData data;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
        public ResetPasswordRespData getData() {
            return data;
        }
        @JSONField(name = "data")
        public void setData(ResetPasswordRespData data) {
            this.data = data;
        }

        public static class ResetPasswordRespData{
            private String longeToken;
            private String uid;
            private String refreshToken;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

        }
    }

    /**
     * 邮箱找回密码
     */

    class UsercenterClientResetPasswordByEmailReqBean{
        /**
         * Email form of the reset, sending account, email, captcha and new_password.
         */
        private final String account;
        private final String email;
        private final String captcha;
        private final String newPassword;

        /**
         * Order is account, email, captcha, new password.
         */
        public UsercenterClientResetPasswordByEmailReqBean(String account, String email,
                                                           String captcha, String newPassword) {
            this.account = account;
            this.email = email;
            this.captcha = captcha;
            this.newPassword = newPassword;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }
        @JSONField(name = "email")
        public String getEmail() {
            return email;
        }
        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }
        @JSONField(name = "new_password")
        public String getNewPassword() {
            return newPassword;
        }
    }

    /**
     * Same data keys as the phone-based reset reply.
     */
    class UsercenterClientResetPasswordByEmailRespBean{
        private int code;
        private String info;
        private ResetPasswordByEmailRespData data;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
        public ResetPasswordByEmailRespData getData() {
            return data;
        }
        @JSONField(name = "data")
        public void setData(ResetPasswordByEmailRespData data) {
            this.data = data;
        }

        public static class ResetPasswordByEmailRespData{
            private String longeToken;
            private String uid;
            private String refreshToken;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

        }
    }

    /**
     * 修改密码
     */

    class UsercenterClientChangePasswordReqBean{
        /**
         * Sends account, old_password and new_password, with no token.
         */
        private final String account;
        private final String oldPassword;
        private final String newPassword;

        /**
         * Order is account, old, new. Swapping the two passwords still compiles, since both are
         * strings.
         */
        public UsercenterClientChangePasswordReqBean(String account, String oldPassword,
                                                     String newPassword) {
            this.account = account;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }
        @JSONField(name = "old_password")
        public String getOldPassword() {
            return oldPassword;
        }
        @JSONField(name = "new_password")
        public String getNewPassword() {
            return newPassword;
        }
    }

    /**
     * The reply's data uses the new_ prefixed token keys.
     */
    class UsercenterClientChangePasswordRespBean{
        private int code;
        private String info;
        private ChangePasswordRespData data;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
        public ChangePasswordRespData getData() {
            return data;
        }
        @JSONField(name = "data")
        public void setData(ChangePasswordRespData data) {
            this.data = data;
        }

        /**
         * Read from new_longe_token and new_refresh_token. Plain longe_token or refresh_token keys
         * in the reply would not be read into this class.
         */
        public static class ChangePasswordRespData{
            private String newLongeToken;
            private String newRefreshToken;

            public String getNewLongeToken() {
                return newLongeToken;
            }

            @JSONField(name = "new_longe_token")
            public void setNewLongeToken(String newLongeToken) {
                this.newLongeToken = newLongeToken;
            }

            public String getNewRefreshToken() {
                return newRefreshToken;
            }

            @JSONField(name = "new_refresh_token")
            public void setNewRefreshToken(String newRefreshToken) {
                this.newRefreshToken = newRefreshToken;
            }

        }
    }

    /**
     *二次确认并绑定实名认证
     */

    class UsercenterClientIdentityBingReqBean{
        /**
         * Sends longe_token, name, id_card and device_id.
         */
        private final String longeToken;
        private final String name;
        private final String idCard;
        private final String deviceId;

        /**
         * Order is token, name, id card, device id.
         */
        public UsercenterClientIdentityBingReqBean(String longeToken, String name,
                                                   String idCard, String deviceId) {
            this.longeToken = longeToken;
            this.name = name;
            this.idCard = idCard;
            this.deviceId = deviceId;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }
        @JSONField(name = "name")
        public String getName() {
            return name;
        }
        @JSONField(name = "id_card")
        public String getIdCard() {
            return idCard;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

    }

    /**
     * Only code and info.
     */
    class UsercenterClientIdentityBingRespBean{
        private int code;
        private String info;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

    }

    /**
     * 绑定新的手机号
     */

    class UsercenterClientBindPhoneReqBean{
        /**
         * Three strings: token, phone and captcha.
         */
        private final String longeToken;
        private final String phone;
        private final String captcha;

        public UsercenterClientBindPhoneReqBean(String longeToken, String phone, String captcha) {
            this.longeToken = longeToken;
            this.phone = phone;
            this.captcha = captcha;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }
        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }
        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }
    }

    /**
     * Only code and info.
     */
    class UsercenterClientBindPhoneRespBean{
        private int code;
        private String info;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

    }

    /**
     * 绑定邮箱
     */

    class UsercenterClientBindEmailReqBean{
        /**
         * Three strings, with email in place of phone.
         */
        private final String longeToken;
        private final String email;
        private final String captcha;

        public UsercenterClientBindEmailReqBean(String longeToken, String email, String captcha) {
            this.longeToken = longeToken;
            this.email = email;
            this.captcha = captcha;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }
        @JSONField(name = "email")
        public String getEmail() {
            return email;
        }
        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }
    }

    /**
     * Only code and info.
     */
    class UsercenterClientBindEmailRespBean{
        private int code;
        private String info;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

    }

    /**
     * 注销用户
     */

    class UsercenterClientCancellationUserReqBean{
        /**
         * One longe_token key.
         */
        private final String longeToken;

        public UsercenterClientCancellationUserReqBean(String longeToken) {
            this.longeToken = longeToken;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }
    }

    /**
     * Only code and info.
     */
    class UsercenterClientCancellationUserRespBean{
        private int code;
        private String info;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

    }

    /**
     * Token重登(快捷登录)
     */

    class UsercenterClientFastLoginReqBean{
        /**
         * Sends refresh_token and device_id.
         */
        private final String refreshToken;
        private final String deviceId;

        /**
         * Order is refresh token, then device id.
         */
        public UsercenterClientFastLoginReqBean(String refreshToken, String deviceId) {
            this.refreshToken = refreshToken;
            this.deviceId = deviceId;
        }

        @JSONField(name = "refresh_token")
        public String getRefreshToken() {
            return refreshToken;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }
    }

    /**
     * Reply for the fast login.
     */
    class UsercenterClientFastLoginRespBean{
        private int code;
        private String info;
        private FastLoginRespData data;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
        public FastLoginRespData getData() {
            return data;
        }
        @JSONField(name = "data")
        public void setData(FastLoginRespData data) {
            this.data = data;
        }

        /**
         * Two tokens and no uid, so this reply gives the caller no uid.
         */
        public static class FastLoginRespData{
            private String longeToken;
            private String refreshToken;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

        }
    }

    /**
     * 生成绑定手机号的短信验证码
     */

    class UsercenterClientGeneratePhoneCaptchaReqBean{
        /**
         * Sends source and an int captcha_type, with no language or account key.
         */
        private final String source;
        private final int captchaType;

        /**
         * Order is source, then type.
         */
        public UsercenterClientGeneratePhoneCaptchaReqBean(String source, int captchaType) {
            this.source = source;
            this.captchaType = captchaType;
        }

        @JSONField(name = "source")
        public String getSource() {
            return source;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }
    }

    /**
     * Only code and info.
     */
    class UsercenterClientGeneratePhoneCaptchaRespBean{
        private int code;
        private String info;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

    }

    /**
     * The public modifier changes nothing here: classes declared inside an interface are already
     * public and static, the same as the classes above declared without it.
     */
    public class UsercenterClientLoginKowloonPavilionRespBean {

        private int code;

        private LoginKowloonPavilionRespData data;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public LoginKowloonPavilionRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(LoginKowloonPavilionRespData data) {
            this.data = data;
        }

        /**
         * Same three keys as the dcsdk form.
         */
        public static class LoginKowloonPavilionRespData {
            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Also implicitly static. Sends account, password and device_id.
     */
    public class UsercenterClientLoginKowloonPavilionReqBean {

        private final String account;

        private final String password;

        private final String deviceId;

        /**
         * Order is account, password, device id.
         */
        public UsercenterClientLoginKowloonPavilionReqBean(
            String account,
            String password,
            String deviceId
        ) {
            this.account = account;
            this.password = password;
            this.deviceId = deviceId;
        }

        @JSONField(name = "account")
        public String getAccount(){
            return this.account;
        }

        @JSONField(name = "password")
        public String getPassword(){
            return this.password;
        }

        @JSONField(name = "device_id")
        public String getDeviceId(){
            return this.deviceId;
        }

    }

    /**
     * Only code and info.
     */
    public class UsercenterClientSendRetailAuthRespBean {

        private int code;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

    }

    /**
     * A token string plus three ints; each int is written even when 0.
     */
    public class UsercenterClientSendRetailAuthReqBean {

        private final String userToken;

        /**
         * A numeric status whose values are not listed here.
         */
        private final int authStatus;

        /**
         * Sent as age, a plain int with no range check in this bean.
         */
        private final int age;

        /**
         * An int, not a boolean, so callers pass a number.
         */
        private final int isVerify;

        /**
         * Three ints follow the token, so auth status, age and is-verify can be swapped without a
         * compile error. For example (t, 1, 18, 1) sends auth_status 1, age 18 and is_verify 1.
         */
        public UsercenterClientSendRetailAuthReqBean(
            String userToken,
            int authStatus,
            int age,
            int isVerify
        ) {
            this.userToken = userToken;
            this.authStatus = authStatus;
            this.age = age;
            this.isVerify = isVerify;
        }

        @JSONField(name = "user_token")
        public String getUserToken(){
            return this.userToken;
        }

        @JSONField(name = "auth_status")
        public int getAuthStatus(){
            return this.authStatus;
        }

        @JSONField(name = "age")
        public int getAge(){
            return this.age;
        }

        @JSONField(name = "is_verify")
        public int getIsVerify(){
            return this.isVerify;
        }

    }

    /**
     * Reply for the user-token refresh.
     */
    public class UsercenterClientRefreshUserTokenRespBean {

        private int code;

        private RefreshUserTokenRespData data;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public RefreshUserTokenRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(RefreshUserTokenRespData data) {
            this.data = data;
        }

        /**
         * Holds only user_token; no refresh token is parsed here.
         */
        public static class RefreshUserTokenRespData {
            private String userToken;

            public String getUserToken() {
                return userToken;
            }

            @JSONField(name = "user_token")
            public void setUserToken(String userToken) {
                this.userToken = userToken;
            }
        }
    }

    /**
     * Sends one refresh_token key.
     */
    public class UsercenterClientRefreshUserTokenReqBean {

        private final String refreshToken;

        public UsercenterClientRefreshUserTokenReqBean(
            String refreshToken
        ) {
            this.refreshToken = refreshToken;
        }

        @JSONField(name = "refresh_token")
        public String getRefreshToken(){
            return this.refreshToken;
        }

    }

    /**
     * Only code and info.
     */
    public class UsercenterClientCheckUserTokenRespBean {

        private int code;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

    }

    /**
     * One user_token key.
     */
    public class UsercenterClientCheckUserTokenReqBean {

        private final String userToken;

        public UsercenterClientCheckUserTokenReqBean(
            String userToken
        ) {
            this.userToken = userToken;
        }

        @JSONField(name = "user_token")
        public String getUserToken(){
            return this.userToken;
        }

    }

    /**
     * Only code and info.
     */
    public class UsercenterClientWSYSocialBindRespBean {

        private int code;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

    }

    /**
     * Six strings, the same keys as the client SocialBind request.
     */
    public class UsercenterClientWSYSocialBindReqBean {

        private final String longeToken;

        private final String socialToken;

        private final String socialUid;

        private final String deviceId;

        private final String attach;

        private final String loginTypeId;

        /**
         * Order is token, social token, social uid, device id, attach, login type id.
         */
        public UsercenterClientWSYSocialBindReqBean(
            String longeToken,
            String socialToken,
            String socialUid,
            String deviceId,
            String attach,
            String loginTypeId
        ) {
            this.longeToken = longeToken;
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.deviceId = deviceId;
            this.attach = attach;
            this.loginTypeId = loginTypeId;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken(){
            return this.longeToken;
        }

        @JSONField(name = "social_token")
        public String getSocialToken(){
            return this.socialToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid(){
            return this.socialUid;
        }

        @JSONField(name = "device_id")
        public String getDeviceId(){
            return this.deviceId;
        }

        @JSONField(name = "attach")
        public String getAttach(){
            return this.attach;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId(){
            return this.loginTypeId;
        }

    }

    /**
     * Only code and info.
     */
    public class UsercenterClientSocialBindRespBean {

        private int code;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

    }

    /**
     * Same six keys and constructor order as the WSY form; the two are separate classes.
     */
    public class UsercenterClientSocialBindReqBean {

        private final String longeToken;

        private final String socialToken;

        private final String socialUid;

        private final String deviceId;

        private final String attach;

        private final String loginTypeId;

        public UsercenterClientSocialBindReqBean(
            String longeToken,
            String socialToken,
            String socialUid,
            String deviceId,
            String attach,
            String loginTypeId
        ) {
            this.longeToken = longeToken;
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.deviceId = deviceId;
            this.attach = attach;
            this.loginTypeId = loginTypeId;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken(){
            return this.longeToken;
        }

        @JSONField(name = "social_token")
        public String getSocialToken(){
            return this.socialToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid(){
            return this.socialUid;
        }

        @JSONField(name = "device_id")
        public String getDeviceId(){
            return this.deviceId;
        }

        @JSONField(name = "attach")
        public String getAttach(){
            return this.attach;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId(){
            return this.loginTypeId;
        }

    }

    /**
     * Reply for the social login.
     */
    public class UsercenterClientSocialLoginRespBean {

        private int code;

        private SocialLoginRespData data;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public SocialLoginRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(SocialLoginRespData data) {
            this.data = data;
        }

        /**
         * Includes an account string in addition to the usual tokens and uid.
         */
        public static class SocialLoginRespData {
            /**
             * Null if the reply has no account key.
             */
            private String account;
            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getAccount() {
                return account;
            }

            @JSONField(name = "account")
            public void setAccount(String account) {
                this.account = account;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Seven strings.
     */
    public class UsercenterClientSocialLoginReqBean {

        private final String socialToken;

        private final String socialUid;

        private final String attach;

        private final String deviceId;

        private final String loginTypeId;

        private final String deviceOs;

        private final String deviceType;

        /**
         * Order is social token, social uid, attach, device id, login type id, device os, device
         * type. Here os comes before type, the reverse of the device-trio constructors elsewhere.
         */
        public UsercenterClientSocialLoginReqBean(
            String socialToken,
            String socialUid,
            String attach,
            String deviceId,
            String loginTypeId,
            String deviceOs,
            String deviceType
        ) {
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.attach = attach;
            this.deviceId = deviceId;
            this.loginTypeId = loginTypeId;
            this.deviceOs = deviceOs;
            this.deviceType = deviceType;
        }

        @JSONField(name = "social_token")
        public String getSocialToken(){
            return this.socialToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid(){
            return this.socialUid;
        }

        @JSONField(name = "attach")
        public String getAttach(){
            return this.attach;
        }

        @JSONField(name = "device_id")
        public String getDeviceId(){
            return this.deviceId;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId(){
            return this.loginTypeId;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs(){
            return this.deviceOs;
        }

        @JSONField(name = "device_type")
        public String getDeviceType(){
            return this.deviceType;
        }

    }

    /**
     * Reply for the third login.
     */
    public class UsercenterClientThirdLoginRespBean {

        private int code;

        private ThirdLoginRespData data;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public ThirdLoginRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(ThirdLoginRespData data) {
            this.data = data;
        }

        /**
         * Reads user_token rather than longe_token, together with refresh_token, uid and attach.
         */
        public static class ThirdLoginRespData {
            private String attach;
            private String refreshToken;
            private String uid;
            private String userToken;

            public String getUserToken() {
                return userToken;
            }

            @JSONField(name = "user_token")
            public void setUserToken(String userToken) {
                this.userToken = userToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getAttach() {
                return attach;
            }

            @JSONField(name = "attach")
            public void setAttach(String attach) {
                this.attach = attach;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Eight strings, including login_channel_id, which no other request here sends.
     */
    public class UsercenterClientThirdLoginReqBean {

        private final String thirdToken;

        private final String thirdUid;

        private final String attach;

        private final String deviceId;

        private final String loginTypeId;

        private final String loginChannelId;

        private final String deviceOs;

        private final String deviceType;

        /**
         * Order is third token, third uid, attach, device id, login type id, login channel id,
         * device os, device type.
         */
        public UsercenterClientThirdLoginReqBean(
            String thirdToken,
            String thirdUid,
            String attach,
            String deviceId,
            String loginTypeId,
            String loginChannelId,
            String deviceOs,
            String deviceType
        ) {
            this.thirdToken = thirdToken;
            this.thirdUid = thirdUid;
            this.attach = attach;
            this.deviceId = deviceId;
            this.loginTypeId = loginTypeId;
            this.loginChannelId = loginChannelId;
            this.deviceOs = deviceOs;
            this.deviceType = deviceType;
        }

        @JSONField(name = "third_token")
        public String getThirdToken(){
            return this.thirdToken;
        }

        @JSONField(name = "third_uid")
        public String getThirdUid(){
            return this.thirdUid;
        }

        @JSONField(name = "attach")
        public String getAttach(){
            return this.attach;
        }

        @JSONField(name = "device_id")
        public String getDeviceId(){
            return this.deviceId;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId(){
            return this.loginTypeId;
        }

        @JSONField(name = "login_channel_id")
        public String getLoginChannelId(){
            return this.loginChannelId;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs(){
            return this.deviceOs;
        }

        @JSONField(name = "device_type")
        public String getDeviceType(){
            return this.deviceType;
        }

    }

    /**
     * Reply for the admin captcha read.
     */
    public class UsercenterAdminGetCaptchaRespBean {

        private int code;

        private GetCaptchaRespData data;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetCaptchaRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetCaptchaRespData data) {
            this.data = data;
        }

        /**
         * One captcha_code string.
         */
        public static class GetCaptchaRespData {
            private String captchaCode;

            public String getCaptchaCode() {
                return captchaCode;
            }

            @JSONField(name = "captcha_code")
            public void setCaptchaCode(String captchaCode) {
                this.captchaCode = captchaCode;
            }
        }
    }

    /**
     * Sends source and an int scene.
     */
    public class UsercenterAdminGetCaptchaReqBean {

        private final String source;

        /**
         * Written even when 0; its values are not listed.
         */
        private final int scene;

        public UsercenterAdminGetCaptchaReqBean(
            String source,
            int scene
        ) {
            this.source = source;
            this.scene = scene;
        }

        @JSONField(name = "source")
        public String getSource(){
            return this.source;
        }

        @JSONField(name = "scene")
        public int getScene(){
            return this.scene;
        }

    }

    /**
     * Only code and info.
     */
    public class UsercenterAdminUnBanDeviceByIdRespBean {

        private int code;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

    }

    /**
     * One uid key.
     */
    public class UsercenterAdminUnBanDeviceByIdReqBean {

        private final String uid;

        public UsercenterAdminUnBanDeviceByIdReqBean(
            String uid
        ) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

    }

    /**
     * Reply for the identity comparison.
     */
    public class UsercenterAdminCheckUserIdentityRespBean {

        private int code;

        private CheckUserIdentityRespData data;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public CheckUserIdentityRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(CheckUserIdentityRespData data) {
            this.data = data;
        }

        /**
         * Holds one boolean.
         */
        public static class CheckUserIdentityRespData {
            /**
             * False both when the reply says false and when the key is absent, so check code
             * before reading a false as the result.
             */
            private boolean equal;

            public boolean getEqual() {
                return equal;
            }

            @JSONField(name = "equal")
            public void setEqual(boolean equal) {
                this.equal = equal;
            }
        }
    }

    /**
     * Sends uid, name and identity.
     */
    public class UsercenterAdminCheckUserIdentityReqBean {

        private final String uid;

        private final String name;

        private final String identity;

        /**
         * Order is uid, name, identity; all strings.
         */
        public UsercenterAdminCheckUserIdentityReqBean(
            String uid,
            String name,
            String identity
        ) {
            this.uid = uid;
            this.name = name;
            this.identity = identity;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

        @JSONField(name = "name")
        public String getName(){
            return this.name;
        }

        @JSONField(name = "identity")
        public String getIdentity(){
            return this.identity;
        }

    }

    /**
     * Reply holding a name and an identity.
     */
    public class UsercenterAdminGetUserIdentityRespBean {

        private int code;

        private GetUserIdentityRespData data;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetUserIdentityRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserIdentityRespData data) {
            this.data = data;
        }

        /**
         * Two strings; either is null when its key is missing.
         */
        public static class GetUserIdentityRespData {
            private String identity;
            private String name;

            public String getName() {
                return name;
            }

            @JSONField(name = "name")
            public void setName(String name) {
                this.name = name;
            }

            public String getIdentity() {
                return identity;
            }

            @JSONField(name = "identity")
            public void setIdentity(String identity) {
                this.identity = identity;
            }
        }
    }

    /**
     * Sends pub_key and uid.
     */
    public class UsercenterAdminGetUserIdentityReqBean {

        /**
         * Sent as pub_key; this bean passes it through without checking its form.
         */
        private final String pubKey;

        private final String uid;

        /**
         * Order is pub key, then uid. Both are strings.
         */
        public UsercenterAdminGetUserIdentityReqBean(
            String pubKey,
            String uid
        ) {
            this.pubKey = pubKey;
            this.uid = uid;
        }

        @JSONField(name = "pub_key")
        public String getPubKey(){
            return this.pubKey;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

    }

    /**
     * Reply holding one email.
     */
    public class UsercenterAdminGetUserEmailRespBean {

        private int code;

        private GetUserEmailRespData data;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetUserEmailRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserEmailRespData data) {
            this.data = data;
        }

        public static class GetUserEmailRespData {
            private String email;

            public String getEmail() {
                return email;
            }

            @JSONField(name = "email")
            public void setEmail(String email) {
                this.email = email;
            }
        }
    }

    /**
     * Same two keys as the identity and phone reads.
     */
    public class UsercenterAdminGetUserEmailReqBean {

        private final String pubKey;

        private final String uid;

        public UsercenterAdminGetUserEmailReqBean(
            String pubKey,
            String uid
        ) {
            this.pubKey = pubKey;
            this.uid = uid;
        }

        @JSONField(name = "pub_key")
        public String getPubKey(){
            return this.pubKey;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

    }

    /**
     * Reply holding one phone string.
     */
    public class UsercenterAdminGetUserPhoneRespBean {

        private int code;

        private GetUserPhoneRespData data;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetUserPhoneRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserPhoneRespData data) {
            this.data = data;
        }

        public static class GetUserPhoneRespData {
            private String phone;

            public String getPhone() {
                return phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }

    /**
     * Sends pub_key and uid.
     */
    public class UsercenterAdminGetUserPhoneReqBean {

        private final String pubKey;

        private final String uid;

        public UsercenterAdminGetUserPhoneReqBean(
            String pubKey,
            String uid
        ) {
            this.pubKey = pubKey;
            this.uid = uid;
        }

        @JSONField(name = "pub_key")
        public String getPubKey(){
            return this.pubKey;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

    }

    /**
     * Only code and info.
     */
    public class UsercenterAdminClearTimeOutCaptchaRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    /**
     * No members, so it serializes as an empty object.
     */
    public class UsercenterAdminClearTimeOutCaptchaReqBean{

    }

    /**
     * Only code and info.
     */
    public class UsercenterAdminClearCancelledUserRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    /**
     * Only code and info.
     */
    public class UsercenterAdminRestoreUserRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    /**
     * One uid key.
     */
    public class UsercenterAdminRestoreUserReqBean{
        private final String uid;

        public UsercenterAdminRestoreUserReqBean(String uid){
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }
    }

    /**
     * Only code and info.
     */
    public class UsercenterAdminCancellationUserRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    /**
     * One uid key.
     */
    public class UsercenterAdminCancellationUserReqBean{
        private final String uid;

        public UsercenterAdminCancellationUserReqBean(String uid){
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }
    }

    /**
     * Reply for the uid check.
     */
    public class UsercenterAdminCheckUIDsRespBean{
        private int code;
        private CheckUIDsRespData data;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

        public CheckUIDsRespData getData(){
            return data;
        }

        @JSONField(name = "data")
        public void setData(CheckUIDsRespData data){
            this.data = data;
        }

        /**
         * Two arrays: for {"eff_uid":["a"],"inv_uid":["b","c"]}, getEffUid() has length 1 and
         * getInvUid() has length 2.
         */
        public static class CheckUIDsRespData{
            /**
             * Null when the key is missing; zero-length for an empty array.
             */
            private String[] effUid;
            private String[] invUid;

            public String[] getEffUid(){
                return effUid;
            }

            @JSONField(name = "eff_uid")
            public void setEffUid(String[] effUid){
                this.effUid = effUid;
            }

            public String[] getInvUid(){
                return invUid;
            }

            @JSONField(name = "inv_uid")
            public void setInvUid(String[] invUid){
                this.invUid = invUid;
            }

        }

    }

    /**
     * Sends uid_list.
     */
    public class UsercenterAdminCheckUIDsReqBean{
        /**
         * Stored by reference, so later changes to the caller's array show up in the serialized
         * body.
         */
        private final String[] uidList;

        public UsercenterAdminCheckUIDsReqBean(String[] uidList){
            this.uidList = uidList;
        }

        @JSONField(name = "uid_list")
        public String[] getUidList(){
            return this.uidList;
        }
    }

    /**
     * Only code and info.
     */
    public class UsercenterAdminIdentityUnBingRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    /**
     * uid only.
     */
    public class UsercenterAdminIdentityUnBingReqBean{
        private final String uid;

        public UsercenterAdminIdentityUnBingReqBean(String uid){
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }
    }

    /**
     * Only code and info.
     */
    public class UsercenterAdminIdentityBingRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    /**
     * Sends the id card under id_card, while the CheckUserIdentity request sends its value under
     * identity.
     */
    public class UsercenterAdminIdentityBingReqBean{
        private final String uid;
        private final String name;
        private final String idCard;

        /**
         * Order is uid, name, id card.
         */
        public UsercenterAdminIdentityBingReqBean(String uid, String name, String idCard){
            this.uid = uid;
            this.name = name;
            this.idCard = idCard;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

        @JSONField(name = "name")
        public String getName(){
            return this.name;
        }

        @JSONField(name = "id_card")
        public String getIdCard(){
            return this.idCard;
        }
    }

    /**
     * Only code and info.
     */
    public class UsercenterAdminChangeEmailRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    /**
     * Sends uid and email.
     */
    public class UsercenterAdminChangeEmailReqBean{
        private final String uid;
        private final String email;

        public UsercenterAdminChangeEmailReqBean(String uid, String email){
            this.uid = uid;
            this.email = email;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

        @JSONField(name = "email")
        public String getEmail(){
            return this.email;
        }
    }

    /**
     * Only code and info.
     */
    public class UsercenterAdminChangePhoneRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    /**
     * Sends uid and phone.
     */
    public class UsercenterAdminChangePhoneReqBean{
        private final String uid;
        private final String phone;

        public UsercenterAdminChangePhoneReqBean(String uid, String phone){
            this.uid = uid;
            this.phone = phone;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

        @JSONField(name = "phone")
        public String getPhone(){
            return this.phone;
        }
    }

    /**
     * Reply holding a type list.
     */
    public class UsercenterAdminGetSocialAccountTypeRespBean{
        private int code;
        private GetSocialAccountTypeRespData data;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

        public GetSocialAccountTypeRespData getData(){
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetSocialAccountTypeRespData data){
            this.data = data;
        }

        /**
         * One string array.
         */
        public static class GetSocialAccountTypeRespData{
            /**
             * Null when type_list is missing.
             */
            private String[] typeList;

            public String[] getTypeList(){
                return typeList;
            }

            @JSONField(name = "type_list")
            public void setTypeList(String[] typeList){
                this.typeList = typeList;
            }

        }

    }

    /**
     * uid only.
     */
    public class UsercenterAdminGetSocialAccountTypeReqBean{
        private final String uid;

        public UsercenterAdminGetSocialAccountTypeReqBean(String uid){
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }
    }

    /**
     * Only code and info.
     */
    public class UsercenterAdminSocialUnBindRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    /**
     * Sends uid and login_type_id.
     */
    public class UsercenterAdminSocialUnBindReqBean{
        private final String uid;
        private final String loginTypeId;

        public UsercenterAdminSocialUnBindReqBean(String uid, String loginTypeId){
            this.uid = uid;
            this.loginTypeId = loginTypeId;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId(){
            return this.loginTypeId;
        }
    }

    /**
     * Only code and info.
     */
    public class UsercenterAdminSocialBindRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    /**
     * Sends uid, social_uid and login_type_id.
     */
    public class UsercenterAdminSocialBindReqBean{
        private final String uid;
        private final String socialUid;
        private final String loginTypeId;

        /**
         * Order is uid, social uid, login type id; all strings.
         */
        public UsercenterAdminSocialBindReqBean(String uid, String socialUid, String loginTypeId){
            this.uid = uid;
            this.socialUid = socialUid;
            this.loginTypeId = loginTypeId;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid(){
            return this.socialUid;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId(){
            return this.loginTypeId;
        }
    }

    /**
     * Only code and info.
     */
    public class UsercenterAdminChangePasswordRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    /**
     * Sends uid and new_password.
     */
    public class UsercenterAdminChangePasswordReqBean{
        private final String uid;
        private final String newPassword;

        public UsercenterAdminChangePasswordReqBean(String uid, String newPassword){
            this.uid = uid;
            this.newPassword = newPassword;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

        @JSONField(name = "new_password")
        public String getNewPassword(){
            return this.newPassword;
        }
    }

    /**
     * Reply holding a uid under data.
     */
    public class UsercenterAdminTokenVerifyRespBean{
        private int code;
        private TokenVerifyRespData data;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

        public TokenVerifyRespData getData(){
            return data;
        }

        @JSONField(name = "data")
        public void setData(TokenVerifyRespData data){
            this.data = data;
        }

        /**
         * Same single uid key as the external TokenVerify data class.
         */
        public static class TokenVerifyRespData{
            private String uid;

            public String getUid(){
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid){
                this.uid = uid;
            }

        }

    }

    /**
     * One user_token key.
     */
    public class UsercenterAdminTokenVerifyReqBean{
        private final String userToken;

        public UsercenterAdminTokenVerifyReqBean(String userToken){
            this.userToken = userToken;
        }

        @JSONField(name = "user_token")
        public String getUserToken(){
            return this.userToken;
        }
    }

    /**
     * Reply for the identity lookup. The profiles sit in an array one level below data.
     */
    public class UsercenterAdminGetUserInfoByIdentityRespBean{
        private int code;
        private GetUserInfoByIdentityRespData data;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

        public GetUserInfoByIdentityRespData getData(){
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByIdentityRespData data){
            this.data = data;
        }

        /**
         * A wrapper whose only key is another data holding the profile array. For
         * {"data":{"data":[{"uid":"a"},{"uid":"b"}]}}, getData().getData()[1].getUid() is "b".
         */
        public static class GetUserInfoByIdentityRespData{
            /**
             * Null when the inner key is missing, zero-length when the list is empty.
             */
            private GetUserInfoResponse[] data;

            public GetUserInfoResponse[] getData(){
                return data;
            }

            @JSONField(name = "data")
            public void setData(GetUserInfoResponse[] data){
                this.data = data;
            }


            /**
             * Full profile: it adds account, name, identity, phone, email, registry_device, sex
             * and born to the fields of the external lookups.
             */
            public static class GetUserInfoResponse{
                private String uid;
                private String account;
                private String name;
                private String identity;
                private String phone;
                private String email;
                /**
                 * An int; the unit is not fixed.
                 */
                private int registryTime;
                private int registryType;
                private String registryDevice;
                private String appKey;
                private int retailId;
                private int limitStatus;
                /**
                 * A string, so any value the reply sends is kept as is.
                 */
                private String sex;
                private int age;
                /**
                 * Kept as a string; this bean does no date parsing.
                 */
                private String born;
                private int lastLoginTime;
                private int gameLimitStatus;
                private int gameLimitEndTime;
                /**
                 * One SocialInfo per array element; null when the key is absent.
                 */
                private SocialInfo[] socialInfo;

                public String getUid(){
                    return uid;
                }

                @JSONField(name = "uid")
                public void setUid(String uid){
                    this.uid = uid;
                }

                public String getAccount(){
                    return account;
                }

                @JSONField(name = "account")
                public void setAccount(String account){
                    this.account = account;
                }

                public String getName(){
                    return name;
                }

                @JSONField(name = "name")
                public void setName(String name){
                    this.name = name;
                }

                public String getIdentity(){
                    return identity;
                }

                @JSONField(name = "identity")
                public void setIdentity(String identity){
                    this.identity = identity;
                }

                public String getPhone(){
                    return phone;
                }

                @JSONField(name = "phone")
                public void setPhone(String phone){
                    this.phone = phone;
                }

                public String getEmail(){
                    return email;
                }

                @JSONField(name = "email")
                public void setEmail(String email){
                    this.email = email;
                }

                public int getRegistryTime(){
                    return registryTime;
                }

                @JSONField(name = "registry_time")
                public void setRegistryTime(int registryTime){
                    this.registryTime = registryTime;
                }

                public int getRegistryType(){
                    return registryType;
                }

                @JSONField(name = "registry_type")
                public void setRegistryType(int registryType){
                    this.registryType = registryType;
                }

                public String getRegistryDevice(){
                    return registryDevice;
                }

                @JSONField(name = "registry_device")
                public void setRegistryDevice(String registryDevice){
                    this.registryDevice = registryDevice;
                }

                public String getAppKey(){
                    return appKey;
                }

                @JSONField(name = "app_key")
                public void setAppKey(String appKey){
                    this.appKey = appKey;
                }

                public int getRetailId(){
                    return retailId;
                }

                @JSONField(name = "retail_id")
                public void setRetailId(int retailId){
                    this.retailId = retailId;
                }

                public int getLimitStatus(){
                    return limitStatus;
                }

                @JSONField(name = "limit_status")
                public void setLimitStatus(int limitStatus){
                    this.limitStatus = limitStatus;
                }

                public String getSex(){
                    return sex;
                }

                @JSONField(name = "sex")
                public void setSex(String sex){
                    this.sex = sex;
                }

                public int getAge(){
                    return age;
                }

                @JSONField(name = "age")
                public void setAge(int age){
                    this.age = age;
                }

                public String getBorn(){
                    return born;
                }

                @JSONField(name = "born")
                public void setBorn(String born){
                    this.born = born;
                }

                public int getLastLoginTime(){
                    return lastLoginTime;
                }

                @JSONField(name = "last_login_time")
                public void setLastLoginTime(int lastLoginTime){
                    this.lastLoginTime = lastLoginTime;
                }

                public int getGameLimitStatus(){
                    return gameLimitStatus;
                }

                @JSONField(name = "game_limit_status")
                public void setGameLimitStatus(int gameLimitStatus){
                    this.gameLimitStatus = gameLimitStatus;
                }

                public int getGameLimitEndTime(){
                    return gameLimitEndTime;
                }

                @JSONField(name = "game_limit_end_time")
                public void setGameLimitEndTime(int gameLimitEndTime){
                    this.gameLimitEndTime = gameLimitEndTime;
                }

                public SocialInfo[] getSocialInfo(){
                    return socialInfo;
                }

                @JSONField(name = "social_info")
                public void setSocialInfo(SocialInfo[] socialInfo){
                    this.socialInfo = socialInfo;
                }

                /**
                 * Same three keys as the other SocialInfo classes here, as its own Java type.
                 */
                public static class SocialInfo{
                    private String type;
                    private String socialUid;
                    private int bindTime;

                    public String getType(){
                        return type;
                    }

                    @JSONField(name = "type")
                    public void setType(String type){
                        this.type = type;
                    }

                    public String getSocialUid(){
                        return socialUid;
                    }

                    @JSONField(name = "social_uid")
                    public void setSocialUid(String socialUid){
                        this.socialUid = socialUid;
                    }

                    public int getBindTime(){
                        return bindTime;
                    }

                    @JSONField(name = "bind_time")
                    public void setBindTime(int bindTime){
                        this.bindTime = bindTime;
                    }

                }

            }

        }

    }

    /**
     * Sends identity and name.
     */
    public class UsercenterAdminGetUserInfoByIdentityReqBean{
        private final String identity;
        private final String name;

        /**
         * Order is identity, then name, while the CheckUserIdentity constructor takes uid, name,
         * identity.
         */
        public UsercenterAdminGetUserInfoByIdentityReqBean(String identity, String name){
            this.identity = identity;
            this.name = name;
        }

        @JSONField(name = "identity")
        public String getIdentity(){
            return this.identity;
        }

        @JSONField(name = "name")
        public String getName(){
            return this.name;
        }
    }

    /**
     * Email lookup reply, with the same nesting as the identity lookup.
     */
    public class UsercenterAdminGetUserInfoByEmailRespBean{
        private int code;
        private GetUserInfoByEmailRespData data;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

        public GetUserInfoByEmailRespData getData(){
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByEmailRespData data){
            this.data = data;
        }

        /**
         * Wrapper around the profile array.
         */
        public static class GetUserInfoByEmailRespData{
            private GetUserInfoResponse[] data;

            public GetUserInfoResponse[] getData(){
                return data;
            }

            @JSONField(name = "data")
            public void setData(GetUserInfoResponse[] data){
                this.data = data;
            }


            /**
             * Same fields as the identity lookup's profile class.
             */
            public static class GetUserInfoResponse{
                private String uid;
                private String account;
                private String name;
                private String identity;
                private String phone;
                private String email;
                private int registryTime;
                private int registryType;
                private String registryDevice;
                private String appKey;
                private int retailId;
                private int limitStatus;
                private String sex;
                private int age;
                private String born;
                private int lastLoginTime;
                private int gameLimitStatus;
                private int gameLimitEndTime;
                private SocialInfo[] socialInfo;

                public String getUid(){
                    return uid;
                }

                @JSONField(name = "uid")
                public void setUid(String uid){
                    this.uid = uid;
                }

                public String getAccount(){
                    return account;
                }

                @JSONField(name = "account")
                public void setAccount(String account){
                    this.account = account;
                }

                public String getName(){
                    return name;
                }

                @JSONField(name = "name")
                public void setName(String name){
                    this.name = name;
                }

                public String getIdentity(){
                    return identity;
                }

                @JSONField(name = "identity")
                public void setIdentity(String identity){
                    this.identity = identity;
                }

                public String getPhone(){
                    return phone;
                }

                @JSONField(name = "phone")
                public void setPhone(String phone){
                    this.phone = phone;
                }

                public String getEmail(){
                    return email;
                }

                @JSONField(name = "email")
                public void setEmail(String email){
                    this.email = email;
                }

                public int getRegistryTime(){
                    return registryTime;
                }

                @JSONField(name = "registry_time")
                public void setRegistryTime(int registryTime){
                    this.registryTime = registryTime;
                }

                public int getRegistryType(){
                    return registryType;
                }

                @JSONField(name = "registry_type")
                public void setRegistryType(int registryType){
                    this.registryType = registryType;
                }

                public String getRegistryDevice(){
                    return registryDevice;
                }

                @JSONField(name = "registry_device")
                public void setRegistryDevice(String registryDevice){
                    this.registryDevice = registryDevice;
                }

                public String getAppKey(){
                    return appKey;
                }

                @JSONField(name = "app_key")
                public void setAppKey(String appKey){
                    this.appKey = appKey;
                }

                public int getRetailId(){
                    return retailId;
                }

                @JSONField(name = "retail_id")
                public void setRetailId(int retailId){
                    this.retailId = retailId;
                }

                public int getLimitStatus(){
                    return limitStatus;
                }

                @JSONField(name = "limit_status")
                public void setLimitStatus(int limitStatus){
                    this.limitStatus = limitStatus;
                }

                public String getSex(){
                    return sex;
                }

                @JSONField(name = "sex")
                public void setSex(String sex){
                    this.sex = sex;
                }

                public int getAge(){
                    return age;
                }

                @JSONField(name = "age")
                public void setAge(int age){
                    this.age = age;
                }

                public String getBorn(){
                    return born;
                }

                @JSONField(name = "born")
                public void setBorn(String born){
                    this.born = born;
                }

                public int getLastLoginTime(){
                    return lastLoginTime;
                }

                @JSONField(name = "last_login_time")
                public void setLastLoginTime(int lastLoginTime){
                    this.lastLoginTime = lastLoginTime;
                }

                public int getGameLimitStatus(){
                    return gameLimitStatus;
                }

                @JSONField(name = "game_limit_status")
                public void setGameLimitStatus(int gameLimitStatus){
                    this.gameLimitStatus = gameLimitStatus;
                }

                public int getGameLimitEndTime(){
                    return gameLimitEndTime;
                }

                @JSONField(name = "game_limit_end_time")
                public void setGameLimitEndTime(int gameLimitEndTime){
                    this.gameLimitEndTime = gameLimitEndTime;
                }

                public SocialInfo[] getSocialInfo(){
                    return socialInfo;
                }

                @JSONField(name = "social_info")
                public void setSocialInfo(SocialInfo[] socialInfo){
                    this.socialInfo = socialInfo;
                }

                public static class SocialInfo{
                    private String type;
                    private String socialUid;
                    private int bindTime;

                    public String getType(){
                        return type;
                    }

                    @JSONField(name = "type")
                    public void setType(String type){
                        this.type = type;
                    }

                    public String getSocialUid(){
                        return socialUid;
                    }

                    @JSONField(name = "social_uid")
                    public void setSocialUid(String socialUid){
                        this.socialUid = socialUid;
                    }

                    public int getBindTime(){
                        return bindTime;
                    }

                    @JSONField(name = "bind_time")
                    public void setBindTime(int bindTime){
                        this.bindTime = bindTime;
                    }

                }

            }

        }

    }

    /**
     * One email key.
     */
    class UsercenterAdminGetUserInfoByEmailReqBean {
        private final String email;

        public UsercenterAdminGetUserInfoByEmailReqBean(String email) {
            this.email = email;
        }

        @JSONField(name = "email")
        public String getEmail() {
            return email;
        }
    }

    /**
     * The nested type is declared before the accessors. Member order does not affect parsing,
     * which follows the setter annotations.
     */
    class UsercenterAdminGetUserInfoByPhoneRespBean {

        private int code;

        private String info;

        private GetUserInfoByPhoneRespData data;

        /**
         * Wrapper holding the profile array under its own data key.
         */
        public static class GetUserInfoByPhoneRespData {
            private GetUserInfoResponse[] data;

            public GetUserInfoResponse[] getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(GetUserInfoResponse[] data) {
                this.data = data;
            }

            /**
             * Same profile fields as the other list lookups.
             */
            public static class GetUserInfoResponse {
                private String uid;
                private String account;
                private String name;
                private String identity;
                private String phone;
                private String email;
                private int registryTime;
                private int registryType;
                private String registryDevice;
                private String appKey;
                private int retailId;
                private int limitStatus;
                private String sex;
                private int age;
                private String born;
                private int lastLoginTime;
                private int gameLimitStatus;
                private int gameLimitEndTime;
                private SocialInfo[] socialInfo;

                public String getUid() {
                    return uid;
                }

                @JSONField(name = "uid")
                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getAccount() {
                    return account;
                }

                @JSONField(name = "account")
                public void setAccount(String account) {
                    this.account = account;
                }

                public String getName() {
                    return name;
                }

                @JSONField(name = "name")
                public void setName(String name) {
                    this.name = name;
                }

                public String getIdentity() {
                    return identity;
                }

                @JSONField(name = "identity")
                public void setIdentity(String identity) {
                    this.identity = identity;
                }

                public String getPhone() {
                    return phone;
                }

                @JSONField(name = "phone")
                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getEmail() {
                    return email;
                }

                @JSONField(name = "email")
                public void setEmail(String email) {
                    this.email = email;
                }

                public int getRegistryTime() {
                    return registryTime;
                }

                @JSONField(name = "registry_time")
                public void setRegistryTime(int registryTime) {
                    this.registryTime = registryTime;
                }

                public int getRegistryType() {
                    return registryType;
                }

                @JSONField(name = "registry_type")
                public void setRegistryType(int registryType) {
                    this.registryType = registryType;
                }

                public String getRegistryDevice() {
                    return registryDevice;
                }

                @JSONField(name = "registry_device")
                public void setRegistryDevice(String registryDevice) {
                    this.registryDevice = registryDevice;
                }

                public String getAppKey() {
                    return appKey;
                }

                @JSONField(name = "app_key")
                public void setAppKey(String appKey) {
                    this.appKey = appKey;
                }

                public int getRetailId() {
                    return retailId;
                }

                @JSONField(name = "retail_id")
                public void setRetailId(int retailId) {
                    this.retailId = retailId;
                }

                public int getLimitStatus() {
                    return limitStatus;
                }

                @JSONField(name = "limit_status")
                public void setLimitStatus(int limitStatus) {
                    this.limitStatus = limitStatus;
                }

                public String getSex() {
                    return sex;
                }

                @JSONField(name = "sex")
                public void setSex(String sex) {
                    this.sex = sex;
                }

                public int getAge() {
                    return age;
                }

                @JSONField(name = "age")
                public void setAge(int age) {
                    this.age = age;
                }

                public String getBorn() {
                    return born;
                }

                @JSONField(name = "born")
                public void setBorn(String born) {
                    this.born = born;
                }

                public int getLastLoginTime() {
                    return lastLoginTime;
                }

                @JSONField(name = "last_login_time")
                public void setLastLoginTime(int lastLoginTime) {
                    this.lastLoginTime = lastLoginTime;
                }

                public int getGameLimitStatus() {
                    return gameLimitStatus;
                }

                @JSONField(name = "game_limit_status")
                public void setGameLimitStatus(int gameLimitStatus) {
                    this.gameLimitStatus = gameLimitStatus;
                }

                public int getGameLimitEndTime() {
                    return gameLimitEndTime;
                }

                @JSONField(name = "game_limit_end_time")
                public void setGameLimitEndTime(int gameLimitEndTime) {
                    this.gameLimitEndTime = gameLimitEndTime;
                }

                public SocialInfo[] getSocialInfo() {
                    return socialInfo;
                }

                @JSONField(name = "social_info")
                public void setSocialInfo(SocialInfo[] socialInfo) {
                    this.socialInfo = socialInfo;
                }

                public static class SocialInfo {
                    private String type;
                    private String socialUid;
                    private int bindTime;

                    public String getType() {
                        return type;
                    }

                    @JSONField(name = "type")
                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getSocialUid() {
                        return socialUid;
                    }

                    @JSONField(name = "social_uid")
                    public void setSocialUid(String socialUid) {
                        this.socialUid = socialUid;
                    }

                    public int getBindTime() {
                        return bindTime;
                    }

                    @JSONField(name = "bind_time")
                    public void setBindTime(int bindTime) {
                        this.bindTime = bindTime;
                    }
                }
            }
        }

        /**
         * Reads code as in the other replies; 0 when the key is absent.
         */
        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetUserInfoByPhoneRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByPhoneRespData data) {
            this.data = data;
        }
    }

    /**
     * One phone key.
     */
    class UsercenterAdminGetUserInfoByPhoneReqBean {
        private final String phone;

        public UsercenterAdminGetUserInfoByPhoneReqBean(String phone) {
            this.phone = phone;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }
    }

    /**
     * Reply for the registry-time lookup, with the same data.data profile array.
     */
    class UsercenterAdminGetUserInfoByRegistryTimeRespBean {

        private int code;

        private String info;

        private GetUserInfoByRegistryTimeRespData data;

        /**
         * Wrapper around the profile array.
         */
        public static class GetUserInfoByRegistryTimeRespData {
            private GetUserInfoResponse[] data;

            public GetUserInfoResponse[] getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(GetUserInfoResponse[] data) {
                this.data = data;
            }

            /**
             * Same profile fields as the other list lookups.
             */
            public static class GetUserInfoResponse {
                private String uid;
                private String account;
                private String name;
                private String identity;
                private String phone;
                private String email;
                private int registryTime;
                private int registryType;
                private String registryDevice;
                private String appKey;
                private int retailId;
                private int limitStatus;
                private String sex;
                private int age;
                private String born;
                private int lastLoginTime;
                private int gameLimitStatus;
                private int gameLimitEndTime;
                private SocialInfo[] socialInfo;

                public String getUid() {
                    return uid;
                }

                @JSONField(name = "uid")
                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getAccount() {
                    return account;
                }

                @JSONField(name = "account")
                public void setAccount(String account) {
                    this.account = account;
                }

                public String getName() {
                    return name;
                }

                @JSONField(name = "name")
                public void setName(String name) {
                    this.name = name;
                }

                public String getIdentity() {
                    return identity;
                }

                @JSONField(name = "identity")
                public void setIdentity(String identity) {
                    this.identity = identity;
                }

                public String getPhone() {
                    return phone;
                }

                @JSONField(name = "phone")
                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getEmail() {
                    return email;
                }

                @JSONField(name = "email")
                public void setEmail(String email) {
                    this.email = email;
                }

                public int getRegistryTime() {
                    return registryTime;
                }

                @JSONField(name = "registry_time")
                public void setRegistryTime(int registryTime) {
                    this.registryTime = registryTime;
                }

                public int getRegistryType() {
                    return registryType;
                }

                @JSONField(name = "registry_type")
                public void setRegistryType(int registryType) {
                    this.registryType = registryType;
                }

                public String getRegistryDevice() {
                    return registryDevice;
                }

                @JSONField(name = "registry_device")
                public void setRegistryDevice(String registryDevice) {
                    this.registryDevice = registryDevice;
                }

                public String getAppKey() {
                    return appKey;
                }

                @JSONField(name = "app_key")
                public void setAppKey(String appKey) {
                    this.appKey = appKey;
                }

                public int getRetailId() {
                    return retailId;
                }

                @JSONField(name = "retail_id")
                public void setRetailId(int retailId) {
                    this.retailId = retailId;
                }

                public int getLimitStatus() {
                    return limitStatus;
                }

                @JSONField(name = "limit_status")
                public void setLimitStatus(int limitStatus) {
                    this.limitStatus = limitStatus;
                }

                public String getSex() {
                    return sex;
                }

                @JSONField(name = "sex")
                public void setSex(String sex) {
                    this.sex = sex;
                }

                public int getAge() {
                    return age;
                }

                @JSONField(name = "age")
                public void setAge(int age) {
                    this.age = age;
                }

                public String getBorn() {
                    return born;
                }

                @JSONField(name = "born")
                public void setBorn(String born) {
                    this.born = born;
                }

                public int getLastLoginTime() {
                    return lastLoginTime;
                }

                @JSONField(name = "last_login_time")
                public void setLastLoginTime(int lastLoginTime) {
                    this.lastLoginTime = lastLoginTime;
                }

                public int getGameLimitStatus() {
                    return gameLimitStatus;
                }

                @JSONField(name = "game_limit_status")
                public void setGameLimitStatus(int gameLimitStatus) {
                    this.gameLimitStatus = gameLimitStatus;
                }

                public int getGameLimitEndTime() {
                    return gameLimitEndTime;
                }

                @JSONField(name = "game_limit_end_time")
                public void setGameLimitEndTime(int gameLimitEndTime) {
                    this.gameLimitEndTime = gameLimitEndTime;
                }

                public SocialInfo[] getSocialInfo() {
                    return socialInfo;
                }

                @JSONField(name = "social_info")
                public void setSocialInfo(SocialInfo[] socialInfo) {
                    this.socialInfo = socialInfo;
                }

                public static class SocialInfo {
                    private String type;
                    private String socialUid;
                    private int bindTime;

                    public String getType() {
                        return type;
                    }

                    @JSONField(name = "type")
                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getSocialUid() {
                        return socialUid;
                    }

                    @JSONField(name = "social_uid")
                    public void setSocialUid(String socialUid) {
                        this.socialUid = socialUid;
                    }

                    public int getBindTime() {
                        return bindTime;
                    }

                    @JSONField(name = "bind_time")
                    public void setBindTime(int bindTime) {
                        this.bindTime = bindTime;
                    }
                }
            }
        }

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetUserInfoByRegistryTimeRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByRegistryTimeRespData data) {
            this.data = data;
        }
    }

    /**
     * Sends two ints.
     */
    class UsercenterAdminGetUserInfoByRegistryTimeReqBean {
        /**
         * Written even when 0. Nothing in this bean checks the order of the two values.
         */
        private final int startTime;
        private final int endTime;

        /**
         * Both parameters are ints, so swapping them compiles. new ...(10, 20) sends start_time 10
         * and end_time 20, while (20, 10) sends them the other way round.
         */
        public UsercenterAdminGetUserInfoByRegistryTimeReqBean(int startTime, int endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @JSONField(name = "start_time")
        public int getStartTime() {
            return startTime;
        }

        @JSONField(name = "end_time")
        public int getEndTime() {
            return endTime;
        }
    }

    /**
     * Device-id lookup reply, with a data.data profile array.
     */
    class UsercenterAdminGetUserInfoByDeviceIdRespBean {

        private int code;

        private String info;

        private GetUserInfoByDeviceIdRespData data;

        /**
         * Wrapper around the profile array.
         */
        public static class GetUserInfoByDeviceIdRespData {
            private GetUserInfoResponse[] data;

            public GetUserInfoResponse[] getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(GetUserInfoResponse[] data) {
                this.data = data;
            }

            /**
             * Same profile fields as the other list lookups.
             */
            public static class GetUserInfoResponse {
                private String uid;
                private String account;
                private String name;
                private String identity;
                private String phone;
                private String email;
                private int registryTime;
                private int registryType;
                private String registryDevice;
                private String appKey;
                private int retailId;
                private int limitStatus;
                private String sex;
                private int age;
                private String born;
                private int lastLoginTime;
                private int gameLimitStatus;
                private int gameLimitEndTime;
                private SocialInfo[] socialInfo;

                public String getUid() {
                    return uid;
                }

                @JSONField(name = "uid")
                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getAccount() {
                    return account;
                }

                @JSONField(name = "account")
                public void setAccount(String account) {
                    this.account = account;
                }

                public String getName() {
                    return name;
                }

                @JSONField(name = "name")
                public void setName(String name) {
                    this.name = name;
                }

                public String getIdentity() {
                    return identity;
                }

                @JSONField(name = "identity")
                public void setIdentity(String identity) {
                    this.identity = identity;
                }

                public String getPhone() {
                    return phone;
                }

                @JSONField(name = "phone")
                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getEmail() {
                    return email;
                }

                @JSONField(name = "email")
                public void setEmail(String email) {
                    this.email = email;
                }

                public int getRegistryTime() {
                    return registryTime;
                }

                @JSONField(name = "registry_time")
                public void setRegistryTime(int registryTime) {
                    this.registryTime = registryTime;
                }

                public int getRegistryType() {
                    return registryType;
                }

                @JSONField(name = "registry_type")
                public void setRegistryType(int registryType) {
                    this.registryType = registryType;
                }

                public String getRegistryDevice() {
                    return registryDevice;
                }

                @JSONField(name = "registry_device")
                public void setRegistryDevice(String registryDevice) {
                    this.registryDevice = registryDevice;
                }

                public String getAppKey() {
                    return appKey;
                }

                @JSONField(name = "app_key")
                public void setAppKey(String appKey) {
                    this.appKey = appKey;
                }

                public int getRetailId() {
                    return retailId;
                }

                @JSONField(name = "retail_id")
                public void setRetailId(int retailId) {
                    this.retailId = retailId;
                }

                public int getLimitStatus() {
                    return limitStatus;
                }

                @JSONField(name = "limit_status")
                public void setLimitStatus(int limitStatus) {
                    this.limitStatus = limitStatus;
                }

                public String getSex() {
                    return sex;
                }

                @JSONField(name = "sex")
                public void setSex(String sex) {
                    this.sex = sex;
                }

                public int getAge() {
                    return age;
                }

                @JSONField(name = "age")
                public void setAge(int age) {
                    this.age = age;
                }

                public String getBorn() {
                    return born;
                }

                @JSONField(name = "born")
                public void setBorn(String born) {
                    this.born = born;
                }

                public int getLastLoginTime() {
                    return lastLoginTime;
                }

                @JSONField(name = "last_login_time")
                public void setLastLoginTime(int lastLoginTime) {
                    this.lastLoginTime = lastLoginTime;
                }

                public int getGameLimitStatus() {
                    return gameLimitStatus;
                }

                @JSONField(name = "game_limit_status")
                public void setGameLimitStatus(int gameLimitStatus) {
                    this.gameLimitStatus = gameLimitStatus;
                }

                public int getGameLimitEndTime() {
                    return gameLimitEndTime;
                }

                @JSONField(name = "game_limit_end_time")
                public void setGameLimitEndTime(int gameLimitEndTime) {
                    this.gameLimitEndTime = gameLimitEndTime;
                }

                public SocialInfo[] getSocialInfo() {
                    return socialInfo;
                }

                @JSONField(name = "social_info")
                public void setSocialInfo(SocialInfo[] socialInfo) {
                    this.socialInfo = socialInfo;
                }

                public static class SocialInfo {
                    private String type;
                    private String socialUid;
                    private int bindTime;

                    public String getType() {
                        return type;
                    }

                    @JSONField(name = "type")
                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getSocialUid() {
                        return socialUid;
                    }

                    @JSONField(name = "social_uid")
                    public void setSocialUid(String socialUid) {
                        this.socialUid = socialUid;
                    }

                    public int getBindTime() {
                        return bindTime;
                    }

                    @JSONField(name = "bind_time")
                    public void setBindTime(int bindTime) {
                        this.bindTime = bindTime;
                    }
                }
            }
        }

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetUserInfoByDeviceIdRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByDeviceIdRespData data) {
            this.data = data;
        }
    }

    /**
     * One device_id key.
     */
    class UsercenterAdminGetUserInfoByDeviceIdReqBean {
        private final String deviceId;

        public UsercenterAdminGetUserInfoByDeviceIdReqBean(String deviceId) {
            this.deviceId = deviceId;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }
    }

    /**
     * 通过设备ID批量解封
     */
    class UsercenterAdminBatchUnBanDeviceReqBean {
        /**
         * Stored by reference like the other id arrays. A null array is dropped under default
         * settings, leaving an empty body.
         */
        private final String[] deviceIds;

        public UsercenterAdminBatchUnBanDeviceReqBean(String[] deviceIds) {
            this.deviceIds = deviceIds;
        }

        @JSONField(name = "device_ids")
        public String[] getDeviceIds() {
            return deviceIds;
        }
    }

    /**
     * 修改账号状态
     */
    class UsercenterAdminChangeBatchAccountStatusReqBean {
        /**
         * Sent under the key list; this bean does not fix what the strings identify.
         */
        private final String[] list;
        /**
         * An int, written even at 0.
         */
        private final int endTime;
        /**
         * An int status whose values are not listed.
         */
        private final int status;

        /**
         * Two ints sit side by side: (ids, 100, 1) sends end_time 100 and status 1, and swapping
         * the two numbers still compiles.
         */
        public UsercenterAdminChangeBatchAccountStatusReqBean(String[] list, int endTime, int status) {
            this.list = list;
            this.endTime = endTime;
            this.status = status;
        }

        @JSONField(name = "list")
        public String[] getList() {
            return list;
        }

        @JSONField(name = "end_time")
        public int getEndTime() {
            return endTime;
        }

        @JSONField(name = "status")
        public int getStatus() {
            return status;
        }
    }

    /**
     * Reply for the batch status change.
     */
    class UsercenterAdminChangeBatchAccountStatusRespBean {
        private int code;

        /**
         * Null when the data key is absent.
         */
        private ChangeBatchAccountStatusRespData data;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public ChangeBatchAccountStatusRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(ChangeBatchAccountStatusRespData data) {
            this.data = data;
        }

        /**
         * Wrapper around a map read from its own data key.
         */
        public static class ChangeBatchAccountStatusRespData {
            /**
             * Each JSON key-value pair becomes one map entry. When the reply's data is
             * {"data":{"u1":"v"}}, getData().getData().get("u1") returns "v".
             */
            private Map<String, String> data;

            public Map<String, String> getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(Map<String, String> data) {
                this.data = data;
            }
        }
    }

    /**
     * 通过设备ID获取APP设备封禁/临时封禁信息
     */
    class UsercenterAdminGetAppDeviceInfoReqBean {
        /**
         * Sends device_ids.
         */
        private final String[] deviceIds;

        public UsercenterAdminGetAppDeviceInfoReqBean(String[] deviceIds) {
            this.deviceIds = deviceIds;
        }

        @JSONField(name = "device_ids")
        public String[] getDeviceIds() {
            return deviceIds;
        }
    }

    /**
     * Reply with two device lists.
     */
    class UsercenterAdminGetAppDeviceInfoRespBean {
        private int code;

        private GetAppDeviceInfoRespData data;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetAppDeviceInfoRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetAppDeviceInfoRespData data) {
            this.data = data;
        }
        /**
         * Two arrays with different element types.
         */
        public static class GetAppDeviceInfoRespData {
            /**
             * Null when app_device_list is missing.
             */
            private DeviceList[] appDeviceList;

            /**
             * Null when limit_device_list is missing.
             */
            private LimitDeviceList[] limitDeviceList;

            public DeviceList[] getAppDeviceList() {
                return appDeviceList;
            }

            @JSONField(name = "app_device_list")
            public void setAppDeviceList(DeviceList[] appDeviceList) {
                this.appDeviceList = appDeviceList;
            }

            public LimitDeviceList[] getLimitDeviceList() {
                return limitDeviceList;
            }

            @JSONField(name = "limit_device_list")
            public void setLimitDeviceList(LimitDeviceList[] limitDeviceList) {
                this.limitDeviceList = limitDeviceList;
            }
            /**
             * Has ban, device_id and remark but no end_time, unlike DeviceList.
             */
            public static class LimitDeviceList {
                /**
                 * False when the key is absent.
                 */
                private boolean ban;

                private String deviceId;

                private String remark;

                public String getDeviceId() {
                    return deviceId;
                }

                @JSONField(name = "device_id")
                public void setDeviceId(String deviceId) {
                    this.deviceId = deviceId;
                }

                public boolean getBan() {
                    return ban;
                }

                @JSONField(name = "ban")
                public void setBan(boolean ban) {
                    this.ban = ban;
                }

                public String getRemark() {
                    return remark;
                }

                @JSONField(name = "remark")
                public void setRemark(String remark) {
                    this.remark = remark;
                }
            }
            /**
             * Adds end_time to the keys of LimitDeviceList.
             */
            public static class DeviceList {
                private boolean ban;

                private String deviceId;

                /**
                 * An int, 0 when the key is absent.
                 */
                private int endTime;

                private String remark;

                public String getDeviceId() {
                    return deviceId;
                }

                @JSONField(name = "device_id")
                public void setDeviceId(String deviceId) {
                    this.deviceId = deviceId;
                }

                public boolean getBan() {
                    return ban;
                }

                @JSONField(name = "ban")
                public void setBan(boolean ban) {
                    this.ban = ban;
                }

                public String getRemark() {
                    return remark;
                }

                @JSONField(name = "remark")
                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public int getEndTime() {
                    return endTime;
                }

                @JSONField(name = "end_time")
                public void setEndTime(int endTime) {
                    this.endTime = endTime;
                }
            }
        }
    }

    /**
     * 通过账号获取账号信息
     */
    class UsercenterAdminGetUserInfoByAccountReqBean {
        /**
         * One account key.
         */
        private final String account;

        public UsercenterAdminGetUserInfoByAccountReqBean(String account) {
            this.account = account;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }
    }

    /**
     * Reply with a single profile under data.
     */
    class UsercenterAdminGetUserInfoByAccountRespBean {
        private int code;

        private GetUserInfoByAccountRespData data;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetUserInfoByAccountRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByAccountRespData data) {
            this.data = data;
        }

        /**
         * A single full profile object, not an array, with the same fields as the list lookups'
         * profile class.
         */
        public static class GetUserInfoByAccountRespData {
            private String uid;

            private String account;

            private String name;

            private String identity;

            private String phone;

            private String email;

            private int registryTime;

            private int registryType;

            private String registryDevice;

            private String appKey;

            private int retailId;

            private int limitStatus;

            private String sex;

            private int age;

            private String born;

            private int lastLoginTime;

            private int gameLimitStatus;

            private int gameLimitEndTime;

            /**
             * One SocialInfo per array element.
             */
            private SocialInfo[] socialInfo;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getAccount() {
                return account;
            }

            @JSONField(name = "account")
            public void setAccount(String account) {
                this.account = account;
            }

            public String getName() {
                return name;
            }

            @JSONField(name = "name")
            public void setName(String name) {
                this.name = name;
            }

            public String getIdentity() {
                return identity;
            }

            @JSONField(name = "identity")
            public void setIdentity(String identity) {
                this.identity = identity;
            }

            public String getPhone() {
                return phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getEmail() {
                return email;
            }

            @JSONField(name = "email")
            public void setEmail(String email) {
                this.email = email;
            }

            public int getRegistryTime() {
                return registryTime;
            }

            @JSONField(name = "registry_time")
            public void setRegistryTime(int registryTime) {
                this.registryTime = registryTime;
            }

            public int getRegistryType() {
                return registryType;
            }

            @JSONField(name = "registry_type")
            public void setRegistryType(int registryType) {
                this.registryType = registryType;
            }

            public String getRegistryDevice() {
                return registryDevice;
            }

            @JSONField(name = "registry_device")
            public void setRegistryDevice(String registryDevice) {
                this.registryDevice = registryDevice;
            }

            public String getAppKey() {
                return appKey;
            }

            @JSONField(name = "app_key")
            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public int getRetailId() {
                return retailId;
            }

            @JSONField(name = "retail_id")
            public void setRetailId(int retailId) {
                this.retailId = retailId;
            }

            public int getLimitStatus() {
                return limitStatus;
            }

            @JSONField(name = "limit_status")
            public void setLimitStatus(int limitStatus) {
                this.limitStatus = limitStatus;
            }

            public String getSex() {
                return sex;
            }

            @JSONField(name = "sex")
            public void setSex(String sex) {
                this.sex = sex;
            }

            public int getAge() {
                return age;
            }

            @JSONField(name = "age")
            public void setAge(int age) {
                this.age = age;
            }

            public String getBorn() {
                return born;
            }

            @JSONField(name = "born")
            public void setBorn(String born) {
                this.born = born;
            }

            public int getLastLoginTime() {
                return lastLoginTime;
            }

            @JSONField(name = "last_login_time")
            public void setLastLoginTime(int lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public int getGameLimitStatus() {
                return gameLimitStatus;
            }

            @JSONField(name = "game_limit_status")
            public void setGameLimitStatus(int gameLimitStatus) {
                this.gameLimitStatus = gameLimitStatus;
            }

            public int getGameLimitEndTime() {
                return gameLimitEndTime;
            }

            @JSONField(name = "game_limit_end_time")
            public void setGameLimitEndTime(int gameLimitEndTime) {
                this.gameLimitEndTime = gameLimitEndTime;
            }

            public SocialInfo[] getSocialInfo() {
                return socialInfo;
            }

            @JSONField(name = "social_info")
            public void setSocialInfo(SocialInfo[] socialInfo) {
                this.socialInfo = socialInfo;
            }

            /**
             * Its own copy of the social binding shape.
             */
            public static class SocialInfo {
                private String type;

                private String socialUid;

                private int bindTime;

                public String getType() {
                    return type;
                }

                @JSONField(name = "type")
                public void setType(String type) {
                    this.type = type;
                }

                public String getSocialUid() {
                    return socialUid;
                }

                @JSONField(name = "social_uid")
                public void setSocialUid(String socialUid) {
                    this.socialUid = socialUid;
                }

                public int getBindTime() {
                    return bindTime;
                }

                @JSONField(name = "bind_time")
                public void setBindTime(int bindTime) {
                    this.bindTime = bindTime;
                }
            }
        }
    }

    /**
     * 通过UID获取账号信息
     */
    class UsercenterAdminGetUserInfoByUidReqBean {
        /**
         * One uid key.
         */
        private final String uid;

        public UsercenterAdminGetUserInfoByUidReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    /**
     * Reply with a single profile under data.
     */
    class UsercenterAdminGetUserInfoByUidRespBean {
        private int code;

        private GetUserInfoByUidRespData data;

        private String info;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetUserInfoByUidRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByUidRespData data) {
            this.data = data;
        }

        /**
         * Same fields as the by-account data class, declared as a separate type.
         */
        public static class GetUserInfoByUidRespData {
            private String uid;

            private String account;

            private String name;

            private String identity;

            private String phone;

            private String email;

            private int registryTime;

            private int registryType;

            private String registryDevice;

            private String appKey;

            private int retailId;

            private int limitStatus;

            private String sex;

            private int age;

            private String born;

            private int lastLoginTime;

            private int gameLimitStatus;

            private int gameLimitEndTime;

            private SocialInfo[] socialInfo;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getAccount() {
                return account;
            }

            @JSONField(name = "account")
            public void setAccount(String account) {
                this.account = account;
            }

            public String getName() {
                return name;
            }

            @JSONField(name = "name")
            public void setName(String name) {
                this.name = name;
            }

            public String getIdentity() {
                return identity;
            }

            @JSONField(name = "identity")
            public void setIdentity(String identity) {
                this.identity = identity;
            }

            public String getPhone() {
                return phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getEmail() {
                return email;
            }

            @JSONField(name = "email")
            public void setEmail(String email) {
                this.email = email;
            }

            public int getRegistryTime() {
                return registryTime;
            }

            @JSONField(name = "registry_time")
            public void setRegistryTime(int registryTime) {
                this.registryTime = registryTime;
            }

            public int getRegistryType() {
                return registryType;
            }

            @JSONField(name = "registry_type")
            public void setRegistryType(int registryType) {
                this.registryType = registryType;
            }

            public String getRegistryDevice() {
                return registryDevice;
            }

            @JSONField(name = "registry_device")
            public void setRegistryDevice(String registryDevice) {
                this.registryDevice = registryDevice;
            }

            public String getAppKey() {
                return appKey;
            }

            @JSONField(name = "app_key")
            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public int getRetailId() {
                return retailId;
            }

            @JSONField(name = "retail_id")
            public void setRetailId(int retailId) {
                this.retailId = retailId;
            }

            public int getLimitStatus() {
                return limitStatus;
            }

            @JSONField(name = "limit_status")
            public void setLimitStatus(int limitStatus) {
                this.limitStatus = limitStatus;
            }

            public String getSex() {
                return sex;
            }

            @JSONField(name = "sex")
            public void setSex(String sex) {
                this.sex = sex;
            }

            public int getAge() {
                return age;
            }

            @JSONField(name = "age")
            public void setAge(int age) {
                this.age = age;
            }

            public String getBorn() {
                return born;
            }

            @JSONField(name = "born")
            public void setBorn(String born) {
                this.born = born;
            }

            public int getLastLoginTime() {
                return lastLoginTime;
            }

            @JSONField(name = "last_login_time")
            public void setLastLoginTime(int lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public int getGameLimitStatus() {
                return gameLimitStatus;
            }

            @JSONField(name = "game_limit_status")
            public void setGameLimitStatus(int gameLimitStatus) {
                this.gameLimitStatus = gameLimitStatus;
            }

            public int getGameLimitEndTime() {
                return gameLimitEndTime;
            }

            @JSONField(name = "game_limit_end_time")
            public void setGameLimitEndTime(int gameLimitEndTime) {
                this.gameLimitEndTime = gameLimitEndTime;
            }

            public SocialInfo[] getSocialInfo() {
                return socialInfo;
            }

            @JSONField(name = "social_info")
            public void setSocialInfo(SocialInfo[] socialInfo) {
                this.socialInfo = socialInfo;
            }

            /**
             * Its own copy of the social binding shape.
             */
            public static class SocialInfo {
                private String type;

                private String socialUid;

                private int bindTime;

                public String getType() {
                    return type;
                }

                @JSONField(name = "type")
                public void setType(String type) {
                    this.type = type;
                }

                public String getSocialUid() {
                    return socialUid;
                }

                @JSONField(name = "social_uid")
                public void setSocialUid(String socialUid) {
                    this.socialUid = socialUid;
                }

                public int getBindTime() {
                    return bindTime;
                }

                @JSONField(name = "bind_time")
                public void setBindTime(int bindTime) {
                    this.bindTime = bindTime;
                }
            }
        }
    }
}
