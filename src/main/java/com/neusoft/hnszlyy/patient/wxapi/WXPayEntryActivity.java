/*
 * Runs the payment screen for several bill kinds (registration, prescriptions, inpatient deposits
 * and others), chosen by the payType and srv_type intent extras. initPayData reads those extras
 * once in onCreate and sets payCode and the visible sections; onResume then fetches and filters
 * the server's pay ways. A tap on pay goes through startPay, which may first create a deposit
 * order, then requestPayInfo. The returned payInfo string is handed to the Alipay, WeChat or
 * UnionPay SDK, or to PayResultHandler. Every result path (the Handler, onActivityResult and
 * onResp) ends in handlePayResult. The fields orderId, payWayTypeId, payInfo and payType are
 * shared across these steps, so the calls must happen in that order.
 */
package com.neusoft.hnszlyy.patient.wxapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.jakewharton.rxbinding.view.RxView;
import com.neusoft.dxhospital.patient.config.MainActivity;
import com.neusoft.dxhospital.patient.icbcPay.PayResultHandler;
import com.neusoft.dxhospital.patient.main.NioxApplication;
import com.neusoft.dxhospital.patient.main.base.NXBaseActivity;
import com.neusoft.dxhospital.patient.main.guide.findDoctors.adapter.ItemAdapter;
import com.neusoft.dxhospital.patient.main.guide.findDoctors.adapter.ItemRenderer;
import com.neusoft.dxhospital.patient.main.guide.findDoctors.adapter.ViewHolder;
import com.neusoft.dxhospital.patient.main.hospital.HospitalFeatureSwitch;
import com.neusoft.dxhospital.patient.main.hospital.paylist.adapters.NXStreamPayAdapter;
import com.neusoft.dxhospital.patient.main.pay.NXPayAdapter;
import com.neusoft.dxhospital.patient.main.pay.NXPaySuccessActivity;
import com.neusoft.dxhospital.patient.main.pay.PayWayItem;
import com.neusoft.dxhospital.patient.main.user.address.AddressListActivity;
import com.neusoft.dxhospital.patient.ui.widget.NXClearEditText;
import com.neusoft.dxhospital.patient.utils.AutoLinearLayoutManager;
import com.neusoft.dxhospital.patient.utils.ListUtils;
import com.neusoft.dxhospital.patient.utils.MoneyUtils;
import com.neusoft.dxhospital.patient.utils.PhoneUtils;
import com.neusoft.dxhospital.patient.utils.ToastUtils;
import com.neusoft.hnszlyy.patient.R;
import com.telralor.thrift.util.Logger;
import com.telralor.thrift.util.Scheduler;
import com.telralor.thrift.util.ThriftUtils;
import com.telralor.api1.tf.base.RespHeader;
import com.telralor.api1.tf.resp.ClientPaidResp;
import com.telralor.api1.tf.resp.CreatePrePayOrderResp;
import com.telralor.api1.tf.resp.GetInpatientInfoResp;
import com.telralor.api1.tf.resp.GetPayInfoResp;
import com.telralor.api1.tf.resp.GetPayWaysResp;
import com.telralor.api1.tf.resp.GetPrePaymentDetailResp;
import com.telralor.api1.tf.resp.InpatientInfo;
import com.telralor.api1.tf.resp.PayWayDto;
import com.telralor.api1.tf.resp.PrePaymentInfo;
import com.telralor.api1.tf.resp.RecipeDto;
import com.telralor.api1.tf.resp.RecipeItemDto;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Also serves as the WeChat SDK event handler, so wxApi delivers WeChat payment results to onResp
 * on this same screen.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WXPayEntryActivity extends NXBaseActivity implements IWXAPIEventHandler {
    private static Logger logger = Logger.getInstance();
    /**
     * Created and registered in onCreate; before that it is null, so handleIntent and
     * isWeChatAvailable can only run after onCreate.
     */
    IWXAPI wxApi = null;
    @BindView(R.id.rl_inpatient_fee_input)
    LinearLayout rlInpatientFeeInput;
    @BindView(R.id.ll_total_fee)
    LinearLayout llTotalFee;
    @BindView(R.id.rl_offline_pay)
    RelativeLayout rlOfflinePay;
    @BindView(R.id.img_offline_check_status)
    ImageView imgOfflineCheckStatus;
    @BindView(R.id.ll_offline_pay_container)
    LinearLayout llOfflinePayContainer;
    @BindView(R.id.lst_pay_ways)
    ListView lstPayWays;
    @BindView(R.id.tv_pay_time_dead_line)
    TextView tvPayTimeDeadLine;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.ll_total_1)
    LinearLayout ll_total;
    @BindView(R.id.normal_action_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_sum_fee)//自费金额
            TextView tvSumFee;
    @BindView(R.id.tv_minus)//减号
            TextView tvMinus;
    @BindView(R.id.tv_pub_fee)//医保金额
            TextView tvPubFee;
    @BindView(R.id.tv_discount)//折扣
            TextView tvDiscount;
    @BindView(R.id.ll_sum)
    LinearLayout llSum;
    @BindView(R.id.ll_pub)
    LinearLayout llPub;

    /**
     * Seconds left to pay. The countdown thread writes it, and updateDeadlineText reads it on the
     * UI thread; at zero or below the pay button is disabled.
     */
    private long remainingSeconds;
    /**
     * Order being paid. It comes from the intent, except for inpatient deposits (payType 2), where
     * payInpatientFee overwrites it with the newly created order before requestPayInfo runs.
     */
    private String orderId;
    /**
     * Set only in startPay from the checked pay way. It is parsed as an int both in fetchPayInfo
     * and in the launcher switch of handlePayInfo.
     */
    private String payWayTypeId;
    /**
     * Signed payment string from the server. The Alipay and UnionPay launchers read this field
     * directly, not a parameter, so it must be set before they run.
     */
    private String payInfo;
    @BindView(R.id.tv_inHospitals_pay_balance_fee1)
    TextView tvInHospitalsPayBalanceFee1;
    @BindView(R.id.tv_inHospitals_pay_balance_fee2)
    TextView tvInHospitalsPayBalanceFee2;
    @BindView(R.id.tv_inHospitals_pay_summer_fee1)
    TextView tvInHospitalsPaySummerFee1;
    @BindView(R.id.tv_inHospitals_pay_summer_fee2)
    TextView tvInHospitalsPaySummerFee2;
    @BindView(R.id.tv_inHospitals_pay_times)
    TextView tvInHospitalsPayTimes;
    @BindView(R.id.et_inpatient_money)
    NXClearEditText etInpatientMoney;
    /**
     * For payType 2 it is replaced in startPay by the typed amount with all whitespace removed,
     * and that string is sent to createPrePayOrder.
     */
    private String totalFee;
    private String sumFee;//自费金额
    private String pubFee;//医保金额
    private String discount;//折扣
    private String hospId;
    private boolean isNetAppoint = false;
    /**
     * -1 means the extra was absent. The values 1, 3 and -1 allow pay ways to load in onResume,
     * and 1 and -1 hide the offline pay option in initPayData.
     */
    private int appointmentConfirm = -1;
    /**
     * Bill kind from the intent. It selects payCode (3/13→"2", 6→"40", 1/9→"1", 2/10/11→"0") and
     * which screen sections appear, and it is forwarded to the result pages as isPayFrom.
     */
    private int payType;
    @BindView(R.id.rcl_recipes)
    RecyclerView rclRecipes;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.ps_lyout)
    View ps_lyout;
    /**
     * Sent as an int to getPayWays, so every value assigned to it must stay a numeric string.
     */
    private String payCode = "0";// 未设置缴费类型时按 0
    private String patientName, deptName, docName, pointDate, startTime, patientId;
    private String personId, regPatientId;
    private String hospArea, regId;
    private Long isSupportStIns;
    /**
     * Read from the srv_type extra, default 0. Only 0 reads the order extras; 1 or 2 restrict pay
     * ways to type 10 in filterPayWays and set hospId to "-1".
     */
    private int srvType;
    private String barCode;
    /**
     * Payment deadline as epoch milliseconds; 0 (the default) hides the countdown.
     */
    private long outTime;

    /**
     * True while the offline option is selected. It is mutually exclusive with any checked online
     * item: each click handler clears the other.
     */
    private boolean offlineChecked = false;
    /**
     * Backing list for the pay way ListView. It is cleared and refilled on every queryPayWays, so
     * a selection made before onResume runs again is reset to the first item.
     */
    private List<PayWayItem> payWayItems = new ArrayList<>();


    /**
     * Replaced on each pay way load. It stays null until the first successful load, which is why
     * the click handlers check it before notifying.
     */
    private NXPayAdapter payWayAdapter;

    /**
     * Dispatches the three ButterKnife-bound clicks; the tv_pay path is the only entry into the
     * payment flow.
     */
    @OnClick({R.id.layout_previous, R.id.tv_pay, R.id.ps_detail_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_previous:
                onBackPressed();
                break;
            case R.id.tv_pay:
                ToastUtils.show(this,R.string.click_pay);
                // startPay disables the button once a pay way is checked; each failure path below
                // re-enables it, which prevents a second order request while one is in flight.
                startPay();
                break;
            case R.id.ps_detail_layout:
                AddressListActivity.start(this, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_new);
        ButterKnife.bind(this);
        logger.debug("WXPayEntryActivity", "onCreate");
        // Registering with the app id before handleIntent is required so the WeChat SDK accepts
        // requests and responses for this app.
        wxApi = WXAPIFactory.createWXAPI(this, NioxApplication.WX_APP_ID);
        wxApi.registerApp(NioxApplication.WX_APP_ID);
        // If this screen was launched with a WeChat response in its intent, handleIntent routes it
        // to onResp before the pay data is read.
        wxApi.handleIntent(getIntent(), this);
        initPayData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // WeChat payment results may arrive as a new intent to the existing instance; passing it
        // to handleIntent is what makes onResp fire in that case.
        wxApi.handleIntent(intent, this);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.nx_pay_activity));
        MobclickAgent.onResume(this);
        // Runs on every resume, including the return from a payment app, so the pay way list is
        // re-fetched each time and the first item is checked again.
        if (srvType == 0) {
            //当约号确认已确认时，不允许加载支付方式
            if (1 == appointmentConfirm || 3 == appointmentConfirm || -1 == appointmentConfirm) {
                queryPayWays();
            }
        } else {
            queryPayWays();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.nx_pay_activity));
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //收货地址选择返回
        if (requestCode == 1991) {
            // 1966 carries the chosen address in its extras; any other result code clears the
            // address and shows a prompt. The prompt text depends on whether the user has any
            // address (hasAddress).
            if (resultCode == 1966) {
                psName.setText(data.getStringExtra("name"));
                if (data.getIntExtra("isDefault", -1) == 1) {
                    psMoren.setVisibility(View.VISIBLE);
                } else {
                    psMoren.setVisibility(View.GONE);
                }
                psPhone.setText(PhoneUtils.format(data.getStringExtra("phone")));
                // Builds the stored delivery address as district, a space, then detail; for
                // example "A District" and "No. 5" become "A District No. 5".
                address = data.getStringExtra("district") + " " + data.getStringExtra("detail");
                psAddress.setText(address);
                psName.setVisibility(View.VISIBLE);
                psPhone.setVisibility(View.VISIBLE);
                psAddress.setVisibility(View.VISIBLE);
            } else {
                psName.setText(data.getBooleanExtra("hasAddress", false) ? "选择收货地址" : "新建收货地址");
                psName.setVisibility(View.VISIBLE);
                psMoren.setVisibility(View.GONE);
                psPhone.setVisibility(View.GONE);
                psAddress.setVisibility(View.GONE);
                address = "";
            }


        }
        tvPay.setEnabled(true);
        if (resultCode == 28) {
            tvPay.setEnabled(true);
        }

        // Result 18 from a child is passed up unchanged and closes this screen. The checks below
        // still run afterwards.
        if (resultCode == 18) {
            setResult(18);
            finish();
        }
        // A return for request 4096 closes the screen with RESULT_OK. Every other request code
        // instead checks for a "pay_result" extra (success, fail or cancel, case-insensitive).
        // That extra is how the UnionPay launcher's outcome comes back.
        if (4096 == requestCode) {
            setResult(RESULT_OK);
            finish();
        } else {
            if (data != null) {
                String str = data.getExtras().getString("pay_result");
                if ("success".equalsIgnoreCase(str)) {
                    // Success first notifies the server through confirmPaid; handlePayResult then
                    // opens the success page and finishes.
                    confirmPaid();
                    handlePayResult(PAY_SUCCESS);
                } else if ("fail".equalsIgnoreCase(str)) {
                    handlePayResult(PAY_FAIL);
                } else if ("cancel".equalsIgnoreCase(str)) {
                    handlePayResult(PAY_CANCEL);
                }
            }
        }
    }

    //支付宝支付结果返回
    Handler handler = new Handler() {
        // Runs on the main thread because the Handler is created while the activity is
        // constructed. launchAlipay's worker thread posts what=1 with the raw Alipay result
        // string.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        PayResult payResult = new PayResult((String) msg.obj);
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        int status = 0;
                        // resultStatus is preferred; resultCode is consulted only when
                        // resultStatus is empty. Either one equal to "9000" maps to success (1)
                        // and "6001" to cancel (2). Anything else, including both fields absent,
                        // stays 0 and is treated as failure.
                        if (!TextUtils.isEmpty(payResult.getResultStatus())) {
                            if ("9000".equalsIgnoreCase(payResult.getResultStatus())) {
                                status = 1;
                            } else if ("6001".equalsIgnoreCase(payResult.getResultStatus())) {
                                status = 2;
                            }
                        } else if (!TextUtils.isEmpty(payResult.getResultCode())) {
                            if ("9000".equalsIgnoreCase(payResult.getResultCode())) {
                                status = 1;
                            } else if ("6001".equalsIgnoreCase(payResult.getResultCode())) {
                                status = 2;
                            }
                        }
                        // Only success skips re-enabling the pay button, since that path finishes
                        // the activity.
                        if (1 == status) {
                            confirmPaid();//支付宝支付成功后调用服务端通知
                            handlePayResult(PAY_SUCCESS);
                        } else if (2 == status) {
                            handlePayResult(PAY_CANCEL);
                            tvPay.setEnabled(true);
                        } else {
                            handlePayResult(PAY_FAIL);
                            tvPay.setEnabled(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Parses a semicolon-separated Alipay result such as resultStatus={9000};memo={};result={...}
     * into fields. Any parsing exception is printed and leaves the remaining fields null.
     */
    public class PayResult {
        String resultStatus, result, memo, resultCode;

        public PayResult(String rawResult) {
            try {
                String[] resultParams = rawResult.split(";");
                for (String resultParam : resultParams) {
                    if (resultParam.startsWith("resultStatus"))
                        resultStatus = getResultValue(resultParam, "resultStatus");
                    if (resultParam.startsWith("resultCode"))
                        resultCode = getResultValue(resultParam, "resultCode");
                    // startsWith("result") also matches the resultStatus and resultCode
                    // parameters, so the result field holds the value of whichever matching
                    // parameter appears last.
                    if (resultParam.startsWith("result"))
                        result = getResultValue(resultParam, "result");
                    if (resultParam.startsWith("memo"))
                        memo = getResultValue(resultParam, "memo");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String toString() {
            return "resultStatus : " + resultStatus + ", result = " + result + ", memo = " + memo;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getResultCode() {
            return resultCode;
        }

        /**
         * Takes the text between key={ and the last } of the parameter. For resultStatus={9000}: i
         * is 0, the key length 12 plus 2 gives start 14, the last } is at 18, so it returns
         * "9000".
         */
        public String getResultValue(String param, String key) {
            int i = param.indexOf(key + "={");
            return param.substring(i + key.length() + 2, param.lastIndexOf("}"));
        }
    }

    @BindView(R.id.ps_name_txt)
    TextView psName;
    @BindView(R.id.ps_phone_txt)
    TextView psPhone;
    @BindView(R.id.ps_address_txt)
    TextView psAddress;
    @BindView(R.id.ps_moren_txt)
    View psMoren;
    /**
     * Empty until an address is picked in onActivityResult; it is reset to empty when the picker
     * returns without a selection.
     */
    private String address = "";

    /**
     * Set when any prescription in totalRecipe has medicalCount above 0.
     */
    private boolean hasMedicalItems = false;
    private String treatmentDetail;

    /**
     * 初始化支付界面的参数
     */
    private void initPayData() {
        // Reads the intent extras, then the order matters: payCode and visibility first, then the
        // countdown, then the list and offline listeners. Exceptions while reading the extras are
        // only printed, so later code sees default values.
        tvTitle.setText(getResources().getString(R.string.pay_title));
        tvPay.setEnabled(true);
        Intent intent = getIntent();
        try {
            srvType = intent.getIntExtra("srv_type", 0);
            barCode = intent.getStringExtra("barCode");
            // Only srv_type 0 reads the order extras (totalFee, orderId, hospId and so on). Other
            // service types keep them null and use hospId "-1".
            if (srvType == 0) {
                totalFee = intent.getStringExtra("totalFee");//支付总额
                orderId = intent.getStringExtra("orderId");
                hospId = intent.getStringExtra("hospId");
                outTime = intent.getLongExtra("outTime", 0);
                payType = intent.getIntExtra("payType", 0);
                // Prescription bills (payType 3 and 13) both pay with code "2" but render
                // differently: 3 uses the RecyclerView with NXStreamPayAdapter, 13 uses the
                // ListView with a per-recipe row.
                if (payType == 3 || payType == 13) {//处方单
                    payCode = "2";
                    // The extra is a serialized list, so the cast is unchecked. A wrong element
                    // type would fail only when an element is read.
                    @SuppressWarnings("unchecked")
                    List<RecipeDto> treRecipe = (List<RecipeDto>) intent.getSerializableExtra("totalRecipe");
                    if (treRecipe != null && treRecipe.size() > 0) {
                        if (payType == 3) {
                            rclRecipes.setVisibility(View.VISIBLE);
                            NXStreamPayAdapter streamPayAdapter = new NXStreamPayAdapter(this, treRecipe);
                            rclRecipes.setAdapter(streamPayAdapter);
                            AutoLinearLayoutManager autoLinearLayoutManager = new AutoLinearLayoutManager(this);
                            autoLinearLayoutManager.setAutoMeasureEnabled(false);
                            rclRecipes.setLayoutManager(autoLinearLayoutManager);
                        } else if (payType == 13) {
                            lv.setVisibility(View.VISIBLE);
                            ItemAdapter<RecipeDto> recipeAdapter = new ItemAdapter<RecipeDto>(new ItemRenderer<RecipeDto>() {
                                @Override
                                public View getItemView(ViewHolder holder, List<RecipeDto> data, RecipeDto item, Context ctx, int position, View view, LayoutInflater inflater, ViewGroup parent) {
                                    TextView itemTitle = (TextView) holder.getView(R.id.item_title);
                                    // Shows the apply id unless it is empty or the literal text
                                    // "null", which appears when a null id was turned into a
                                    // string upstream.
                                    if ((!TextUtils.isEmpty(item.getApplyId())) && !"null".equals(item.getApplyId())) {
                                        itemTitle.setText("申请单ID：" + item.getApplyId());
                                    } else {
                                        itemTitle.setText("申请单ID：");
                                    }
                                    TextView name = (TextView) holder.getView(R.id.tv_item_name);
                                    TextView cost = (TextView) holder.getView(R.id.tv_item_cost);
                                    List<RecipeItemDto> recipeItems = item.getRecipeItems();
                                    if (ListUtils.isEmpty(recipeItems)) {
                                        name.setText("");
                                    } else {
                                        // Joins item names with "、"; for example names A, B and C
                                        // give "A、B、C". A null name becomes the text "null"
                                        // because of the + "" concatenation.
                                        String strings = "";
                                        for (int i = 0; i < recipeItems.size(); i++) {
                                            String itemName = recipeItems.get(i).getItemName() + "";
                                            strings += itemName;
                                            if (i != (recipeItems.size() - 1)) {
                                                strings += "、";
                                            }
                                        }
                                        name.setText(strings);
                                    }
                                    cost.setText("¥ "+item.getRecipeFee());
                                    return view;
                                }
                            }, treRecipe, this, R.layout.lv_recipe_items_pay2);
                            lv.setAdapter(recipeAdapter);
                        }

                    }


                    // Reset before scanning so that only the current totalRecipe decides the flag;
                    // the scan stops at the first recipe with a positive medicalCount.
                    hasMedicalItems = false;
                    //是否含有药品
                    if (treRecipe != null) {
                        for (RecipeDto recipeDto : treRecipe) {
                            int medicalCount = recipeDto.getMedicalCount();
                            if (medicalCount > 0) {
                                hasMedicalItems = true;
                                break;
                            }

                        }

                    }

                    // The delivery address section is hidden for both prescription kinds, whether
                    // or not they contain medicines.
                    ps_lyout.setVisibility(View.GONE);
                }
                sumFee = intent.getStringExtra("sumFee");//自费
                pubFee = intent.getStringExtra("pubFee");//医保总额
                discount = intent.getStringExtra("disount");//折扣
                isNetAppoint = intent.getBooleanExtra("isNetAppoint", false);//是否是网上预约
                // Default -1 stands for an absent extra and is treated like an unconfirmed
                // appointment by onResume and the offline pay check below.
                appointmentConfirm = intent.getIntExtra("appointment_confirm", -1);//预约确认字段
                treatmentDetail = intent.getStringExtra("NXTreatmentDetailActivity");
                patientId = intent.getStringExtra("patientId");
                inpatientRecordId = intent.getStringExtra("inpatientRecordId");

            } else {
                hospId = "-1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Bill kind 6 uses pay code "40" and hides the deposit input, the offline option and both
        // fee breakdown rows.
        if (payType == 6) {
            rlInpatientFeeInput.setVisibility(View.GONE);
            llOfflinePayContainer.setVisibility(View.GONE);
            llSum.setVisibility(View.GONE);
            llPub.setVisibility(View.GONE);
            payCode = "40";
        }


        // Registration bills keep the patient and appointment details so startPaySuccessActivity
        // and launchPayResultHandler can forward them to the next screen.
        if (payType == 1) {
            payCode = "1";//挂号缴费
            patientName = intent.getStringExtra("patientName");
            regPatientId = intent.getStringExtra("patientId");
            personId = intent.getStringExtra("pId");
            hospArea = intent.getStringExtra("hospArea");
            deptName = intent.getStringExtra("deptName");
            docName = intent.getStringExtra("docName");
            pointDate = intent.getStringExtra("pointDate");
            startTime = intent.getStringExtra("startTime");
            // Stored as a Long from a long extra; it is forwarded as-is to the result pages.
            isSupportStIns = intent.getLongExtra("isSupportStIns", 0);
            regId = intent.getStringExtra("regId");
        }

        if (payType == 9) {
            payCode = "1";
            regId = intent.getStringExtra("regId");
        }

        if (payType == 10) {
            payCode = "0";
        }

        if (payType == 11) {
            payCode = "0";
        }

        // Inpatient deposits show the amount input instead of a fixed total. Pay stays disabled
        // until the TextWatcher sees input. loadInpatientInfo fetches inpatientInfo, which
        // payInpatientFee needs later for the record id.
        if (payType == 2) {
            payCode = "0";//住院
            llTotalFee.setVisibility(View.GONE);
            rlInpatientFeeInput.setVisibility(View.VISIBLE);
            tvPay.setEnabled(false);
            loadInpatientInfo();
        } else {
            // The total is formatted by MoneyUtils only when present; an empty totalFee leaves
            // tv_total_fee unchanged.
            if (!TextUtils.isEmpty(totalFee)) {
                SpannableString spannableString = MoneyUtils.format(totalFee, tvTotalFee);
                tvTotalFee.setText(spannableString);//设置
                logger.debug("WXPayEntryActivity", "toTalFeeeee = " + totalFee);
            }

            llTotalFee.setVisibility(View.VISIBLE);
            rlInpatientFeeInput.setVisibility(View.GONE);

            // A non-empty pubFee switches to the breakdown layout: the self-pay row (when sumFee
            // exists), the insurance row with the minus sign, and the discount. Without pubFee
            // only the plain amount label is shown.
            if (!TextUtils.isEmpty(pubFee)) {
                logger.debug("WXPayEntryActivity", "pubFee = " + pubFee + "   disCount = " + discount);
                tvAmount.setText(getResources().getString(R.string.pay_total));
                llPub.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(sumFee)) {
                    llSum.setVisibility(View.VISIBLE);
                    tvSumFee.setText(sumFee);//自费显示
                } else {
                    llSum.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(pubFee)) {
                    tvPubFee.setText(pubFee);//医保显示
                    tvMinus.setText(getResources().getString(R.string.pay_minius));
                }
                if (!TextUtils.isEmpty(discount)) {
                    tvDiscount.setText(discount);//优惠显示
                }

            } else {
                llPub.setVisibility(View.GONE);
                tvAmount.setText(getResources().getString(R.string.amount));
            }
        }

        long currentTime = new Date().getTime();
        logger.debug("WXPayEntryActivity", "outTime == " + outTime);
        if (outTime > 0) {
            // Converts the millisecond deadline to whole seconds left. For example, a deadline
            // 90,500 ms ahead gives 90 seconds, shown as 1 minute 30 seconds. A deadline already
            // passed gives a negative value, which updateDeadlineText clamps to 0:00.
            remainingSeconds = (outTime - currentTime) / 1000L;
            tvPayTimeDeadLine.setVisibility(View.VISIBLE);
            updateDeadlineText();
            // A background thread counts down once per second until zero or until the activity is
            // destroyed. Each tick repaints through runOnUiThread, because views may only be
            // touched on the main thread.
            new Thread() {
                @Override
                public void run() {
                    while (remainingSeconds > 0 && !isDestroyed()) {
                        try {
                            sleep(1000);
                            remainingSeconds--;
                            updateDeadlineText();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        } else {
            // No deadline: the text stays INVISIBLE, keeping its space, while the separator line
            // is removed.
            tvPayTimeDeadLine.setVisibility(View.INVISIBLE);
            viewLine.setVisibility(View.GONE);
        }

        // Tapping an online pay way clears the offline choice and makes that item the single
        // checked one. Tapping the already checked item changes nothing.
        lstPayWays.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bound guards against clicks on rows beyond the item list, such as headers or
                // footers.
                if (position < payWayItems.size()) {
                    offlineChecked = false;
                    imgOfflineCheckStatus.setVisibility(View.GONE);

                    PayWayItem item = payWayItems.get(position);
                    if (item == null) return;

                    if (!item.isChecked()) {
                        for (PayWayItem payWayItem : payWayItems) {
                            payWayItem.setChecked(false);
                        }
                        item.setChecked(true);
                        if (payWayAdapter != null) {
                            payWayAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });

        //当约号确认已确认时，不需要线下缴费
        if (1 == appointmentConfirm || -1 == appointmentConfirm) {
            // For appointmentConfirm 1 or -1 the offline option is hidden, so offlineChecked can
            // only become true for the other values.
            llOfflinePayContainer.setVisibility(View.GONE);
        } else {
            // The offline row uses a throttled click so that quick repeated taps toggle state only
            // once per 500 ms.
            llOfflinePayContainer.setVisibility(View.VISIBLE);
            //set onclickListener for 线下缴费
            bindThrottledClick(rlOfflinePay, new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    try {
                        // Ignores clicks while the container is hidden, and a repeat click while
                        // offline is already chosen.
                        if (!llOfflinePayContainer.isShown()) {
                            return;
                        }
                        if (offlineChecked) {
                            return;
                        }

                        offlineChecked = true;
                        imgOfflineCheckStatus.setVisibility(View.VISIBLE);

                        // At most one online item is checked at a time, so the loop can stop after
                        // unchecking the first checked one.
                        for (PayWayItem payWayItem : payWayItems) {
                            if (payWayItem.isChecked()) {
                                payWayItem.setChecked(false);
                                if (payWayAdapter != null) {
                                    payWayAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    } catch (Exception e) {
                        logger.error("WXPayEntryActivity", "rlOfflinePay clicks, ERROR !!", e);
                    }
                }
            });

        }
        //监听住院缴费输入
        etInpatientMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strMoney = s.toString();
                // Any non-empty text enables pay; startPay still rejects a lone "." when the
                // button is tapped.
                if (strMoney.length() > 0) {
                    tvPay.setEnabled(true);

                    // Keeps at most two digits after the first dot. For "12.345", posDot is 2 and
                    // 2 + 3 = 5 is below the length 6, so the text becomes "12.34" with the cursor
                    // at the end. setText calls this watcher again with the shortened text, which
                    // then passes unchanged.
                    if (strMoney.contains(".")) {//实现小数点后两位数字限定
                        int posDot = strMoney.indexOf(".");
                        if (posDot + 3 < strMoney.length()) {
                            strMoney = strMoney.substring(0, posDot + 3);
                            etInpatientMoney.setText(strMoney);
                            etInpatientMoney.setSelection(strMoney.length());
                        }
                    }
                    // Passes the event on to NXClearEditText's own handler so its custom behaviour
                    // still runs when this watcher is attached.
                    etInpatientMoney.onTextChanged(s, start, before, count);//自定义样式
                } else {
                    tvPay.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Always posts to the UI thread, because the countdown thread calls it. minutes and seconds
     * come from remainingSeconds, so 125 seconds shows as 2 minutes 5 seconds.
     */
    private void updateDeadlineText() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long minutes = remainingSeconds / 60;
                long seconds = remainingSeconds % 60;
                // A deadline already past gives negative parts; clamping keeps the display at 0:00
                // and lets the check below disable pay.
                if (minutes < 0) {
                    minutes = 0;
                }
                if (seconds < 0) {
                    seconds = 0;
                }
                String text =
                        String.format(getResources().getString(R.string.pay_time_dead_line), (int) minutes, (int) seconds);
                try {
                    tvPayTimeDeadLine.setText(Html.fromHtml(text));//设置
                    // The pay button is disabled permanently only here once time is up. Other
                    // paths re-enable it, but none of them re-checks the deadline.
                    if (minutes == 0 && seconds == 0) {
                        tvPay.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*********
     * 获取支付方式
     *********/
    public void queryPayWays() {
        // Fetches pay ways on an IO thread and applies them on the main thread. The result is
        // discarded when the lifecycle ends, and the waiting dialog closes on both completion and
        // error.
        showWaitingDialog();
        Observable.create(new Observable.OnSubscribe<GetPayWaysResp>() {
            @Override
            public void call(Subscriber<? super GetPayWaysResp> subscriber) {
                try {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(fetchPayWays());
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<GetPayWaysResp>bindToLifecycle()).subscribe(new Subscriber<GetPayWaysResp>() {
            @Override
            public void onCompleted() {
                dismissWaitingDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitingDialog();
            }

            @Override
            public void onNext(GetPayWaysResp getPayWaysResp) {
                handlePayWays(getPayWaysResp);
            }

            public void handlePayWays(GetPayWaysResp resp) {
                try {
                    RespHeader header = resp.getHeader();
                    // A null header or a non-zero status leaves the current list unchanged, with
                    // no message to the user.
                    if (header != null && header.getStatus() == 0) {
                        // filterPayWays runs on the main thread and keeps only the ids this screen
                        // can launch.
                        final List<PayWayDto> payWays = filterPayWays(resp.getPayWays());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Posting to the ListView defers the rebuild until the view has
                                // been laid out, so item measurement uses a ready parent.
                                lstPayWays.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        payWayItems.clear();
                                        if (payWays != null && payWays.size() > 0) {
                                            for (PayWayDto item : payWays) {
                                                PayWayItem payWayItem = new PayWayItem(item);
                                                payWayItems.add(payWayItem);
                                            }
                                        }
                                        // The first remaining pay way is preselected, so startPay
                                        // has a payWayTypeId as soon as the list is non-empty.
                                        if (payWayItems != null && payWayItems.size() > 0) {
                                            payWayItems.get(0).setChecked(true);//默认选中第一个
                                        }

                                        payWayAdapter = new NXPayAdapter(WXPayEntryActivity.this, payWayItems, 0);
                                        lstPayWays.setAdapter(payWayAdapter);
                                        // Measures every row with no size limit and sums their
                                        // heights, then fixes the ListView height to that total so
                                        // all rows show at once without internal scrolling. For
                                        // example, three rows of 120 px give a 360 px list;
                                        // divider heights are not included.
                                        int totalHeight = 0;
                                        for (int i = 0, len = payWayAdapter.getCount(); i < len; i++) {
                                            View listItem = payWayAdapter.getView(i, null, lstPayWays);
                                            //测量子项View的宽高
                                            if (listItem.getLayoutParams() == null) {
                                                listItem.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                                            }
                                            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                            //累加子项的高
                                            totalHeight += listItem.getMeasuredHeight();
                                        }
                                        //设置ListView的高 - 子项的高
                                        lstPayWays.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight));

                                    }
                                });
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * payCode selects which bill type's pay ways the server returns; HOSP_ID comes from the
     * application, not from the hospId extra.
     */
    public GetPayWaysResp fetchPayWays() {//获取支付方式列表接口
        return nioxApi.getPayWays(Integer.parseInt(NioxApplication.HOSP_ID), 1, Integer.parseInt(payCode), 1);
    }

    /*********
     * 开始支付
     *******/
    /**
     * 去支付
     */
    private void startPay() {
        // Online path: record the checked pay way, then branch on payType to request pay info,
        // possibly after creating an order. The offline path only re-reads regId and disables pay.
        // Any exception is logged and leaves the button in its current state.
        try {
            if (!offlineChecked) {
                //获取用户选择的支付方式ID
                for (PayWayItem payWayItem : payWayItems) {
                    if (payWayItem.isChecked()) {
                        payWayTypeId = payWayItem.getPayWay().getPayWayTypeId();
                        tvPay.setEnabled(false);
                        break;
                    }
                }
                if (payType == 2) {//住院
                    // Removes every whitespace character from the typed amount, so "1 00.5"
                    // becomes "100.5" before it is sent as the deposit amount.
                    totalFee = etInpatientMoney.getText().toString().trim().replaceAll("\\s*", "");
                    // Rejects an empty amount or a lone dot and re-enables pay. Other malformed
                    // amounts are left for the server to reject.
                    if (TextUtils.isEmpty(totalFee) || ".".equals(totalFee)) {
                        com.telralor.thrift.util.ToastUtils.show(getResources().getString(R.string.input_empty_hint), WXPayEntryActivity.this);
                        tvPay.setEnabled(true);
                        return;
                    }
                    //住院
                    payInpatientFee();
                } else if (payType == 3 || payType == 13) {
                    // Prescriptions go to payment only for net appointments or when the hospital's
                    // RECIPE_PAY switch is on. hospId must be numeric here, or parseInt throws
                    // into the catch below.
                    boolean recipePaySupported = HospitalFeatureSwitch.RECIPE_PAY.isSupported(Integer.parseInt(hospId));
                    if (isNetAppoint || recipePaySupported) {//处方单
                            requestPayInfo();
                    }
                } else if (payType == 6) {
                    // Bill kind 6 always requests pay info, with no feature switch.
                    requestPayInfo();
                } else if (isNetAppoint) {
                    requestPayInfo();//网上预约
                } else {
                    if (HospitalFeatureSwitch.REG_PAY.isSupported(Integer.parseInt(hospId))) {
                        requestPayInfo();
                    }
                }
            } else { //线下支付
                // Offline payment starts no SDK; it only refreshes regId from the intent and
                // leaves pay disabled.
                regId = getIntent().getStringExtra("regId");
                tvPay.setEnabled(false);
            }
        } catch (Exception e) {
            logger.error("WXPayEntryActivity", "in toPayAction(), ERROR !!", e);
        }
    }

    /**
     * 支付住院缴费
     */
    public void payInpatientFee() {
        // Creates a deposit order on an IO thread using inpatientInfo's record id. If
        // inpatientInfo has not loaded yet, the call throws, onError fires and the button is
        // re-enabled.
        Observable.create(new Observable.OnSubscribe<CreatePrePayOrderResp>() {
            @Override
            public void call(Subscriber<? super CreatePrePayOrderResp> subscriber) {
                try {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(nioxApi.createPrePayOrder(Long.valueOf(patientId), Integer.parseInt(NioxApplication.HOSP_ID), Long.parseLong(inpatientInfo.getRecordId()), totalFee));
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CreatePrePayOrderResp>bindToLifecycle())
                .subscribe(new Subscriber<CreatePrePayOrderResp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        tvPay.setEnabled(true);
                    }

                    @Override
                    public void onNext(CreatePrePayOrderResp resp) {
                        if (resp.getHeader().getStatus() == 0) {
                            // The new deposit order replaces orderId before requestPayInfo,
                            // because fetchPayInfo reads that field.
                            orderId = resp.getOrderId();//住院预交金订单
                            requestPayInfo();
                        } else {
                            Toast.makeText(WXPayEntryActivity.this, resp.getHeader().getMsg(), Toast.LENGTH_LONG).show();
                            tvPay.setEnabled(true);
                        }
                    }
                });
    }



    /**
     * 请求支付
     */
    public void requestPayInfo() {
        // Requests the signed payInfo for orderId and the chosen pay way on an IO thread, then
        // launches the matching payment app on the main thread.
        showPayWaitingDialog();
        Observable.create(new Observable.OnSubscribe<GetPayInfoResp>() {
            @Override
            public void call(Subscriber<? super GetPayInfoResp> subscriber) {
                try {
                    if (!subscriber.isUnsubscribed()) {
                        GetPayInfoResp resp = fetchPayInfo();
                        subscriber.onNext(resp);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<GetPayInfoResp>bindToLifecycle())
                .subscribe(new Subscriber<GetPayInfoResp>() {
                    @Override
                    public void onCompleted() {
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissWaitingDialog();
                        // Network or server exceptions show a generic unavailable message and let
                        // the user tap pay again.
                        Toast.makeText(WXPayEntryActivity.this, "很抱歉，平台暂时无法提供支付服务，请稍后再试！", Toast.LENGTH_LONG).show();
                        tvPay.setEnabled(true);
                    }

                    @Override
                    public void onNext(GetPayInfoResp resp) {
                        handlePayInfo(resp);
                    }

                    public void handlePayInfo(GetPayInfoResp resp) {
                        try {
                            RespHeader header = resp.getHeader();
                            // A non-zero status shows the server's own message; status 0 with an
                            // empty payInfo shows the generic unavailable message.
                            int status = header.getStatus();
                            if (status == 0) {
                                payInfo = resp.getPayInfo();
                                logger.debug("WXPayEntryActivity", "payInfo inNXPay = " + payInfo);
                                if (TextUtils.isEmpty(payInfo)) {
                                    com.telralor.db.util.MessageUtils.show(WXPayEntryActivity.this, "很抱歉，平台暂时无法提供支付服务，请稍后再试！");
                                    tvPay.setEnabled(true);
                                    return;
                                }

                                if (!TextUtils.isEmpty(payInfo)) {
                                    // Launcher chosen by pay way id: 2 and 20 go to Alipay, 3 to
                                    // WeChat, 11 to UnionPay and 1001 to PayResultHandler. Other
                                    // ids, including 10, reach the default branch, which starts
                                    // nothing.
                                    switch (Integer.parseInt(payWayTypeId)) {
                                        case 2://支付宝支付
                                            launchAlipay();
                                            break;
                                        case 3://微信支付
                                            launchWeChatPay(payInfo);
                                            break;
                                        case 11://银联支付
                                            launchPay();
                                            break;
                                        case 20:
                                            launchAlipay();
                                            break;
                                        case 1001://工商银行支付
                                            launchPayResultHandler(payInfo);
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    Toast.makeText(WXPayEntryActivity.this, "很抱歉，平台暂时无法提供支付服务，请稍后再试！", Toast.LENGTH_LONG).show();
                                    tvPay.setEnabled(true);
                                }
                            } else {
                                Toast.makeText(WXPayEntryActivity.this, resp.getHeader().getMsg(), Toast.LENGTH_LONG).show();
                                tvPay.setEnabled(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);// no answer (network error) also tells the user and lets them pay again
                        }
                    }
                });
    }

    /**
     * Both orderId and payWayTypeId must be numeric strings; a parse failure here becomes onError
     * in requestPayInfo.
     */
    public GetPayInfoResp fetchPayInfo() {//获取支付信息接口
        return nioxApi.getPayInfo(Long.parseLong(orderId), Integer.parseInt(payWayTypeId), null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Starts UnionPay only when request 1 returns with its first permission granted; denial
        // leaves the flow stopped.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchUnionPay();
        }
    }

    //银联支付
    private void launchPay() {
        launchUnionPay();
    }

    /**
     * 检查微信是否已安装且支持API
     */
    private boolean isWeChatAvailable() {
        // Requires both an installed WeChat app and one that supports the SDK API.
        return wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
    }

    /**
     * 工商银行支付
     *
     * @param data 支付信息
     */
    private void launchPayResultHandler(String data) {
        // Hands payInfo to PayResultHandler with the same extras the success page gets, so that
        // screen can continue the flow.
        Intent intent = new Intent(WXPayEntryActivity.this, PayResultHandler.class);
        intent.putExtra("payInfo", data);
        intent.putExtra("payType", payType);
        intent.putExtra("regId", regId);
        intent.putExtra("isSupportStIns", isSupportStIns);
        intent.putExtra("patientId", patientId);
        intent.putExtra("isPayFrom", payType);
        intent.putExtra("barCode", barCode);
        intent.putExtra("payStatus", 0);
        // ProjectItemDtos is forwarded as a string list whenever present. The payType 13 block
        // below puts it again under the same key, which replaces the earlier value.
        if (getIntent().getSerializableExtra("ProjectItemDtos") != null) {
            intent.putStringArrayListExtra("ProjectItemDtos", (ArrayList<String>) getIntent().getSerializableExtra("ProjectItemDtos"));
        }
        if (payType == 1) {
            intent.putExtra("patientName", patientName);
            // The registration patient id replaces the patientId put above, because a later
            // putExtra with the same key wins.
            intent.putExtra("patientId", regPatientId);
            intent.putExtra("hospArea", hospArea);
            intent.putExtra("deptName", deptName);
            intent.putExtra("docName", docName);
            intent.putExtra("pointDate", pointDate);
            intent.putExtra("startTime", startTime);
            intent.putExtra("totalFee", totalFee);//挂号费
            intent.putExtra("pId", personId);
            //挂号信息传递到成功页面
        }
        if (payType == 13) {
            ArrayList<String> treRecipe = (ArrayList<String>) getIntent().getSerializableExtra("ProjectItemDtos");
            if (treRecipe != null) {
                intent.putExtra("ProjectItemDtos", treRecipe);
            }
        }
        // Started for a result, so its return passes through onActivityResult and may carry a
        // pay_result extra.
        startActivityForResult(intent, 0);
    }


    /**
     * 发起微信支付请求
     *
     * @param data 支付信息
     */
    private void launchWeChatPay(final String data) {
        // Runs on the UI thread so the toasts and SDK call are safe from any caller. A missing
        // WeChat app re-enables pay at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {// 判断微信是否可用
                if (!isWeChatAvailable()) {
                    Toast.makeText(WXPayEntryActivity.this, getString(R.string.not_install_wechat), Toast.LENGTH_LONG).show();
                    tvPay.setEnabled(true);
                    return;

                } else {
                    try {
                        JSONObject requestObject = new JSONObject(data);
                        // A JSON payInfo containing retcode is treated as an error reply and its
                        // retmsg is shown; otherwise the signed fields are copied into a PayReq.
                        if (null != requestObject && !requestObject.has("retcode")) {
                            // 把服务端返回的支付签名的参数封装成PayReq对象

                            PayReq req = new PayReq();
                            req.appId = requestObject.getString("appid");
                            req.partnerId = requestObject.getString("partnerid");
                            req.prepayId = requestObject.getString("prepayid");
                            req.nonceStr = requestObject.getString("noncestr");
                            req.timeStamp = requestObject.getString("timestamp");
                            req.packageValue = requestObject.getString("package");
                            req.sign = requestObject.getString("sign");
                            req.extData = "app data"; // optional

                            // Only sends the request; the outcome arrives later through
                            // handleIntent and onResp.
                            wxApi.sendReq(req); // 客户端向微信发起支付请求



                        } else {
                            // This path and the exception path below do not re-enable the pay
                            // button, so it stays disabled until another return re-enables it.
                            Log.d("PAY_GET", "返回错误" + requestObject.getString("retmsg"));
                            Toast.makeText(WXPayEntryActivity.this, getString(R.string.back_error) + requestObject.getString("retmsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.e("PAY_GET", "异常：" + e.getMessage());
                        Toast.makeText(WXPayEntryActivity.this, getString(R.string.exception) + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 发起银联支付请求
     */
    private void launchUnionPay() {
        // The SDK call runs on the UI thread; its outcome returns through onActivityResult as the
        // pay_result extra.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // mMode参数解释：
                    // 00 - 启动银联正式环境
                    // 01 - 连接银联测试环境
                    if (MainActivity.isRelease) {
                        // The mode is chosen by MainActivity.isRelease; payInfo must already be
                        // set by handlePayInfo.
                        UPPayAssistEx.startPayByJAR(WXPayEntryActivity.this, PayActivity.class, null, null, payInfo, "00");
                    } else {
                        UPPayAssistEx.startPayByJAR(WXPayEntryActivity.this, PayActivity.class, null, null, payInfo, "01");
                    }
                } catch (Exception e) {
                    Toast.makeText(WXPayEntryActivity.this, getString(R.string.pay_failed), Toast.LENGTH_LONG).show();
                    tvPay.setEnabled(true);
                }
            }
        });
    }


    /*********
     * 支付宝支付
     *********/
    public void launchAlipay() {
        // The Alipay PayTask call blocks until the user finishes, so it must run off the main
        // thread.
        Thread payThread = new Thread() {
            @Override
            public void run() {
                // alipayPay reads the payInfo field at the moment the thread runs, not when it was
                // started.
                String data = alipayPay();
                Message msg = new Message();
                msg.obj = data;
                msg.what = 1;
                // what=1 is the only case the handler acts on; the raw result string travels in
                // obj.
                handler.sendMessage(msg);
            }
        };
        payThread.start();
    }

    public String alipayPay() {
        PayTask alipay = new PayTask(this);
        // Returns the SDK's semicolon-separated result string, which PayResult parses.
        return alipay.pay(payInfo, true);
    }

    /*********
     * 确认付款
     */
    public void confirmPaid() {
        // Tells the server on an IO thread that the client saw a successful payment. The response
        // status is read and then ignored, and errors only close the waiting dialog.
        Observable.create(new Observable.OnSubscribe<ClientPaidResp>() {
            @Override
            public void call(Subscriber<? super ClientPaidResp> subscriber) {
                try {
                    if (!subscriber.isUnsubscribed()) {
                        ClientPaidResp resp = fetchClientPaid();//客户端反馈已支付
                        subscriber.onNext(resp);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ClientPaidResp>bindToLifecycle())
                .subscribe(new Subscriber<ClientPaidResp>() {
                    @Override
                    public void onCompleted() {
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onNext(ClientPaidResp resp) {
                        handleClientPaid(resp);
                    }

                    public void handleClientPaid(ClientPaidResp resp) {
                        try {
                            RespHeader header = resp.getHeader();
                            if (header != null) {
                                // The status value is discarded, so a server refusal has no effect
                                // on the screen.
                                header.getStatus();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * orderId must hold the order just paid; for deposits that is the order created in
     * payInpatientFee.
     */
    public ClientPaidResp fetchClientPaid() {//客户端反馈支付成功接口
        return nioxApi.clientPaid(Long.parseLong(orderId));
    }


    /******************************* 支付处理开始 *******************************/
    private static final int PAY_SUCCESS = 0;
    /**
     * Internal codes passed to handlePayResult from all three result paths: the Alipay handler,
     * onActivityResult and onResp.
     */
    private static final int PAY_FAIL = 1;
    private static final int PAY_CANCEL = 2;

    /**
     * 处理支付结果
     *
     * @param status { PAY_SUCCESS, PAY_FAIL, PAY_CANCEL }
     */
    private void handlePayResult(int status) {
        // Success finishes this screen with result 6 after opening the success page. Failure opens
        // the result page with payStatus 1 but keeps this screen. Cancel only shows a dialog.
        switch (status) {
            //支付成功
            case PAY_SUCCESS:
                startPaySuccessActivity();
                // Result code 6 is what the caller receives after a successful payment; finish
                // follows so that back does not return to a paid order.
                setResult(6);
                finish();
                break;
            case PAY_FAIL:
                // Reuses NXPaySuccessActivity with payStatus 1 and only isPayFrom, not the order
                // details the success path sends.
                openSuccessPage(1);
                tvPay.setEnabled(true);
                break;
            case PAY_CANCEL:
                showAlertDialog(getResources().getString(R.string.pay_cancel));
                tvPay.setEnabled(true);
                break;
        }
    }

    /**
     * Passes only the bill kind and status, so the page shown cannot show order details.
     */
    void openSuccessPage(int payStatus) {
        Intent intent = new Intent(this, NXPaySuccessActivity.class);
        intent.putExtra("isPayFrom", payType);
        intent.putExtra("payStatus", payStatus);
        startActivity(intent);
    }

    //支付成功页
    void startPaySuccessActivity() {
        // Carries the order details to the result page with payStatus 0. For registration bills it
        // adds the appointment fields, and patientId is overwritten with the registration patient
        // id.
        Intent intent = new Intent(this, NXPaySuccessActivity.class);
        //传递挂号传参
        intent.putExtra("regId", regId);//挂号ID
        intent.putExtra("isSupportStIns", isSupportStIns);
        intent.putExtra("patientId", patientId);
        intent.putExtra("isPayFrom", payType);
        intent.putExtra("barCode", barCode);
        intent.putExtra("payStatus", 0);
        if (getIntent().getSerializableExtra("ProjectItemDtos") != null) {
            intent.putStringArrayListExtra("ProjectItemDtos", (ArrayList<String>) getIntent().getSerializableExtra("ProjectItemDtos"));
        }
        if (payType == 1) {
            intent.putExtra("patientName", patientName);
            intent.putExtra("patientId", regPatientId);
            intent.putExtra("hospArea", hospArea);
            intent.putExtra("deptName", deptName);
            intent.putExtra("docName", docName);
            intent.putExtra("pointDate", pointDate);
            intent.putExtra("startTime", startTime);
            intent.putExtra("totalFee", totalFee);//挂号费
            intent.putExtra("pId", personId);
            //挂号信息传递到成功页面
        }
        // The second put under ProjectItemDtos replaces the string list put above with the same
        // contents, as a Serializable.
        if (payType == 13) {
            ArrayList<String> streamStringDatas = (ArrayList<String>) getIntent().getSerializableExtra("ProjectItemDtos");
            if (streamStringDatas != null) {
                intent.putExtra("ProjectItemDtos", streamStringDatas);
            }
        }

        // Started for a result, even though this activity finishes right after on the success
        // path.
        startActivityForResult(intent, 0);
    }

    //弹出提示框
    void showAlertDialog(String msg) {
        // An empty or null message shows nothing. Otherwise the dialog is built on the UI thread
        // so callers on any thread can use it.
        if (!TextUtils.isEmpty(msg)) {
            final String message = msg;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(WXPayEntryActivity.this)
                            .setTitle(getResources().getString(R.string.alert_dialog_title))
                            .setMessage(message).setPositiveButton(getResources().getString(R.string.got_it),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }

                    ).show();
                }
            });


        }
    }

    /**
     * 绑定防快速点击效果
     *
     * @param view
     * @param action
     */
    private void bindThrottledClick(View view, Action1<Void> action) {
        // throttleFirst lets the first click through and drops the rest within 500 ms. Clicks at
        // 0, 200 and 600 ms run the action at 0 and 600 only. The subscription ends with the
        // activity lifecycle.
        RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle()).subscribe(action);
    }


    /**
     * Keeps only the pay way ids this screen can handle; an id that fails to parse is skipped
     * silently. A null list throws, and handlePayWays catches that and leaves the list unchanged.
     */
    private List<PayWayDto> filterPayWays(List<PayWayDto> payWays) {
        List<PayWayDto> results = new ArrayList<>();
        // srv_type 1 or 2 keep only pay way 10; every other service type keeps 2, 3, 11, 20 and
        // 1001.
        boolean isClinicOrHospitalized = (2 == srvType || 1 == srvType);
        for (PayWayDto payWayDto : payWays) {
            try {
                int payWayTypeId = Integer.parseInt(payWayDto.getPayWayTypeId());
                if (isClinicOrHospitalized) {
                    if (payWayTypeId == 10) {
                        results.add(payWayDto);
                    }
                } else if (payWayTypeId == 11
                        || payWayTypeId == 2
                        || payWayTypeId == 20
                        || payWayTypeId == 3
                        || payWayTypeId == 1001
                        ) {
                    results.add(payWayDto);
                }
            } catch (Exception e) {
                continue;
            }
        }

        return results;
    }


    /*住院缴费开始*/


    private void showInpatientBalance() {
        // Splits a value such as "1234.56" at the first dot. The whole part goes through
        // formatMoney (money sign plus 1234), and ".56" is shown raw in the second view. A value
        // with no dot, or a leading dot, is formatted whole with an empty fraction.
        String balanceFee = ThriftUtils.getTypedValue2(inpatientInfo, "balance", "");
        int start = balanceFee.indexOf(".");
        String fee0 = "";
        String fee1 = "";
        if (start > 0) {
            fee0 = balanceFee.substring(0, start);
            fee1 = balanceFee.substring(start);

        } else {
            fee0 = balanceFee;
        }
        tvInHospitalsPayBalanceFee1.setText(formatMoney(fee0));
        tvInHospitalsPayBalanceFee2.setVisibility(View.VISIBLE);
        tvInHospitalsPayBalanceFee2.setText(fee1);

        // The same split is applied to the prepayment total; both default to "" when the field is
        // missing, which makes formatMoney return "".
        String prePayment = ThriftUtils.getTypedValue2(inpatientInfo, "prePayment", "");
        start = prePayment.indexOf(".");
        fee0 = "";
        fee1 = "";
        if (start > 0) {
            fee0 = prePayment.substring(0, start);
            fee1 = prePayment.substring(start);

        } else {
            fee0 = prePayment;
        }
        tvInHospitalsPaySummerFee1.setText(formatMoney(fee0));
        tvInHospitalsPaySummerFee2.setVisibility(View.VISIBLE);
        tvInHospitalsPaySummerFee2.setText(fee1);
    }

    private void loadPrePaymentDetail() {
        // Skips the request unless the patient, the hospital and a loaded inpatientInfo are all
        // present; it is called only after loadInpatientInfo stores inpatientInfo.
        if (TextUtils.isEmpty(patientId) || TextUtils.isEmpty(hospId) || inpatientInfo == null) {
            return;
        }

        String recordId = inpatientInfo.getRecordId();
        if (TextUtils.isEmpty(recordId)) {
            return;
        }

        // Unlike the other calls here, it uses the hospId extra rather than HOSP_ID.
        requestPrePaymentDetail(Long.valueOf(patientId), Integer.valueOf(hospId), Long.parseLong(recordId));
    }

    /**
     * Raw extra value; fetchInpatientInfo parses it, with the long extra of the same key as a
     * fallback.
     */
    private String inpatientRecordId;
    /**
     * Null until loadInpatientInfo succeeds. Both loadPrePaymentDetail and payInpatientFee depend
     * on it.
     */
    private InpatientInfo inpatientInfo = null;

    public void requestPrePaymentDetail(long patientId, int hospId, long inpatientRecordId) {
        showWaitingDialog();

        // On success it closes the dialog and shows the number of prepayments; failure does
        // nothing, not even closing the dialog.
        ThriftUtils.OnResultListener4Thrift<GetPrePaymentDetailResp> listener = new ThriftUtils.OnResultListener4Thrift<GetPrePaymentDetailResp>() {
            @Override
            public void onSuccess2(GetPrePaymentDetailResp resp) {
                dismissWaitingDialog();
                showPrePaymentTimes(resp.getPrePaymentInfos());
            }

            @Override
            public void onFailure(RespHeader header) {

            }
        };

        Object[] args = {patientId, hospId, inpatientRecordId};

        // Runs the remote call named getPrePaymentDetail with the three arguments, in order,
        // through the thrift Scheduler, delivering to the listener above.
        new Scheduler.Task(WXPayEntryActivity.this, "getPrePaymentDetail", args, listener).execute();
    }


    private void showPrePaymentTimes(List<PrePaymentInfo> prePaymentInfos) {
        // Shows how many prepayment records exist, not their amounts.
        tvInHospitalsPayTimes.setText(String.valueOf(prePaymentInfos.size()));
    }


    /**
     * Returns the sign and the whole-number part, with a leading "- " when negative, or "" when
     * the text does not parse. Floor comes before abs, so 12.9 gives "sign 12" while -12.3 gives
     * "- sign 13".
     */
    private String formatMoney(String money) {
        String moneyString = "";
        try {
            String moneySign = getString(R.string.money_sign);
            double moneyLong = Double.valueOf(money);

            int balance = (int) Math.abs(Math.floor(moneyLong));
            if (0 <= moneyLong) {
                moneyString = moneySign + " " + balance;
            } else {
                moneyString = "- " + moneySign + " " + balance;
            }
        } catch (Exception e) {
            logger.error("WXPayEntryActivity", "formatFeeWithSign ERROR !! ", e);
        }
        return moneyString;
    }

    public void loadInpatientInfo() {
        // Loads the patient's inpatient record on an IO thread. On arrival it stores
        // inpatientInfo, fills the balance views and then requests the prepayment count.
        showWaitingDialog();
        Observable.create(new Observable.OnSubscribe<GetInpatientInfoResp>() {
            @Override
            public void call(Subscriber<? super GetInpatientInfoResp> subscriber) {
                try {
                    if (!subscriber.isUnsubscribed()) {
                        GetInpatientInfoResp resp = fetchInpatientInfo();
                        subscriber.onNext(resp);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<GetInpatientInfoResp>bindToLifecycle())
                .subscribe(new Subscriber<GetInpatientInfoResp>() {
                    @Override
                    public void onCompleted() {
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onNext(GetInpatientInfoResp resp) {
                        try {
                            // A null inpatientInfo makes showInpatientBalance throw, which is
                            // caught here, so the balances stay blank and the prepayment request
                            // is skipped.
                            inpatientInfo = resp.getInpatientInfo();
                            showInpatientBalance();
                            loadPrePaymentDetail();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public GetInpatientInfoResp fetchInpatientInfo() {//获取住院信息接口

        long recordId = -1;
        try {
            // A null or non-numeric string extra falls back to reading the same key as a long,
            // which defaults to -1.
            recordId = Long.parseLong(inpatientRecordId);
        } catch (Exception e) {
            recordId = getIntent().getLongExtra("inpatientRecordId", -1);
        }
        return nioxApi.getInpatientInfo(Long.valueOf(patientId), Integer.parseInt(NioxApplication.HOSP_ID), recordId);
    }
    /*住院缴费结束*/

    /**
     * 支付回调
     * @param baseReq
     */
    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not acted on; the openId is only shown in a toast.
        Toast.makeText(this, "openid = " + baseReq.openId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only responses of type 5 are handled; responses of any other type are ignored.
        if (baseResp.getType() == 5) {
            // Only ERR_COMM, ERR_USER_CANCEL and ERR_OK are mapped. Any other error code leaves
            // the screen as it is, with the pay button still disabled.
            switch (baseResp.errCode){
                case BaseResp.ErrCode.ERR_COMM:
                    //微信支付失败，请重试。
                    handlePayResult(PAY_FAIL);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //您已放弃微信支付。
                    handlePayResult(PAY_CANCEL);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    //微信支付成功
                    confirmPaid();//微信支付成功后调用服务端通知
                    handlePayResult(PAY_SUCCESS);
                    break;
            }
        }
    }


}
