/*
 * A mutable bean filled field by field through its setters. Every value is kept as given, and the
 * vote stays a String even when it holds a number, so readers parse it themselves.
 */
package com.evtanix.optimize;

/**
 * One motion of a shareholders' meeting on the vote page: its kind (0 the select-all row of the
 * non-cumulative group, 1 a non-cumulative motion, 2 a cumulative sub-motion, 3 a cumulative main
 * motion), code (e.g. "3.01"), name, the server's status text and the vote (1 agree,
 * 2 against, 3 abstain; the votes given to a candidate; the number to elect for a main motion).
 */
public class VoteItem {
    private int kind;
    private String code;
    private String name;
    private String status;
    /**
     * VoteListAdapter sets the vote on each tap or keystroke; in a non-cumulative row, "4" or "5"
     * also adds a note under the buttons.
     */
    private String vote;

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }

    public String getVote() {
        return vote;
    }
}
