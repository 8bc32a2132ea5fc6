/*
 * Reads a Thrift struct's field by its Thrift name as text, and declares the success and failure
 * callbacks that Scheduler.Task calls.
 */
package com.telralor.thrift.util;

import com.telralor.api1.tf.base.RespHeader;

import org.apache.thrift.TBase;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;

public class ThriftUtils {

    /** The struct's field of that Thrift name as text; def when the field is unset or unknown. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String getTypedValue2(Object struct, String field, String def) {
        if (!(struct instanceof TBase)) {
            return def;
        }
        TBase tBase = (TBase) struct;
        // Walks the field metadata registered for the struct's class and compares Thrift field
        // names, not Java getter names.
        for (Object o : FieldMetaData.getStructMetaDataMap(tBase.getClass()).keySet()) {
            TFieldIdEnum f = (TFieldIdEnum) o;
            if (f.getFieldName().equals(field)) {
                // An unset field gives def rather than its default value; a set int 5 gives "5".
                return tBase.isSet(f) ? String.valueOf(tBase.getFieldValue(f)) : def;
            }
        }
        return def;
    }

    public abstract static class OnResultListener4Thrift<T> {
        /**
         * Scheduler.Task calls these on the main thread: onSuccess2 gets the whole response when
         * its status is 0, and onFailure may receive null.
         */
        public abstract void onSuccess2(T resp);

        public abstract void onFailure(RespHeader header);
    }
}
