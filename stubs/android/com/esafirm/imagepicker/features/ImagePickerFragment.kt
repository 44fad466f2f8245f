// Stand-in for com.github.esafirm:android-image-picker (ImagePickerFragment, the picker's gallery screen), which the
// registry does not serve: a plain fragment.
package com.esafirm.imagepicker.features

import androidx.fragment.app.Fragment

open class ImagePickerFragment : Fragment()
