/*
 * A ServerReply whose data is a LoginTokens subclass. The request's phone and captcha sit on the
 * reply object itself, beside code and info, and not inside data.
 */
package com.dc.angry.plugin_lp_dianchu.response;

/**
 * Reply of the captcha logins and password resets; phone and captcha are the request's, kept beside it.
 */
public class PhoneRegisterBean extends ServerReply<PhoneRegisterBean.DataEntity> {
    private String phone;
    private String captcha;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    /**
     * Adds is_first to the inherited uid and tokens; it reads false until set.
     */
    public static class DataEntity extends LoginTokens {
        private boolean is_first;

        public boolean isIs_first() {
            return is_first;
        }

        public void setIs_first(boolean is_first) {
            this.is_first = is_first;
        }
    }
}
