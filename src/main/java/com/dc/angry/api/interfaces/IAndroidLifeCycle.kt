/*
 * Declares the listening side of the lifecycle events, where each property is an observable that
 * callers subscribe to. The payload type fixes what a listener receives, for example two Ints plus
 * a nullable Intent for onActivityResult, or an Int with a nullable KeyEvent for key events.
 */
package com.dc.angry.api.interfaces

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent

import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.arch.tuple.Tuple3

interface IAndroidLifeCycle {
    val onApplicationCreate: IObservable0
    val onTrimMemory: IObservable0
    /**
     * Unlike onConfigurationChanged, this payload is non-null, so the dispatching side must pass a
     * real Configuration.
     */
    val onApplicationConfigurationChanged: IObservable1<Configuration>
    val onCreate: IObservable1<Bundle?>
    val onStart: IObservable0
    val onResume: IObservable0
    val onPause: IObservable0
    val onStop: IObservable0
    val onDestroy: IObservable0
    val onActivityResult: IObservable1<Tuple3<Int, Int, Intent?>>
    val onEngineReady: IObservable1<Int>
    val onRequestPermissionsResult: IObservable1<Int>
    val onShowMessage: IObservable1<Int>
    val onNewIntent: IObservable1<Intent?>
    val onRestart: IObservable0
    val onKeyDown: IObservable1<Tuple2<Int, KeyEvent?>>
    val onKeyUp: IObservable1<Tuple2<Int, KeyEvent?>>
    val onConfigurationChanged: IObservable1<Configuration?>
    val onSaveInstanceState: IObservable1<Bundle?>
    val onWindowFocusChanged: IObservable1<Boolean>
    val onAgreeProtocol: IObservable1<Boolean>

    /**
     * The constant is reached as IAndroidLifeCycle.Code.REQUEST_CODE_INSTALL_APK through this
     * nested interface's companion object.
     */
    interface Code{
        companion object{
            const val REQUEST_CODE_INSTALL_APK = 10301
        }
    }
}
