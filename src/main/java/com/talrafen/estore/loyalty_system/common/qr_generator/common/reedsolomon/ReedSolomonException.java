package com.talrafen.estore.loyalty_system.common.qr_generator.common.reedsolomon;

/**
 * Thrown when an exception occurs during Reed-Solomon decoding.
 */
public final class ReedSolomonException extends Exception {

  /**
   * Carries only a message, with no cause attached.
   */
  public ReedSolomonException(String message) {
    super(message);
  }
}
