/*
 * Plain holder that pairs a width and height with two path strings.
 */
package com.cylara.shejian.entity;

public final class ImageSize {
    public int width;
    public int height;

    public String path;
    public String thumbPath;
}
