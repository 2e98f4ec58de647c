package com.talrafen.estore.loyalty_system.common.qr_generator.common;

/**
 * Encapsulates the result of detecting a barcode in an image. This includes the raw
 * matrix of black/white pixels corresponding to the barcode.
 */
public class DetectorResult {
  /**
   * Set once at construction and never replaced; the matrix itself is shared with callers, not
   * copied here.
   */
  private final BitMatrix bits;

  public DetectorResult(BitMatrix bits) {
    this.bits = bits;
  }

  public final BitMatrix getBits() {
    return bits;
  }

}
