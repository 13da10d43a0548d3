/*
 * Gives every data operator a shared config field and leaves operate to subclasses.
 */
package com.dc.angry.socket.auxilliary

import com.dc.angry.socket.config.DataOperateConfig

internal abstract class AbsDataOperator(val config: DataOperateConfig) : IDataOperator
