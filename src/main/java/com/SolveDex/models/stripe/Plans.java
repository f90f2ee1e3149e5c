/*
 * Groups the two plan objects that a single JSON payload returns, under the short keys pb and npm,
 * and exposes each through a getter.
 */
package com.SolveDex.models.stripe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Plans implements Serializable {
    @SerializedName("pb")
    @Expose
    private SolveDexPlan solveDexPlan;
    @SerializedName("npm")
    @Expose
    private NonProModePlan nonProModePlan;

    public SolveDexPlan getSolveDexPlan() {
        return solveDexPlan;
    }

    public NonProModePlan getNonProModePlan() {
        return nonProModePlan;
    }

    @Override
    public String toString() {
        return "Plans{" +
                "solveDexPlan=" + solveDexPlan +
                ", nonProModePlan=" + nonProModePlan +
                '}';
    }
}
