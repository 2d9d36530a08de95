/* Stand-in: the state the RPC library's hidden string decoder keeps (its steps are not decoded here). */
package com.app.cipher;

public final class DecodeState {
    public char current;
    public char previous;
    public int index;
    public int position;
}
