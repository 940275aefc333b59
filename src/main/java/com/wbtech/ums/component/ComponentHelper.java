/*
 * Builds the point editor's toast and its tagging dialog in code. The dialog has two fields for
 * event id and name, plus a version line that opens the version list. The version text comes from
 * PointConfigManager.getData(), and a saved point goes to savePoint as a PointInfo.
 */
package com.wbtech.ums.component;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wbtech.ums.PointConfigManager;
import com.wbtech.ums.PointInfo;
import com.wbtech.ums.activity.AppVersionListActivity;

import java.util.ArrayList;
import java.util.Arrays;

/** The point editor's tip and its dialog. */
public final class ComponentHelper {
    private ComponentHelper() {
    }

    public static void showTips(View view, String tip) {
        Toast.makeText(view.getContext(), tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog that tags the clicked view: the event's id and name, and the versions (this one
     * unless chosen from the version list); 保存 keeps the point and posts it.
     */
    public static void showEditPointDialog(View view, final String path) {
        final Context context = view.getContext();
        final PointConfigManager manager = PointConfigManager.getInstance();
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText eventId = new EditText(context);
        eventId.setHint("事件 id");
        final EditText eventName = new EditText(context);
        eventName.setHint("事件名称");
        final TextView versions = new TextView(context);
        form.addView(eventId);
        form.addView(eventName);
        form.addView(versions);
        // The version line is filled now and again from the startEdit callback, so it follows
        // getData() whenever that callback runs.
        manager.startEdit(() -> versions.setText("版本：" + manager.getData()));
        versions.setText("版本：" + manager.getData());
        // Passes the current versions, split on 、, as the selected list alongside getVersions().
        // For example, "1.0、1.1" becomes [1.0, 1.1].
        versions.setOnClickListener(v -> context.startActivity(AppVersionListActivity.newIntent(context,
                new ArrayList<>(Arrays.asList(manager.getData().split("、"))), manager.getVersions(), true)));
        new AlertDialog.Builder(context).setTitle("添加埋点").setMessage(path).setView(form)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", (dialog, which) -> {
                    // An empty event id closes the dialog without saving. The name may be empty,
                    // and the versions are read from getData() at the moment of saving.
                    if (eventId.getText().length() > 0) {
                        manager.savePoint(new PointInfo(path, eventId.getText().toString(),
                                eventName.getText().toString(), manager.getData()));
                    }
                }).show();
    }
}
