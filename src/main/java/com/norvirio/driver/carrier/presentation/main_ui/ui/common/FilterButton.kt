/*
 * Draws a rounded filter button with a text label followed by a count shown inside a small circle.
 * The `selected` flag picks each colour from `FilterButtonColors`: the enabled set when selected
 * and the disabled set otherwise, for the background, label, circle and count. The button keeps no
 * state of its own, so the caller holds the selection and redraws the button with the new flag.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvirio.driver.app.presentation.compose_ui.AutoSizedText
import com.norvirio.driver.app.presentation.compose_ui.HSpace

@Composable
fun CountedFilterButton(
	text: String,
	count: Int,
	selected: Boolean,
	colors: FilterButtonColors = FilterButtonColors(),
	click: (selected: Boolean) -> Unit,
) {
	// The 48dp height includes the 4dp vertical padding, so the visible button is about 40dp tall.
	Button(
		modifier = Modifier
			.height(48.dp)
			.padding(horizontal = 5.dp, vertical = 4.dp),
		shape = RoundedCornerShape(8.dp),
		colors = ButtonDefaults.buttonColors(backgroundColor = if (selected) colors.backgroundColorEnabled else colors.backgroundColorDisabled,
			contentColor = if (selected) colors.textColorEnabled else colors.textColorDisabled),
		onClick = { click(selected) },
	) {
		Text(text = text,
			fontSize = 12.sp,
			fontWeight = FontWeight.Bold,
			textAlign = TextAlign.Center,
		)

		HSpace(size = 4.dp)

		Box(Modifier
			.size(24.dp)
			.background(
				color = if (selected) colors.circleColorEnabled else colors.circleColorDisabled,
				shape = CircleShape
			)
		) {
			// The count is written as plain digits with no cap or abbreviation, so it must fit the
			// 24dp circle.
			AutoSizedText(
				modifier = Modifier.align(Alignment.Center),
				text = count.toString(),
				color = if (selected) colors.textInCircleColorEnabled else colors.textInCircleColorDisabled,
				textAlign = TextAlign.Center,
				textStyle = LocalTextStyle.current,
				targetTextSizeHeight = 10.sp,
				maxLines = 1)
		}
	}
}

/**
 * Shows one selected and one unselected button, the second with a three-digit count.
 */
@Preview
@Composable
internal fun buttonPreview() {
	Column {
		CountedFilterButton("Ярославская",
			10,
			true,
			click = {})

		CountedFilterButton("Ярославская",
			999,
			false,
			click = {})
	}
}
