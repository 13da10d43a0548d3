/*
 * Keeps a table of compression handlers keyed by compress type and routes compress and decompress
 * calls to the matching handler. onServiceStart fills the table from the "net" service group, so
 * lookups made before it return null and compress or decompress then fail. The compress and
 * encrypt types it reports are read from the DataHandle held in mDistributeConfig.
 */
package com.dc.angry.inner.service.internal

import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.abs.exception.SDKCodeException
import com.dc.angry.api.interfaces.ICompressHandler
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.internal.IDataProcessorService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.func.Func0
import com.dc.angry.inner.bean.DataHandle
import com.dianchu.chaosgateway.MessageProtos.CompressType
import com.dianchu.chaosgateway.MessageProtos.DataHandleType

@ServiceProvider(IDataProcessorService::class)
class DataProcessorServiceImpl : IServiceLifecycle<JSONObject>, IDataProcessorService {

    /**
     * Filled only by onServiceStart; a type with no registered handler stays absent, so
     * getCompressHandler returns null for it.
     */
    private val compressHandlerMap = HashMap<CompressType, ICompressHandler>()

    private var mDistributeConfig = DataHandle()

    override fun onServiceLoad(t: JSONObject) {

    }

    override fun onServiceUnload() {
    }

    override fun onServiceStart() {
        // collect the compress handlers registered in the "net" group, keyed by compress type name
        val handlers: Map<String, Func0<*>> = ServiceFinderProxy.getServiceDispatcher().getServiceContainerWithGroup("net").from(ICompressHandler::class.java)

        handlers.forEach {
            // Each key must match a CompressType constant name exactly; otherwise valueOf throws
            // IllegalArgumentException and the handlers after it are not registered.
            val compressType: CompressType = CompressType.valueOf(it.key)
            // Each factory is called once here, so the map keeps that one instance for every later
            // compress and decompress call.
            val handler = it.value.call() as ICompressHandler

            compressHandlerMap[compressType] = handler
        }
    }

    override fun getCompressHandler(type: CompressType): ICompressHandler? = compressHandlerMap[type]
    /**
     * Reads the number stored in the current DataHandle and converts it to its enum constant with
     * forNumber.
     */
    override fun getCompressType(): CompressType = CompressType.forNumber(dataProcessConfig.compressType)

    override fun getEncryptType(): DataHandleType = DataHandleType.forNumber(dataProcessConfig.encryptType)

    private val dataProcessConfig: DataHandle
        get() = mDistributeConfig

    override fun compress(type: CompressType, data: ByteArray): ByteArray {
        try {
            // A missing handler is raised as a NullPointerException so it passes through the same
            // catch and is reported as a compress error.
            val handler: ICompressHandler = getCompressHandler(type) ?: throw NullPointerException()

            return handler.compress(data)
        } catch (e: Exception) {
            // Every failure, whether from the lookup or from the handler, is rethrown as
            // SDKCodeException.compressError with the original message and cause.
            throw SDKCodeException.compressError(e.message, e)
        }
    }

    override fun decompress(type: CompressType, data: ByteArray): ByteArray {
        try {
            // Same lookup and wrapping as compress, but failures are reported through
            // decompressError.
            val handler: ICompressHandler = getCompressHandler(type) ?: throw NullPointerException()

            return handler.decompress(data)
        } catch (e: Exception) {
            throw SDKCodeException.decompressError(e.message, e)
        }
    }


}
