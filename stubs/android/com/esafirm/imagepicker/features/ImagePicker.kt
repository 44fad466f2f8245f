// Stand-in for com.esafirm:android-image-picker (not served here): the picker's config and an activity that lets the
// user pick images from the device's gallery (the system picker) and returns them as "selectedImages".
package com.esafirm.imagepicker.features

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.esafirm.imagepicker.model.Image

enum class ImagePickerMode { SINGLE, MULTIPLE }

class ImagePickerConfig {
    /**
     * Only the mode is kept; the library's config also has options such as an image limit and
     * folder mode.
     */
    var mode: ImagePickerMode = ImagePickerMode.MULTIPLE
}

fun ImagePickerConfig(block: ImagePickerConfig.() -> Unit) = ImagePickerConfig().apply(block)

fun createImagePickerIntent(context: Context, config: ImagePickerConfig): Intent =
    Intent(context, ImagePickerActivity::class.java)
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.mode == ImagePickerMode.MULTIPLE)

class ImagePickerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true))
            startActivityForResult(pick, PICK)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val clip = data?.clipData
        val uris = if (clip != null) List(clip.itemCount) { clip.getItemAt(it).uri } else listOfNotNull(data?.data)
        if (resultCode == RESULT_OK && uris.isNotEmpty()) {
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("selectedImages", ArrayList(uris.map(::Image))))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    private companion object {
        const val PICK = 1
    }
}
