/*
 * Shows a PDF downloaded from a URL, with an optional page title and a back control. onCreate
 * reads the URL and title from intent extras. onPostCreateView sets the title and launches a
 * lifecycle-scoped coroutine that opens the HTTP stream on the IO dispatcher, then hands it to the
 * PDF view. A caught download IOException and a PDF view load error both lead to the same alert.
 */
package com.ixlero.app.home.pdfViewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.databinding.PdfViewerBaseBinding
import app.text.NativeStrings
import com.ixlero.app.R
import com.ixlero.app.util.EdgeToEdgeHelper
import com.ixlero.ppscore.base.PPSBaseActivity
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PdfViewerActivity : PPSBaseActivity() {
    private lateinit var binding: PdfViewerBaseBinding

    /**
     * Null when the intent lacks the extra; onPostCreateView then starts no download.
     */
    private var url:String?=null
    private var title:String?=null


    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned only here, and createContentContainer and onPostCreateView read it,
        // so they must run after createView or the lateinit access throws.
        binding = PdfViewerBaseBinding.inflate(inflater, container, false)
        binding.setListener(backClickListener)
        EdgeToEdgeHelper.setupInsetsListener(binding.root)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeHelper.enableEdgeToEdge(this)
        url=intent.getStringExtra(NativeStrings.getString(5079))
        title=intent.getStringExtra(NativeStrings.getString(5080))
    }
    override fun createContentContainer(): ViewGroup {
        return binding.container
    }

    override fun onPostCreateView(savedInstanceState: Bundle?) {
        title?.let { binding.pageText.text=it }
        url?.let { url ->
            lifecycleScope.launch {
                // Only IOException is caught here, which includes MalformedURLException and
                // connection failures; other exceptions are not handled in this block.
                val stream = try {
                    fetchPdfFromUrl(url)
                } catch (e: IOException) {
                    showLoadError(e)
                    return@launch
                }
                stream.let { inputStream ->
                    binding.pdfView
                        .fromStream(inputStream)
                        .onError { error ->
                            showLoadError(error)
                        }.load()
                }
            }
        }
    }

    private fun showLoadError(error:Throwable) {
        showAlert(
            title=getString(R.string.error_dialog_title),
            message = getString(R.string.error_dialog_message),
            positiveLabel = getString(R.string.error_dialog_button),
            positiveListener = { _, _ ->
                retry()
            },
        )
    }

    private fun retry() {
        // The alert's button runs this: it pops the top fragment back-stack entry and does not
        // start the download again.
        supportFragmentManager.popBackStack()
    }

    /**
     * Passed to the layout in createView; a back click there finishes the activity.
     */
    private val backClickListener = object : OnViewClickListener {
        override fun onBackClicked() {
            finish()
        }
    }

    /**
     * Runs on Dispatchers.IO because reading responseCode blocks on the network. For status 200 it
     * returns the body wrapped in a BufferedInputStream, and for any other status, such as 404, it
     * returns null.
     */
    private suspend fun fetchPdfFromUrl(urlString: String): InputStream? = withContext(Dispatchers.IO) {
        val url = URL(urlString)
        val connection = url.openConnection() as HttpURLConnection
        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
            BufferedInputStream(connection.inputStream)
        } else {
            null
        }
    }

    interface OnViewClickListener{
        fun onBackClicked()
    }


    companion object {

        /**
         * Packs url and title into a new Bundle under keys from NativeStrings.
         */
        fun createArguments(title:String,url:String):Bundle{
            val bundle = Bundle()
            bundle.putString(NativeStrings.getString(6805),url)
            bundle.putString(NativeStrings.getString(6806),title)
            return bundle
        }
    }
}
