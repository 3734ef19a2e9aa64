/*
 * Offers null-tolerant helpers for string conversion and emptiness checks. toStringOrEmpty and
 * toStringOrDefault turn null into a fallback, and isEmpty applies per-type rules. isNotEmpty and
 * isNotNull simply negate isEmpty and isNull.
 */
package com.bravavik.android.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class ObjectUtils {

    /**
     * A private constructor keeps this static utility from being instantiated.
     */
    private ObjectUtils() {

    }

    public static String toStringOrEmpty(Object object){
        return toStringOrDefault(object,"");
    }

    /**
     * Checks run in order and the first matching type decides. A Long or Integer counts as empty
     * only at its MIN_VALUE, so 0 is not empty, and a Date is empty at epoch time 0. Arrays of any
     * component type are measured by reflection, and a String of spaces is not empty. Any other
     * object is empty when toString() yields an empty string.
     */
    public static boolean isEmpty(Object object) {
        boolean result = false;
        if (isNull(object)) {
            result = true;
        } else {
            if (object instanceof String) {
                result = ((String) object).equals("");
            } else if (object instanceof Date) {
                result = ((Date) object).getTime() == 0;
            } else if (object instanceof Long) {
                result = ((Long) object) == Long.MIN_VALUE;
            } else if (object instanceof Integer) {
                result = ((Integer) object) == Integer.MIN_VALUE;
            } else if (object.getClass().isArray()) {
                result = Array.getLength(object) == 0;
            } else if (object instanceof Collection) {
                result = ((Collection) object).size() == 0;
            } else if (object instanceof Map) {
                result = ((Map) object).size() == 0;
            } else if (object instanceof JSONObject) {
                result = !((JSONObject) object).keys().hasNext();
            } else {
                result = object.toString().equals("");
            }
        }

        return result;
    }


    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    public static String toStringOrDefault(Object object, String defaultValue) {
        if (isNull(object)) {
            return defaultValue;
        }
        return object.toString();
    }

    public static boolean isNotNull(Object object) {
        return !isNull(object);
    }

    public static boolean isNull(Object object) {
        return object == null;
    }
}
