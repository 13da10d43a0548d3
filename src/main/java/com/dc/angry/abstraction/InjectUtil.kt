/*
 * Fills an object's annotated fields with services. Each public field carrying InjectSer is paired
 * with its annotation. A service is then looked up through ServiceFinderProxy by the annotation's
 * path, class and extra, and the result is written into the field.
 */
package com.dc.angry.abstraction

import com.dc.angry.api.service.ServiceFinderProxy

class InjectUtil {

    companion object {


        fun inject(obj: Any) {
            // Class.fields returns only public fields, inherited ones included, so non-public
            // annotated fields are never injected.
            val fields = obj.javaClass.fields
            val collection = fields
                .filter { it.getAnnotation(InjectSer::class.java) != null }
                .map {
                    Pair(
                        it,
                        it.getAnnotation(InjectSer::class.java) ?: throw NullPointerException()
                    )
                }
            for ((field, annotation1) in collection) {
                val type = annotation1.clazz
                // 未指定 clazz 时使用字段自身的类型
                val clz = if (type == Void::class) field.type else type.java

                val service = ServiceFinderProxy.findService(
                    servicePath = annotation1.path,
                    serviceClazz = clz,
                    extra = annotation1.extra
                )


                try {
                    field.set(obj, service)
                } catch (e: IllegalAccessException) {
                    throw IllegalStateException(e)
                }

            }
        }
    }
}
