/*
 * Stand-in for the QQ open SDK's UiError: tells the IUiListener that a share could not be handed
 * to QQ (the app's listener reads nothing from it).
 */
package com.tencent.tauth;

public class UiError {
}
