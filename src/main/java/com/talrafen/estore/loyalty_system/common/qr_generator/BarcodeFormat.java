package com.talrafen.estore.loyalty_system.common.qr_generator;

/**
 * The barcode formats a [Writer] can be asked for; the app draws QR codes only.
 */
public enum BarcodeFormat {

    /**
     * QR Code 2D barcode format.
     */
    QR_CODE,
}
