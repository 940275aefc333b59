/*
 * Reads configuration XML files (host, rzrq and kfsjj) into parallel lists of item names, page ids
 * and images, then files each parse's lists into one of three group collections. A load method
 * builds the file name from the configured prefix. parseXml opens that file under basePath and
 * streams it with a pull parser. At each closing strings tag, collectGroups picks the group
 * collection from the file name. The lists and groups are instance state shared by these methods,
 * and getInstance hands out one shared loader.
 */
package unnamed;

import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ConfigXmlLoader {

    public static final String ATTR_NAME = "name";
    public static final String ATTR_PAGE_ID = "pageid";
    public static final String ATTR_IMAGE = "image";
    // host.xml
    public static final String HOST_XML_FILE = "host.xml";
    public static final String RZRQ_XML_FILE = "rzrq.xml";
    public static final String KFSJJ_XML_FILE = "kfsjj.xml";
    /**
     * 无效item
     */
    public static final int TYPE_INVALID = -1;
    /**
     * 普通item
     */
    public static final int TYPE_DEFAULT = 0;
    /**
     * 特殊type
     */
    public static final int TYPE_ALTERNATE = 1;
    // xml文件的item name 列表
    private List<String> nameList = new ArrayList<String>();
    // xml文件的item pageid 列表
    private List<String> pageIdList = new ArrayList<String>();
    // xml文件的item image 列表
    private List<String> imageList = new ArrayList<String>();
    /**
     * Each group list holds references to the lists of the parse that added it; parseXml starts
     * fresh lists, so a later parse leaves groups added earlier as they were.
     */
    private List<List<String>> hostGroups = new ArrayList<List<String>>();
    private List<List<String>> rzrqGroups = new ArrayList<List<String>>();
    private List<List<String>> kfsjjGroups = new ArrayList<List<String>>();
    private Context context;
    private String prefix;
    /**
     * Created lazily by getInstance; objects built with either public constructor are separate
     * from it.
     */
    private static ConfigXmlLoader instance = null;
    public String basePath = "qs/";

    public static ConfigXmlLoader getInstance() {
        if (instance == null || "".equals(instance)) {
            instance = new ConfigXmlLoader();
        }
        return instance;
    }

    public ConfigXmlLoader() {
        this.context = MiddlewareProxy.getActivity();
        this.prefix = AppConfig.getInstance().filePrefix;
    }

    public ConfigXmlLoader(Context context) {
        this.context = context;
        this.prefix = AppConfig.getInstance().filePrefix;
    }

    /**
     * Appends to all three lists together, so index i in each list belongs to the same item and
     * the lists always have equal sizes. A missing attribute is stored as null.
     */
    private void addItem(String name, String pageid, String pic) {
        nameList.add(name);
        pageIdList.add(pageid);
        imageList.add(pic);
    }

    /**
     * For each added parse, the host group list gets the names at position 0, the page ids at 1
     * and the images at 2. The rzrq and kfsjj groups take only the first two.
     */
    private void addGroupsHost() {
        hostGroups.add(this.nameList);
        hostGroups.add(this.pageIdList);
        hostGroups.add(this.imageList);
    }

    private void addGroupsRzrq() {
        rzrqGroups.add(this.nameList);
        rzrqGroups.add(this.pageIdList);
    }

    private void addGroupsKfsjj() {
        kfsjjGroups.add(this.nameList);
        kfsjjGroups.add(this.pageIdList);
    }

    /**
     * 获取host配置的全部xml分组信息
     */
    public List<List<String>> getHostGroups() {
        return hostGroups;
    }

    /**
     * 获取开放式基金xml分组信息
     */
    public List<List<String>> getKfsjjGroups() {
        return kfsjjGroups;
    }

    /**
     * 获取融资融券xml分组信息
     */
    public List<List<String>> getRzrqGroups() {
        return rzrqGroups;
    }

    /**
     * 加载指定的xml文件
     *
     * @param fileName
     *            文件名
     */
    public void loadHostConfig(String fileName) {
        // With prefix "abc" and fileName "host.xml", this parses "abc_host.xml", which is read
        // from "qs/abc_host.xml".
        final String suffix = "_" + fileName;
        parseXml(prefix + suffix);
    }

    /**
     * Builds the path the same way as loadHostConfig. Which group receives the result depends only
     * on the file name inside collectGroups, not on which load method was called.
     */
    public void loadRzrqConfig(String fileName) {
        final String suffix = "_" + fileName;
        parseXml(prefix + suffix);
    }

    public void loadKfsjjConfig(String fileName) {
        final String suffix = "_" + fileName;
        parseXml(prefix + suffix);
    }

    /**
     * Starts new lists before parsing, so a file that cannot be opened, or that has no closing
     * strings tag, adds nothing to any group.
     */
    public void parseXml(String fileName) {
        nameList = new ArrayList<String>();
        pageIdList = new ArrayList<String>();
        imageList = new ArrayList<String>();
        XmlPullParser parser = null;
        try {
            parser = XmlPullParserFactory.newInstance().newPullParser();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        ResourceStream file = SessionManager.getDelegate().getInstance().open(basePath + fileName);
        if (file == null) {
            return;
        }
        try {
            parser.setInput(file,"UTF-8");
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        int eventType = 0;
        try {
            eventType = parser.getEventType();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        String name = null;
        String pageid = null;
        String pic = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // Values come only from the item tag's own attributes; attributes with other
                    // names are ignored.
                    if (parser.getName().equals("item")) {
                        int size = parser.getAttributeCount();
                        for (int i = 0; i < size; i++) {
                            String attrname = parser.getAttributeName(i);
                            String value = parser.getAttributeValue(i);
                            if (ATTR_NAME.equals(attrname)) {
                                name = value;
                            } else if (ATTR_PAGE_ID.equals(attrname)) {
                                pageid = value;
                            } else if (ATTR_IMAGE.equals(attrname)) {
                                pic = value;
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("item")) {
                        addItem(name, pageid, pic);
                    } else if (parser.getName().equals("strings")) {
                        collectGroups(fileName);
                    }
                    // These are cleared at every closing tag, so each item starts with a null
                    // name, page id and image.
                    name = null;
                    pageid = null;
                    pic = null;
                    break;
                default:
                    break;
            }

            // A parse or read error ends the loop as if the document had ended. Items already read
            // stay in the lists, but they reach a group only if a closing strings tag was already
            // seen.
            try {
                eventType = parser.next();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                eventType = XmlPullParser.END_DOCUMENT;
            } catch (IOException e) {
                e.printStackTrace();
                eventType = XmlPullParser.END_DOCUMENT;
            }
        }
    }

    private void collectGroups(String fileName) {
        // The checks run in the order host, rzrq, kfsjj and match anywhere in the name, so
        // "abc_host.xml" goes to the host groups. Because addItem keeps the lists equal in size,
        // each check passes once at least one item has been read.
        if (fileName.contains(HOST_XML_FILE) && nameList.size() > 0
                && pageIdList.size() > 0 && imageList.size() > 0) {
            addGroupsHost();
        } else if (fileName.contains(RZRQ_XML_FILE) && nameList.size() > 0
                && pageIdList.size() > 0) {
            addGroupsRzrq();
        } else if (fileName.contains(KFSJJ_XML_FILE) && nameList.size() > 0
                && pageIdList.size() > 0) {
            addGroupsKfsjj();
        }
    }
}
