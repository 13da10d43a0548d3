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

    public static class DataEntity {
        private String uid;
        private String longe_token;
        private String refresh_token;
        private boolean is_first;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getLonge_token() {
            return longe_token;
        }

        public void setLonge_token(String longe_token) {
            this.longe_token = longe_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

        public boolean isIs_first() {
            return is_first;
        }

        public void setIs_first(boolean is_first) {
            this.is_first = is_first;
        }
    }
}
