// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory): no WeChat here,
// so the API reports WeChat not installed unless a test calls setWXAppInstalled(true). handleIntent
// reads a pay answer from the intent's extras (wx_resp_type 5, wx_resp_err_code).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static boolean installed;

    /** Test hook. */
    public static void setWXAppInstalled(boolean value) {
        installed = value;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // This is always true here, even without WeChat, whereas the SDK's registerApp can
                // return false.
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra("wx_resp_type", 0) != 5) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra("wx_resp_err_code", PayResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return installed;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // This returns the test flag without checking the request's fields, and opens no
                // WeChat screen, unlike the SDK.
                return installed;
            }
        };
    }
}
