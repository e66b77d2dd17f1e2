/*
 * Classifies the running process as main, push, web or other by comparing its name with the
 * application id and with that id plus ":push" or ":web". refresh() does the comparison and stores
 * the result in a static field that getProcess() reads, so callers must run refresh() first.
 */
package com.qihoo.productdatainfo;

import com.tools.utils.DeviceInfo;
import com.tools.utils.ProcessUtil;

/**
 * Process kinds from refresh(). getProcess() returns TYPE_MAIN until refresh() has run, whatever
 * process it is.
 */
public class ProcessType {
    public static final int TYPE_MAIN = 0x1;
    public static final int TYPE_PUSH = 0x2;
    public static final int TYPE_WEB = 0x3;
    public static final int TYPE_OTHER = 0x4;
    public static final String baseProcess;
    public static final String pushProcess;
    public static final String webProcess;

    static {
        // For example, an application id "a.b" gives "a.b", "a.b:push" and "a.b:web", fixed once
        // the class loads.
        baseProcess = DeviceInfo.getInstance().applicationId;
        pushProcess = DeviceInfo.getInstance().applicationId + ":push";
        webProcess = DeviceInfo.getInstance().applicationId + ":web";
    }

    public ProcessType() {
        super();
    }

    /**
     * Shared by all callers; each refresh() overwrites it with one of the four TYPE_ values.
     */
    private static int process = TYPE_MAIN;

    /**
     * Matching ignores case. A null or unmatched process name gives TYPE_OTHER.
     */
    public static void refresh() {
        String cur_process = ProcessUtil.getCurrentProcessName();
        if(baseProcess.equalsIgnoreCase(cur_process)) {
            process = TYPE_MAIN;
        }
        else if(pushProcess.equalsIgnoreCase(cur_process)) {
            process = TYPE_PUSH;
        }
        else if(webProcess.equalsIgnoreCase(cur_process)) {
            process = TYPE_WEB;
        }
        else {
            process = TYPE_OTHER;
        }
    }

    public static int getProcess() {
        return process;
    }
}
