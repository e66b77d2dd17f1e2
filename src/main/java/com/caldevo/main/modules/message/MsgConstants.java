package com.caldevo.main.modules.message;

/**
 * 消息模块常用资源，key，id等
 */

public class MsgConstants {

    /**
     * description：系统消息id
     */
    private final static String SYSTEM_MSG_ID = "10001";

    /**
     * key telling where a message comes from
     */
    private final static String MSG_FROM_KEY = "msg_from";


}
