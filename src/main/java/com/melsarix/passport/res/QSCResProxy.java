/*
 * Resolves resource ids by reflection on the generated R inner classes of the package at
 * packagePath. Every name is prefixed with currentType, so each resource set can supply its own
 * variant.
 */
package com.melsarix.passport.res;

import java.lang.reflect.Field;

/**
 * 对存在不同方资源迭代的资源进行管理和回调反射封装
 */
public class QSCResProxy implements IQSCResProxy {

    private String packagePath;
    private String currentType;

    public QSCResProxy(String currentType, String packagePath) {
        this.currentType = currentType;
        this.packagePath = packagePath;
    }

    @Override
    public int getStringRes(String name) {
        return reflectRes(packagePath + ".R$string", name);
    }

    @Override
    public int getColorRes(String name) {
        return reflectRes(packagePath + ".R$color", name);
    }

    @Override
    public int getMipmapRes(String name) {
        return reflectRes(packagePath + ".R$mipmap", name);
    }

    @Override
    public int getDrawableRes(String name) {
        return reflectRes(packagePath + ".R$drawable", name);
    }

    /**
     * 根据资源类路径和资源命名（加当前类型前缀）反射获取资源id，失败返回0
     *
     * @param className 资源类路径
     * @param name      资源命名
     */
    private int reflectRes(String className, String name) {
        try {
            Class rClass = Class.forName(className);
            // Example: currentType qsc and name _colorPrimary look up the static field
            // qsc_colorPrimary; getInt ignores its argument for a static field.
            Field field = rClass.getField(currentType + name);
            return field.getInt(rClass);
        } catch (Exception e) {
            // Callers must treat 0 as not found, since Android never assigns 0 as a resource id.
            e.printStackTrace();
        }
        return 0;
    }
}
