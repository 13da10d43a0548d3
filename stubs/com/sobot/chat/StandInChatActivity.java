/*
 * Stand-in for the customer-service chat SDK's chat screen: a plain screen that shows the
 * Information the chat was opened with and the settings the SDK keeps; no messages are exchanged.
 */
package com.sobot.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.sobot.chat.api.apiUtils.SobotBaseUrl;
import com.sobot.chat.api.model.Information;

import java.util.Locale;

public class StandInChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Information information = (Information) getIntent().getSerializableExtra(ZCSobotApi.EXTRA_INFORMATION);
        String locale = information.getLocale() != null ? information.getLocale()
                : ZCSobotApi.language != null ? ZCSobotApi.language : Locale.getDefault().toLanguageTag();
        String host = SobotBaseUrl.getApi_Host();
        setTitle(ZCSobotApi.title.isEmpty() ? "Customer service" : ZCSobotApi.title);
        TextView text = new TextView(this);
        text.setText("host: " + (host.isEmpty() ? "default" : host) + "\nlanguage: " + locale + "\n" + information);
        setContentView(text);
    }
}
