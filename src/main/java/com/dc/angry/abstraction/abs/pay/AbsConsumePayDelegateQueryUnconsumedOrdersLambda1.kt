/*
 * Suspends until the callback-based queryPlatformUnconsumedOrders reports back. It then resumes
 * with the matching purchases or with an exception.
 */
package com.dc.angry.abstraction.abs.pay

import com.dc.angry.abstraction.impl.pay.IabCommonResult
import com.dc.angry.abstraction.impl.pay.exception.PayQueryException
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func1
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal suspend fun <T> AbsConsumePayDelegate<T>.queryUnconsumedOrdersLambda1(payIds: List<String>?): List<T> = suspendCoroutine { continuation ->
    try {
        queryPlatformUnconsumedOrders(object : Action2<IabCommonResult?, Func1<T?, String>?> {
            override fun call(result: IabCommonResult?, func: Func1<T?, String>?) {
                if (result!!.isSuccess) {
                    val list = mutableListOf<T>()
                    // A null payIds means every pay id known to mProductMgr is checked. Ids for
                    // which func gives null are skipped, so for ids [a, b] with only b unconsumed,
                    // the list holds one purchase.
                    val ids = payIds ?: mProductMgr.getPayIdList()
                    ids.forEach { id ->
                        func?.call(id)?.let(list::add)
                    }
                    continuation.resume(list)
                } else {
                    // A failed result becomes a PayQueryException carrying its response code,
                    // message and cause.
                    continuation
                        .resumeWithException(
                            PayQueryException(result.response, result.message, result.exception)
                        )
                }
            }

        })
    } catch (t: Throwable) {
        // A throw raised directly by queryPlatformUnconsumedOrders is passed to the suspended
        // caller.
        continuation.resumeWithException(t)
    }
}
