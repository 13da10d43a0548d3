/*
 * Two steps, each returning an ITask of AngryVoid: basic info first, then the cached account data
 * once the game hands over its account. MigrateDataException carries a business code and a
 * user-facing message for failures.
 */
package com.dc.angry.api.service.helper;

import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.ex.IBusinessCodeException;
import com.dc.angry.base.task.ITask;

/**
 * Moves the data of an older SDK version into this one.
 */
public interface IMigrateDataHelper {
    /**
     * Migrates the basic info (device and package data); runs before the first gateway connect.
     */
    ITask<AngryVoid> migrateBaisicInfo();

    /**
     * Migrates the cached account data.
     *
     * @param account   the account (token) handed over by the game
     * @param isChannel whether this is a channel package
     */
    ITask<AngryVoid> migrateCache(String account, boolean isChannel);

    /**
     * A migration failure with its own code. The message is also the exception's message.
     */
    class MigrateDataException extends RuntimeException implements IBusinessCodeException {
        /**
         * Boxed, so the code may be null.
         */
        private final Integer code;
        private final String msg;

        /**
         * msg goes both to super, for getMessage, and to the field that getUserMessage returns.
         */
        public MigrateDataException(Integer code, String msg) {
            super(msg);
            this.code = code;
            this.msg = msg;
        }

        @Override
        public Integer getCode() {
            return code;
        }

        @Override
        public String getUserMessage() {
            return msg;
        }
    }
}
