/*
 * Error categories for the loyalty system, holding a single null-pointer case.
 */
package com.talrafen.estore.loyalty_system.common;

public enum LoyaltySystemErrorType {

    NULL_POINTER,
}
