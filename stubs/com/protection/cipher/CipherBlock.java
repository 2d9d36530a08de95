/*
 * Stand-in: the block the terminal SDK's hidden string cipher works on. Its steps are not
 * decoded here: they refuse.
 */
package com.protection.cipher;

public final class CipherBlock {
    public int wordA;
    public int wordB;
    public int position;

    public static int mix(int word) {
        throw new UnsupportedOperationException("hidden string cipher: not decoded here");
    }

    public static void reorderKeys(int[] keys) {
        throw new UnsupportedOperationException("hidden string cipher: not decoded here");
    }
}
