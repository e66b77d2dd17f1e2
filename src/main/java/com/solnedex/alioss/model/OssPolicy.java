/*
 * Policy fields mapped by Gson; OssUploader fills only host and dir itself and uses host as the
 * target URL of the POST.
 */
package com.solnedex.alioss.model;

import com.google.gson.annotations.SerializedName;

public class OssPolicy {

    @SerializedName("host")
    public String host;

    @SerializedName("accessid")
    public String accessId;

    @SerializedName("policy")
    public String policy;


    @SerializedName("signature")
    public String signature;

    @SerializedName("dir")
    public String dir;

    @SerializedName("expire")
    public String expire;

}
