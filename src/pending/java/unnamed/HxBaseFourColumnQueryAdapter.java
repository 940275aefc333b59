/*
 * Fills the double-line cells of a four-column table. Each cell shows up to two text lines, read
 * from its cellData1 and cellData2 attributes, and first-column cells can also show an icon. Blank
 * lines are hidden. Non-blank lines are shown and coloured; while the hide flag is on and the cell
 * marks a line as hideable, that line shows a fixed masking string. All four columns are fixed and
 * share the screen width equally, and every first-column cell uses one double-line layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.theme.skin.SkinImageView;
import com.evtanix.lib.hxui.theme.skin.SkinTextView;
import com.evtanix.lib.hxui.widget.table.HXUITableView;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class HxBaseFourColumnQueryAdapter extends HxBaseIconQueryAdapter {

    /**
     * These are cell attribute keys. A line is masked only when its key holds Boolean.TRUE, so a
     * missing or false value shows the real text.
     */
    @NotNull
    public static final String CELL_KEY_DATA_1_SUPPORT_HIDE = "cellData1SupportHide";
    @NotNull
    public static final String CELL_KEY_DATA_2_SUPPORT_HIDE = "cellData2SupportHide";
    /**
     * Serves as the column count, as the fixed-column count and as the divisor for column width.
     */
    public static final int TABLE_COLUMN_COUNT = 4;
    public static final int FOURTH_COLUMN = 3;
    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * When true, lines whose cell sets the matching SUPPORT_HIDE key show the masking string
     * instead of their data; false by default.
     */
    private boolean isHide;

    public HxBaseFourColumnQueryAdapter(@NotNull Context context) {
        super(context);
    }

    /**
     * Binds a cell outside the first column. Cell attributes come from the adapter's own
     * getCellAttributes and row attributes from the query model. A null cell leaves the view
     * holder untouched, so it keeps whatever an earlier bind set.
     */
    @Override
    public void bindCommonCellView(@NotNull CommonCellViewHolder viewHolder,
                                   int rowIndex, int columnIndex, @NotNull HXQueryModel queryModel) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(queryModel, "queryModel");

        CellAttributes cell = getCellAttributes(rowIndex, columnIndex);
        if (cell != null) {
            // The cell's own colour wins, then the row colour, then the default colour
            Integer cellTextColor = cell.getInteger("cellTextColor", null);
            // The chosen value is passed to setTextColorResource, so the colour attributes must
            // hold colour resource ids, not ARGB values.
            int textColor;
            if (cellTextColor == null) {
                CellAttributes attributes = queryModel.getRowAttributes(rowIndex);
                Integer rowTextColor = attributes != null ? attributes.getInteger("rowTextColor", null) : null;
                textColor = rowTextColor != null ? rowTextColor : R.color.hx_base_text_dark_color;
            } else {
                textColor = cellTextColor;
            }

            String firstLine = CellAttributes.getStringOrDefault(cell, "cellData1", null, 2, null);
            // A null or blank line hides its view with GONE, which takes it out of the layout; the
            // old text stays set but unseen.
            boolean firstLineBlank = firstLine == null || StringChecks.isBlank(firstLine);
            if (firstLineBlank) {
                View firstLineView = viewHolder.getFirstLineView();
                if (firstLineView != null) {
                    firstLineView.setVisibility(View.GONE);
                }
            } else {
                View firstLineView = viewHolder.getFirstLineView();
                if (firstLineView != null) {
                    firstLineView.setVisibility(View.VISIBLE);
                }

                // Masking needs both the adapter flag and a TRUE per-line attribute. Only the text
                // is replaced; visibility and colour are still applied.
                if (isHide && Intrinsics.areEqual(CellAttributes.getBooleanOrDefault(cell, CELL_KEY_DATA_1_SUPPORT_HIDE, null, 2, null), Boolean.TRUE)) {
                    TextView hiddenView = viewHolder.getFirstLineView();
                    if (hiddenView != null) {
                        hiddenView.setText(ResourceUtils.getString(R.string.hx_wt_hkstockconnect_holding_assets_security_value));
                    }
                } else {
                    TextView textView = viewHolder.getFirstLineView();
                    if (textView != null) {
                        textView.setText(firstLine);
                    }
                }
                // Colour is set on the masked and unmasked paths alike, so masked text keeps the
                // cell's colour.
                SkinTextView skinView = viewHolder.getFirstLineView();
                if (skinView != null) {
                    skinView.setTextColorResource(textColor);
                }
            }

            String secondLine = CellAttributes.getStringOrDefault(cell, "cellData2", null, 2, null);
            // cellTextColor2 overrides the colour for the second line only, because the first line
            // was already coloured. Without it, the second line uses the first line's colour.
            Integer textColor2 = cell.getInteger("cellTextColor2", null);
            if (textColor2 != null) {
                textColor = textColor2;
            }
            boolean secondLineBlank = secondLine == null || StringChecks.isBlank(secondLine);
            if (secondLineBlank) {
                View secondLineView = viewHolder.getSecondLineView();
                if (secondLineView != null) {
                    secondLineView.setVisibility(View.GONE);
                }
            } else {
                View secondLineView = viewHolder.getSecondLineView();
                if (secondLineView != null) {
                    secondLineView.setVisibility(View.VISIBLE);
                }

                // The same masking rule as the first line, keyed by CELL_KEY_DATA_2_SUPPORT_HIDE.
                if (isHide && Intrinsics.areEqual(CellAttributes.getBooleanOrDefault(cell, CELL_KEY_DATA_2_SUPPORT_HIDE, null, 2, null), Boolean.TRUE)) {
                    TextView hiddenView = viewHolder.getSecondLineView();
                    if (hiddenView != null) {
                        hiddenView.setText(ResourceUtils.getString(R.string.hx_wt_hkstockconnect_holding_assets_security_value));
                    }
                } else {
                    TextView textView = viewHolder.getSecondLineView();
                    if (textView != null) {
                        textView.setText(secondLine);
                    }
                }

                SkinTextView skinView = viewHolder.getSecondLineView();
                if (skinView != null) {
                    skinView.setTextColorResource(textColor);
                }
            }

        }

    }

    /**
     * Binds the first-column cell. Unlike the other cells, it reads cell attributes from the query
     * model, and besides the two lines it sets an optional icon.
     */
    @Override
    public void bindCommonFirstCellView(@NotNull CommonFirstCellViewHolder viewHolder, int rowIndex, int columnIndex, @NotNull HXQueryModel queryModel) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(queryModel, "queryModel");

        CellAttributes cell = queryModel.getCellAttributes(rowIndex, columnIndex);
        if (cell != null) {
            // The cell's own colour wins, then the row colour, then the default colour
            Integer cellTextColor = cell.getInteger("cellTextColor", null);
            int textColor;
            if (cellTextColor == null) {
                CellAttributes attributes = queryModel.getRowAttributes(rowIndex);
                Integer rowTextColor = attributes != null ? attributes.getInteger("rowTextColor", null) : null;
                textColor = rowTextColor != null ? rowTextColor : R.color.hx_base_text_dark_color;
            } else {
                textColor = cellTextColor;
            }
            String firstLine = CellAttributes.getStringOrDefault(cell, "cellData1", null, 2, null);
            boolean firstLineBlank = firstLine == null || StringChecks.isBlank(firstLine);
            if (firstLineBlank) {
                View firstLineView = viewHolder.getFirstLineView();
                if (firstLineView != null) {
                    firstLineView.setVisibility(View.GONE);
                }
            } else {
                View firstLineView = viewHolder.getFirstLineView();
                if (firstLineView != null) {
                    firstLineView.setVisibility(View.VISIBLE);
                }

                if (isHide && Intrinsics.areEqual(CellAttributes.getBooleanOrDefault(cell, CELL_KEY_DATA_1_SUPPORT_HIDE, null, 2, null), Boolean.TRUE)) {
                    TextView hiddenView = viewHolder.getFirstLineView();
                    if (hiddenView != null) {
                        hiddenView.setText(ResourceUtils.getString(R.string.hx_wt_hkstockconnect_holding_assets_security_value));
                    }
                } else {
                    TextView textView = viewHolder.getFirstLineView();
                    if (textView != null) {
                        textView.setText(firstLine);
                    }
                }

                SkinTextView skinView = viewHolder.getFirstLineView();
                if (skinView != null) {
                    skinView.setTextColorResource(textColor);
                }
            }

            // Here cellTextColor2 is read before cellData2, the reverse of bindCommonCellView.
            // This makes no difference, because both come after the first line is coloured.
            Integer textColor2 = cell.getInteger("cellTextColor2", null);
            if (textColor2 != null) {
                textColor = textColor2;
            }
            String secondLine = CellAttributes.getStringOrDefault(cell, "cellData2", null, 2, null);
            boolean secondLineBlank = secondLine == null || StringChecks.isBlank(secondLine);
            if (secondLineBlank) {
                View secondLineView = viewHolder.getSecondLineView();
                if (secondLineView != null) {
                    secondLineView.setVisibility(View.GONE);
                }
            } else {
                View secondLineView = viewHolder.getSecondLineView();
                if (secondLineView != null) {
                    secondLineView.setVisibility(View.VISIBLE);
                }

                if (isHide && Intrinsics.areEqual(CellAttributes.getBooleanOrDefault(cell, CELL_KEY_DATA_2_SUPPORT_HIDE, null, 2, null), Boolean.TRUE)) {
                    TextView hiddenView = viewHolder.getSecondLineView();
                    if (hiddenView != null) {
                        hiddenView.setText(ResourceUtils.getString(R.string.hx_wt_hkstockconnect_holding_assets_security_value));
                    }
                } else {
                    TextView textView = viewHolder.getSecondLineView();
                    if (textView != null) {
                        textView.setText(secondLine);
                    }
                }

                SkinTextView skinView = viewHolder.getSecondLineView();
                if (skinView != null) {
                    skinView.setTextColorResource(textColor);
                }
            }

            // cellImage holds a drawable resource id. Without it the icon is set to GONE, so an
            // icon set by an earlier bind of this holder does not stay visible.
            Integer entityImage = cell.getInteger("cellImage", null);
            if (entityImage != null) {
                View iconView = viewHolder.getIconView();
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                }

                SkinImageView imageView = viewHolder.getIconView();
                if (imageView != null) {
                    imageView.setImageResource((int) entityImage);
                }
            } else {
                View iconView = viewHolder.getIconView();
                if (iconView != null) {
                    iconView.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Every first-column cell uses the same double-line layout whatever the row or model; the
     * parameters are only checked for null.
     */
    @Override
    @NotNull
    public Integer getCustomTableFirstCellLayoutRes(int rowIndex, int columnIndex, @NotNull ViewGroup parent,
                                                    @NotNull HXUITableView.RowHolder rowHolder, @NotNull HXQueryModel queryModel) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(rowHolder, "rowHolder");
        Intrinsics.checkNotNullParameter(queryModel, "queryModel");

        return R.layout.hx_wt_hkstockconnect_table_double_line_cell_view;
    }

    public final boolean isHide() {
        return isHide;
    }

    /**
     * Only stores the flag; nothing here re-binds rows, so visible cells change on their next
     * bind.
     */
    public final void setHide(boolean isHide) {
        this.isHide = isHide;
    }

    @Override
    public int getFixColumnWidth(int columnIndex) {
        // Uses integer division: a 1080-pixel screen gives 270 per column, and a 1082-pixel screen
        // also gives 270, leaving 2 pixels unused.
        return ScreenUtil.getScreenWidth() / TABLE_COLUMN_COUNT;
    }

    @Override
    public int getFixColumnCount() {
        return TABLE_COLUMN_COUNT;
    }

    @Override
    public int getColumnCount() {
        return TABLE_COLUMN_COUNT;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
