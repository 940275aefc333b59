package unnamed;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The server list of an address file in the app's assets (address.xml for trading and quotes,
 * address_news.xml for push): {@code <server name ip backip port/>} entries, dialled in order.
 */
public class ServerAddressFile {
    private final Context context;
    private final int retryCount;
    private final String fileName;
    private List<ServerInfo> servers;

    public ServerAddressFile(Context context, int retryCount, String fileName) {
        this.context = context;
        this.retryCount = retryCount;
        this.fileName = fileName;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public synchronized List<ServerInfo> getServers() {
        if (servers == null) {
            servers = read();
        }
        return servers;
    }

    private List<ServerInfo> read() {
        List<ServerInfo> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        try (InputStream in = context.getAssets().open(fileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "server".equals(parser.getName())) {
                    String port = parser.getAttributeValue(null, "port");
                    list.add(new ServerInfo(parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "ip"),
                            parser.getAttributeValue(null, "backip"),
                            port == null ? 0 : Integer.parseInt(port.trim())));
                }
            }
        } catch (Exception e) {
            Logger4.logException(e, "ServerAddressFile: cannot read " + fileName);
        }
        return list;
    }
}
