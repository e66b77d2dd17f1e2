/*
 * Shows a Template1068's items in a TwoGridLayout whose sizes are derived from the screen width.
 * inflateViewInner inflates the layout and binds the grid. When the template changes,
 * updateViewInner computes a column width and the leftover horizontal space, then passes both to
 * the grid and uses the leftover as the grid's bottom margin.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1068;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.support.layout.TwoGridLayout;
import com.tools.utils.AppContext;
import com.tools.utils.DensityUtils2;
import com.tools.utils.ScreenUtils;

public class Container1068 extends ContainerBase {

  @BindView(R.id.grid) TwoGridLayout grid;

  private Template1068 mTemplate;

  public Container1068(Context context, TemplateBase newtemplate) {
    super(context, newtemplate);
  }

  public Container1068(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public Container1068(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void inflateViewInner() {
    inflate(getContext(), R.layout.container_1068, this);
    // The Unbinder returned here is not kept.
    ButterKnife.bind(this);
  }

  /**
   * Nothing needs setup before the first update; the background is set in updateViewInner.
   */
  @Override protected void initViewInner(TemplateBase newtemplate) {
  }

  @Override protected void updateViewInner(TemplateBase newtemplate) {
    if (!ViewUtil.isHashEqual(mTemplate, newtemplate)) {
      mTemplate = (Template1068) newtemplate;

      // Each column is 67/150 of the screen width. On a 1080 px screen at density 3: width = 482,
      // space = 45, bottom = 1080 - 2 × 527 = 26.
      int width = (int) (ScreenUtils.getScreenWidth(AppContext.getContext()) * 67f / 150);
      int space = DensityUtils2.dp2px(15f);
      int bottom = ScreenUtils.getScreenWidth(AppContext.getContext()) - (space + width) * 2;
      // The leftover width is passed as the fourth argument and is also used as the bottom margin
      // below.
      grid.bindItems(mTemplate.items, width, 0, bottom);

      // The cast requires the grid's parent in container_1068 to be a LinearLayout; any other
      // parent throws ClassCastException.
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) grid.getLayoutParams();
      params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottom);
      grid.setLayoutParams(params);

      setBackgroundColor(Color.TRANSPARENT);

    }
  }

  @Override public TemplateBase getTemplate() {
    return mTemplate;
  }

}
