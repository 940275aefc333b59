/*
 * Binds ConfirmItemData rows to a RecyclerView list, each row showing two label/value pairs.
 * createViewHolder inflates the item layout, and the holder looks up its four TextViews once, so
 * bindItem only sets texts and optional colors on them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.android.R;

public class WeituoConfirmDialogAdapter extends BaseRecyclerAdapter<ConfirmItemData,WeituoConfirmDialogAdapter.ConfirmItemViewHolder> {

    @Override
    public void bindItem(@NonNull ConfirmItemViewHolder holder, @NonNull ConfirmItemData t) {
        ConfirmItemViewHolder.getLabelText1(holder).setText(t.label1);
        ConfirmItemViewHolder.getValueText1(holder).setText(t.value1);
        ConfirmItemViewHolder.getLabelText2(holder).setText(t.label2);
        ConfirmItemViewHolder.getValueText2(holder).setText(t.value2);
        // A color of 0 means "not set", so the layout's color stays; one labelColor tints both
        // labels.
        if (t.labelColor != 0) {
            ConfirmItemViewHolder.getLabelText1(holder).setTextColor(t.labelColor);
            ConfirmItemViewHolder.getLabelText2(holder).setTextColor(t.labelColor);
        }
        // valueColor likewise applies to both value texts at once.
        if (t.valueColor != 0) {
            ConfirmItemViewHolder.getValueText1(holder).setTextColor(t.valueColor);
            ConfirmItemViewHolder.getValueText2(holder).setTextColor(t.valueColor);
        }
    }

    @NonNull
    @Override
    public ConfirmItemViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.weituo_comfirm_dialog_item, parent, false);
        return new ConfirmItemViewHolder(view);
    }

    /**
     * The static accessors let the adapter reach the holder's private TextView fields.
     */
    public static class ConfirmItemViewHolder extends RecyclerView.ViewHolder {

        public static TextView getLabelText1(ConfirmItemViewHolder holder) {
            return holder.labelText1;
        }

        public static TextView getValueText1(ConfirmItemViewHolder holder) {
            return holder.valueText1;
        }

        public static TextView getLabelText2(ConfirmItemViewHolder holder) {
            return holder.labelText2;
        }

        public static TextView getValueText2(ConfirmItemViewHolder holder) {
            return holder.valueText2;
        }

        private TextView labelText1;
        private TextView valueText1;
        private TextView labelText2;
        private TextView valueText2;

        /**
         * The constructor is private, so holders are only made through createViewHolder, with
         * views taken from the inflated item layout.
         */
        private ConfirmItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.labelText1 = itemView.findViewById(R.id.tv_lable1);
            this.valueText1 = itemView.findViewById(R.id.tv_value1);
            this.labelText2 = itemView.findViewById(R.id.tv_lable2);
            this.valueText2 = itemView.findViewById(R.id.tv_value2);
        }
    }
}
