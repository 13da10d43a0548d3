/*
 * Events go in through insertData as strings and come out together as EventInfo rows. They are
 * cleared all at once, since there is no per-row delete.
 */
package com.dc.angry.api.service.helper;

import java.util.List;

/**
 * Local store of monitor events that still have to be sent.
 */
public interface IEventDaoHelper {
    /**
     * @return every stored event, or null when there is none
     */
    List<EventInfo> getAllData();

    void insertData(String eventId, String eventName, String jsonStr, String timeStamp, String logicalRegionId);

    /**
     * Removes every stored event.
     */
    void deleteTable();

    class EventInfo {
        /**
         * insertData takes no id, so this value comes from the store.
         */
        public int id;
        public String eventId;
        public String eventName;
        public String jsonStr;
        public String timeStamp;
        public String logicalRegionId;
    }
}
