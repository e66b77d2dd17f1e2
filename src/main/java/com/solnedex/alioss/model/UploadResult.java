/*
 * Pairs the absolute path of a file with its upload policy.
 */
package com.solnedex.alioss.model;

import com.google.gson.annotations.SerializedName;

public class UploadResult {

    @SerializedName("filePath")
    public String filePath;

    @SerializedName("avatar")
    public OssPolicy avatar;

}
