/*
 * A ServerReply whose data extends LoginTokens, so one reply carries the uid and tokens together
 * with the account fields. loginType sits on the reply itself, beside code, info and data.
 */
package com.dc.angry.plugin_lp_dianchu.response;

/**
 * Reply of the device, social, phone and password logins.
 */
public class QuickGameBean extends ServerReply<QuickGameBean.DataEntity> {
    /**
     * Public and mutable with no accessor, so callers read and write it directly; it is null until
     * assigned.
     */
    public String loginType;
    public static class DataEntity extends LoginTokens {
        private String account;
        private String password;
        private String phone;
        private String userName;
        /**
         * The same field as in UserNameCheckBean's DataEntity, where 0 is a password account and 1
         * a phone account; it reads 0, the password value, until set.
         */
        private int account_login_type;
        private boolean is_invalid_account;
        /**
         * The same flag that PhoneRegisterBean's DataEntity carries; it reads false until set.
         */
        private boolean is_first;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getAccount_login_type() {
            return account_login_type;
        }

        public void setAccount_login_type(int account_login_type) {
            this.account_login_type = account_login_type;
        }

        public boolean isIs_invalid_account() {
            return is_invalid_account;
        }

        public void setIs_invalid_account(boolean is_invalid_account) {
            this.is_invalid_account = is_invalid_account;
        }

        public boolean isIs_first() {
            return is_first;
        }

        public void setIs_first(boolean is_first) {
            this.is_first = is_first;
        }
    }
}
