/*
 * Shows the binding-request flow in a screen that inflates its own layout. Once the view exists,
 * it reads a HashMap from the launching intent and shows BindingRequestDialogFragment with that
 * map. If the extra is missing, nothing beyond the layout appears.
 */
package com.ixlero.app.bindingrequest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.text.NativeStrings
import com.ixlero.ppscore.base.PPSBaseActivity
import com.ixlero.app.R

class BindingRequestActivity : PPSBaseActivity() {
    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_binding_request, container, false)
    }

    override fun createContentContainer(): ViewGroup {
        return findViewById<ViewGroup>(R.id.content_container)
    }

    override fun onPostCreateView(savedInstanceState: Bundle?) {
        @Suppress("UNCHECKED_CAST")
        val queryData = (intent.getSerializableExtra(NativeStrings.getString(9220))) as? HashMap<String, Any?> ?: return
        BindingRequestDialogFragment.newInstance(queryData).show(supportFragmentManager, NativeStrings.getString(9222))
    }

    companion object {
        fun createArguments(data: Map<String, Any?>): Bundle {
            // bundleOf throws IllegalArgumentException unless the map's runtime class is
            // Serializable or another type a Bundle supports.
            return bundleOf(NativeStrings.getString(4114) to data)
        }
    }
}
