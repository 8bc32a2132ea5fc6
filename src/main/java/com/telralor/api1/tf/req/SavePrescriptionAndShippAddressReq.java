/*
 * Carries a request made of a header struct, an optional int hospId, a patientId, a list of
 * prescriptionNumber strings and four delivery and recipient strings, and converts it to and from
 * Thrift protocols. read and write look up a scheme factory by the protocol's scheme class. The
 * standard scheme writes tagged fields with ids 1 to 8 and ends with a stop marker. The tuple
 * scheme writes an 8-bit presence mask, then only the set values in a fixed order. A reference
 * field counts as present when it is non-null, while hospId's presence is bit 0 of
 * __isset_bitfield, and equals, hashCode, compareTo and both schemes all use these same presence
 * rules.
 */
package com.telralor.api1.tf.req;

import com.telralor.api1.tf.base.ReqHeader;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/** 配送处方获取地址保存 */
@SuppressWarnings("serial")
public class SavePrescriptionAndShippAddressReq implements Serializable, Cloneable, Comparable<SavePrescriptionAndShippAddressReq>, TBase<SavePrescriptionAndShippAddressReq,SavePrescriptionAndShippAddressReq._Fields> {
  /**
   * Struct descriptor passed to writeStructBegin by the standard scheme's write.
   */
  private static final TStruct STRUCT_DESC = new TStruct("SavePrescriptionAndShippAddressReq");

  /**
   * Each descriptor pairs a field name with its wire type and id. The standard write emits it
   * before the value, so these ids must stay equal to the _Fields ids and to the case labels in
   * the standard read.
   */
  private static final TField HEADER_FIELD_DESC = new TField("header", TType.STRUCT, (short)1);
  private static final TField HOSP_ID_FIELD_DESC = new TField("hospId", TType.I32, (short)2);
  private static final TField PATIENT_ID_FIELD_DESC = new TField("patientId", TType.STRING, (short)3);
  private static final TField PRESCRIPTION_NUMBER_FIELD_DESC = new TField("prescriptionNumber", TType.LIST, (short)4);
  private static final TField DELIVER_TYPE_FIELD_DESC = new TField("deliverType", TType.STRING, (short)5);
  private static final TField RECEIVE_NAME_FIELD_DESC = new TField("receiveName", TType.STRING, (short)6);
  private static final TField RECEIVE_PHONE_FIELD_DESC = new TField("receivePhone", TType.STRING, (short)7);
  private static final TField SHIPPING_ADDRESS_FIELD_DESC = new TField("shippingAddress", TType.STRING, (short)8);

  /**
   * Keyed by scheme class; read and write pick the factory whose key equals the protocol's
   * getScheme(), and only two entries are registered here.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // Field-tagged encoding, used by protocols whose scheme is StandardScheme.
    schemes.put(StandardScheme.class, new SavePrescriptionAndShippAddressReqStandardSchemeFactory());
    // Positional encoding; its read and write cast the protocol to TTupleProtocol, so it only
    // works with that protocol type.
    schemes.put(TupleScheme.class, new SavePrescriptionAndShippAddressReqTupleSchemeFactory());
  }

  public ReqHeader header;
  /**
   * Being a primitive, hospId cannot be null, so its presence is kept separately in
   * __isset_bitfield; a set value of 0 and an unset field therefore differ.
   */
  public int hospId; // optional
  /** 患者ID */
  public String patientId;
  /** 处方单号 */
  public List<String> prescriptionNumber;
  /** 配送单类别 */
  public String deliverType;
  /** 收件人姓名 */
  public String receiveName;
  /** 收件人电话 */
  public String receivePhone;
  /** 收件人地址 */
  public String shippingAddress;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant holds the short wire id and the name used by findByName; the ids match the
     * TField descriptors above.
     */
    HEADER((short)1, "header"),
    HOSP_ID((short)2, "hospId"),
    PATIENT_ID((short)3, "patientId"),
    PRESCRIPTION_NUMBER((short)4, "prescriptionNumber"),
    DELIVER_TYPE((short)5, "deliverType"),
    RECEIVE_NAME((short)6, "receiveName"),
    RECEIVE_PHONE((short)7, "receivePhone"),
    SHIPPING_ADDRESS((short)8, "shippingAddress");

    /**
     * Filled once in the static block from getFieldName, so lookups need the exact, case-sensitive
     * field name.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Unknown ids fall through to null; fieldForId passes this null on to the caller.
      switch(fieldId) {
        case 1: // HEADER
          return HEADER;
        case 2: // HOSP_ID
          return HOSP_ID;
        case 3: // PATIENT_ID
          return PATIENT_ID;
        case 4: // PRESCRIPTION_NUMBER
          return PRESCRIPTION_NUMBER;
        case 5: // DELIVER_TYPE
          return DELIVER_TYPE;
        case 6: // RECEIVE_NAME
          return RECEIVE_NAME;
        case 7: // RECEIVE_PHONE
          return RECEIVE_PHONE;
        case 8: // SHIPPING_ADDRESS
          return SHIPPING_ADDRESS;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // For example, findByThriftIdOrThrow(9) finds no constant and throws
      // IllegalArgumentException("Field 9 doesn't exist!").
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Returns null for any name not among the eight registered names.
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __HOSPID_ISSET_ID = 0;
  /**
   * Only bit 0 (__HOSPID_ISSET_ID) is used. The copy constructor copies this byte, and readObject
   * resets it to zero before reading.
   */
  private byte __isset_bitfield = 0;
  /**
   * Lists HOSP_ID, the one field whose metadata below uses TFieldRequirementType.OPTIONAL.
   */
  private static final _Fields optionals[] = {_Fields.HOSP_ID};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps entries in _Fields declaration order, that is, ascending field id.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.HEADER, new FieldMetaData("header", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, ReqHeader.class)));
    tmpMap.put(_Fields.HOSP_ID, new FieldMetaData("hospId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.PATIENT_ID, new FieldMetaData("patientId", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    // Describes a list whose elements are strings, matching the element type written by both
    // schemes.
    tmpMap.put(_Fields.PRESCRIPTION_NUMBER, new FieldMetaData("prescriptionNumber", TFieldRequirementType.DEFAULT, 
        new ListMetaData(TType.LIST, 
            new FieldValueMetaData(TType.STRING))));
    tmpMap.put(_Fields.DELIVER_TYPE, new FieldMetaData("deliverType", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.RECEIVE_NAME, new FieldMetaData("receiveName", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.RECEIVE_PHONE, new FieldMetaData("receivePhone", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.SHIPPING_ADDRESS, new FieldMetaData("shippingAddress", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    // Wrapped as unmodifiable so callers of the public metaDataMap cannot alter the field
    // descriptions.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map with FieldMetaData under this class, so code holding only the class can
    // look up its field types.
    FieldMetaData.addStructMetaDataMap(SavePrescriptionAndShippAddressReq.class, metaDataMap);
  }

  /**
   * Leaves every reference field null and hospId at 0 with its presence bit clear.
   */
  public SavePrescriptionAndShippAddressReq() {
  }

  /**
   * This constructor takes no hospId, so hospId stays unset. The list reference is stored as
   * given, so later changes to the caller's list show up here.
   */
  public SavePrescriptionAndShippAddressReq(
    ReqHeader header,
    String patientId,
    List<String> prescriptionNumber,
    String deliverType,
    String receiveName,
    String receivePhone,
    String shippingAddress)
  {
    this();
    this.header = header;
    this.patientId = patientId;
    this.prescriptionNumber = prescriptionNumber;
    this.deliverType = deliverType;
    this.receiveName = receiveName;
    this.receivePhone = receivePhone;
    this.shippingAddress = shippingAddress;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public SavePrescriptionAndShippAddressReq(SavePrescriptionAndShippAddressReq other) {
    // Copied first so that hospId presence in the copy matches other exactly.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetHeader()) {
      // The header is copied through ReqHeader's copy constructor rather than shared.
      this.header = new ReqHeader(other.header);
    }
    // Copied unconditionally; whether it counts as set depends on the bitfield copied above.
    this.hospId = other.hospId;
    if (other.isSetPatientId()) {
      this.patientId = other.patientId;
    }
    if (other.isSetPrescriptionNumber()) {
      // A new ArrayList holds the same String elements, so adding to or removing from the copy's
      // list leaves other's list untouched.
      List<String> __this__prescriptionNumber = new ArrayList<String>(other.prescriptionNumber);
      this.prescriptionNumber = __this__prescriptionNumber;
    }
    if (other.isSetDeliverType()) {
      this.deliverType = other.deliverType;
    }
    if (other.isSetReceiveName()) {
      this.receiveName = other.receiveName;
    }
    if (other.isSetReceivePhone()) {
      this.receivePhone = other.receivePhone;
    }
    if (other.isSetShippingAddress()) {
      this.shippingAddress = other.shippingAddress;
    }
  }

  /**
   * Delegates to the copy constructor, so it has the same copying rules for the header and the
   * list.
   */
  public SavePrescriptionAndShippAddressReq deepCopy() {
    return new SavePrescriptionAndShippAddressReq(this);
  }

  @Override
  public void clear() {
    this.header = null;
    // The presence bit is cleared and the value zeroed, so a cleared object equals a freshly
    // constructed one.
    setHospIdIsSet(false);
    this.hospId = 0;
    this.patientId = null;
    this.prescriptionNumber = null;
    this.deliverType = null;
    this.receiveName = null;
    this.receivePhone = null;
    this.shippingAddress = null;
  }

  public ReqHeader getHeader() {
    return this.header;
  }

  /**
   * Returns this so that setters can be chained; a null argument makes the header unset.
   */
  public SavePrescriptionAndShippAddressReq setHeader(ReqHeader header) {
    this.header = header;
    return this;
  }

  public void unsetHeader() {
    this.header = null;
  }

  /** Returns true if field header is set (has been assigned a value) and false otherwise */
  public boolean isSetHeader() {
    return this.header != null;
  }

  /**
   * For reference fields only false has an effect, nulling the field; true does nothing because
   * presence already means non-null. The same rule holds for the other setXIsSet methods except
   * hospId's.
   */
  public void setHeaderIsSet(boolean value) {
    if (!value) {
      this.header = null;
    }
  }

  public int getHospId() {
    return this.hospId;
  }

  /**
   * Marks hospId as set even when the value is 0, so the field is then written by both schemes.
   */
  public SavePrescriptionAndShippAddressReq setHospId(int hospId) {
    this.hospId = hospId;
    setHospIdIsSet(true);
    return this;
  }

  public void unsetHospId() {
    // Clears only the presence bit; getHospId still returns the old value, but equals, hashCode
    // and the schemes ignore it.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __HOSPID_ISSET_ID);
  }

  /** Returns true if field hospId is set (has been assigned a value) and false otherwise */
  public boolean isSetHospId() {
    // Reads bit __HOSPID_ISSET_ID of __isset_bitfield.
    return EncodingUtils.testBit(__isset_bitfield, __HOSPID_ISSET_ID);
  }

  public void setHospIdIsSet(boolean value) {
    // Sets or clears that bit according to value, leaving the stored int untouched.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __HOSPID_ISSET_ID, value);
  }

  /** 患者ID */
  public String getPatientId() {
    return this.patientId;
  }

  /** 患者ID */
  public SavePrescriptionAndShippAddressReq setPatientId(String patientId) {
    this.patientId = patientId;
    return this;
  }

  public void unsetPatientId() {
    this.patientId = null;
  }

  /** Returns true if field patientId is set (has been assigned a value) and false otherwise */
  public boolean isSetPatientId() {
    return this.patientId != null;
  }

  public void setPatientIdIsSet(boolean value) {
    if (!value) {
      this.patientId = null;
    }
  }

  /**
   * Returns 0 both for a null list and an empty one; use isSetPrescriptionNumber to tell them
   * apart.
   */
  public int getPrescriptionNumberSize() {
    return (this.prescriptionNumber == null) ? 0 : this.prescriptionNumber.size();
  }

  /**
   * Returns null rather than an empty iterator when the list is null, so callers must check.
   */
  public Iterator<String> getPrescriptionNumberIterator() {
    return (this.prescriptionNumber == null) ? null : this.prescriptionNumber.iterator();
  }

  /**
   * Creates the list on first use, so adding to an unset field makes it set with one element.
   */
  public void addToPrescriptionNumber(String elem) {
    if (this.prescriptionNumber == null) {
      this.prescriptionNumber = new ArrayList<String>();
    }
    this.prescriptionNumber.add(elem);
  }

  /** 处方单号 */
  public List<String> getPrescriptionNumber() {
    return this.prescriptionNumber;
  }

  /** 处方单号 */
  public SavePrescriptionAndShippAddressReq setPrescriptionNumber(List<String> prescriptionNumber) {
    // Stores the caller's list by reference, and passing null unsets the field.
    this.prescriptionNumber = prescriptionNumber;
    return this;
  }

  public void unsetPrescriptionNumber() {
    this.prescriptionNumber = null;
  }

  /** Returns true if field prescriptionNumber is set (has been assigned a value) and false otherwise */
  public boolean isSetPrescriptionNumber() {
    return this.prescriptionNumber != null;
  }

  public void setPrescriptionNumberIsSet(boolean value) {
    if (!value) {
      this.prescriptionNumber = null;
    }
  }

  /** 配送单类别 */
  public String getDeliverType() {
    return this.deliverType;
  }

  /** 配送单类别 */
  public SavePrescriptionAndShippAddressReq setDeliverType(String deliverType) {
    this.deliverType = deliverType;
    return this;
  }

  public void unsetDeliverType() {
    this.deliverType = null;
  }

  /** Returns true if field deliverType is set (has been assigned a value) and false otherwise */
  public boolean isSetDeliverType() {
    return this.deliverType != null;
  }

  public void setDeliverTypeIsSet(boolean value) {
    if (!value) {
      this.deliverType = null;
    }
  }

  /** 收件人姓名 */
  public String getReceiveName() {
    return this.receiveName;
  }

  /** 收件人姓名 */
  public SavePrescriptionAndShippAddressReq setReceiveName(String receiveName) {
    this.receiveName = receiveName;
    return this;
  }

  public void unsetReceiveName() {
    this.receiveName = null;
  }

  /** Returns true if field receiveName is set (has been assigned a value) and false otherwise */
  public boolean isSetReceiveName() {
    return this.receiveName != null;
  }

  public void setReceiveNameIsSet(boolean value) {
    if (!value) {
      this.receiveName = null;
    }
  }

  /** 收件人电话 */
  public String getReceivePhone() {
    return this.receivePhone;
  }

  /** 收件人电话 */
  public SavePrescriptionAndShippAddressReq setReceivePhone(String receivePhone) {
    this.receivePhone = receivePhone;
    return this;
  }

  public void unsetReceivePhone() {
    this.receivePhone = null;
  }

  /** Returns true if field receivePhone is set (has been assigned a value) and false otherwise */
  public boolean isSetReceivePhone() {
    return this.receivePhone != null;
  }

  public void setReceivePhoneIsSet(boolean value) {
    if (!value) {
      this.receivePhone = null;
    }
  }

  /** 收件人地址 */
  public String getShippingAddress() {
    return this.shippingAddress;
  }

  /** 收件人地址 */
  public SavePrescriptionAndShippAddressReq setShippingAddress(String shippingAddress) {
    this.shippingAddress = shippingAddress;
    return this;
  }

  public void unsetShippingAddress() {
    this.shippingAddress = null;
  }

  /** Returns true if field shippingAddress is set (has been assigned a value) and false otherwise */
  public boolean isSetShippingAddress() {
    return this.shippingAddress != null;
  }

  public void setShippingAddressIsSet(boolean value) {
    if (!value) {
      this.shippingAddress = null;
    }
  }

  /**
   * A null value unsets the field. Otherwise the value is cast to the field's type, so a value of
   * the wrong type raises ClassCastException.
   */
  @SuppressWarnings("unchecked")
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case HEADER:
      if (value == null) {
        unsetHeader();
      } else {
        setHeader((ReqHeader)value);
      }
      break;

    case HOSP_ID:
      if (value == null) {
        unsetHospId();
      } else {
        // The Integer is unboxed and setHospId marks the field set.
        setHospId((Integer)value);
      }
      break;

    case PATIENT_ID:
      if (value == null) {
        unsetPatientId();
      } else {
        setPatientId((String)value);
      }
      break;

    case PRESCRIPTION_NUMBER:
      if (value == null) {
        unsetPrescriptionNumber();
      } else {
        // Unchecked cast: the list's element type is not verified here.
        setPrescriptionNumber((List<String>)value);
      }
      break;

    case DELIVER_TYPE:
      if (value == null) {
        unsetDeliverType();
      } else {
        setDeliverType((String)value);
      }
      break;

    case RECEIVE_NAME:
      if (value == null) {
        unsetReceiveName();
      } else {
        setReceiveName((String)value);
      }
      break;

    case RECEIVE_PHONE:
      if (value == null) {
        unsetReceivePhone();
      } else {
        setReceivePhone((String)value);
      }
      break;

    case SHIPPING_ADDRESS:
      if (value == null) {
        unsetShippingAddress();
      } else {
        setShippingAddress((String)value);
      }
      break;

    }
  }

  /**
   * Returns the bare field value. For HOSP_ID it boxes the int even when unset, giving 0 or a
   * stale value, so use isSet to know whether it is present.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case HEADER:
      return getHeader();

    case HOSP_ID:
      return Integer.valueOf(getHospId());

    case PATIENT_ID:
      return getPatientId();

    case PRESCRIPTION_NUMBER:
      return getPrescriptionNumber();

    case DELIVER_TYPE:
      return getDeliverType();

    case RECEIVE_NAME:
      return getReceiveName();

    case RECEIVE_PHONE:
      return getReceivePhone();

    case SHIPPING_ADDRESS:
      return getShippingAddress();

    }
    // Reached only if the switch matches no case; a null field makes the switch itself throw
    // NullPointerException first.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Null is rejected explicitly here with IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case HEADER:
      return isSetHeader();
    case HOSP_ID:
      return isSetHospId();
    case PATIENT_ID:
      return isSetPatientId();
    case PRESCRIPTION_NUMBER:
      return isSetPrescriptionNumber();
    case DELIVER_TYPE:
      return isSetDeliverType();
    case RECEIVE_NAME:
      return isSetReceiveName();
    case RECEIVE_PHONE:
      return isSetReceivePhone();
    case SHIPPING_ADDRESS:
      return isSetShippingAddress();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    // Any object that is not this type, including a subclass-unrelated type, compares unequal.
    if (that instanceof SavePrescriptionAndShippAddressReq)
      return this.equals((SavePrescriptionAndShippAddressReq)that);
    return false;
  }

  public boolean equals(SavePrescriptionAndShippAddressReq that) {
    if (that == null)
      return false;

    // Each block follows one rule: if either side has the field, both must have it with equal
    // values; if neither has it, the field is skipped.
    boolean this_present_header = true && this.isSetHeader();
    boolean that_present_header = true && that.isSetHeader();
    if (this_present_header || that_present_header) {
      if (!(this_present_header && that_present_header))
        return false;
      if (!this.header.equals(that.header))
        return false;
    }

    // hospId values are compared only when both are set. For example, one object holding 5 with
    // its bit cleared equals one holding 0 with its bit cleared.
    boolean this_present_hospId = true && this.isSetHospId();
    boolean that_present_hospId = true && that.isSetHospId();
    if (this_present_hospId || that_present_hospId) {
      if (!(this_present_hospId && that_present_hospId))
        return false;
      if (this.hospId != that.hospId)
        return false;
    }

    boolean this_present_patientId = true && this.isSetPatientId();
    boolean that_present_patientId = true && that.isSetPatientId();
    if (this_present_patientId || that_present_patientId) {
      if (!(this_present_patientId && that_present_patientId))
        return false;
      if (!this.patientId.equals(that.patientId))
        return false;
    }

    boolean this_present_prescriptionNumber = true && this.isSetPrescriptionNumber();
    boolean that_present_prescriptionNumber = true && that.isSetPrescriptionNumber();
    if (this_present_prescriptionNumber || that_present_prescriptionNumber) {
      if (!(this_present_prescriptionNumber && that_present_prescriptionNumber))
        return false;
      // List.equals compares element by element in order, so the same numbers in a different order
      // are unequal.
      if (!this.prescriptionNumber.equals(that.prescriptionNumber))
        return false;
    }

    boolean this_present_deliverType = true && this.isSetDeliverType();
    boolean that_present_deliverType = true && that.isSetDeliverType();
    if (this_present_deliverType || that_present_deliverType) {
      if (!(this_present_deliverType && that_present_deliverType))
        return false;
      if (!this.deliverType.equals(that.deliverType))
        return false;
    }

    boolean this_present_receiveName = true && this.isSetReceiveName();
    boolean that_present_receiveName = true && that.isSetReceiveName();
    if (this_present_receiveName || that_present_receiveName) {
      if (!(this_present_receiveName && that_present_receiveName))
        return false;
      if (!this.receiveName.equals(that.receiveName))
        return false;
    }

    boolean this_present_receivePhone = true && this.isSetReceivePhone();
    boolean that_present_receivePhone = true && that.isSetReceivePhone();
    if (this_present_receivePhone || that_present_receivePhone) {
      if (!(this_present_receivePhone && that_present_receivePhone))
        return false;
      if (!this.receivePhone.equals(that.receivePhone))
        return false;
    }

    boolean this_present_shippingAddress = true && this.isSetShippingAddress();
    boolean that_present_shippingAddress = true && that.isSetShippingAddress();
    if (this_present_shippingAddress || that_present_shippingAddress) {
      if (!(this_present_shippingAddress && that_present_shippingAddress))
        return false;
      if (!this.shippingAddress.equals(that.shippingAddress))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Collects a presence flag and, if present, the value for each field in the same order equals
    // checks them, so objects equal under equals produce equal hashes.
    List<Object> list = new ArrayList<Object>();

    boolean present_header = true && (isSetHeader());
    list.add(present_header);
    if (present_header)
      list.add(header);

    boolean present_hospId = true && (isSetHospId());
    list.add(present_hospId);
    if (present_hospId)
      list.add(hospId);

    boolean present_patientId = true && (isSetPatientId());
    list.add(present_patientId);
    if (present_patientId)
      list.add(patientId);

    boolean present_prescriptionNumber = true && (isSetPrescriptionNumber());
    list.add(present_prescriptionNumber);
    if (present_prescriptionNumber)
      list.add(prescriptionNumber);

    boolean present_deliverType = true && (isSetDeliverType());
    list.add(present_deliverType);
    if (present_deliverType)
      list.add(deliverType);

    boolean present_receiveName = true && (isSetReceiveName());
    list.add(present_receiveName);
    if (present_receiveName)
      list.add(receiveName);

    boolean present_receivePhone = true && (isSetReceivePhone());
    list.add(present_receivePhone);
    if (present_receivePhone)
      list.add(receivePhone);

    boolean present_shippingAddress = true && (isSetShippingAddress());
    list.add(present_shippingAddress);
    if (present_shippingAddress)
      list.add(shippingAddress);

    // The hash is that of the assembled list, combining flags and values in order.
    return list.hashCode();
  }

  @Override
  public int compareTo(SavePrescriptionAndShippAddressReq other) {
    // Objects of different runtime classes are ordered by class name before any field is looked
    // at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true, so an object lacking a field sorts before one that
    // has it.
    lastComparison = Boolean.valueOf(isSetHeader()).compareTo(other.isSetHeader());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHeader()) {
      // Values are compared only when both have the field, since the presence check above already
      // returned on any mismatch.
      lastComparison = TBaseHelper.compareTo(this.header, other.header);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetHospId()).compareTo(other.isSetHospId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHospId()) {
      lastComparison = TBaseHelper.compareTo(this.hospId, other.hospId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPatientId()).compareTo(other.isSetPatientId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPatientId()) {
      lastComparison = TBaseHelper.compareTo(this.patientId, other.patientId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPrescriptionNumber()).compareTo(other.isSetPrescriptionNumber());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPrescriptionNumber()) {
      // TBaseHelper compares the two lists; the result decides the order only when it is nonzero.
      lastComparison = TBaseHelper.compareTo(this.prescriptionNumber, other.prescriptionNumber);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDeliverType()).compareTo(other.isSetDeliverType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeliverType()) {
      lastComparison = TBaseHelper.compareTo(this.deliverType, other.deliverType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetReceiveName()).compareTo(other.isSetReceiveName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetReceiveName()) {
      lastComparison = TBaseHelper.compareTo(this.receiveName, other.receiveName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetReceivePhone()).compareTo(other.isSetReceivePhone());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetReceivePhone()) {
      lastComparison = TBaseHelper.compareTo(this.receivePhone, other.receivePhone);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetShippingAddress()).compareTo(other.isSetShippingAddress());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShippingAddress()) {
      lastComparison = TBaseHelper.compareTo(this.shippingAddress, other.shippingAddress);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero means every field matched in presence and value, consistent with equals.
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // Dispatches to the scheme for the protocol's encoding; each call gets a fresh scheme object
    // from its factory.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Same dispatch as read, writing through the matching scheme.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // hospId is printed only when set; every other field is always printed, as "null" when absent.
    StringBuilder sb = new StringBuilder("SavePrescriptionAndShippAddressReq(");
    boolean first = true;

    sb.append("header:");
    if (this.header == null) {
      sb.append("null");
    } else {
      sb.append(this.header);
    }
    // Set after header so that every later field is preceded by ", ".
    first = false;
    // Example: with only patientId "p" set, the output is
    // "SavePrescriptionAndShippAddressReq(header:null, patientId:p, prescriptionNumber:null, ...)"
    // with no hospId entry.
    if (isSetHospId()) {
      if (!first) sb.append(", ");
      sb.append("hospId:");
      sb.append(this.hospId);
      first = false;
    }
    if (!first) sb.append(", ");
    sb.append("patientId:");
    if (this.patientId == null) {
      sb.append("null");
    } else {
      sb.append(this.patientId);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("prescriptionNumber:");
    if (this.prescriptionNumber == null) {
      sb.append("null");
    } else {
      sb.append(this.prescriptionNumber);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("deliverType:");
    if (this.deliverType == null) {
      sb.append("null");
    } else {
      sb.append(this.deliverType);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("receiveName:");
    if (this.receiveName == null) {
      sb.append("null");
    } else {
      sb.append(this.receiveName);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("receivePhone:");
    if (this.receivePhone == null) {
      sb.append("null");
    } else {
      sb.append(this.receivePhone);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("shippingAddress:");
    if (this.shippingAddress == null) {
      sb.append("null");
    } else {
      sb.append(this.shippingAddress);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * No field is required, so missing fields pass; only a present header is checked through its own
   * validate.
   */
  public void validate() throws TException {
    // check for sub-struct validity
    if (header != null) {
      header.validate();
    }
  }

  /**
   * Java serialization writes the compact Thrift encoding to the stream; TException is wrapped in
   * IOException, as the method signature requires.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Reads the compact encoding back, mirroring writeObject; any TException becomes an IOException.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Java serialization skips the default constructor, so reset the isset flags here.
      __isset_bitfield = 0;
      // Fields absent from the stream keep their JVM defaults: null, and 0 for hospId.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Each getScheme call returns a new standard scheme instance.
   */
  private static class SavePrescriptionAndShippAddressReqStandardSchemeFactory implements SchemeFactory {
    public SavePrescriptionAndShippAddressReqStandardScheme getScheme() {
      return new SavePrescriptionAndShippAddressReqStandardScheme();
    }
  }

  private static class SavePrescriptionAndShippAddressReqStandardScheme extends StandardScheme<SavePrescriptionAndShippAddressReq> {

    /**
     * Reads field headers until STOP. A known id with the expected type is decoded, while a wrong
     * type or an unknown id is skipped, so data written with extra or changed fields still parses.
     * read does not clear the struct first, so any field absent from the input keeps its earlier
     * value.
     */
    public void read(TProtocol iprot, SavePrescriptionAndShippAddressReq struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // HEADER
            if (schemeField.type == TType.STRUCT) {
              // A new ReqHeader is created and fills itself from the same protocol.
              struct.header = new ReqHeader();
              struct.header.read(iprot);
              struct.setHeaderIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // HOSP_ID
            if (schemeField.type == TType.I32) {
              struct.hospId = iprot.readI32();
              struct.setHospIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // PATIENT_ID
            if (schemeField.type == TType.STRING) {
              struct.patientId = iprot.readString();
              struct.setPatientIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // PRESCRIPTION_NUMBER
            if (schemeField.type == TType.LIST) {
              {
                TList list = iprot.readListBegin();
                // The list is pre-sized to the count declared in the list header, then exactly
                // that many strings are read.
                struct.prescriptionNumber = new ArrayList<String>(list.size);
                for (int i = 0; i < list.size; ++i)
                {
                  String elem;
                  elem = iprot.readString();
                  struct.prescriptionNumber.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setPrescriptionNumberIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // DELIVER_TYPE
            if (schemeField.type == TType.STRING) {
              struct.deliverType = iprot.readString();
              struct.setDeliverTypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // RECEIVE_NAME
            if (schemeField.type == TType.STRING) {
              struct.receiveName = iprot.readString();
              struct.setReceiveNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // RECEIVE_PHONE
            if (schemeField.type == TType.STRING) {
              struct.receivePhone = iprot.readString();
              struct.setReceivePhoneIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // SHIPPING_ADDRESS
            if (schemeField.type == TType.STRING) {
              struct.shippingAddress = iprot.readString();
              struct.setShippingAddressIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs after all fields are read, so a present header is checked once its content is in
      // place.
      struct.validate();
    }

    /**
     * Validates before writing anything, so a validation failure leaves no partial struct on the
     * protocol.
     */
    public void write(TProtocol oprot, SavePrescriptionAndShippAddressReq struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Fields are written in id order and only when present, that is non-null or, for hospId,
      // with its bit set.
      if (struct.header != null) {
        oprot.writeFieldBegin(HEADER_FIELD_DESC);
        struct.header.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.isSetHospId()) {
        oprot.writeFieldBegin(HOSP_ID_FIELD_DESC);
        oprot.writeI32(struct.hospId);
        oprot.writeFieldEnd();
      }
      if (struct.patientId != null) {
        oprot.writeFieldBegin(PATIENT_ID_FIELD_DESC);
        oprot.writeString(struct.patientId);
        oprot.writeFieldEnd();
      }
      if (struct.prescriptionNumber != null) {
        oprot.writeFieldBegin(PRESCRIPTION_NUMBER_FIELD_DESC);
        {
          // The list header records the element type STRING and the element count, then each
          // element follows.
          oprot.writeListBegin(new TList(TType.STRING, struct.prescriptionNumber.size()));
          for (String iter : struct.prescriptionNumber)
          {
            oprot.writeString(iter);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.deliverType != null) {
        oprot.writeFieldBegin(DELIVER_TYPE_FIELD_DESC);
        oprot.writeString(struct.deliverType);
        oprot.writeFieldEnd();
      }
      if (struct.receiveName != null) {
        oprot.writeFieldBegin(RECEIVE_NAME_FIELD_DESC);
        oprot.writeString(struct.receiveName);
        oprot.writeFieldEnd();
      }
      if (struct.receivePhone != null) {
        oprot.writeFieldBegin(RECEIVE_PHONE_FIELD_DESC);
        oprot.writeString(struct.receivePhone);
        oprot.writeFieldEnd();
      }
      if (struct.shippingAddress != null) {
        oprot.writeFieldBegin(SHIPPING_ADDRESS_FIELD_DESC);
        oprot.writeString(struct.shippingAddress);
        oprot.writeFieldEnd();
      }
      // The stop marker is what ends the read loop on the other side.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Each getScheme call returns a new tuple scheme instance.
   */
  private static class SavePrescriptionAndShippAddressReqTupleSchemeFactory implements SchemeFactory {
    public SavePrescriptionAndShippAddressReqTupleScheme getScheme() {
      return new SavePrescriptionAndShippAddressReqTupleScheme();
    }
  }

  private static class SavePrescriptionAndShippAddressReqTupleScheme extends TupleScheme<SavePrescriptionAndShippAddressReq> {

    @Override
    public void write(TProtocol prot, SavePrescriptionAndShippAddressReq struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit positions 0 to 7 stand for field ids 1 to 8. For example, with only patientId and
      // receivePhone set, bits 2 and 6 are on.
      BitSet optionals = new BitSet();
      if (struct.isSetHeader()) {
        optionals.set(0);
      }
      if (struct.isSetHospId()) {
        optionals.set(1);
      }
      if (struct.isSetPatientId()) {
        optionals.set(2);
      }
      if (struct.isSetPrescriptionNumber()) {
        optionals.set(3);
      }
      if (struct.isSetDeliverType()) {
        optionals.set(4);
      }
      if (struct.isSetReceiveName()) {
        optionals.set(5);
      }
      if (struct.isSetReceivePhone()) {
        optionals.set(6);
      }
      if (struct.isSetShippingAddress()) {
        optionals.set(7);
      }
      // Writes exactly 8 bits; the reader must ask for the same count and give the bits the same
      // meanings.
      oprot.writeBitSet(optionals, 8);
      // The values follow with no field ids or types, in bit order, so both sides must agree on
      // the exact layout.
      if (struct.isSetHeader()) {
        struct.header.write(oprot);
      }
      if (struct.isSetHospId()) {
        oprot.writeI32(struct.hospId);
      }
      if (struct.isSetPatientId()) {
        oprot.writeString(struct.patientId);
      }
      if (struct.isSetPrescriptionNumber()) {
        {
          // The list length goes out as a plain i32 with no element type, unlike the standard
          // scheme's list header.
          oprot.writeI32(struct.prescriptionNumber.size());
          for (String iter : struct.prescriptionNumber)
          {
            oprot.writeString(iter);
          }
        }
      }
      if (struct.isSetDeliverType()) {
        oprot.writeString(struct.deliverType);
      }
      if (struct.isSetReceiveName()) {
        oprot.writeString(struct.receiveName);
      }
      if (struct.isSetReceivePhone()) {
        oprot.writeString(struct.receivePhone);
      }
      if (struct.isSetShippingAddress()) {
        oprot.writeString(struct.shippingAddress);
      }
    }

    @Override
    public void read(TProtocol prot, SavePrescriptionAndShippAddressReq struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the 8-bit mask written by write; each set bit means the matching value follows in
      // the stream.
      BitSet incoming = iprot.readBitSet(8);
      if (incoming.get(0)) {
        // The header is decoded through ReqHeader's own read on the same tuple protocol.
        struct.header = new ReqHeader();
        struct.header.read(iprot);
        struct.setHeaderIsSet(true);
      }
      if (incoming.get(1)) {
        struct.hospId = iprot.readI32();
        struct.setHospIdIsSet(true);
      }
      if (incoming.get(2)) {
        struct.patientId = iprot.readString();
        struct.setPatientIdIsSet(true);
      }
      if (incoming.get(3)) {
        {
          // The element type is fixed to STRING here because the tuple encoding carries only the
          // count.
          TList list = new TList(TType.STRING, iprot.readI32());
          struct.prescriptionNumber = new ArrayList<String>(list.size);
          for (int i = 0; i < list.size; ++i)
          {
            String elem;
            elem = iprot.readString();
            struct.prescriptionNumber.add(elem);
          }
        }
        struct.setPrescriptionNumberIsSet(true);
      }
      if (incoming.get(4)) {
        struct.deliverType = iprot.readString();
        struct.setDeliverTypeIsSet(true);
      }
      if (incoming.get(5)) {
        struct.receiveName = iprot.readString();
        struct.setReceiveNameIsSet(true);
      }
      if (incoming.get(6)) {
        struct.receivePhone = iprot.readString();
        struct.setReceivePhoneIsSet(true);
      }
      if (incoming.get(7)) {
        struct.shippingAddress = iprot.readString();
        // Unlike the standard read, this tuple read does not call validate when it finishes.
        struct.setShippingAddressIsSet(true);
      }
    }
  }

}
