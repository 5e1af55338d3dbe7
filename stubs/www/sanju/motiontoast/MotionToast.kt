// Stand-in for the MotionToast library, written for this app: only the dark toast the app shows.
package www.sanju.motiontoast

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

class MotionToast {
    companion object {
        const val GRAVITY_BOTTOM = 80

        /** Shows [title] in the colour of [style] and [message] in white on a dark card. */
        fun darkToast(context: Activity, title: String, message: String, style: String, position: Int, duration: Long, font: Typeface?) {
            val accent = when (style) {
                "SUCCESS" -> 0xFF43A047
                "WARNING" -> 0xFFFFA000
                "INFO" -> 0xFF1E88E5
                "FAILED", "DELETE" -> 0xFFE53935
                else -> 0xFF9E9E9E
            }.toInt()
            val pad = (16 * context.resources.displayMetrics.density).toInt()
            // Unlike the library's toast, this card has no icon or animation; only the title
            // colour shows the style.
            val card = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(pad, pad, pad, pad)
                setBackgroundColor(0xFF303030.toInt())
                addView(TextView(context).apply { text = title; setTextColor(accent); setTypeface(font, Typeface.BOLD) })
                addView(TextView(context).apply { text = message; setTextColor(Color.WHITE); typeface = font })
            }
            Toast(context.applicationContext).apply {
                view = card
                this.duration = if (duration > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                setGravity(position or Gravity.CENTER_HORIZONTAL, 0, 4 * pad)
            }.show()
        }
    }
}
