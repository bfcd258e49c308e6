package com.cylara.shejian.component;

import android.support.v4.view.az;

/**
 * Declares no members of its own; every method comes from az.
 */
public interface PageChangeListener extends az {

}
