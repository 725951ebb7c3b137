/*
 * Renders text as a QR code image: createBitMatrix encodes the content with ZXing into a bit
 * matrix, and makeQRCodeToStream writes that matrix as PNG to a stream the caller supplies and
 * owns.
 */
package com.calvatro.opay.business.utils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtils {
    private static final int DEFAULT_SIZE = 200;

    /**
     * 生成png格式的二维码并输出到流
     *
     * @param content      内容
     * @param outputStream 输出流
     * @param width        宽度
     * @param height       高度
     */
    public static void makeQRCodeToStream(String content, OutputStream outputStream, Integer width, Integer height) throws WriterException, IOException {
        String format = "png";
        BitMatrix bitMatrix = createBitMatrix(content, width, height);
        MatrixToImageWriter.writeToStream(bitMatrix, format, outputStream);
    }

    /**
     * 创建对象，宽高无效时使用默认尺寸
     *
     * @param content
     * @param width
     * @param height
     * @return
     * @throws WriterException
     */
    private static BitMatrix createBitMatrix(String content, Integer width, Integer height) throws WriterException {
        // If either size is null or not positive, both are replaced: 500 by 0 becomes 200 by 200,
        // so a valid width is discarded too.
        if (width == null || height == null || width <= 0 || height <= 0) {
            width = DEFAULT_SIZE;
            height = DEFAULT_SIZE;
        }
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // Content is encoded as UTF-8 so non-ASCII text survives the QR encoding.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        return new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);  //生成矩阵
    }
}
