/*
 * Keyboard view with an embedded money field that turns an entered amount into a share quantity,
 * plus keys that fill the field with a fraction of the available money. bindMoneyData stores the
 * LiveData for available money and unit price and the lot size. transform, the fraction keys and
 * the on-show callback read those values only when they run, so they give 0 until it is called.
 * onCreateView sets up the money field and registers the on-show callback.
 * getOrCreateInputConnection attaches that field with this class as its text transform, so
 * onCreateView must run before it.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.evtanix.android.inputmanager.base.HXBaseInputConnection;
import com.evtanix.ui.style.keyboard.R;

import java.text.DecimalFormat;

public class FlashOrderAmountKeyboard extends BaseKeyboardView implements
        FlashOrderAmountEditorKeyboard,
        FilterableInputConnection.TextTransform {
    /**
     * Lot size in shares, 100 until bindMoneyData replaces it. transform multiplies it into the
     * lot price and into the returned quantity.
     */
    private int mUnit = 100;
    /**
     * Static, so it is shared by every instance and by the static AmountSelectionKeyBinder. It
     * always shows two decimals and at least one integer digit, so 1234.5 gives "1234.50" and 0
     * gives "0.00".
     */
    private static DecimalFormat mAmountFormat = new DecimalFormat("#0.00");
    private View mContainer;
    private EditText mMoneyInput;
    private TextView mUsableMoneyText;
    private LiveData<Double> mAvailableMoney;
    private LiveData<Double> mUnitPrice;
    /**
     * One calculator per keyboard, handed to each fraction key binder so that binder reads this
     * keyboard's available money.
     */
    private AvailableMoneyCalculator mKeyBinder = new AvailableMoneyCalculator();

    public FlashOrderAmountKeyboard() {
        super(R.layout.hxui_style_keyboard_flash_order_trade_amount_with_editor);
    }

    public FlashOrderAmountKeyboard(int layoutId) {
        super(layoutId);
    }

    public FlashOrderAmountKeyboard(View view) {
        super(view);
    }

    /**
     * Hides the keyboard as soon as the money field loses focus.
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            hide();
        }
    }

    /**
     * The span starts after the two-character prefix and covers only the amount. For 1500 the text
     * is "可用1500.00元", and characters 2 to 9 (end exclusive) get the color.
     */
    private void showAvailable(TextView usableMoneyText, double availableMoney) {
        String availableMoneyStr = mAmountFormat.format(availableMoney);
        String formatText = "可用" + availableMoneyStr + "元";
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(usableMoneyText.getResources().getColor(R.color.hxui_color_38));
        SpannableStringBuilder builder = new SpannableStringBuilder(formatText);
        builder.setSpan(colorSpan, 2, availableMoneyStr.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        usableMoneyText.setText(builder);
    }

    @Override
    public void onInputBound(View container, View view_parent) {
        FlashOrderAmountEditorKeyboard.super.onInputBound(container, view_parent);
    }

    // Rounds the entered money down to the amount of whole lots it can buy at the unit price
    @Override
    public CharSequence transform(CharSequence s) {
        // Null, empty, non-positive input or no known price all give "0"; a non-numeric string
        // also gives "0".
        if (s != null && s.length() != 0) {
            double parseDouble;
            try {
                parseDouble = Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
                return "0";
            }
            if (mUnitPrice != null && mUnitPrice.getValue()!= null && parseDouble > 0 ){
                // Lot price example: a unit price of 10.5 with a lot of 100 gives 1050. An input
                // of 3000 gives 3000/1050 = 2.857, which becomes 2 lots and returns "200". An
                // input of 1000 is below 1050 and returns "0".
                double price = mUnitPrice.getValue() * mUnit;
                if (parseDouble >= price) {
                    // The cast truncates, which is a floor here because the input is positive.
                    // Casting to long before multiplying keeps the product out of int overflow.
                    int number = (int) (parseDouble / price);
                    return String.valueOf((long) number * mUnit);
                } else {
                    return "0";
                }
            }

        }
        return "0";
    }

    @Override
    public ItemListener createAmountSelectionKeyBinder(float factor) {
        // Each fraction key gets its own binder carrying its factor, while all of them share
        // mKeyBinder.
        return new FlashOrderAmountKeyboard.AmountSelectionKeyBinder(mKeyBinder, factor);
    }

    @Override
    public ItemListener getKeyBinderByView(@NonNull View view) {
        // The lot label, the money field and the available-money label get no key binder from this
        // method. The mode-switch key hides the keyboard instead.
        if (view.getId() == R.id.v_unit
                || view.getId() == R.id.et_input_used_money
                || view.getId() == R.id.tv_account_usable_money) {
            return null;
        } else if (view.getId() == R.id.key_id_switch_no_editor_mode) {
            return new HideKeyBinder();
        } else {
            return super.getKeyBinderByView(view);
        }
    }

    @Override
    public Float getKeyHeightFactorByView(View view) {
        // The same three non-key views get no height factor, and the mode-switch key is drawn at
        // 0.8.
        if (view.getId() == R.id.tv_account_usable_money
                || view.getId() == R.id.v_unit
                || view.getId() == R.id.et_input_used_money) {
            return null;
        } else if (view.getId() == R.id.key_id_switch_no_editor_mode) {
            return 0.8f;
        }
        return super.getKeyHeightFactorByView(view);
    }

    @Override
    public FilterableInputConnection getOrCreateInputConnection(LifecycleOwner owner, TextView textView) {
        FilterableInputConnection connection = new HXBaseInputConnection(owner, textView, false);
        // mMoneyInput is set only in onCreateView, so a call made before it passes null here.
        connection.attachFilter(mMoneyInput, false, this);
        return connection;
    }

    @Override
    public View onCreateView(Context context) {
        View view = super.onCreateView(context);
        mContainer = view.findViewById(R.id.ll_input_money);
        mUsableMoneyText = mContainer.findViewById(R.id.tv_account_usable_money);
        mMoneyInput = mContainer.findViewById(R.id.et_input_used_money);
        InputFieldHelper.setupInputField(mMoneyInput);
        SpannableStringBuilder builder = new SpannableStringBuilder("输入计划买入金额");
        // Shrinks the whole hint to 0.6 of the field's text size.
        builder.setSpan(new RelativeSizeSpan(0.6f), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mMoneyInput.setHint(builder);
        mMoneyInput.setOnFocusChangeListener(this::onFocusChanged);
        AmountClearKeyBinder amountClearKeyBinder = new AmountClearKeyBinder();
        // Each onCreateView call creates and registers a new show callback tied to this keyboard.
        amountClearKeyBinder.register();
        return view;
    }

    @Override
    public void bindMoneyData(
            LiveData<Double> availableMoney, LiveData<Double> unitPrice, int unitCount) {
        // Only the references are stored, so later LiveData updates are seen by transform and the
        // keys when they next read.
        mAvailableMoney = availableMoney;
        mUnitPrice = unitPrice;
        mUnit = unitCount;
    }

    private class AmountClearKeyBinder extends KeyboardStateCallback {
        public AmountClearKeyBinder() {
            super(FlashOrderAmountKeyboard.this);
        }

        @Override
        public void onShow(Keyboard keyboard, TextView textView) {
            // Each show clears the field and focuses it. It then shows the available money, using
            // 0.00 when the value is null, missing or not positive.
            mMoneyInput.setText("");
            mMoneyInput.requestFocus();
            Double availableMoney = mAvailableMoney == null ? null : mAvailableMoney.getValue();
            double available = availableMoney != null && availableMoney > 0 ? availableMoney : 0;
            showAvailable(mUsableMoneyText, available);
        }

        @Override
        public void onHide(Keyboard keyboard) {

        }
    }

    /**
     * An inner class, so it reads the enclosing keyboard's mAvailableMoney at call time. For
     * example, 8000 available with factor 0.25 gives 2000, and a missing or non-positive value
     * gives 0.
     */
    private class AvailableMoneyCalculator {
        double scaleByAvailable(double factor) {
            Double availableMoney = mAvailableMoney == null ? null : mAvailableMoney.getValue();
            if (availableMoney != null && availableMoney > 0) {
                return availableMoney * factor;
            }
            return 0;
        }
    }
    /**
     * Static, so it reaches the keyboard's money only through the calculator it is given.
     */
    private static class AmountSelectionKeyBinder implements ItemListener {
        private AvailableMoneyCalculator calculator;
        private double factor;

        private AmountSelectionKeyBinder(AvailableMoneyCalculator calculator, float factor) {
            this.calculator = calculator;
            this.factor = factor;
        }

        @Override
        public void bindView(@NonNull View view, @NonNull Keyboard keyboard, @Nullable FilterableInputConnection connection) {
            // The amount is formatted even when connection is null. For example 2000 becomes
            // "2000.00", and the cursor is then placed after the last character.
            String value = mAmountFormat.format(this.calculator.scaleByAvailable(factor));
            if (connection != null) {
                connection.getFirstTextView().setText(value);
                if (connection.getFirstTextView() instanceof EditText) {
                    ((EditText) connection.getFirstTextView()).setSelection(value.length());
                }
            }
        }
    }

    /**
     * Hides the keyboard, then moves focus to the connection's second text view when a connection
     * exists.
     */
    private static class HideKeyBinder implements ItemListener {

        @Override
        public void bindView(@NonNull View view, @NonNull Keyboard keyboard, @Nullable FilterableInputConnection connection) {
            keyboard.hide();
            if (connection != null) {
                connection.getSecondTextView().requestFocus();
            }
        }
    }
}
