/*
 * Mutable holder for a pair of int values, first and second, with no behavior of its own.
 */
package com.cylara.shejian.component;

final class Offset {
    public int first;
    public int second;
}
