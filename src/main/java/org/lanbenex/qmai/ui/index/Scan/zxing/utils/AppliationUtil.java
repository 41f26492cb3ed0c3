/*
 * Computes once, when the class loads, how many whole megabytes the heap can still grow into: the
 * maximum heap minus the memory in use.
 */
package org.lanbenex.qmai.ui.index.Scan.zxing.utils;

/**
 * @description 应用内存信息
 */
public class AppliationUtil {

    /**
     * 类加载时可用的堆内存(MB):最大堆减去已用部分
     */
    public static final long FREE_MEMORY;

    static {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        FREE_MEMORY = (runtime.maxMemory() - used) / (1024 * 1024);
    }
}
