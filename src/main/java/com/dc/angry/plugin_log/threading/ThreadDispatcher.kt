package com.dc.angry.plugin_log.threading

import android.os.Looper
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.utils.common.UIHandler

internal object ThreadDispatcher {
    // Moves the action off the main thread; on any other thread it runs directly
    fun runOnSubThread(action: Action0) {
        // Comparing loopers tells whether the caller is on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            UIHandler.runOnSubThread(action)
        } else {
            action.call()
        }
    }
}
