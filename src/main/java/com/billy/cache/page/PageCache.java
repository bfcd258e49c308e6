/*
 * Plain mutable holder for a page number, a URL and a count; each setter stores its value with no
 * checks.
 */
package com.billy.cache.page;

public final class PageCache {

    private int page;
    private String url;
    private int count;

    public final String getUrl() {
        return this.url;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
