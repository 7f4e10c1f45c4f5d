/*
 * Shows the merchant category list with a filter field, sending text changes to its view model and
 * rendering the view model's display list in a RecyclerView. onCreate builds the category view
 * model through a factory that gets the navigation view model, the database manager and a
 * preference helper. A category tap goes to the view model. initialize relies on createView having
 * run, since requireView is used to find the recycler view before the display list is observed.
 */
package com.ixlero.app.merchantlist.category

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlero.app.R
import app.databinding.MerchantCategoryBinding
import com.ixlero.app.general.NetworkCheckingFragment
import com.ixlero.app.helper.trackTimedEvent2
import com.ixlero.app.merchantlist.MerchantNavigationFragment
import com.ixlero.app.merchantlist.MerchantNavigationViewModel
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.helper.SharedPreferenceHelper

class MerchantCategoryFragment : NetworkCheckingFragment() {

    /**
     * A local single-method interface handed to the layout binding; it is not
     * android.text.TextWatcher.
     */
    interface TextWatcher {
        fun afterTextChanged(s: Editable?)
    }

    private lateinit var viewModel: MerchantCategoryViewModel
    private lateinit var binding: MerchantCategoryBinding

    /**
     * Returned by getTitleRes for the screen title.
     */
    private var titleResId: Int = R.string.merchant_category_title
    private lateinit var recyclerView: RecyclerView


    override fun getTitleRes(): Int? = titleResId

    /**
     * Uses the navigation view model owned by a parent MerchantNavigationFragment, so both
     * fragments share page state; when not nested there, a view model scoped to this fragment is
     * used instead. With no context, onCreate returns before viewModel is assigned and before
     * trackTimedEvent2 runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ((parentFragment as? MerchantNavigationFragment)?.let { parentFragment ->
            ViewModelProviders.of(parentFragment).get(MerchantNavigationViewModel::class.java)
        } ?: ViewModelProviders.of(this).get(MerchantNavigationViewModel::class.java))
                .let { viewModel ->
                    ViewModelProviders.of(
                            this,
                            MerchantCategoryModelFactory(
                                    viewModel,
                                    DatabaseManager,
                                    SharedPreferenceHelper(context ?: return)
                            )
                    ).get(MerchantCategoryViewModel::class.java)
                }
                .let { vm ->
                    viewModel = vm
                }

        trackTimedEvent2()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.merchant_category, container, false)
        // textWatcher is a property initialised during construction, so it is already set when the
        // view is created.
        binding.setTextWatcher(textWatcher)
        return binding.root
    }

    /**
     * Merchant taps are ignored here; only category taps reach the view model. The list is laid
     * out vertically.
     */
    private fun setupRecyclerView() {
        MerchantCategoryAdapter().apply {
            listener = object: MerchantCategoryAdapter.AdapterListener {
                override fun onCategoryClick(categoryId : Int) {
                    viewModel.onCategorySelected(categoryId);
                }

                override fun onMerchantClick(merchantCode: String) {
                }
            }
        }.let { adapter ->
            requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.let {
                recyclerView = it
            }
            recyclerView.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            recyclerView.adapter = adapter
        }
    }

    /**
     * The display list is observed with the fragment as owner, which outlives its view, so every
     * observer tied to this fragment is removed before the view is torn down.
     */
    override fun onDestroyView() {
        viewModel.getDisplayList().removeObservers(this)
        super.onDestroyView()
    }

    override fun initialize(savedInstanceState: Bundle?) {

        super.initialize(savedInstanceState)

        setupRecyclerView()

        // The same observer instance handles every emission, and each one replaces the adapter's
        // whole list.
        viewModel.getDisplayList().observe(this, categoryObserver)
    }

    /**
     * If the adapter is not a MerchantCategoryAdapter, the list is dropped without being shown.
     */
    private fun updateAdapter(list: List<MerchantCategoryDisplayModel>) {
        (recyclerView.adapter as? MerchantCategoryAdapter)?.setData(list)
    }

    private val categoryObserver = Observer<List<MerchantCategoryDisplayModel>> {
        updateAdapter(it)
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable sends null to the view model as the filter text.
            viewModel.setFilterText(s?.toString())
        }
    }
}
