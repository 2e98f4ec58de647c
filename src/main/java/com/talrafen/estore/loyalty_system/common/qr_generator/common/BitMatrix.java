package com.talrafen.estore.loyalty_system.common.qr_generator.common;

/**
 * A two-dimensional matrix of bits, the modules of an encoded barcode: x is the column and y the
 * row, (0, 0) is the top left, and a set bit is a dark module.
 */
public final class BitMatrix {

    private final int width;
    private final int height;
    private final boolean[] bits;

    public BitMatrix(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Both dimensions must be greater than 0");
        }
        this.width = width;
        this.height = height;
        this.bits = new boolean[width * height];
    }

    /**
     * @return true when the bit at (x, y) is set, that is the module is dark
     */
    public boolean get(int x, int y) {
        return bits[y * width + x];
    }

    public void set(int x, int y) {
        bits[y * width + x] = true;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
