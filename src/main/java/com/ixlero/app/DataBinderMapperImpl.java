/*
 * Turns an inflated view and its layout resource id into the matching generated binding object for
 * the data-binding runtime. A static SparseIntArray, filled once at class load, maps each layout
 * id, aliases included, to a small internal code. getDataBinder switches on that code, checks the
 * root view's tag against a string fetched from NativeStrings, and either builds the binding or
 * throws. Layout ids not in the table yield null, and collectDependencies hands back two further
 * mappers that the runtime can consult for those. The array overload, getLayoutId and
 * convertBrIdToString never build or name anything and only return null or 0.
 */
package com.ixlero.app;

import app.databinding.AdvDialogBinding;
import app.databinding.ActionBarBindingImpl;
import app.databinding.ActionBarLayoutBindingImpl;
import app.databinding.BillPaymentBindingImpl;
import app.databinding.BillPaymentLoginBindingImpl;
import app.databinding.BiometricCreateBindingImpl;
import app.databinding.BiometricPromotionBindingImpl;
import app.databinding.BottomTabBindingImpl;
import app.databinding.CheckboxItemBinding;
import app.databinding.FrameLayoutBinding;
import app.databinding.HomeDisplayBindingImpl;
import app.databinding.HottestOfferBindingImpl;
import app.databinding.InAppBrowserBindingImpl;
import app.databinding.MerchantCategoryBindingImpl;
import app.databinding.MerchantSubBindingImpl;
import app.databinding.MiniCardBinding;
import app.databinding.MoreBindingImpl;
import app.databinding.MoreDetailBindingImpl;
import app.databinding.MoreDetailBindingImpl2;
import app.databinding.OtpFragmentBindingImpl;
import app.databinding.PaymentFragmentBindingImpl;
import app.databinding.PaymentJoinPromoBindingImpl;
import app.databinding.PaymentJoinPromoPreviewBindingImpl;
import app.databinding.PaymentJoinPromoTncBindingImpl;
import app.databinding.PaymentSmsFragmentBindingImpl;
import app.databinding.PdfViewerBinding;
import app.databinding.PersonalisedMsgDialogBinding;
import app.databinding.ProcessingTextBinding;
import app.databinding.ReadmeTutorialBinding;
import app.databinding.RegistrationLocatorBindingImpl;
import app.databinding.SingleTextBinding;
import app.databinding.StreetViewBindingImpl;
import app.databinding.TextQuadBinding;
import app.databinding.TnCDialogBinding;
import app.databinding.WebViewBindingImpl;
import app.databinding.WebViewBindingImpl2;
import app.databinding.WebViewWithTopBarBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.text.NativeStrings;


public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes for the switch in getDataBinder, numbered 1 to 37 with no gaps. They start at 1
   * because SparseIntArray.get returns 0 for an absent key, so 0 has to mean not mapped. A new
   * code must be positive, unique and given its own case.
   */
  private static final int LAYOUT_ADVDIALOG = 1;

  private static final int LAYOUT_ACTIONBAR = 2;

  private static final int LAYOUT_ACTIONBARLAYOUT = 3;

  private static final int LAYOUT_BILLPAYMENT = 4;

  private static final int LAYOUT_BILLPAYMENTLOGIN = 5;

  private static final int LAYOUT_BIOMETRICCREATE = 6;

  private static final int LAYOUT_BIOMETRICPROMOTION = 7;

  private static final int LAYOUT_BOTTOMTAB = 8;

  private static final int LAYOUT_CHECKBOXITEM = 9;

  private static final int LAYOUT_FRAMELAYOUT = 10;

  private static final int LAYOUT_HOMEDISPLAY = 11;

  private static final int LAYOUT_HOTTESTOFFER = 12;

  private static final int LAYOUT_INAPPBROWSER = 13;

  private static final int LAYOUT_MERCHANTCATEGORY = 14;

  private static final int LAYOUT_MERCHANTSUB = 15;

  private static final int LAYOUT_MINICARD = 16;

  private static final int LAYOUT_MORE = 17;

  private static final int LAYOUT_MOREDETAIL = 18;

  /**
   * Has its own code and its own binding class, MoreDetailBindingImpl2, separate from
   * LAYOUT_MOREDETAIL. Layouts mapped to either code are checked against different tag strings.
   */
  private static final int LAYOUT_MOREDETAIL2 = 19;

  private static final int LAYOUT_OTPFRAGMENT = 20;

  private static final int LAYOUT_PAYMENTFRAGMENT = 21;

  private static final int LAYOUT_PAYMENTJOINPROMO = 22;

  private static final int LAYOUT_PAYMENTJOINPROMOPREVIEW = 23;

  private static final int LAYOUT_PAYMENTJOINPROMOTNC = 24;

  private static final int LAYOUT_PAYMENTSMSFRAGMENT = 25;

  private static final int LAYOUT_PDFVIEWER = 26;

  private static final int LAYOUT_PERSONALISEDMSGDIALOG = 27;

  private static final int LAYOUT_PROCESSINGTEXT = 28;

  private static final int LAYOUT_READMETUTORIAL = 29;

  private static final int LAYOUT_REGISTRATIONLOCATOR = 30;

  private static final int LAYOUT_SINGLETEXT = 31;

  private static final int LAYOUT_STREETVIEW = 32;

  private static final int LAYOUT_TEXTQUAD = 33;

  private static final int LAYOUT_TNCDIALOG = 34;

  private static final int LAYOUT_WEBVIEW = 35;

  private static final int LAYOUT_WEBVIEW2 = 36;

  /**
   * Code 37, the highest; R.layout.web_view_with_top_bar maps to it, and its case builds
   * WebViewWithTopBarBindingImpl.
   */
  private static final int LAYOUT_WEBVIEWWITHTOPBAR2 = 37;

  /**
   * Maps a layout resource id to an internal code. 37 is only the starting capacity: the static
   * block puts 57 entries and SparseIntArray grows as needed. It is written only in the static
   * block and only read afterwards, so lookups see a fixed table.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

  static {
    // Runs once at class load. These first 37 puts give each code its own layout. A put on a key
    // already present replaces the value, so if two ids were equal the later put would win.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adv_dialog, LAYOUT_ADVDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_bar, LAYOUT_ACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_bar_layout, LAYOUT_ACTIONBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bill_payment, LAYOUT_BILLPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bill_payment_login, LAYOUT_BILLPAYMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.biometric_create, LAYOUT_BIOMETRICCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.biometric_promotion, LAYOUT_BIOMETRICPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_tab, LAYOUT_BOTTOMTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkbox_item, LAYOUT_CHECKBOXITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_layout, LAYOUT_FRAMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_display, LAYOUT_HOMEDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hottest_offer, LAYOUT_HOTTESTOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.in_app_browser, LAYOUT_INAPPBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merchant_category, LAYOUT_MERCHANTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merchant_sub, LAYOUT_MERCHANTSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mini_card, LAYOUT_MINICARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more, LAYOUT_MORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_detail, LAYOUT_MOREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_detail2, LAYOUT_MOREDETAIL2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.otp_fragment, LAYOUT_OTPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_fragment, LAYOUT_PAYMENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_join_promo, LAYOUT_PAYMENTJOINPROMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_join_promo_preview, LAYOUT_PAYMENTJOINPROMOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_join_promo_tnc, LAYOUT_PAYMENTJOINPROMOTNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_sms_fragment, LAYOUT_PAYMENTSMSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_viewer, LAYOUT_PDFVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personalised_msg_dialog, LAYOUT_PERSONALISEDMSGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.processing_text, LAYOUT_PROCESSINGTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.readme_tutorial, LAYOUT_READMETUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_locator, LAYOUT_REGISTRATIONLOCATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.single_text, LAYOUT_SINGLETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.street_view, LAYOUT_STREETVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_quad, LAYOUT_TEXTQUAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tnc_dialog, LAYOUT_TNCDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_view, LAYOUT_WEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_view2, LAYOUT_WEBVIEW2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_view_with_top_bar, LAYOUT_WEBVIEWWITHTOPBAR2);
    // From here on, further layout ids are mapped onto codes already used above. Each of these
    // layouts therefore produces the same binding class as its partner, and its root view must
    // carry the same tag string. For example, R.layout.billPayment reaches the LAYOUT_BILLPAYMENT
    // case and builds BillPaymentBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billPayment, LAYOUT_BILLPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inAppBrowser, LAYOUT_INAPPBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personalisedMsg, LAYOUT_PERSONALISEDMSGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paymentProcessing, LAYOUT_PROCESSINGTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.homeActivity, LAYOUT_HOMEDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragmentMoreDetail, LAYOUT_MOREDETAIL2);
    // Mapped by code, not by name: this id reaches LAYOUT_MOREDETAIL and builds
    // MoreDetailBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billPaymentTnc, LAYOUT_MOREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.TNC_DIALOG, LAYOUT_TNCDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.MERCHANT_SUB, LAYOUT_MERCHANTSUB);
    // This id reaches LAYOUT_FRAMELAYOUT and builds FrameLayoutBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activityPayment, LAYOUT_FRAMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adv_dialog_base, LAYOUT_ADVDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.readme_tutorial_base, LAYOUT_READMETUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sms_base, LAYOUT_PAYMENTSMSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bill_payment_login, LAYOUT_BILLPAYMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_join_promo_tnc, LAYOUT_PAYMENTJOINPROMOTNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_join_promo_fragment, LAYOUT_PAYMENTJOINPROMO);
    // These three ids reach the checkbox, single-text and text-quad cases in turn, so they share
    // CheckboxItemBinding, SingleTextBinding and TextQuadBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.boolean_variable_base, LAYOUT_CHECKBOXITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.string_variable_base, LAYOUT_SINGLETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.two_string_variable_base, LAYOUT_TEXTQUAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_bottom_tab, LAYOUT_BOTTOMTAB);
  }

  /**
   * Creates two fresh mapper instances on every call and returns them in a new list of capacity 2.
   * The data-binding runtime merges these with this mapper, so layout ids this class returns null
   * for can still be resolved by them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tomatobean.mvvmext.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves one root view in three steps: layout id to internal code, then a tag check, then
   * construction. Each case's strings follow a fixed pattern: for code n the expected tag is
   * NativeStrings id 7500 - 2n and the error prefix is id 7501 - 2n. So code 1 uses 7498/7499 and
   * code 37 uses 7426/7427, while ids 7500 and 7501 serve the two null-tag errors. A new case
   * needs its own pair.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unmapped ids read as 0, skip the whole block and fall to the null return at the end.
    // Example: R.layout.sms_base gives 25 and reaches the LAYOUT_PAYMENTSMSFRAGMENT case, whose
    // tag must equal NativeStrings id 7450.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag check comes before the switch, so every mapped layout needs a tagged root view; a
      // null tag fails for all 37 codes alike.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException(NativeStrings.getString(7500));
      }
      // Each case either returns or throws, so none falls through. The cases cover every code from
      // 1 to 37 that the table holds, so no positive code leaves the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ADVDIALOG: {
          // equals is called on the fetched string, so a tag that is not a String never matches
          // and goes to the throw. The message appends the tag's toString, so a wrong tag shows
          // its value.
          if(NativeStrings.getString(7498).equals(tag)) {
            return new AdvDialogBinding(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7499) + tag);
        }
        case  LAYOUT_ACTIONBAR: {
          if(NativeStrings.getString(7496).equals(tag)) {
            return new ActionBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7497) + tag);
        }
        case  LAYOUT_ACTIONBARLAYOUT: {
          if(NativeStrings.getString(7494).equals(tag)) {
            return new ActionBarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7495) + tag);
        }
        // Also reached from R.layout.billPayment, which must carry the same tag as bill_payment.
        case  LAYOUT_BILLPAYMENT: {
          if(NativeStrings.getString(7492).equals(tag)) {
            return new BillPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7493) + tag);
        }
        case  LAYOUT_BILLPAYMENTLOGIN: {
          if(NativeStrings.getString(7490).equals(tag)) {
            return new BillPaymentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7491) + tag);
        }
        case  LAYOUT_BIOMETRICCREATE: {
          if(NativeStrings.getString(7488).equals(tag)) {
            return new BiometricCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7489) + tag);
        }
        case  LAYOUT_BIOMETRICPROMOTION: {
          if(NativeStrings.getString(7486).equals(tag)) {
            return new BiometricPromotionBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7487) + tag);
        }
        // Reached from R.layout.bottom_tab and R.layout.home_bottom_tab alike.
        case  LAYOUT_BOTTOMTAB: {
          if(NativeStrings.getString(7484).equals(tag)) {
            return new BottomTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7485) + tag);
        }
        case  LAYOUT_CHECKBOXITEM: {
          if(NativeStrings.getString(7482).equals(tag)) {
            return new CheckboxItemBinding(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7483) + tag);
        }
        case  LAYOUT_FRAMELAYOUT: {
          if(NativeStrings.getString(7480).equals(tag)) {
            return new FrameLayoutBinding(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7481) + tag);
        }
        // Reached from R.layout.home_display and R.layout.homeActivity, both checked against id
        // 7478.
        case  LAYOUT_HOMEDISPLAY: {
          if(NativeStrings.getString(7478).equals(tag)) {
            return new HomeDisplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7479) + tag);
        }
        case  LAYOUT_HOTTESTOFFER: {
          if(NativeStrings.getString(7476).equals(tag)) {
            return new HottestOfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7477) + tag);
        }
        case  LAYOUT_INAPPBROWSER: {
          if(NativeStrings.getString(7474).equals(tag)) {
            return new InAppBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7475) + tag);
        }
        case  LAYOUT_MERCHANTCATEGORY: {
          if(NativeStrings.getString(7472).equals(tag)) {
            return new MerchantCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7473) + tag);
        }
        case  LAYOUT_MERCHANTSUB: {
          if(NativeStrings.getString(7470).equals(tag)) {
            return new MerchantSubBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7471) + tag);
        }
        case  LAYOUT_MINICARD: {
          if(NativeStrings.getString(7468).equals(tag)) {
            return new MiniCardBinding(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7469) + tag);
        }
        case  LAYOUT_MORE: {
          if(NativeStrings.getString(7466).equals(tag)) {
            return new MoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7467) + tag);
        }
        // Reached from R.layout.more_detail and R.layout.billPaymentTnc; both need the tag fetched
        // with id 7464.
        case  LAYOUT_MOREDETAIL: {
          if(NativeStrings.getString(7464).equals(tag)) {
            return new MoreDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7465) + tag);
        }
        // Reached from R.layout.more_detail2 and R.layout.fragmentMoreDetail, and checked against
        // id 7462, not the 7464 of LAYOUT_MOREDETAIL.
        case  LAYOUT_MOREDETAIL2: {
          if(NativeStrings.getString(7462).equals(tag)) {
            return new MoreDetailBindingImpl2(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7463) + tag);
        }
        case  LAYOUT_OTPFRAGMENT: {
          if(NativeStrings.getString(7460).equals(tag)) {
            return new OtpFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7461) + tag);
        }
        case  LAYOUT_PAYMENTFRAGMENT: {
          if(NativeStrings.getString(7458).equals(tag)) {
            return new PaymentFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7459) + tag);
        }
        case  LAYOUT_PAYMENTJOINPROMO: {
          if(NativeStrings.getString(7456).equals(tag)) {
            return new PaymentJoinPromoBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7457) + tag);
        }
        case  LAYOUT_PAYMENTJOINPROMOPREVIEW: {
          if(NativeStrings.getString(7454).equals(tag)) {
            return new PaymentJoinPromoPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7455) + tag);
        }
        case  LAYOUT_PAYMENTJOINPROMOTNC: {
          if(NativeStrings.getString(7452).equals(tag)) {
            return new PaymentJoinPromoTncBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7453) + tag);
        }
        // Code 25: reached from payment_sms_fragment and sms_base. It expects id 7450 and prefixes
        // errors with id 7451, as 7500 - 50 and 7501 - 50.
        case  LAYOUT_PAYMENTSMSFRAGMENT: {
          if(NativeStrings.getString(7450).equals(tag)) {
            return new PaymentSmsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7451) + tag);
        }
        case  LAYOUT_PDFVIEWER: {
          if(NativeStrings.getString(7448).equals(tag)) {
            return new PdfViewerBinding(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7449) + tag);
        }
        case  LAYOUT_PERSONALISEDMSGDIALOG: {
          if(NativeStrings.getString(7446).equals(tag)) {
            return new PersonalisedMsgDialogBinding(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7447) + tag);
        }
        // Reached from R.layout.processing_text and R.layout.paymentProcessing;
        // ProcessingTextBinding is built for either.
        case  LAYOUT_PROCESSINGTEXT: {
          if(NativeStrings.getString(7444).equals(tag)) {
            return new ProcessingTextBinding(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7445) + tag);
        }
        case  LAYOUT_READMETUTORIAL: {
          if(NativeStrings.getString(7442).equals(tag)) {
            return new ReadmeTutorialBinding(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7443) + tag);
        }
        case  LAYOUT_REGISTRATIONLOCATOR: {
          if(NativeStrings.getString(7440).equals(tag)) {
            return new RegistrationLocatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7441) + tag);
        }
        case  LAYOUT_SINGLETEXT: {
          if(NativeStrings.getString(7438).equals(tag)) {
            return new SingleTextBinding(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7439) + tag);
        }
        case  LAYOUT_STREETVIEW: {
          if(NativeStrings.getString(7436).equals(tag)) {
            return new StreetViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7437) + tag);
        }
        case  LAYOUT_TEXTQUAD: {
          if(NativeStrings.getString(7434).equals(tag)) {
            return new TextQuadBinding(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7435) + tag);
        }
        // Reached from R.layout.tnc_dialog and R.layout.TNC_DIALOG alike, so both layouts must
        // carry the tag fetched with id 7432.
        case  LAYOUT_TNCDIALOG: {
          if(NativeStrings.getString(7432).equals(tag)) {
            return new TnCDialogBinding(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7433) + tag);
        }
        case  LAYOUT_WEBVIEW: {
          if(NativeStrings.getString(7430).equals(tag)) {
            return new WebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7431) + tag);
        }
        case  LAYOUT_WEBVIEW2: {
          if(NativeStrings.getString(7428).equals(tag)) {
            return new WebViewBindingImpl2(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7429) + tag);
        }
        // Last code; its pair 7426/7427 ends the descending run of string ids.
        case  LAYOUT_WEBVIEWWITHTOPBAR2: {
          if(NativeStrings.getString(7426).equals(tag)) {
            return new WebViewWithTopBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException(NativeStrings.getString(7427) + tag);
        }
      }
    }
    // Returns null, not an exception, for an unmapped id, so the merged runtime can move on to the
    // dependency mappers.
    return null;
  }

  /**
   * Multi-root overload that only validates. Null or empty input and unmapped ids give null, and a
   * mapped id with a null tag on the first view throws. Every other case still returns null, so no
   * binding is built from a view array here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below cannot fail on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views are never checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Message id 7501, one past the 7500 used by the single-view overload.
        throw new RuntimeException(NativeStrings.getString(7501));
      }
    }
    // Reached for a mapped id whose first view has a tag, as well as for unmapped ids; the result
    // is null either way.
    return null;
  }

  // No BR table and no tag lookup table are generated in this build (no data-binding compiler runs):
  // bindings are found through getDataBinder with the layout id, which is how the app inflates them.
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for every tag, null included; the tag argument is never read.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every localId; the argument is never read.
    return null;
  }
}
