/*
 * Holds the amount and id of the plan found under the pb key of Plans; only amount has a getter,
 * and toString shows both values.
 */
package com.SolveDex.models.stripe;

import java.io.Serializable;

public class SolveDexPlan implements Serializable {
    private float amount;
    private String id;

    public float getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "SolveDexPlan{" +
                "amount=" + amount +
                ", id='" + id + '\'' +
                '}';
    }
}
