include "req.thrift"
include "resp.thrift"

namespace java com.telralor.api1.tf

service Api1 {
  resp.GetRecruitListResp getRecruitList(1: req.GetRecruitListReq req),
  resp.GetPatientsResp getPatients(1: req.GetPatientsReq req),
  resp.AddPatientResp addPatient(1: req.AddPatientReq req),
  resp.GetEinvoiceRecordsResp getEinvoiceRecords(1: req.GetEinvoiceRecordsReq req),
  resp.GetDictDataResp getDictData(1: req.GetDictDataReq req),
  resp.BindMedCardResp bindMedCard(1: req.BindMedCardReq req),
  resp.GenMarkNoResp genMarkNo(1: req.GenMarkNoReq req),
  resp.GetHospResp getHosp(1: req.GetHospReq req),
  resp.ClientPaidResp clientPaid(1: req.ClientPaidReq req),
  resp.GetInpatientInfoResp getInpatientInfo(1: req.GetInpatientInfoReq req),
  resp.GetPayWaysResp getPayWays(1: req.GetPayWaysReq req),
  resp.GetPayInfoResp getPayInfo(1: req.GetPayInfoReq req),
  resp.GetPrePaymentDetailResp getPrePaymentDetail(1: req.GetPrePaymentDetailReq req),
  resp.CreatePrePayOrderResp createPrePayOrder(1: req.CreatePrePayOrderReq req),
  resp.GetAddressesResp getAddresses(1: req.GetAddressesReq req)
}
