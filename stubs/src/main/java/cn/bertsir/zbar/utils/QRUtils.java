/*
 * Stand-in for ZBar's QRUtils (the library is not served): QR codes drawn as Bitmaps, encoded by
 * ZXing core.
 */
package cn.bertsir.zbar.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRUtils {
    private static final int SIZE = 500;
    private static final QRUtils INSTANCE = new QRUtils();

    public static QRUtils getInstance() {
        return INSTANCE;
    }

    public Bitmap createQRCode(String content) {
        return encode(content, ErrorCorrectionLevel.M);
    }

    /** The logo covers the middle fifth; level H error correction keeps the code readable. */
    public Bitmap createQRCodeAddLogo(String content, Bitmap logo) {
        Bitmap qr = encode(content, ErrorCorrectionLevel.H);
        if (logo != null) {
            int side = SIZE / 5;
            int left = (SIZE - side) / 2;
            new Canvas(qr).drawBitmap(logo, null, new Rect(left, left, left + side, left + side), null);
        }
        return qr;
    }

    private Bitmap encode(String content, ErrorCorrectionLevel level) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
