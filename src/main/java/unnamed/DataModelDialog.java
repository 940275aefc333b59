/*
 * Holds the title, text and action of a pop-up; from takes only the action out of the model, and
 * the caller sets the title and content afterwards.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.android.component.model.MDataModel;

/**
 * What a message-box or shake pop-up shows: a title, a text and, when its data names an action,
 * a button that runs it (DialogDispatcher makes and shows the dialog).
 */
public class DataModelDialog {

    private String title;
    private String content;
    private String action;

    public static DataModelDialog from(MDataModel model) {
        DataModelDialog dialog = new DataModelDialog();
        // A null model leaves an empty action, so hasAction is false.
        dialog.action = model != null ? model.getAction() : "";
        return dialog;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAction() {
        return action;
    }

    public boolean hasAction() {
        // TextUtils.isEmpty also treats a null action as no action.
        return !TextUtils.isEmpty(action);
    }
}
