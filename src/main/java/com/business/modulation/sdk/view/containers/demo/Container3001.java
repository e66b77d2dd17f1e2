/*
 * Container for a Template3 that inflates container_demo_3001 and finds a top image, a divider
 * view and a RecyclerView of tag texts. updateViewInner only stores the latest Template3 for
 * getTemplate and writes nothing into these views.
 */
package com.business.modulation.sdk.view.containers.demo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.demo.Template3;
import com.business.modulation.sdk.view.ContainerBase;

/**
 * 带标签列表的容器
 */
public class Container3001 extends  ContainerBase{


    private ImageView ivTopPic;
    private View line1;
    private RecyclerView rvTagTexts;
    private int lastTagSelected;

    /**
     * Last Template3 accepted by updateViewInner and returned by getTemplate. It is null until one
     * arrives.
     */
    private Template3 template;
    public Container3001(Context context, TemplateBase templateBean) {
        super(context, templateBean);
    }

    public Container3001(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container3001(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_demo_3001, this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBean) {
        ivTopPic = (ImageView) this.findViewById(R.id.ivTopPic);
        line1 = this.findViewById(R.id.line1);
        rvTagTexts = (RecyclerView) this.findViewById(R.id.rvTagTexts);
    }

    @Override
    protected void updateViewInner(TemplateBase templateBean) {
        // A null or non-Template3 argument leaves the stored template as it was.
        if(templateBean!=null &&(templateBean instanceof Template3)){
            this.template = (Template3)templateBean;
        }
        if(this.template==null){
            return;
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return template;
    }

}
