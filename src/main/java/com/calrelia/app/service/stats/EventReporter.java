package com.calrelia.app.service.stats;

import com.calrelia.app.service.log.LogReporter;

/**
 * Usage reports for taps in the home lists.
 */
public class EventReporter {

    /**
     * A tap that leaves page pageCode for the page code target (e.g. "X4" article, "X5" video),
     * reported with the same fields as the other page jumps: the current page, the target, the
     * page id of the host screen and the id of the opened content.
     */
    public static void reportClick(String pageCode, String target, int pageId, String contentId) {
        LogReporter.reportProgress(pageCode, target, pageId, contentId);
    }
}
