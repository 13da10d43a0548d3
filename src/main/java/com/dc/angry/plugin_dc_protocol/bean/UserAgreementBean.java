/*
 * Fields are named as in the answer's JSON: data.content holds the text, and data.new_version its
 * version.
 */
package com.dc.angry.plugin_dc_protocol.bean;

/**
 * The dc-update sdk/GetDocument answer with code 0: the new document in data.
 */
public class UserAgreementBean {
    public DataEntity data;

    public static class DataEntity {
        public String content;
        public String new_version;
    }
}
