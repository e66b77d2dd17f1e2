/*
 * Holds the body of a join request, with Gson names that map several fields to different JSON
 * keys: componyEmail to "email", contactName to "userName", mobile to "phone" and verifyCode to
 * "safeCode".
 */
package com.melsarix.buss.join;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

/**
 * 申请加入企业。
 */
public class EPJoinRequestParams extends BaseBean {

    /**
     * The scale levels run from 1 to 5, and the join screen numbers its menu options from
     * SCALE_LV_1 in array order.
     */
    public static final int SCALE_LV_1 = 1;

    public static final int SCALE_LV_2 = 2;

    public static final int SCALE_LV_3 = 3;

    public static final int SCALE_LV_4 = 4;

    public static final int SCALE_LV_5 = 5;

    /** 公司名称。 */
    @SerializedName("companyName")
    public String companyName;

    /** 公司规模。 */
    @SerializedName("companyScale")
    public int companyScale;

    /** 公司email。 */
    @SerializedName("email")
    public String componyEmail;

    /** 联系人name。 */
    @SerializedName("userName")
    public String contactName;

    /** 联系人职务。 */
    @SerializedName("position")
    public String contactPosition;

    /** 联系人手机号。 */
    @SerializedName("phone")
    public String mobile;

    /**
     * 验证码。
     */
    @SerializedName("safeCode")
    public String verifyCode;

    /** 邀请码。 */
    @SerializedName("inviteCode")
    public String inviteCode;
}
