/*
 * Decodes length-prefixed arrays one after another from the shared byte buffer data. pos acts as a
 * cursor that each read method moves past the bytes it used. Each array starts with a big-endian
 * unsigned 16-bit count read through ByteArrayStream.readShort, then that many elements, so calls
 * must follow the layout order.
 */
package com.galsatix.mahjong.full.alldpi;

/**
 * Arrays from resource with binary info
 *
 */
public class Arrays extends Const {
    static void init() {
        Common.createByteArrayFromResource(0);
        data = null;
    }

    static int pos;
    static byte[] data;
    // --------------------- Reading from bin arrays info ----------------------------------
    static byte[] readByteArray() {
        int size = ByteArrayStream.readShort(data, pos);
        pos += 2;
        byte[] arr = new byte[size];
        System.arraycopy(data, pos, arr, 0, size);
        pos += size;
        return arr;
    }

    static int[] readIntArray() {
        int size = ByteArrayStream.readShort(data, pos);
        pos += 2;
        // Example: a count of 3 uses 2 + 3*4 = 14 bytes in all.
        int[] arr = new int[size];
        for (int i = 0; i < size; i++) {
            arr[i] = ByteArrayStream.readInt(data, pos);
            pos += 4;
        }
        return arr;
    }

    static short[] readShortArray() {
        int size = ByteArrayStream.readShort(data, pos);
        pos += 2;
        short[] arr = new short[size];
        for (int i = 0; i < size; i++) {
            arr[i] = (short) ByteArrayStream.readShort(data, pos);
            pos += 2;
        }
        return arr;
    }

    public static void binaryInformation() {
    }

}
