/*
 * Stand-in for a class known only by its R8 name d_2 (no served package has it): reads the emoji
 * metadata of an OpenType font, i.e. finds its 'meta' table. The table's contents are not decoded.
 */
package org.slf4j.helpers;

import java.io.IOException;
import java.nio.ByteBuffer;

public class d_2 {
    private static final int META_TAG = 0x6d657461; // 'meta'

    /** The font's 'meta' table, as a buffer of its own. */
    public static ByteBuffer I(ByteBuffer font) throws IOException {
        ByteBuffer in = font.duplicate();
        int start = in.position();
        int tables = in.getShort(start + 4) & 0xffff;
        for (int i = 0; i < tables; i++) {
            int record = start + 12 + 16 * i;
            if (in.getInt(record) == META_TAG) {
                int offset = in.getInt(record + 8);
                int length = in.getInt(record + 12);
                in.position(start + offset);
                in.limit(start + offset + length);
                return in.slice();
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
