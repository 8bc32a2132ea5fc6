/*
 * Stand-in for the hospital's API server (Api1 over Thrift), which can't be had here.
 * It answers every Api1 call from the in-memory lists below, seeded at start.
 * Start: java -cp <classpath> com.telralor.api1.server.HospitalServer [port]   (default 9090)
 * In tests: new HospitalServer(0) serves on a free port, see getPort().
 */
package com.telralor.api1.server;

import com.telralor.api1.tf.Api1;
import com.telralor.api1.tf.base.Page;
import com.telralor.api1.tf.base.RespHeader;
import com.telralor.api1.tf.req.AddPatientReq;
import com.telralor.api1.tf.req.BindMedCardReq;
import com.telralor.api1.tf.req.ClientPaidReq;
import com.telralor.api1.tf.req.CreatePrePayOrderReq;
import com.telralor.api1.tf.req.GenMarkNoReq;
import com.telralor.api1.tf.req.GetAddressesReq;
import com.telralor.api1.tf.req.GetDictDataReq;
import com.telralor.api1.tf.req.GetEinvoiceRecordsReq;
import com.telralor.api1.tf.req.GetHospReq;
import com.telralor.api1.tf.req.GetInpatientInfoReq;
import com.telralor.api1.tf.req.GetPatientsReq;
import com.telralor.api1.tf.req.GetPayInfoReq;
import com.telralor.api1.tf.req.GetPayWaysReq;
import com.telralor.api1.tf.req.GetPrePaymentDetailReq;
import com.telralor.api1.tf.req.GetRecruitListReq;
import com.telralor.api1.tf.resp.AddPatientResp;
import com.telralor.api1.tf.resp.AddressDto;
import com.telralor.api1.tf.resp.BindMedCardResp;
import com.telralor.api1.tf.resp.ClientPaidResp;
import com.telralor.api1.tf.resp.CreatePrePayOrderResp;
import com.telralor.api1.tf.resp.DictData;
import com.telralor.api1.tf.resp.EinvoiceDto;
import com.telralor.api1.tf.resp.GenMarkNoResp;
import com.telralor.api1.tf.resp.GetAddressesResp;
import com.telralor.api1.tf.resp.GetDictDataResp;
import com.telralor.api1.tf.resp.GetEinvoiceRecordsResp;
import com.telralor.api1.tf.resp.GetHospResp;
import com.telralor.api1.tf.resp.GetInpatientInfoResp;
import com.telralor.api1.tf.resp.GetPatientsResp;
import com.telralor.api1.tf.resp.GetPayInfoResp;
import com.telralor.api1.tf.resp.GetPayWaysResp;
import com.telralor.api1.tf.resp.GetPrePaymentDetailResp;
import com.telralor.api1.tf.resp.GetRecruitListResp;
import com.telralor.api1.tf.resp.InpatientInfo;
import com.telralor.api1.tf.resp.PatientDto;
import com.telralor.api1.tf.resp.PayWayDto;
import com.telralor.api1.tf.resp.PrePaymentInfo;
import com.telralor.api1.tf.resp.RecruitDto;

import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TTransportException;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalServer implements Api1.Iface {

    /** A Thrift row with the id of what it belongs to: a hospital, a patient or an inpatient record. */
    public static class Row<T> {
        public final long ownerId;
        public final T dto;

        public Row(long ownerId, T dto) {
            this.ownerId = ownerId;
            this.dto = dto;
        }
    }

    public static class Hospital {
        public int id;
        public String name, address;
        public double lng, lat;

        public Hospital(int id, String name, String address, double lng, double lat) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.lng = lng;
            this.lat = lat;
        }
    }

    public static class Order {
        public long id;
        public String fee;
        public boolean paid;

        public Order(long id, String fee) {
            this.id = id;
            this.fee = fee;
        }
    }

    public static class Record {
        public long patientId;
        public int hospId;
        public InpatientInfo info;

        public Record(long patientId, int hospId, InpatientInfo info) {
            this.patientId = patientId;
            this.hospId = hospId;
            this.info = info;
        }
    }

    public final List<Hospital> hospitals = new ArrayList<Hospital>();
    public final List<Row<PatientDto>> patients = new ArrayList<Row<PatientDto>>();          // owner: hospId
    public final List<Row<EinvoiceDto>> invoices = new ArrayList<Row<EinvoiceDto>>();        // owner: patientId
    public final List<Row<RecruitDto>> recruits = new ArrayList<Row<RecruitDto>>();          // owner: hospId
    public final List<Row<PayWayDto>> payWays = new ArrayList<Row<PayWayDto>>();             // owner: hospId
    public final List<Order> orders = new ArrayList<Order>();
    public final List<Record> records = new ArrayList<Record>();
    public final List<Row<PrePaymentInfo>> prePayments = new ArrayList<Row<PrePaymentInfo>>(); // owner: recordId
    public final List<AddressDto> addresses = new ArrayList<AddressDto>();
    public final Map<String, List<DictData>> dictionaries = new HashMap<String, List<DictData>>();
    public long nextMarkNo = 100001;
    public long nextOrderId = 6001;

    private final TServerSocket socket;
    private final int port;
    private final TServer server;
    private final Thread thread;

    public HospitalServer(int port) {
        seed();
        try {
            socket = new TServerSocket(new InetSocketAddress("localhost", port));
        } catch (TTransportException e) {
            throw new IllegalStateException(e);
        }
        this.port = socket.getServerSocket().getLocalPort();
        server = new TThreadPoolServer(new TThreadPoolServer.Args(socket)
                .processor(new Api1.Processor<HospitalServer>(this))
                .protocolFactory(new TCompactProtocol.Factory()));
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                server.serve();
            }
        }, "HospitalServer");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return port;
    }

    public void stop() {
        server.stop();
        socket.close();
    }

    public static void main(String[] args) throws InterruptedException {
        HospitalServer s = new HospitalServer(args.length > 0 ? Integer.parseInt(args[0]) : 9090);
        System.out.println("HospitalServer listening on localhost:" + s.getPort());
        s.thread.join();
    }

    private void seed() {
        hospitals.add(new Hospital(1, "中心医院", "人民路1号", 112.98, 28.19));
        hospitals.add(new Hospital(2, "东院区", "东风路8号", 113.01, 28.21));

        patients.add(new Row<PatientDto>(1, new PatientDto("1001", "张三", "B1001", "C1001", "430101199001011234", "13800000001", "0")));
        patients.add(new Row<PatientDto>(1, new PatientDto("1002", "李四", "", "C1002", "430101199202022345", "13800000002", "0")));
        patients.add(new Row<PatientDto>(1, new PatientDto("1003", "王五", "", "", "", "13800000003", "0")));
        PatientDto zhao = new PatientDto();
        zhao.setPatientId("2001");
        zhao.setName("赵六");
        zhao.setCardNo("C2001");
        zhao.setPapersNo("430101198505053456");
        zhao.setIsChild("0");
        patients.add(new Row<PatientDto>(2, zhao));

        invoices.add(new Row<EinvoiceDto>(1001, new EinvoiceDto("20261201093000", "内科", "刘医生", "120.50", "1", Arrays.asList("http://localhost/einvoice/1"))));
        invoices.add(new Row<EinvoiceDto>(1001, new EinvoiceDto("20261105141500", "外科", "陈医生", "88.00", "3", Arrays.asList("http://localhost/einvoice/2"))));
        invoices.add(new Row<EinvoiceDto>(1001, new EinvoiceDto("20261020080000", "儿科", "周医生", "35.20", "5", Arrays.asList("http://localhost/einvoice/3"))));

        for (int n = 1; n <= 25; n++) {
            String title = n <= 12 ? "肿瘤新药临床试验招募" + n : "高血压患者招募" + n;
            recruits.add(new Row<RecruitDto>(1, new RecruitDto(n % 2 == 1 ? "1" : "2", title, "http://localhost/recruit/" + n)));
        }

        dictionaries.put("cardName", new ArrayList<DictData>(Arrays.asList(new DictData("1", "就诊卡"), new DictData("2", "医保卡"))));
        dictionaries.put("idType", new ArrayList<DictData>(Arrays.asList(new DictData("01", "身份证"), new DictData("02", "护照"))));

        String[][] ways = {{"2", "支付宝"}, {"3", "微信支付"}, {"11", "银联支付"}, {"1001", "工商银行"}, {"10", "院内账户"}};
        for (String[] w : ways) {
            payWays.add(new Row<PayWayDto>(1, new PayWayDto(w[0], w[1])));
        }

        orders.add(new Order(5001, "25.00"));
        orders.add(new Order(5002, "86.40"));

        records.add(new Record(1001, 1, new InpatientInfo("7001", "1234.56", "2000.00")));
        prePayments.add(new Row<PrePaymentInfo>(7001, new PrePaymentInfo("20261128100000", "1000.00")));
        prePayments.add(new Row<PrePaymentInfo>(7001, new PrePaymentInfo("20261130093000", "500.00")));
        prePayments.add(new Row<PrePaymentInfo>(7001, new PrePaymentInfo("20261202152000", "500.00")));

        addresses.add(new AddressDto("张三", 1, "13800000001", "长沙市 岳麓区", "麓山路1号"));
        addresses.add(new AddressDto("李四", 0, "13800000002", "长沙市 天心区", "书院路9号"));
    }

    private static RespHeader ok() {
        return new RespHeader(0, "成功");
    }

    private static RespHeader fail(String msg) {
        return new RespHeader(1, msg);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private Row<PatientDto> patient(long patientId) {
        for (Row<PatientDto> p : patients) {
            if (p.dto.getPatientId().equals(String.valueOf(patientId))) {
                return p;
            }
        }
        return null;
    }

    /** The patient's record in that hospital; recordId <= 0 (not known to the app) takes the first. */
    private Record record(long patientId, int hospId, long recordId) {
        for (Record r : records) {
            if (r.patientId == patientId && r.hospId == hospId
                    && (recordId <= 0 || r.info.getRecordId().equals(String.valueOf(recordId)))) {
                return r;
            }
        }
        return null;
    }

    private Order order(long orderId) {
        for (Order o : orders) {
            if (o.id == orderId) {
                return o;
            }
        }
        return null;
    }

    @Override
    public synchronized GetRecruitListResp getRecruitList(GetRecruitListReq req) {
        List<RecruitDto> matches = new ArrayList<RecruitDto>();
        for (Row<RecruitDto> r : recruits) {
            if (r.ownerId == req.getHospId() && (empty(req.getKeyword()) || r.dto.getRecruitTitle().contains(req.getKeyword()))) {
                matches.add(r.dto);
            }
        }
        Page page = req.isSetPage() ? req.getPage() : new Page(1, 10, 0);
        int from = Math.max(0, (page.getPageNo() - 1) * page.getPageSize());
        int to = Math.min(matches.size(), from + page.getPageSize());
        List<RecruitDto> list = from < to ? new ArrayList<RecruitDto>(matches.subList(from, to)) : new ArrayList<RecruitDto>();
        return new GetRecruitListResp(ok(), new Page(page.getPageNo(), page.getPageSize(), matches.size()), list);
    }

    @Override
    public synchronized GetPatientsResp getPatients(GetPatientsReq req) {
        List<PatientDto> list = new ArrayList<PatientDto>();
        for (Row<PatientDto> p : patients) {
            if (p.ownerId == req.getHospId()
                    && (empty(req.getName()) || req.getName().equals(p.dto.getName()))
                    && (empty(req.getCardNo()) || req.getCardNo().equals(p.dto.getCardNo()))) {
                list.add(p.dto);
            }
        }
        return new GetPatientsResp(ok(), list);
    }

    @Override
    public synchronized AddPatientResp addPatient(AddPatientReq req) {
        long id = req.getHospId() * 1000L;
        for (Row<PatientDto> p : patients) {
            if (p.ownerId == req.getHospId()) {
                id = Math.max(id, Long.parseLong(p.dto.getPatientId()));
            }
        }
        PatientDto dto = new PatientDto(String.valueOf(id + 1), req.getName(), "", "", req.getPapersNo(), req.getPhoneNo(), req.getIsChild());
        patients.add(new Row<PatientDto>(req.getHospId(), dto));
        return new AddPatientResp(ok(), dto);
    }

    @Override
    public synchronized GetEinvoiceRecordsResp getEinvoiceRecords(GetEinvoiceRecordsReq req) {
        GetEinvoiceRecordsResp resp = new GetEinvoiceRecordsResp();
        if (patient(req.getPatientId()) == null) {
            return resp.setHeader(fail("未找到就诊人：" + req.getPatientId()));
        }
        List<EinvoiceDto> list = new ArrayList<EinvoiceDto>();
        for (Row<EinvoiceDto> i : invoices) {
            if (i.ownerId == req.getPatientId()) {
                list.add(i.dto);
            }
        }
        return resp.setHeader(ok()).setEinvoiceDtos(list);
    }

    @Override
    public synchronized GetDictDataResp getDictData(GetDictDataReq req) {
        List<DictData> list = dictionaries.get(req.getDictType());
        if (list == null) {
            return new GetDictDataResp().setHeader(fail("未找到字典：" + req.getDictType()));
        }
        return new GetDictDataResp(ok(), list);
    }

    @Override
    public synchronized BindMedCardResp bindMedCard(BindMedCardReq req) {
        Row<PatientDto> p = patient(req.getPatientId());
        if (p == null) {
            return new BindMedCardResp(fail("未找到就诊人：" + req.getPatientId()));
        }
        String cardNo = empty(req.getCardNo()) ? req.getCaseNo() : req.getCardNo();
        if (!empty(cardNo)) {
            p.dto.setCardNo(cardNo);
        }
        if (!empty(req.getIdNo())) {
            p.dto.setPapersNo(req.getIdNo());
        }
        return new BindMedCardResp(ok());
    }

    @Override
    public synchronized GenMarkNoResp genMarkNo(GenMarkNoReq req) {
        if (patient(req.getPatientId()) == null) {
            return new GenMarkNoResp().setHeader(fail("未找到就诊人：" + req.getPatientId()));
        }
        return new GenMarkNoResp(ok(), "M" + nextMarkNo++);
    }

    @Override
    public synchronized GetHospResp getHosp(GetHospReq req) {
        for (Hospital h : hospitals) {
            if (h.id == req.getHospId()) {
                return new GetHospResp(ok(), h.name, h.address, h.lng, h.lat);
            }
        }
        return new GetHospResp().setHeader(fail("未找到医院：" + req.getHospId()));
    }

    @Override
    public synchronized ClientPaidResp clientPaid(ClientPaidReq req) {
        Order o = order(req.getOrderId());
        if (o == null) {
            return new ClientPaidResp(fail("未找到订单：" + req.getOrderId()));
        }
        o.paid = true;
        return new ClientPaidResp(ok());
    }

    @Override
    public synchronized GetInpatientInfoResp getInpatientInfo(GetInpatientInfoReq req) {
        GetInpatientInfoResp resp = new GetInpatientInfoResp();
        if (patient(req.getPatientId()) == null) {
            return resp.setHeader(fail("未找到就诊人：" + req.getPatientId()));
        }
        Record r = record(req.getPatientId(), req.getHospId(), req.getRecordId());
        if (r == null) {
            return resp.setHeader(fail("未找到住院记录：" + req.getRecordId()));
        }
        return resp.setHeader(ok()).setInpatientInfo(r.info);
    }

    @Override
    public synchronized GetPayWaysResp getPayWays(GetPayWaysReq req) {
        List<PayWayDto> list = new ArrayList<PayWayDto>();
        for (Row<PayWayDto> w : payWays) {
            if (w.ownerId == req.getHospId()) {
                list.add(w.dto);
            }
        }
        return new GetPayWaysResp(ok(), list);
    }

    @Override
    public synchronized GetPayInfoResp getPayInfo(GetPayInfoReq req) {
        Order o = order(req.getOrderId());
        if (o == null) {
            return new GetPayInfoResp().setHeader(fail("未找到订单：" + req.getOrderId()));
        }
        if (o.paid) {
            return new GetPayInfoResp().setHeader(fail("订单已支付：" + o.id));
        }
        if (req.getPayWayTypeId() == 3) {
            String appId = "wxhospital";
            String partnerId = "1000000001";
            String prepayId = "wx" + o.id + o.fee.replace(".", "");
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String nonce = md5(o.id + timestamp).substring(0, 16);
            String sign = md5(appId + partnerId + prepayId + nonce + timestamp).toUpperCase();
            return new GetPayInfoResp(ok(), "{\"appid\":\"" + appId + "\",\"partnerid\":\"" + partnerId
                    + "\",\"prepayid\":\"" + prepayId + "\",\"noncestr\":\"" + nonce + "\",\"timestamp\":\"" + timestamp
                    + "\",\"package\":\"order=" + o.id + "\",\"sign\":\"" + sign + "\"}");
        }
        return new GetPayInfoResp(ok(), "orderId=" + o.id + "&fee=" + o.fee + "&payWay=" + req.getPayWayTypeId());
    }

    @Override
    public synchronized GetPrePaymentDetailResp getPrePaymentDetail(GetPrePaymentDetailReq req) {
        GetPrePaymentDetailResp resp = new GetPrePaymentDetailResp();
        if (patient(req.getPatientId()) == null) {
            return resp.setHeader(fail("未找到就诊人：" + req.getPatientId()));
        }
        Record r = record(req.getPatientId(), req.getHospId(), req.getRecordId());
        if (r == null) {
            return resp.setHeader(fail("未找到住院记录：" + req.getRecordId()));
        }
        List<PrePaymentInfo> list = new ArrayList<PrePaymentInfo>();
        for (Row<PrePaymentInfo> p : prePayments) {
            if (String.valueOf(p.ownerId).equals(r.info.getRecordId())) {
                list.add(p.dto);
            }
        }
        return resp.setHeader(ok()).setPrePaymentInfos(list);
    }

    @Override
    public synchronized CreatePrePayOrderResp createPrePayOrder(CreatePrePayOrderReq req) {
        CreatePrePayOrderResp resp = new CreatePrePayOrderResp();
        if (patient(req.getPatientId()) == null) {
            return resp.setHeader(fail("未找到就诊人：" + req.getPatientId()));
        }
        if (record(req.getPatientId(), req.getHospId(), req.getRecordId()) == null) {
            return resp.setHeader(fail("未找到住院记录：" + req.getRecordId()));
        }
        Order o = new Order(nextOrderId++, req.getAmount());
        orders.add(o);
        return resp.setHeader(ok()).setOrderId(String.valueOf(o.id));
    }

    @Override
    public synchronized GetAddressesResp getAddresses(GetAddressesReq req) {
        return new GetAddressesResp(ok(), addresses);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
