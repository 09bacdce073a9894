/*
 * Estimates how long the device has been in use from three sources: the oldest recently modified
 * entry at the top of external storage, and the earliest first-install time among system packages
 * and among user packages, each limited to the last 1825 days. getInstance builds a throwaway
 * collector, fills its lists, and takes index 0 of each ascending-sorted list as that source's
 * earliest time. It then blends the nonzero times into one estimate. The result is kept in a
 * static TimeEstimate, so the scan runs once per process and later calls return the same object
 * whatever context is passed.
 */
package org.obvabex.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 传入当前 Context 可以推断应用的存在时间 , 推测过程依赖于外部存储上文件的状态 或 已安装应用的安装信息
 */
public class AppAgeEstimator {

    /**
     * 单例对象
     */
    private static TimeEstimate instance = null;

    /**
     * 存储上的项目
     */
    private List<File> recentFiles = new ArrayList<>(60);

    /**
     * 系统预安装应用
     */
    private List<PackageInfo> systemPackages = new ArrayList<>(100);

    /**
     * 用户安装应用
     */
    private List<PackageInfo> userPackages = new ArrayList<>(100);

    /**
     * 私有构造器
     */
    private AppAgeEstimator() {
        super();
    }

    /**
     * recentFiles 项目比较器
     */
    private Comparator<File> fileComparator = new Comparator<File>() {

        @Override
        public int compare(File file, File file2) {
            long lm1 = file.lastModified(), lm2 = file2.lastModified();
            // Sorts ascending by modification time, returning only -1, 0 or 1, so after sorting
            // index 0 holds the oldest entry.
            return (lm1 == lm2) ? 0 : (lm1 > lm2) ? 1 : -1;
        }
    };

    /**
     * PackageInfo 项目比较器
     */
    private Comparator<PackageInfo> installTimeComparator = new Comparator<PackageInfo>() {

        @Override
        public int compare(PackageInfo list1, PackageInfo list2) {
            long time1 = list1.firstInstallTime, time2 = list2.firstInstallTime;
            // Same ascending order on firstInstallTime, so index 0 is the earliest install.
            return (time1 == time2) ? 0 : (time1 > time2) ? 1 : -1;
        }
    };

    /**
     * 寻找近 5 年内修改过的文件 , 并按照修改时间排序
     */
    private void collectRecentFiles(File directory) {
        // The list is empty on a fresh instance, so this guard only stops a second scan on the
        // same object.
        if (recentFiles.size() > 0) { // directory 由调用者保证一定不为 null
            return;
        }
        // Only the directory's direct children are listed; subfolders are not searched, and a null
        // result leaves the list empty.
        File[] arrFiles = directory.listFiles();
        int count = 0;
        if (arrFiles != null && arrFiles.length != 0) {
            for (File i : arrFiles) {
                if (i != null) {
                    // The 500th entry and any after it are skipped.
                    if (++count >= 500) { // 限制遍历的文件数
                        break;
                    }
                    // 157680000000 ms is 1825 days (5 × 365, leap days not counted); an entry
                    // whose lastModified is 0 gives a huge difference and is dropped too.
                    if (System.currentTimeMillis() - i.lastModified() <= 157680000000L) { // 本项目统计时间的低端 - 5年
                        recentFiles.add(i);
                    }
                }
            }
            Collections.sort(recentFiles, fileComparator); // 按修改时间排序
        }
    }

    /**
     * 获取当前设备的可用的 App 列表 , 并按照安装时间排序
     */
    private void collectPackages(Context context) {
        // getInstance calls this once on a fresh instance, where both lists are empty, so the
        // guard does not trigger there.
        if (systemPackages.size() > 0 && userPackages.size() > 0) {
            return;
        }

        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> packages = pManager.getInstalledPackages(0);

        for (PackageInfo packageInfo: packages) {
            // Same 1825-day window as the file scan, measured against firstInstallTime.
            if (System.currentTimeMillis() - packageInfo.firstInstallTime <= 157680000000L) {
                try {
                    // FLAG_SYSTEM marks a preinstalled app; a package whose ApplicationInfo lookup
                    // throws NameNotFoundException lands in neither list.
                    if ((pManager.getApplicationInfo(packageInfo.packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        systemPackages.add(packageInfo);
                    } else {
                        userPackages.add(packageInfo);
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                    // ignored
                }
            }
        }

        Collections.sort(systemPackages, installTimeComparator); // 按安装时间排序
        Collections.sort(userPackages, installTimeComparator);
    }

    /**
     * 获取推测结果 , 只在首次调用时计算
     */
    public static TimeEstimate getInstance(Context context) {
        if (null == instance) {
            synchronized (AppAgeEstimator.class) {
                if (null == instance) {
                    AppAgeEstimator appAgeEstimator = new AppAgeEstimator();
                    File externalStorage = new File(Environment.getExternalStorageDirectory().getPath());
                    // Without a listable storage directory fileTime stays 0, and only package
                    // times count.
                    if(externalStorage.isDirectory()) {
                        appAgeEstimator.collectRecentFiles(externalStorage);
                    }
                    appAgeEstimator.collectPackages(context);

                    // 0 marks a source with no entries inside the window; every branch below
                    // treats 0 as missing.
                    long fileTime = 0, systemTime = 0, userTime = 0;
                    if (appAgeEstimator.recentFiles.size() > 0) {
                        fileTime = appAgeEstimator.recentFiles.get(0).lastModified();
                    }
                    if (appAgeEstimator.systemPackages.size() > 0) {
                        systemTime = appAgeEstimator.systemPackages.get(0).firstInstallTime;
                    }
                    if (appAgeEstimator.userPackages.size() > 0) {
                        userTime = appAgeEstimator.userPackages.get(0).firstInstallTime;
                    }

                    // With no data at all, the estimate falls back to the current time.
                    long estimatedTime = System.currentTimeMillis();
                    if (fileTime == 0 && systemTime == 0  && userTime == 0) {
                        // do nothing
                    } else if (fileTime != 0 && systemTime == 0 && userTime == 0) {
                        estimatedTime = fileTime;
                    } else if (systemTime != 0 && fileTime == 0 && userTime == 0) {
                        estimatedTime = systemTime;
                    } else if (userTime != 0 && fileTime == 0 && systemTime == 0) {
                        estimatedTime = userTime;
                    } else if (fileTime == 0) {
                        // Reached only when system and user times are both nonzero, because each
                        // single-source case was handled above.
                        estimatedTime = (systemTime + userTime) / 2; // 折平均
                    } else if (System.currentTimeMillis() - fileTime >= 31536000000L) { // fileTime, systemTime 都不为 0  , 或者 fileTime , userTime 都不为 0
                        estimatedTime = fileTime; // 大于 1 年 , 以文件时间为最小时间
                    } else {
                        // fileTime is nonzero in this branch, so this test really checks
                        // systemTime; for example fileTime 1000, systemTime 0 and userTime 3000
                        // give (1000 + 3000) / 2 = 2000.
                        if (fileTime == 0 || systemTime == 0) {
                            estimatedTime = (fileTime + userTime) / 2;
                        } else if (userTime == 0) {
                            estimatedTime = (fileTime + systemTime) / 2;
                        } else {
                            estimatedTime = (fileTime + systemTime + userTime) / 3; // 三个时间均不为 0
                        }
                    }
                    // The source fields keep their raw values, 0 included, so callers can tell
                    // which inputs were missing.
                    instance = new TimeEstimate(estimatedTime, systemTime, userTime, fileTime);
                }
            }
        }
        return instance;
    }

    /**
     * 结构体
     */
    @SuppressWarnings("unused")
    public static final class TimeEstimate {
        /**
         * 最终推测的应用的初始时间
         */
        public final long estimatedTime;

        /**
         * 系统中最早的预安装应用
         */
        public final long systemInstallTime;

        /**
         * 系统中最早的用户安装应用
         */
        public final long userInstallTime;

        /**
         * 存储上最早的文件时间
         */
        public final long fileModifiedTime;

        /**
         * Private, so only getInstance creates values; all fields are final epoch milliseconds.
         */
        private TimeEstimate(long estimatedTime, long systemInstallTime, long userInstallTime, long fileModifiedTime) {
            super();
            this.estimatedTime = estimatedTime;
            this.systemInstallTime = systemInstallTime;
            this.userInstallTime = userInstallTime;
            this.fileModifiedTime = fileModifiedTime;
        }

        @Override
        public String toString() {
            // Defers to Object.toString, so it prints the class name and hash code, not the times.
            return super.toString();
        }
    }

}
