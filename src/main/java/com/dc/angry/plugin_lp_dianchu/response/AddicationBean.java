/*
 * Reply of game/IsUserAllowToPlay, extending ServerReply with a DataEntity payload. The payload
 * carries a public code, an identity type, the play time left in seconds and a realtime value,
 * each exposed through getters and setters except code.
 */
package com.dc.angry.plugin_lp_dianchu.response;

/**
 * Reply of game/IsUserAllowToPlay: identity type and play time left (seconds).
 */
public class AddicationBean extends ServerReply<AddicationBean.DataEntity> {
    public static class DataEntity {
        /**
         * A public field with no accessor, unlike the other three.
         */
        public int code;
        private int identity_type;
        /**
         * Seconds of play time left.
         */
        private long left_time;
        private long realtime;

        public int getIdentity_type() {
            return identity_type;
        }

        public void setIdentity_type(int identity_type) {
            this.identity_type = identity_type;
        }

        public long getLeft_time() {
            return left_time;
        }

        public void setLeft_time(long left_time) {
            this.left_time = left_time;
        }

        public long getRealtime() {
            return realtime;
        }

        public void setRealtime(long realtime) {
            this.realtime = realtime;
        }
    }
}
