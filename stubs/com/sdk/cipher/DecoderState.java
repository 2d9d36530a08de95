/*
 * Stand-in: the state the audio library's hidden name decoder keeps while it runs (the decoder's
 * steps themselves are not decoded here).
 */
package com.sdk.cipher;

public final class DecoderState {
    public int seed;
    public int index;
}
