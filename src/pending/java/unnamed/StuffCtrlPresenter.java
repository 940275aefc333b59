/*
 * Turns one StuffCtrlStruct into two maps for the view, one from view index to visibility and one
 * from view index to text, while copying some values into inherited fields. Each control id in
 * CTRL_IDS gets its visibility from a type bit, and two of them also get text from the second line
 * of their content. Both maps are built on the calling thread and handed to the view in a single
 * runnable posted to uiHandler. requestRefresh sends a FrameRequest through MiddlewareProxy, and
 * isCacheable always returns false.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StuffCtrlPresenter extends StuffCtrlBasePresenter {
    /**
     * Processed in this order; ctrlIdToIndex maps them to view indices 1, 2, 3, 6, 4 and 5.
     */
    private static final int[] CTRL_IDS = {36701, 36702, 36703, 36704, 36706, 36707};

    public StuffCtrlPresenter(UiHandler uiHandler, Resources resources) {
        super(uiHandler, resources);
    }

    /**
     * Returns the text between the first and second newline: a\nb\nc gives b, while a alone or
     * a\n\nc gives null.
     */
    private String parseSecondLine(String str) {
        if (str != null) {
            String[] split = str.split("\n");
            if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
                return split[1];
            }
        }
        return null;
    }

    @Override
    public StuffCtrlModel createModel() {
        return new DefaultStuffCtrlModel();
    }

    @Override
    public void applyStruct(StuffCtrlStruct stuffCtrlStruct) {
        // The visibility map is keyed by view index, with key 10 added for 36704; the text map
        // uses only keys 1 and 6.
        final Map hashMap = new HashMap();
        final Map hashMap2 = new HashMap();
        for (int i : CTRL_IDS) {
            // A control whose type carries bit 0x8000000 is hidden
            boolean z = true;
            if ((stuffCtrlStruct.getCtrlType(i) & 134217728) == 134217728) {
                z = false;
            }
            hashMap.put(Integer.valueOf(ctrlIdToIndex(i)), Boolean.valueOf(z));
            String parseSecondLine = parseSecondLine(stuffCtrlStruct.getCtrlContent(i));
            switch (i) {
                case 36701:
                    if (!TextUtils.isEmpty(parseSecondLine)) {
                        this.secondLine = parseSecondLine;
                        this.lines = parseSecondLine.split("\n");
                        String buildSummary = buildSummary();
                        if (!TextUtils.isEmpty(buildSummary)) {
                            hashMap2.put(1, buildSummary);
                            break;
                        }
                    } else {
                        // With no second line, lines becomes empty, but secondLine keeps its
                        // previous value.
                        this.lines = new String[0];
                        break;
                    }
                    break;
                case 36702:
                    this.option2 = z;
                    break;
                case 36703:
                    this.option3 = z;
                    break;
                case 36704:
                    if (!TextUtils.isEmpty(parseSecondLine)) {
                        // The parsed second line came from a split on newlines, so it has no
                        // newline; the pattern runs on the raw content instead.
                        Matcher matcher = Pattern.compile("\\n(.+)\\n").matcher(stuffCtrlStruct.getCtrlContent(i));
                        if (matcher.find()) {
                            String group = matcher.group(1);
                            // The literal text null counts as no value. Example: content x\n123\ny
                            // yields 123, marks index 10 visible and puts 123 under key 6. Content
                            // x\n123 has a second line but no trailing newline, so the pattern
                            // finds nothing.
                            if (!"null".equals(group)) {
                                this.option6Value = group;
                                hashMap.put(10, Boolean.TRUE);
                                hashMap2.put(6, group);
                                break;
                            } else {
                                break;
                            }
                        }
                    }
                    break;
                case 36706:
                    this.option4 = z;
                    break;
                case 36707:
                    this.option5 = z;
                    break;
                default:
                    break;
            }
        }
        // Posting keeps the view calls on the handler's thread and applies visibility before data.
        this.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                StuffCtrlPresenter.this.view.setViewVisibility(hashMap);
                StuffCtrlPresenter.this.view.setViewData(hashMap2);
            }
        });
    }

    @Override
    public void requestRefresh() {
        MiddlewareProxy.executorAction(new FrameRequest(1, 2891, 2875));
    }

    private int ctrlIdToIndex(int i) {
        switch (i) {
            case 36701:
                return 1;
            case 36702:
                return 2;
            case 36703:
                return 3;
            case 36704:
                return 6;
            case 36706:
                return 4;
            case 36707:
                return 5;
            default:
                // Any id outside the six maps to index 0.
                return 0;
        }
    }

    @Override
    public boolean isCacheable() {
        return false;
    }
}
