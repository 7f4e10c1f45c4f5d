/*
 * Exception whose message puts the item view type between two fixed text fragments.
 */
package com.torvedor.core

import app.text.NativeStrings

class RendererNotExistsException(itemViewType: Int): Exception(NativeStrings.getString(7170) + itemViewType + NativeStrings.getString(7171))
