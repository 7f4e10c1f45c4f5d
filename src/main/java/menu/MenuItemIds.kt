package menu

import androidx.annotation.StringRes
import com.ixlero.app.R

/**
 * The bottom tabs of HomeActivity, as the string resources of their labels (BottomTabModel.menuItemLabel),
 * in the order of the tab list: hottest offer, merchant list, bill payment, registration locator, more.
 * Each label is the title of the tab's first screen.
 */
object MenuItemIds {
    @StringRes val FRAGMENT_HOME_HOTTEST_OFFER_RES_ID = R.string.hottest_offer_title
    @StringRes val FRAGMENT_HOME_MERCHANT_LIST_RES_ID = R.string.merchant_category_title
    @StringRes val FRAGMENT_HOME_BILL_PAYMENT_RES_ID = R.string.billPaymentTitle
    @StringRes val FRAGMENT_HOME_REGISTRATION_LOCATOR_RES_ID = R.string.locatorTitle
    @StringRes val FRAGMENT_HOME_MORE_RES_ID = R.string.moreTitle
}
