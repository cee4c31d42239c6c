package com.v380.main.model;

import java.io.Serializable;

/**
 * One album picture: its file path, whether the select mark shows (hide) and whether it is checked.
 */
public class PhotoVO implements Serializable {
    private String url;
    private boolean hide;
    private boolean check;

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
