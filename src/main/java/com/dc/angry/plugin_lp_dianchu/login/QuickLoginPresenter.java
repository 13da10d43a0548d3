/*
 * Signs in with either an account name or a phone number plus password, and writes a behavior log
 * entry before each request. Both methods fill the shared inherited params map, send it to a
 * LoginKowloonPavilion path and parse the body into a QuickGameBean for the callback. Each saves
 * the returned session on success. A success whose data is missing becomes an 889 error. The
 * account route also tags the result with login type "1002" and removes stored records of type
 * "1003" under the same account.
 */
package com.dc.angry.plugin_lp_dianchu.login;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.CallbackAwait;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.blankj.utilcode.util.EncryptUtils;

/**
 * 快速登录
 *
 */
public class QuickLoginPresenter extends BaseModel<QuickGameBean> {
    public QuickLoginPresenter(ApiCallbacks.ResultListener<QuickGameBean> callback) {
        super(callback);
    }

    /**
     * uuid is used only to tie the behavior log entry to this request.
     */
    public void loginByAccount(String account,String password,String uuid) {

        params.clear();
        params.put("account", account);
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());

        String netPath = "usercenter/client/LoginKowloonPavilion";
        // The log is written before the request is sent, so it records the attempt whatever the
        // outcome.
        BehaviorTools.logRequestFull(uuid,netPath,"behavior_0100","1002",account);
        DianchuSdk.getInstance().request(params, netPath).await(new CallbackAwait(callback) {
            @Override
            public void onSuccess(Object resultObj) {
                ResultBean result = (ResultBean) resultObj;
                if (result.getCode() == 0) {
                    ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                    QuickGameBean data = fromJson(result.getBody(), QuickGameBean.class);

                    // Marks the result with the same type code saved for the account below; the
                    // phone route leaves loginType and flag unset.
                    data.loginType = "1002";
                    responseBean.body = data;
                    responseBean.flag = 2;
                    QuickGameBean.DataEntity dataEntity = data.getData();
                    if (dataEntity == null) {
                        ErrorResponse response = new ErrorResponse(889,
                                result.getInfo(),R.string.sdk_getdata_empty);
                        response.requestPath = netPath;
                        callback.onError(response);
                        return;
                    }

                    // Saving comes before the old records are deleted and before the callback, so
                    // the listener sees the new account already stored.
                    DianchuSdk.getInstance().saveAccount(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(), account, "1002", account, "");

                    //删除该账号下类型为 1003 的记录
                    for (String oldTouristAccount : AppDatabase.getInstance().getAccountDao().getGameAccountBeanByAccountAndType(account, "1003")) {
                        // Each value from the lookup is used as a uid here; an empty result
                        // deletes nothing.
                        AppDatabase.getInstance().getAccountDao().deleteAccountByUid(oldTouristAccount);
                    }
                    responseBean.requestPath = netPath;
                    callback.onSuccess(responseBean);
                } else {
                    ErrorResponse errorResponse = new ErrorResponse(result.getCode(), result.getInfo(), result.getResId());
                    errorResponse.requestPath = netPath;
                    callback.onError(errorResponse);
                }
            }
        });
    }
    public void loginByPhone(String phone,String password,String uuid) {

        params.clear();
        // The phone number is sent through the SDK's encrypt while the password stays MD5; the
        // behavior log below gets the phone unencrypted.
        params.put("phone", DianchuSdk.getInstance().encrypt(phone));
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());

        String netPath = "usercenter/dcsdk/LoginKowloonPavilion";
        BehaviorTools.logRequestFull(uuid,netPath,"behavior_0100","100",phone);
        DianchuSdk.getInstance().request(params, netPath).await(new CallbackAwait(callback) {
            @Override
            public void onSuccess(Object resultObj) {
                ResultBean result = (ResultBean) resultObj;
                if (result.getCode() == 0) {
                    ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();

                    responseBean.body = fromJson(result.getBody(), QuickGameBean.class);

                    QuickGameBean.DataEntity data = ((QuickGameBean) responseBean.body).getData();
                    if (data == null) {
                        ErrorResponse response = new ErrorResponse(889,
                                result.getInfo(),R.string.sdk_getdata_empty);
                        callback.onError(response);
                        response.requestPath = netPath;
                        return;
                    }

                    // The five-argument saveAccount is used here, with the phone as the account
                    // and type "100", the same code given to the behavior log.
                    DianchuSdk.getInstance().saveAccount(data.getUid(), data.getLonge_token(), data.getRefresh_token(), phone, "100");
                    responseBean.requestPath = netPath;
                    callback.onSuccess(responseBean);
                } else {
                    ErrorResponse errorResponse = new ErrorResponse(result.getCode(), result.getInfo(), result.getResId());
                    errorResponse.requestPath = netPath;
                    callback.onError(errorResponse);
                }
            }
        });
    }
}
