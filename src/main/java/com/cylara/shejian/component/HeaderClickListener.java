/*
 * Single callback that HomePageHeaderView invokes when the avatar, nickname or signature is
 * tapped.
 */
package com.cylara.shejian.component;

public interface HeaderClickListener {
    
    public void onHeaderClick();

}
