/*
 * A mutable settings object. Every setter writes one of a few fields and the getters hand them
 * back. Setters do no checks and do not couple fields, so a page may call them in any order before
 * returning the struct. Right views live in a list that setRightView resets and addView appends
 * to.
 */
package com.evtanix.optimize;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * What a page asks of the title bar: the title text or a middle view, a left view (by default the
 * back button) and right views, and which parts are shown. The page returns it from
 * getTitleStruct(); the title bar reads it when the page comes to the front. The pages use several
 * names for the same setting; all of them set the same state here.
 */
public class TitleStruct {

    /**
     * title and middleView are separate fields: setting one does not clear the other, so a page
     * that sets both leaves the choice to the title bar.
     */
    private String title;
    private View middleView;
    private View leftView;
    /**
     * Final and never null. Nulls are dropped on the way in, so the list never holds a null entry.
     */
    private final List<View> rightViews = new ArrayList<>();

    /**
     * Every flag starts as shown except menuVisible and closable, so an untouched struct asks for
     * the full default bar.
     */
    private boolean titleBarVisible = true;
    private boolean titleVisible = true;
    private boolean leftVisible = true;
    private boolean rightVisible = true;
    private boolean autoBack = true;
    private boolean menuVisible = false;
    private boolean timeVisible = true;
    private boolean adBarVisible = true;
    private boolean closable = false;

    public TitleStruct() {
    }

    /**
     * Same defaults as the no-argument constructor, with the title already set.
     */
    public TitleStruct(String title) {
        this.title = title;
    }

    // ---- title text

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public String getTitle() {
        return title;
    }

    // ---- middle view (replaces the title text)

    public void setMiddleView(View view) {
        this.middleView = view;
    }

    /**
     * setTitleView and setCustomView are aliases of setMiddleView, and getTitleView reads the same
     * field.
     */
    public void setTitleView(View view) {
        setMiddleView(view);
    }

    public void setCustomView(View view) {
        setMiddleView(view);
    }

    public View getMiddleView() {
        return middleView;
    }

    public View getTitleView() {
        return middleView;
    }

    // ---- left view (replaces the back button)

    public void setLeftView(View view) {
        this.leftView = view;
    }

    public View getLeftView() {
        return leftView;
    }

    // ---- right views

    public void setRightView(View view) {
        // Clears the list first, so this replaces every right view, including ones added by
        // addView. For example, addView(a), addView(b), setRightView(c) leaves [c], and
        // setRightView(null) leaves [].
        rightViews.clear();
        if (view != null) {
            rightViews.add(view);
        }
    }

    public void setActionView(View view) {
        setRightView(view);
    }

    /** Adds one more view on the right, after those already set. */
    public void addView(View view) {
        // A null view is skipped. After setRightView(a), addView(b) gives [a, b].
        if (view != null) {
            rightViews.add(view);
        }
    }

    public void addButton(View button) {
        addView(button);
    }

    public View getRightView() {
        // Returns only the first right view, or null when there is none; callers that show several
        // must use getRightViews.
        return rightViews.isEmpty() ? null : rightViews.get(0);
    }

    public List<View> getRightViews() {
        // Returns the live internal list, so a caller's changes to it change this struct.
        return rightViews;
    }

    // ---- what is shown

    public void setTitleBarVisible(boolean visible) {
        this.titleBarVisible = visible;
    }

    /**
     * setVisible writes titleBarVisible, which covers the whole bar, not just the title text.
     */
    public void setVisible(boolean visible) {
        setTitleBarVisible(visible);
    }

    public boolean isTitleBarVisible() {
        return titleBarVisible;
    }

    public void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
    }

    /**
     * setShowTitle, setShowMiddle and the four Enabled and Visible variants below all write the
     * single titleVisible flag, so there is no separate switch for the text and for the middle
     * view.
     */
    public void setShowTitle(boolean visible) {
        setTitleVisible(visible);
    }

    public void setShowMiddle(boolean visible) {
        setTitleVisible(visible);
    }

    public void setMiddleViewEnabled(boolean enabled) {
        setTitleVisible(enabled);
    }

    public void setTitleViewEnabled(boolean enabled) {
        setTitleVisible(enabled);
    }

    public void setCustomViewEnabled(boolean enabled) {
        setTitleVisible(enabled);
    }

    public void setCustomViewVisible(boolean visible) {
        setTitleVisible(visible);
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public void setLeftVisible(boolean visible) {
        this.leftVisible = visible;
    }

    /**
     * These six aliases all write leftVisible, so setBackEnabled(false) is the same as
     * setBackVisible(false); there is no separate enabled state.
     */
    public void setLeftViewVisible(boolean visible) {
        setLeftVisible(visible);
    }

    public void setShowLeft(boolean visible) {
        setLeftVisible(visible);
    }

    public void setBackVisible(boolean visible) {
        setLeftVisible(visible);
    }

    public void setShowBack(boolean visible) {
        setLeftVisible(visible);
    }

    public void setBackButtonVisible(boolean visible) {
        setLeftVisible(visible);
    }

    public void setBackEnabled(boolean enabled) {
        setLeftVisible(enabled);
    }

    public boolean isLeftVisible() {
        return leftVisible;
    }

    public void setRightVisible(boolean visible) {
        this.rightVisible = visible;
    }

    /**
     * Applies to all right views together; there is no per-view visibility.
     */
    public void setRightViewVisible(boolean visible) {
        setRightVisible(visible);
    }

    public void setShowRight(boolean visible) {
        setRightVisible(visible);
    }

    public boolean isRightVisible() {
        return rightVisible;
    }

    /** Whether the back button goes back by itself (false: the page handles it). */
    public void setAutoBack(boolean autoBack) {
        this.autoBack = autoBack;
    }

    public boolean isAutoBack() {
        return autoBack;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public boolean isClosable() {
        return closable;
    }

    /**
     * Writes menuVisible, which isMenuVisible reads back; it is off by default.
     */
    public void setShowMenu(boolean show) {
        this.menuVisible = show;
    }

    public boolean isMenuVisible() {
        return menuVisible;
    }

    public void setTimeVisible(boolean visible) {
        this.timeVisible = visible;
    }

    public boolean isTimeVisible() {
        return timeVisible;
    }

    public void setAdBarVisible(boolean visible) {
        this.adBarVisible = visible;
    }

    public boolean isAdBarVisible() {
        return adBarVisible;
    }
}
