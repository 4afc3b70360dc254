/*
 * A drawing board for a draw-and-guess game: it inflates view_draw_board, wraps a PaintView1
 * canvas and offers nine colour swatches plus clear, eraser, thin-pen and bold-pen controls. Pen
 * colour and stroke width go to PaintConfig.getInstance(), and colour index and erase mode go to
 * the canvas, so every pen change passes through setPaintColor and setPaintSize. Canvas drawing
 * events come back through onDrawing and are forwarded, together with local clears, to one
 * OnPaintingListener. A collapsed pen button (drawPaintView) and a settings panel (allSettingView)
 * swap visibility so that after each click only one of them shows.
 */
package com.dalvebex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvebex.game.R;
import com.dalvebex.game.view.YouDrawIGuessView.PaintConfig;
import com.dalvebex.game.view.YouDrawIGuessView.PaintView1;

import java.util.ArrayList;
import java.util.List;

public class DrawBoardView extends RelativeLayout implements View.OnClickListener, PaintView1.OnDrawingListener {
    private PaintView1 drawView;
    private TextView gamerTv, answerTv;
    private ImageView drawPaintIv;
    private View drawPaintView;
    private View allSettingView;
    //画笔颜色列表
    private List<View> colorViews;
    /**
     * Read from R.array.colors; entry i must line up with brushIcons[i], eraserIcons[i] and
     * colorViews entry i, because one colorIndex selects from all of them.
     */
    private int[] colors;
    private int[] brushIcons;
    private int[] eraserIcons;
    /**
     * Index of the chosen colour into colors and both icon arrays; it starts at the last entry.
     */
    private int colorIndex;
    private boolean showSettings;
    private OnPaintingListener listener;
    /**
     * Selects which icon array the pen button uses; the bold pen sets width 10 and the thin pen
     * sets width 6.
     */
    private boolean isBoldLine = true;
    /**
     * Last chosen swatch colour; the eraser does not change it, so choosing the thin or bold pen
     * or clearing returns to this colour.
     */
    private int paintColor = Color.WHITE;
    private int paintSize = 6;
    /**
     * Passed as the pen colour while erasing; -1 is 0xFFFFFFFF, opaque white in ARGB.
     */
    public static int WHITE_COLOR = -1;
    /**
     * Type code sent to onPainting with null data when the board is cleared through clear().
     */
    public static int CLEAR = 0;
    private Context context;

    public DrawBoardView(Context context) {
        this(context, null);
    }

    public DrawBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        colors = getResources().getIntArray(R.array.colors);

        brushIcons = new int[]{R.drawable.leyuan_huabi_green, R.drawable.leyuan_huabi_red, R.drawable.leyuan_huabi_purple, R.drawable.leyuan_huabi_chengse, R.drawable.leyuan_huabi_yellow, R.drawable.leyuan_huabi_pink, R.drawable.leyuan_huabi_blue, R.drawable.leyuan_huabi_black, R.drawable.leyuan_huabi_ash};
        eraserIcons = new int[]{R.drawable.leyuan_xihuabi_green, R.drawable.leyuan_xihuabi_red, R.drawable.leyuan_xihuabi_purple, R.drawable.leyuan_xihuabi_chengse, R.drawable.leyuan_xihuabi_yellow, R.drawable.leyuan_xihuabi_pink, R.drawable.leyuan_xihuabi_blue, R.drawable.leyuan_xihuabi_black, R.drawable.leyuan_xihuabi_ash};

        // With this view as root, the layout's children are attached here and the returned view is
        // this board itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_draw_board, this);
        drawView = (PaintView1) view.findViewById(R.id.drawView);
        gamerTv = (TextView) view.findViewById(R.id.gamerTv);
        answerTv = (TextView) view.findViewById(R.id.anwserTv);

        drawPaintIv = (ImageView) view.findViewById(R.id.drawPaintIv);

        drawPaintView = view.findViewById(R.id.drawPaintView);
        allSettingView = view.findViewById(R.id.allSettingView);

        findViewById(R.id.clearView).setOnClickListener(this);
        findViewById(R.id.eraseView).setOnClickListener(this);
        findViewById(R.id.lineView).setOnClickListener(this);
        findViewById(R.id.boldLineView).setOnClickListener(this);
        drawPaintView.setOnClickListener(this);
        drawView.setOnDrawingListener(this);
        // Runs last because initState writes to drawPaintIv and looks up the swatch views.
        initState();
    }

    private void initState() {
        // The icon is the bold pen of the starting colour.
        drawPaintIv.setImageResource(brushIcons[colors.length - 1]);

        // Starts on the last colour, which is grayView, the last of the nine swatches registered
        // below.
        colorIndex = colors.length - 1;
        paintColor = colors[colorIndex];
        setPaintColor(paintColor);
        setPaintSize(paintSize);

        // Registration order decides each swatch's index through indexOf in onClick, so it must
        // follow the order of colors and of the icon arrays.
        colorViews = new ArrayList<>();
        colorsSetting(R.id.greenView);
        colorsSetting(R.id.redView);
        colorsSetting(R.id.purpleView);
        colorsSetting(R.id.orangeView);
        colorsSetting(R.id.yellowView);
        colorsSetting(R.id.pinkView);
        colorsSetting(R.id.blueView);
        colorsSetting(R.id.blackView);
        colorsSetting(R.id.grayView);
    }

    /**
     * The id must exist in the inflated layout; otherwise findViewById returns null and
     * setOnClickListener throws.
     */
    public void colorsSetting(int viewid) {
        View colorView = findViewById(viewid);
        colorView.setOnClickListener(this);
        colorViews.add(colorView);
    }

    /**
     * The colour value goes only to PaintConfig, while the canvas receives colorIndex; every call
     * also switches erase mode off, which is why the eraser branch enables erase mode after
     * calling this.
     */
    private void setPaintColor(int paintColor) {
        PaintConfig.getInstance().setColor(paintColor);
        if (drawView != null) {
            drawView.setColorIndex(colorIndex);
            drawView.setIsErease(false);
        }
    }

    private void setPaintSize(int paintSize) {
        PaintConfig.getInstance().setStrokeWidth(paintSize);
    }

    /**
     * Wipes the canvas only: pen settings, the icon and the listener are left alone, so no CLEAR
     * is reported.
     */
    public void justClear() {
        if (drawView != null) {
            drawView.removeAll();
        }
    }

    /**
     * 绘图清空
     */
    public void clear() {
        // Besides wiping, this ends erase mode, restores the saved colour, width and matching pen
        // icon, then reports CLEAR with null data.
        if (drawView != null) {
            justClear();
            if (isBoldLine) {
                drawPaintIv.setImageResource(brushIcons[colorIndex]);
            } else {
                drawPaintIv.setImageResource(eraserIcons[colorIndex]);
            }
            setPaintColor(paintColor);
            setPaintSize(paintSize);
            if (listener != null) {
                listener.onPainting(CLEAR, null);
            }
        }
    }

    public void setGamerPosition(int position) {
        if (gamerTv != null) {
            // Fills the game_gamer_my_num format with the position number.
            gamerTv.setText(String.format(context.getString(R.string.game_gamer_my_num), position));
        }
    }

    public void setDrawAnwser(String anwser) {
        if (answerTv != null) {
            answerTv.setText(String.format(context.getString(R.string.game_over_word), anwser));
        }
    }

    /**
     * 获取画板的截图
     *
     * @return bitmap
     */
    public Bitmap getBitmap() {
        // Stays null when the board has no canvas view.
        Bitmap bitmap = null;
        if (drawView != null) {
            bitmap = drawView.capture();
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Swatches are matched by identity before any id check; the list position, e.g. 1 for
        // redView, selects colors[1] and the icons at index 1.
        if (colorViews.contains(v)) {
            colorIndex = colorViews.indexOf(v);
            paintColor = colors[colorIndex];
            setPaintColor(paintColor);
            // Restores the saved width, e.g. 6 for the thin pen after the eraser had set 10.
            setPaintSize(paintSize);
            if (isBoldLine) {
                drawPaintIv.setImageResource(brushIcons[colorIndex]);
            } else {
                drawPaintIv.setImageResource(eraserIcons[colorIndex]);
            }
        } else if (id == R.id.clearView) {//清空
            // clear() reports CLEAR to the listener.
            clear();
        } else if (id == R.id.eraseView) {//白色画笔
            // setPaintColor turns erase mode off, so erase mode is switched on after it; width 10
            // is applied without changing paintSize, so the next pen or colour choice brings back
            // the old width.
            setPaintColor(WHITE_COLOR);
            setPaintSize(10);
            if (drawView != null) {
                drawView.setIsErease(true);
            }
            drawPaintIv.setImageResource(R.drawable.leyuan_xiangpi_icon);
        } else if (id == R.id.lineView) {//细笔
            isBoldLine = false;
            paintSize = 6;
            setPaintSize(paintSize);
            setPaintColor(paintColor);
            drawPaintIv.setImageResource(eraserIcons[colorIndex]);
        } else if (id == R.id.boldLineView) {//彩笔
            isBoldLine = true;
            paintSize = 10;
            setPaintSize(paintSize);
            setPaintColor(paintColor);
            drawPaintIv.setImageResource(brushIcons[colorIndex]);
        } else if (id == R.id.drawPaintView) {
            drawPaintView.setVisibility(View.GONE);
            showSettings = true;
        }

        // Only a tap on drawPaintView leaves the panel open; showSettings is reset at once, so the
        // next click of any kind closes the panel again.
        if (showSettings) {
            allSettingView.setVisibility(View.VISIBLE);
            showSettings = false;
        } else {
            allSettingView.setVisibility(View.GONE);
            drawPaintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No range check: an index outside 0 to colors.length - 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getPaintColor(int index) {
        return colors[index];
    }

    public void goneAllSettingView() {
        allSettingView.setVisibility(View.GONE);
        drawPaintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDrawing(int type, Object data) {
        // Any stroke on the canvas collapses the settings panel before the event is forwarded
        // unchanged.
        goneAllSettingView();
        if (listener != null) {
            listener.onPainting(type, data);
        }
    }

    public void setOnPaitingListener(OnPaintingListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the canvas's own drawing events with their type and data, plus CLEAR with null data
     * from clear().
     */
    public interface OnPaintingListener {
        void onPainting(int type, Object data);
    }
}
