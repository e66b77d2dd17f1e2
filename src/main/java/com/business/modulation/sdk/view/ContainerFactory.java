/*
 * Builds a container view for a template by looking up its containerid in ContainerDefine and
 * calling the class's (Context, TemplateBase) constructor by reflection. Any failure or unknown id
 * yields an EmptyContainer, so create returns null only for a null template.
 */
package com.business.modulation.sdk.view;

import android.content.Context;
import android.util.Log;

import com.business.modulation.sdk.model.TemplateBase;

import java.lang.reflect.Constructor;

public class ContainerFactory {

    public static ContainerBase create(Context context, TemplateBase templateBase) {
        if (templateBase == null) {
            return null;
        }

        Class<?> target = ContainerDefine.containerClasses.get(templateBase.containerid);
        if (target != null) {
            try {
                Class<? extends ContainerBase> clazz = (Class<? extends ContainerBase>) target;
                // A class without this public constructor throws NoSuchMethodException, which the
                // catch logs before falling back.
                Constructor<? extends ContainerBase> cc = clazz.getConstructor(Context.class, TemplateBase.class);
                ContainerBase containerBase = cc.newInstance(context, templateBase);
                if (containerBase != null) {
                    return containerBase;
                }
            } catch (Exception e) {
                Log.e("TEMPLATESDK_INFLATE", "ContainerFactory build e:" + e);
            }
        }

        // otherwise return an empty container
        return new EmptyContainer(context, templateBase);
    }

    public static int getContainerCount() {
        return ContainerDefine.containerClasses.size();
    }

    public static int getContainerIndex(TemplateBase template) {
        if (template != null) {
            Integer index = ContainerDefine.containerIndexes.get(template.containerid);
            if (index != null) {
                return index;
            }
        }

        // Null or unknown templates share index 0 with the first registered type.
        return 0;
    }

    public static boolean isRegistered(TemplateBase template) {
        if (template != null) {
            Class<?> target = ContainerDefine.containerClasses.get(template.containerid);
            // True also for ids registered to EmptyContainer, such as 1064.
            return target != null;
        }
        return false;
    }

}
