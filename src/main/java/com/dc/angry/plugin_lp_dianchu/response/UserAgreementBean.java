/*
 * A ServerReply whose data carries the document text plus three new_ strings for its type,
 * language code and version. All are kept as String with no parsing, and unset fields read null.
 */
package com.dc.angry.plugin_lp_dianchu.response;

/**
 * Reply of sdk/GetDocument: a document newer than the stored one.
 */
public class UserAgreementBean extends ServerReply<UserAgreementBean.DataEntity> {
    public static class DataEntity {
        private String content;
        private String new_doc_type;
        private String new_language_code;
        /**
         * A String, so any comparison against a stored version has to be made by the caller; this
         * class does not do it.
         */
        private String new_version;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNew_doc_type() {
            return new_doc_type;
        }

        public void setNew_doc_type(String new_doc_type) {
            this.new_doc_type = new_doc_type;
        }

        public String getNew_language_code() {
            return new_language_code;
        }

        public void setNew_language_code(String new_language_code) {
            this.new_language_code = new_language_code;
        }

        public String getNew_version() {
            return new_version;
        }

        public void setNew_version(String new_version) {
            this.new_version = new_version;
        }
    }
}
