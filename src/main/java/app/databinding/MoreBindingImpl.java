/*
 * Binds the More screen layout: it fills titles, labels and switch colors from a MoreDisplayModel
 * and sends taps on rows and switch sides to a MoreFragment.OnViewClickListener. The two setters
 * record a dirty bit (0x1 for the model, 0x2 for the listener) and request a rebind, while
 * invalidateAll sets 0x4. executeBindings later consumes these bits: it redraws model-driven text
 * and colors when 0x1 or 0x4 is set, and it sets the fixed styles, colors and listeners only on
 * 0x4. Every tap goes through a ClickHandler that carries a number, and onClick switches on that
 * number, reading the current listener and model at tap time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import callback.ClickHandler;
import com.ixlero.app.more.MoreDisplayModel;
import com.ixlero.app.more.MoreFragment;
import com.ixlero.ppscore.entity.more.MoreData;
import com.ixlero.app.R;

/**
 * Implements ClickHandler.ClickCallback so every ClickHandler built in the constructor calls back
 * into onClick on this one object, which decides what each tap means.
 */
public class MoreBindingImpl extends MoreBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by id rather than by binding tag: moreContent goes into slot 33 of the 34-slot
     * array that mapBindings fills, which is why the constructor reads bindings[33] as the first
     * LinearLayout it passes to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.moreContent, 33);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * As executeBindings wires them, four view pairs act as the left and right sides of a switch:
     * secondLabel/fourteenthLabel for language, fifteenthLabel/seventeenthLabel for push,
     * firstValue/secondValue for ads and thirdValue/fourthValue for the onEnableChanged switch.
     */
    @NonNull
    private final TextView titleLabel;
    @NonNull
    private final TextView firstValue;
    @NonNull
    private final TextView firstIcon;
    @NonNull
    private final TextView secondValue;
    @NonNull
    private final TextView secondTitle;
    @NonNull
    private final TextView thirdValue;
    @NonNull
    private final TextView thirdTitle;
    @NonNull
    private final TextView fourthValue;
    @NonNull
    private final TextView fourthTitle;
    @NonNull
    private final TextView secondLabel;
    @NonNull
    private final TextView fifthValue;
    @NonNull
    private final TextView sixthValue;
    @NonNull
    private final TextView seventhValue;
    @NonNull
    private final TextView eighthValue;
    @NonNull
    private final TextView ninthValue;
    @NonNull
    private final TextView tenthValue;
    @NonNull
    private final TextView eleventhValue;
    @NonNull
    private final TextView twelfthValue;
    @NonNull
    private final TextView thirteenthValue;
    @NonNull
    private final TextView fourteenthLabel;
    @NonNull
    private final TextView fifteenthTitle;
    @NonNull
    private final TextView fifteenthLabel;
    @NonNull
    private final TextView sixteenthValue;
    @NonNull
    private final TextView seventeenthLabel;
    @NonNull
    private final TextView eighteenthTitle;

    /**
     * Each listener's suffix equals the number its ClickHandler carries, which is the case onClick
     * runs; which view gets which listener is decided in executeBindings.
     */
    @Nullable
    private final View.OnClickListener rowClickListener2;
    @Nullable
    private final View.OnClickListener rowClickListener14;
    @Nullable
    private final View.OnClickListener rowClickListener1;
    @Nullable
    private final View.OnClickListener rowClickListener15;
    @Nullable
    private final View.OnClickListener rowClickListener3;
    @Nullable
    private final View.OnClickListener rowClickListener8;
    @Nullable
    private final View.OnClickListener rowClickListener11;
    @Nullable
    private final View.OnClickListener rowClickListener13;
    @Nullable
    private final View.OnClickListener rowClickListener12;
    @Nullable
    private final View.OnClickListener rowClickListener6;
    @Nullable
    private final View.OnClickListener rowClickListener9;
    @Nullable
    private final View.OnClickListener rowClickListener7;
    @Nullable
    private final View.OnClickListener rowClickListener10;
    @Nullable
    private final View.OnClickListener rowClickListener4;
    @Nullable
    private final View.OnClickListener rowClickListener5;

    /**
     * Pending-change bits, guarded by synchronized(this): 0x1 means a new view model, 0x2 a new
     * click listener and 0x4 a full invalidation. The constructor replaces the -1 start value with
     * 0x4 through invalidateAll, and executeBindings resets the bits to 0 after copying them.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and returns 34 entries: tagged views at their layout index and
     * moreContent at 33. The private constructor then casts them.
     */
    public MoreBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to its expected widget type, so a layout that holds another view type in a
     * slot fails here with ClassCastException. Slots 33, 17, 25, 29, 19, 23, 27 and 21 go to the
     * superclass as LinearLayouts, and the remaining slots are kept in this class.
     */
    private MoreBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[33], (LinearLayout) bindings[17], (LinearLayout) bindings[25], (LinearLayout) bindings[29], (LinearLayout) bindings[19], (LinearLayout) bindings[23], (LinearLayout) bindings[27], (LinearLayout) bindings[21]);
        this.rootLayout = (FrameLayout) bindings[0];
        // Each mapped view's tag is cleared once the view has been found; the superclass-owned row
        // layouts are cleared the same way further down.
        this.rootLayout.setTag(null);
        this.titleLabel = (TextView) bindings[1];
        this.titleLabel.setTag(null);
        this.firstValue = (TextView) bindings[10];
        this.firstValue.setTag(null);
        this.firstIcon = (TextView) bindings[11];
        this.firstIcon.setTag(null);
        this.secondValue = (TextView) bindings[12];
        this.secondValue.setTag(null);
        this.secondTitle = (TextView) bindings[13];
        this.secondTitle.setTag(null);
        this.thirdValue = (TextView) bindings[14];
        this.thirdValue.setTag(null);
        this.thirdTitle = (TextView) bindings[15];
        this.thirdTitle.setTag(null);
        this.fourthValue = (TextView) bindings[16];
        this.fourthValue.setTag(null);
        this.fourthTitle = (TextView) bindings[18];
        this.fourthTitle.setTag(null);
        this.secondLabel = (TextView) bindings[2];
        this.secondLabel.setTag(null);
        this.fifthValue = (TextView) bindings[20];
        this.fifthValue.setTag(null);
        this.sixthValue = (TextView) bindings[22];
        this.sixthValue.setTag(null);
        this.seventhValue = (TextView) bindings[24];
        this.seventhValue.setTag(null);
        this.eighthValue = (TextView) bindings[26];
        this.eighthValue.setTag(null);
        this.ninthValue = (TextView) bindings[28];
        this.ninthValue.setTag(null);
        this.tenthValue = (TextView) bindings[3];
        this.tenthValue.setTag(null);
        this.eleventhValue = (TextView) bindings[30];
        this.eleventhValue.setTag(null);
        this.twelfthValue = (TextView) bindings[31];
        this.twelfthValue.setTag(null);
        this.thirteenthValue = (TextView) bindings[32];
        this.thirteenthValue.setTag(null);
        this.fourteenthLabel = (TextView) bindings[4];
        this.fourteenthLabel.setTag(null);
        this.fifteenthTitle = (TextView) bindings[5];
        this.fifteenthTitle.setTag(null);
        this.fifteenthLabel = (TextView) bindings[6];
        this.fifteenthLabel.setTag(null);
        this.sixteenthValue = (TextView) bindings[7];
        this.sixteenthValue.setTag(null);
        this.seventeenthLabel = (TextView) bindings[8];
        this.seventeenthLabel.setTag(null);
        this.eighteenthTitle = (TextView) bindings[9];
        this.eighteenthTitle.setTag(null);
        this.cardItem.setTag(null);
        this.helpItem.setTag(null);
        this.settingsItem.setTag(null);
        this.logoutItem.setTag(null);
        this.aboutItem.setTag(null);
        this.privacyItem.setTag(null);
        this.languageItem.setTag(null);
        // Attaches this binding to the root view so the data binding library can find it from that
        // view.
        setRootTag(root);
        // The numbers given here must match the case labels in onClick; a number with no case
        // produces a listener that does nothing.
        this.rowClickListener2 = new ClickHandler(this, 2);
        this.rowClickListener14 = new ClickHandler(this, 14);
        this.rowClickListener1 = new ClickHandler(this, 1);
        this.rowClickListener15 = new ClickHandler(this, 15);
        this.rowClickListener3 = new ClickHandler(this, 3);
        this.rowClickListener8 = new ClickHandler(this, 8);
        this.rowClickListener11 = new ClickHandler(this, 11);
        this.rowClickListener13 = new ClickHandler(this, 13);
        this.rowClickListener12 = new ClickHandler(this, 12);
        this.rowClickListener6 = new ClickHandler(this, 6);
        this.rowClickListener9 = new ClickHandler(this, 9);
        this.rowClickListener7 = new ClickHandler(this, 7);
        this.rowClickListener10 = new ClickHandler(this, 10);
        this.rowClickListener4 = new ClickHandler(this, 4);
        this.rowClickListener5 = new ClickHandler(this, 5);
        // Sets 0x4 and schedules the first bind. That pass sets the fixed styles and listeners
        // and, because 0x4 also matches the 0x5 mask, applies model values too, using defaults
        // while the model is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of OR-ing, because 0x4 alone makes executeBindings take both of
            // its branches, so earlier bits need not be kept.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has copied and cleared the bits; any
            // setter call makes it true again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the model, then sets 0x1 under the lock, so a concurrent executeBindings either sees
     * the bit or runs after it. Id 6 is the one setVariable routes to this setter. Null is
     * accepted: the next bind then uses zero resource ids, null labels and false for every
     * selection.
     */
    @Override
    public void setViewModel(@Nullable final MoreDisplayModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Sets 0x2, which executeBindings never tests. The listener is not copied into any view,
     * because onClick reads the clickListener field when a tap happens, so a new listener takes
     * effect at once for every view.
     */
    @Override
    public void setClickListener(@Nullable final MoreFragment.OnViewClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Cases 1–8 pass a fixed side to a switch callback, true for left and false for right: 1/2
     * language, 3/4 push, 5/6 ads and 7/8 onEnableChanged. Cases 9–15 ask the current model for
     * one MoreClickType and pass its row click type. A sourceId outside 1–15 does nothing.
     */
    @Override
    public final void onClick(final int sourceId,final View callbackArg) {
        switch (sourceId) {
            case 1: {
                // Copying the field into a local means the null check and the call see the same
                // object even if setClickListener runs in between; a null listener drops the tap.
                final MoreFragment.OnViewClickListener clickListenerLocal = clickListener;
                if (clickListenerLocal != null ) {
                    clickListenerLocal.onLanguageSelected(true);
                }
            } break;
            case 2: {
                final MoreFragment.OnViewClickListener clickListenerLocal = clickListener;
                if (clickListenerLocal != null ) {
                    clickListenerLocal.onLanguageSelected(false);
                }
            } break;
            case 3: {
                final MoreFragment.OnViewClickListener clickListenerLocal = clickListener;
                if (clickListenerLocal != null ) {
                    clickListenerLocal.onPushClicked(true);
                }
            } break;
            case 4: {
                final MoreFragment.OnViewClickListener clickListenerLocal = clickListener;
                if (clickListenerLocal != null ) {
                    clickListenerLocal.onPushClicked(false);
                }
            } break;
            case 5: {
                final MoreFragment.OnViewClickListener clickListenerLocal = clickListener;
                if (clickListenerLocal != null ) {
                    clickListenerLocal.onShowAdsChanged(true);
                }
            } break;
            case 6: {
                final MoreFragment.OnViewClickListener clickListenerLocal = clickListener;
                if (clickListenerLocal != null ) {
                    clickListenerLocal.onShowAdsChanged(false);
                }
            } break;
            case 7: {
                final MoreFragment.OnViewClickListener clickListenerLocal = clickListener;
                if (clickListenerLocal != null ) {
                    clickListenerLocal.onEnableChanged(true);
                }
            } break;
            case 8: {
                final MoreFragment.OnViewClickListener clickListenerLocal = clickListener;
                if (clickListenerLocal != null ) {
                    clickListenerLocal.onEnableChanged(false);
                }
            } break;
            case 9: {
                // Row taps need both the listener and the model; if either is null, or the model
                // returns no MoreClickType for the row, the tap is ignored. Example: cardItem
                // carries rowClickListener9, so its tap reports
                // getAboutAsData().getRowClickType().
                final MoreDisplayModel localData = viewModel;
                final MoreFragment.OnViewClickListener clickListenerLocal = clickListener;
                if (clickListenerLocal != null && localData != null) {
                    final MoreData.MoreClickType clickType = localData.getAboutAsData();
                    if (clickType != null) clickListenerLocal.onRowClicked(clickType.getRowClickType());
                }
            } break;
            case 10: {
                final MoreDisplayModel localData = viewModel;
                final MoreFragment.OnViewClickListener clickListenerLocal = clickListener;
                if (clickListenerLocal != null && localData != null) {
                    final MoreData.MoreClickType clickType = localData.getImportantNoticeData();
                    if (clickType != null) clickListenerLocal.onRowClicked(clickType.getRowClickType());
                }
            } break;
            case 11: {
                final MoreDisplayModel localData = viewModel;
                final MoreFragment.OnViewClickListener clickListenerLocal = clickListener;
                if (clickListenerLocal != null && localData != null) {
                    final MoreData.MoreClickType clickType = localData.getTermsData();
                    if (clickType != null) clickListenerLocal.onRowClicked(clickType.getRowClickType());
                }
            } break;
            case 12: {
                final MoreDisplayModel localData = viewModel;
                final MoreFragment.OnViewClickListener clickListenerLocal = clickListener;
                if (clickListenerLocal != null && localData != null) {
                    final MoreData.MoreClickType clickType = localData.getPolicyData();
                    if (clickType != null) clickListenerLocal.onRowClicked(clickType.getRowClickType());
                }
            } break;
            case 13: {
                final MoreDisplayModel localData = viewModel;
                final MoreFragment.OnViewClickListener clickListenerLocal = clickListener;
                if (clickListenerLocal != null && localData != null) {
                    final MoreData.MoreClickType clickType = localData.getDisclaimerData();
                    if (clickType != null) clickListenerLocal.onRowClicked(clickType.getRowClickType());
                }
            } break;
            case 14: {
                final MoreDisplayModel localData = viewModel;
                final MoreFragment.OnViewClickListener clickListenerLocal = clickListener;
                if (clickListenerLocal != null && localData != null) {
                    final MoreData.MoreClickType clickType = localData.getSmartTipsData();
                    if (clickType != null) clickListenerLocal.onRowClicked(clickType.getRowClickType());
                }
            } break;
            case 15: {
                final MoreDisplayModel localData = viewModel;
                final MoreFragment.OnViewClickListener clickListenerLocal = clickListener;
                if (clickListenerLocal != null && localData != null) {
                    final MoreData.MoreClickType clickType = localData.getFaqData();
                    if (clickType != null) clickListenerLocal.onRowClicked(clickType.getRowClickType());
                }
            } break;
        }
    }

    /**
     * No observable fields are registered, since the superclass was given a local field count of
     * 0, so there is no field change to react to.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Runs on the library's rebind pass. It computes every value into locals first, then writes
     * views only inside the two flag-guarded blocks at the end.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int rowTextAppearance = 0;
        int infoTextAppearance = 0;
        int smartTipsTitle = 0;
        int faqTitle = 0;
        int importantNoticeTitle = 0;
        int termsTitle = 0;
        int disclaimerTitle = 0;
        int policyTitle = 0;
        int aboutTitle = 0;
        int pushTitle = 0;
        int pushLeftLabel = 0;
        int pushRightLabel = 0;
        boolean pushSelectLeft = false;
        int languageTitle = 0;
        int languageLeftLabel = 0;
        int languageRightLabel = 0;
        boolean languageSelectLeft = false;
        int biometricTitle = 0;
        int biometricLeftLabel = 0;
        int biometricRightLabel = 0;
        boolean biometricSelectLeft = false;
        boolean biometricLeftClickable = false;
        int adsTitle = 0;
        int adsLeftLabel = 0;
        int adsRightLabel = 0;
        boolean adsSelectLeft = false;
        String viewModelVersionLabel = null;
        String viewModelIdLabel = null;
        int pushLeftColor = 0;
        int pushRightColor = 0;
        int languageLeftColor = 0;
        int languageRightColor = 0;
        int biometricLeftColor = 0;
        int biometricRightColor = 0;
        int adsLeftColor = 0;
        int adsRightColor = 0;

        // Copies and clears the bits under the lock; a setter that runs after this point sets
        // fresh bits and requests another bind, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so every value below comes from this one reference even if
        // setViewModel swaps it during the pass.
        final MoreDisplayModel localData = viewModel;
        // Styles are picked only on a full invalidation because they never depend on the model.
        if ((dirtyFlags & 0x4L) != 0) {
            rowTextAppearance = R.style.rowText;
            infoTextAppearance = R.style.infoText;
        }
        // 0x5 matches a new model (0x1) or a full invalidation (0x4). When localData is null,
        // every row object stays null and the locals keep their defaults: zero resource ids, null
        // labels and false for every selectLeft.
        if ((dirtyFlags & 0x5L) != 0) {
            MoreData.MoreClickType smartTips = null;
            MoreData.MoreClickType faq = null;
            MoreData.MoreClickType importantNotice = null;
            MoreData.MoreClickType terms = null;
            MoreData.MoreSelectType push = null;
            MoreData.MoreClickType disclaimer = null;
            MoreData.MoreSelectType language = null;
            MoreData.MoreClickType policy = null;
            MoreData.MoreClickType about = null;
            MoreData.MoreSelectType biometric = null;
            MoreData.MoreSelectType ads = null;
            if (localData != null) {
                // Get from View Model
                smartTips = localData.getSmartTipsData();
                faq = localData.getFaqData();
                importantNotice = localData.getImportantNoticeData();
                terms = localData.getTermsData();
                push = localData.getPushData();
                disclaimer = localData.getDisclaimerData();
                language = localData.getLanguageData();
                policy = localData.getPolicyData();
                about = localData.getAboutAsData();
                biometric = localData.getBiometricData();
                viewModelVersionLabel = localData.getVersionLabel();
                viewModelIdLabel = localData.getIdLabel();
                ads = localData.getAdsData();
            }

            // Each row is null-checked on its own, so a model that returns null for one row leaves
            // only that row's title at 0.
            if (smartTips != null) {
                smartTipsTitle = smartTips.getTitleRes();
            }
            if (faq != null) {
                faqTitle = faq.getTitleRes();
            }
            if (importantNotice != null) {
                importantNoticeTitle = importantNotice.getTitleRes();
            }
            if (terms != null) {
                termsTitle = terms.getTitleRes();
            }
            if (push != null) {
                pushLeftLabel = push.getLeftLabelRes();
                pushRightLabel = push.getRightLabelRes();
                pushSelectLeft = push.isSelectLeft();
                pushTitle = push.getTitleRes();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (pushSelectLeft) {
                    dirtyFlags |= 0x40400L;
                } else {
                    dirtyFlags |= 0x20200L;
                }
            }
            if (disclaimer != null) {
                disclaimerTitle = disclaimer.getTitleRes();
            }
            if (language != null) {
                languageSelectLeft = language.isSelectLeft();
                languageLeftLabel = language.getLeftLabelRes();
                languageRightLabel = language.getRightLabelRes();
                languageTitle = language.getTitleRes();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (languageSelectLeft) {
                    dirtyFlags |= 0x1010L;
                } else {
                    dirtyFlags |= 0x808L;
                }
            }
            if (policy != null) {
                policyTitle = policy.getTitleRes();
            }
            if (about != null) {
                aboutTitle = about.getTitleRes();
            }
            if (biometric != null) {
                biometricSelectLeft = biometric.isSelectLeft();
                biometricTitle = biometric.getTitleRes();
                biometricLeftLabel = biometric.getLeftLabelRes();
                biometricRightLabel = biometric.getRightLabelRes();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (biometricSelectLeft) {
                    dirtyFlags |= 0x4040L;
                } else {
                    dirtyFlags |= 0x2020L;
                }
            }
            if (ads != null) {
                adsTitle = ads.getTitleRes();
                adsSelectLeft = ads.isSelectLeft();
                adsLeftLabel = ads.getLeftLabelRes();
                adsRightLabel = ads.getRightLabelRes();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (adsSelectLeft) {
                    dirtyFlags |= 0x10100L;
                } else {
                    dirtyFlags |= 0x8080L;
                }
            }

            // the selected side of each switch is highlighted
            pushLeftColor = ViewDataBinding.getColorFromResource(this.fifteenthLabel, pushSelectLeft ? R.color.selectedText : R.color.normalText);
            // Each color is resolved through the view that will show it. Example: with
            // push.isSelectLeft() true, fifteenthLabel (left) gets selectedText and
            // seventeenthLabel (right) gets normalText; when it is false, or there is no model,
            // the right side is the highlighted one.
            pushRightColor = ViewDataBinding.getColorFromResource(this.seventeenthLabel, pushSelectLeft ? R.color.normalText : R.color.selectedText);
            languageRightColor = ViewDataBinding.getColorFromResource(this.fourteenthLabel, languageSelectLeft ? R.color.normalText : R.color.selectedText);
            languageLeftColor = ViewDataBinding.getColorFromResource(this.secondLabel, languageSelectLeft ? R.color.selectedText : R.color.normalText);
            // Only the unselected side of this switch takes taps: with biometricSelectLeft true,
            // the left view gets clickable false and the right view true, so case 7 or 8 fires
            // only for a change of side.
            biometricLeftClickable = !biometricSelectLeft;
            biometricRightColor = ViewDataBinding.getColorFromResource(this.fourthValue, biometricSelectLeft ? R.color.normalText : R.color.selectedText);
            biometricLeftColor = ViewDataBinding.getColorFromResource(this.thirdValue, biometricSelectLeft ? R.color.selectedText : R.color.normalText);
            adsRightColor = ViewDataBinding.getColorFromResource(this.secondValue, adsSelectLeft ? R.color.normalText : R.color.selectedText);
            adsLeftColor = ViewDataBinding.getColorFromResource(this.firstValue, adsSelectLeft ? R.color.selectedText : R.color.normalText);
        }

        // Listeners 7 and 8 are attached again on every model change because their clickable flag
        // follows the current selection.
        if ((dirtyFlags & 0x5L) != 0) {
            this.titleLabel.setText(languageTitle);
            this.firstValue.setText(adsLeftLabel);
            this.firstValue.setTextColor(adsLeftColor);
            this.secondValue.setText(adsRightLabel);
            this.secondValue.setTextColor(adsRightColor);
            this.secondTitle.setText(biometricTitle);
            this.thirdValue.setText(biometricLeftLabel);
            this.thirdValue.setTextColor(biometricLeftColor);
            // setOnClick sets the listener first and the clickable flag second; the order matters
            // because setOnClickListener itself makes a view clickable.
            ViewBindingAdapter.setOnClick(this.thirdValue, this.rowClickListener7, biometricLeftClickable);
            this.fourthValue.setText(biometricRightLabel);
            this.fourthValue.setTextColor(biometricRightColor);
            ViewBindingAdapter.setOnClick(this.fourthValue, this.rowClickListener8, biometricSelectLeft);
            this.fourthTitle.setText(aboutTitle);
            this.secondLabel.setText(languageLeftLabel);
            this.secondLabel.setTextColor(languageLeftColor);
            this.fifthValue.setText(importantNoticeTitle);
            this.sixthValue.setText(termsTitle);
            this.seventhValue.setText(policyTitle);
            this.eighthValue.setText(disclaimerTitle);
            this.ninthValue.setText(smartTipsTitle);
            this.eleventhValue.setText(faqTitle);
            // These two take Strings rather than resource ids; the adapter leaves the view
            // untouched when the text has not changed.
            TextViewBindingAdapter.setText(this.twelfthValue, viewModelVersionLabel);
            TextViewBindingAdapter.setText(this.thirteenthValue, viewModelIdLabel);
            this.fourteenthLabel.setText(languageRightLabel);
            this.fourteenthLabel.setTextColor(languageRightColor);
            this.fifteenthTitle.setText(pushTitle);
            this.fifteenthLabel.setText(pushLeftLabel);
            this.fifteenthLabel.setTextColor(pushLeftColor);
            this.seventeenthLabel.setText(pushRightLabel);
            this.seventeenthLabel.setTextColor(pushRightColor);
            this.eighteenthTitle.setText(adsTitle);
        }
        // Fixed styles, colors and plain listeners are set only on a full invalidation, since none
        // of them depends on the model.
        if ((dirtyFlags & 0x4L) != 0) {
            // setTextAppearance(int) needs API 23
            if (ViewDataBinding.getBuildSdkInt() >= 23) {
                this.titleLabel.setTextAppearance(rowTextAppearance);
                this.secondTitle.setTextAppearance(rowTextAppearance);
                this.fourthTitle.setTextAppearance(rowTextAppearance);
                this.fifthValue.setTextAppearance(rowTextAppearance);
                this.sixthValue.setTextAppearance(rowTextAppearance);
                this.seventhValue.setTextAppearance(rowTextAppearance);
                this.eighthValue.setTextAppearance(rowTextAppearance);
                this.ninthValue.setTextAppearance(rowTextAppearance);
                this.eleventhValue.setTextAppearance(rowTextAppearance);
                this.twelfthValue.setTextAppearance(infoTextAppearance);
                this.thirteenthValue.setTextAppearance(infoTextAppearance);
                this.fifteenthTitle.setTextAppearance(rowTextAppearance);
                this.eighteenthTitle.setTextAppearance(rowTextAppearance);
            }
            // These color calls run on every API level, so views still get normalText where
            // setTextAppearance was skipped. They come after setTextAppearance, which can replace
            // a color set earlier.
            this.titleLabel.setTextColor(ViewDataBinding.getColorFromResource(this.titleLabel, R.color.normalText));
            // These sides get plain listeners that stay clickable whichever side is selected:
            // firstValue/secondValue run cases 5/6, secondLabel/fourteenthLabel run 1/2, and
            // fifteenthLabel/seventeenthLabel run 3/4.
            this.firstValue.setOnClickListener(this.rowClickListener5);
            this.firstIcon.setTextColor(ViewDataBinding.getColorFromResource(this.firstIcon, R.color.normalText));
            this.secondValue.setOnClickListener(this.rowClickListener6);
            this.secondTitle.setTextColor(ViewDataBinding.getColorFromResource(this.secondTitle, R.color.normalText));
            this.thirdTitle.setTextColor(ViewDataBinding.getColorFromResource(this.thirdTitle, R.color.normalText));
            this.fourthTitle.setTextColor(ViewDataBinding.getColorFromResource(this.fourthTitle, R.color.normalText));
            this.secondLabel.setOnClickListener(this.rowClickListener1);
            this.fifthValue.setTextColor(ViewDataBinding.getColorFromResource(this.fifthValue, R.color.normalText));
            this.sixthValue.setTextColor(ViewDataBinding.getColorFromResource(this.sixthValue, R.color.normalText));
            this.seventhValue.setTextColor(ViewDataBinding.getColorFromResource(this.seventhValue, R.color.normalText));
            this.eighthValue.setTextColor(ViewDataBinding.getColorFromResource(this.eighthValue, R.color.normalText));
            this.ninthValue.setTextColor(ViewDataBinding.getColorFromResource(this.ninthValue, R.color.normalText));
            this.tenthValue.setTextColor(ViewDataBinding.getColorFromResource(this.tenthValue, R.color.normalText));
            this.eleventhValue.setTextColor(ViewDataBinding.getColorFromResource(this.eleventhValue, R.color.normalText));
            this.twelfthValue.setTextColor(ViewDataBinding.getColorFromResource(this.twelfthValue, R.color.normalText));
            this.thirteenthValue.setTextColor(ViewDataBinding.getColorFromResource(this.thirteenthValue, R.color.normalText));
            this.fourteenthLabel.setOnClickListener(this.rowClickListener2);
            this.fifteenthTitle.setTextColor(ViewDataBinding.getColorFromResource(this.fifteenthTitle, R.color.normalText));
            this.fifteenthLabel.setOnClickListener(this.rowClickListener3);
            this.sixteenthValue.setTextColor(ViewDataBinding.getColorFromResource(this.sixteenthValue, R.color.normalText));
            this.seventeenthLabel.setOnClickListener(this.rowClickListener4);
            this.eighteenthTitle.setTextColor(ViewDataBinding.getColorFromResource(this.eighteenthTitle, R.color.normalText));
            // Each row container runs one row case: cardItem 9 (getAboutAsData), helpItem 13
            // (getDisclaimerData), settingsItem 15 (getFaqData), logoutItem 10
            // (getImportantNoticeData), aboutItem 12 (getPolicyData), privacyItem 14
            // (getSmartTipsData) and languageItem 11 (getTermsData).
            this.cardItem.setOnClickListener(this.rowClickListener9);
            this.helpItem.setOnClickListener(this.rowClickListener13);
            this.settingsItem.setOnClickListener(this.rowClickListener15);
            this.logoutItem.setOnClickListener(this.rowClickListener10);
            this.aboutItem.setOnClickListener(this.rowClickListener12);
            this.privacyItem.setOnClickListener(this.rowClickListener14);
            this.languageItem.setOnClickListener(this.rowClickListener11);
        }
    }

    /**
     * Id 6 routes to setViewModel and id 13 to setClickListener, and both return true; any other
     * id returns false and changes nothing. A value of the wrong type for 6 or 13 throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((MoreDisplayModel) variable);
        } else if (13 == variableId) {
            setClickListener((MoreFragment.OnViewClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
