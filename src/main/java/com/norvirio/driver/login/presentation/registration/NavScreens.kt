/*
 * Names the four registration steps: the name keys routes and text holds a caption.
 */
package com.norvirio.driver.login.presentation.registration

enum class NavScreens(val text: String) {
    CODE_SMS(text = "КОД ИЗ СМС"),
    CODE_EMAIL(text = "КОД ИЗ EMAIL"),
    REG_FORM(text = "ВВОД ДАННЫХ"),
    SUCCESS(text = "УСПЕШНО")
}
