package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.HttpPath;
import com.dc.angry.api.gateway.ServicePath;
import com.dc.angry.base.task.ITask;

/**
 * Every method below is routed under this service name plus its own HttpPath. Changing either
 * string changes which endpoint a call reaches, even when the Java signature stays the same.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

	/**
	 * Response bean, filled by fastjson through its setters. The key names come from the setter
	 * annotations, so renaming a setter does not change which JSON key it reads.
	 */
	class UsercenterAdminAddGameConfigRespBean {
		/**
		 * A primitive int, so a body with no "code" key leaves it at 0 rather than null. An absent
		 * code cannot be told apart from an explicit 0.
		 */
		private int code;
		/**
		 * Unlike code, this stays null when the key is absent.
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
	 */
	class UsercenterAdminAddGameConfigReqBean {
		private final int gameId;
		private final int logicalRegionId;
		private final int tokenTimeOut;
		private final String accessKey;

		/**
		 * The arguments are stored as given with no range or null checks. Any validation of IDs,
		 * timeout or key happens elsewhere or on the server.
		 */
		public UsercenterAdminAddGameConfigReqBean(int gameId, int logicalRegionId, int tokenTimeOut, String accessKey) {
			this.gameId = gameId;
			this.logicalRegionId = logicalRegionId;
			this.tokenTimeOut = tokenTimeOut;
			this.accessKey = accessKey;
		}

		/**
		 * Dropping this annotation would make fastjson emit the getter-derived name "gameId"
		 * instead of "game_id".
		 */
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
	 */
	class UsercenterAdminBanDeviceByIdReqBean {
		private final String uid;
		/**
		 * Sent as a 32-bit signed int, so only values up to 2147483647 can be expressed.
		 */
		private final int endTime;
		private final String remark;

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
	 */
	class UsercenterAdminClearCancelledUserReqBean {

	}

	class UsercenterAdminBatchUnBanDeviceRespBean {
		private int code;
		/**
		 * Stays null when the body has no "data" key. Callers must check it before calling
		 * getData() on it.
		 */
		private BatchUnBanDeviceRespData data;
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
		 */
		public static class BatchUnBanDeviceRespData {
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

	class UsercenterAdminBatchBanDeviceRespBean {
		private int code;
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
		 * Same double-nested shape as the unban response: the device ID array sits at data.data,
		 * not directly under data.
		 */
		public static class BatchBanDeviceRespData {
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
	 * Send-only. device_ids, remark and end_time are the only keys this bean emits.
	 */
	class UsercenterAdminBatchBanDeviceReqBean {
		private final String[] deviceIds;
		private final String remark;
		private final int endTime;

		public UsercenterAdminBatchBanDeviceReqBean(String[] deviceIds, String remark, int endTime) {
			// The array reference is kept as given, not copied. Changes the caller makes to the
			// array before serialization show up in the request body. The getter returns that same
			// array.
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
	 * Reads the same code and info pair as the other response beans, but as a separate type.
	 * Changing one bean does not affect the others.
	 */
	class OldUserCenterRespBean {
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
	 */
	class OldUserCenterReqBean {

	}


	/**
	 * The path uses "old/" and a different casing from the "usercenter/..." paths. Keep it
	 * verbatim, because it is matched as a literal string.
	 */
	@HttpPath("old/UserCenter")
	ITask<OldUserCenterRespBean> oldUserCenter(OldUserCenterReqBean req);

	/**
	 * Each method takes exactly one request bean and returns an ITask typed by the matching
	 * response bean. Pairing the wrong bean type here changes how the body is serialized or
	 * parsed.
	 */
	@HttpPath("usercenter/admin/AddGameConfig")
	ITask<UsercenterAdminAddGameConfigRespBean> usercenterAdminAddGameConfig(UsercenterAdminAddGameConfigReqBean req);

	@HttpPath("usercenter/admin/BanDeviceById")
	ITask<UsercenterAdminBanDeviceByIdRespBean> usercenterAdminBanDeviceById(UsercenterAdminBanDeviceByIdReqBean req);

	@HttpPath("usercenter/admin/BatchBanDevice")
	ITask<UsercenterAdminBatchBanDeviceRespBean> usercenterAdminBatchBanDevice(UsercenterAdminBatchBanDeviceReqBean req);

	/**
	 * Shares nothing with the ban endpoint but its path prefix. Its response bean repeats the
	 * nested data.data array layout.
	 */
	@HttpPath("usercenter/admin/BatchUnBanDevice")
	ITask<UsercenterAdminBatchUnBanDeviceRespBean> usercenterAdminBatchUnBanDevice(UsercenterAdminBatchUnBanDeviceReqBean req);

	@HttpPath("usercenter/admin/CancellationUser")
	ITask<UsercenterAdminCancellationUserRespBean> usercenterAdminCancellationUser(UsercenterAdminCancellationUserReqBean req);

	@HttpPath("usercenter/admin/ChangeBatchAccountStatus")
	ITask<UsercenterAdminChangeBatchAccountStatusRespBean> usercenterAdminChangeBatchAccountStatus(UsercenterAdminChangeBatchAccountStatusReqBean req);

	@HttpPath("usercenter/admin/ChangeEmail")
	ITask<UsercenterAdminChangeEmailRespBean> usercenterAdminChangeEmail(UsercenterAdminChangeEmailReqBean req);

	@HttpPath("usercenter/admin/ChangePassword")
	ITask<UsercenterAdminChangePasswordRespBean> usercenterAdminChangePassword(UsercenterAdminChangePasswordReqBean req);

	@HttpPath("usercenter/admin/ChangePhone")
	ITask<UsercenterAdminChangePhoneRespBean> usercenterAdminChangePhone(UsercenterAdminChangePhoneReqBean req);

	@HttpPath("usercenter/admin/CheckUIDs")
	ITask<UsercenterAdminCheckUIDsRespBean> usercenterAdminCheckUIDs(UsercenterAdminCheckUIDsReqBean req);

	@HttpPath("usercenter/admin/CheckUserIdentity")
	ITask<UsercenterAdminCheckUserIdentityRespBean> usercenterAdminCheckUserIdentity(UsercenterAdminCheckUserIdentityReqBean req);

	@HttpPath("usercenter/admin/ClearCancelledUser")
	ITask<UsercenterAdminClearCancelledUserRespBean> usercenterAdminClearCancelledUser(UsercenterAdminClearCancelledUserReqBean req);

	@HttpPath("usercenter/admin/ClearTimeOutCaptcha")
	ITask<UsercenterAdminClearTimeOutCaptchaRespBean> usercenterAdminClearTimeOutCaptcha(UsercenterAdminClearTimeOutCaptchaReqBean req);

	@HttpPath("usercenter/admin/GetAppDeviceInfo")
	ITask<UsercenterAdminGetAppDeviceInfoRespBean> usercenterAdminGetAppDeviceInfo(UsercenterAdminGetAppDeviceInfoReqBean req);

	@HttpPath("usercenter/admin/GetCaptcha")
	ITask<UsercenterAdminGetCaptchaRespBean> usercenterAdminGetCaptcha(UsercenterAdminGetCaptchaReqBean req);

	@HttpPath("usercenter/admin/GetSocialAccountType")
	ITask<UsercenterAdminGetSocialAccountTypeRespBean> usercenterAdminGetSocialAccountType(UsercenterAdminGetSocialAccountTypeReqBean req);

	@HttpPath("usercenter/admin/GetUserEmail")
	ITask<UsercenterAdminGetUserEmailRespBean> usercenterAdminGetUserEmail(UsercenterAdminGetUserEmailReqBean req);

	@HttpPath("usercenter/admin/GetUserIdentity")
	ITask<UsercenterAdminGetUserIdentityRespBean> usercenterAdminGetUserIdentity(UsercenterAdminGetUserIdentityReqBean req);

	@HttpPath("usercenter/admin/GetUserInfoByAccount")
	ITask<UsercenterAdminGetUserInfoByAccountRespBean> usercenterAdminGetUserInfoByAccount(UsercenterAdminGetUserInfoByAccountReqBean req);

	@HttpPath("usercenter/admin/GetUserInfoByDeviceId")
	ITask<UsercenterAdminGetUserInfoByDeviceIdRespBean> usercenterAdminGetUserInfoByDeviceId(UsercenterAdminGetUserInfoByDeviceIdReqBean req);

	@HttpPath("usercenter/admin/GetUserInfoByEmail")
	ITask<UsercenterAdminGetUserInfoByEmailRespBean> usercenterAdminGetUserInfoByEmail(UsercenterAdminGetUserInfoByEmailReqBean req);

	@HttpPath("usercenter/admin/GetUserInfoByIdentity")
	ITask<UsercenterAdminGetUserInfoByIdentityRespBean> usercenterAdminGetUserInfoByIdentity(UsercenterAdminGetUserInfoByIdentityReqBean req);

	@HttpPath("usercenter/admin/GetUserInfoByPhone")
	ITask<UsercenterAdminGetUserInfoByPhoneRespBean> usercenterAdminGetUserInfoByPhone(UsercenterAdminGetUserInfoByPhoneReqBean req);

	@HttpPath("usercenter/admin/GetUserInfoByRegistryTime")
	ITask<UsercenterAdminGetUserInfoByRegistryTimeRespBean> usercenterAdminGetUserInfoByRegistryTime(UsercenterAdminGetUserInfoByRegistryTimeReqBean req);

	@HttpPath("usercenter/admin/GetUserInfoByUid")
	ITask<UsercenterAdminGetUserInfoByUidRespBean> usercenterAdminGetUserInfoByUid(UsercenterAdminGetUserInfoByUidReqBean req);

	@HttpPath("usercenter/admin/GetUserPhone")
	ITask<UsercenterAdminGetUserPhoneRespBean> usercenterAdminGetUserPhone(UsercenterAdminGetUserPhoneReqBean req);

	@HttpPath("usercenter/admin/IdentityBing")
	ITask<UsercenterAdminIdentityBingRespBean> usercenterAdminIdentityBing(UsercenterAdminIdentityBingReqBean req);

	@HttpPath("usercenter/admin/IdentityUnBing")
	ITask<UsercenterAdminIdentityUnBingRespBean> usercenterAdminIdentityUnBing(UsercenterAdminIdentityUnBingReqBean req);

	@HttpPath("usercenter/admin/RestoreUser")
	ITask<UsercenterAdminRestoreUserRespBean> usercenterAdminRestoreUser(UsercenterAdminRestoreUserReqBean req);

	@HttpPath("usercenter/admin/SocialBind")
	ITask<UsercenterAdminSocialBindRespBean> usercenterAdminSocialBind(UsercenterAdminSocialBindReqBean req);

	@HttpPath("usercenter/admin/SocialUnBind")
	ITask<UsercenterAdminSocialUnBindRespBean> usercenterAdminSocialUnBind(UsercenterAdminSocialUnBindReqBean req);

	@HttpPath("usercenter/admin/TokenVerify")
	ITask<UsercenterAdminTokenVerifyRespBean> usercenterAdminTokenVerify(UsercenterAdminTokenVerifyReqBean req);

	@HttpPath("usercenter/admin/UnBanDeviceById")
	ITask<UsercenterAdminUnBanDeviceByIdRespBean> usercenterAdminUnBanDeviceById(UsercenterAdminUnBanDeviceByIdReqBean req);

	/**
	 * Paths under "client/" and "dcsdk/" are distinct endpoints from the "admin/" ones with
	 * similar names. For example, ChangePassword exists under all three, each with its own request
	 * and response types.
	 */
	@HttpPath("usercenter/client/BindEmail")
	ITask<UsercenterClientBindEmailRespBean> usercenterClientBindEmail(UsercenterClientBindEmailReqBean req);

	@HttpPath("usercenter/client/BindPhone")
	ITask<UsercenterClientBindPhoneRespBean> usercenterClientBindPhone(UsercenterClientBindPhoneReqBean req);

	@HttpPath("usercenter/client/CancellationUser")
	ITask<UsercenterClientCancellationUserRespBean> usercenterClientCancellationUser(UsercenterClientCancellationUserReqBean req);

	@HttpPath("usercenter/client/ChangePassword")
	ITask<UsercenterClientChangePasswordRespBean> usercenterClientChangePassword(UsercenterClientChangePasswordReqBean req);

	@HttpPath("usercenter/client/CheckUserToken")
	ITask<UsercenterClientCheckUserTokenRespBean> usercenterClientCheckUserToken(UsercenterClientCheckUserTokenReqBean req);

	@HttpPath("usercenter/client/FastLogin")
	ITask<UsercenterClientFastLoginRespBean> usercenterClientFastLogin(UsercenterClientFastLoginReqBean req);

	@HttpPath("usercenter/client/GenerateEmailCaptcha")
	ITask<UsercenterClientGenerateEmailCaptchaRespBean> usercenterClientGenerateEmailCaptcha(UsercenterClientGenerateEmailCaptchaReqBean req);

	@HttpPath("usercenter/client/GeneratePhoneCaptcha")
	ITask<UsercenterClientGeneratePhoneCaptchaRespBean> usercenterClientGeneratePhoneCaptcha(UsercenterClientGeneratePhoneCaptchaReqBean req);

	@HttpPath("usercenter/client/GenerateTokenCaptcha")
	ITask<UsercenterClientGenerateTokenCaptchaRespBean> usercenterClientGenerateTokenCaptcha(UsercenterClientGenerateTokenCaptchaReqBean req);

	@HttpPath("usercenter/client/GenerateWSYEmailCaptcha")
	ITask<UsercenterClientGenerateWSYEmailCaptchaRespBean> usercenterClientGenerateWSYEmailCaptcha(UsercenterClientGenerateWSYEmailCaptchaReqBean req);

	@HttpPath("usercenter/client/IdentityBing")
	ITask<UsercenterClientIdentityBingRespBean> usercenterClientIdentityBing(UsercenterClientIdentityBingReqBean req);

	@HttpPath("usercenter/client/LoginDevice")
	ITask<UsercenterClientLoginDeviceRespBean> usercenterClientLoginDevice(UsercenterClientLoginDeviceReqBean req);

	@HttpPath("usercenter/client/LoginKowloonPavilion")
	ITask<UsercenterClientLoginKowloonPavilionRespBean> usercenterClientLoginKowloonPavilion(UsercenterClientLoginKowloonPavilionReqBean req);

	@HttpPath("usercenter/client/RefreshUserToken")
	ITask<UsercenterClientRefreshUserTokenRespBean> usercenterClientRefreshUserToken(UsercenterClientRefreshUserTokenReqBean req);

	@HttpPath("usercenter/client/RegisterEmail")
	ITask<UsercenterClientRegisterEmailRespBean> usercenterClientRegisterEmail(UsercenterClientRegisterEmailReqBean req);

	@HttpPath("usercenter/client/RegisterNormal")
	ITask<UsercenterClientRegisterNormalRespBean> usercenterClientRegisterNormal(UsercenterClientRegisterNormalReqBean req);

	@HttpPath("usercenter/client/RegisterPhone")
	ITask<UsercenterClientRegisterPhoneRespBean> usercenterClientRegisterPhone(UsercenterClientRegisterPhoneReqBean req);

	@HttpPath("usercenter/client/RegisterTourist")
	ITask<UsercenterClientRegisterTouristRespBean> usercenterClientRegisterTourist(UsercenterClientRegisterTouristReqBean req);

	@HttpPath("usercenter/client/ResetPassword")
	ITask<UsercenterClientResetPasswordRespBean> usercenterClientResetPassword(UsercenterClientResetPasswordReqBean req);

	@HttpPath("usercenter/client/ResetPasswordByEmail")
	ITask<UsercenterClientResetPasswordByEmailRespBean> usercenterClientResetPasswordByEmail(UsercenterClientResetPasswordByEmailReqBean req);

	@HttpPath("usercenter/client/SendRetailAuth")
	ITask<UsercenterClientSendRetailAuthRespBean> usercenterClientSendRetailAuth(UsercenterClientSendRetailAuthReqBean req);

	@HttpPath("usercenter/client/SocialBind")
	ITask<UsercenterClientSocialBindRespBean> usercenterClientSocialBind(UsercenterClientSocialBindReqBean req);

	@HttpPath("usercenter/client/SocialLogin")
	ITask<UsercenterClientSocialLoginRespBean> usercenterClientSocialLogin(UsercenterClientSocialLoginReqBean req);

	@HttpPath("usercenter/client/ThirdLogin")
	ITask<UsercenterClientThirdLoginRespBean> usercenterClientThirdLogin(UsercenterClientThirdLoginReqBean req);

	@HttpPath("usercenter/client/WSYSocialBind")
	ITask<UsercenterClientWSYSocialBindRespBean> usercenterClientWSYSocialBind(UsercenterClientWSYSocialBindReqBean req);

	@HttpPath("usercenter/dcsdk/BindPhone")
	ITask<UsercenterDcsdkBindPhoneRespBean> usercenterDcsdkBindPhone(UsercenterDcsdkBindPhoneReqBean req);

	@HttpPath("usercenter/dcsdk/CancelCancellationByAccount")
	ITask<UsercenterDcsdkCancelCancellationByAccountRespBean> usercenterDcsdkCancelCancellationByAccount(UsercenterDcsdkCancelCancellationByAccountReqBean req);

	@HttpPath("usercenter/dcsdk/CancelCancellationByDevice")
	ITask<UsercenterDcsdkCancelCancellationByDeviceRespBean> usercenterDcsdkCancelCancellationByDevice(UsercenterDcsdkCancelCancellationByDeviceReqBean req);

	@HttpPath("usercenter/dcsdk/CancelCancellationByPhone")
	ITask<UsercenterDcsdkCancelCancellationByPhoneRespBean> usercenterDcsdkCancelCancellationByPhone(UsercenterDcsdkCancelCancellationByPhoneReqBean req);

	@HttpPath("usercenter/dcsdk/CancelCancellationBySocial")
	ITask<UsercenterDcsdkCancelCancellationBySocialRespBean> usercenterDcsdkCancelCancellationBySocial(UsercenterDcsdkCancelCancellationBySocialReqBean req);

	@HttpPath("usercenter/dcsdk/ChangePassword")
	ITask<UsercenterDcsdkChangePasswordRespBean> usercenterDcsdkChangePassword(UsercenterDcsdkChangePasswordReqBean req);

	@HttpPath("usercenter/dcsdk/CheckDeviceRegistered")
	ITask<UsercenterDcsdkCheckDeviceRegisteredRespBean> usercenterDcsdkCheckDeviceRegistered(UsercenterDcsdkCheckDeviceRegisteredReqBean req);

	@HttpPath("usercenter/dcsdk/GetAccountLoginType")
	ITask<UsercenterDcsdkGetAccountLoginTypeRespBean> usercenterDcsdkGetAccountLoginType(UsercenterDcsdkGetAccountLoginTypeReqBean req);

	@HttpPath("usercenter/dcsdk/GetUserInfo")
	ITask<UsercenterDcsdkGetUserInfoRespBean> usercenterDcsdkGetUserInfo(UsercenterDcsdkGetUserInfoReqBean req);

	@HttpPath("usercenter/dcsdk/GetWSYUserInfo")
	ITask<UsercenterDcsdkGetWSYUserInfoRespBean> usercenterDcsdkGetWSYUserInfo(UsercenterDcsdkGetWSYUserInfoReqBean req);

	@HttpPath("usercenter/dcsdk/ListWSYAccountByDeviceId")
	ITask<UsercenterDcsdkListWSYAccountByDeviceIdRespBean> usercenterDcsdkListWSYAccountByDeviceId(UsercenterDcsdkListWSYAccountByDeviceIdReqBean req);

	@HttpPath("usercenter/dcsdk/LoginKowloonPavilion")
	ITask<UsercenterDcsdkLoginKowloonPavilionRespBean> usercenterDcsdkLoginKowloonPavilion(UsercenterDcsdkLoginKowloonPavilionReqBean req);

	@HttpPath("usercenter/dcsdk/LoginPhone")
	ITask<UsercenterDcsdkLoginPhoneRespBean> usercenterDcsdkLoginPhone(UsercenterDcsdkLoginPhoneReqBean req);

	@HttpPath("usercenter/dcsdk/RegisterAliPhone")
	ITask<UsercenterDcsdkRegisterAliPhoneRespBean> usercenterDcsdkRegisterAliPhone(UsercenterDcsdkRegisterAliPhoneReqBean req);

	@HttpPath("usercenter/dcsdk/ResetPassword")
	ITask<UsercenterDcsdkResetPasswordRespBean> usercenterDcsdkResetPassword(UsercenterDcsdkResetPasswordReqBean req);

	@HttpPath("usercenter/dcsdk/ResetPasswordByToken")
	ITask<UsercenterDcsdkResetPasswordByTokenRespBean> usercenterDcsdkResetPasswordByToken(UsercenterDcsdkResetPasswordByTokenReqBean req);
}
