/*
 * Detects a second call to the same method on the same receiver while an earlier call is still in
 * progress, and reports it as an error. handleBefore records each method and receiver hash code
 * pair in a map shared by all instances. If the pair is already present, it sets syncErr.
 * handleAfter turns that flag into a SyncMethodException. Otherwise it releases the pair, at once
 * for ordinary returns or only after a returned ITask finishes.
 */
package com.dc.angry.inner.aop.handler

import com.dc.angry.api.aop.ano.Aop
import com.dc.angry.api.aop.interfaces.IInvokeHandler
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.api.IDisposable
import java.lang.reflect.Method
import java.util.HashMap
import java.util.HashSet

class SyncMethodHandler:IInvokeHandler {
    companion object {
        /**
         * Maps each reflected Method to the receiver hash codes with a call still open; a method's
         * set stays in the map after it becomes empty.
         */
        private val methodIdentities = HashMap<Method, HashSet<Int>>()
    }

    @Synchronized
    override fun handleBefore(aop: Aop, context: IInvokeHandler.InvokeContext): Boolean{
        var wait = methodIdentities[context.`val`.method]
        // A repeat pair leaves the map untouched, so the earlier call still owns the entry and
        // releases it itself.
        if (wait != null && wait.contains(context.`object`.hashCode())) {
            context.syncErr = true
            return true
        }
        // The first call for a method creates its set, which is then stored back.
        wait = wait ?: HashSet()
        wait.add(context.`object`.hashCode())
        methodIdentities[context.`val`.method] = wait
        return false
    }

    @Synchronized
    private fun removeIdentity(method: Method, hashCode: Int) {
        val wait = methodIdentities[method]
        if (wait != null && wait.contains(hashCode)) {
            wait.remove(hashCode)
        }
    }

    @Synchronized
    override fun handleAfter(aop: Aop, context: IInvokeHandler.InvokeContext) {
        // A rejected call never added its own pair, so it must not remove the pair owned by the
        // running call.
        if (context.syncErr) {
            context.exception = IInvokeHandler.SyncMethodException(899001, "上次的支付事件未消耗")
            return
        }
        val method = context.`val`.method
        // Only an exact ITask return type is deferred; any other type releases immediately.
        if (method.returnType == ITask::class.java) {
            val i = context.returnValue as ITask<Any?>
            // Release the identity only once the wrapped task has finished
            context.returnValue = object : ITask<Any?> {
                override fun await(aWaiter: IAwait<Any?>) {
                    i.await(object : IAwait<Any?>{
                        override fun onSuccess(tr: Any?) {
                            // On success the result is delivered before release, so the waiter's
                            // callback still sees the call as in progress; on error the release
                            // happens first.
                            aWaiter.onSuccess(tr)
                            removeIdentity(context.`val`.method, context.`object`.hashCode())
                        }

                        override fun onError(e: Throwable) {
                            removeIdentity(context.`val`.method, context.`object`.hashCode())
                            aWaiter.onError(e)
                        }

                        override fun onSubscribe(disposable: IDisposable) {
                        }
                    })
                }
            }
        } else {
            removeIdentity(method, context.`object`.hashCode())
        }
    }
}
