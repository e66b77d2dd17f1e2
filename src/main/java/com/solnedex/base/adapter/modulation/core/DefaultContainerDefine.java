/*
 * Maps each registered Item class to one Container class and to a view type numbered in
 * registration order, and builds containers by reflection from either key. Adapters use
 * getItemType and getTypeCount for view types and call a create method when they need a new row
 * view.
 */
package com.solnedex.base.adapter.modulation.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * container 的 item 和 container 的实现指定
 */
public class DefaultContainerDefine implements ContainerDefine {

    private static final String tag = "ContainerListAdapter";

    private static final boolean debug = false;

    private int typeCount = 0;

    private final Map<Class, Class> itemToContainer = new HashMap<>();

    private final Map<Class, Integer> itemToType = new HashMap<>();

    private final Map<Integer, Class> typeToContainer = new HashMap<>();

    @Override
    public void registerContainer(Class<? extends Item> item, Class<? extends Container> container) {
        if (item == null || container == null) return;
        // A class registered twice keeps its first container and type, so type numbers stay dense
        // from zero.
        if (itemToContainer.containsKey(item)) return;
        itemToContainer.put(item, container);
        // Registering FirstDemoItem and then SecondDemoItem gives types 0 and 1, and typeCount
        // becomes 2.
        itemToType.put(item, typeCount);
        typeToContainer.put(typeCount, container);
        typeCount++;
    }

    @Override
    public int getItemType(Item item) {
        if (item != null) {
            Integer type = itemToType.get(item.getClass());
            if (type != null) return type;
        }
        // Lookup is by exact class, so null items, unregistered classes and their subclasses all
        // get type 0, the first registered type.
        return 0;
    }

    @Override
    public int getTypeCount() {
        return itemToType.size();
    }

    @Override
    public Container createContainerByClass(Context context, Class<? extends Item> itemClass) {
        try {
            Class containerClass = itemToContainer.get(itemClass);
            // Needs a public constructor taking one Context. An unknown class or any reflection
            // failure is printed and yields null.
            return (Container) containerClass.getConstructor(Context.class).newInstance(context);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    @Override
    public Container createContainerByType(Context context, int type) {
        try {
            Class containerClass = typeToContainer.get(type);
            return (Container) containerClass.getConstructor(Context.class).newInstance(context);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
}
