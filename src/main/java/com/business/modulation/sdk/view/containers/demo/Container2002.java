/*
 * Shows an icon and a title for a Template2. The layout container_demo_2002 is inflated,
 * initViewInner finds ivIcon and tvTitle, and updateViewInner writes the template's title into
 * tvTitle. updateViewInner relies on initViewInner having already run, because it uses tvTitle.
 */
package com.business.modulation.sdk.view.containers.demo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.demo.Template2;
import com.business.modulation.sdk.view.ContainerBase;

/**
 * 图标 标题
 */
public class Container2002 extends ContainerBase{

    private ImageView ivIcon;
    private TextView tvTitle;
    private Template2 template;

    public Container2002(Context context, TemplateBase templateBean) {
        super(context, templateBean);
    }

    public Container2002(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Container2002(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_demo_2002, this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBean) {
        ivIcon = (ImageView)findViewById(R.id.ivIcon);
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
    }

    @Override
    protected void updateViewInner(TemplateBase templateBean) {
        // Only a Template2 replaces the stored template. A null or other argument keeps the last
        // one and redraws its title, and if none is stored nothing changes.
        if(templateBean!=null &&(templateBean instanceof Template2)){
            this.template = (Template2)templateBean;
        }
        if(this.template==null){
            return;
        }
        // ivIcon is found in initViewInner but is not set here.
        tvTitle.setText(this.template.title);
    }

    @Override
    public TemplateBase getTemplate() {
        return template;
    }
}
