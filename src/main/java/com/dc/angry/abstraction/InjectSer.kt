package com.dc.angry.abstraction

import kotlin.reflect.KClass

/**
 * Marks a public field to be filled by InjectUtil.inject with the service found under
 * (path, clazz, extra). When clazz is left as Void::class, the field's own type is looked up.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class InjectSer(
    val path: String = "",
    val clazz: KClass<*> = Void::class,
    val extra: String = ""
)
