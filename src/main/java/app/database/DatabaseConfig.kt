/*
 * Bundles the context, optional name, open callback and in-memory flag used to open a database.
 */
package app.database

import android.content.Context
import app.sqlite.OpenCallback

class DatabaseConfig(
    val context: Context,
    val name: String?,
    val callback: OpenCallback,
    val inMemory: Boolean,
)
