/*
 * A process-wide, in-memory store. save gives each push that has content or a link the next id
 * from 1 upward, and get looks a push up by that id. saveResponse and saveMessage unwrap the SDK
 * objects into save, and saveResponse also writes the id back onto the response. PushCenter reads
 * the records by id to open links or show dialogs. The records are lost when the process ends.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.push.core.base.PushResponse;
import com.evtanix.push.core.entity.PushMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores the pushes the push SDK hands over (an opened notification's response or a delivered
 * message) under a push id, the id the main activity passes on (message 26) to the push centre.
 */
public class PushResultResolver {

    /** One stored push: its id, title, text and the link it opens (may be empty). */
    public static class PushRecord {
        private final int id;
        private final String title;
        private final String content;
        private final String url;

        PushRecord(int id, String title, String content, String url) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.url = url;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }

    private static final PushResultResolver INSTANCE = new PushResultResolver();

    /**
     * Guarded by this object's lock, as are get and save; no method here removes a record.
     */
    private final Map<Integer, PushRecord> records = new HashMap<>();
    /**
     * The last id handed out. It starts at 0, so the first id is 1 and -1 never names a record.
     */
    private int lastId;

    private PushResultResolver() {
    }

    public static PushResultResolver getInstance() {
        return INSTANCE;
    }

    /** Stores an opened push; returns its id, or -1 when the response carries nothing to show. */
    public int saveResponse(PushResponse response) {
        if (response == null) {
            return -1;
        }
        int id = save(response.getTitle(), response.getContent(), response.getUrl());
        // The id goes back onto the response only when something was stored.
        if (id > 0) {
            response.setResult(id);
        }
        return id;
    }

    /** Stores a delivered push message; returns its id, or -1 when it carries nothing to show. */
    public int saveMessage(PushMessage message) {
        if (message == null) {
            return -1;
        }
        return save(message.getTitle(), message.getContent(), message.getUrl());
    }

    /** The push stored under id, or null. */
    public synchronized PushRecord get(int id) {
        return records.get(id);
    }

    /** Stores a push; returns its id, or -1 when it carries nothing to show. */
    public synchronized int save(String title, String content, String url) {
        // A title alone doesn't count: ("T", "", null) gives -1, while an empty content with a url
        // is stored.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(url)) {
            return -1;
        }
        int id = ++lastId;
        records.put(id, new PushRecord(id, title, content, url));
        return id;
    }
}
