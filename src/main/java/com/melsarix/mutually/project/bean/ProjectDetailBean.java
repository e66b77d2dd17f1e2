package com.melsarix.mutually.project.bean;

import com.b.a.a.a_2;
import com.b.a.a.c_2;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

/**
 * 项目详情接口
 */

public class ProjectDetailBean extends BaseBean {
  /**
   * 卡片列表信息
   */
  @a_2
  @c_2(a = "list") public List<ProjectDetailItemBean> list = null;

  /**
   * 卡片组类型
   */
  @a_2
  @c_2(a = "type") public String type;

  /**
   * 卡片组顶部标题
   */
  @a_2
  @c_2(a = "title") public String title;

  /**
   * 跳转路径
   */
  @a_2
  @c_2(a = "policy") public String policy;
}
