/*
 * Turns Robolectric's ShadowLog entries for one tag into their message texts, in the order they
 * were logged; told() and last() read the tag UnityPlayer.
 */
package com.lantatra;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Reads back what the project told a stand-in, which logs it under its tag (the Unity player under "UnityPlayer"). */
public class PlayerLog {
    public static List<String> told() {
        return told("UnityPlayer");
    }

    public static List<String> told(String tag) {
        List<String> told = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            told.add(item.msg);
        return told;
    }

    public static String last() {
        List<String> told = told();
        // Throws IndexOutOfBoundsException when nothing has been logged under UnityPlayer yet.
        return told.get(told.size() - 1);
    }
}
