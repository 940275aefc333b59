/*
 * Three parallel arrays where index i of each describes the same row; the constructor keeps the
 * given array references as they are.
 */
package com.evtanix.optimize;

/** The columns of a {@link TableData}: ids (a), titles (b) and text colours (c). */
public class VoteTableInfo {
    public int[] a;
    public String[] b;
    public int[] c;

    public VoteTableInfo() {
    }

    public VoteTableInfo(int[] ids, String[] names, int[] colors) {
        this.a = ids;
        this.b = names;
        this.c = colors;
    }
}
