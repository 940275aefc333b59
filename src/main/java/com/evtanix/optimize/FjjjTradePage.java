/*
 * Wraps the split/merge form as a trade panel. The form is inflated once and finished at
 * construction. Runtime parameters and requests bring it to the foreground, a tapped holding
 * passes its column 2102 value as parameter 6, and backgrounding is passed on.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjFenChaiHeBing;
import com.evtanix.android.component.qs.wanlian.fjjj.FjjjRelativeWithCCList;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The split/merge panel (3936/3937) of the structured-fund holdings page: the split/merge form (FjjjFenChaiHeBing)
 * under the list, told its operation; a holding tapped in the list becomes its fund code (parameter 6).
 */
public class FjjjTradePage implements TradePage {
    private final FjjjFenChaiHeBing form;

    public FjjjTradePage(FjjjRelativeWithCCList page, int pageId) {
        // Inflated with no parent, so the view getView returns has none until whoever shows it
        // adds it. onPageFinishInflate runs here, before any other call can reach the form.
        form = (FjjjFenChaiHeBing) LayoutInflater.from(page.getContext()).inflate(R.layout.page_weituo_fjjj_fchb_wl, null);
        form.onPageFinishInflate();
    }

    @Override
    public View getView() {
        return form;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // The parameter is applied before onForeground, so the form already has it when it comes
        // forward.
        form.parseRuntimeParam(param);
        form.onForeground();
    }

    @Override
    public void request() {
        form.onForeground();
    }

    @Override
    public void onClickItem(TableData data, int row) {
        form.parseRuntimeParam(new RuntimeParam(6, data.getValue(row, 2102)));
    }

    @Override
    public void onBackground() {
        form.onBackground();
    }

    @Override
    public void setViewsController(ViewsController controller) {
    }
}
