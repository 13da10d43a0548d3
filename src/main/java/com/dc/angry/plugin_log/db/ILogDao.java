/*
 * The storage contract for one tag's logs. insert adds a log, getLogElements reads a batch,
 * deleteEventLogs removes that batch by id, and clean drops expired logs.
 */
package com.dc.angry.plugin_log.db;

import java.util.List;

/**
 * The stored logs of one message tag, each a JSON text with the time it was stored.
 */
public interface ILogDao {

    void insert(Element element);

    /**
     * Deletes the logs older than {@link LogDatabase#MAX_AGE_MILLIS} and gives how many went.
     */
    int clean();

    /**
     * The oldest logs first, at most {@link LogDatabase#BATCH_SIZE} of them.
     */
    List<Element> getLogElements();

    void deleteEventLogs(List<Element> elements);

    /**
     * content and time are fixed at construction; only id changes, when the element is stored or
     * read back.
     */
    class Element {
        /**
         * Set by the database; 0 until the element is stored.
         */
        long id;
        private final String content;
        private final long time;

        public Element(String content, long time) {
            this.content = content;
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }
    }
}
