/* Stand-in for the Aliyun log service (SLS) SDK's LogException (not served by Maven Central): a failed
 * post, with the service's HTTP response code. */
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {
    public int responseCode;
}
