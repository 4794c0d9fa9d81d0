/* Stand-in for the Umeng push SDK's registration callback (not served by Maven Central). */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
