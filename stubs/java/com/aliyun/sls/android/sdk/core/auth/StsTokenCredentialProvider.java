/* Stand-in for the Aliyun log service (SLS) SDK's StsTokenCredentialProvider (not served by Maven
 * Central): holds the STS key id, secret and token. */
package com.aliyun.sls.android.sdk.core.auth;

public class StsTokenCredentialProvider {
    private String accessKeyId;
    private String secretKeyId;
    private String securityToken;

    public StsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getSecretKeyId() {
        return secretKeyId;
    }

    public void setSecretKeyId(String secretKeyId) {
        this.secretKeyId = secretKeyId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
