/*
 * Holds a single global, mutable flag, enabled, which starts out false.
 */
package com.billy.db;

public final class DbConfig {
	public static boolean enabled = false;
}
