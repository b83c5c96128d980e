/*
 * Checks three byte helpers. Hex encoding gives two lowercase digits per byte and an empty string
 * for null. getBytes reads a fixed count over a long stream and returns null when the stream ends
 * early. getData keeps reading through short reads and returns null when a read throws.
 */
package com.chinaums.smartcity.commonlib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ByteUtilsTest {

    @Test
    public void hexIsLowercaseTwoCharactersPerByte() {
        assertEquals("0aff", ByteUtils.byteArray2HexString(new byte[]{0x0A, (byte) 0xFF}));
        assertEquals("", ByteUtils.byteArray2HexString(null));
    }

    @Test
    public void getBytesReadsAcrossChunksAndGivesNullOnEarlyEnd() {
        // Fills 600 bytes with the value i mod 256; for example, index 300 holds 44.
        byte[] data = new byte[600];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        assertArrayEquals(data, ByteUtils.getBytes(new ByteArrayInputStream(data), 600));
        // Asking for 20 bytes from a 10-byte stream yields null, not a partial array.
        assertNull(ByteUtils.getBytes(new ByteArrayInputStream(new byte[10]), 20));
    }

    @Test
    public void getDataKeepsShortReadsAndGivesNullOnAFailedRead() {
        byte[] data = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        // Returns at most 3 bytes per read, so 10 bytes arrive as 3, 3, 3 and 1, and getData must
        // join them.
        java.io.InputStream trickle = new ByteArrayInputStream(data) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 3));
            }
        };
        assertArrayEquals(data, ByteUtils.getData(trickle, 10, 4));
        // Every read throws, and getData must turn that into a null result instead of an
        // exception.
        java.io.InputStream failing = new java.io.InputStream() {
            @Override
            public int read() throws java.io.IOException {
                throw new java.io.IOException("gone");
            }
        };
        assertNull(ByteUtils.getData(failing, 10, 4));
    }
}
