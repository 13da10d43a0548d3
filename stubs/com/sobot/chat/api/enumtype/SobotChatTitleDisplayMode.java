/*
 * Stand-in for the customer-service chat SDK, which no registry serves: what the chat screen's
 * title shows. Default shows the screen's own title unless one is given.
 */
package com.sobot.chat.api.enumtype;

public enum SobotChatTitleDisplayMode {
    Default
}
