/* Stand-in for the Alivc live pusher SDK's AlivcLivePushError (not served by Maven Central): an error
 * handed to AlivcLivePushErrorListener. The stand-in pusher has no camera or stream that could fail, so
 * it reports none. */
package com.alivc.live.pusher;

public class AlivcLivePushError {
}
