/*
 * Binds an email address to the account in two network steps: getCaptchaForEmail asks the server
 * to send a captcha to the address, and bindEmail submits the address with that captcha and the
 * session token. Both calls reuse the shared params map from Model and clear it first. Both
 * encrypt the email through DianchuSdk before sending it. They report back only through the
 * StringViewModel live data: success posts a ResponseBean, and any non-zero result code posts an
 * ErrorResponse carrying the code, message and resource id.
 */
package com.dc.angry.plugin_lp_dianchu.model;

import androidx.fragment.app.Fragment;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ModelAwait;
import com.dc.angry.plugin_lp_dianchu.viewmodel.StringViewModel;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class BindEmailModel extends Model<String> {

    public BindEmailModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Class<StringViewModel> getVMClass() {
        return StringViewModel.class;
    }

    public void bindEmail(String email,String code,String longeToken) {
        // Clearing params first keeps keys from an earlier request on this model, such as
        // captcha_type, out of the bind call.
        params.clear();
        params.put("longe_token", longeToken);
        params.put("email", DianchuSdk.getInstance().encrypt(email));
        params.put("captcha",code);
        DianchuSdk.getInstance().request(params, "usercenter/client/BindEmail").await(new ModelAwait(this) {
            @Override
            public void onSuccess(Object obj) {
                handleResult((ResultBean) obj);
            }

            public void handleResult(ResultBean bean) {
                // Only code 0 counts as success. The ResponseBean carries just the request path,
                // so observers tell this result apart by path rather than by a body or flag.
                if (bean.getCode() == 0) {
                    ResponseBean responseBean = new ResponseBean();
                    responseBean.requestPath = bean.httpPath;
                    getBaseViewModel().getSuccessLiveData().postValue(responseBean);
                } else {
                    ErrorResponse errorResponse = new ErrorResponse(bean.getCode(), bean.getInfo(),bean.getResId());
                    errorResponse.requestPath = bean.httpPath;
                    getBaseViewModel().getErrorLiveData().postValue(errorResponse);
                }
            }
        });
    }

    public void getCaptchaForEmail(String email) {
        params.clear();
        params.put("source",DianchuSdk.getInstance().encrypt(email));
        params.put("captcha_type",5);
        params.put("captcha_email_lang", LocaleUtils.getLocaleTag());
        DianchuSdk.getInstance().request(params, "usercenter/client/GenerateEmailCaptcha").await(new ModelAwait(this) {
            @Override
            public void onSuccess(Object obj) {
                handleResult((ResultBean) obj);
            }

            public void handleResult(ResultBean bean) {
                if (bean.getCode() != 0) {
                    ErrorResponse errorResponse = new ErrorResponse(bean.getCode(), bean.getInfo(),bean.getResId());
                    errorResponse.requestPath = bean.httpPath;
                    getBaseViewModel().getErrorLiveData().postValue(errorResponse);
                } else {
                    ResponseBean responseBean = new ResponseBean();
                    // Flag 101 marks this success as "captcha sent", so the observer sharing this
                    // view model can tell it from a bind success, which leaves flag unset.
                    responseBean.flag = 101;
                    responseBean.requestPath = bean.httpPath;
                    getBaseViewModel().getSuccessLiveData().postValue(responseBean);
                }
            }
        });
    }
}
