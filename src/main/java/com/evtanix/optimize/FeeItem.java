/*
 * Holds a holding's stock code and two fee values as the raw strings they arrive in. The fees
 * become numbers only when read, so an unset or unreadable fee reads as zero.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.microloan.MicroLoan;

/**
 * The fees of one holding of the older loan page (MicroLoan), found by its stock code: the handling
 * fee (or the pledge registration fee) and the additional fee, as the fee reply or the page gives them.
 */
public class FeeItem {
    private String code;
    private String fee;
    private String additionalFee;

    /**
     * Neither argument is stored, and the fields start null, so both fees read 0 until they are
     * set.
     */
    public FeeItem(MicroLoan page, Object unused) {
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    /** The fee; 0 while none is known or it can't be read. */
    public double getFee() {
        return parse(fee);
    }

    public void setAdditionalFee(String additionalFee) {
        this.additionalFee = additionalFee;
    }

    public double getAdditionalFee() {
        return parse(additionalFee);
    }

    private static double parse(String value) {
        try {
            // Surrounding spaces are trimmed first, so " 12.5 " reads 12.5. A text such as "abc"
            // throws, and the catch turns it into 0.0.
            return value == null ? 0.0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
