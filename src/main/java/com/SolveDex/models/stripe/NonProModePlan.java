/*
 * Holds one plan's amount and id. With no setters and no constructor, the values can only arrive
 * through deserialization, and only amount has a getter.
 */
package com.SolveDex.models.stripe;

import java.io.Serializable;

public class NonProModePlan implements Serializable {
    private float amount;
    private String id;

    public float getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "NonProModePlan{" +
                "amount=" + amount +
                ", id='" + id + '\'' +
                '}';
    }
}
