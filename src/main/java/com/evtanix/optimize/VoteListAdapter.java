/*
 * Renders the vote page's motions as an expandable list and writes each vote straight into its
 * VoteItem, telling the page through three listeners that the page sets. Group headers come from a
 * layout and may be reused, while child rows are built fresh in code, their look chosen by the
 * item's kind and by query mode. The adapter never changes the list's structure; it only refreshes
 * itself after a choice tap.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;

/**
 * The motions of the vote page in two groups: the non-cumulative motions (group 0, each voted
 * agree / against / abstain, with a select-all key on the group's header) and the cumulative
 * motions (group 1: a main motion with the number to elect, its candidates each given a number of
 * votes). In query mode the rows only show the votes given.
 */
public class VoteListAdapter extends BaseExpandableListAdapter {
    /**
     * Labels for votes 1 to 3 in order: index i stands for vote i + 1, which both button loops and
     * choiceText rely on.
     */
    private static final String[] CHOICES = {"同意", "反对", "弃权"};

    private final String[] groups;
    private final ArrayList<ArrayList<VoteItem>> items;
    private final Context context;
    /**
     * Fixed at construction; when true, rows show the given vote as text and the group key stays
     * hidden.
     */
    private final boolean query;
    private VoteFeilijiListener choiceListener;
    private VoteOnekeyListener allListener;
    private VoteKeyListener keyListener;
    /**
     * The last number box that gained focus; losing focus does not reset it.
     */
    private EditText editing;

    public VoteListAdapter(String[] groups, ArrayList<ArrayList<VoteItem>> items, Context context, boolean query) {
        this.groups = groups;
        this.items = items;
        this.context = context;
        this.query = query;
    }

    public void setFeilijiListener(VoteFeilijiListener listener) {
        choiceListener = listener;
    }

    public void setOnekeyListener(VoteOnekeyListener listener) {
        allListener = listener;
    }

    public void setKeyListener(VoteKeyListener listener) {
        keyListener = listener;
    }

    /** Ends typing: the number being typed is kept before the votes are read. */
    public void finishEditing() {
        // Nothing happens until some number box has been focused. The box's text has already
        // reached its item through the text watcher.
        if (editing != null) {
            editing.clearFocus();
        }
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int group) {
        return items.get(group).size();
    }

    @Override
    public Object getGroup(int group) {
        return items.get(group);
    }

    @Override
    public VoteItem getChild(int group, int child) {
        return items.get(group).get(child);
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return true;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.shvote_groupitem, parent, false);
        ((TextView) view.findViewById(R.id.shvote_group_title))
                .setText(groups != null && group < groups.length ? groups[group] : "");
        Button key = view.findViewById(R.id.shvote_group_key);
        ArrayList<VoteItem> list = items.get(group);
        // The select-all row counts as shown only when the group's first item has kind 0. The key
        // appears only on group 0, outside query mode, and when the group has items; for example,
        // an empty group 0 hides it.
        boolean shown = !list.isEmpty() && list.get(0).getKind() == 0;
        key.setVisibility(group == 0 && !query && !list.isEmpty() ? View.VISIBLE : View.GONE);
        key.setText(context.getString(shown ? R.string.shvote_key_hide : R.string.shvote_key_all));
        // The lambda captures shown as it was computed for this bind, so a tap asks to hide the
        // row if it was shown and to add it otherwise; the listener is set again on every bind
        // because the view may be recycled.
        key.setOnClickListener(v -> {
            if (keyListener != null) {
                keyListener.onkeyClick(!shown, false);
            }
        });
        return view;
    }

    @Override
    public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
        // Ignores convertView and builds a new row on every call, so each row's views and
        // listeners belong to this item alone.
        VoteItem item = getChild(group, child);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // 8dp in pixels (e.g. 16 at density 2); the vertical padding is half of that.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        row.addView(title);
        // Kind 0 is the select-all row: its choice buttons report 1 to 3 and 取消 reports 4 to the
        // select-all listener. This row never stores a vote or highlights a choice.
        if (item.getKind() == 0) {
            title.setText(R.string.shvote_all_motions);
            LinearLayout buttons = buttons(row);
            for (int i = 0; i < CHOICES.length; i++) {
                int oper = i + 1;
                button(buttons, CHOICES[i], false).setOnClickListener(v -> allListener.onOnekeyBtnClick(oper));
            }
            button(buttons, "取消", false).setOnClickListener(v -> allListener.onOnekeyBtnClick(4));
            return row;
        }
        title.setText(item.getCode() + "  " + (item.getName() == null ? "" : item.getName()));
        if (item.getStatus() != null && !item.getStatus().isEmpty()) {
            TextView status = new TextView(context);
            status.setText(item.getStatus());
            row.addView(status);
        }
        String vote = item.getVote() == null ? "" : item.getVote();
        // The order of checks matters: a main motion (kind 3) shows its number to elect even in
        // query mode, and query mode wins over editing for every other kind.
        if (item.getKind() == 3) {
            TextView count = new TextView(context);
            count.setText(context.getString(R.string.shvote_elect_count, vote));
            row.addView(count);
        } else if (query) {
            TextView given = new TextView(context);
            given.setText(context.getString(R.string.shvote_vote_given, choiceText(item.getKind(), vote)));
            row.addView(given);
        } else if (item.getKind() == 2) {
            EditText edit = new EditText(context);
            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit.setHint(context.getString(R.string.shvote_votes_hint, item.getCode()));
            edit.setText(vote);
            // onTextChanged stores every keystroke in the item, so the vote is current even before
            // focus leaves; an emptied box stores "".
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    item.setVote(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            edit.setOnFocusChangeListener((v, focus) -> editing = focus ? edit : editing);
            row.addView(edit);
        } else {
            // Every remaining kind gets three choice buttons with the current vote highlighted. A
            // tap stores the vote, tells the choice listener with the motion code, and redraws all
            // rows so the highlight moves.
            LinearLayout buttons = buttons(row);
            for (int i = 0; i < CHOICES.length; i++) {
                String oper = String.valueOf(i + 1);
                button(buttons, CHOICES[i], oper.equals(vote)).setOnClickListener(v -> {
                    item.setVote(oper);
                    if (choiceListener != null) {
                        choiceListener.onFeilijiBtnClick(Integer.parseInt(oper), item.getCode());
                    }
                    notifyDataSetChanged();
                });
            }
            // Votes 4 and 5 match no button, so no button is highlighted, and the text of
            // shvote_sub_mixed or shvote_sub_unfinished is added under the buttons.
            if ("4".equals(vote) || "5".equals(vote)) {
                TextView mixed = new TextView(context);
                mixed.setText(context.getString("4".equals(vote) ? R.string.shvote_sub_mixed : R.string.shvote_sub_unfinished));
                row.addView(mixed);
            }
        }
        return row;
    }

    /**
     * Only kind 1 with a single digit from 1 to 3 is turned into its label (e.g. "2" gives 反对);
     * any other text is shown as given, and empty text shows as "--".
     */
    private static String choiceText(int kind, String vote) {
        if (kind == 1 && vote.length() == 1 && vote.charAt(0) >= '1' && vote.charAt(0) <= '3') {
            return CHOICES[vote.charAt(0) - '1'];
        }
        return vote.isEmpty() ? "--" : vote;
    }

    private LinearLayout buttons(LinearLayout row) {
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(buttons);
        return buttons;
    }

    private Button button(LinearLayout buttons, String text, boolean chosen) {
        Button button = new Button(context);
        button.setText(text);
        button.setFocusable(false);
        button.setBackgroundColor(chosen ? 0xFF2F7BE5 : 0xFFE0E0E0);
        button.setTextColor(chosen ? Color.WHITE : Color.BLACK);
        // Weight 1 with zero width gives each button in a row an equal share, e.g. four equal
        // buttons on the select-all row; the margins are 4 raw pixels, not scaled by density like
        // the row padding.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lp.setMargins(4, 4, 4, 4);
        buttons.addView(button, lp);
        return button;
    }
}
