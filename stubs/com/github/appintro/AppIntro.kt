// Stand-in for the AppIntro library, written for this app: only what IntroActivity calls.
package com.github.appintro

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.*
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Only Fade is offered here, whereas the AppIntro library also provides other transformer types
 * such as Zoom and Depth.
 */
enum class AppIntroPageTransformerType { Fade }

class AppIntroCustomLayoutFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        inflater.inflate(requireArguments().getInt("layout"), container, false)

    companion object {
        fun newInstance(layoutRes: Int) = AppIntroCustomLayoutFragment().apply { arguments = bundleOf("layout" to layoutRes) }
    }
}

/** Slides in a ViewPager2, a progress indicator and SKIP / NEXT / DONE buttons. */
abstract class AppIntro : AppCompatActivity() {
    private val slides = ArrayList<Fragment>()
    private lateinit var pager: ViewPager2
    private lateinit var indicator: ProgressBar
    private lateinit var skip: Button
    private lateinit var next: Button
    private lateinit var done: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pager = ViewPager2(this).apply {
            id = View.generateViewId()
            adapter = object : FragmentStateAdapter(this@AppIntro) {
                override fun getItemCount() = slides.size
                override fun createFragment(position: Int) = slides[position]
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) = update()
            })
        }
        indicator = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply { visibility = View.GONE }
        skip = button("SKIP") { onSkipPressed(current()) }
        next = button("NEXT") { goToNextSlide() }
        done = button("DONE") { onDonePressed(current()) }
        val bar = LinearLayout(this).apply { listOf(skip, next, done).forEach { addView(it, LinearLayout.LayoutParams(0, -2, 1f)) } }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(pager, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(indicator, -1, -2)
            addView(bar, -1, -2)
        })
        update()
    }

    private fun button(text: String, onClick: () -> Unit) = Button(this).apply { this.text = text; setOnClickListener { onClick() } }

    private fun current() = slides.getOrNull(pager.currentItem)

    private fun update() {
        val last = pager.currentItem >= slides.size - 1
        skip.visibility = if (last) View.INVISIBLE else View.VISIBLE
        next.visibility = if (last) View.GONE else View.VISIBLE
        done.visibility = if (last) View.VISIBLE else View.GONE
        indicator.max = slides.size
        indicator.progress = pager.currentItem + 1
    }

    fun addSlide(fragment: Fragment) {
        slides.add(fragment)
        pager.adapter!!.notifyItemInserted(slides.size - 1)
        update()
    }

    fun goToNextSlide() {
        if (pager.currentItem < slides.size - 1) pager.currentItem++
    }

    open fun onSkipPressed(currentFragment: Fragment?) {}

    open fun onDonePressed(currentFragment: Fragment?) {}

    fun showStatusBar(show: Boolean) =
        if (show) window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) else window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

    fun setProgressIndicator() { indicator.visibility = View.VISIBLE }

    fun setIndicatorColor(selectedColor: Int, unselectedColor: Int) {
        indicator.progressTintList = ColorStateList.valueOf(selectedColor)
        indicator.progressBackgroundTintList = ColorStateList.valueOf(unselectedColor)
    }

    fun setColorSkipButton(color: Int) = skip.setTextColor(color)

    fun setNextArrowColor(color: Int) = next.setTextColor(color)

    fun setColorDoneText(color: Int) = done.setTextColor(color)

    fun setTransformer(type: AppIntroPageTransformerType) = pager.setPageTransformer { page, position ->
        if (type == AppIntroPageTransformerType.Fade) {
            page.translationX = -position * page.width
            page.alpha = 1 - abs(position)
        }
    }
}
