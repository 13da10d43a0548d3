/*
 * A ServerReply whose data holds only the account type and the invalid-account flag, the same two
 * fields that QuickGameBean's DataEntity carries beside its tokens.
 */
package com.dc.angry.plugin_lp_dianchu.response;

/**
 * Reply of GetAccountLoginType: 0 a password account, 1 a phone account.
 */
public class UserNameCheckBean extends ServerReply<UserNameCheckBean.DataEntity> {
    public static class DataEntity {
        /**
         * Reads 0, the password-account value, when never set.
         */
        private int account_login_type;
        private boolean is_invalid_account;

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
    }
}
