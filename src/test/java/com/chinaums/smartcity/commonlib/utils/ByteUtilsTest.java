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
        byte[] data = new byte[600];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        assertArrayEquals(data, ByteUtils.getBytes(new ByteArrayInputStream(data), 600));
        assertNull(ByteUtils.getBytes(new ByteArrayInputStream(new byte[10]), 20));
    }
}
