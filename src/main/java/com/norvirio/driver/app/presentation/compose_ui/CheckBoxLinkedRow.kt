/*
 * Renders a consent row: a checkbox beside text in which one span links to a document, plus two
 * preset rows that fill in fixed Russian wording and document addresses. CheckBoxLinkedRow passes
 * the check state to TonyCheckBox and the text parts and address to LinkedText. The row keeps no
 * state of its own: the caller owns isChecked and must change it inside onPress.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Every text part and the url default to empty, so callers may leave out any of them.
 */
@Composable
fun CheckBoxLinkedRow(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    beforeText: String = "",
    afterText: String = "",
    linkedText: String = "",
    url: String = "",
    onPress: () -> Unit
) {
    Row(modifier = modifier) {
        // The new checked value is dropped and onPress gets no argument, so the box redraws only
        // when the caller passes a changed isChecked. The positional 0.dp fills padding, which
        // leaves the 2.dp top offset as the only spacing.
        TonyCheckBox(
            checked = isChecked,
            onCheckChanged = { onPress() },
            modifier = Modifier.padding(top = 2.dp),
            0.dp,
            checkBoxColors = CheckboxDefaults.colors(checkedColor = Color(0xFF37B34A))
        )
        LinkedText(
            freeTextBefore = beforeText,
            linkedText = linkedText,
            url = url,
            freetextAfter = afterText
        )
    }
}

@Composable
fun MainAgreeCheckBox(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    onPress: () -> Unit
) {
    // The text continues after the linked phrase through afterText.
    CheckBoxLinkedRow(
        modifier = modifier,
        isChecked = isChecked,
        beforeText = "Пользователь соглашается с условиями ",
        linkedText = "рамочного договора об организации перевозок",
        afterText = " и о транспортно - экспедиционном обслуживании Acme",
        url = "https://static.docs.example/documents/icd_contract_electron.pdf",
        onPress = onPress
    )
}

@Composable
fun SignAgreeCheckBox(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    onPress: () -> Unit
) {
    // afterText keeps its empty default, so the sentence ends with the linked phrase.
    CheckBoxLinkedRow(
        modifier = modifier,
        isChecked = isChecked,
        beforeText = "Согласен с ",
        linkedText = "порядком подписания документов в электронном виде",
        url = "https://storage.yandexcloud.net/example-static/documents/Analogue_of_own_signature.pdf",
        onPress = onPress
    )
}

/** The agreement rows' checkbox, padded by padding on every side. */
@Composable
fun TonyCheckBox(
    checked: Boolean,
    onCheckChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    padding: Dp = 0.dp,
    checkBoxColors: CheckboxColors = CheckboxDefaults.colors(),
) = Checkbox(checked, onCheckChanged, modifier.padding(padding), colors = checkBoxColors)
