/*
 * Stand-in: the state of the terminal SDK's hidden block cipher. Its steps are not decoded here:
 * they refuse.
 */
package com.guard.cipher;

public final class BlockCipherState {
    public int left;
    public int right;
    public int index;

    public static int roundFunction(int word) {
        throw new UnsupportedOperationException("hidden string cipher: not decoded here");
    }

    public static void transformKeys(int[] keys) {
        throw new UnsupportedOperationException("hidden string cipher: not decoded here");
    }
}
