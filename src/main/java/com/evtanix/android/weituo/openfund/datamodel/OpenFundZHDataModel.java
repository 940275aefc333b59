/*
 * Observable model that turns two table replies into row lists and tracks one selected row of each
 * kind. loadDetails parses every detail row with a fixed column list. loadHoldings parses holding
 * rows, using the reply's header ids when given. It folds the holding whose fund code matches the
 * selected detail into that detail's quantity instead of listing it, so the selection must be set
 * before loadHoldings runs for the merge to apply. Setters for the selections, header and tip
 * notify data binding; selections are reset in place, never set to null.
 */
package com.evtanix.android.weituo.openfund.datamodel;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;

public class OpenFundZHDataModel extends BaseObservable {

    private String headerText;
    private String noteText;
    private String tipText;
    /**
     * Column ids read by loadDetails; unlike the holding ids this list is never replaced from the
     * reply header.
     */
    private int[] detailColumnIds = new int[]{
            2607, 2606, 2616, 2626, 2618, 2634, 2125, 2147, 2632, 2631
    };

    /**
     * Default holding column ids; loadHoldings overwrites this with the reply's header ids
     * whenever they are present, and that choice persists into later calls.
     */
    private int[] holdingColumnIds = new int[]{
            2607, 2615, 100, 2606, 2630, 2634, 2623, 2632, 4014
    };

    private List<DetailRow> detailRows = new ArrayList<>();
    private List<HoldingRow> holdingRows = new ArrayList<>();

    /**
     * Both selections start as empty row objects and the setters only store non-null values, so
     * the getters never return null.
     */
    private DetailRow selectedDetail = new DetailRow();
    private HoldingRow selectedHolding = new HoldingRow();

    /**
     * Selections are cleared by resetting their current objects to empty strings; detailRows and
     * tipText are left as they are.
     */
    public void clearAll() {
        setSelectedDetail(null);
        setSelectedHolding(null);
        setHeaderText(null);
        setNoteText(null);
        holdingRows.clear();
    }

    /**
     * A reset row has an empty productName and fails here; the amount must also pass isNumber and
     * be non-zero, so 0 always fails.
     */
    public boolean isValidTrade(DetailRow detailRow, HoldingRow holdingRow, String amount) {

        boolean hasValue = !TextUtils.isEmpty(detailRow.productName)
                && !TextUtils.isEmpty(holdingRow.productName);

        if (!hasValue) {
            return false;
        }

        return StringUtils2.isNumber(amount) && Float.valueOf(amount) != 0;
    }

    /**
     * Returns the live list, so callers see it cleared and refilled by loadHoldings.
     */
    public List<HoldingRow> getHoldingRows() {
        return holdingRows;
    }

    @Bindable
    public HoldingRow getSelectedHolding() {
        return selectedHolding;
    }

    public List<DetailRow> getDetailRows() {
        return detailRows;
    }

    @Bindable
    public DetailRow getSelectedDetail() {
        return selectedDetail;
    }


    public String getNoteText() {
        return noteText;
    }

    @Bindable
    public String getHeaderText() {
        return headerText;
    }


    @Bindable
    public String getTipText() {
        return tipText;
    }

    public void loadHoldings(StuffTableStruct tableStruct) {

        // A null reply leaves the previous rows and selection untouched.
        if (tableStruct == null) {
            return;
        }

        holdingRows.clear();

        int rows = tableStruct.getRow();

        if (null != tableStruct.getTableHeadId()) {
            holdingColumnIds = tableStruct.getTableHeadId();
        }

        // cols follows whichever id list is now current, header ids included.
        int cols = holdingColumnIds.length;

        // Cells start null; a column missing from the reply stays null, while empty cells of a
        // present column become --.
        String[][] lines = new String[rows][cols];

        for (int col = 0; col < cols; ++col) {
            String[] contents = tableStruct.getData(holdingColumnIds[col]);
            if (contents == null) {
                continue;
            }
            // Each returned column is read for all rows entries, so it must hold at least that
            // many.
            for (int row = 0; row < rows; ++row) {
                if (TextUtils.isEmpty(contents[row])) {
                    lines[row][col] = "--";
                } else {
                    lines[row][col] = contents[row];
                }
            }
        }

        for (int row = 0; row < rows; ++row) {

            HoldingRow holdingRow = new HoldingRow();

            // Columns whose id matches no branch are ignored.
            for (int col = 0; col < cols; ++col) {

                if (2607 == holdingColumnIds[col]) {
                    holdingRow.productName = lines[row][col];
                } else if (2615 == holdingColumnIds[col]) {
                    holdingRow.quantity = lines[row][col];
                } else if (100 == holdingColumnIds[col]) {
                    holdingRow.price = lines[row][col];
                } else if (2606 == holdingColumnIds[col]) {
                    holdingRow.fundCode = lines[row][col];
                } else if (2630 == holdingColumnIds[col]) {
                    holdingRow.marketValue = lines[row][col];
                } else if (2634 == holdingColumnIds[col]) {
                    holdingRow.status = lines[row][col];
                } else if (2623 == holdingColumnIds[col]) {
                    holdingRow.cost = lines[row][col];
                } else if (2632 == holdingColumnIds[col]) {

                    if (!TextUtils.isEmpty(lines[row][col])) {
                        // Pipe-separated pairs: even positions are keys and odd ones labels, each
                        // array sized ceil(n/2). a|1|b|2|c has 5 parts, giving keys a, b, c and
                        // labels 1, 2 and a trailing null. A -- cell yields one key, --.
                        String[] extValues = lines[row][col].split("\\|");

                        // key, value, key, value, key, value
                        holdingRow.valueLabels = new String[(int) Math.ceil(extValues.length * 1.0f / 2)];
                        holdingRow.valueKeys = new String[(int) Math.ceil(extValues.length * 1.0f / 2)];

                        for (int i = 0; i < extValues.length; ++i) {
                            if (i % 2 == 0) {
                                holdingRow.valueKeys[i / 2] = extValues[i];
                            } else {
                                holdingRow.valueLabels[i / 2] = extValues[i];
                            }
                        }
                    }
                } else if (2645 == holdingColumnIds[col]) {
                    holdingRow.remark = lines[row][col];
                } else if (2622 == holdingColumnIds[col]) {
                    holdingRow.tradeType = lines[row][col];
                } else if (4014 == holdingColumnIds[col]) {
                    // Only the exact text 1 enables the row; -- or a null cell from a missing
                    // column disables it, overriding the default true.
                    holdingRow.enabled = TextUtils.equals("1", lines[row][col]);
                }
            }

            // 处理持有份额，更新详情表
            if (TextUtils.equals(selectedDetail.fundCode, holdingRow.fundCode)) {
                // The matching holding only updates the selected detail's quantity and re-sets it
                // to fire notification; it is not added to holdingRows. TextUtils.equals also
                // treats two null codes as equal.
                DetailRow detailRow = selectedDetail;
                detailRow.quantity = holdingRow.quantity;
                setSelectedDetail(detailRow);
            } else {
                holdingRows.add(holdingRow);
            }
        }
    }

    public void loadDetails(StuffTableStruct tableStruct) {

        if (tableStruct == null) {
            return;
        }

        // Unlike loadHoldings, every parsed row is added and the selection is left untouched.
        detailRows.clear();
        int rows = tableStruct.getRow();
        int cols = detailColumnIds.length;

        String[][] lines = new String[rows][cols];

        for (int col = 0; col < cols; ++col) {
            String[] contents = tableStruct.getData(detailColumnIds[col]);
            if (contents == null) {
                continue;
            }
            for (int row = 0; row < rows; ++row) {
                if (TextUtils.isEmpty(contents[row])) {
                    lines[row][col] = "--";
                } else {
                    lines[row][col] = contents[row];
                }
            }
        }

        for (int row = 0; row < rows; ++row) {

            DetailRow detailRow = new DetailRow();

            for (int col = 0; col < cols; ++col) {

                if (2607 == detailColumnIds[col]) {
                    detailRow.productName = lines[row][col];
                } else if (2606 == detailColumnIds[col]) {
                    detailRow.fundCode = lines[row][col];
                } else if (2616 == detailColumnIds[col]) {
                    detailRow.subscribeLimit = lines[row][col];
                } else if (2626 == detailColumnIds[col]) {
                    detailRow.redeemLimit = lines[row][col];
                } else if (2618 == detailColumnIds[col]) {
                    detailRow.quantity = lines[row][col];
                } else if (2634 == detailColumnIds[col]) {
                    detailRow.status = lines[row][col];
                } else if (2125 == detailColumnIds[col]) {
                    detailRow.netValue = lines[row][col];
                } else if (2147 == detailColumnIds[col]) {
                    detailRow.navDate = lines[row][col];
                } else if (2645 == detailColumnIds[col]) {
                    detailRow.remark = lines[row][col];
                } else if (2632 == detailColumnIds[col]) {

                    if (!TextUtils.isEmpty(lines[row][col])) {
                        String[] extValues = lines[row][col].split("\\|");

                        // key, value, key, value, key, value
                        detailRow.valueLabels = new String[(int) Math.ceil(extValues.length * 1.0f / 2)];
                        detailRow.valueKeys = new String[(int) Math.ceil(extValues.length * 1.0f / 2)];

                        for (int i = 0; i < extValues.length; ++i) {
                            if (i % 2 == 0) {
                                detailRow.valueKeys[i / 2] = extValues[i];
                            } else {
                                detailRow.valueLabels[i / 2] = extValues[i];
                            }
                        }
                    }
                } else if (2631 == detailColumnIds[col]) {
                    detailRow.companyCode = lines[row][col];
                }
            }

            detailRows.add(detailRow);
        }
    }

    /**
     * Null resets the existing object in place instead of dropping it, so holders of the old
     * reference see the cleared values; notification fires either way.
     */
    public void setSelectedHolding(HoldingRow selectedHolding) {
        if (selectedHolding == null) {
            this.selectedHolding.reset();
        } else {
            this.selectedHolding = selectedHolding;
        }
        notifyPropertyChanged(34);
    }

    /**
     * Same in-place reset on null; loadHoldings also passes the current object back here just to
     * notify after changing its quantity.
     */
    public void setSelectedDetail(DetailRow selectedDetail) {
        if (selectedDetail == null) {
            this.selectedDetail.reset();
        } else {
            this.selectedDetail = selectedDetail;
        }
        notifyPropertyChanged(57);
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
        notifyPropertyChanged(69);
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        notifyPropertyChanged(80);
    }

    /**
     * Non-static inner class, so each instance needs an enclosing model; loadHoldings writes the
     * public fields directly, and enabled defaults to true.
     */
    public class HoldingRow {
        public String productName;
        public String quantity;
        public String price;
        public String fundCode;
        public String marketValue;
        public String status;
        public String cost;
        public String[] valueLabels;
        public String[] valueKeys;
        public String remark;
        public String tradeType;
        public boolean enabled = true;

        /**
         * Strings become empty rather than null and the pair arrays null, so isValidTrade rejects
         * a reset row.
         */
        public void reset() {
            productName = "";
            quantity = "";
            price = "";
            fundCode = "";
            marketValue = "";
            status = "";
            cost = "";
            valueLabels = null;
            valueKeys = null;
            remark = "";
            tradeType = "";
            enabled = true;
        }
    }

    /**
     * Filled by loadDetails; quantity is also overwritten by loadHoldings when this is the
     * selected row and the fund codes match.
     */
    public class DetailRow {
        public String productName;
        public String fundCode;
        public String subscribeLimit;
        public String redeemLimit;
        // 持有份额
        public String quantity;
        public String status;
        public String netValue;
        public String navDate;
        public String remark;
        public String[] valueLabels;
        public String[] valueKeys;
        public String companyCode;

        public void reset() {
            productName = "";
            fundCode = "";
            subscribeLimit = "";
            redeemLimit = "";
            quantity = "";
            status = "";
            netValue = "";
            navDate = "";
            remark = "";
            valueLabels = null;
            valueKeys = null;
            companyCode = "";
        }
    }
}
