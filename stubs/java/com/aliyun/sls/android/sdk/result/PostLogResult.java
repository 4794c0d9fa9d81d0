/* Stand-in for the Aliyun log service (SLS) SDK's PostLogResult (not served by Maven Central): the
 * answer to a successful post. */
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {
}
