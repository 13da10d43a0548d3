/*
 * Channel-side operations: opening the main view, querying authentication info held by the
 * channel, and listing bindable social types. AuthenticateInfo carries the adult and extra-bonus
 * flags plus a success flag.
 */
package com.dc.angry.api.service.external;

public interface IChannelService {
    /**
     * 对用户账号信息查询接口{@link #getUserAuthenticateInfo()}的结果信息进行封装
     */
    class AuthenticateInfo {
        /**
         * 是否享受额外福利
         */
        private int is_extra_bonus;
        /**
         * 是否成人
         */
        private int is_adult;

        /**
         * True only when built through the two-argument constructor; the no-argument constructor
         * leaves it false.
         */
        public boolean isRequestSuccess;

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

        /**
         * Leaves both flags 0 and isRequestSuccess false, so the object can represent a failed
         * request.
         */
        public AuthenticateInfo() {
        }

        /**
         * Example: new AuthenticateInfo(1, 0) reports extra bonus 1, adult 0 and a successful
         * request.
         */
        public AuthenticateInfo(int is_extra_bonus, int is_adult) {
            this.is_extra_bonus = is_extra_bonus;
            this.is_adult = is_adult;
            this.isRequestSuccess = true;
        }
    }
    /**
     * 用于请求启动游戏主界面功能
     */
    void mainView();

    /**
     * 用于请求由渠道方实名认证相关查询功能
     *
     * @return 实名认证信息
     */
    AuthenticateInfo getUserAuthenticateInfo();

    /**
     * 获取支持绑定的社交类型
     *
     * @return 支持的社交类型列表
     */
    String[] getBindSocialList();
}
