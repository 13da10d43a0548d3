/*
 * Helpers that move data between maps, Android Bundles, JSON text and objects through fastjson,
 * bridge ITask callbacks and callback-style code into suspend functions, and translate login type
 * ids. The JSON helpers keep no state, except toJsonString, which changes fastjson's process-wide
 * default features. The suspend helpers all use suspendCoroutine, so the caller stays suspended
 * until the supplied task or code resumes the continuation.
 */
package com.dc.angry.utils.common

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.log.Agl
import java.math.BigDecimal
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object MapUtils {

    fun convertMapToBundle(json: Map<String, Any>): Bundle {

        var bundle = Bundle()
        try {
            val keys = json.keys
            for (k in keys) {
                val value = json[k]
                // Each value is stored by its runtime type; a JSONObject becomes a nested Bundle
                // by recursion, and any other type, such as a List, is stored as its JSON string.
                when (value) {
                    is String -> bundle.putString(k, value)
                    is Int -> bundle.putInt(k, value)
                    is Long -> bundle.putLong(k, value)
                    is Boolean -> bundle.putBoolean(k, value)
                    is Float -> bundle.putFloat(k, value)
                    is Double -> bundle.putDouble(k, value as Double)
                    is JSONObject -> bundle.putBundle(k, convertMapToBundle(value))
                    is BigDecimal -> {
                        // The BigDecimal is stored as a Double, so digits beyond double precision
                        // are lost.
                        bundle.putDouble(k, value.toDouble())
                    }
                    // Null values are skipped, so the key is absent from the Bundle rather than
                    // stored as null.
                    null -> {
                    }
                    else -> bundle.putString(k, JSON.toJSONString(value))
                }

            }
        } catch (e: JSONException) {
            Agl.lm(e)
        }
        return bundle
    }


    /**
     * 序列化对象为Json， 默认输出属性值为null的字段
     * （WriteMapNullValue 会被写入全局的 JSON.DEFAULT_GENERATE_FEATURE）
     */
    fun toJsonString(obj: Any?): String {
        var flag = JSON.DEFAULT_GENERATE_FEATURE
        // OR-ing in the WriteMapNullValue mask is idempotent, so after the first call further
        // calls leave the global flag unchanged.
        flag = flag or SerializerFeature.WriteMapNullValue.mask
        JSON.DEFAULT_GENERATE_FEATURE = flag
        return JSON.toJSONString(obj, JSON.DEFAULT_GENERATE_FEATURE)
    }


    /**
     * JSONString -> 对象，解析失败时尝试返回无参构造的实例
     */
    fun <T> convertJsonToObject(json: String?, clz: Class<T>): T? {
        return try {
            JSON.parseObject(json, clz)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                // getConstructor finds only a public no-argument constructor; if there is none, or
                // it throws, null is returned.
                clz.getConstructor().newInstance()
            } catch (e1: Exception) {
                e1.printStackTrace()
                null
            }
        }
    }


    /**
     * Bridges ITask callbacks into a coroutine.
     */
    suspend fun <T> forTask(task: ITask<T>): T = suspendCoroutine {
        // The task's success value or error resumes the suspended coroutine; a task that calls
        // neither leaves the caller suspended indefinitely.
        task.await(object : Tasker.StubAwait<T>() {
            override fun onSuccess(tr: T) {
                it.resume(tr)
            }

            override fun onError(e: Throwable) {
                it.resumeWithException(e)
            }
        })
    }

    /**
     * 封装使用suspendCoroutine期间，如果代码块抛出异常，仍然以异常恢复协程.
     * 使用案例为：当前协程退出异常时，将异常信息交给协程内部之外的代码块进行异常捕获
     */
    suspend fun <T> suspendWithTryCatch(code: (Continuation<T>) -> Unit): T = suspendCoroutine {
        try {
            // code must resume the continuation itself, exactly once; the catch only covers
            // exceptions thrown synchronously before code returns.
            code.invoke(it)
        } catch (e: Throwable) {
            it.resumeWithException(e)
        }
    }
    /**
     * 在指定调度器上执行代码块，如果代码块抛出异常，仍然以异常恢复协程.
     * 使用案例为：当前协程退出异常时，将异常信息交给协程内部之外的代码块进行异常捕获
     */
    suspend fun <T> suspendWithTryCatch(dispatcher: CoroutineDispatcher, code: (Continuation<T>) -> Unit): T = suspendCoroutine {
        // code runs in a GlobalScope coroutine on dispatcher, so cancelling the caller does not
        // cancel it; an exception thrown there still reaches the caller through the catch.
        GlobalScope.launch(dispatcher) {
            try {
                code.invoke(it)
            } catch (e: Throwable) {
                it.resumeWithException(e)
            }
        }
    }
    /**
     * 新登录类型id转换为旧登录类型id，未知id原样返回
     */
    fun newLoginTypeIdConvertToOld(newLoginTypeId: String): String {
        // Several new ids share one result, e.g. both "117" and "515" give "27", so this mapping
        // cannot be inverted uniquely.
        return when (newLoginTypeId) {
            "101" -> "facebook"
            "501" -> "facebook"

            "104" -> "apple"

            "103" -> "vkontakte"
            "514" -> "vkontakte"

            "102" -> "twitter"

            "105" -> "google"
            "516" -> "google"

            "136" -> "huawei"
            "518" -> "huawei"

            "121" -> "ap"

            "134" -> "cmge"
            "504" -> "cmge"


            "107" -> "13"
            "506" -> "13"
            "118" -> "7"
            "509" -> "7"
            "119" -> "5"
            "513" -> "5"
            "117" -> "27"
            "515" -> "27"
            "111" -> "21"
            "511" -> "24"
            "112" -> "17"
            "510" -> "20"
            "108" -> "15"
            "517" -> "8"
            "120" -> "8"
            "116" -> "11"
            "115" -> "24"
            "109" -> "20"
            "114" -> "37"
            "512" -> "37"
            "507" -> "38"

            else -> newLoginTypeId
        }
    }

    fun oldLoginTypeIdConvertToNew(oldLoginTypeId: String): String {

        return oldLoginTypeId

    }

}
