/*
 * Shows the title and publish time of a Template6_7, plus a bottom line. It inflates
 * container_demo_6001 and finds its views in initViewInner. updateViewInner then copies the latest
 * template's title and getPublishTimeStr result into the text views and sets the line's visibility
 * from bottondivider. ivPic and ivStatus are looked up but not set here; Container6002 uses the
 * same layout and also fills ivStatus.
 */
package com.business.modulation.sdk.view.containers.demo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.demo.Template6_7;
import com.business.modulation.sdk.view.ContainerBase;

/**
 * 标题和发布时间
 */
public class Container6001_7001 extends ContainerBase{

    private ImageView ivPic;
    private ImageView ivStatus;
    private TextView tvTitle;
    private TextView tvPublishTime;
    private View line1;
    private Template6_7 template;

    public Container6001_7001(Context context, TemplateBase templateBean) {
        super(context, templateBean);
    }

    public Container6001_7001(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Container6001_7001(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_demo_6001, this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBean) {
        ivPic = (ImageView)this.findViewById(R.id.ivPic);
        ivStatus = (ImageView) this.findViewById(R.id.ivStatus);
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvPublishTime = (TextView)this.findViewById(R.id.tvPublishTime);
        line1 = this.findViewById(R.id.line1);
    }

    @Override
    protected void updateViewInner(TemplateBase templateBean) {
        // A null or non-Template6_7 argument keeps the stored template. If none is stored, the
        // method returns and the views stay unchanged.
        if(templateBean!=null &&(templateBean instanceof Template6_7)){
            this.template = (Template6_7)templateBean;
        }
        if(this.template==null){
            return;
        }
        tvTitle.setText(template.title);
        tvPublishTime.setText(template.getPublishTimeStr());
        // A true value hides the line as INVISIBLE, so it still takes up its space; false shows
        // it.
        if(template.bottondivider){
            line1.setVisibility(INVISIBLE);
        }else{
            line1.setVisibility(VISIBLE);
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return template;
    }
}
