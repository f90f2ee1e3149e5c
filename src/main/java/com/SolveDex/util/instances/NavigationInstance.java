/*
 * Holds a single boolean flag about leaving the product list by going back; it is false until set
 * and has no other logic.
 */
package com.SolveDex.util.instances;

public class NavigationInstance {

    private boolean isBackPressedFromProductList;

    public boolean isBackPressedFromProductList() {
        return isBackPressedFromProductList;
    }

    public void setBackPressedFromProductList(boolean backPressedFromProductList) {
        isBackPressedFromProductList = backPressedFromProductList;
    }
}
