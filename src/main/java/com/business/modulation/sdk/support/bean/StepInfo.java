/*
 * Plain holder of step counts and report state with no Gson bindings, so code fills it by
 * assignment.
 */
package com.business.modulation.sdk.support.bean;

public class StepInfo {
    // 设备剩余步数
    public int deviceSurplusStep;
    // 设备已用步数
    public int deviceUsedStep;
    // 其他来源剩余步数
    public int otherSurplusStep;
    // 其他来源使用过的步数
    public int otherUsedStep;

    // 新增步数
    public int newlyAddedStep;
    // 是否需要上报步数信息
    public boolean needReportStepInfo;
    // 已同步的步数积分、基准步数、奖励步数、额外积分与未上报的步数（计步卡片）
    public int steps;
    public int baseSteps;
    public int bonusSteps;
    public int extraScore;
    public int unreportedSteps;

    @Override
    public String toString() {
        // Prints the first six fields as name=value pairs joined by semicolons, with
        // needReportStepInfo labelled isNeedReportStepInfo; steps through unreportedSteps are left
        // out.
        return "deviceSurplusStep=" + deviceSurplusStep + ";" +
                "deviceUsedStep=" + deviceUsedStep + ";" +
                "otherSurplusStep=" + otherSurplusStep + ";" +
                "otherUsedStep=" + otherUsedStep + ";" +
                "newlyAddedStep=" + newlyAddedStep + ";" +
                "isNeedReportStepInfo=" + needReportStepInfo;
    }
}
