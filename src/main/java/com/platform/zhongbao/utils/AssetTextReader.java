/*
 * Reads a whole text file from the app's assets into one string.
 */
package com.platform.zhongbao.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetTextReader {

    /**
     * 获取 assets 目录下文件文本
     */
    public static String readAsset(Context context, String filename) {
        StringBuilder buf = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(assetManager
                    .open(filename)));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line terminators and nothing adds them back, so the lines "ab"
                // and "cd" become "abcd".
                buf.append(line);
            }
        } catch (IOException e) {
            // On an open or read failure the text gathered so far is returned, which is empty if
            // the file could not be opened.
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buf.toString();
    }
}
