package com.dc.angry.plugin_m_dc;

import com.dc.angry.api.service.external.IDcMonitor;

/**
 * The second name DcMonitorService is registered under: the same DC monitor, found by this type
 * as well as by IDcMonitor.
 */
public interface IDcMonitorNew extends IDcMonitor {
}
