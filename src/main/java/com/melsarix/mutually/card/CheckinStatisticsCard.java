package com.melsarix.mutually.card;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the check-in statistics: a date with its succeeded and failed counts and the average
 * amount. num is the row's number, which alternates the row's background.
 */
public class CheckinStatisticsCard extends BaseCard {
    public int num;
    @SerializedName("date")
    public String date;
    @SerializedName("succeed_count")
    public String succeedCount;
    @SerializedName("failed_count")
    public String failedCount;
    @SerializedName("avg_amount")
    public String avgAmount;
}
