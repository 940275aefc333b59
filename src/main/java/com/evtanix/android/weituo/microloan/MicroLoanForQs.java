/*
 * Fills each row of a micro-loan product list, where a row carries a checkbox, an editable loan
 * amount and pledge data, and keeps the running totals in step as the user edits rows. bindItem
 * wires each recycled row to an AmountClickListener and a CheckChangeListener, then calls
 * refreshItem, which caches price and conversion rate per position and greys out rows below the
 * pledge threshold. Both listeners write into per-position maps inherited from MicroLoan
 * (loanAmounts, checkedStates, prices, pledgeShares) and then post a recount of the total,
 * repayment and interest views. That recount walks indices 0 to loanAmounts.size()-1 and expects
 * checkedStates to hold an entry for each of them.
 */
package com.evtanix.android.weituo.microloan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.lib.text.DecimalFormat;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.math.BigDecimal;

import unnamed.DialogFactory;
import unnamed.ItemAdapter;
import unnamed.ItemHolder;

public class MicroLoanForQs extends MicroLoan {

    /**
     * Opens a numeric input dialog for one row's loan amount; mPosition and mHolder name the row
     * that the confirm handler writes back to.
     */
    public class AmountClickListener implements View.OnClickListener {

        public int mPosition;
        public ItemHolder mHolder;

        public AmountClickListener(ItemHolder holder, int position) {
        	mPosition = position;
        	mHolder = holder;
        }

        @Override
        public void onClick(View v) {
        	// Holds the rates array current at click time; the confirm handler parses interest
        	// from it.
        	String[] ss = rates;
            final EditText text = new EditText(getContext());
            text.setTextColor(MicroLoanForQs.this.getResources().getColor(com.evtanix.qrcodelib.R.color.black));
            text.setBackgroundResource(R.drawable.set_param_edit_nomal);
			// Asks for a digit keyboard without the decimal flag; the text is still checked by
			// isInputOk on confirm.
			text.setInputType(InputType.TYPE_CLASS_NUMBER);
            final Dialog dialog = DialogFactory.createViewDialog(getContext(), "借款金额",
                    text,
                    "取消",
                    "确定",
                    true);
            // The ok button validates and stores the amount; cancel only dismisses.
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new ConfirmClickListener(this, text, ss, dialog));
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (dialog != null) {
                        dialog.dismiss();
                    }
				}
			});
            dialog.show();
        }

        /**
         * Reads the typed amount, validates it, stores it for the row, recomputes fee and pledge
         * shares, forces the row checked and posts a totals refresh. On invalid input it returns
         * before the dismiss at the end, so the dialog stays open while the error is shown.
         */
        public class ConfirmClickListener implements View.OnClickListener {
            
			private String inputText;
            private final EditText text;
            private final String[] ss;
            private final Dialog dialog;
            private final AmountClickListener amountListener;

            public ConfirmClickListener(
					AmountClickListener amountListener,
					EditText text, String[] ss, Dialog dialog) {
				this.amountListener = amountListener;
				this.text = text;
				this.ss = ss;
				this.dialog = dialog;
			}

			@Override
            public void onClick(View view) {
				this.inputText = text.getText().toString();
				if(inputText != null) {
					// The label is set before validation: an empty entry shows the input prompt,
					// otherwise the trimmed text formatted by formatLongValue.
					amountListener.mHolder.setText(R.id.loan_title_jkje,
							"".equals(inputText) ? getResources().getString(R.string.micro_loan_input_jkje) : MicroLoanForQs.this.formatLongValue(inputText.trim())
                    );
					//判断是否正确输入的借款金额
					if(! MicroLoanForQs.this.isInputOk(inputText)) {
						// Posted so the error dialog and the label reset run after this click
						// finishes; the reset undoes the label set just above.
						MicroLoanForQs.this.post(new Runnable() {
							
							@Override
							public void run() {
								MicroLoanForQs.this.showRetMsgDialog("借款金额输入有误");
								amountListener.mHolder.setText(R.id.loan_title_jkje, 
										getResources().getString(R.string.micro_loan_input_jkje));
							}
						});
						return;
					} else {
						try {
							// Text that passes isInputOk but still fails Double parsing is stored
							// as 0.0, which the checks below treat as no amount.
							loanAmounts.put(amountListener.mPosition, Double.valueOf(inputText.trim()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
							loanAmounts.put(amountListener.mPosition, 0.0);
						}
						CheckBox cb = (CheckBox) (amountListener.mHolder.getView(R.id.check));
						// Fee and pledge shares are only recomputed when the row was already
						// checked or its price is cached; otherwise only the amount is stored
						// here.
						if(cb.isChecked() || (prices.get(amountListener.mPosition) != null)) {
							setLoanAmount(amountListener.mPosition);
							// loanMode 0 routes to feeCalculator, any other mode to setFeeNative.
							if (loanMode == 0) {
								feeCalculator.calculateFee(amountListener.mPosition);
							} else {
								setFeeNative(amountListener.mPosition);
							}
							// The pledge shares label shows only for a non-zero amount; a
							// formatting failure is logged and the label is left as it was.
							if( (loanAmounts.get(amountListener.mPosition) != null) && !loanAmounts.get(amountListener.mPosition).equals(0.0)) {
								try {
									amountListener.mHolder.setTextAndVisibility(R.id.loan_title_zygs, 
											zygsLabel + integerFormat.format(pledgeShares.get(amountListener.mPosition)) + "股",
											View.VISIBLE);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						// If the box was unchecked, setChecked fires the CheckChangeListener set
						// in bindItem for this row; checkedStates is written here as well so it
						// ends up true either way.
						cb.setChecked(true);
						checkedStates.put(amountListener.mPosition, true);
						MicroLoanForQs.this.post(new Runnable() {
							@Override
							public void run() {
								Double amount = 0.0;
								// Sums the amounts of checked rows only, e.g. amounts 1000 and
								// 2500 with only the second checked give 2500.00.
								for (int i = 0; i < loanAmounts.size(); i++) {
									if (checkedStates.get(i)) {
										amount += loanAmounts.get(i);
									}
								}
								totalAmountView.setText(""+BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_HALF_UP));
								// Repayment is amount + amount × rate × term / interestBase,
								// rounded half-up to 2 places, where rate is the selected rates
								// entry with its last character dropped and term the selected
								// terms entry; with amount 1000, rate 2, term 10 and an
								// interestBase of 100, interest is 200.00 and repayment 1200.00.
								repayAmountView.setText(getContext().getString(R.string.micro_loan_hkje_colon) + 
										BigDecimal.valueOf(amount+amount*
												Double.parseDouble(rates[selectedIndex].substring(0, rates[selectedIndex].length()-1)) *
												Integer.parseInt(terms[selectedIndex])/interestBase)
											.setScale(2, BigDecimal.ROUND_HALF_UP)+"");
								// Interest alone, the same formula without the principal; ss
								// refers to the same array as rates here.
								interestView.setText(interestLabel +
										BigDecimal.valueOf(
												amount*Double.parseDouble(ss[selectedIndex].substring(0, rates[selectedIndex].length()-1)) *
												Integer.parseInt(terms[selectedIndex])/interestBase)
											.setScale(2, BigDecimal.ROUND_HALF_UP)+"");
							}
						});
					}
				}
				// Reached on valid input or when inputText is null; invalid input has already
				// returned.
				if (dialog != null) {
                    dialog.dismiss();
                }
            }
            
        }
    }

    /**
     * Keeps one row's state in step with its checkbox: unchecking clears the row's amount, pledge
     * shares and amountList slot, while checking either requests a price when none is cached or
     * recomputes the loan amount from the cached one. Either way it then adjusts the maximum loan
     * and posts the same totals recount as the amount dialog.
     */
    public class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

        public int position;
        public ItemHolder holder;
        public Row item;

        public CheckChangeListener(ItemHolder holder, Row item, int position) {
        	this.holder = holder;
        	this.position = position;
        	this.item = item;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        	checkedStates.put(position, isChecked);
        	View curLayout = (View)buttonView.getParent();
        	// The row index comes from the tag set in bindItem, not from the position field.
        	int p = (Integer) buttonView.getTag();
        	TextView tv = (TextView) curLayout.findViewById(R.id.loan_title_jkje);
        	if (!isChecked) {
        		if (curLayout != null) {
        			tv.setText(getResources().getString(R.string.micro_loan_input_jkje));
        			loanAmounts.put(p, 0.0);
            		pledgeShares.put(p, 0.0);
            		amountList.set(p, 0.0);
            		holder.setVisibility(R.id.loan_title_zygs, View.GONE);
        		}
        		setMiddleView();
			} else {
				// With no cached price, a price request (2601/21520) goes out for the row's stock
				// code with the selected product and business type, and nothing else is computed
				// in this branch.
				if ( prices.get(p) == null ) {
					String reqText = createPriceReqText(stockCodes.get(p), productSpinner.getSelectedItem(),
							productType, businessType);
	                MiddlewareProxy.request(2601, 21520, getInstanceId(),
	                        reqText);
				} else {
					setLoanAmount(p);
					if( (loanAmounts.get(p) != null) && !loanAmounts.get(p).equals(0.0)) {
						try {
							holder.setTextAndVisibility(R.id.loan_title_zygs, zygsLabel + integerFormat.format(pledgeShares.get(p)) + "股",
									View.VISIBLE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// In mode 10000 the fee is recomputed on every check, whether or not a price was
				// cached.
				if (loanMode == 10000) {
					setFeeNative(p);
				}
			}
        	adjustMaxLoanMoney(buttonView, isChecked);
        	MicroLoanForQs.this.post(new Runnable() {
				
				@Override
				public void run() {
					// The same recount as after the amount dialog; rows cleared above hold 0.0 and
					// unchecked rows are skipped.
					Double amount = 0.0;
					for (int i = 0; i < loanAmounts.size(); i++) {
						if (checkedStates.get(i)) {
							amount += loanAmounts.get(i);
						}
					}
					totalAmountView.setText(""+BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_HALF_UP));
					repayAmountView.setText(getContext().getString(R.string.micro_loan_hkje_colon) + 
							BigDecimal.valueOf(amount + 
									amount*Double.parseDouble(rates[selectedIndex].substring(0, rates[selectedIndex].length()-1)) * 
									Integer.parseInt(terms[selectedIndex])/interestBase)
									.setScale(2, BigDecimal.ROUND_HALF_UP));

					interestView.setText(interestLabel +
							BigDecimal.valueOf(
									amount*Double.parseDouble(rates[selectedIndex].substring(0, rates[selectedIndex].length()-1)) * 
									Integer.parseInt(terms[selectedIndex])/interestBase)
									.setScale(2, BigDecimal.ROUND_HALF_UP));
				}
			});
        	
		}

    }

    private String kzygsLabel = getResources().getString(R.string.micro_loan_kzygs);
    private String zygsLabel = getResources().getString(R.string.micro_loan_zygs);
    private String interestLabel  = getResources().getString(R.string.micro_loan_yjlx);
    public DecimalFormat amountFormat = new DecimalFormat("0.##");
    public DecimalFormat integerFormat = new DecimalFormat("0");

    public MicroLoanForQs(Context context, AttributeSet attrs) {
        super(context, attrs);
	}

    public MicroLoanForQs(Context context) {
        super(context);
    }

	/**
	 * Rebinds a recycled row: the amount label is styled as an underlined blue link and shows the
	 * stored amount, or the input prompt when the amount is missing or 0.0.
	 */
	@Override
	public void bindItem(ItemHolder holder, Row item, int position) {
		// 显示借款金额
		holder.setPaintFlags(R.id.loan_title_jkje, Paint.UNDERLINE_TEXT_FLAG);
		holder.setTextColor(R.id.loan_title_jkje, getContext().getResources().getColor(R.color.xn_blue));
		holder.setAntiAlias(R.id.loan_title_jkje, true);

		String amountText = loanAmounts.get(position) == null || loanAmounts.get(position) == 0.0 ?
				getResources().getString(R.string.micro_loan_input_jkje) : amountFormat.format(loanAmounts.get(position));
        holder.setText(R.id.loan_title_jkje, amountText);
        holder.setOnClickListener(R.id.loan_title_jkje, new AmountClickListener(holder, position));

        // The old listener is detached before setChecked, so restoring the stored state does not
        // fire a listener bound to the view's previous row; the new listener is attached
        // afterwards.
        holder.setOnCheckedChangeListener(R.id.check, null);
        holder.setChecked(R.id.check, checkedStates.get(position));
        // The tag holds the position that CheckChangeListener reads back.
        holder.setTag(R.id.check, position);
        holder.setOnCheckedChangeListener(R.id.check, new CheckChangeListener(holder, item, position));

        // Runs last, so it can override the checked state and clickability set above for rows
        // below the threshold.
        refreshItem(holder, item, position);
	}

	/**
	 * Adapter over dataList with the Qs row layout, binding every row through bindItem.
	 */
	@Override
	public ItemAdapter createAdapter() {
		return new ItemAdapter<Row>(getContext(), dataList, getLayoutId()) {

			@Override
			public void onBindItem(ItemHolder holder, Row item, int position) {
				bindItem(holder, item, position);
			}
		};
	}

	/**
	 * Fills a row's fixed fields from item and recalculates derived values; a null item leaves the
	 * row untouched.
	 */
	public void refreshItem(ItemHolder holder, Row item, int position) {
		if(item == null) return;

		// Only in mode 10000 are price (2124) and conversion rate (2718) taken from the row
		// itself; a parse failure is logged, and any value already put stays.
		if (item.getValue(2124) != null && loanMode == 10000) {
			try {
				prices.put(position, Double.parseDouble(item.getValue(2124)));
				conversionRates.put(position, Double.parseDouble(item.getValue(2718)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		if (prices.get(position) != null) {
			double per = prices.get(position);
			holder.setText(R.id.loan_agreement_price_tv, String.valueOf(per)+"元");
		}
		String zqdm = item.getValue(2103);
		if (zqdm == null) {
			zqdm = "";
		} else {
			zqdm = item.getValue(2103);
		}

		String zqmc = item.getValue(2102);
		if (zqmc == null) {
			zqmc = "";
		} else {
			zqmc = item.getValue(2102);
		}

		if (holder.getView(R.id.loan_title_zyzq) != null) {
			// Code and name are separated by a tab, each blank when absent; skipped when the
			// layout has no such view.
			holder.setText(R.id.loan_title_zyzq, zqdm + "\t" + zqmc);
		}
		String kzyje = "0";
		boolean existKzye = false;
		// The pledgeable amount needs both price and conversion rate cached: row value 2306 is
		// used as is, otherwise 2121 × conversion rate × price, e.g. 1000 × 0.5 × 10.0 = 5000;
		// with neither field it stays "0".
		if (prices.get(position) != null && conversionRates.get(position) != null) {
			holder.setViewsVisibility(View.VISIBLE, R.id.loan_title_kzyje_unit, R.id.loan_title_kzyje);
			existKzye = true;
			if (item.getValue(2306) == null) {
				if (item.getValue(2121) != null) {
					kzyje = formatLongValue(Double.parseDouble(item.getValue(2121)) * 
							conversionRates.get(position) * 
							prices.get(position));
				}
			} else 
				kzyje = formatLongValue(Double.parseDouble(item.getValue(2306)));
		}
		/**
		 * 市场为55时，可质押金额小于5000不可点击
		 */

		CheckBox check = (CheckBox) holder.getView(R.id.check);
		TextView loanAmount = (TextView) holder.getView(R.id.loan_title_jkje);
		TextView kzyjePrompt = (TextView) holder.getView(R.id.loan_title_kzyje_prompt);
		// Greying needs a computed amount and market 55, e.g. 4999 greys the row and 5000 does
		// not; the loan amount view and checkbox stop taking clicks and the box is unchecked,
		// which fires its change listener.
		if(Double.parseDouble(kzyje) < 5000.0 && Double.parseDouble(kzyje) >= 0 && existKzye &&
				"55".equals(marketCode)) {
			holder.getConvertView().setBackgroundColor(getResources().getColor(R.color.weituo_hkustrade_churujin_bg));
			loanAmount.setClickable(false);
			loanAmount.setTextColor(getResources().getColor(R.color.gray));
			check.setChecked(false);
			holder.setText(R.id.loan_title_kzyje, kzyje);
			check.setClickable(false);
			kzyjePrompt.setVisibility(View.VISIBLE);
		} else {
			// Other rows get the white background back and a clickable checkbox, as a recycled
			// view may carry the greyed state.
			holder.getConvertView().setBackgroundColor(getResources().getColor(R.color.white));
			kzyjePrompt.setVisibility(View.GONE);
			check.setClickable(true);
			holder.setText(R.id.loan_title_kzyje, kzyje);
		}

		String kzygs = item.getValue(2121);
		if (kzygs == null) {
			kzygs = "";
		} else {
			kzygs = item.getValue(2121);
		}

		holder.setTextAndVisibility(R.id.loan_title_kzygs, kzygsLabel+kzygs, View.VISIBLE);
		// The conversion rate text shows only for checked rows, read after the greying step may
		// have unchecked the box.
		if (check.isChecked()){
			String zsl = item.getValue(2718);
			if (zsl == null) {
				zsl = "";
			} else {
				zsl = item.getValue(2718);
			}
			holder.setTextAndVisibility(R.id.micro_loan_zsl_tv, zsl, View.VISIBLE);
		} else {
			holder.setVisibility(R.id.micro_loan_zsl_tv, View.GONE);
		}
		// Rows with a stored non-zero amount get their loan amount and pledge shares label
		// reapplied, so a rebound view shows them again.
		if (loanAmounts.get(position) != null && !loanAmounts.get(position).equals(0.0)) {
			setLoanAmount(position);
			try {
				holder.setTextAndVisibility(R.id.loan_title_zygs, zygsLabel + integerFormat.format(pledgeShares.get(position)) + "股",
						View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The row layout inflated by the adapter from createAdapter.
	 */
	@Override
	public int getLayoutId() {
		return R.layout.microloan_product_list_item_qs;
	}

}
