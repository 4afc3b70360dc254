/*
 * Serializable holder for one drawing update in the draw-and-guess game: a clear flag, a single
 * point, a drawing point, a list of points, and the palette's width and height.
 * IqAndMessageSendManager.sendDrawContent places it as the params of an iq envelope, so its fields
 * form the drawing payload sent to a room.
 */
package com.dalvebex.game.entity;

import java.io.Serializable;
import java.util.List;

public class DrawContentEntity implements Serializable {

    private boolean isClear;
    private PointInfo pointInfo;
    private DrawPoint drawPoint;
    /**
     * A batch of points kept beside the single pointInfo; nothing here requires either one, so
     * both may be null.
     */
    private List<PointInfo> pointsInfo;
    
    private int paletteWidth;
    private int paletteHeight;
    
    public boolean isClear() {
        return isClear;
    }

    public void setClear(boolean isClear) {
        this.isClear = isClear;
    }

    public PointInfo getPointInfo() {
        return pointInfo;
    }

    public void setPointInfo(PointInfo pointInfo) {
        this.pointInfo = pointInfo;
    }

    public DrawPoint getDrawPoint() {
        return drawPoint;
    }

    public void setDrawPoint(DrawPoint drawPoint) {
        this.drawPoint = drawPoint;
    }

    public List<PointInfo> getPointsInfo() {
        return pointsInfo;
    }

    public void setPointsInfo(List<PointInfo> pointsInfo) {
        this.pointsInfo = pointsInfo;
    }

    public int getPaletteWidth() {
        return paletteWidth;
    }

    public void setPaletteWidth(int paletteWidth) {
        this.paletteWidth = paletteWidth;
    }

    public int getPaletteHeight() {
        return paletteHeight;
    }

    public void setPaletteHeight(int paletteHeight) {
        this.paletteHeight = paletteHeight;
    }
}
