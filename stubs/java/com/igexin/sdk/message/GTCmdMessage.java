// Stand-in for Getui's GTCmdMessage: a command receipt. The stand-in never sends one; the type
// exists for GTIntentService.onReceiveCommandResult.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
