/*
 * Binds a phone number to the account. getCaptcha hands the number to DianchuSdk.sendCaptcha, with
 * this model as the receiver of the result. bindPhone then posts the encrypted number, the captcha
 * and the session token to the bind endpoint. Results reach the UI through StringViewModel live
 * data, and non-zero codes are turned into an ErrorResponse.
 */
package com.dc.angry.plugin_lp_dianchu.model;

import androidx.fragment.app.Fragment;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ModelAwait;
import com.dc.angry.plugin_lp_dianchu.viewmodel.StringViewModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class BindPhoneModel extends Model<String> {

    public BindPhoneModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Class<StringViewModel> getVMClass() {
        return StringViewModel.class;
    }

    /**
     * phone is final because the success callback reads the plain number again to build the masked
     * body.
     */
    public void bindPhone(final String phone,String code,String longeToken) {
        params.clear();
        params.put("longe_token", longeToken);
        params.put("phone", DianchuSdk.getInstance().encrypt(phone));
        params.put("captcha",code);
        DianchuSdk.getInstance().request(params, "usercenter/dcsdk/BindPhone").await(new ModelAwait(this) {
            @Override
            public void onSuccess(Object obj) {
                handleResult((ResultBean) obj);
            }

            public void handleResult(ResultBean bean) {
                if (bean.getCode() == 0) {
                    // The mask needs at least 11 characters: characters 0–2 and 7–10 are kept, so
                    // 12345678901 becomes 123****8901. A shorter number makes substring throw
                    // inside the callback.
                    ResponseBean responseBean = new ResponseBean();
                    // Mask the middle digits of the bound phone number
                    responseBean.body = phone.substring(0, 3) + "****" + phone.substring(7, 11);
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

    public void getCaptcha(String phone) {
        DianchuSdk.getInstance().sendCaptcha(phone,this);
    }
}
