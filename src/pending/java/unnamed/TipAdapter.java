/*
 * Binds ConfirmItemData rows to a single TextView inflated from the confirm-dialog tip layout. It
 * shows richText when present and plain text otherwise.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.android.R;

/**
 * 提示文字显示类
 */
public class TipAdapter extends BaseRecyclerAdapter<ConfirmItemData, TipAdapter.TipViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull TipViewHolder holder, @NonNull ConfirmItemData item) {
        if(item.richText != null) {
            TipViewHolder.getTextView(holder).setText(item.richText);
        } else {
            TipViewHolder.getTextView(holder).setText(item.text);
        }
        // A textColor of 0 skips setTextColor, leaving whatever color the TextView currently has.
        if(item.textColor != 0) {
            TipViewHolder.getTextView(holder).setTextColor(item.textColor);
        }
    }

    @NonNull
    @Override
    public TipViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater , @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new TipViewHolder(inflater.inflate(R.layout.weituo_confirm_dialog_tip_item, parent, false));
    }

    public static class TipViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        /**
         * The constructor is private, so only code nested in this adapter creates holders, and
         * each holder looks up its TextView once.
         */
        private TipViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_tips);
        }

        public static TextView getTextView(TipViewHolder viewHolder){
            return viewHolder.textView;
        }
    }
}
