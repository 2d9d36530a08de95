/* Stand-in: the state the RPC library's hidden pair cipher keeps (its steps are not decoded here). */
package com.s.o;

public final class CipherParams {
    public char first;
    public char second;
    public int firstRow;
    public int firstColumn;
    public int secondRow;
    public int secondColumn;
    public int index;
}
