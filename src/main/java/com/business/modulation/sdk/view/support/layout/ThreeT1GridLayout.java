/*
 * A GridLayout subclass with the three standard view constructors. Its bindItems method has an
 * empty body, so calling it leaves the children unchanged.
 */
package com.business.modulation.sdk.view.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

import com.business.modulation.sdk.model.TemplateBase;

import java.util.List;

public class ThreeT1GridLayout extends GridLayout {

    public ThreeT1GridLayout(Context context) {
        super(context);
    }

    public ThreeT1GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeT1GridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindItems(List<TemplateBase> templates, int itemWidth, int itemHeight){
    }

}
