/*
 * Checks PushCenter's dialogs for pushes saved through PushResultResolver. A push opened while
 * PushCenter is paused waits for the next resumed activity, and a push with neither text nor link
 * is refused. Only a linked push offers 查看 with a cancel button. Pushes are built in the byte form
 * that PushMessage.toParcelable reads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Parcel;
import android.view.View;

import com.evtanix.push.core.entity.PushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushCenterTest {

    /** A push as the SDK's delivery broadcast carries it (id, title, text, link). */
    private static byte[] delivered(String title, String content, String url) {
        // The fields go in the order the reader takes them: an int id of 0, then title, content
        // and url.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(0);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(url);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    private static int save(String title, String content, String url) {
        return PushResultResolver.getInstance().saveMessage(PushMessage.toParcelable(delivered(title, content, url)));
    }

    @Test
    public void aPushOpenedInTheBackgroundIsShownOnResume() {
        int id = save("新股提醒", "今日有新股可申购", null);
        // The id comes from the store, not from the 0 in the bytes, and is positive.
        assertTrue(id > 0);
        // While paused, showing the push opens no dialog; the next onResume shows it on that
        // activity.
        PushCenter.getInstance().onPause();
        PushCenter.getInstance().showPushMessage(id);
        assertNull(ShadowDialog.getLatestDialog());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushCenter.getInstance().onResume(activity);
        HexinDialog dialog = (HexinDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("今日有新股可申购", dialog.getContent().toString());
        // PushCenter is a singleton, so this leaves it paused after the test.
        PushCenter.getInstance().onPause();
    }

    @Test
    public void aPushWithoutTextOrLinkIsNotStored() {
        // -1 marks a refused push: first empty text with an empty link, then bytes too short to
        // hold any field.
        assertEquals(-1, save("标题", "", ""));
        assertEquals(-1, PushResultResolver.getInstance().saveMessage(PushMessage.toParcelable(new byte[0])));
    }

    @Test
    public void onlyAPushWithALinkOffersToLookItOver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int linked = save("公告", "点击查看详情", "https://broker.example/notice/1");
        int plain = save("公告", "系统维护通知", null);

        // The saved id is passed as text. With a stored link the dialog keeps its cancel button
        // and the OK button reads 查看; without one the cancel button is gone and OK reads 确定.
        HexinDialog withLink = (HexinDialog) PushCenter.getInstance()
                .createXgtsDialog(activity, "公告", "点击查看详情", "1", String.valueOf(linked), false);
        assertEquals(View.VISIBLE, withLink.getCancelButton().getVisibility());
        assertEquals("查看", withLink.getOkButton().getText().toString());

        HexinDialog withoutLink = (HexinDialog) PushCenter.getInstance()
                .createXgtsDialog(activity, "公告", "系统维护通知", "1", String.valueOf(plain), false);
        assertEquals(View.GONE, withoutLink.getCancelButton().getVisibility());
        assertEquals("确定", withoutLink.getOkButton().getText().toString());
    }
}
