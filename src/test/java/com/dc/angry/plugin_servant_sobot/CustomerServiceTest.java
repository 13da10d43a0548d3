/*
 * Starts the game before each test, calls the customer service's FAQ, staff-window and
 * unread-count methods, and reads back what the opened chat screen shows as one block of text.
 * chatScreen takes the next Activity intent recorded by the test Application, builds a
 * StandInChatActivity from it and returns its text, so each show call is followed by exactly one
 * chatScreen call. setUp and tearDown swap the Application held by Utils, so that recorded intents
 * land in this test's Robolectric world.
 */
package com.dc.angry.plugin_servant_sobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IEventService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.app.GameStart;
import com.dc.angry.app.TaskResults;
import com.dc.angry.facade.SDK;
import com.sobot.chat.StandInChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.Set;

/** The game's customer-service calls on the started SDK, after the game's Activity is created. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    /**
     * Looked up when JUnit creates the test instance, which is before setUp starts the game.
     */
    private final ICustomerService customer = SDK.Companion.getInstance().getService(ICustomerService.class, "");

    private Application sdkApp;

    /**
     * The SDK holds the Application of the JVM's first test, which starts Activities in that test's
     * Robolectric world; a device has one Application, so this test's is handed to the SDK.
     */
    @Before
    public void setUp() {
        // Saved first so tearDown can put it back.
        sdkApp = Utils.getApp();
        Utils.init(RuntimeEnvironment.getApplication());
        // Runs after Utils.init, so the game starts with this test's Application in place.
        GameStart.startGame();
    }

    @After
    public void tearDown() {
        Utils.init(sdkApp);
    }

    /** What the chat screen that the last call opened shows. */
    private static String chatScreen() {
        // Takes the oldest started intent not yet read, so each call consumes one; it is null when
        // nothing was started, which fails the test here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StandInChatActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with that intent, so its
        // content exists before it is read.
        StandInChatActivity chat = Robolectric.buildActivity(StandInChatActivity.class, intent).setup().get();
        // Expects the content view's first child to be a TextView holding the whole screen as
        // lines of label and value.
        return ((TextView) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    /**
     * roleName is always Mage, which the staff window shows as the nick.
     */
    private static ICustomerService.CustomerInfo info(String uid, String language) {
        ICustomerService.CustomerInfo info = new ICustomerService.CustomerInfo();
        info.uid = uid;
        info.roleName = "Mage";
        info.language = language;
        return info;
    }

    @Test
    public void faqOpensTheChatInMode3WithTheCachedRolesFields() {
        IPayService.Role role = new IPayService.Role();
        role.roleId = "r-42";
        role.roleName = "Hero";
        role.serverId = "s9";
        role.roleVipLevel = "3";
        // A role-login event caches this role, and showFAQ reads it back: Hero as the nick, the
        // vip level 3 after a 1, and the name, role id and server id under Chinese labels.
        SDK.Companion.getInstance().getService(IEventService.class, "").sendRoleEvent(IEventService.ROLE_LOGIN, role);

        // Both arguments are null, so every role field on the screen has to come from the role
        // cached just above.
        customer.showFAQ(null, null);

        String screen = chatScreen();
        assertTrue(screen, screen.contains("app key: demo-sobot-app-key\nservice mode: 3\n"));
        assertTrue(screen, screen.contains("\nnick: Hero\n"));
        assertTrue(screen, screen.contains("\nvip: 1 3\n"));
        for (String field : new String[]{"\n角色名称: Hero", "\n角色id: r-42", "\n区服id: s9"}) {
            assertTrue(screen, screen.contains(field));
        }
        // domain 1 in plugin_servant_sobot
        assertTrue(screen, screen.startsWith("host: https://www.soboten.com\n"));
    }

    @Test
    public void staffWindowOpensInMode4InTheMappedLocaleAndAnUnmappedLanguageKeepsTheDevicesOne() {
        // zh-tw maps to the language tag zh-TW, while the label keeps the raw value and the
        // partner id is the uid.
        customer.showStaffWindow(info("u-7", "zh-tw"), null);
        String screen = chatScreen();
        assertTrue(screen, screen.contains("\nlanguage: zh-TW\n"));
        assertTrue(screen, screen.contains("\nservice mode: 4\npartner id: u-7\nnick: Mage\nlabel: zh-tw\n"));
        assertTrue(screen, screen.contains("\nUID: u-7"));

        // sobot_config.json has no "fr": the locale is null and the chat keeps the device's language
        customer.showStaffWindow(info("u-7", "fr"), null);
        screen = chatScreen();
        // Compared with the JVM's default locale at run time, so the expectation holds on any
        // machine.
        assertTrue(screen, screen.contains("\nlanguage: " + Locale.getDefault().toLanguageTag() + "\n"));
        assertTrue(screen, screen.contains("\nservice mode: 4\npartner id: u-7\nnick: Mage\nlabel: fr\n"));
    }

    @Test
    public void unreadCountIsWhatTheLocalStoreHoldsForTheUid() throws Throwable {
        Context context = SDK.Companion.getInstance().getService(IAndroidService.class, "").getContext();
        // commit writes synchronously, so both sets are stored before the counts are asked for;
        // each key is a uid and its set holds that uid's unread messages.
        context.getSharedPreferences("sobot_unread_messages", Context.MODE_PRIVATE).edit()
                .putStringSet("u-unread", Set.of("hello", "are you there?"))
                .putStringSet("u-other", Set.of("hi"))
                .commit();

        // The count is the size of the uid's set: two for u-unread, with u-other's message not
        // counted, and zero for a uid with no entry.
        assertEquals(Integer.valueOf(2), TaskResults.await(customer.getUnreadMsgCount(info("u-unread", "en"))));
        assertEquals(Integer.valueOf(0), TaskResults.await(customer.getUnreadMsgCount(info("u-none", "en"))));
    }
}
