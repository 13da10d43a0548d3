/*
 * Stand-in for the customer-service chat SDK, which no registry serves. It keeps the settings it
 * is given, opens a plain chat screen (StandInChatActivity) that shows what the chat was opened
 * with, and counts the unread messages its local store holds for a partner id: the
 * SharedPreferences file "sobot_unread_messages", one string set of messages per partner id. It
 * reaches no server, so only what a device has stored there is ever unread.
 */
package com.sobot.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

import java.util.Collections;

public class ZCSobotApi {
    static final String EXTRA_INFORMATION = "sobot_information";
    static final String MESSAGE_STORE = "sobot_unread_messages";

    static volatile String appKey = "";
    static volatile String partnerId = "";
    /** Null while the chat speaks the device's language. */
    static volatile String language;
    static volatile int switchMarks;
    static volatile String title = "";

    public static void initSobotSDK(Context context, String appkey, String partnerid) {
        appKey = appkey;
        partnerId = partnerid;
    }

    /** A null or empty language leaves the chat in the device's language. */
    public static void setInternationalLanguage(Context context, String language, boolean reload, boolean auto) {
        ZCSobotApi.language = language == null || language.isEmpty() ? null : language;
    }

    public static void setSwitchMarkStatus(int mark, boolean on) {
        switchMarks = on ? switchMarks | mark : switchMarks & ~mark;
    }

    /** Default, the one mode here, shows the given title, or the screen's own when it is empty. */
    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String title, boolean enabled) {
        ZCSobotApi.title = title == null ? "" : title;
    }

    public static void openZCChat(Context context, Information information) {
        Intent intent = new Intent(context, StandInChatActivity.class).putExtra(EXTRA_INFORMATION, information);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static int getUnReadMessage(Context context, String partnerid) {
        return context.getSharedPreferences(MESSAGE_STORE, Context.MODE_PRIVATE)
                .getStringSet(partnerid, Collections.emptySet()).size();
    }
}
