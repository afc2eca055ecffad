/*
 * Returns a random integer from min to max inclusive. Example: min 3 and max 5 give nextInt(3) +
 * 3, which is 3, 4 or 5.
 */
package com.briralix.date.utils;

import java.util.Random;

public class RandomUtils {

    /**
     * 生成min到max之间的随机数
     */
    public static Integer randomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt(max + 1 - min) + min;
    }
}
