// Stand-in for Getui's GTNotificationMessage: a notification event. The stand-in never sends one;
// the type exists for GTIntentService's notification callbacks.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
