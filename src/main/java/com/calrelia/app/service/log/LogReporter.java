/*
 * Static helpers that turn app events into LogDetailEntity records and pass them to the LogSender
 * singleton. Each call builds a fresh entity, puts a location or extra code (or a caller value) in
 * B_1 and an EventCode in B_2, fills some of B_3, B_4 and B_6 to B_9 with arguments or fixed
 * codes, and calls send. No state is kept between calls and nothing is returned. LogSender adds
 * the device header and uploads asynchronously, and it drops the event if its init has not run.
 */
package com.calrelia.app.service.log;

import com.calrelia.app.service.entity.LogDetailEntity;

public class LogReporter {
    /**
     * 启动
     */
    public static void reportLaunch() {
        // Launch, exit and page view share ExtraCode X2 in B_1 and differ only by the event code
        // in B_2: E1, E2 or E3.
        LogDetailEntity logDetailEntity = new LogDetailEntity();
        logDetailEntity.setB_1(LogConstants.ExtraCode.extraCode2);
        logDetailEntity.setB_2(LogConstants.EventCode.eventCode1);
        LogSender.getInstance().send(logDetailEntity);
    }

    /**
     * 退出
     */
    public static void reportExit() {
        LogDetailEntity logDetailEntity = new LogDetailEntity();
        logDetailEntity.setB_1(LogConstants.ExtraCode.extraCode2);
        logDetailEntity.setB_2(LogConstants.EventCode.eventCode2);
        LogSender.getInstance().send(logDetailEntity);
    }

    /**
     * 登录
     */
    public static void reportLoginEvent(String message) {
        LogDetailEntity logDetailEntity = new LogDetailEntity();
        // Login is tagged with extra code X1 and device code D1 in B_8, and the caller's message
        // goes to B_6 unchanged.
        logDetailEntity.setB_1(LogConstants.ExtraCode.extraCode1);
        logDetailEntity.setB_2(LogConstants.EventCode.eventCode8);
        logDetailEntity.setB_8(LogConstants.DeviceCode.deviceDefault);
        logDetailEntity.setB_6(message);
        LogSender.getInstance().send(logDetailEntity);
    }

    /**
     * 播放
     */
    public static void reportPlayEvent(String programId) {
        LogDetailEntity logDetailEntity = new LogDetailEntity();
        // Unlike reportVideoStart (X3/E4), this uses the play-behaviour code X18 with event E10
        // and also stamps D1 into B_8.
        logDetailEntity.setB_1(LogConstants.ExtraCode.extraCode18);
        logDetailEntity.setB_2(LogConstants.EventCode.eventCode10);
        logDetailEntity.setB_8(LogConstants.DeviceCode.deviceDefault);
        logDetailEntity.setB_6(programId);
        LogSender.getInstance().send(logDetailEntity);
    }

    /**
     * 页面状态
     *
     * @param pageName 页面名称
     */
    public static void reportPageView(String pageName) {
        LogDetailEntity logDetailEntity = new LogDetailEntity();
        logDetailEntity.setB_1(LogConstants.ExtraCode.extraCode2);
        logDetailEntity.setB_2(LogConstants.EventCode.eventCode3);
        logDetailEntity.setB_6(pageName);
        LogSender.getInstance().send(logDetailEntity);
    }

    /**
     * 视频播放
     *
     * @param programId 视频ID
     */
    public static void reportVideoStart(String programId) {
        LogDetailEntity logDetailEntity = new LogDetailEntity();
        // Start, stop and error all use X3 in B_1 and put the id in B_6; only B_2 changes, to E4,
        // E5 or E6.
        logDetailEntity.setB_1(LogConstants.ExtraCode.extraCode3);
        logDetailEntity.setB_2(LogConstants.EventCode.eventCode4);
        logDetailEntity.setB_6(programId);
        LogSender.getInstance().send(logDetailEntity);
    }

    /**
     * 视频播放停止
     *
     * @param programId 视频ID
     */
    public static void reportVideoStop(String programId) {
        LogDetailEntity logDetailEntity = new LogDetailEntity();
        logDetailEntity.setB_1(LogConstants.ExtraCode.extraCode3);
        logDetailEntity.setB_2(LogConstants.EventCode.eventCode5);
        logDetailEntity.setB_6(programId);
        LogSender.getInstance().send(logDetailEntity);
    }

    /**
     * 视频播放错误
     *
     * @param programId 视频ID
     */
    public static void reportVideoError(String programId) {
        LogDetailEntity logDetailEntity = new LogDetailEntity();
        logDetailEntity.setB_1(LogConstants.ExtraCode.extraCode3);
        logDetailEntity.setB_2(LogConstants.EventCode.eventCode6);
        logDetailEntity.setB_6(programId);
        LogSender.getInstance().send(logDetailEntity);
    }

    /**
     * 视频播放进度上报
     *
     * @param programId 视频ID
     * @param source    视频源
     * @param progress  播放进度
     * @param amt       保留字段
     */
    public static void reportProgress(String programId, String source, int progress, String amt) {
        LogDetailEntity logDetailEntity = new LogDetailEntity();
        // Here B_1 holds the caller's source instead of a fixed code, and the video id moves from
        // B_6 to B_4.
        logDetailEntity.setB_1(source);
        logDetailEntity.setB_2(LogConstants.EventCode.eventCode7);
        // Progress is sent as a decimal string, so 75 becomes "75"; no range check is done on it.
        logDetailEntity.setB_3(String.valueOf(progress));
        logDetailEntity.setB_4(programId);
        logDetailEntity.setB_6(amt);
        LogSender.getInstance().send(logDetailEntity);
    }

    /**
     * 详细页分享上报
     *
     * @param programId 视频ID
     * @param source    来源位置
     * @param amt       保留字段
     * @param target    分享目标
     */
    public static void reportShare(String programId, String source, String amt, String target) {
        LogDetailEntity logDetailEntity = new LogDetailEntity();
        logDetailEntity.setB_1(source);
        logDetailEntity.setB_2(LogConstants.EventCode.eventCode11);
        // The id goes to B_9 and the share target to B_7, the only report that fills B_7, with D1
        // in B_8.
        logDetailEntity.setB_9(programId);
        logDetailEntity.setB_7(target);
        logDetailEntity.setB_8(LogConstants.DeviceCode.deviceDefault);
        logDetailEntity.setB_6(amt);
        LogSender.getInstance().send(logDetailEntity);
    }

    /**
     * 下载
     *
     * @param where        来源
     * @param downloadUrl  下载url
     * @param statisticKey 统计标识
     */
    public static void reportDownload(String where, String downloadUrl, String statisticKey) {
        LogDetailEntity logDetailEntity = new LogDetailEntity();
        logDetailEntity.setB_1(where);
        logDetailEntity.setB_2(LogConstants.EventCode.eventCode9);
        // B_9 always carries click code C4 for downloads, whatever the source is; the URL goes to
        // B_6 and the caller's statistic key to B_8.
        logDetailEntity.setB_9(LogConstants.ClickCode.clickCode4);
        logDetailEntity.setB_6(downloadUrl);
        logDetailEntity.setB_8(statisticKey);
        LogSender.getInstance().send(logDetailEntity);
    }

    /**
     * 收藏事件
     *
     * @param operType  操作位置
     * @param operation 操作事件
     * @param page      页面标识
     * @param programId 视频id
     */
    public static void reportCollect(String operType, String operation, String page, String programId) {
        LogDetailEntity logDetailEntity = new LogDetailEntity();
        // Collect and like share one layout: operation in B_1, page in B_6, position in B_9 and
        // video id in B_8. Only B_2 differs between them, E13 against E12.
        logDetailEntity.setB_1(operation);
        logDetailEntity.setB_2(LogConstants.EventCode.eventCode13);
        logDetailEntity.setB_6(page);
        logDetailEntity.setB_9(operType);
        logDetailEntity.setB_8(programId);
        LogSender.getInstance().send(logDetailEntity);
    }

    /**
     * 赞事件
     *
     * @param operType  操作位置
     * @param operation 操作事件
     * @param page      页面标识
     * @param programId 视频id
     */
    public static void reportLike(String operType, String operation, String page, String programId) {
        LogDetailEntity logDetailEntity = new LogDetailEntity();
        logDetailEntity.setB_1(operation);
        logDetailEntity.setB_2(LogConstants.EventCode.eventCode12);
        logDetailEntity.setB_6(page);
        logDetailEntity.setB_9(operType);
        logDetailEntity.setB_8(programId);
        LogSender.getInstance().send(logDetailEntity);
    }

    /**
     * 评论事件
     *
     * @param where     来源位置
     * @param programId 视频ID
     * @param page      页面标识
     * @param unique    保留字段
     */
    public static void reportComment(String where, String programId, String page, String unique) {
        LogDetailEntity logDetailEntity = new LogDetailEntity();
        logDetailEntity.setB_1(where);
        logDetailEntity.setB_2(LogConstants.EventCode.eventCode14);
        // Comment swaps the slots used by collect and like: the id goes to B_9 and the page to
        // B_8.
        logDetailEntity.setB_9(programId);
        logDetailEntity.setB_8(page);
        logDetailEntity.setB_6(unique);
        LogSender.getInstance().send(logDetailEntity);

    }

    /**
     * crash日志
     */
    public static void reportCrash(String message) {
        LogDetailEntity logDetailEntity = new LogDetailEntity();
        // The crash text itself fills B_1, the slot other reports use for location, and no other
        // payload field is set.
        logDetailEntity.setB_1(message);
        logDetailEntity.setB_2(LogConstants.EventCode.eventCode16);
        LogSender.getInstance().send(logDetailEntity);
    }

    /**
     * 反馈
     */
    public static void reportFeedback(String where, String contactWays, String msgBody, String amt) {
        LogDetailEntity logDetailEntity = new LogDetailEntity();
        logDetailEntity.setB_1(where);
        logDetailEntity.setB_2(LogConstants.EventCode.eventCode15);
        // Feedback reuses the comment layout: contact in B_9, message body in B_8 and the reserved
        // value in B_6.
        logDetailEntity.setB_9(contactWays);
        logDetailEntity.setB_8(msgBody);
        logDetailEntity.setB_6(amt);
        LogSender.getInstance().send(logDetailEntity);
    }

    /**
     * 页面事件（进入、离开、跳转）
     *
     * @param from      来源位置，可为空
     * @param where     页面/位置标识
     * @param page      页面名称
     * @param programId 目标id，可为空
     */
    public static void reportEvent(String from, String where, String page, String programId) {
        LogDetailEntity logDetailEntity = new LogDetailEntity();
        // Same field layout as reportCollect and reportLike, under the page-view event code.
        logDetailEntity.setB_1(where);
        logDetailEntity.setB_2(LogConstants.EventCode.eventCode3);
        logDetailEntity.setB_6(page);
        // A null from or programId is handed to the setters as it is, with no check here.
        logDetailEntity.setB_9(from);
        logDetailEntity.setB_8(programId);
        LogSender.getInstance().send(logDetailEntity);
    }

    /**
     * reportShare for callers that identify the page visit by its int id.
     */
    public static void reportShare(String programId, String source, int amt, String target) {
        // The int becomes its decimal string, so 12 becomes "12", and the String overload builds
        // and sends the record.
        reportShare(programId, source, String.valueOf(amt), target);
    }
}
