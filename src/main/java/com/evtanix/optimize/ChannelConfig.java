/*
 * Loads the properties once, in the constructor, and try-with-resources closes the stream. For a
 * missing key, getProperty returns "" rather than null.
 */
package com.evtanix.optimize;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The app's distribution channel (for, sourceid, ...), from the asset channel.properties; an absent key is "". */
public class ChannelConfig {
    private final Properties properties = new Properties();

    public ChannelConfig(Context context) {
        // A missing asset or a read error is swallowed. That leaves properties empty, or holding
        // only the entries read before the failure.
        try (InputStream in = context.getAssets().open("channel.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // no channel file: every key is empty
        }
    }

    public String getProperty(String key) {
        return properties.getProperty(key, "");
    }
}
