/*
 * Fills an image picker configuration in place with the Russian language and the app theme, then
 * sets several single-letter fields; nothing is returned.
 */
package com.norvirio.driver.driver.presentation.orderlist

import android.graphics.Color
import com.esafirm.imagepicker.features.ImagePickerConfig
import ru.deliver.driver.R

internal object ImagePickerConfigSetup : (ImagePickerConfig) -> Unit {
    override fun invoke(config: ImagePickerConfig) {
        config.language = "ru"
        config.theme = R.style.AppTheme

        config.u = Color.YELLOW
        config.r = "images"
        config.s = "Выбрать"
        config.t = "ЗАГРУЗИТЬ"
        config.v = 5
    }
}
