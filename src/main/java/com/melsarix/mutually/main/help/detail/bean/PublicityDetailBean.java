/*
 * Gson target for the detail answer, where each JSON key maps straight to a card type. This lets
 * toCards put the values into the card list without converting them. A key missing from the answer
 * leaves its field null, and toCards skips it.
 */
package com.melsarix.mutually.main.help.detail.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;
import com.melsarix.mutually.card.PublicDetailImageTitleCard;
import com.melsarix.mutually.card.PublicityDetailInfoCard;
import com.melsarix.mutually.card.PublicityDetailMarkCard;
import com.melsarix.mutually.card.PublicityDetailReportCard;

import java.util.List;

/**
 * One publicity case: the member's info, the remarks, the report PDFs and the images.
 */
public class PublicityDetailBean extends BaseBean {
    @SerializedName("info")
    public PublicityDetailInfoCard info;
    @SerializedName("marks")
    public List<PublicityDetailMarkCard> marks;
    @SerializedName("reports")
    public List<PublicityDetailReportCard> reports;
    @SerializedName("images")
    public List<PublicDetailImageTitleCard> images;
}
