/*
 * Reads CPU details from Linux sysfs and /proc/cpuinfo: the core count, the hardware name, and the
 * highest maximum clock as a GHz string. getMaxCpuFreq uses getCpuCount to know which cpuN sysfs
 * files to probe. If none can be parsed, it falls back to the "cpu MHz" line found by
 * findIntValue, and it caches its string in a static field. Errors are swallowed and give "" or
 * fallback values.
 */
package org.obvabex.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * CPU Info
 */
public final class CpuInfo {

    /**
     * CPU 最大主频 , XXXGHz
     */
    private static String cpuMaxFreq = null;

    /**
     * 获取 CPU 最大主频 
     */
    public static String getMaxCpuFreq() {
        FileInputStream fis = null;

        // The cache also holds "", so a failed lookup is not retried.
        if (cpuMaxFreq != null) {
            return cpuMaxFreq;
        }

        final int cpuCount = getCpuCount();
        float maxCpuFreq = -1;

        // Probes cpu0 to cpuN-1 only, where N comes from getCpuCount; a missing file skips that
        // core.
        for (int i = 0; i < cpuCount; ++i) {
            String freqPath = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
            File target = new File(freqPath);
            if (!target.exists()) {
                continue;
            }
            byte[] buffer = new byte[128];
            FileInputStream freqStream = null;
            try {
                freqStream = new FileInputStream(target);
                // A single read of up to 128 bytes; only the leading run of ASCII digits is kept,
                // which drops the trailing newline.
                freqStream.read(buffer);
                int offset = 0;
                while ((buffer[offset] >= '0' && buffer[offset] <= '9') && offset < 128) {
                    offset++;
                }
                String freq = new String(buffer, 0, offset);
                float freqNum = Float.parseFloat(freq);
                // The sysfs value is in kHz, so dividing by 1000000 gives GHz; for example
                // "2265600" becomes 2.2656, and the largest value across cores wins.
                if (freqNum / 1000000f > maxCpuFreq) {
                    maxCpuFreq = freqNum / 1000000f;
                }
            } catch (Exception ignored) {
            } finally {
                IoUtils.closeQuietly(freqStream);
            }
        }

        // Still -1 means no core file could be parsed.
        if (maxCpuFreq == -1) {
            try {
                fis = new FileInputStream("/proc/cpuinfo");
                // The value is in MHz, so /1000 gives GHz, e.g. 2400 becomes 2.4; a missing key
                // makes findIntValue return -1, giving -0.001, which the check below turns into
                // "".
                maxCpuFreq = findIntValue("cpu MHz", fis) / 1000f;
            } catch (Exception ignored) {
            } finally {
                IoUtils.closeQuietly(fis);
            }
        }
        // Locale.US fixes the decimal point, and with at most two fraction digits 2.2656 formats
        // as "2.27".
        NumberFormat defaultFormat = NumberFormat.getNumberInstance(Locale.US);
        defaultFormat.setMaximumFractionDigits(2);
        if (maxCpuFreq < 0) {
            cpuMaxFreq = "";
        } else {
            cpuMaxFreq = defaultFormat.format(maxCpuFreq);
        }
        return cpuMaxFreq;
    }

    /**
     * Searches a FileInputStream for a key, and if found, parses and
     * returns int
     */
    private static int findIntValue(String key, FileInputStream stream) throws IOException {

        // Only the first read of up to 1024 bytes is searched, so a key appearing later in the
        // file is not found.
        final int BUFFER_SIZE = 1024;

        byte[] buffer = new byte[BUFFER_SIZE];
        int length = stream.read(buffer);

        for (int i = 0; i < length; i++) {
            // Matching starts only at the buffer's start or just after a newline, so the key must
            // open a line.
            if (buffer[i] == '\n' || i == 0) {
                if (buffer[i] == '\n') {
                    i++;
                }
                for (int j = i, k = 0; j < length; j++, k++) {
                    if (buffer[j] != key.charAt(k)) {
                        break;
                    }
                    // After the whole key matches, tabs, spaces and ':' are skipped up to the
                    // first digit, and parsing stops at the first non-digit, so "cpu MHz\t:
                    // 1804.800" yields 1804.
                    if (k == key.length() - 1) {
                        // skip white space
                        while (j < BUFFER_SIZE && buffer[j] != '\n' && !Character.isDigit(buffer[j])) {
                            j++;
                        }
                        // find digits
                        int start = j;
                        while (j < BUFFER_SIZE && Character.isDigit(buffer[j])) {
                            j++;
                        }

                        if (j > start) {
                            // This four-argument String constructor takes each byte as the low 8
                            // bits of a char, with a high byte of 0.
                            return Integer.parseInt(new String(buffer, 0, start, j - start));
                        }
                        // -1 when the key's line has no digits before its newline.
                        return -1;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 查询 CPU 硬件信息
     */
    public static String getCpuHardware() {
        BufferedReader cpuInfo = null;
        try {
            cpuInfo = new BufferedReader(new FileReader("/proc/cpuinfo"));
            for (String line; (line = cpuInfo.readLine()) != null; ) {
                String[] split = line.split(":\\s+", 2);
                // Lines without a colon-space separator, such as blank ones, are skipped.
                if (split.length > 1 && "Hardware".equals(split[0].trim())) {
                    // Returns the text after the first "Hardware" separator as is; "" when no such
                    // line exists or reading fails.
                    return split[1];
                }
            }
        } catch (Exception ignore) {
        } finally {
            IoUtils.closeQuietly(cpuInfo);
        }
        return "";
    }

    /**
     * 查询 CPU 核数
     */
    public static final int getCpuCount() {
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuDirFilter());
            // listFiles returns null when the directory can't be listed; files.length then throws,
            // and the catch takes over.
            return files.length;
        } catch(Exception e) {
            // Return the number of cores (virtual CPU devices)
            return Runtime.getRuntime().availableProcessors();
        }
    }

    /**
     * Filter to only select CPU directory like `cpu0`, `cpu1` ...
     */
    private static final class CpuDirFilter implements FileFilter {
        /**
         * Since only cpu0 to cpu9 match, cores numbered 10 or higher are neither counted nor
         * probed by getMaxCpuFreq.
         */
        @Override
        public final boolean accept(File pathname) {
            // Check if filename is "cpu", followed by a single digit number.
            return Pattern.matches("cpu[0-9]", pathname.getName());
        }
    }

}
