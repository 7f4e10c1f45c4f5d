/*
 * Tests the registration locator reached from Home's profile tab. Pins are the map surface's
 * children with a content description, and the locator is ready once three appear. Each positional
 * check forces the map to 1080×1600 with relayout, then finds the pin closest to the centre by
 * pixel distance. The map moves through region choice and location, and the info window opens
 * Street View.
 */
package com.ixlero.app.registrationlocator

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RegistrationLocatorBinding
import com.ixlero.app.R
import com.ixlero.app.general.StreetViewActivity
import com.ixlero.app.home.HomeActivity
import com.ixlero.app.support.Screens
import com.ixlero.app.support.Screens.app
import com.ixlero.app.support.Screens.awaitShown
import com.ixlero.app.support.Screens.idleUntil
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.math.abs

/** Registration points on the map (stand-in), the region list, locate, Street View. */
@RunWith(RobolectricTestRunner::class)
class RegistrationLocatorTest {

    /**
     * Both are set by openLocator, which each test calls first.
     */
    private lateinit var home: HomeActivity
    private lateinit var locator: RegistrationLocatorFragment

    private fun openLocator() {
        home = Screens.startHome()
        Screens.homeBinding(home).header.profileTab.performClick()
        locator = awaitShown(home)
        // Three pins show that the registration points have loaded onto the map.
        idleUntil { pins().size == 3 }
    }

    private fun surface(): ViewGroup =
        (locator.childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment).requireView() as ViewGroup

    /**
     * Only pin views carry a content description, equal to the point's title. Other children of
     * the surface are left out.
     */
    private fun pins(): List<View> = (0 until surface().childCount).map { surface().getChildAt(it) }.filter { it.contentDescription != null }

    private fun pin(title: String) = pins().first { it.contentDescription == title }

    private fun buttons() = Screens.bindingIn<RegistrationLocatorBinding>(locator.requireView())!!.root as ViewGroup

    /** How far the pin is from the middle of the map, in pixels. */
    private fun offCentre(title: String): Int {
        val pin = pin(title)
        // Measures the pin's bottom-centre anchor as a city-block distance from the surface
        // centre. For a 1080×1600 surface and a pin spanning 500–560 with bottom 820: |530−540| +
        // |820−800| = 30.
        return abs((pin.left + pin.right) / 2 - surface().width / 2) + abs(pin.bottom - surface().height / 2)
    }

    /** The registration point shown nearest the middle of the map. */
    private fun nearest() = pins().minByOrNull { offCentre(it.contentDescription.toString()) }!!.contentDescription.toString()

    private fun relayout() {
        // Pins are placed during layout, so the size is forced and laid out again before each
        // position check.
        surface().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        surface().layout(0, 0, 1080, 1600)
    }

    @Test
    fun registrationPointsShowAndTheirInfoWindowOpensStreetView() {
        openLocator()
        assertEquals(setOf("Central Registration Point", "Wan Chai Registration Point", "Mong Kok Registration Point"),
            pins().map { it.contentDescription.toString() }.toSet())

        pin("Mong Kok Registration Point").performClick()
        val window = Screens.views(surface()).first { v -> v is TextView && v.text.toString() == "G/F, 600 Nathan Road, Mong Kok" }
        // Climbs from the address text to the direct child of the surface, the info window itself,
        // and taps it.
        generateSequence(window) { it.parent as? View }.first { it.parent === surface() }.performClick()

        val street = shadowOf(home).nextStartedActivity
        assertEquals(StreetViewActivity::class.java.name, street.component!!.className)
        assertEquals(22.3180, street.getDoubleExtra("latitude", 0.0), 1e-6)
        assertEquals(114.1699, street.getDoubleExtra("longitude", 0.0), 1e-6)
    }

    @Test
    fun pickingARegionMovesTheMapThere() {
        openLocator()
        (buttons().getChildAt(1) as TextView).performClick()
        val dialog = awaitShown<RegionDialogFragment>(home)
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.regionRV)
        idleUntil { list.childCount == 5 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val texts = rows.map { row -> Screens.views(row).filterIsInstance<TextView>().joinToString { it.text } }
        assertTrue(texts.toString(), texts.any { it.contains("Hong Kong Island") } && texts.any { it.contains("Wan Chai") })

        relayout()
        // Before a region is picked, Mong Kok lies nearest the centre. This shows the later change
        // comes from the pick.
        assertEquals("Mong Kok Registration Point", nearest())
        rows[texts.indexOfFirst { it.contains("Wan Chai") }].performClick()
        // The dialog closes once the row is chosen, and only then does the map move.
        idleUntil { !dialog.isAdded }
        relayout()
        assertEquals("Wan Chai Registration Point", nearest())
    }

    @Test
    fun locateMovesToTheDeviceOrTellsWhenPermissionIsDenied() {
        openLocator()
        (buttons().getChildAt(0)).performClick()
        // The denial is passed straight to the activity with request code 4000, without a system
        // prompt.
        home.onRequestPermissionsResult(4000, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        idleUntil { Screens.latestAlert() != null }
        assertEquals(home.getString(R.string.permissionDeniedMessage), Screens.messageOf(Screens.latestAlert()!!).toString())

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // These coordinates are near the Central point, so after the map follows the device that
        // pin should be nearest the centre.
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 22.2818; longitude = 114.1581; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(here)
        (buttons().getChildAt(0)).performClick()
        idleUntil(3) { false }
        relayout()
        assertEquals("Central Registration Point", nearest())
    }
}
