include "base.thrift"

namespace java com.telralor.api1.tf.req

struct GetRecruitListReq {
  1: base.ReqHeader header,
  2: base.Page page,
  3: i32 hospId,
  4: i32 recruitType,
  5: string deptId,
  6: string keyword,
  7: i32 status
}

struct GetPatientsReq {
  1: base.ReqHeader header,
  2: i32 relation,
  3: string name,
  4: string cardNo,
  5: i32 hospId
}

struct AddPatientReq {
  1: base.ReqHeader header,
  2: i32 hospId,
  3: string name,
  4: string phoneNo,
  5: string papersNo,
  6: string isChild
}

struct GetEinvoiceRecordsReq {
  1: base.ReqHeader header,
  2: i32 hospId,
  3: i64 patientId
}

struct GetDictDataReq {
  1: base.ReqHeader header,
  2: i32 hospId,
  3: string dictType
}

struct BindMedCardReq {
  1: base.ReqHeader header,
  2: i32 hospId,
  3: i64 patientId,
  4: string cardNo,
  5: string cardNameId,
  6: string idTypeId,
  7: string idNo,
  8: string caseNo
}

struct GenMarkNoReq {
  1: base.ReqHeader header,
  2: i32 hospId,
  3: i64 patientId
}

struct GetHospReq {
  1: base.ReqHeader header,
  2: i32 hospId
}

struct ClientPaidReq {
  1: base.ReqHeader header,
  2: i64 orderId
}

struct GetInpatientInfoReq {
  1: base.ReqHeader header,
  2: i64 patientId,
  3: i32 hospId,
  4: i64 recordId
}

struct GetPayWaysReq {
  1: base.ReqHeader header,
  2: i32 hospId,
  3: i32 clientType,
  4: i32 payCode,
  5: i32 channel
}

struct GetPayInfoReq {
  1: base.ReqHeader header,
  2: i64 orderId,
  3: i32 payWayTypeId,
  4: string openId
}

struct GetPrePaymentDetailReq {
  1: base.ReqHeader header,
  2: i64 patientId,
  3: i32 hospId,
  4: i64 recordId
}

struct CreatePrePayOrderReq {
  1: base.ReqHeader header,
  2: i64 patientId,
  3: i32 hospId,
  4: i64 recordId,
  5: string amount
}

struct GetAddressesReq {
  1: base.ReqHeader header
}
