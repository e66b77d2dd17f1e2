package com.melsarix.mutually.project.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

/**
 * 项目详情接口
 */

public class ProjectDetailBean extends BaseBean {
  /**
   * 卡片列表信息
   */
  @Expose
  @SerializedName("list") public List<ProjectDetailItemBean> list = null;

  /**
   * 卡片组类型
   */
  @Expose
  @SerializedName("type") public String type;

  /**
   * 卡片组顶部标题
   */
  @Expose
  @SerializedName("title") public String title;

  /**
   * 跳转路径
   */
  @Expose
  @SerializedName("policy") public String policy;
}
