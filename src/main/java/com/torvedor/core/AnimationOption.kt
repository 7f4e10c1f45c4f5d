/*
 * Holds four animation resource ids for a screen transition: two for the screen being left or
 * returned to (old) and two for the screen being shown (new). Because the class is Serializable,
 * it can travel in an Intent extra. equals and hashCode compare all four ids, so options with the
 * same ids match as keys. The companion supplies preset combinations.
 */
package com.torvedor.core

import app.text.NativeStrings
import java.io.Serializable
import com.ixlero.app.R

/**
 * Set the animation of the current activity and intent
 */
class AnimationOption(
  val oldEnter: Int,
  val oldExit: Int,
  val newEnter: Int,
  val newExit: Int
) : Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is AnimationOption) return false

    if (this.oldEnter != other.oldEnter) return false
    if (this.oldExit != other.oldExit) return false
    if (this.newEnter != other.newEnter) return false
    if (this.newExit != other.newExit) return false

    return true
  }

  /**
   * Folds the four ids in declared order using a 31 multiplier; for ids 1, 2, 3 and 4 the result
   * goes 1, 33, 1026, then 31810, and Int overflow wraps silently.
   */
  override fun hashCode(): Int {
    var result = this.oldEnter
    result = 31 * result + this.oldExit
    result = 31 * result + this.newEnter
    result = 31 * result + this.newExit
    return result
  }

  override fun toString(): String {
    return NativeStrings.getString(9596) + oldEnter +
        NativeStrings.getString(9597) + oldExit +
        NativeStrings.getString(9598) + newEnter +
        NativeStrings.getString(9599) + newExit +
        NativeStrings.getString(9600)
  }

  companion object {
    /**
     * The only public preset; the other three are private to this class.
     */
    val default = AnimationOption(
      oldEnter = R.anim.pop_enter,
      oldExit = R.anim.pop_exit,
      newEnter = R.anim.push_enter,
      newExit = R.anim.push_exit
    )

    private val forward = AnimationOption(
      oldEnter = R.anim.hold,
      oldExit = R.anim.forward_exit,
      newEnter = R.anim.forward_enter,
      newExit = R.anim.hold
    )

    private val reverse = AnimationOption(
      oldEnter = R.anim.push_enter,
      oldExit = R.anim.push_exit,
      newEnter = R.anim.pop_enter,
      newExit = R.anim.pop_exit
    )

    private val fade = AnimationOption(
      oldEnter = R.anim.hold,
      oldExit = R.anim.hold,
      newEnter = R.anim.fade_in,
      newExit = R.anim.hold
    )
  }
}
