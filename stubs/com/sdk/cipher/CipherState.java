/*
 * Stand-in: the state the audio library's hidden string cipher keeps while it runs (the cipher's
 * steps themselves are not decoded here).
 */
package com.sdk.cipher;

public final class CipherState {
    public int index;
    public char keyChar;
}
