/*
 * TextView helpers; the JvmName keeps the Java class name TextViewBindingAdapterKt. Text is
 * resolved with the view's own context, and a null TransformString or value clears the text.
 */
@file:JvmName("TextViewBindingAdapterKt")

package com.tomatobean.mvvmext.bindingadapter

import android.widget.TextView
import com.tomatobean.mvvmext.TransformString

fun TextView.bindTransformString(transformString: TransformString?) {
    text = transformString?.transform(context)
}

// The format filled with the value; no value, no text
fun TextView.setFormattedText(format: String, value: String?) {
    text = value?.let { String.format(format, it) }
}

fun TextView.bindFormattedText(format: String, value: String?) = setFormattedText(format, value)
