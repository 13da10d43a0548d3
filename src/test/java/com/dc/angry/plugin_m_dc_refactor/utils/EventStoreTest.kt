/*
 * Runs one Robolectric test on a plain Application: three events go into an EventStore, the first
 * is removed, and the rest must come back in insertion order. It then reads an appcompat string to
 * show that library resources reached the test's resources.
 */
package com.dc.angry.plugin_m_dc_refactor.utils

import androidx.test.core.app.ApplicationProvider
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The build's own check: Kotlin over the hand-written Java Room classes, AAR classes and linked resources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventStoreTest {

    @Test
    fun storesEventsInInsertOrderAndRemovesTheOldest() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val store = EventStore(app)
        store.add("a"); store.add("b"); store.add("c")
        store.removeFirst()
        // Removing the oldest of a, b and c leaves b then c.
        assertEquals(listOf("b", "c"), store.loadEvents())
        // resources of an AAR, linked by aapt2 into the resource apk that Robolectric loads
        assertEquals("Navigate home", app.getString(androidx.appcompat.R.string.abc_action_bar_home_description))
    }
}
