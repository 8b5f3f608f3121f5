/*
 * Sets up the About screen. It picks one text color for the app name, version and product labels,
 * then fills in the name and version text. Three flavors use fixed colors, and any other flavor
 * derives the color from the splash background through a Palette. Destroying the view turns the
 * host's bottom navigation back on.
 */
package com.selsalix.motionvibe.ui.fragment

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.palette.graphics.Palette
import com.selsalix.motionvibe.BaseFragment
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.MainActivity
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.utils.NavigationSettings
import kotlinx.android.synthetic.main.fragment_about_us.*

class AboutUsFragment : BaseFragment() {
    override val navigationSettings: NavigationSettings =
        NavigationSettings(R.string.about, R.drawable.ic_up_arrow, R.color.colorPrimary)
    override val layoutId: Int = R.layout.fragment_about_us

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var textColor = Color.WHITE
        when (Flavor.flavor) {

            Flavor.mossa -> {
                textColor = Color.WHITE
            }
            Flavor.transformationsfitness -> {
                textColor = Color.BLACK
            }
            Flavor.balancegym -> {
                textColor = Color.WHITE
            }

            else -> {
                // Decodes bg_splash and builds a palette from it; if there is no vibrant swatch,
                // the text stays white.
                val background = BitmapFactory.decodeResource(requireContext().resources, R.drawable.bg_splash)
                val palette = Palette.Builder(background).generate()
                val vibrantSwatch = palette.vibrantSwatch
                if (vibrantSwatch != null) {
                    // Black is used when isColorDark finds the swatch's suggested title text color
                    // light.
                    if (!isColorDark(vibrantSwatch.titleTextColor)) {
                        textColor = Color.BLACK
                    }
                }
            }
        }

        aboutAppName.setTextColor(textColor)
        aboutVersion.setTextColor(textColor)
        aboutMotionVibe.setTextColor(textColor)
        aboutAppName.text = getString(R.string.app_name)
        aboutVersion.text = getString(R.string.login_appVersion, "4.9.21")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as MainActivity).showBottomNavigation(true)
    }

    private fun isColorDark(color: Int): Boolean {
        // Weights the channels by perceived brightness and inverts the result. White gives 0 and
        // black gives 1, while pure red gives 1 - 0.299 = 0.701, so it counts as dark; the
        // threshold is 0.5 inclusive.
        val darkness: Double = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255

        return darkness >= 0.5
    }
}
