/*
 * Carries the ping statistics list as a public field, so the list serializes as one log event.
 */
package com.dc.angry.gateway.bean;

import com.dc.angry.gateway.newlog.NewDistributeLog;

import java.util.List;

/**
 * The body of one PingStatisticsLog event: one entry per pinged host and port.
 */
public class PingStatisticsLogDecorate {
    public List<NewDistributeLog.PingStatisticLog> wiringPingStat;
}
