package emoji

import android.graphics.Typeface
import java.nio.ByteBuffer

/** The loaded emoji font: its typeface and the metadata read from the font file. */
class SerializableEnvelope(@JvmField val typeface: Typeface, @JvmField val metadata: ByteBuffer)
