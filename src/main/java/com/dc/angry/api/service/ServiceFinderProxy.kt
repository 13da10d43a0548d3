/*
 * Holds one dispatcher and looks services up by group, interface and extra. Interfaces come back
 * wrapped in a fresh proxy whose AopInvocation runs each annotated method's handlers before and
 * after the real call; classes come back bare. Handler instances are cached by class name in a
 * shared concurrent map.
 */
package com.dc.angry.api.service

import com.dc.angry.api.aop.ano.Aop
import com.dc.angry.api.aop.ano.Aops
import com.dc.angry.api.aop.interfaces.IInvokeHandler
import com.dc.angry.api.service.internal.IDispatcherService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap

/**
 * Finds services in the dispatcher that SDK.init sets up. A service is handed out behind a proxy
 * of the asked interface, which runs the @Aop handlers named on the interface's methods;
 * revertService gives back the service behind such a proxy.
 */
object ServiceFinderProxy {

    /**
     * Volatile so that a dispatcher set on one thread is seen by finds on other threads.
     */
    @Volatile
    private var dispatcher: IDispatcherService? = null

    /** Handlers by class name, made once; a name that no class holds is skipped. */
    private val handlers = ConcurrentHashMap<String, Optional<IInvokeHandler>>()

    @JvmStatic
    fun setupServiceDispatcher(dispatcher: IDispatcherService) {
        this.dispatcher = dispatcher
    }

    /**
     * Throws instead of returning null, unlike findService before setup.
     */
    @JvmStatic
    fun getServiceDispatcher(): IDispatcherService =
        dispatcher ?: throw IllegalStateException("no service dispatcher: SDK.init has not run")

    @JvmStatic
    fun <T> findService(serviceClazz: Class<T>): T = findService("", serviceClazz, "")

    @JvmStatic
    fun <T> findService(serviceClazz: Class<T>, extra: String?): T = findService("", serviceClazz, extra)

    /** The service registered under (path, interface, extra), or null where there is none. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> findService(servicePath: String?, serviceClazz: Class<T>, extra: String?): T {
        val dispatcher = dispatcher ?: return null as T
        val group = dispatcher.groupOf(serviceClazz, servicePath)
        // A null extra is looked up as the empty string.
        val getter = dispatcher.getServiceContainerWithGroup(group).from(serviceClazz)[extra ?: ""]
        val service = getter?.call() ?: return null as T
        // Proxy handles only interfaces, so a service asked for by class skips every @Aop handler.
        if (!serviceClazz.isInterface) {
            return service as T
        }
        // A new proxy on every call, using the interface's class loader.
        return Proxy.newProxyInstance(serviceClazz.classLoader, arrayOf(serviceClazz), AopInvocation(service)) as T
    }

    /** The service behind a proxy that findService handed out; anything else as it is. */
    @JvmStatic
    fun revertService(service: Any?): Any? {
        if (service != null && Proxy.isProxyClass(service.javaClass)) {
            val handler = Proxy.getInvocationHandler(service)
            // Only proxies made here are unwrapped, and only one layer deep.
            if (handler is AopInvocation) {
                return handler.target
            }
        }
        return service
    }

    /**
     * If construction throws anything but ClassNotFoundException, nothing is cached and the next
     * lookup tries again.
     */
    private fun handler(name: String): IInvokeHandler? =
        handlers.computeIfAbsent(name) {
            try {
                Optional.of(Class.forName(name).getDeclaredConstructor().newInstance() as IInvokeHandler)
            } catch (e: ClassNotFoundException) {
                Optional.empty()
            }
        }.orElse(null)

    private class AopInvocation(val target: Any) : InvocationHandler {

        override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
            val arguments = args ?: emptyArray()
            // When @Aops is present, a lone @Aop on the same method is ignored.
            val aops = method.getAnnotation(Aops::class.java)?.value
                ?: method.getAnnotation(Aop::class.java)?.let { arrayOf(it) }
            // Object's methods and unannotated methods go straight to the target.
            if (method.declaringClass == Any::class.java || aops == null) {
                return call(method, arguments)
            }
            // Pairs keep annotation order; handlers whose class cannot be loaded drop out.
            val chain = aops.mapNotNull { aop -> handler(aop.useString)?.let { aop to it } }
            val context = IInvokeHandler.InvokeContext(method, target)
            // every handler sees the call before and after; one that returns true skips the call
            var skip = false
            for ((aop, handler) in chain) {
                // handleBefore comes first so that || cannot short-circuit past later handlers
                // once skip is true.
                skip = handler.handleBefore(aop, context) || skip
            }
            // When skipped, the call returns whatever the handlers left in context.returnValue.
            if (!skip) {
                try {
                    context.returnValue = call(method, arguments)
                } catch (e: Throwable) {
                    context.exception = e
                }
            }
            for ((aop, handler) in chain) {
                handler.handleAfter(aop, context)
            }
            val exception = context.exception ?: return context.returnValue
            // ITask methods report failure as an error task. For example, a target that throws
            // IOException yields Tasker.error of that IOException.
            if (ITask::class.java.isAssignableFrom(method.returnType)) {
                return Tasker.error<Any>(exception)
            }
            throw exception
        }

        // Unwraps InvocationTargetException so that handlers and callers see the target's own
        // exception.
        private fun call(method: Method, arguments: Array<out Any?>): Any? =
            try {
                method.invoke(target, *arguments)
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
    }
}
