/*
 * Payment request parameters. They are filled from a URI's query string, from a PayResponseBean,
 * or by Gson through the SerializedName keys.
 */
package com.melsarix.lib.paylib.bean;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

public class PayEntity extends BaseBean{

    public PayEntity(){}
    /**
     * A null uri leaves every field null, and absent query parameters come back null. Only package
     * is passed through Uri.decode on top of getQueryParameter's own decoding, e.g. %253D becomes
     * %3D and then =.
     */
    public PayEntity(Uri uri) {
        if (uri != null) {
            appId = uri.getQueryParameter("appid");
            partnerId = uri.getQueryParameter("partnerid");
            nonce = uri.getQueryParameter("noncestr");
            prepayId = uri.getQueryParameter("prepayid");
            packageName = Uri.decode(uri.getQueryParameter("package"));
            timestamp = uri.getQueryParameter("timestamp");
            sign = uri.getQueryParameter("sign");
            successRedictUrl = uri.getQueryParameter("url");
        }
    }

    @SerializedName("appid")
    public String appId;
    @SerializedName("partnerid")
    public String partnerId;
    @SerializedName("prepayid")
    public String prepayId;
    @SerializedName("noncestr")
    public String nonce;
    /**
     * Without SerializedName, Gson uses the field name as the key, as it also does for sign,
     * successRedictUrl and extData.
     */
    public String timestamp;
    @SerializedName("packagename")
    public String packageName;

    public String sign;
    public String successRedictUrl;


    public String extData;

    /**
     * payResponseBean must be non-null. Its uuid becomes extData; tradeNo, url and problemId are
     * not copied, and successRedictUrl stays null.
     */
    public PayEntity(PayResponseBean payResponseBean) {
        this.appId = payResponseBean.appid;
        this.partnerId = payResponseBean.partnerid;
        this.prepayId = payResponseBean.prepayid;
        this.packageName = payResponseBean.packageStr;
        this.nonce = payResponseBean.noncestr;
        this.timestamp = payResponseBean.timestamp;
        this.sign = payResponseBean.sign;
        this.extData = payResponseBean.uuid;
    }
}
