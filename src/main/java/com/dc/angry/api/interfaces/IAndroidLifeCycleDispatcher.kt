/*
 * Declares the firing side of the same events as IAndroidLifeCycle, property for property and with
 * identical payload types, so AndroidLifeCycleEvent can back both sides with a single object per
 * event. Code that forwards platform callbacks holds this interface and calls dispatch. In
 * AndroidLifeCycleEvent, that call reaches every subscriber registered through the observable
 * side.
 */
package com.dc.angry.api.interfaces

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent

import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.arch.tuple.Tuple3

interface IAndroidLifeCycleDispatcher {
    val onApplicationCreate: IEventDispatcher0
    val onTrimMemory: IEventDispatcher0
    val onApplicationConfigurationChanged: IEventDispatcher1<Configuration>
    val onCreate: IEventDispatcher1<Bundle?>
    val onStart: IEventDispatcher0
    val onResume: IEventDispatcher0
    val onPause: IEventDispatcher0
    val onStop: IEventDispatcher0
    val onDestroy: IEventDispatcher0
    val onActivityResult: IEventDispatcher1<Tuple3<Int, Int, Intent?>>
    val onEngineReady: IEventDispatcher1<Int>
    val onRequestPermissionsResult: IEventDispatcher1<Int>
    val onShowMessage: IEventDispatcher1<Int>
    val onNewIntent: IEventDispatcher1<Intent?>
    val onRestart: IEventDispatcher0
    val onKeyDown: IEventDispatcher1<Tuple2<Int, KeyEvent?>>
    val onKeyUp: IEventDispatcher1<Tuple2<Int, KeyEvent?>>
    val onConfigurationChanged: IEventDispatcher1<Configuration?>
    val onSaveInstanceState: IEventDispatcher1<Bundle?>
    val onWindowFocusChanged: IEventDispatcher1<Boolean>
    val onAgreeProtocol: IEventDispatcher1<Boolean>
}
