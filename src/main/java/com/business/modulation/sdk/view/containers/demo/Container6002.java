/*
 * Shows a Template6_7's title and publish time, plus a status icon chosen from its status value,
 * on the same container_demo_6001 layout used by Container6001_7001. initViewInner must find the
 * views before updateViewInner writes to them. Each update redraws from the latest Template6_7
 * this container has accepted.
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
 * 标题和发布时间，带状态图标
 */
public class Container6002 extends ContainerBase{

    private ImageView ivPic;
    private ImageView ivStatus;
    private TextView tvTitle;
    private TextView tvPublishTime;
    private View line1;
    private Template6_7 template;

    public Container6002(Context context, TemplateBase templateBean) {
        super(context, templateBean);
    }

    public Container6002(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Container6002(Context context, AttributeSet attrs) {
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
        // A null or non-Template6_7 argument keeps the stored template. If none was ever stored,
        // nothing is drawn.
        if(templateBean!=null &&(templateBean instanceof Template6_7)){
            this.template = (Template6_7)templateBean;
        }
        if(this.template==null){
            return;
        }
        tvTitle.setText(template.title);
        tvPublishTime.setText(template.getPublishTimeStr());
        // The icon is made visible on every update, whatever status value follows.
        ivStatus.setVisibility(VISIBLE);
        // Statuses -1 through 4 each pick their own drawable. Any other value, for example 7,
        // takes the default branch, so the icon stays visible with the drawable it already had
        // from the layout or an earlier update.
        switch (template.status){
            case -1:
                ivStatus.setImageResource(R.drawable.ic_t6_status__1);
                break;
            case 0:
                ivStatus.setImageResource(R.drawable.ic_t6_status_0);
                break;
            case 1:
                ivStatus.setImageResource(R.drawable.ic_t6_status_1);
                break;
            case 2:
                ivStatus.setImageResource(R.drawable.ic_t6_status_2);
                break;
            case 3:
                ivStatus.setImageResource(R.drawable.ic_t6_status_3);
                break;
            case 4:
                ivStatus.setImageResource(R.drawable.ic_t6_status_4);
                break;
            default:
                break;
        }
        // When bottondivider is true the line turns INVISIBLE and keeps its layout space.
        // Otherwise it is VISIBLE.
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
