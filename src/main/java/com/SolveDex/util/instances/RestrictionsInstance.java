/*
 * Holds restriction results for a product: a type code, related data and two flags.
 * resetRestrictionData returns them all to a cleared state.
 */
package com.SolveDex.util.instances;

public class RestrictionsInstance {

    private int restrictionType;
    private String restrictedData;
    private boolean isProductFbaRestricted;
    private boolean isProductSlowMoving;

    /**
     * restrictionType is left at Java's default of 0 here, whereas resetRestrictionData sets it to
     * -1, so a fresh object and a reset one differ in that field.
     */
    public RestrictionsInstance() {
        isProductFbaRestricted = false;
        isProductSlowMoving = false;
    }

    public int getRestrictionType() {
        return restrictionType;
    }

    public void setRestrictionType(int restrictionType) {
        this.restrictionType = restrictionType;
    }

    public String getRestrictedData() {
        return restrictedData;
    }

    public void setRestrictedData(String restrictedData) {
        this.restrictedData = restrictedData;
    }

    public boolean isProductFbaRestricted() {
        return isProductFbaRestricted;
    }

    public void setProductFbaRestricted(boolean productFbaRestricted) {
        isProductFbaRestricted = productFbaRestricted;
    }

    public boolean isProductSlowMoving() {
        return isProductSlowMoving;
    }

    public void setProductSlowMoving(boolean productSlowMoving) {
        isProductSlowMoving = productSlowMoving;
    }

    public void resetRestrictionData() {
        this.restrictionType = -1;
        this.restrictedData = null;
        this.isProductFbaRestricted = false;
        this.isProductSlowMoving = false;
    }
}
