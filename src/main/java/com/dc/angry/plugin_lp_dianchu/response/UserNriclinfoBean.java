/*
 * A ServerReply whose data holds the user's profile flags and contacts. The is_ fields are ints,
 * not booleans, so callers compare numbers, and unset fields read 0 or null.
 */
package com.dc.angry.plugin_lp_dianchu.response;

/**
 * Reply of GetUserInfo: real-name state, bound phone, e-mail and social types.
 */
public class UserNriclinfoBean extends ServerReply<UserNriclinfoBean.DataEntity> {
    public static class DataEntity {
        private int is_extra_bonus;
        private int is_adult;
        private String phone;
        private String email;
        /**
         * Declared as a concrete ArrayList. The getter returns this same list object and the
         * setter stores the list it is given, so changes made through either are shared.
         */
        private java.util.ArrayList<String> social_type_list;

        public int getIs_extra_bonus() {
            return is_extra_bonus;
        }

        public void setIs_extra_bonus(int is_extra_bonus) {
            this.is_extra_bonus = is_extra_bonus;
        }

        public int getIs_adult() {
            return is_adult;
        }

        public void setIs_adult(int is_adult) {
            this.is_adult = is_adult;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public java.util.ArrayList<String> getSocial_type_list() {
            return social_type_list;
        }

        public void setSocial_type_list(java.util.ArrayList<String> social_type_list) {
            this.social_type_list = social_type_list;
        }
    }
}
