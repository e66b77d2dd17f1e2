package com.melsarix.buss.join;

import com.b.a.a.c_2;
import com.melsarix.mutually.base.BaseBean;

/**
 * 申请加入企业。
 */
public class EPJoinRequestParams extends BaseBean {

    /**
     * Company scale levels, numbered 1 to 5. companyScale carries the number, not the option text
     * shown to the user.
     */
    public static final int SCALE_LV_1 = 1;

    public static final int SCALE_LV_2 = 2;

    public static final int SCALE_LV_3 = 3;

    public static final int SCALE_LV_4 = 4;

    public static final int SCALE_LV_5 = 5;

    /** 公司名称。 */
    @c_2(a = "companyName")
    public String companyName;

    /** 公司规模。 */
    @c_2(a = "companyScale")
    public int companyScale;

    /** 公司email。 */
    @c_2(a = "email")
    public String componyEmail;

    /** 联系人name。 */
    @c_2(a = "userName")
    public String contactName;

    /** 联系人职务。 */
    @c_2(a = "position")
    public String contactPosition;

    /** 联系人手机号。 */
    @c_2(a = "phone")
    public String mobile;

    /**
     * 验证码。
     */
    @c_2(a = "safeCode")
    public String verifyCode;

    /** 邀请码。 */
    @c_2(a = "inviteCode")
    public String inviteCode;
}
