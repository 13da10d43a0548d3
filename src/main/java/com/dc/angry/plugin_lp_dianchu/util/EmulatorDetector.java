/*
 * Contract for emulator checking: a single method that takes a String prefix.
 */
package com.dc.angry.plugin_lp_dianchu.util;

/**
 * 模拟器检查
 */

public interface EmulatorDetector {
    void findEmulator(String prefix);
}
