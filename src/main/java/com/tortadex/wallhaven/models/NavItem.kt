/*
 * One menu row; NavItemAdapter shows its icon and name and routes taps by the name.
 */
package com.tortadex.wallhaven.models

import androidx.annotation.DrawableRes

data class NavItem(val name: String, @DrawableRes val icon: Int)
