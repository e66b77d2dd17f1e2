package com.melsarix.mutually.plan.msp.project.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;
import com.melsarix.mutually.card.MSPProjectDetailBannerCard;

import java.util.List;

/**
 * An MSP project: its banner, the policy of its detail info and its rules.
 */
public class MSPProjectBean extends BaseBean {

    public MSPProjectDetailBannerCard banner;
    @SerializedName("info_policy")
    public String infoPolicy;
    public List<Rule> rules;

    public static class Rule extends BaseBean {
        public String title;
        public String content;
        public String policy;
    }
}
