/*
 * Holds two mutable static timing thresholds and the set of gesture kinds a touch can be
 * classified as.
 */
package com.cylara.shejian.component.touchanalizer;

public final class TouchAnalizer {
    public static int clickInterval = 400;
    public static int longPressTime = 900;

    public enum BehaviorType {
        SINGLE_CLICK, DOUBLE_CLICK, DRAG, SINGLE_DRAG, SLASH, MULTI_SLASH, LONG_CLICK, PINCH, ROTATE
    }
}
