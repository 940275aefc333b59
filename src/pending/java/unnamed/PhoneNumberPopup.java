/*
 * Shows a list of phone numbers in a full-screen PopupWindow and opens the dialer for the tapped
 * number. The constructor inflates the list layout once and wraps it in the popup.
 * showPhoneNumbers then binds a PhoneListAdapter, shows the popup centred over relView and
 * installs the click handler, so it must follow construction and may be called again with new
 * numbers.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evtanix.plat.android.R;

public class PhoneNumberPopup {
    public View contentView;
    public PopupWindow popupWindow = null;
    public ListView listView = null;
    public Context context;

    public PhoneNumberPopup(Context context, int width) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.group_list, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        this.context = context;
    }

    public void showPhoneNumbers(final String[] numbers, View relView) {
        listView = (ListView) contentView.findViewById(R.id.lvGroup);
        PhoneListAdapter adapter = new PhoneListAdapter(context, numbers);
        listView.setAdapter(adapter);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(relView, Gravity.CENTER, 0, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes the same array given to the adapter, so it maps straight back
                // to the tapped number.
                String telString = numbers[position];
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telString));
                // Starting the activity only when some activity resolves the intent avoids
                // ActivityNotFoundException on devices without a dialer.
                if (intent.resolveActivity(context.getPackageManager())
                        != null) {
                    context.startActivity(intent);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }
}
