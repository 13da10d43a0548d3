/*
 * Turns one header map entry into a "key: value" text line.
 */
package com.dc.angry.gateway.http

internal object HeaderFormatter : (Map.Entry<String, String>) -> String {

    override fun invoke(it: Map.Entry<String, String>): String {
        return "${it.key}: ${it.value}"
    }

}
