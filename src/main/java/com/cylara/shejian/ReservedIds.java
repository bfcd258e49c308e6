/*
 * Declares a final class with no members, so it carries no data or behavior.
 */
package com.cylara.shejian;

public final class ReservedIds {
}
