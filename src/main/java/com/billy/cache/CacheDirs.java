package com.billy.cache;

import android.os.Environment;

import com.cylara.shejian.app.AppGlobal;

import java.io.File;

/**
 * 缓存文件夹
 * 
 */
public final class CacheDirs {

    static {
        // Runs once, on first use of the class. It creates the pic and camera directories under
        // whichever base directory is chosen at that moment.
        String picDirStr = getPicDir();
        File picDir = new File(picDirStr);
        if (!picDir.exists()) {
            picDir.mkdirs();
        }

        // 相机
        String cameraDirStr = getCameraDir();
        File cameraDir = new File(cameraDirStr);
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }
    }

    /**
     * Always returns true, whatever the storage state. Calling it also forces the static block to
     * run, so the directories exist before use.
     */
    public static boolean isStorageMounted() {
        // 存储状态的检查结果不被使用
        Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        // TODO：直接返回true，是否会造成问题？
        return true;
    }

    /**
     * Returns a directory to store image cache files in. Note that this
     * directory may not be mounted. Callers should check the state of the
     * directory themselves before reading or writing.
     */
    public static String getPicDir() {
        String dir = getBaseDir();
		return dir + "/moment/pic";
    }

    /**
     * 获取相机目录。
     */
    public static final String getCameraDir() {
        String dir = getBaseDir();
        return dir + "/moment/camera";
    }

    /**
     * Uses external storage when it is mounted, otherwise the app's files directory. The result
     * can differ between calls.
     */
    private static String getBaseDir() {

        // 判断外部存储卡是否已挂载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }

        // 内部存储空间
        return AppGlobal.getAppContext().getFilesDir().getAbsolutePath();
    }

}
