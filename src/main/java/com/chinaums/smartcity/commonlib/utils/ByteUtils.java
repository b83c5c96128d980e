package com.chinaums.smartcity.commonlib.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteUtils {
    private static final String TAG = "ByteUtils.java";

    public ByteUtils() {
    }

    /**
     * Lowercase hex with two characters per byte, e.g. {0x0A, (byte)0xFF} gives "0aff". Null or
     * empty input gives "".
     */
    public static String byteArray2HexString(byte[] array) {
        StringBuilder sb = new StringBuilder();
        if(array != null && array.length != 0) {
            for (byte b : array) {
                // Masking with 255 maps a negative byte into 0..255, so -1 becomes "ff" rather
                // than "ffffffff".
                String string = Integer.toHexString((b & 255));
                if(string.length() < 2) {
                    string = '0' + string;
                }

                sb.append(string);
            }

            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Reads expectLen bytes in chunks of at most onceMaxReadLen, which must be positive. Returns
     * null for a null stream, expectLen < 1, a failed read or a stream shorter than expectLen.
     * Example: expectLen 10 with onceMaxReadLen 4 reads chunks of at most 4, 4 and 2.
     */
    public static final byte[] getData(InputStream in, int expectLen, int onceMaxReadLen) {
        if(in != null && expectLen >= 1) {
            ByteBuffer buffer = ByteBuffer.allocate(expectLen);
            int readBytes = 0;

            while(readBytes < expectLen) {
                int needBytes = expectLen - readBytes;
                int onceLength = onceMaxReadLen;
                if(needBytes < onceMaxReadLen) {
                    onceLength = needBytes;
                }

                byte[] bytes = new byte[onceLength];

                try {
                    // A read may return fewer bytes than asked for; only those are kept.
                    int count = in.read(bytes);
                    if (count < 0) {
                        throw new java.io.EOFException();
                    }
                    buffer.put(bytes, 0, count);
                    readBytes += count;
                } catch (Exception exception) {
                    // A failed read, or a stream that ends early, gives null rather than a
                    // full-length array with missing bytes.
                    Log.d(TAG, "read Exception = " + exception.toString());
                    return null;
                }
            }

            buffer.flip();
            // flip does not change array(), so the whole backing array of expectLen bytes is
            // returned.
            return buffer.array();
        } else {
            return null;
        }
    }

    /**
     * Reads up to expectLen bytes in requests of at most 256, e.g. 600 gives requests of 256, 256
     * and 88. Returns null for a null stream or expectLen <= 0.
     */
    public static final byte[] getBytes(InputStream stream, int expectLen) {
        if(stream != null && expectLen > 0) {
            byte[] aStream = new byte[256];
            ByteArrayOutputStream cacheStream = new ByteArrayOutputStream();
            int readBytes = 0;

            while(true) {
                int needBytes = expectLen - readBytes;
                if(needBytes > 256) {
                    needBytes = 256;
                }

                try {
                    int actualBytes = stream.read(aStream, 0, needBytes);
                    // End of stream before expectLen discards everything read so far and returns
                    // null.
                    if(actualBytes <= 0) {
                        return null;
                    }

                    cacheStream.write(aStream, 0, actualBytes);
                    readBytes += actualBytes;
                    if(readBytes >= expectLen) {
                        break;
                    }
                } catch (Exception exception) {
                    // On an exception, the bytes read so far are returned, possibly fewer than
                    // expectLen.
                    Log.e(TAG, "getBytes Exception = " + exception.toString());
                    break;
                }
            }

            return cacheStream.toByteArray();
        } else {
            return null;
        }
    }
}
