/*
 * Receives WeChat open SDK callbacks as a subclass of AbstractWXEntryActivity. Requests are logged
 * as JSON and passed to the parent. Responses are logged by type only, handed to the passport
 * SDK's WeChat callback, then passed to the parent.
 */
package com.melsarix.mutually.wxapi;

import com.google.gson.Gson;
import com.melsarix.passport.PassportSdk;
import com.sina.weibo.sdk.utils.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public class WXEntryActivity extends AbstractWXEntryActivity{

	@Override
	public void onReq(BaseReq baseReq) {
		LogUtil.d("LoginLib.WXEntryActivity", "------->>onReq.baseReq:" + new Gson().toJson(baseReq));
		super.onReq(baseReq);
	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Only the type is logged: the full response may carry the OAuth code
		LogUtil.d("LoginLib.WXEntryActivity", "------->>onResp.baseResp:" + baseResp.getType());

		if (baseResp.getType() 
				== ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			WXLaunchMiniProgram.Resp res = (WXLaunchMiniProgram.Resp) baseResp;
			String extraData = res.extMsg;
		}

		// Forwarding happens before the parent's onResp, so the passport SDK sees every response
		// type, mini-program launches included.
		PassportSdk.callOnWeixinCallback(baseResp);

		super.onResp(baseResp);
	}

}
