/*
 * Each constant's displayedName is fixed text, and declaration order sets both ordinal and the
 * order values() returns.
 */
package com.norvirio.driver.base.utils

/**
 * The app's sections, with the titles the drawer and the top bars show for them.
 */
enum class Modules(val displayedName: String) {
    DriverCabinet("Кабинет водителя"),
    CarrierCabinet("Кабинет перевозчика"),
    FuelCard("Топливная карта"),
    FuelMap("Карта АЗС"),
    ExitDummy("Выход"),
    Registration("Регистрация"),
}
