package device

import android.content.Context

/**
 * The context whose external pictures folder holds the camera's photos.
 */
class CameraPhotoStore(val context: Context)
