package com.v380.util;

import android.content.Context;
import android.os.Environment;

import com.v380.main.model.VideoVO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The album's files: pictures and videos in getFileSavePath(context) + "/" + LocalDefines.SDCardPath,
 * listed in file name order.
 */
public class FileUtils {

    /**
     * The external storage root, which the album asks the storage permissions for.
     */
    public static String getFileSavePath(Context context) {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Type 1 lists the pictures (jpg, jpeg, png), any other type the mp4 videos, as full paths. A
     * missing folder gives an empty list.
     */
    public List<String> getFileList(String dir, int type) {
        List<String> list = new ArrayList<String>();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            boolean photo = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
            if (file.isFile() && (type == 1 ? photo : name.endsWith(".mp4"))) {
                list.add(file.getPath());
            }
        }
        return list;
    }

    public List<VideoVO> getVideoFileList(String dir) {
        List<VideoVO> list = new ArrayList<VideoVO>();
        for (String path : getFileList(dir, 2)) {
            VideoVO videoVO = new VideoVO();
            videoVO.setName(new File(path).getName());
            videoVO.setUrl(path);
            list.add(videoVO);
        }
        return list;
    }
}
