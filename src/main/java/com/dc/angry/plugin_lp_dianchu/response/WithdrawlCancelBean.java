/*
 * A ServerReply whose data is bare LoginTokens; its loginType is an int, unlike QuickGameBean's
 * String.
 */
package com.dc.angry.plugin_lp_dianchu.response;

/**
 * Reply of the CancelCancellationBy... requests.
 */
public class WithdrawlCancelBean extends ServerReply<WithdrawlCancelBean.DataEntity> {
    public int loginType;
    public static class DataEntity extends LoginTokens {
    }
}
