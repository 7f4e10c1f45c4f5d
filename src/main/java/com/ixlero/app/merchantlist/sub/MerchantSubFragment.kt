/*
 * Shows a filterable merchant list for one category. onCreate reads the category id from the
 * arguments, builds the view model through MerchantSubModelFactory and passes the id on.
 * createView inflates the binding and attaches a text watcher that forwards each search edit to
 * the view model. initialize creates the adapter and observes the view model's result, and each
 * display model it emits sets the keyword, the enabled flag and the adapter items. setupAdapter
 * and the observer both use the binding, so createView must run before them.
 */
package com.ixlero.app.merchantlist.sub

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.MerchantSubBinding
import app.text.NativeStrings
import com.ixlero.app.general.ActionBarFragment
import com.ixlero.app.merchantlist.category.MerchantCategoryAdapter
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.app.R

class MerchantSubFragment : ActionBarFragment() {

    // region variables
    private var titleResId = R.string.MERCHANT_SUB_TITLE

    /**
     * Stays null until setupAdapter runs; the observer's safe call drops item updates that arrive
     * before then.
     */
    private var adapter: MerchantCategoryAdapter? = null
    // endregion

    // region properties
    override fun getTitleRes(): Int? = titleResId
    // endregion

    // region data binding variables
    private lateinit var viewModel: MerchantSubViewModel
    private lateinit var binding: MerchantSubBinding
    // endregion

    // region data binding callbacks
    private val observer = Observer<MerchantSubDisplayModel> { model ->
        binding.setKeyword(model.subTitle)
        // The enabled state follows shouldShowSubTitle, not whether the subtitle text is empty.
        binding.setEnabled(model.shouldShowSubTitle)
        adapter?.updateItems(model.merchantList)
    }

    /**
     * Sends the whole field text after every edit; a null Editable reaches the view model as null.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            viewModel.setFilterText(s?.toString())
        }
    }
    // endregion

    // region functions
    private fun setupAdapter() {
        adapter = MerchantCategoryAdapter().apply {
            listener = object : MerchantCategoryAdapter.AdapterListener {
                override fun onCategoryClick(categoryId: Int) {

                }

                override fun onMerchantClick(merchantCode: String) {

                }
            }
        }

        // Uses a vertical linear layout, so the rows stack in the order the adapter holds them.
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }

        binding.recyclerView.adapter = adapter
    }
    // endregion

    // region override callbacks
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns the root itself and the container
        // attaches it.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.MERCHANT_SUB,
            container,
            false
        )

        binding.setTextWatcher(textWatcher)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 both when there are no arguments and when the key is missing.
        val categoryId = arguments?.getInt(NativeStrings.get(1454), 0) ?: 0
        // A context is needed to build the SharedPreferenceHelper passed to the factory.
        val mContext = context ?: return

        // The provider is scoped to this fragment, so an existing view model is reused and the
        // factory runs only when none exists yet.
        viewModel = ViewModelProviders.of(
            this,
            MerchantSubModelFactory(
                DatabaseManager,
                SharedPreferenceHelper(context = mContext)
            )
        )[MerchantSubViewModel::class.java]

        viewModel.setCategoryId(categoryId)
    }

    override fun onDestroyView() {
        // Removes every observer registered with this fragment as owner before the view goes away.
        viewModel.getResult().removeObservers(this)
        super.onDestroyView()
    }

    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)

        models.setDisplayHomeAsUpEnabled(true)

        setupAdapter()

        // Observes with the fragment as lifecycle owner, so updates arrive only while it is
        // active.
        viewModel.getResult().observe(this, observer)
    }
    // endregion

    // Bound to the search field; only the text after a change is needed.
    interface TextWatcher {
        fun afterTextChanged(s: Editable?)
    }
}
