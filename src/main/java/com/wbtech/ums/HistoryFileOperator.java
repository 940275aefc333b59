/*
 * Keeps a per-appkey JSON history file on disk. write merges one batch of records into it, and
 * read lets a filter drop whole appkey groups, then rewrites or deletes the file. Both methods
 * hold the same LOCK, so on the shared instance a write and a filtered read never interleave. The
 * file is one JSON object that maps each appkey to an object of named arrays. When a write pushes
 * it past MAX_FILE_SIZE, the path is handed to UploadHistoryLog.
 */
package com.wbtech.ums;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryFileOperator {
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes, compared against the file's length after each write.
     */
    public static final int MAX_FILE_SIZE = 2 * 1024 * 1024;
    public static final String TAG = "HistoryFileOperator";
    public static final String CHARSET = "utf-8";

    /**
     * A zero-length array used only as the monitor for read and write; it is an instance field, so
     * it serializes calls made on the same object, which getInstance returns each time.
     */
    public byte[] LOCK = new byte[0];

    public static HistoryFileOperator getInstance() {
        return InstanceHolder.get();
    }

    public interface HistoryFilter {
        boolean accept(String key);
    }

    /**
     * The static instance is built when the holder class is first initialized, not when
     * HistoryFileOperator itself is loaded.
     */
    public static class InstanceHolder {
        public static final HistoryFileOperator instance = new HistoryFileOperator();

        public static HistoryFileOperator get() {
            return instance;
        }
    }

    public void read(String filePath, HistoryFilter filter) {
        synchronized (LOCK) {
            File file;
            String content;

            try {
                file = new File(filePath);

                if (file.exists()) {
                    content = read(file);
                    JSONObject history = new JSONObject(content);

                    // Each top-level key is an appkey. The filter sees that group's object as a
                    // string with the appkey added under "appkey", and the groups it accepts are
                    // marked for removal.
                    Iterator iter = history.keys();
                    ArrayList<String> filterList = new ArrayList<String>();
                    while (iter.hasNext()) {
                        String key = (String) iter.next();
                        JSONObject activity = (JSONObject) history.get(key);
                        // With a null filter nothing is marked, so the file is rewritten with the
                        // same groups.
                        if (filter != null) {
                            activity.put("appkey", key);
                            if (filter.accept(activity.toString())) {
                                filterList.add(key);
                            }
                        }

                    }

                    // Removal happens after the key loop, not inside it, so keys() is never
                    // iterated while the object is being changed.
                    for (int i = 0; i < filterList.size(); i++) {
                        history.remove(filterList.get(i));
                    }

                    // If every group was removed, the file is deleted instead of being left
                    // holding "{}".
                    if (history.length() == 0) {
                        file.delete();
                        return;
                    }

                    // Opening with append false truncates the file, so it holds only the remaining
                    // groups.
                    FileOutputStream out = new FileOutputStream(filePath, false);
                    out.write(history.toString().getBytes());
                    out.flush();
                    out.close();
                } else {
                    CobubLog.d(TAG, "No history log file found!");
                }
            } catch (Exception e) {
                CobubLog.e(TAG, e.getMessage());
            }
        }
    }

    public void write(JSONObject json, String filePath) {
        synchronized (LOCK) {
            CobubLog.d(TAG, "Save cache file " + filePath);
            CobubLog.d(TAG, "json data " + json.toString());
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    CobubLog.i(TAG, "file exist " + file.getAbsolutePath());

                } else {
                    file.createNewFile();
                }

                // Taken from element 0 of the first array that carries an appkey. If there is
                // none, the method returns, and the file it may have just created stays empty.
                String appkey = getAppkey(json);
                if (appkey == null) {
                    return;
                }
                JSONObject content;
                String fileContent = read(file);
                if (fileContent.length() != 0) {
                    content = new JSONObject(fileContent);
                } else {
                    content = new JSONObject();
                }

                JSONObject activities;
                // Example: the file holds {"k":{"a":[r1]}} and json is {"a":[r2],"b":[r3]}, which
                // gives {"k":{"a":[r1,r2],"b":[r3]}}. For an existing array, only element 0 of the
                // incoming array is appended.
                if (content.has(appkey)) {
                    activities = (JSONObject) content.get(appkey);
                } else {
                    activities = new JSONObject();
                    content.put(appkey, activities);
                }

                Iterator iter = json.keys();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    JSONArray array = json.getJSONArray(key);
                    if (activities.has(key)) {
                        activities.getJSONArray(key).put(array.get(0));
                    } else {
                        activities.put(key, json.getJSONArray(key));
                    }
                }

                FileOutputStream out = new FileOutputStream(filePath, false);
                out.write(content.toString().getBytes());
                out.flush();
                out.close();

                // The length is read after the stream is closed, so it reflects the content just
                // written.
                if (file.length() > MAX_FILE_SIZE) {
                    UploadHistoryLog.uploadData(filePath);
                }
            } catch (IOException e) {
                CobubLog.e(TAG, e.getMessage());
            } catch (JSONException e) {
                CobubLog.e(TAG, e.getMessage());
            } catch (Exception e) {
                CobubLog.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Lines are joined without their line breaks, which JSON parsing tolerates. An empty file
     * yields "", which write treats as a new empty object.
     */
    private String read(File file) throws IOException {
        FileInputStream inputStream = new FileInputStream(file);
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, CHARSET);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } finally {
            inputStream.close();
        }
    }

    /**
     * A key whose value lacks a JSON appkey raises JSONException and is skipped, so the loop moves
     * on to the next key; null is returned when no key yields one.
     */
    private String getAppkey(JSONObject history) {
        Iterator iter = history.keys();
        while (iter.hasNext()) {
            JSONObject activity;
            try {
                activity = (JSONObject) ((JSONArray) history.get((String) iter.next())).get(0);
                return (String) activity.get(JsonKeyConstants.APPKEY);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
