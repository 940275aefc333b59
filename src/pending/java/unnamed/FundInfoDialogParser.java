/*
 * Builds FundInfoDialogBean objects in two ways: from local resources plus a stock code and
 * message, or by lenient Gson parsing of JSON taken from a string, raw bytes or a
 * StuffResourceStruct buffer. Every path that yields a bean calls buildHighLightData on it before
 * returning it, and a JSON parse failure comes back as null rather than as an exception.
 * isTipDialog reuses parseFromStuff and checks the bean's tip id against TIP_ID_FUND_INFO. A
 * single lazily created instance is shared, and it keeps no state.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.evtanix.component.base.R;
import com.evtanix.component.base.fund.fundinfo.FundInfoDialogBean;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FundInfoDialogParser {

    /**
     * isTipDialog compares this with topContent.TipId; a bean with any other id is not treated as
     * the fund-info dialog.
     */
    public static final int TIP_ID_FUND_INFO = 3016;

    private static FundInfoDialogParser instance;

    private FundInfoDialogParser(){

    }

    public static final FundInfoDialogParser getInstance(){
        if (instance == null){
            instance = new FundInfoDialogParser();
        }
        return instance;
    }

    /**
     * 解析json,返回实体类
     * @param str 需要解析的字符串
     * @param type 解析类型
     * @return 解析的实体类
     */
    private static <T> T parseJson(String str, Type type) {
        T t = null;
        try {
            JsonReader reader = new JsonReader(new StringReader(str));
            // Lenient mode lets Gson accept input that strict JSON rejects, such as unquoted names
            // or single-quoted strings; any exception from reading or mapping is swallowed and
            // null is returned.
            reader.setLenient(true);
            t = new Gson().fromJson(reader, type);
        } catch (Exception e) {
        }
        return t;
    }

    /**
     * 根据股票代码，股票名称， 消息文字组装结构体
     */
    public FundInfoDialogBean buildDialogBean(Context context, String stockName, String message,String stockCode){
        // The stock name may be empty; only message and stockCode are required.
        if (TextUtils.isEmpty(message) ||TextUtils.isEmpty(stockCode)){
            return null;
        }
        FundInfoDialogBean dialogBean = new FundInfoDialogBean();
        dialogBean.message = message;
        FundInfoDialogBean.TopContent topContent = new FundInfoDialogBean.TopContent();
        topContent.title = stockName;
        dialogBean.topContent = topContent;
        FundInfoDialogBean.SuperLink superInfo = new FundInfoDialogBean.SuperLink();
        superInfo.fullText = context.getResources().getString(R.string.fund_info_disclosure_extra_tips);
        List<FundInfoDialogBean.SuperLink.ItemBean> retList = new ArrayList<>();
        String accesskey = context.getResources().getString(R.string.zixun_filter_qs_accesskey);
        String[] itemList = context.getResources().getStringArray(R.array.fund_info_high_light_item);
        String[] itemLinksList = context.getResources().getStringArray(R.array.fund_info_high_light_item_links);
        String[] itemLinksJsonList = context.getResources().getStringArray(R.array.fund_info_high_light_item_links_jsondata);
        String[] isNeedStrongRead = context.getResources().getStringArray(R.array.fund_info_is_need_strong_read);
        //以防本地配置不一致
        if (itemList.length != itemLinksList.length || itemList.length != itemLinksJsonList.length || itemList.length != isNeedStrongRead.length){
            throw new IllegalArgumentException("local fundinfos configuration error");
        }
        for (int i = 0 ;i < itemList.length; i++){
            FundInfoDialogBean.SuperLink.ItemBean item = new FundInfoDialogBean.SuperLink.ItemBean();
            item.text = itemList[i];
            item.forceRead = isNeedStrongRead[i];
            // Each link pattern takes stockCode as its first %s and accesskey as its second: the
            // pattern "a?c=%s&k=%s" with code 600000 and key K gives "a?c=600000&k=K".
            item.url = String.format(itemLinksList[i],stockCode,accesskey);
            item.jsonUrl = String.format(itemLinksJsonList[i],stockCode,accesskey);
            retList.add(item);
        }
        superInfo.itemBeanList = retList;
        dialogBean.superLink = superInfo;
        // Called only after superLink is attached.
        dialogBean.buildHighLightData();
        return dialogBean;
    }

    /**
     * 解析stuff，判断是否是基金信息弹窗
     */
    public boolean isTipDialog(StuffResourceStruct stuff){
        FundInfoDialogBean dialogBean = parseFromStuff(stuff);
        return dialogBean != null && dialogBean.topContent != null && TIP_ID_FUND_INFO == dialogBean.topContent.TipId;
    }

    /**
     * 将stuff解析成基金信息弹窗
     */
    public FundInfoDialogBean parseFromStuff(StuffResourceStruct stuff){
        // Only type 5 is decoded; every other type returns null. A null stuff throws
        // NullPointerException here.
        switch (stuff.getType()){
            case 5:
                byte[] buffer = stuff.getBuffer();
                String json = null;
                try {
                    // The buffer text is decoded as GBK; if that charset were unsupported, json
                    // would stay null and the parse would yield no bean.
                    json = new String(buffer,"GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                FundInfoDialogBean fundInfos = parseJson(json,FundInfoDialogBean.class);
                if (fundInfos != null){
                    fundInfos.buildHighLightData();
                }
                return fundInfos;
            default:
                break;
        }
        return null;
    }

    public FundInfoDialogBean parseDialogJson(String json){
        if (TextUtils.isEmpty(json)){
            return null;
        }
        FundInfoDialogBean fundInfos = parseJson(json,FundInfoDialogBean.class);
        if (fundInfos != null){
            fundInfos.buildHighLightData();
        }
        return fundInfos;
    }

    public FundInfoDialogBean parseFromBytes(byte[] bytes,String charset){
        // Null or empty bytes return null without parsing; charset is a name such as "UTF-8" or
        // "GBK" that is passed to the String constructor.
        if (bytes != null && bytes.length > 0){
            String json;
            try {
                json = new String(bytes,charset);
            } catch (UnsupportedEncodingException e) {
                json = null;
                e.printStackTrace();
            }
            FundInfoDialogBean fundInfos = parseJson(json,FundInfoDialogBean.class);
            if (fundInfos != null){
                fundInfos.buildHighLightData();
            }
            return fundInfos;
        }
        return null;
    }
}
