/*
 * Declares a fluent dialog builder in which every setter returns DialogBuilder, so calls chain.
 * Most texts have one variant that takes a @StringRes resource id and another that takes a
 * CharSequence. Button setters pair the label with a ButtonConfig, and some variants add a
 * separate DialogClickListener callback. The interface extends DialogConfig2 and redeclares
 * addContentFragment, replaceContentFragment and setContentHolder with DialogBuilder as the return
 * type, so chains keep this wider interface. ButtonBinder lets a caller bind the button views
 * itself.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.evtanix.android.dialogmanager.api.ISimpleDialogContentHolderBuilder;
import com.evtanix.android.dialogmanager.support.actions.WitchButton;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DialogBuilder extends DialogConfig2 {
    DialogBuilder setTextRes(@StringRes int resId);

    DialogBuilder setContentText(CharSequence charSequence);

    DialogBuilder setSubtitleRes(@StringRes int resId);

    DialogBuilder setSubtitleText(CharSequence charSequence);

    DialogBuilder setCustomView(View view);

    DialogBuilder setCanceledOnTouchOutside(boolean cancelable);

    DialogBuilder setCancelable(boolean cancelable);

    DialogBuilder setGravity(int i);

    DialogBuilder setDismissListenerRes(@StringRes int i, DialogClickListener dismissListener);

    DialogBuilder setCancelListenerRes(@StringRes int i, DialogClickListener cancelListener);

    DialogBuilder setHintText(CharSequence charSequence, DialogClickListener dialogClickListener);

    DialogBuilder setFooterText(CharSequence charSequence);

    DialogBuilder setFooterRes(@StringRes int resId);

    DialogBuilder setLinkText(CharSequence sequence, DialogClickListener linkListener);

    DialogBuilder setLinkTextWithCallbacks(CharSequence text, @Nullable ButtonConfig buttonConfig, DialogClickListener linkListener);

    DialogBuilder setTopButtonRes(@StringRes int i, ButtonConfig buttonListener);

    DialogBuilder setTopButtonText(CharSequence sequence, ButtonConfig buttonListener);

    /**
     * Hands the binding of button views to a ButtonBinder implementation.
     */
    DialogBuilder setButtonType(ButtonBinder buttonType);

    DialogBuilder setBottomText(CharSequence charSequence, DialogClickListener dialogClickListener);

    DialogBuilder setBottomButtonText(CharSequence sequence, ButtonConfig buttonListener);

    DialogBuilder setActionRes(@StringRes int i, @Nullable ButtonConfig buttonListener);

    DialogBuilder setActionText(CharSequence sequence, ButtonConfig buttonListener);

    DialogBuilder setBottomButtonRes(@StringRes int i, DialogClickListener bottomListener);

    DialogBuilder setTitleRes(@StringRes int i);

    DialogBuilder setTitleText(CharSequence sequence);

    DialogBuilder setMessageText(CharSequence sequence);

    DialogBuilder setPositiveButtonRes(@StringRes int i, ButtonConfig positiveListener);

    DialogBuilder setPositiveButtonText(CharSequence sequence, @Nullable ButtonConfig positiveListener);

    DialogBuilder setNegativeButtonText(CharSequence sequence, @Nullable ButtonConfig positiveListener);

    DialogBuilder setNeutralButtonText(CharSequence sequence, @Nullable ButtonConfig positiveListener, DialogClickListener neutralListener);

    DialogBuilder setNeutralButtonRes(@StringRes int i, @Nullable ButtonConfig positiveListener, DialogClickListener neutralListener);

    DialogBuilder setNegativeButtonRes(@StringRes int i, ButtonConfig positiveListener);

    DialogBuilder setBodyRes(@StringRes int i);

    /**
     * Redeclared only to return DialogBuilder instead of the DialogConfig2 type, a covariant
     * return that keeps chained calls typed.
     */
    @Override
    DialogBuilder addContentFragment(Class<? extends DialogRequestItem> aClass, ContentFragmentOptions options);

    @Override
    DialogBuilder replaceContentFragment(Class<? extends DialogRequestItem> aClass);

    DialogBuilder setPositiveButtonWithCallbackRes(@StringRes int i, @Nullable ButtonConfig positiveListener, DialogClickListener positiveCallback);

    DialogBuilder setDefaultButtonRes(@StringRes int i, @Nullable ButtonConfig defaultListener);

    DialogBuilder setNegativeButtonWithCallbackText(CharSequence sequence, @Nullable ButtonConfig defaultListener, DialogClickListener negativeCallback);

    DialogBuilder setButtonWithCallbackRes(@StringRes int i, @Nullable ButtonConfig buttonListener, DialogClickListener buttonCallback);

    DialogBuilder setContentBuilder(ISimpleDialogContentHolderBuilder builder);

    @Override
    DialogBuilder setContentHolder(ContentHolder contentHolder);

    /**
     * Binds a dialog's button views; its constants name the binding modes and the button indexes.
     */
    interface ButtonBinder {
        int MODE_DEFAULT = 0;
        int MODE_CUSTOM = 1;

        /**
         * These values come from WitchButton.getIndex() when the interface initializes, so they
         * are not compile-time constants and cannot serve as switch case labels.
         */
        int BUTTON_NEUTRAL = WitchButton.NEUTRAL.getIndex();
        int BUTTON_POSITIVE = WitchButton.POSITIVE.getIndex();
        int BUTTON_NEGATIVE = WitchButton.NEGATIVE.getIndex();

        /**
         * Called with the view for one button, the owning dialog and that button's index.
         */
        void bindView(@NonNull View view, @NonNull Dialog2 dialog, int index);

        /**
         * The indexes array may be null, so implementations must handle that case.
         */
        int resolveButtonIndex(@Nullable int[] indexes);

        /**
         * SOURCE retention means the compiler discards this annotation, so reflection cannot read
         * it at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface SourceStyle {
        }
    }
}
