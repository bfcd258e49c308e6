/*
 * Singleton holding six fixed text lines in insertion order and returning one at random on each
 * call.
 */
package com.cylara.shejian.remote;

import java.util.ArrayList;
import java.util.List;

public final class SloganProvider {
    private static SloganProvider instance = null;
    private List slogans = new ArrayList();

    private SloganProvider() {
        this.slogans.add("我在火星");
        this.slogans.add("我在水星");
        this.slogans.add("我在月球");
        this.slogans.add("我在金星");
        this.slogans.add("我在木星");
        this.slogans.add("我不在地球");
    }

    public static SloganProvider getInstance() {
        if (instance == null) {
            instance = new SloganProvider();
        }
        return instance;
    }

    public final String randomSlogan() {
        // Math.random returns values in [0, 1), so with six entries the product stays below 6 and
        // the cast gives indexes 0 to 5; for example, 0.99 gives 5.94 and index 5.
        return (String) this.slogans.get((int) (Math.random() * ((double) this.slogans.size())));
    }
}
