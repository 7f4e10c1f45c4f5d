/*
 * Exception whose message puts the item view type between two fixed text fragments.
 */
package com.torvedor.core

import app.text.NativeStrings

class RendererAlreadyExistsException(itemViewType: Int): Exception(NativeStrings.getString(1104) + itemViewType + NativeStrings.getString(1105))
