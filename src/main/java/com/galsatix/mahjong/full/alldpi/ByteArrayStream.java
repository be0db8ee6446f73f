/*
 * Appends big-endian bytes and shorts to a static growable buffer, and reads big-endian ints and
 * shorts from any array. createShortOutputStream must run before writeByte or writeShort.
 * getBuffer returns a copy of the first pos bytes and drops the buffer, so writing again needs a
 * new createShortOutputStream.
 */
package com.galsatix.mahjong.full.alldpi;

public class ByteArrayStream {

    static byte[] buffer;
    static int pos;

    public static void createShortOutputStream() {
        buffer = new byte[100];
        pos = 0;
    }

    public static void checkSize(int size) {
        // Grows by 100 bytes whenever the buffer is not longer than size; that is enough because
        // each write adds at most 2 bytes.
        if (buffer.length > size) {
            return;
        }
        byte[] n = new byte[buffer.length + 100];
        System.arraycopy(buffer, 0, n, 0, buffer.length);
        buffer = n;
    }

    public static byte[] getBuffer() {
        byte[] b = new byte[pos];
        System.arraycopy(buffer, 0, b, 0, pos);
        buffer = null;
        return b;
    }

    public static void writeByte(int b) {
        checkSize(pos + 1);
        buffer[pos++] = (byte) b;
    }

    public static void writeShort(int b) {
        checkSize(pos + 2);
        buffer[pos++] = (byte) (b >> 8);
        buffer[pos++] = (byte) b;
    }

    public static void putInt(int b, byte[] outBuffer, int outPos) {
        outBuffer[outPos] = (byte) (b >> 24);
        outBuffer[outPos + 1] = (byte) ((b >> 16));
        outBuffer[outPos + 2] = (byte) ((b >> 8));
        outBuffer[outPos + 3] = (byte) b;
    }
    public static int readInt(byte[] outBuffer, int inPos) {
        return (outBuffer[inPos] & 0xff ) << 24 |
               (outBuffer[inPos + 1] & 0xff) << 16 |
               (outBuffer[inPos + 2] & 0xff) << 8 |
               (outBuffer[inPos + 3] & 0xff);
    }

    public static int readShort(byte[] outBuffer, int inPos) {
        // The result is unsigned, 0 to 65535: bytes 0x01 0x02 give 258.
        return (outBuffer[inPos] & 0xff ) << 8 | (outBuffer[inPos+1] & 0xff) ;
    }

}
