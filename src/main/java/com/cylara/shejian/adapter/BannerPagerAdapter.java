package com.cylara.shejian.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 推荐Banner页签Adapter
 */
public final class BannerPagerAdapter extends PagerAdapter {

    // 推荐Banner数据
    private List pages = null;

    /**
     * The list is kept as given, and its elements must be Views because they are cast to View when
     * added and removed.
     */
    public BannerPagerAdapter(List pages) {
        this.pages = pages;
    }

    /**
     * 获取列表项个数
     * 
     * @return
     */
    @Override
    public final int getCount() {
        return (pages != null) ? pages.size() : 0;
    }

    /**
     * 调用addView()方法通知ViewPager来显示具体的子View。.
     * 
     * @param container
     * @param position
     * @return
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Adds the page at child index 0 and returns the same View, so the identity check in
        // isViewFromObject(View, Object) matches it.
        if ((container instanceof ViewPager)) {
            ((ViewPager) container).addView((View) pages.get(position), 0); // 显示到容器
        }
        return pages.get(position); // 获得对象
    }

    /**
     * 从容器中移除不需要显示的对象
     * 
     * @param container
     * @param position
     */
    @Override
    public final void destroyItem(View container, int position, Object object) {
        // Removes the page by position, so the list must not change while its pages are shown.
        if ((container instanceof ViewPager))
            ((ViewPager) container).removeView((View) pages.get(position));
    }

    /**
     * 判断当前view是不是来自容器instantiateItem()方法返回的View
     * 
     * @param view
     * @param object
     * @return
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
