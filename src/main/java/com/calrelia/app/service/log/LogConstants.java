package com.calrelia.app.service.log;

/**
 * Code strings written into log fields. ExtraCode values usually fill B_1, EventCode values fill
 * B_2, and NetworkCode fills A_9. Interface fields are implicitly public static final, so these
 * are compile-time constants copied into callers. Changing a value means recompiling every user,
 * and it also changes what existing log queries match.
 */
public class LogConstants {
    //来源行为
    public interface OperationCode {
        /**
         * Written to A_2 of every log by LogSender.fillDeviceInfo.
         */
        public String operationCode = "O2";
    }

    //客户端标识
    public interface DeviceCode {
        //默认移动端
        public String deviceDefault = "D1";

        /**
         * Alternative client code. The LogReporter methods that set B_8 to a device code always
         * use deviceDefault.
         */
        public String deviceAlternate = "D2";
    }

    //点击位置标识
    public interface ClickCode {
        //C1专辑更多按钮
        public String clickCode1 = "C1";
        //C2 简介
        public String clickCode2 = "C2";
        //C3 展开
        public String clickCode3 = "C3";
        //C4立即下载
        public String clickCode4 = "C4";
        //C5 打开app
        public String clickCode5 = "C5";
        //C6 赞
        public String clickCode6 = "C6";
        //C7 踩
        public String clickCode7 = "C7";
        //C8 收藏
        public String clickCode8 = "C8";
        //C9 不喜欢
        public String clickCode9 = "C9";
        //C10 播放列表
        public String clickCode10 = "C10";
        //C11 播放数量
        public String clickCode11 = "C11";
        //C12 收藏数
        public String clickCode12 = "C12";
        //分享设置
        public String clickCode13 = "C13";
        //分享面板
        public String clickCode14 = "C14";
        //下载
        public String clickCode15 = "C15";
        //播放暂停
        public String clickCode16 = "C16";
        //全屏播放
        public String clickCode17 = "C17";
        //暂停全屏退出
        public String clickCode18 = "C18";
        //跳转
        public String clickCode19 = "C19";
    }

    //状态标识
    public interface StateCode {
        //s1  直播中
        public String stateCode1 = "S1";
        //s2  直播异常
        public String stateCode2 = "S2";
        //s3  直播结束
        public String stateCode3 = "S3";
        //s4  未开始
        public String stateCode4 = "S4";
    }

    //行为事件
    public interface EventCode {
        //E1 启动
        public String eventCode1 = "E1";
        //E2 退出
        public String eventCode2 = "E2";
        //E3 pv
        public String eventCode3 = "E3";
        //E4 视频开始播放
        public String eventCode4 = "E4";
        //E5 视频停止
        public String eventCode5 = "E5";
        //E6 视频异常
        public String eventCode6 = "E6";
        //E7 播放进度
        public String eventCode7 = "E7";
        //E8 登陆事件
        public String eventCode8 = "E8";
        //E9 下载事件
        public String eventCode9 = "E9";
        //E10 播放事件
        public String eventCode10 = "E10";
        //E11 分享事件
        public String eventCode11 = "E11";
        //E12 赞事件
        public String eventCode12 = "E12";
        //E13 收藏事件
        public String eventCode13 = "E13";
        //E14 评论事件
        public String eventCode14 = "E14";
        //E15 反馈事件
        public String eventCode15 = "E15";
        //E16 crash
        public String eventCode16 = "E16";
    }

    //扩展标识
    public interface ExtraCode {
        //X1 专辑
        public String extraCode1 = "X1";
        //X2 启动退出
        public String extraCode2 = "X2";
        //X3视频
        public String extraCode3 = "X3";
        //X4搜索
        public String extraCode4 = "X4";
        //X5专辑简介
        public String extraCode5 = "X5";
        //X6排行
        public String extraCode6 = "X6";
        public String extraCode7 = "X7";
        //X8专辑列表
        public String extraCode8 = "X8";
        //X9赛车人物
        public String extraCode9 = "X9";
        //X10外部直播间
        public String extraCode10 = "X10";
        //X11赛车页外部直播间
        public String extraCode11 = "X11";
        //X12内部直播间
        public String extraCode12 = "X12";
        //X13广告
        public String extraCode13 = "X13";
        //X14赛车-排行榜
        public String extraCode14 = "X14";
        //X15首页
        public String extraCode15 = "X15";
        //X16综艺页列表
        public String extraCode16 = "X16";
        //X17观赛指南说明信息
        public String extraCode17 = "X17";
        //X18播放行为
        public String extraCode18 = "X18";
        //X19消息中心
        public String extraCode19 = "X19";
        //X20预约记录
        public String extraCode20 = "X20";
        //X21问答专辑
        public String extraCode21 = "X21";
        //X22根据直播间
        public String extraCode22 = "X22";
        //X23话题
        public String extraCode23 = "X23";
        //X24意见反馈及帮助
        public String extraCode24 = "X24";
    }

    //网络标识
    public interface NetworkCode {
        //wifi
        public String networkWifi = "I1";
        //数据网络
        public String networkMobile = "I2";
    }

    /**
     * Written to A_5 of every log by LogSender.fillDeviceInfo. The existing A5 note refers to that
     * field.
     */
    public interface SourceCode {
        //    A5
        public String sourceTag = "T3";
    }
}
