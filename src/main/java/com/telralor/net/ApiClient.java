/*
 * Sends Thrift requests to one server over a plain socket or SSL, and reports the server's status
 * back to the app through broadcasts and toasts. Each public request method fills a request
 * object, adds a header from createHeader (version, timestamp, random nonce, signature, token,
 * user id, device), and hands it to call, which picks requestSslService or requestService by
 * sslEnabled. Both open a new connection per request, invoke the Thrift client method of the given
 * name through reflection, pass the response header's status to handleStatus, and close the
 * transport. Errors are caught and reported through handleException, never rethrown, so callers
 * get null when no response arrived. setContext must be called before any request, since headers,
 * broadcasts and preferences all read the static context.
 */
package com.telralor.net;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.telralor.thrift.util.Logger;
import com.telralor.thrift.util.PermissionUtils;
import com.telralor.thrift.util.SignUtils;
import com.telralor.thrift.util.ToastUtils;
import com.telralor.api1.tf.Api1;
import com.telralor.api1.tf.base.Device;
import com.telralor.api1.tf.base.ReqHeader;
import com.telralor.api1.tf.base.RespHeader;
import com.telralor.api1.tf.base.Page;
import com.telralor.api1.tf.req.GetRecruitListReq;
import com.telralor.api1.tf.req.GetPatientsReq;
import com.telralor.api1.tf.req.AddPatientReq;
import com.telralor.api1.tf.req.GetEinvoiceRecordsReq;
import com.telralor.api1.tf.req.GetDictDataReq;
import com.telralor.api1.tf.req.BindMedCardReq;
import com.telralor.api1.tf.req.GenMarkNoReq;
import com.telralor.api1.tf.req.GetHospReq;
import com.telralor.api1.tf.req.ClientPaidReq;
import com.telralor.api1.tf.req.GetInpatientInfoReq;
import com.telralor.api1.tf.req.GetPayWaysReq;
import com.telralor.api1.tf.req.GetPayInfoReq;
import com.telralor.api1.tf.req.GetPrePaymentDetailReq;
import com.telralor.api1.tf.req.CreatePrePayOrderReq;
import com.telralor.api1.tf.req.GetAddressesReq;
import com.telralor.api1.tf.resp.GetRecruitListResp;
import com.telralor.api1.tf.resp.GetPatientsResp;
import com.telralor.api1.tf.resp.AddPatientResp;
import com.telralor.api1.tf.resp.GetEinvoiceRecordsResp;
import com.telralor.api1.tf.resp.GetDictDataResp;
import com.telralor.api1.tf.resp.BindMedCardResp;
import com.telralor.api1.tf.resp.GenMarkNoResp;
import com.telralor.api1.tf.resp.GetHospResp;
import com.telralor.api1.tf.resp.ClientPaidResp;
import com.telralor.api1.tf.resp.GetInpatientInfoResp;
import com.telralor.api1.tf.resp.GetPayWaysResp;
import com.telralor.api1.tf.resp.GetPayInfoResp;
import com.telralor.api1.tf.resp.GetPrePaymentDetailResp;
import com.telralor.api1.tf.resp.CreatePrePayOrderResp;
import com.telralor.api1.tf.resp.GetAddressesResp;
import com.telralor.db.user.UserPrefs;
import com.telralor.db.util.TrustStoreUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;

import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.transport.TSSLTransportFactory;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class ApiClient {

    protected static Logger logger = Logger.getInstance();

    /**
     * Created lazily by getInstance and kept for the life of the process. No shown code resets it.
     */
    private static ApiClient instance = null;

    /**
     * Set once a token-expired status has cleared the user and asked for login, so later -3
     * replies to the same method don't repeat that. It is re-armed by checkInvalidToken when the
     * method changes, and by saveLoginInfo.
     */
    private boolean loginRequested = false;

    /**
     * Static and shared by every call. Preferences, broadcasts, package info, the telephony
     * service and the trust store location all come from it.
     */
    public static Context context;

    private static int port;

    /**
     * A null host means the server settings are not loaded yet, which makes the next request call
     * loadServer first.
     */
    private static String host;

    private static int sslPort;

    /**
     * Read by call on every request. loadServer does not restore it, so its value comes only from
     * saveServer or a direct assignment in the current process.
     */
    public static boolean sslEnabled;

    /**
     * Built once by createDevice and reused in every header.
     */
    private Device device = null;

    private String trustStorePath = null;

    /**
     * Method name of the most recent request, compared by checkInvalidToken to decide when to
     * re-arm the token-expiry handling.
     */
    private String lastMethodName = "";

    protected ApiClient() {}

    public static void setContext(Context context){
        logger.log("NetTrace", "context=" + context);
        ApiClient.context = context;
    }

    /**
     * Writes host and both ports with commit, which blocks until stored. It also updates the
     * statics at once, so the next request uses the new server without reloading.
     */
    public static void saveServer(String host, int port, int sslPort,
                                  boolean sslEnabled) {
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("host", host);
        editor.putInt("port", port);
        editor.putInt("sslPort", sslPort);
        editor.commit();

        ApiClient.host = host;
        ApiClient.port = port;
        ApiClient.sslPort = sslPort;
        ApiClient.sslEnabled = sslEnabled;
    }

    /**
     * If nothing was saved, host stays null and both ports become 0. Without a context the current
     * values are left untouched.
     */
    protected void loadServer() {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
            host = prefs.getString("host", null);
            port = prefs.getInt("port", 0);
            sslPort = prefs.getInt("sslPort", 0);
        }
    }

    /**
     * Passes "000000" as the default to use when no user id is stored.
     */
    public static String getUserId() {
        return UserPrefs.getUserId(context, "000000");
    }

    /**
     * Hides any waiting dialog through a broadcast and prints the trace. Nothing is rethrown, so
     * the request method still returns normally.
     */
    protected void handleException(Throwable e, boolean serviceError) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.HideWaitingDialog" +
                ".BroadcastReceiver");
        context.sendBroadcast(intent);
        e.printStackTrace();
    }

    /**
     * Status -3 triggers logout and a login prompt, 0, 55 and 65 pass silently, and any other
     * status hides the waiting dialog and shows the server's message as a toast when it is
     * non-empty.
     */
    protected void handleStatus(RespHeader respHeader) throws Exception {
        int status = respHeader.getStatus();
        logger.log("NetTrace", "in handleStatus(), status=" + status);
        switch (status) {
            // token 失效
            case -3:
                // Example: three getPatients calls in a row that all return -3 stop push, clear
                // the stored user and broadcast ShowLogin only once. A following getHosp call
                // re-arms this through checkInvalidToken.
                if (!loginRequested) {
                    JPushInterface.stopPush(context);
                    JPushInterface.setAlias(context, null, null);
                    UserPrefs.clearUser(context);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.ShowLogin" +
                            ".BroadcastReceiver");
                    context.sendBroadcast(intent);
                    loginRequested = true;
                }
                break;
            case 0:
            case 55:
            case 65:
                break;
            default:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.HideWaitingDialog" +
                        ".BroadcastReceiver");
                context.sendBroadcast(intent);
                if (respHeader != null) {
                    String msg = respHeader.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(msg, context);
                        Log.e("hospitalpatient_error", msg);
                    }
                }
                break;
        }
    }

    /**
     * With checkLogon set, the stored token and a signature made from the stored sign key are
     * added only when present. Otherwise the signature is computed without the stored key. Every
     * public method here passes true.
     */
    protected ReqHeader createHeader(boolean checkLogon) {
        ReqHeader reqHeader = new ReqHeader();
        reqHeader.setAppType(1);
        String appVersion = getAppVersion();
        reqHeader.setAppVersion(appVersion);
        // The timestamp and nonce are captured once and reused for the signature, so the header
        // fields and the signature always agree.
        long timestamp = System.currentTimeMillis();
        reqHeader.setTimestamp(timestamp);
        String uuid = getUuid();
        reqHeader.setNonce(uuid);

        if (checkLogon) {
            String token = UserPrefs.getToken(context);
            if (!TextUtils.isEmpty(token)) {
                reqHeader.setToken(token);
            }
            String signKey = UserPrefs.getSignKey(context, "");
            logger.log("NetTrace", "signkey in createHeader");
            if (!TextUtils.isEmpty(signKey)) {
                reqHeader.setSignature
                        (getSignature(signKey, timestamp, uuid));
            }
            // Sent on every logged-in header build, which means once per request made through the
            // public methods.
            context.sendBroadcast(new Intent("com.neusoft.dxhospital.patient.INITIALIZE"));

        } else {
            // signKey为空
            reqHeader.setSignature(getSignature("", timestamp,
                    uuid));
        }
        // The stored id is parsed with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException out of createHeader and the request is never sent.
        String userId = UserPrefs.getUserId(context, "");
        Log.i("INFO", ("userid:" + userId));
        if (!TextUtils.isEmpty(userId)) {
            reqHeader.setUserId(Integer.parseInt(userId));
        }
        Device device = createDevice();
        reqHeader.setDevice(device);
        return reqHeader;
    }

    /**
     * Returns the package versionName, or an empty version when there is no context or the package
     * lookup throws.
     */
    protected String getAppVersion() {
        String appVersion = "";
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo info = packageManager.getPackageInfo(context
                        .getPackageName(), 0);
                appVersion = info.versionName;
                logger.log("NetTrace", "in getAppVersion, appVersion=" +
                        appVersion);
            } catch (Exception e) {
                logger.log("NetTrace", "in getAppVersion, exception=" +
                        e.getMessage());
            }
        }
        return appVersion;
    }

    /**
     * A fresh random UUID per call, used as the request nonce.
     */
    String getUuid() {
        String uuid = UUID.randomUUID().toString();
        logger.log("NetTrace", "in getUUID, randomUUID=" + uuid);
        return uuid;
    }

    protected String getSignature(String signKey, long timestamp, String nonce) {
        String signature = SignUtils.sign(signKey, timestamp, nonce);
        logger.log("NetTrace", "in getSignature, signature = " + signature);
        return signature;
    }

    /**
     * The first call builds the device and caches it, and later calls return the same object. From
     * an Activity context it starts a READ_PHONE_STATE request, which completes asynchronously,
     * and reads the device id immediately. Any exception, for example a SecurityException while
     * the permission is not yet granted, is caught and leaves deviceId unset for the cached
     * device.
     */
    protected Device createDevice() {
        if (device == null) {
            device = new Device();
            device.setOsName("Android");
            logger.log("NetTrace", "in createDevice, deviceName=" + Build
                    .MODEL);
            device.setDeviceName(Build.MODEL);
            if (context != null) {

                if (context instanceof Activity) {
                    PermissionUtils.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                }

                try {
                    TelephonyManager telephonyManager = (TelephonyManager)
                            context.getSystemService
                                    (Context.TELEPHONY_SERVICE);
                    logger.log("NetTrace", "in createDevice, deviceId=" +
                            telephonyManager.getDeviceId());
                    device.setDeviceId(telephonyManager.getDeviceId());
                } catch (Exception e) {
                    logger.log("NetTrace", "" + e.getStackTrace());
                }
            }
        }
        logger.log("NetTrace", "in createDevice, device=" + device);
        return device;
    }

    /**
     * Copies the trust store into the cache directory through TrustStoreUtils only when the target
     * file does not exist. The path is returned even if the copy failed, and requestSslService
     * passes it on as is.
     */
    protected String createTrustStore() {
        String trustStorePath;
        File filesDir = context.getCacheDir();
        String dbName = "";
        trustStorePath = filesDir.getAbsolutePath() + dbName;
        File file = new File(trustStorePath);
        if (!file.exists()) {
            try {
                TrustStoreUtils.copyTrustStore(context, dbName, filesDir
                        .getAbsolutePath());
            } catch (IOException e) {
                logger.log("NetTrace", "in createTrustStore, IOException " +
                        "e=" + e.getMessage());
                e.printStackTrace();
            }
        }
        this.trustStorePath = trustStorePath;
        return trustStorePath;
    }

    /**
     * Re-arms token-expiry handling only when a different, non-empty method name arrives.
     * Repeating the same method keeps loginRequested, and a null or empty name changes nothing.
     */
    protected void checkInvalidToken(String methodName) {
        logger.log("NetTrace", "in checkInvalidToken(), " +
                "methodName=" + methodName +
                ", lastMethodName=" + lastMethodName);
        if (!TextUtils.isEmpty(methodName)) {
            if (!methodName.equals(lastMethodName)) {
                lastMethodName = methodName;
                loginRequested = false;
            }
        }
    }

    /**
     * Thrift's getClientSocket returns a socket that is already open, so unlike requestService
     * there is no open() call. A new SSL connection is made and closed for every request.
     */
    protected Object requestSslService(Object req, String methodName) {
        Api1.Client client;
        TTransport sslTransport = null;
        RespHeader respHeader;
        Object response = null;
        checkInvalidToken(methodName);
        String trustStorePath = createTrustStore();
        TSSLTransportFactory.TSSLTransportParameters params = new TSSLTransportFactory
                .TSSLTransportParameters();
        params.setTrustStore(trustStorePath, "", "", "");
        try {
            // 2 * 60 * 1000 = 120000 ms, used as the socket timeout.
            int timeout = 2 * 60 * 1000;
            // Loads the saved server the first time a request runs, when host is still null.
            if (host == null) {
                loadServer();
            }
            sslTransport = TSSLTransportFactory.getClientSocket(host, sslPort, timeout, params);
            client = new Api1.Client(new TCompactProtocol(sslTransport));

            // The method is looked up by name with the request's exact class as its parameter
            // type. methodName must therefore match an Api1.Client method taking that request
            // type; otherwise NoSuchMethodException is caught below and null is returned.
            Method method = client.getClass().getDeclaredMethod(methodName, req.getClass());
            response = method.invoke(client, req);
            // 取出respHeader
            Method getHeaderMethod = response.getClass().getDeclaredMethod("getHeader");
            respHeader = (RespHeader) getHeaderMethod.invoke(response);
            if (respHeader == null) {
                logger.log("NetTracexxx", "respHeader == null");
                handleException(new Exception(), true);
            } else {
                handleStatus(respHeader);
            }
        } catch (TTransportException e) {
            logger.log("NetTracexxx",
                    "!!! TTransportException Error !!! msg = " + e.getMessage
                            ());
            e.printStackTrace();
            handleException(e, false);
        } catch (Exception e) {
            logger.log("NetTracexxx",
                    "!!! Exception Error !!! msg = " + e.getMessage());
            e.printStackTrace();
            handleException(e, false);
        } finally {
            // Closing runs on every path, so no connection outlives the request. A close failure
            // is reported but does not change the returned response.
            if (sslTransport != null) {
                try {
                    sslTransport.close();
                } catch (Exception e) {
                    logger.log("NetTracexxx",
                            "in requestSslService, close transport ERROR!!! " +
                                    "e=" + e.getMessage());
                    e.printStackTrace();
                    handleException(e, false);
                }
            }
        }
        return response;
    }

    /**
     * Follows the same flow as requestSslService over a plain TSocket on port, with the same
     * two-minute timeout and error handling.
     */
    protected Object requestService(Object req, String methodName) {
        Api1.Client client;
        TTransport transport = null;
        RespHeader respHeader;
        Object response = null;
        checkInvalidToken(methodName);
        try {
            int timeout = 2 * 60 * 1000;
            if (host == null) {
                loadServer();
            }
            transport = new TSocket(host, port, timeout);
            client = new Api1.Client(new TCompactProtocol(transport));
            // A new TSocket is not connected, so it must be opened before the reflected call
            // writes to it.
            transport.open();
            Method method = client.getClass().getDeclaredMethod(methodName, req.getClass());
            // If this call succeeds and a later step throws, the response is still returned,
            // because it was assigned before the failure.
            response = method.invoke(client, req);

            // 取出respHeader
            Method getHeaderMethod = response.getClass().getDeclaredMethod("getHeader");
            respHeader = (RespHeader) getHeaderMethod.invoke(response);
            if (respHeader == null) {
                logger.log("NetTracexxx", "respHeader == null");
                handleException(new Exception(), true);
            } else {
                handleStatus(respHeader);
            }
        } catch (TTransportException e) {
            logger.log("NetTracexxx",
                    "!!! TTransportException Error !!! msg = " + e
                            .getMessage());
            e.printStackTrace();
            handleException(e, false);
        } catch (Exception e) {
            logger.log("NetTracexxx",
                    "!!! Exception Error !!! msg = " + e.getMessage());
            e.printStackTrace();
            handleException(e, false);
        } finally {
            if (transport != null) {
                try {
                    transport.close();
                } catch (Exception e) {
                    logger.log("NetTracexxx",
                            "in requestService, close transport ERROR!!! e=" +
                                    e.getMessage());
                    e.printStackTrace();
                    handleException(e, false);
                }
            }
        }
        return response;
    }

    /**
     * Stores the login credentials and re-arms token-expiry handling, so the next -3 status can
     * prompt for login again.
     */
    protected void saveLoginInfo(String token, String signKey, String
            userId, String phoneNo, String patientName,
                                 String
                                         identity, String patientAvatarUrl, int authStatus) {

        UserPrefs.saveUserId(context, userId);
        // 保存token
        UserPrefs.saveToken(context, token);
        // 保存signKey
        UserPrefs.saveSignKey(context, signKey);
        // 保存手机号
        UserPrefs.savePhoneNo(context, phoneNo);
        String userIds = UserPrefs.getUserIds(context, "");
        // The identity is saved only when a non-empty stored user-id list already exists.
        if (!"".equals(userIds)) {
            UserPrefs.saveIdentity(context, identity);
        }
        ToastUtils.onLogin(context,phoneNo );
        loginRequested = false;

    }

    /**
     * Synchronized, so concurrent first calls cannot create two clients.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * sslEnabled is read on each call, so changing it through saveServer affects the next request.
     */
    private Object call(Object req, String methodName) {
        return sslEnabled ? requestSslService(req, methodName) : requestService(req, methodName);
    }

    /**
     * Each public method builds a fresh request with a logged-in header, sends it through call and
     * casts the result. The cast accepts null, so callers must check for null after any transport,
     * reflection or parse failure.
     */
    public GetRecruitListResp getRecruitList(Page page, int hospId, int recruitType, String deptId, String keyword, int status) {
        GetRecruitListReq req = new GetRecruitListReq();
        req.setHeader(createHeader(true));
        req.setPage(page);
        req.setHospId(hospId);
        req.setRecruitType(recruitType);
        req.setDeptId(deptId);
        req.setKeyword(keyword);
        req.setStatus(status);
        return (GetRecruitListResp) call(req, "getRecruitList");
    }

    public GetPatientsResp getPatients(int relation, String name, String cardNo, int hospId) {
        GetPatientsReq req = new GetPatientsReq();
        req.setHeader(createHeader(true));
        req.setRelation(relation);
        req.setName(name);
        req.setCardNo(cardNo);
        req.setHospId(hospId);
        return (GetPatientsResp) call(req, "getPatients");
    }

    public AddPatientResp addPatient(int hospId, String name, String phoneNo, String papersNo, String isChild) {
        AddPatientReq req = new AddPatientReq();
        req.setHeader(createHeader(true));
        req.setHospId(hospId);
        req.setName(name);
        req.setPhoneNo(phoneNo);
        req.setPapersNo(papersNo);
        req.setIsChild(isChild);
        return (AddPatientResp) call(req, "addPatient");
    }

    /**
     * Unlike the other methods, this takes a caller-built request and overwrites whatever header
     * it carried.
     */
    public GetEinvoiceRecordsResp getEinvoiceRecords(GetEinvoiceRecordsReq req) {
        req.setHeader(createHeader(true));
        return (GetEinvoiceRecordsResp) call(req, "getEinvoiceRecords");
    }

    public GetDictDataResp getDictData(int hospId, String dictType) {
        GetDictDataReq req = new GetDictDataReq();
        req.setHeader(createHeader(true));
        req.setHospId(hospId);
        req.setDictType(dictType);
        return (GetDictDataResp) call(req, "getDictData");
    }

    public BindMedCardResp bindMedCard(int hospId, long patientId, String cardNo, String cardNameId, String idTypeId, String idNo, String caseNo) {
        BindMedCardReq req = new BindMedCardReq();
        req.setHeader(createHeader(true));
        req.setHospId(hospId);
        req.setPatientId(patientId);
        req.setCardNo(cardNo);
        req.setCardNameId(cardNameId);
        req.setIdTypeId(idTypeId);
        req.setIdNo(idNo);
        req.setCaseNo(caseNo);
        return (BindMedCardResp) call(req, "bindMedCard");
    }

    public GenMarkNoResp genMarkNo(int hospId, long patientId) {
        GenMarkNoReq req = new GenMarkNoReq();
        req.setHeader(createHeader(true));
        req.setHospId(hospId);
        req.setPatientId(patientId);
        return (GenMarkNoResp) call(req, "genMarkNo");
    }

    public GetHospResp getHosp(int hospId) {
        GetHospReq req = new GetHospReq();
        req.setHeader(createHeader(true));
        req.setHospId(hospId);
        return (GetHospResp) call(req, "getHosp");
    }

    /**
     * Reports client-side payment completion for orderId. The outcome is reported only through the
     * response header's status handling.
     */
    public ClientPaidResp clientPaid(long orderId) {
        ClientPaidReq req = new ClientPaidReq();
        req.setHeader(createHeader(true));
        req.setOrderId(orderId);
        return (ClientPaidResp) call(req, "clientPaid");
    }

    public GetInpatientInfoResp getInpatientInfo(long patientId, int hospId, long recordId) {
        GetInpatientInfoReq req = new GetInpatientInfoReq();
        req.setHeader(createHeader(true));
        req.setPatientId(patientId);
        req.setHospId(hospId);
        req.setRecordId(recordId);
        return (GetInpatientInfoResp) call(req, "getInpatientInfo");
    }

    public GetPayWaysResp getPayWays(int hospId, int clientType, int payCode, int channel) {
        GetPayWaysReq req = new GetPayWaysReq();
        req.setHeader(createHeader(true));
        req.setHospId(hospId);
        req.setClientType(clientType);
        req.setPayCode(payCode);
        req.setChannel(channel);
        return (GetPayWaysResp) call(req, "getPayWays");
    }

    /**
     * openId is passed through unchanged and may be null if the caller has none.
     */
    public GetPayInfoResp getPayInfo(long orderId, int payWayTypeId, String openId) {
        GetPayInfoReq req = new GetPayInfoReq();
        req.setHeader(createHeader(true));
        req.setOrderId(orderId);
        req.setPayWayTypeId(payWayTypeId);
        req.setOpenId(openId);
        return (GetPayInfoResp) call(req, "getPayInfo");
    }

    public GetPrePaymentDetailResp getPrePaymentDetail(long patientId, int hospId, long recordId) {
        GetPrePaymentDetailReq req = new GetPrePaymentDetailReq();
        req.setHeader(createHeader(true));
        req.setPatientId(patientId);
        req.setHospId(hospId);
        req.setRecordId(recordId);
        return (GetPrePaymentDetailResp) call(req, "getPrePaymentDetail");
    }

    /**
     * amount is sent as the given string, with no parsing or validation on the client.
     */
    public CreatePrePayOrderResp createPrePayOrder(long patientId, int hospId, long recordId, String amount) {
        CreatePrePayOrderReq req = new CreatePrePayOrderReq();
        req.setHeader(createHeader(true));
        req.setPatientId(patientId);
        req.setHospId(hospId);
        req.setRecordId(recordId);
        req.setAmount(amount);
        return (CreatePrePayOrderResp) call(req, "createPrePayOrder");
    }

    /**
     * The request carries only the header, with no further fields.
     */
    public GetAddressesResp getAddresses() {
        GetAddressesReq req = new GetAddressesReq();
        req.setHeader(createHeader(true));
        return (GetAddressesResp) call(req, "getAddresses");
    }

}
