package com.lantatra;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Reads back what the project told the Unity player stand-in, which logs under "UnityPlayer". */
public class PlayerLog {
    public static List<String> told() {
        List<String> told = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer"))
            told.add(item.msg);
        return told;
    }

    public static String last() {
        List<String> told = told();
        return told.get(told.size() - 1);
    }
}
