/*
 * A layout whose three text views are looked up once inflation finishes, so both load methods need
 * onFinishInflate to have run first. loadURL unescapes the HTML content and then renders it.
 * loadContent shows plain text with an optional extra line.
 */
package com.evtanix.android.component.push;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

/**
 * A push message's content: its title, its source line and its text, given as HTML ("hl" messages,
 * whose markup comes escaped) or as plain text with an expression line ("pt" messages).
 */
public class PushMessageContentComponent extends LinearLayout {
    private TextView titleView;
    private TextView sourceView;
    private TextView contentView;

    public PushMessageContentComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.push_content_title);
        sourceView = findViewById(R.id.push_content_source);
        contentView = findViewById(R.id.push_content_text);
    }

    public void loadURL(String title, String source, String content) {
        titleView.setText(title);
        sourceView.setText(source);
        // The first pass turns escaped markup back into tags and the second renders them. Example:
        // &lt;b&gt;Hi&lt;/b&gt; becomes <b>Hi</b>, which shows as bold Hi.
        String markup = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY).toString();
        contentView.setText(Html.fromHtml(markup, Html.FROM_HTML_MODE_LEGACY));
    }

    public void loadContent(String title, String source, String content, String expr) {
        titleView.setText(title);
        sourceView.setText(source);
        // A null or empty expression adds no trailing newline.
        contentView.setText(expr == null || expr.isEmpty() ? content : content + "\n" + expr);
    }

    public CharSequence getContentText() {
        return contentView.getText();
    }
}
