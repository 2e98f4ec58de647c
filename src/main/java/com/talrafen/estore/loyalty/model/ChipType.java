/*
 * Integer chip states numbered in order from 0, each one more than the last, so PRIZE_ACHIEVED is
 * 4.
 */
package com.talrafen.estore.loyalty.model;

public interface ChipType {

    final int PRESSED = 0;
    final int TO_PRESS = PRESSED + 1;
    final int DISABLED = TO_PRESS + 1;
    final int PRIZE_NOT_ACHIEVED = DISABLED + 1;
    final int PRIZE_ACHIEVED = PRIZE_NOT_ACHIEVED + 1;

}
