package com.solnedex.imageloaderpro;

/**
 * 事件回调接口
 */
public interface EventListener {

    /**
     * 事件回调
     *
     * @param eventCode 事件码
     * @param param     数据
     */
    void onEvent(int eventCode, Object param);
}
