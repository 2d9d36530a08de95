/* Stand-in: the position the terminal SDK's hidden pair cipher keeps (its steps are not decoded here). */
package com.guard.cipher;

public final class CharPairState {
    public int index;
}
