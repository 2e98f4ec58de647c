package com.talrafen.estore.loyalty_system.common.qr_generator;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.talrafen.estore.loyalty_system.common.qr_generator.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a text as a square QR code bitmap, dark modules on white, for a cashier to scan.
 */
public class GenerateQrCodeUtil {

    /**
     * Side of the bitmap in pixels.
     */
    private static final int QR_CODE_SIZE = 500;
    /**
     * Quiet zone around the code, in modules.
     */
    private static final int QR_CODE_MARGIN = 2;

    private static final Writer WRITER = new QrCodeWriter();

    /**
     * @param contents the text to encode, for example "42#1#1500"
     * @return a QR_CODE_SIZE x QR_CODE_SIZE bitmap
     * @throws WriterException if the text cannot be put into a QR code
     */
    public static Bitmap encodeAsBitmap(String contents) throws WriterException {
        if (contents == null || contents.isEmpty()) {
            throw new WriterException("Nothing to encode");
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, QR_CODE_MARGIN);
        BitMatrix matrix = WRITER.encode(contents, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE, hints);

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * The app's QR [Writer]: the encoding itself is done by the zxing core library, whose result
     * is copied into the app's own BitMatrix.
     */
    private static final class QrCodeWriter implements Writer {

        @Override
        public BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
                throws WriterException {
            return encode(contents, format, width, height, null);
        }

        @Override
        public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                                Map<EncodeHintType, ?> hints) throws WriterException {
            if (format != BarcodeFormat.QR_CODE) {
                throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
            }
            Map<com.google.zxing.EncodeHintType, Object> zxingHints =
                    new EnumMap<>(com.google.zxing.EncodeHintType.class);
            if (hints != null) {
                for (Map.Entry<EncodeHintType, ?> hint : hints.entrySet()) {
                    zxingHints.put(com.google.zxing.EncodeHintType.valueOf(hint.getKey().name()), hint.getValue());
                }
            }
            com.google.zxing.common.BitMatrix encoded;
            try {
                encoded = new com.google.zxing.qrcode.QRCodeWriter().encode(contents,
                        com.google.zxing.BarcodeFormat.QR_CODE, width, height, zxingHints);
            } catch (com.google.zxing.WriterException e) {
                throw new WriterException(e);
            } catch (IllegalArgumentException e) {
                throw new WriterException(e);
            }
            BitMatrix result = new BitMatrix(encoded.getWidth(), encoded.getHeight());
            for (int y = 0; y < encoded.getHeight(); y++) {
                for (int x = 0; x < encoded.getWidth(); x++) {
                    if (encoded.get(x, y)) {
                        result.set(x, y);
                    }
                }
            }
            return result;
        }
    }
}
