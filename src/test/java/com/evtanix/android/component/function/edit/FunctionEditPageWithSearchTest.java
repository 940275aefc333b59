/*
 * Opens the function editor in a host from TradeSession, either logged in or as a guest, and reads
 * the names the function adapter holds. It toggles editing with the right title, taps rows found
 * by their labels, and saves. It then opens the page again in a new session to check that the list
 * stayed with the user and that a guest still sees the defaults. open() must set the data-binding
 * component before inflating, call getTitleStruct before onComponentContainerForeground, and wait
 * until mFunctionList is set. The search test types pinyin initials and a non-matching string and
 * checks which panel shows.
 */
package com.evtanix.android.component.function.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.component.databinding.DefaultComponent;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The function list's editor (no frame holds it; the app's start sets the binding component it uses): the user's
 * functions from the function server; 编辑, a tap on one of them takes it off and on another group's function adds
 * it; 完成 saves the list, which is the user's after a restart. The search finds a function by its name's pinyin
 * initials and says when nothing matches.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionEditPageWithSearchTest {

    @After
    public void tearDown() {
        // Logs out after each test so a logged-in session does not carry into the next one.
        TradeSession.logOut();
    }

    /** The page in the host, shown (its title made, then brought to the front); waits for the user's functions. */
    private static FunctionEditPageWithSearch open(TabFrameHostTest.FrameHost host) throws Exception {
        // Set before inflating, because the layout's bindings are created during inflation.
        DataBindingUtil.setDefaultComponent(new DefaultComponent());
        FunctionEditPageWithSearch page = (FunctionEditPageWithSearch) LayoutInflater.from(host)
                .inflate(R.layout.page_function_edit_with_search, null);
        host.setContentView(page);
        page.getTitleStruct();
        page.onComponentContainerForeground();
        TradeSession.await(() -> page.mFunctionList != null);
        return page;
    }

    /**
     * The first name gets no leading comma because the builder is still empty, so the result reads
     * like "买入,卖出,…".
     */
    private static String names(RecyclerView.Adapter<?> adapter) {
        StringBuilder names = new StringBuilder();
        for (FunctionItem item : ((FunctionAdapter) adapter).getData()) {
            names.append(names.length() == 0 ? "" : ",").append(item.getName());
        }
        return names.toString();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // The width is fixed at 1080 and the height is unspecified, so the list measures to its
        // full height and lays out a child for every row. This lets tap find rows that would sit
        // below one screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Taps the function shown under that name in the list. */
    private static void tap(RecyclerView list, String name) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.function_name);
            // contentEquals compares the label's CharSequence without converting it. Rows without
            // a function_name label are skipped.
            if (label != null && name.contentEquals(label.getText())) {
                row.performClick();
                return;
            }
        }
        // Fails the test when no laid-out row shows the name.
        throw new AssertionError(name + " not shown");
    }

    @Test
    public void theFunctionsChosenAreTheUsersAfterARestart() throws Exception {
        FunctionEditPageWithSearch page = open(TradeSession.logIn(TradeSession.start(), "10001001", "123456"));
        // This user's list before any edit.
        assertEquals("买入,卖出,撤单,持仓,自选股,新股申购", names(page.mFunctionAdapter));
        assertEquals("全部应用", page.middleTitleView.getText().toString());

        // The first right-title click enters editing, which the middle title shows.
        page.rightTitleView.performClick();
        assertEquals("编辑应用", page.middleTitleView.getText().toString());
        // While editing, a tap on one of the user's functions removes it.
        tap(page.findViewById(R.id.rlv_function_list), "持仓");
        RecyclerView quotes = laidOut(page.findViewById(R.id.rlv_more_list)).getChildAt(1).findViewById(R.id.rv_function_list);
        tap(quotes, "看资金");
        assertEquals("买入,卖出,撤单,自选股,新股申购,看资金", names(page.mFunctionAdapter));
        // The second right-title click saves. The test waits for the uploading dialog to close, so
        // the restart below reads the list only after the save has finished.
        page.rightTitleView.performClick();
        assertEquals("全部应用", page.middleTitleView.getText().toString());
        TradeSession.await(() -> !page.mUploadingDialog.isShowing());

        FunctionEditPageWithSearch again = open(TradeSession.logIn(TradeSession.start(), "10001001", "123456"));
        assertEquals("买入,卖出,撤单,自选股,新股申购,看资金", names(again.mFunctionAdapter));
        TradeSession.logOut();
        // After logging out, a guest session gets the default six functions again.
        FunctionEditPageWithSearch guest = open(TradeSession.start());
        assertEquals("买入,卖出,撤单,持仓,自选股,新股申购", names(guest.mFunctionAdapter));
    }

    @Test
    public void theSearchFindsByInitialsAndSaysWhenNothingMatches() throws Exception {
        FunctionEditPageWithSearch page = open(TradeSession.start());
        EditText field = page.findViewById(R.id.search_input);
        // "kzj" is the initials of 看资金's pinyin. Idling the main looper lets the filtering the
        // text change posts finish before the result is checked.
        field.setText("kzj");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView found = page.findViewById(R.id.search_list);
        assertEquals(View.VISIBLE, page.findViewById(R.id.result_panel).getVisibility());
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("看资金", page.functionSearchAdapter.getData().get(0).getName());

        // "xyz" matches no function: the empty view shows and the result list is gone.
        field.setText("xyz");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, found.getVisibility());

        // a guest's 编辑 goes to the log-in and the page stays as it is
        page.rightTitleView.performClick();
        // For a guest, editing stays off and the result panel is hidden.
        assertFalse(page.isEditing);
        assertTrue(page.findViewById(R.id.result_panel).getVisibility() == View.GONE);
    }
}
