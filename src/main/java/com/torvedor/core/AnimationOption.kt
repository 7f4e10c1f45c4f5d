package com.torvedor.core

import app.text.NativeStrings
import java.io.Serializable
import res.Anims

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
    val default = AnimationOption(
      oldEnter = Anims.pop_enter,
      oldExit = Anims.pop_exit,
      newEnter = Anims.push_enter,
      newExit = Anims.push_exit
    )

    private val forward = AnimationOption(
      oldEnter = Anims.hold,
      oldExit = Anims.forward_exit,
      newEnter = Anims.forward_enter,
      newExit = Anims.hold
    )

    private val reverse = AnimationOption(
      oldEnter = Anims.push_enter,
      oldExit = Anims.push_exit,
      newEnter = Anims.pop_enter,
      newExit = Anims.pop_exit
    )

    private val fade = AnimationOption(
      oldEnter = Anims.hold,
      oldExit = Anims.hold,
      newEnter = Anims.fade_in,
      newExit = Anims.hold
    )
  }
}
