include "base.thrift"

namespace java com.telralor.api1.tf.resp

struct DictData {
  1: string dictId,
  2: string name
}

struct PatientDto {
  1: string patientId,
  2: string name,
  3: string barCode,
  4: string cardNo,
  5: string papersNo,
  6: string phoneNo,
  7: string isChild
}

struct RecruitDto {
  1: string infoType,
  2: string recruitTitle,
  3: string recruitUrl
}

struct EinvoiceDto {
  1: string writeDate,
  2: string deptName,
  3: string drName,
  4: string totalFee,
  5: string status,
  6: list<string> url
}

struct PayWayDto {
  1: string payWayTypeId,
  2: string payWayName
}

struct InpatientInfo {
  1: string recordId,
  2: string balance,
  3: string prePayment
}

struct PrePaymentInfo {
  1: string payTime,
  2: string amount
}

struct RecipeItemDto {
  1: string itemName
}

struct RecipeDto {
  1: string applyId,
  2: string recipeFee,
  3: i32 medicalCount,
  4: list<RecipeItemDto> recipeItems
}

struct AddressDto {
  1: string name,
  2: i32 isDefault,
  3: string phone,
  4: string district,
  5: string detail
}

struct GetRecruitListResp {
  1: base.RespHeader header,
  2: base.Page page,
  3: list<RecruitDto> recruitList
}

struct GetPatientsResp {
  1: base.RespHeader header,
  2: list<PatientDto> patients
}

struct AddPatientResp {
  1: base.RespHeader header,
  2: PatientDto patient
}

struct GetEinvoiceRecordsResp {
  1: base.RespHeader header,
  2: list<EinvoiceDto> einvoiceDtos
}

struct GetDictDataResp {
  1: base.RespHeader header,
  2: list<DictData> dictDatas
}

struct BindMedCardResp {
  1: base.RespHeader header
}

struct GenMarkNoResp {
  1: base.RespHeader header,
  2: string cardNo
}

struct GetHospResp {
  1: base.RespHeader header,
  2: string name,
  3: string address,
  4: double lng,
  5: double lat
}

struct ClientPaidResp {
  1: base.RespHeader header
}

struct GetInpatientInfoResp {
  1: base.RespHeader header,
  2: InpatientInfo inpatientInfo
}

struct GetPayWaysResp {
  1: base.RespHeader header,
  2: list<PayWayDto> payWays
}

struct GetPayInfoResp {
  1: base.RespHeader header,
  2: string payInfo
}

struct GetPrePaymentDetailResp {
  1: base.RespHeader header,
  2: list<PrePaymentInfo> prePaymentInfos
}

struct CreatePrePayOrderResp {
  1: base.RespHeader header,
  2: string orderId
}

struct GetAddressesResp {
  1: base.RespHeader header,
  2: list<AddressDto> addresses
}
