/*
 * Stand-in for the image upload SDK's per-upload options (com.a.e.d). The app passes the
 * defaults, so it holds nothing.
 */
package com.a.e;

public final class d {
}
