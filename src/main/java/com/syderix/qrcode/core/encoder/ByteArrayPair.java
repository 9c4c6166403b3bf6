package com.syderix.qrcode.core.encoder;

/**
 * Simple wrapper for a pair of byte arrays.
 *
 */
final class ByteArrayPair {

    /**
     * Both arrays are kept as passed in, and the getters return those same instances rather than
     * copies.
     */
    private final byte[] first;
    private final byte[] second;

    ByteArrayPair(final byte[] f, final byte[] s) {
        first = f;
        second = s;
    }

    public byte[] getFirst() {
        return first;
    }

    public byte[] getSecond() {
        return second;
    }

}
