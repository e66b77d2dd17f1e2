/*
 * Plain data holder whose constructor sets steps, describe and type; the activity, name, time and
 * count fields stay at zero or null until assigned directly.
 */
package com.business.modulation.sdk.view.containers.items;

public class Buble {
    public String describe;
    public long steps;
    public int type;
    public int activityType;
    public String name;
    
    public long startTime;
    public long endTime;
    public int perSend;
    public int usedMax;
    
    public Buble(long steps, String describe, int type) {
        this.steps = steps;
        this.describe = describe;
        this.type = type;
    }

    /**
     * For steps 5, describe "x" and type 1 this yields "Bublesteps:5----describe:x----type:1".
     */
    @Override
    public String toString() {
        
        return new StringBuilder("Buble")
        .append("steps:" + steps).append("----")
        .append("describe:" + describe).append("----")
        .append("type:" + type).toString();
    }
}
