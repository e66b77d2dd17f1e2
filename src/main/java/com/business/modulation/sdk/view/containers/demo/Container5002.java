/*
 * Shows one list entry of a Template5 without setting a list title. It inflates the same
 * container_dem_5001_5002 layout as Container5001 and finds the same views, but updateViewInner
 * only fills the picture, title, publish time and bottom line. tvListTitle is looked up but never
 * written, so it keeps whatever state the layout gives it.
 */
package com.business.modulation.sdk.view.containers.demo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.demo.Template5;
import com.business.modulation.sdk.view.ContainerBase;
import com.qihoo.litegame.factory.ImageLoaderFactory;

/**
 * 不显示列表标题
 */
public class Container5002 extends ContainerBase{

    private TextView tvListTitle;
    private ImageView ivPic;
    private TextView tvTitle;
    private TextView tvPublishTime;
    private View line1;
    private Template5 template;

    public Container5002(Context context, TemplateBase templateBean) {
        super(context, templateBean);
    }

    public Container5002(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Container5002(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_dem_5001_5002, this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBean) {
        tvListTitle = (TextView)this.findViewById(R.id.tvListTitle);
        ivPic = (ImageView)this.findViewById(R.id.ivPic);
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvPublishTime = (TextView)this.findViewById(R.id.tvPublishTime);
        line1 = this.findViewById(R.id.line1);
    }

    @Override
    protected void updateViewInner(TemplateBase templateBean) {
        // A Template5 argument replaces the stored one, while null or another type keeps it. If
        // nothing was ever stored, the method returns before touching any view.
        if(templateBean!=null &&(templateBean instanceof Template5)){
            this.template = (Template5)templateBean;
        }
        if(this.template==null){
            return;
        }
        // An empty image_url skips loading and leaves ivPic as it was.
        if(!TextUtils.isEmpty(template.image_url)){
            ImageLoaderFactory.getImageLoader().loadImage(template.image_url, ivPic);
        }
        tvTitle.setText(template.title);
        tvPublishTime.setText(template.getPublishTimeStr());
        // A true bottondivider makes the line INVISIBLE rather than GONE, so it keeps its layout
        // space.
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
