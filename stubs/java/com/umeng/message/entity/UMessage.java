/* Stand-in for the Umeng push SDK's UMessage (not served by Maven Central): a message from the push service. */
package com.umeng.message.entity;

public class UMessage {
}
