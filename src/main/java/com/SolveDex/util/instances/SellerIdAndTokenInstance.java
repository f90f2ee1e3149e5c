/*
 * Declares an empty class with no fields or methods.
 */
package com.SolveDex.util.instances;

public class SellerIdAndTokenInstance {
}
