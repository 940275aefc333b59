/*
 * Sends the models' codes to the middleware in two requests and shows each reply in a dialog.
 * start stores the context and models, then TextRequester sends the joined codes under
 * FUNC_DECLARE; a text reply whose id is ID_CONFIRM is split into lines and shown. requestText
 * sends the same codes under FUNC_CONFIRM through CtrlRequester, and its control reply rewrites
 * each model's state and message before a dialog lists them. Both handlers read the shared context
 * and models, so start has to come first.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtanix.android.weituo.IPOManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.util.ArrayList;
import java.util.List;

public class IpoDeclareManager {
    /**
     * Created lazily by getInstance and shared by every caller, so each start call replaces the
     * context and models for all of them.
     */
    private static IpoDeclareManager instance;

    /**
     * Set by start, read by both requesters, and updated in place by handleCtrlStruct, which
     * matches reply entries to models by position.
     */
    private List<IPOManager.YJDXModel> models;
    /**
     * Null until start; both handlers drop their reply while it is null.
     */
    private Context context;

    // 商品编号
    private static final int ID_CODE = 0x836;
    /**
     * Function id that TextRequester sends the joined codes under.
     */
    private static final int FUNC_DECLARE = 0x5127;
    /**
     * Function id that CtrlRequester sends the joined codes under.
     */
    private static final int FUNC_CONFIRM = 0x5128;
    /**
     * Control id whose content fills the dialog's "edu" entry.
     */
    private static final int ID_EDU = 0x8AB;
    // 投资提示
    private static final int ID_TIPS = 0x839;
    // 申报列表
    private static final int ID_APPLY_LIST = 0xBC2;
    // 申请标志
    private static final int ID_FLAG = 0xBBC;
    // 申报确认信息
    private static final int ID_CONFIRM = 0xBC8;

    private TextRequester textRequester = new TextRequester();
    private CtrlRequester ctrlRequester = new CtrlRequester();

    private IpoDeclareManager() {

    }

    /**
     * Double-checked locking so only the first caller constructs the instance.
     */
    public static IpoDeclareManager getInstance() {
        if (instance == null) {
            synchronized (IpoDeclareManager.class) {
                if (instance == null) {
                    instance = new IpoDeclareManager();
                }
            }
        }
        return instance;
    }

    private void handleTextStruct(StuffTextStruct stuffTextStruct) {
        if (stuffTextStruct == null || context == null)
            return;

        int id = stuffTextStruct.getId();
        final String caption = stuffTextStruct.getCaption();
        final String content = stuffTextStruct.getContent();

        // An empty content ends handling before the id is checked, so no dialog appears.
        if (TextUtils.isEmpty(content))
            return;

        switch (id) {
            case ID_CONFIRM: {
                // 提示信息
                MainThreadPoster.post(new Runnable() {

                    @Override
                    public void run() {
                        // Lines are separated by "||": content "a||b" becomes ["a", "b"] under
                        // applyConfirmString.
                        String[] strs = content.split("\\|\\|");
                        Bundle bundle = new Bundle();
                        // A missing caption falls back to the default title.
                        bundle.putString("title", TextUtils.isEmpty(caption) ? "提示信息" : caption);
                        bundle.putStringArray("applyConfirmString", strs);
                        DialogHelper.of(context).show(IpoDialogFactory.create(context, bundle));
                    }
                });
                break;
            }
            default:
                break;
        }
    }


    private void handleCtrlStruct(StuffCtrlStruct stuffCtrlStruct) {
        if (stuffCtrlStruct == null || context == null) {
            return;
        }

        // A missing control reads as an empty string, so the bundle gets "" rather than null.
        String eduString = stuffCtrlStruct.getCtrlContent(ID_EDU) == null ? "" : stuffCtrlStruct.getCtrlContent(ID_EDU);
        if (!TextUtils.isEmpty(eduString)) {
            eduString.trim();
        }

        String tipString = stuffCtrlStruct.getCtrlContent(ID_TIPS) == null ? "" : stuffCtrlStruct.getCtrlContent(ID_TIPS);
        if (!TextUtils.isEmpty(tipString)) {
            tipString.trim();
        }

        String applyListString = stuffCtrlStruct.getCtrlContent(ID_APPLY_LIST) == null ? "" : stuffCtrlStruct
                .getCtrlContent(ID_APPLY_LIST);
        // Without an apply list no model is updated and no dialog is shown.
        if (TextUtils.isEmpty(applyListString))
            return;

        if (TextUtils.isEmpty(applyListString))
            return;

        // Entries are split on "*" and fields on "||": "A||x||ok*B" gives two entries; the first
        // sets message "ok", its flag "x" fails to parse so flag stays 0, and "B" has fewer than
        // three fields so its message is "".
        String[] applyLists = applyListString.split("\\*");
        // the flag keeps its last parsed value for entries that carry none
        int flag = 0;
        for (int i = 0; i < applyLists.length; i++) {
            String[] list = applyLists[i].split("\\|\\|");
            String msg = "";
            if (list != null && list.length >= 3) {
                msg = list[2];
                try {
                    flag = Integer.parseInt(list[1]);
                } catch (Exception e) {
                }
            }

            // State is 2 only when the current flag equals ID_FLAG, otherwise 0; entry i writes
            // model i.
            models.get(i).state = flag == ID_FLAG ? 2 : 0;
            models.get(i).message = msg;
        }


        final String edu = eduString;
        final String tip = tipString;

        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("edu", edu);
                bundle.putString("tips", tip);
                // The same list that was just updated is passed, so the dialog shows the new
                // states and messages.
                bundle.putParcelableArrayList("list", (ArrayList) models);
                DialogHelper.of(context).show(IpoDialogFactory.create(context, bundle));
            }
        });

    }

    /**
     * Sends the control request; CtrlRequester.receive hands its reply to handleCtrlStruct.
     */
    public void requestText() {
        ctrlRequester.request();
    }

    /**
     * Replaces any earlier context and models, then sends only the text request; the control
     * request waits for requestText.
     */
    public void start(Context context, List<IPOManager.YJDXModel> models) {
        this.models = models;
        this.context = context;
        textRequester.request();
    }

    /**
     * Reacts only to StuffTextStruct replies; other struct types are ignored.
     */
    public class TextRequester extends StuffRequestClient {
        @Override
        public void receive(StuffBaseStruct stuff) {
            if (stuff instanceof StuffTextStruct) {
                handleTextStruct((StuffTextStruct) stuff);
            }
        }

        @Override
        public void request() {
            // Nothing is sent before start or when the list is empty.
            if (models == null || models.size() == 0) {
                return;
            }
            BaseRequest request = CtrlRequestFactory.create();
            StringBuilder sb = new StringBuilder();
            // Codes are joined with "|": models A, B, C send "A|B|C", and a single model sends its
            // code alone.
            if (models.size() > 1) {
                for (int i = 0; i < models.size(); i++) {
                    IPOManager.YJDXModel model = models.get(i);
                    if (i == models.size() - 1) {
                        sb.append(model.code);
                    } else {
                        sb.append(model.code).append("|");
                    }
                }
            } else {
                sb.append(models.get(0).code);
            }

            request.put(ID_CODE, sb.toString());
            MiddlewareProxy.request(3691, FUNC_DECLARE, getInstanceId(), request.build());
        }
    }

    /**
     * Sends the same code payload as TextRequester but under FUNC_CONFIRM, and reacts only to
     * StuffCtrlStruct replies.
     */
    public class CtrlRequester extends StuffRequestClient {
        @Override
        public void receive(StuffBaseStruct stuff) {
            if (stuff instanceof StuffCtrlStruct) {
                handleCtrlStruct((StuffCtrlStruct) stuff);
            }
        }

        @Override
        public void request() {
            if (models == null || models.size() == 0) {
                return;
            }
            BaseRequest request = CtrlRequestFactory.create();
            StringBuilder sb = new StringBuilder();
            if (models.size() > 1) {
                for (int i = 0; i < models.size(); i++) {
                    IPOManager.YJDXModel model = models.get(i);
                    if (i == models.size() - 1) {
                        sb.append(model.code);
                    } else {
                        sb.append(model.code).append("|");
                    }
                }
            } else {
                sb.append(models.get(0).code);
            }

            request.put(ID_CODE, sb.toString());
            MiddlewareProxy.request(3691, FUNC_CONFIRM, getInstanceId(), request.build());
        }
    }


}
