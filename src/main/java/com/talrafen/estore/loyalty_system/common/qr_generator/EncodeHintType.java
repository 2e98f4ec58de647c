package com.talrafen.estore.loyalty_system.common.qr_generator;

/**
 * These are a set of hints that you may pass to Writers to specify their behavior.
 */
public enum EncodeHintType {

    /**
     * Specifies what degree of error correction to use, for example in QR Codes.
     * Type depends on the encoder.
     */
    ERROR_CORRECTION,

    /**
     * Specifies what character encoding to use where applicable (type [String][])
     */
    CHARACTER_SET,

    /**
     * Specifies the matrix shape for Data Matrix [Dimension]
     */
    DATA_MATRIX_SHAPE,

    /**
     * Specifies a minimum barcode size. Type depends on writer.
     */
    @Deprecated
    MIN_SIZE,

    /**
     * Specifies a maximum barcode size. Type depends on writer.
     */
    @Deprecated
    MAX_SIZE,

    /**
     * Specifies margin, in pixels, to use when generating the barcode. The meaning can vary
     * by format; for example it controls margin before and after the barcode horizontally for
     * most 1D formats.
     */
    MARGIN,

    /**
     * PDF417-specific hints. The expected value type for each one depends on the writer that reads
     * it.
     */
    PDF417_COMPACT,

    PDF417_COMPACTION,

    PDF417_DIMENSIONS,

    /**
     * AZTEC Specifies the AZTEC toplevel API default of 0 for auto select or > 0 for set layers
     */
    AZTEC_LAYERS,

    /**
     * Specifies a QR code version 1 to 40
     */
    QR_VERSION,

}
