/*
 * Holds the layout data for a text background resource: a type id, a position and size, the size
 * of its container, a JSON file path and a text color. Every setter stores its argument unchanged,
 * and the matching getter returns it.
 */
package org.cyvirix.instatextview.resource.manager;

import org.cyvirix.lib.resource.WBImageRes;

public class TextBgRes extends WBImageRes {

    /** 背景对应的一些信息 ***/
    private String typeId;// 文字贴纸类型
    /**
     * The int fields stay 0 until they are set, and nothing checks that they are non-negative or
     * fit inside the container size.
     */
    private int x;// 背景位置X
    private int y;// 背景位置Y
    private int w;// 背景宽度
    private int h;// 背景高度
    private int containerW;// 背景容器的W
    private int containerH;// 背景容器的H
    /**
     * Only the path is stored here, and no file is read.
     */
    private String jsonFilePath;// json文件的filepath
    /**
     * The color is kept as an unparsed String.
     */
    private String textColor;// text字体颜色

    public void setTypeId(String _typeId) {
        this.typeId = _typeId;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public void setTextBgX(int _x) {
        this.x = _x;
    }

    public int getTextBgX() {
        return this.x;
    }

    public void setTextBgY(int _y) {
        this.y = _y;
    }

    public int getTextBgY() {
        return this.y;
    }

    public void setTextBgW(int _w) {
        this.w = _w;
    }

    public int getTextBgW() {
        return this.w;
    }

    public void setTextBgH(int _h) {
        this.h = _h;
    }

    public int getTextBgH() {
        return this.h;
    }

    public void setTextBgContainerW(int _containerW) {
        this.containerW = _containerW;
    }

    public int getTextBgContainerW() {
        return this.containerW;
    }

    public void setTextBgContainerH(int _containerH) {
        this.containerH = _containerH;
    }

    public int getTextBgContainerH() {
        return this.containerH;
    }

    public void setJsonFilePath(String _jsonFilePath) {
        this.jsonFilePath = _jsonFilePath;
    }

    public String getJsonFilePath() {
        return this.jsonFilePath;
    }

    public void setTextBgTextColor(String _textColor) {
        this.textColor = _textColor;
    }

    public String getTextBgTextColor() {
        return this.textColor;
    }

}
