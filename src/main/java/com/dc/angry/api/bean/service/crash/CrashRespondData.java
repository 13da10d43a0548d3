package com.dc.angry.api.bean.service.crash;

/**
 * The answer of the "sdkerr" service to a log upload. Only its arrival matters: nothing is read
 * from it.
 */
public class CrashRespondData {
}
