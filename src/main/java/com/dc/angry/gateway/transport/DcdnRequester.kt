/*
 * Requester for the DCDN protocol: BaseRequester's lifecycle, with routes from a
 * PlainRouteProvider fed the region's DCDN source entry.
 */
package com.dc.angry.gateway.transport

import com.dc.angry.gateway.bean.GatewayRouteRegionData
import com.dc.angry.gateway.bean.ProtocolType
import com.dc.angry.gateway.provider.PlainRouteProvider

class DcdnRequester(mRegionData: GatewayRouteRegionData)
    : BaseRequester(mRegionData, PlainRouteProvider(mRegionData.getSourceItem(ProtocolType.DCDN))) {

    override fun getProtocolType(): ProtocolType {
        return ProtocolType.DCDN
    }
}
