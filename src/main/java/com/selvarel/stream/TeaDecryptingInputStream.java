/*
 * Decrypts a stream of 8-byte blocks with a TEA-style round routine as bytes are read. The
 * constructor clamps the round count, derives four key words from the first two key ints and, in
 * mode 3, loads an initialization vector for block chaining. Every read path goes through refill,
 * which keeps one byte of lookahead, reads a whole block, decrypts it in place via decryptBlock
 * and trims padding from the final block.
 */
package com.selvarel.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import cipher.TeaRounds;

public class TeaDecryptingInputStream
        extends FilterInputStream {

    // 2^15 * (sqrt(5) - 1), truncated to a short
    private static final short DELTA;

    static {
        double d = Math.sqrt(5.0) - 1.0;
        DELTA = (short) (int) (Math.pow(2.0, 15.0) * d);
    }

    /**
     * Mode 3 turns on chaining with the previous ciphertext block; any other value decrypts each
     * block on its own.
     */
    private int mode;

    /**
     * iv holds the previous ciphertext block, starting as initVector; savedIv keeps the current
     * ciphertext while block is overwritten.
     */
    private byte[] iv = new byte[8];
    private byte[] savedIv = new byte[8];
    private int key0;
    private int key1;
    private int key2;
    private int key3;
    private int rounds;

    private int blockPos = 8;
    private int blockLength = 8;
    private byte[] block = new byte[8];

    /**
     * Integer.MAX_VALUE marks that no lookahead byte has been read yet, since a real in.read
     * result is always -1 to 255.
     */
    private int lookahead = Integer.MAX_VALUE;

    public TeaDecryptingInputStream(InputStream in, int[] key, int variant, byte[] initVector, int rounds, int mode) {
        super(in);
        // Clamps to 5..16 rounds, so 3 becomes 5 and 20 becomes 16.
        this.rounds = Math.min(Math.max(rounds, 5), 16);
        this.mode = mode;

        if (mode == 3) {
            System.arraycopy(initVector, 0, iv, 0, 8);
        }

        // Masking stops sign extension; key[0] forms the high 32 bits and key[1] the low 32.
        long quad = (key[0] & 0xffffffffL) << 32 | (key[1] & 0xffffffffL);

        if (variant == 0) {
            key0 = (int) quad;
            long shifted = quad >> 3;
            key1 = (int) ((shifted * DELTA) >> 32);
            key2 = (int) (quad >> 32);
            key3 = (int) (shifted + DELTA);
        } else {
            // For key {5, 2} and variant 3: key0 = 2, key1 = 6, key2 = 1, key3 = 5.
            key0 = (int) quad;
            key1 = key0 * variant;
            key2 = key0 ^ variant;
            key3 = (int) (quad >> 32);
        }
    }

    @Override
    public int read() throws IOException {
        refill();
        if (blockPos >= blockLength)
            return -1;
        return block[blockPos++] & 0xff;
    }

    @Override
    public int read(byte[] b, int start, int length) throws IOException {
        for (int i = start, end = start + length; i < end; i++) {
            refill();
            if (blockPos >= blockLength) {
                return i == start ? -1 : length - (end - i);
            }
            b[i] = block[blockPos++];
        }
        return length;
    }

    @Override
    public int available() throws IOException {
        refill();
        return blockLength - blockPos;
    }

    @Override
    public boolean markSupported() {
        // Marking would act on the underlying ciphertext stream rather than on the decrypted bytes
        // and chaining state, so it is refused.
        return false;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = 0;
        // Skipping goes through read so skipped blocks are still decrypted and the chaining state
        // advances.
        while (skipped < n && read() != -1) {
            skipped++;
        }
        return skipped;
    }

    private void decryptBlock() {

        if (mode == 3) {
            // Decryption overwrites block in place, so the ciphertext is copied first to become
            // the next iv.
            System.arraycopy(block, 0, savedIv, 0, block.length);
        }

        int v0 = ((block[0] << 24) & 0xff000000)
                + ((block[1] << 16) & 0x00ff0000)
                + ((block[2] << 8) & 0x0000ff00)
                + (block[3] & 0x000000ff);
        int v1 = ((block[4] << 24) & 0xff000000)
                + ((block[5] << 16) & 0x00ff0000)
                + ((block[6] << 8) & 0x0000ff00)
                + (block[7] & 0x000000ff);

        for (int i = 0; i < rounds; i++) {
            v1 -= TeaRounds.mixRound(rounds, i, DELTA, v0) ^ ((v0 << 4) + key2) ^ ((v0 >>> 5) + key3);
            v0 -= TeaRounds.mixRound(rounds, i, DELTA, v1) ^ ((v1 << 4) + key0) ^ ((v1 >>> 5) + key1);
        }

        block[0] = (byte) (v0 >> 24);
        block[1] = (byte) (v0 >> 16);
        block[2] = (byte) (v0 >> 8);
        block[3] = (byte) (v0);

        block[4] = (byte) (v1 >> 24);
        block[5] = (byte) (v1 >> 16);
        block[6] = (byte) (v1 >> 8);
        block[7] = (byte) (v1);

        if (mode == 3) {
            for (int i = 0; i < 8; i++) {
                block[i] ^= iv[i];
            }
            System.arraycopy(savedIv, 0, iv, 0, savedIv.length);
        }
    }

    private int refill() throws IOException {
        if (lookahead == Integer.MAX_VALUE) {
            lookahead = in.read();
        }
        if (blockPos == 8) {
            block[0] = (byte) lookahead;
            int soff = 1;
            int slen = 8 - soff;
            // End of input at a block boundary, including an empty stream, throws here instead of
            // returning -1.
            if (lookahead < 0) {
                throw new IllegalStateException("unexpected block size");
            }

            do {
                int rd = in.read(block, soff, slen);
                if (rd <= 0) {
                    break;
                }
                slen -= rd;
                soff += rd;
            } while (slen > 0);
            if (slen > 0) {
                throw new IllegalStateException("unexpected block size");
            }
            decryptBlock();

            // Reading one byte past the block tells whether it was the last, so only the final
            // block is trimmed; a final byte of 3 leaves 5 readable bytes.
            lookahead = in.read();
            blockPos = 0;
            // the last block carries its padding length in its final byte
            blockLength = lookahead < 0 ? 8 - (block[7] & 0xff) : 8;
        }
        return blockLength;
    }
}
