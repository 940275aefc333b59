/*
 * Mutable holder that pairs a name and GsonSettings with a GsonBuilder; the setters return this,
 * so calls can be chained.
 */
package unnamed;

import com.google.gson.GsonBuilder;

public class GsonConfig {
    public String name;
    public GsonSettings settings;

    public GsonBuilder gsonBuilder;


    public GsonConfig(String name, GsonSettings settings, GsonBuilder gsonBuilder) {
        this.name = name;
        this.settings = settings;
        this.gsonBuilder = gsonBuilder;
    }

    public GsonConfig(String str) {
        this.name = str;
    }

    public GsonConfig(GsonSettings gsonSettings) {
        this.settings = gsonSettings;
    }

    public GsonConfig(String str, GsonSettings gsonSettings) {
        this.name = str;
        this.settings = gsonSettings;
    }

    public GsonConfig() {

    }

    public GsonConfig setName(String str) {
        this.name = str;
        return this;
    }

    /**
     * The first call creates and stores a fresh GsonBuilder. Any later call throws
     * IllegalStateException, and so does a call after a builder was passed to the three-argument
     * constructor.
     */
    public GsonBuilder getGsonBuilder() {
        if (this.gsonBuilder != null) {
            throw new IllegalStateException("do not call this more than once");
        }
        GsonBuilder builder = new GsonBuilder();
        this.gsonBuilder = builder;
        return builder;
    }

    public GsonConfig setSettings(GsonSettings gsonSettings) {
        this.settings = gsonSettings;
        return this;
    }
}
