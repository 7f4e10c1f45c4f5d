/*
 * Holds how showFragment should place a fragment: add or replace, back stack entry, target
 * container, arguments and transition. equals and hashCode cover all five fields in the same
 * order.
 */
package com.torvedor.core

import android.os.Bundle
import android.view.ViewGroup
import app.text.NativeStrings

class FragmentDisplayOption(
  val action: FragmentAction,
  val addToBackStack: Boolean,
  val container: ViewGroup,
  val args: Bundle? = null,
  val animationOption: AnimationOption? = null
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is FragmentDisplayOption) return false

    if (this.action != other.action) return false
    if (this.addToBackStack != other.addToBackStack) return false
    // Views use Object equality, so two options match only when they hold the same container
    // instance.
    if (this.container != other.container) return false
    if (this.args != other.args) return false
    if (this.animationOption != other.animationOption) return false

    return true
  }

  override fun hashCode(): Int {
    var result = this.action.hashCode()
    // The boolean counts as 1 or 0, and null fields count as 0.
    result = 31 * result + (if (this.addToBackStack) 1 else 0)
    result = 31 * result + this.container.hashCode()
    result = 31 * result + (this.args?.hashCode() ?: 0)
    result = 31 * result + (this.animationOption?.hashCode() ?: 0)

    return result
  }

  override fun toString(): String {
    return NativeStrings.getString(7332) +
        action + NativeStrings.getString(7333) +
        addToBackStack + NativeStrings.getString(7334) +
        container + NativeStrings.getString(7335) +
        args + NativeStrings.getString(7336) +
        animationOption + NativeStrings.getString(7337)
  }
}
