/*
 * Supplies drawables for img tags in AlertFragment's HTML by matching the src placeholder to a
 * local resource.
 */
package com.norvirio.driver.app.presentation.alertdialog

import android.graphics.drawable.Drawable
import android.text.Html
import androidx.core.content.res.ResourcesCompat
import ru.deliver.driver.R

class AlertImageGetter(private val fragment: AlertFragment) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable? {
        // The gallery icon is the fallback for any other or null source.
        var drawable: Drawable? =
            ResourcesCompat.getDrawable(fragment.requireContext().resources, R.drawable.ic_menu_gallery, null)
        if (source == "{{external_link_image}}") {
            drawable = ResourcesCompat.getDrawable(fragment.requireContext().resources, R.drawable.ic_external_link, null)
        } else if (source == "{{allow_location_background}}") {
            drawable = ResourcesCompat.getDrawable(fragment.requireContext().resources, R.drawable.location, null)
        }
        // Html needs explicit bounds to size an image; intrinsic size is used, and null passes
        // through.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }
}
