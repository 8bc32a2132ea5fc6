/*
 * Writes a Thrift request into an in-memory buffer and reads it back, in both the compact and the
 * tuple protocol. It does this for one request with every field set and one with only a header and
 * a patient id. Equality of the read-back object with the original is the whole check, so the test
 * leans on the generated equals comparing both field values and which fields are set.
 */
package com.telralor.net;

import static org.junit.Assert.assertEquals;

import com.telralor.api1.tf.base.Device;
import com.telralor.api1.tf.base.ReqHeader;
import com.telralor.api1.tf.req.SavePrescriptionAndShippAddressReq;

import java.util.Arrays;

import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Test;

public class SavePrescriptionAndShippAddressReqTest {

    private static SavePrescriptionAndShippAddressReq roundTrip(SavePrescriptionAndShippAddressReq req, boolean tuple)
            throws Exception {
        // The one buffer is both written and read: the reader consumes, from the start, the bytes
        // the writer appended.
        TMemoryBuffer buffer = new TMemoryBuffer(256);
        TProtocol out = tuple ? new TTupleProtocol(buffer) : new TCompactProtocol(buffer);
        req.write(out);
        SavePrescriptionAndShippAddressReq back = new SavePrescriptionAndShippAddressReq();
        // Reading must use the same protocol class as writing. The tuple protocol marks the set
        // optional fields with a bitset instead of tagging each field, so the two encodings can't
        // be mixed.
        back.read(tuple ? new TTupleProtocol(buffer) : new TCompactProtocol(buffer));
        return back;
    }

    @Test
    public void readsBackWhatItWroteInCompactAndTupleProtocols() throws Exception {
        ReqHeader header = new ReqHeader();
        header.setAppType(1).setAppVersion("1.0").setTimestamp(1767225600000L).setNonce("n-1")
                .setToken("tok").setSignature("sig").setUserId(42)
                .setDevice(new Device("Android", "Pixel", "dev-1"));
        SavePrescriptionAndShippAddressReq full = new SavePrescriptionAndShippAddressReq();
        full.setHeader(header);
        full.setHospId(1);
        full.setPatientId("1001");
        full.setPrescriptionNumber(Arrays.asList("R1", "R2"));
        full.setDeliverType("1");
        full.setReceiveName("张三");
        full.setReceivePhone("13800000001");
        full.setShippingAddress("长沙市 岳麓区 麓山路1号");

        // only some fields set: the unset ones stay unset after reading
        SavePrescriptionAndShippAddressReq partial = new SavePrescriptionAndShippAddressReq();
        partial.setHeader(new ReqHeader());
        partial.setPatientId("1002");

        for (SavePrescriptionAndShippAddressReq req : Arrays.asList(full, partial)) {
            assertEquals(req, roundTrip(req, false));
            assertEquals(req, roundTrip(req, true));
        }
    }
}
