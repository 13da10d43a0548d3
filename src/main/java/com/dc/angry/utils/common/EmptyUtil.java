/*
 * One isEmpty test over the common container types, checked in turn. Anything else gives false,
 * including numbers and a blank string such as " ".
 */
package com.dc.angry.utils.common;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks.
 */
public final class EmptyUtil {

    private EmptyUtil() {
    }

    /**
     * True for null, and for an empty char sequence, array (of any element type), collection or
     * map. Any other object is not empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        // isArray also covers primitive arrays such as int[], which an instanceof Object[] test
        // would miss; Array.getLength reads arrays of any element type.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        return false;
    }
}
