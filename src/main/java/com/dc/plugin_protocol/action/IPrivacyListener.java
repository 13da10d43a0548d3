/*
 * Agree and refuse arrive after the dialog closes; the document callbacks arrive while it stays
 * open.
 */
package com.dc.plugin_protocol.action;

/**
 * What the agreement dialogs report: the player's answer and the document links tapped.
 */
public interface IPrivacyListener {
    void agree();

    void refuse();

    void showPrivacyPolicy();

    void showUserAgreement();
}
