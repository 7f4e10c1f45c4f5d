/*
 * Replaces the content of a given container with either the category fragment or the sub-list
 * fragment through the showFragment helper, and returns the new fragment. The category list is
 * shown with the flag false and no arguments or animation. The sub-list passes true, a bundle
 * holding the category id, and the default transition animation.
 */
package com.ixlero.app.merchantlist

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.text.NativeStrings
import com.torvedor.core.FragmentAction
import com.torvedor.core.FragmentDisplayOption
import com.torvedor.core.showFragment
import com.ixlero.app.merchantlist.category.MerchantCategoryFragment
import com.ixlero.app.merchantlist.sub.MerchantSubFragment
import com.ixlero.ppscore.base.PPSBaseFragment
import com.ixlero.ppscore.entity.TransitionAnimation

class MerchantRouter {
    fun showCategoryList(fragmentManager : FragmentManager, container: ViewGroup) : PPSBaseFragment {
        val fragment = MerchantCategoryFragment()
        fragmentManager.showFragment(fragment, FragmentDisplayOption(
            FragmentAction.Replace,
            false,
            container,
            null,
            null
        ))
        return fragment;
    }

    fun showSubList(fragmentManager : FragmentManager, container : ViewGroup, categoryId: Int) : PPSBaseFragment {
        val bundle = Bundle().apply {
            // The category id is stored as an Int under a key taken from NativeStrings, and the
            // sub-list fragment reads its argument under that key.
            putInt(NativeStrings.get(1795), categoryId)
        }
        val fragment = MerchantSubFragment()
        fragmentManager.showFragment(fragment, FragmentDisplayOption(
            FragmentAction.Replace,
            true,
            container,
            bundle,
            TransitionAnimation.defaultFragmentAnimationOption
        ))
        return fragment

    }
}
