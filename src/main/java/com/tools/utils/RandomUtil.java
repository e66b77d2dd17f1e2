/*
 * One Random is shared by all callers; nextInt throws when bound isn't positive.
 */
package com.tools.utils;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    /** Uniform in [0, bound). */
    public static int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
