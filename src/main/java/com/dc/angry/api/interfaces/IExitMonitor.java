package com.dc.angry.api.interfaces;

/**
 * Lets a third-party SDK take over the app's exit.
 */
public interface IExitMonitor {
    /**
     * @return true when the third party runs the exit itself
     */
    boolean willThirdPartInvokeExit();

    /**
     * @return true when the third party shows its own exit confirmation UI
     */
    boolean isProvideUI();
}
