/*
 * Checks two things the host activity does on its own. It hands on a launch intent carrying a push
 * and routes it, and it starts an available immediate app update and reacts when that update is
 * cancelled. Pushes are observed through the EventSource value and the Analytics log tag, and
 * navigation through a callback set on the Navigator. The update is observed through a
 * FakeAppUpdateManager placed on the activity before onCreate.
 */
package com.norvirio.driver.app.presentation

import android.app.Activity
import android.content.Intent
import androidx.navigation.NavDirections
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.norvirio.driver.app.AppTest
import com.norvirio.driver.base.utils.PushTypes
import events.EventSource
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.deliver.driver.R

@RunWith(RobolectricTestRunner::class)
class NavHostActivityTest : AppTest() {

    @Test
    fun aPushTapIsHandedToTheViewModelsAndANewLoadingOpensTheLots() {
        val push = Intent().putExtra("push", "push").putExtra("topic", PushTypes.NewLoading.id)
        val controller = launch(Intent(push))
        runFor(0.2)
        val event = GlobalContext.get().get<EventSource>().events.value!!
        assertEquals(PushTypes.NewLoading.id, event.content.getStringExtra("topic"))
        // handled once: a recreated activity (rotation) neither logs the push nor sends its event again
        controller.recreate()
        runFor(0.2)
        // assertSame rather than assertEquals, because a re-sent event would be a new object even
        // if its extras matched.
        assertSame(event, GlobalContext.get().get<EventSource>().events.value)
        assertEquals(1, ShadowLog.getLogsForTag("Analytics").count { it.msg.startsWith("push_opened") })

        val navigated = mutableListOf<NavDirections>()
        // Set after the launch, so only navigation caused by the two new intents below is
        // recorded.
        GlobalContext.get().get<Navigator>().onNavigate = { navigated += it }
        controller.newIntent(push)
        controller.newIntent(Intent().putExtra("topic", "order_update"))
        // A new-loading topic opens the lot graph, while any other topic goes to the main graph.
        assertEquals(listOf(R.id.action_global_lotnavgraph, R.id.action_global_main_graph), navigated.map { it.actionId })
    }

    @Test
    fun anAvailableUpdateStartsTheImmediateFlowAndCancellingItFinishes() {
        lateinit var update: FakeAppUpdateManager
        val activity = launch {
            update = FakeAppUpdateManager(it).apply { setUpdateAvailable(2, AppUpdateType.IMMEDIATE) }
            // Swapped in before onCreate, so the activity's update check queries this manager,
            // which reports an immediate update.
            it.appUpdateManager = update
        }.get()
        runFor(0.5)
        assertTrue(update.isImmediateFlowVisible)
        assertFalse(activity.isFinishing)
        shadowOf(activity).callOnActivityResult(12, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
    }
}
