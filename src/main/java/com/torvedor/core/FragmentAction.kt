/*
 * Tells showFragment to add the fragment or replace the container's content.
 */
package com.torvedor.core

enum class FragmentAction {
  Add, Replace
}
