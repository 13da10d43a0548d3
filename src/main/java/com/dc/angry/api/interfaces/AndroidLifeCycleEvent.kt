/*
 * Holds one event object per application, activity and input callback. It exposes each object
 * through both the subscribe-only interface and the dispatch interface, so the code that forwards
 * platform callbacks and the code that listens share the same subscriber lists.
 */
package com.dc.angry.api.interfaces

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent

import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.arch.tuple.Tuple3

/**
 * Each property's type is the concrete Event0 or Event1, which satisfies the matching IObservable
 * property in IAndroidLifeCycle and the IEventDispatcher property in IAndroidLifeCycleDispatcher
 * at once. A new event therefore needs an entry in both interfaces with the same payload type.
 */
class AndroidLifeCycleEvent : IAndroidLifeCycle, IAndroidLifeCycleDispatcher {

    override val onApplicationCreate = Event0()
    override val onTrimMemory = Event0()
    override val onApplicationConfigurationChanged = Event1<Configuration>()

    override val onCreate = Event1<Bundle?>()
    override val onStart = Event0()
    override val onResume = Event0()
    override val onPause = Event0()
    override val onStop = Event0()
    override val onDestroy = Event0()
    override val onActivityResult = Event1<Tuple3<Int, Int, Intent?>>()
    override val onEngineReady = Event1<Int>()
    override val onRequestPermissionsResult = Event1<Int>()
    override val onShowMessage = Event1<Int>()
    override val onNewIntent = Event1<Intent?>()
    override val onRestart = Event0()
    override val onKeyDown = Event1<Tuple2<Int, KeyEvent?>>()
    override val onKeyUp = Event1<Tuple2<Int, KeyEvent?>>()
    override val onConfigurationChanged = Event1<Configuration?>()
    override val onSaveInstanceState = Event1<Bundle?>()
    override val onWindowFocusChanged = Event1<Boolean>()
    override val onAgreeProtocol = Event1<Boolean>()
}
