/*
 * Holds company details read through Gson, with each field exposed and mapped from a snake_case
 * key; every value, the balance included, is kept as a String, which EPAccountActivity shows as it
 * is.
 */
package com.melsarix.buss.ep_account.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

public class EPCompanyBean extends BaseBean{

    @Expose
    @SerializedName(value = "company_name")
    public String companyName;
    @Expose
    @SerializedName(value = "company_staff")
    public String companyStaff;
    @Expose
    @SerializedName(value = "activate")
    public String activate;
    @Expose
    @SerializedName(value = "balance")
    public String balance;
    @Expose
    @SerializedName(value = "observation")
    public String observation;



}
