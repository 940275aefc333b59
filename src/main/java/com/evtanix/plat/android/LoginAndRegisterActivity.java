/*
 * Keeps a stack of inflated page views whose top is always the content view: showing a page pushes
 * it, and going back pops it and either shows the new top or finishes once the stack is empty.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayDeque;

/**
 * The app-user log-in activity ("hq_login", what MiddlewareProxy.gotoLoginActivity opens). The app user's
 * sign-in service is not in this build, so this is its plainest form: a stack of pages shown by their layout
 * (showPage), the log-in page first with its 忘记密码, which shows the forgotten-password page (ForgetPassword,
 * page_forget_password); goBack (and the back key) shows the page before, the first page's goBack and
 * closePage end the activity.
 */
public class LoginAndRegisterActivity extends Activity {

    private final ArrayDeque<View> pages = new ArrayDeque<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(R.layout.page_login_and_register, 0);
        // These listeners are looked up right after the log-in page becomes content, because any
        // later page would hide these ids from findViewById.
        findViewById(R.id.forget_password).setOnClickListener(v -> showPage(R.layout.page_forget_password, 0));
        findViewById(R.id.close).setOnClickListener(v -> closePage());
    }

    /** Shows the page of this layout over the one shown (animation: none in this form). */
    public void showPage(int layoutId, int animation) {
        View page = getLayoutInflater().inflate(layoutId, null);
        pages.push(page);
        setContentView(page);
    }

    public void goBack() {
        // pop throws NoSuchElementException on an empty stack, so at least one page must have been
        // shown.
        pages.pop();
        if (pages.isEmpty()) {
            finish();
        } else {
            setContentView(pages.peek());
        }
    }

    public void closePage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back walks the stack: from forgot-password, one press returns to log-in and a second
        // press finishes.
        goBack();
    }
}
