/*
 * Runs a four-page onboarding flow on the AppIntro library. onCreate styles the pager and adds the
 * slides. Skipping and finishing both end the same way: they write the "intro_done" flag to the
 * default shared preferences, start MainActivity and finish this activity.
 */
package com.tortadex.wallhaven

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.github.appintro.AppIntro
import com.github.appintro.AppIntroCustomLayoutFragment
import com.github.appintro.AppIntroPageTransformerType

class IntroActivity : AppIntro() {

    private lateinit var preferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned here, before any slide can be skipped or finished, because both handlers read
        // this lateinit field.
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        showStatusBar(true)
        setProgressIndicator()
        setIndicatorColor(
            getColor(R.color.iconColor2),
            getColor(R.color.iconColor2)
        )
        setColorSkipButton(getColor(R.color.iconColor1))
        setNextArrowColor(getColor(R.color.iconColor3))
        setColorDoneText(getColor(R.color.iconColor3))
        // Slides are shown in the order they are added, so intro_layout_1 is the first page and
        // intro_layout_4 is the last.
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.intro_layout_1))
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.intro_layout_2))
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.intro_layout_3))
        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.intro_layout_4))
        setTransformer(AppIntroPageTransformerType.Fade)

    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        preferences.edit().putBoolean("intro_done", true).apply()
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the intro from the back stack, so pressing back in MainActivity does
        // not return here.
        finish()

    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        // Same steps as onSkipPressed, so skipping early and completing every slide leave the same
        // saved state.
        preferences.edit().putBoolean("intro_done", true).apply()
        startActivity(Intent(this, MainActivity::class.java))
        finish()

    }
}
