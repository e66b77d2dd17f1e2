/*
 * Turns a WeChat SDK response into a local broadcast. Auth responses go to the action Weixin
 * listens on, with the result code and, on success, the auth code and state. Share responses go to
 * a separate share action with only the result code.
 */
package com.melsarix.passport.core.thirdparty;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melsarix.passport.utils.ContextUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WeixinCallbackManager {

    /**
     * Responses of any other type are dropped without a broadcast.
     */
    public static void callOnWeixinCallback(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            Intent intent = new Intent(Weixin.ACTION_WEIXIN_AUTH_RESPONSE);
            SendAuth.Resp r = (SendAuth.Resp) resp;
            // Error codes other than these three add no result extra, so Weixin's receiver reads
            // RESULT_ERROR and reports an authorization failure. For example, ERR_USER_CANCEL
            // becomes RESULT_USER_CANCEL (-2) and reaches onCancel.
            switch (r.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    intent.putExtra(Thirdparty.KEY_RESULT, Thirdparty.RESULT_SUCCESS);
                    intent.putExtra(Weixin.KEY_CODE, r.code);
                    intent.putExtra(Weixin.KEY_STATE, r.state);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    intent.putExtra(Thirdparty.KEY_RESULT, Thirdparty.RESULT_ERROR);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    intent.putExtra(Thirdparty.KEY_RESULT, Thirdparty.RESULT_USER_CANCEL);
                    break;
            }
            // The application-context LocalBroadcastManager delivers only inside this app process,
            // to receivers such as the one Weixin registers in init.
            final LocalBroadcastManager broadcast = LocalBroadcastManager.getInstance(ContextUtils.getApplicationContext());
            broadcast.sendBroadcast(intent);
        } else if (resp instanceof SendMessageToWX.Resp) {
            Intent intent = new Intent(Weixin.ACTION_WEIXIN_SHARE_RESPONSE);
            SendMessageToWX.Resp r = (SendMessageToWX.Resp) resp;
            switch (r.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    intent.putExtra(Thirdparty.KEY_RESULT, Thirdparty.RESULT_SUCCESS);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    intent.putExtra(Thirdparty.KEY_RESULT, Thirdparty.RESULT_ERROR);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    intent.putExtra(Thirdparty.KEY_RESULT, Thirdparty.RESULT_USER_CANCEL);
                    break;
            }
            final LocalBroadcastManager broadcast = LocalBroadcastManager.getInstance(ContextUtils.getApplicationContext());
            broadcast.sendBroadcast(intent);
        }
    }
}
