/*
 * Room entity for game_account. Each row is one saved account with its tokens, login type, login
 * count, last login time, a delete flag and a current-login flag. The picker adds resId and
 * isCommAccount at display time; these fields are never persisted.
 */
package com.dc.angry.plugin_lp_dianchu.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A saved account of the login picker: its tokens, how it logged in (type), when and how often.
 * Type "1003" is a placeholder found for this device, with no token yet; "-2" a guest.
 */
@Entity(tableName = "game_account")
public class GameAccountBean {
    /**
     * The only key. insertAccount replaces an account with the same uid, and updates match rows on
     * it.
     */
    @PrimaryKey
    @NonNull
    private String uid;
    private String account;
    private String password;
    private int count;
    /**
     * The sort key for getAccountByTimeSort, where the largest value comes first.
     */
    private long last_login_time;
    private String refresh_token;
    private String longe_token;
    private String type;
    /**
     * Soft delete: a true value keeps the row stored but drops it from the current-account and
     * time-sorted queries.
     */
    private boolean delete;
    private String user_name;
    private String phoneNum;
    /**
     * getCurrentAccount selects the first non-deleted row with this flag, so one true row per
     * table keeps "current" unambiguous.
     */
    private boolean currentLoginAccount;
    /** How the picker shows the row: the login type's icon, and whether it is the chosen one. */
    @Ignore
    public int resId;
    @Ignore
    public boolean isCommAccount;

    /**
     * The uid is fixed at construction and has no setter, so it changes only by making a new bean.
     */
    public GameAccountBean(@NonNull String uid) {
        this.uid = uid;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(long last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getLonge_token() {
        return longe_token;
    }

    public void setLonge_token(String longe_token) {
        this.longe_token = longe_token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public boolean isCurrentLoginAccount() {
        return currentLoginAccount;
    }

    public void setCurrentLoginAccount(boolean currentLoginAccount) {
        this.currentLoginAccount = currentLoginAccount;
    }
}
