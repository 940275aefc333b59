/*
 * Runs on the main looper and dispatches by message code. Both refusal codes run a ShowMessageTask
 * directly instead of posting it, because the handler is already on the main thread.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.shvote.ShvoteVote;

/**
 * The UI thread side of {@link ShvoteVote}: a motion table becomes the vote list; a vote the page
 * refuses (cumulative votes not matching the number to elect, or motions left without a choice)
 * is told in a dialog.
 */
public class VoteHandler extends Handler {
    private final ShvoteVote page;

    public VoteHandler(ShvoteVote page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ShvoteVote.UPDATE_TABLE_DATA:
                page.applyVoteData((TableDataMessage) msg.obj);
                break;
            case ShvoteVote.VOTE_LJILLEGAL:
                // For VOTE_LJILLEGAL the message text comes ready-made in msg.obj; VOTE_FLJILLEGA
                // instead uses the fixed shvote_vote_all_first string and ignores obj.
                new ShowMessageTask(page, (String) msg.obj).run();
                break;
            case ShvoteVote.VOTE_FLJILLEGA:
                new ShowMessageTask(page, page.getContext().getString(
                        com.evtanix.plat.android.ChenghaoSecurity.R.string.shvote_vote_all_first)).run();
                break;
            default:
                break;
        }
    }
}
