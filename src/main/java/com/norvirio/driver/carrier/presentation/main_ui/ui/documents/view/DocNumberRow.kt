/*
 * Lays out a labelled single-line input: a fixed-size caption, an editable field and a trailing
 * caption in one vertically centred row. The field keeps no text of its own, so typing only shows
 * once the caller stores what onValueChange receives and passes it back as value.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.deliver.driver.R

@Composable
fun DocNumberRow(
    value: String,
    beforeText: String,
    afterText: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
    onValueChange: (value: String) -> Unit,
) {
    // The modifier parameter reaches only this outer row, because each child builds its own
    // modifier.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 45 by 65 dp box keeps the field at the same horizontal start in every row; a
        // longer caption wraps or is clipped inside the box instead of pushing the field.
        Text(
            modifier = Modifier
                .size(45.dp, 65.dp),
            text = beforeText,
            color = Color.Black,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.mulish_regular)),
            fontWeight = FontWeight.Normal,
        )

        // The row measures the trailing caption first, since it has no weight. This field is the
        // only weighted child, so it takes all the width left over whatever the 0.3 value is.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .weight(0.3f)
                .defaultMinSize(minHeight = 48.dp)
                .padding(horizontal = 8.dp),
            singleLine = true,
        )
        Text(
            text = afterText,
            color = Color.Black,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.mulish_regular)),
            fontWeight = FontWeight.Light,
        )
    }
}
