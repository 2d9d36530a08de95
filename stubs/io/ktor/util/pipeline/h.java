/*
 * Stand-in for a class known only by its R8 name h (no served package has it): a trace section's
 * start, and a font file mapped into memory through androidx.core.
 */
package io.ktor.util.pipeline;

import android.content.Context;
import android.net.Uri;
import android.os.Trace;

import androidx.core.graphics.TypefaceCompatUtil;

import java.nio.ByteBuffer;

public class h {
    public static void e(String sectionName) {
        Trace.beginSection(sectionName);
    }

    /** The file's bytes, or null when it can't be opened. */
    public static ByteBuffer I(Context context, Uri uri) {
        return TypefaceCompatUtil.mmap(context, null, uri);
    }
}
