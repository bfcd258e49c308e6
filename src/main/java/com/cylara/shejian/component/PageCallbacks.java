/*
 * Base class with empty hooks for three page clicks; subclasses override only the ones they need.
 */
package com.cylara.shejian.component;

public abstract class PageCallbacks {
    protected void onTimelineClick() {
    }
    
    protected void onFinderClick() {
    }
    
    protected void onProfileClick() {
    }
}
