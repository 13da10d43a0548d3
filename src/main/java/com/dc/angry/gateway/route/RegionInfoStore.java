/*
 * Keeps the current region in a static in-memory cache, backed by default preferences under
 * "dcRegionName" as JSON. Loading returns the cache first and parses preferences only when the
 * cache is empty. Save and clear update both layers together, and all three methods lock on the
 * class. The getters return -1 or null when no region is stored.
 */
package com.dc.angry.gateway.route;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.utils.sp.PreferManager;

public class RegionInfoStore {

    private static IGatewayService.RegionInfo regionInfo;

    public static synchronized void saveRegion(IGatewayService.RegionInfo regionInfo) {
        // A null region or an empty name is ignored, so the region already stored stays in place.
        if (regionInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(regionInfo.regionName)) {
            return;
        }
        RegionInfoStore.regionInfo = regionInfo;
        PreferManager.useDefault().set("dcRegionName", JSON.toJSONString(regionInfo));
    }

    public static synchronized IGatewayService.RegionInfo loadRegion() {
        if (regionInfo != null) {
            return regionInfo;
        }
        // Despite the key's name, the stored value is the whole RegionInfo as JSON, not just the
        // name.
        String regionName = (String) PreferManager.useDefault().get("dcRegionName", "");
        if (TextUtils.isEmpty(regionName)) {
            return null;
        }
        // The parsed result is cached, so later calls skip preferences until clearRegion empties
        // the cache.
        regionInfo = JSON.parseObject(regionName, IGatewayService.RegionInfo.class);
        return regionInfo;
    }

    public static synchronized void clearRegion() {
        RegionInfoStore.regionInfo = null;
        PreferManager.useDefault().remove("dcRegionName", "");
    }

    /**
     * Returns -1 when no region is stored; otherwise the stored regionId.
     */
    public static int getRegionId() {
        IGatewayService.RegionInfo regionInfo = loadRegion();
        if (regionInfo == null) {
            return -1;
        }
        return regionInfo.regionId;
    }

    public static String getRegionName() {
        IGatewayService.RegionInfo regionInfo = loadRegion();
        if (regionInfo == null) {
            return null;
        }
        return regionInfo.regionName;
    }
}
