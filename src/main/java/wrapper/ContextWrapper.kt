/*
 * Carries a Context through Koin; appModule gives it the application context.
 */
package wrapper

import android.content.Context

class ContextWrapper(val context: Context)
