package com.calrelia.app.service.entity;

/**
 * The logged-in member as member/login, member/refresh and member/edit return it, also kept in the
 * local database (UserInfoStore). pid is the local row key and is not sent by the server.
 */
public class UserInfoEntity {
    private Long pid;
    private int memberId;
    private String token;
    /**
     * 昵称
     */
    private String nikeName;
    /**
     * 头像地址
     */
    private String pic;
    /**
     * 性别 1 男 2 女 3 未设置
     */
    private int sex;
    /**
     * 简介
     */
    private String brief;
    /**
     * 系统头像Id, null when the avatar is an uploaded picture
     */
    private Integer picId;

    public UserInfoEntity() {
    }

    public UserInfoEntity(Long pid, int memberId, String token, String nikeName, String pic, int sex,
                          String brief, Integer picId) {
        this.pid = pid;
        this.memberId = memberId;
        this.token = token;
        this.nikeName = nikeName;
        this.pic = pic;
        this.sex = sex;
        this.brief = brief;
        this.picId = picId;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public Integer getPicId() {
        return picId;
    }

    public void setPicId(Integer picId) {
        this.picId = picId;
    }

    /**
     * The system avatar id as an int, 0 when there is none.
     */
    public int getIntegerPicId() {
        return picId == null ? 0 : picId;
    }
}
