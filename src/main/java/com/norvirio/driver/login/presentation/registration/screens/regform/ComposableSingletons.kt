/*
 * Holds ready-made composable lambdas for the registration form: fixed Russian texts for the
 * search label, the tax type label and the confirm button, plus a styled hint under the INN input.
 * Each is a val, so callers reuse one lambda instance, and none takes parameters or shares state.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ru.deliver.driver.R

/**
 * Serves only as a namespace, since the class has no members of its own and the lambdas are
 * reached through ComposableSingletons.RegFormKt.
 */
class ComposableSingletons {

    @Suppress("ClassName")
    object RegFormKt {
        val `innOrNameSearchLambda`: @Composable () -> Unit = {
            Text(
                text = "ИНН или поиск по названию"
            )
        }

        /**
         * The AnimatedVisibilityScope receiver lets this be passed as AnimatedVisibility content,
         * though the body never uses the scope. The span offsets are hard-coded: end 58 minus
         * start 46 covers 12 characters, so any edit to the description before or inside that part
         * must move both numbers.
         */
        val `innInputHintLambda`: @Composable AnimatedVisibilityScope.() -> Unit = {
            val boldSpan = SpanStyle(
                fontFamily = FontFamily(
                    Font(R.font.mulish_bold)
                )
            )

                // Bold span covering " не работаем"
                val annotatedString = listOf(
                    AnnotatedString.Range(
                        item = boldSpan,
                        start = 46,
                        end = 58
                    )
                )

                val descriptionText = ("Введите ИНН юридического лица (ООО или ИП). Мы не работаем с физ. лицами и самозанятыми.")
                val annotatedDescription = AnnotatedString(
                    text = descriptionText,
                    spanStyles = annotatedString
                )

                Text(
                    text = annotatedDescription,
                    color = Color(0xFF757575),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(
                        Font(R.font.mulish_regular)
                    )
                )

        }
        /**
         * Follows the same pattern as the search label, with default Text styling, but holds the
         * text in a local first.
         */
        val `taxTypeLabelLambda`: @Composable () -> Unit = {
            val text = "Тип налогообложения"
            Text(
                text = text
            )
        }

        /**
         * The RowScope receiver matches content slots that lay their children out in a row.
         */
        val `confirmButtonLambda`: @Composable RowScope.() -> Unit = {
            val text = ("Подтвердить")
            Text(
                text = text
            )
        }
    }
}
