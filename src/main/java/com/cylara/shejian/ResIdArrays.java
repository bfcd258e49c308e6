/*
 * Holds four public constant int arrays of fixed literal values, grouped by name; only the array
 * references are final, so any code can still overwrite their elements.
 */
package com.cylara.shejian;

public final class ResIdArrays {

    public static final int[] gridAttrIds = {
            2130771968,
            2130771969,
            2130771970,
            2130771971,
            2130771972,
            2130771973,
            2130771974,
            2130771975,
            2130771976,
            2130771977,
            2130771978,
            2130771979,
            2130771980,
            2130771981
    };

    public static final int[] rowAttrIds = {
            2130771988, 2130771989, 2130771990, 2130771991
    };

    public static final int[] imageAttrIds = {
            2130771982,
            2130771983,
            2130771984,
            2130771985,
            2130771986,
            2130771987
    };

    /**
     * The trailing comma is legal Java, so this array holds exactly one element.
     */
    public static final int[] tagAttrIds = {
            2130771992,

    };
}
