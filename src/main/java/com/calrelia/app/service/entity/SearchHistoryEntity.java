package com.calrelia.app.service.entity;

/**
 * One search the user ran: the text typed, stored in the search history table. The largest pid is
 * the newest entry.
 */
public class SearchHistoryEntity {
    private Long pid;
    /**
     * 搜索内容
     */
    private String message;

    public SearchHistoryEntity() {
    }

    public SearchHistoryEntity(Long pid, String message) {
        this.pid = pid;
        this.message = message;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
