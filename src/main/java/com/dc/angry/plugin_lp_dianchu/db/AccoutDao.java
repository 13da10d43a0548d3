/*
 * Room DAO for the game_account table. Its queries return saved accounts by uid, by account, by
 * type or by last login, and its writes insert, update or delete them. Reads that feed the picker
 * skip rows whose delete flag is set, while by-uid, by-type and full-table reads still return
 * them.
 */
package com.dc.angry.plugin_lp_dianchu.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * The saved accounts. An account marked deleted stays stored but is neither current nor listed.
 */
@Dao
public interface AccoutDao {
    /**
     * Returns one current account, or null if none is marked. LIMIT 1 makes it the first matching
     * row if more than one has the flag.
     */
    @Query("SELECT * FROM game_account WHERE currentLoginAccount = 1 AND `delete` = 0 LIMIT 1")
    GameAccountBean getCurrentAccount();

    @Query("SELECT * FROM game_account")
    List<GameAccountBean> getAccount();

    @Query("SELECT * FROM game_account WHERE uid = :uid")
    GameAccountBean getAccountToUid(String uid);

    @Query("SELECT account FROM game_account WHERE account = :account")
    List<String> getAccountByAccount(String account);

    @Query("SELECT * FROM game_account WHERE type = :type")
    List<GameAccountBean> getAccountByType(String type);

    /**
     * Newest login first; this is the order the picker lists accounts in.
     */
    @Query("SELECT * FROM game_account WHERE `delete` = 0 ORDER BY last_login_time DESC")
    List<GameAccountBean> getAccountByTimeSort();

    /**
     * Returns uids, not beans. An empty list means no saved account has this account and type
     * pair.
     */
    @Query("SELECT uid FROM game_account WHERE account = :account AND type = :type")
    List<String> getGameAccountBeanByAccountAndType(String account, String type);

    /**
     * REPLACE on the uid primary key: inserting a bean whose uid already exists overwrites that
     * whole row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAccount(GameAccountBean account);

    @Update
    void updateAccount(GameAccountBean... accounts);

    @Update
    void updateAll(List<GameAccountBean> accounts);

    @Query("DELETE FROM game_account WHERE type = :type")
    void deleteAccountByaccountType(String type);

    @Query("DELETE FROM game_account WHERE uid = :uid")
    void deleteAccountByUid(String uid);
}
