/*
 * Gzip-compresses a string and back, carrying the compressed bytes inside a Java String. Text is
 * encoded as GBK before compression and decoded as GBK after, so both ends must use that charset.
 */
package com.prinorex.myclock.util.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    public static String compress(String src) {
        // Input that StringUtil.isEmpty accepts is returned unchanged.
        if (StringUtil.isEmpty(src))
            return src;

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            GZIPOutputStream gos = new GZIPOutputStream(bos);
            gos.write(src.getBytes("gbk"));
            gos.close();

            // ISO-8859-1 maps each byte 0-255 to exactly one char, so the compressed bytes survive
            // as a String and decompress recovers them unchanged.
            return bos.toString("ISO-8859-1");
        } catch (IOException e) {
            e.printStackTrace();
            return src;
        }
    }

    public static String decompress(String src) {

        if (StringUtil.isEmpty(src))
            return src;

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            ByteArrayInputStream bis = new ByteArrayInputStream(src.getBytes("ISO-8859-1"));
            GZIPInputStream gis = new GZIPInputStream(bis);

            int count;
            byte data[] = new byte[256];
            // Reads in 256-byte chunks until read returns -1 at end of stream.
            while ((count = gis.read(data)) >= 0) {
                bos.write(data, 0, count);
            }
            gis.close();

            return bos.toString("gbk");

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including input that is not gzip data, returns the input unchanged.
            return src;
        }
    }

}
