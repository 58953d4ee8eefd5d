/*
 * File filter that accepts names made only of cpu followed by one or more digits, such as cpu0 or
 * cpu12, but not cpufreq.
 */
package com.priravan.usercenter.sdk.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public class CpuFilter implements FileFilter {

    public boolean accept(File pathname) {
        return Pattern.matches("cpu[0-9]+", pathname.getName());
    }
}
