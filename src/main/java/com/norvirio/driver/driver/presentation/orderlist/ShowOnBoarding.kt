/*
 * Runs the order-list onboarding. After a short pause it builds a showcase sequence, starts it and
 * records the onboarding as shown in the view model. Five hints are anchored to views in the
 * list's first row, and a sixth sits at a fixed spot. It must run in a coroutine while the
 * fragment is attached and its binding exists. Any exception during setup is swallowed, which
 * leaves the onboarding unmarked.
 */
package com.norvirio.driver.driver.presentation.orderlist

import android.graphics.Rect
import android.view.View

import androidx.core.view.get

import kotlinx.coroutines.delay

import onboarding.ShowcaseTargets

import ru.deliver.driver.driver.R

import taptarget.ShowcaseSequence
import taptarget.ShowcaseTarget

suspend fun showOnBoarding(fragment: OrderListFragment) {

    // Waits 300 ms before reading views; recyclerView[0] throws IndexOutOfBoundsException if the
    // list has no child yet, which ends in the catch.
    delay(300)
    try {
        val sequence = ShowcaseSequence(fragment.requireActivity())

        // Hints point at the views of the first order in the list
        sequence.targets.addAll(
            arrayOf(
                ShowcaseTargets.forView(
                    fragment,
                    fragment.binding.recyclerView[0].findViewById<View>(R.id.icon_from),
                    "Нажмите что бы проложить маршрут к точке загрузки"
                ),
                ShowcaseTargets.forView(
                    fragment,
                    fragment.binding.recyclerView[0].findViewById<View>(R.id.icon_to),
                    "Нажмите что бы проложить маршрут к точке разгрузки"
                ),
                ShowcaseTargets.forView(
                    fragment,
                    fragment.binding.recyclerView[0].findViewById<View>(R.id.bt_help),
                    "Отправить сообщение о проблеме"
                ).apply { targetRadius =
                    70 },
                ShowcaseTargets.forView(
                    fragment,
                    fragment.binding.recyclerView[0].findViewById<View>(R.id.bt_load_ttn),
                    "Сделать и отправить фото ТТН"
                ).apply { targetRadius =
                    70 },
                ShowcaseTargets.forView(
                    fragment,
                    fragment.binding.recyclerView[0].findViewById<View>(R.id.bt_show_ttn),
                    "Посмотреть памятку по ТТН"
                ).apply { targetRadius =
                    70 },
                ShowcaseTarget(
                    "Основное меню"
                ).apply { bounds =
                    Rect(50, 50, 150, 150)
                    // This hint has no view: the bounds above fix it to a 100 px square from
                    // (50,50) to (150,150), with tint and colours set explicitly.
                    tintTarget =
                        false
                    outerCircleColorRes =
                        ru.deliver.driver.R.color.blue_grey_500
                    targetCircleColorRes =
                        ru.deliver.driver.R.color.white
                    titleTextColorRes =
                        ru.deliver.driver.R.color.white
                    descriptionTextColorRes =
                        ru.deliver.driver.R.color.white
                },
            )
        )
        sequence.continueOnCancel = true
        // Six targets are always added, so this only guards against a second start; started is set
        // before showNext.
        if (sequence.targets.isNotEmpty() && !sequence.started) {
            sequence.started = true
            sequence.showNext()
        }
        // Runs as soon as the sequence starts, not when the user finishes it, and is skipped if
        // anything above threw.
        fragment.viewModel.onboarding.markShown()

    } catch (e: Exception) {
    }
}
