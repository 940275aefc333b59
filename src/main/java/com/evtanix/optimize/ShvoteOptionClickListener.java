/*
 * Stores the chosen operation index, shows its name, turns the check-code input on or off, and
 * closes the popup.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.shvote.ShvotePasswordManager;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** An operation picked on the vote password page: the check code is typed only to activate (the first). */
public class ShvoteOptionClickListener implements AdapterView.OnItemClickListener {
    private final ShvotePasswordManager page;

    public ShvoteOptionClickListener(ShvotePasswordManager page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShvotePasswordManager.setOperationIndex(page, position);
        // getOperationTypes must be in the same order as the list shown, because the tapped
        // position indexes it directly.
        ShvotePasswordManager.updateViewText(page, R.id.option_view, ShvotePasswordManager.getOperationTypes(page)[position]);
        // Only position 0 enables the input. Any other choice disables it; for example, picking
        // the second entry (1) passes false.
        ShvotePasswordManager.updateEditEnable(page, position == 0);
        ShvotePasswordManager.closePopup(page);
    }
}
