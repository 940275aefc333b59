/*
 * Keeps a server list that is read once and cached, plus a current index and a failure count, all
 * behind the instance's lock. getServers reads the list on first use, init reads it again and
 * pulls the index back into range, and moveToNext steps round the list. For the trading file, read
 * takes the servers configured in QsConfigManager when there are any; otherwise it parses the
 * asset.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import com.evtanix.app.QsConfigManager;
import com.evtanix.plat.android.HexinApplication;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The server list of an address file in the app's assets (address.xml for trading and quotes,
 * address_news.xml for push): {@code <server name ip backip port/>} entries, dialled in order.
 * The trading list (address.xml) is the broker's configuration's servers when the loaded
 * QsConfigManager config names any; address.xml is the list without one.
 */
public class ServerAddressFile implements ServerListProvider {
    private static final String TRADING_FILE = "address.xml";
    private final Context context;
    private final int retryCount;
    private final String fileName;
    private List<ServerInfo> servers;
    private int currentIndex;
    private int failCount;

    public ServerAddressFile(Context context, int retryCount, String fileName) {
        this.context = context;
        this.retryCount = retryCount;
        this.fileName = fileName;
    }

    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public synchronized List<ServerInfo> getServers() {
        if (servers == null) {
            servers = read();
        }
        return servers;
    }

    /** Reads the file again (the list a connect starts from). */
    @Override
    public synchronized void init() {
        servers = read();
        // If the list shrank, an index past its end goes back to 0: index 3 with two servers
        // becomes 0.
        if (currentIndex >= servers.size()) {
            currentIndex = 0;
        }
    }

    @Override
    public synchronized int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public synchronized void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    /** Makes the server after index the current one, from the first again after the last. */
    @Override
    public synchronized void moveToNext(int index) {
        int size = getServers().size();
        // Counts from the given index, not the current one: 3 servers and index 2 give 0, and an
        // empty list gives 0.
        currentIndex = size == 0 ? 0 : (index + 1) % size;
    }

    @Override
    public synchronized void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public synchronized int getFailCount() {
        return failCount;
    }

    private List<ServerInfo> read() {
        List<ServerInfo> list = new ArrayList<>();
        // With no context there are no assets to read, so the list is empty.
        if (context == null) {
            return list;
        }
        // Only the trading file uses the configured list, and only once the application object
        // exists.
        if (TRADING_FILE.equals(fileName) && HexinApplication.getInstance() != null) {
            List<ServerInfo> configured = QsConfigManager.getInstance().getServers();
            if (configured != null && !configured.isEmpty()) {
                // Copied into a new list, and the asset is not read at all.
                list.addAll(configured);
                return list;
            }
        }
        try (InputStream in = context.getAssets().open(fileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "server".equals(parser.getName())) {
                    String port = parser.getAttributeValue(null, "port");
                    // A missing port gives 0; a missing name or address attribute is passed on as
                    // null.
                    list.add(new ServerInfo(parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "ip"),
                            parser.getAttributeValue(null, "backip"),
                            port == null ? 0 : Integer.parseInt(port.trim())));
                }
            }
        } catch (Exception e) {
            // Any read error or non-numeric port ends the parse here, and the servers parsed so
            // far are still returned, possibly none.
            Logger4.logException(e, "ServerAddressFile: cannot read " + fileName);
        }
        return list;
    }
}
