package com.v380.main.model;

import java.io.Serializable;

/**
 * One album video: its file name and path, whether the select mark shows (hide) and whether it is
 * checked. The album hands a list of these to the file player as Gson JSON.
 */
public class VideoVO implements Serializable {
    private String name;
    private String url;
    private boolean hide;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
