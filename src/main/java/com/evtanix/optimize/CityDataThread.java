/*
 * Runs off the main thread and reads the asset line by line. It builds a list of one-entry city
 * maps (code to name) and a list of DepartmentInfo branches, then posts both in one message to the
 * page's handler. The handler must unpack the Object[] as {cities, branches}.
 */
package com.evtanix.optimize;

import android.os.Handler;

import com.evtanix.android.component.qs.guojin.GuoJinMoreDepartmentList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the broker's cities and branches for GuoJinMoreDepartmentList from the list that ships with the app
 * (assets/guojin/departments.txt: "city|code|name" and "dept|city code|name|address|phone" lines), and hands them to
 * the page's handler (message 1).
 */
public class CityDataThread extends Thread {
    static final String DEPARTMENTS = "guojin/departments.txt";
    private final GuoJinMoreDepartmentList page;

    public CityDataThread(GuoJinMoreDepartmentList page) {
        this.page = page;
    }

    @Override
    public void run() {
        List<HashMap<Integer, String>> cities = new ArrayList<>();
        List<DepartmentInfo> branches = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                page.getContext().getAssets().open(DEPARTMENTS), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                // split takes a regex, so the bar is escaped. split also drops trailing empty
                // fields, so "dept|5|A|B|" yields 4 fields and is skipped.
                String[] f = line.split("\\|");
                // Lines with any other tag or field count are ignored.
                if (f.length == 3 && "city".equals(f[0])) {
                    HashMap<Integer, String> city = new HashMap<>();
                    city.put(Integer.parseInt(f[1]), f[2]);
                    cities.add(city);
                } else if (f.length == 5 && "dept".equals(f[0])) {
                    // Arguments are the city code, name, address and phone, in line order.
                    branches.add(new DepartmentInfo(Integer.parseInt(f[1]), f[2], f[3], f[4]));
                }
            }
        } catch (IOException | NumberFormatException e) {
            // A bad number or a read error ends the reading there. The lines parsed so far are
            // still sent below.
            e.printStackTrace();
        }
        // With no handler set, nothing is delivered and both lists are discarded.
        Handler handler = page.handler;
        if (handler != null) {
            handler.obtainMessage(1, new Object[]{cities, branches}).sendToTarget();
        }
    }
}
