/* Stand-in for the Aliyun player SDK's AliyunErrorCode (not served by Maven Central): the error codes the
 * stand-in AliyunVodPlayer reports through OnErrorListener. */
package com.alivc.player;

public enum AliyunErrorCode {
    /** The source cannot be opened (empty, or a local file that is not there). */
    ALIVC_ERR_INVALID_INPUTFILE(4001);

    private final int code;

    AliyunErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
