/*
 * Builds a menu popup from the pop_window_menu layout with share, invite and back entries that all
 * report to one caller-supplied click listener, which tells them apart by the clicked view. The
 * showInvite flag given at construction decides whether the invite entry is shown or removed from
 * the layout. The window wraps its content, is focusable and touchable, and has a transparent
 * background.
 */
package com.dalvebex.game.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalvebex.game.R;

public class MenuPopWindow extends PopupWindow {
    private Context context;
    private View contentView;
    private FrameLayout inviteItem;
    private FrameLayout shareItem;
    private FrameLayout backItem;
    /**
     * Boxed, but the constructor always assigns it from a primitive, so it is never null when
     * read.
     */
    private Boolean showInvite = false;
    private View.OnClickListener clickListener;

    public MenuPopWindow(Context context, View.OnClickListener clickListener, boolean showInvite) {
        this.context = context;
        this.clickListener = clickListener;
        this.showInvite = showInvite;
        // initView reads clickListener and showInvite, so it must run after they are assigned.
        initView();
    }

    private void initView() {
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflating with a null parent drops the root element's layout params, leaving sizing to
        // the window's wrap-content settings.
        contentView= LayoutInflater.from(context).inflate(R.layout.pop_window_menu,null);
        setContentView(contentView);
        shareItem=(FrameLayout) contentView.findViewById(R.id.select_share);
        inviteItem=(FrameLayout) contentView.findViewById(R.id.select_invite);
        backItem=(FrameLayout) contentView.findViewById(R.id.select_back);
        shareItem.setOnClickListener(clickListener);
        inviteItem.setOnClickListener(clickListener);
        backItem.setOnClickListener(clickListener);
        if (showInvite) {
            inviteItem.setVisibility(View.VISIBLE);
        }else {
            // GONE removes the entry's space from the layout, so the remaining entries close up.
            inviteItem.setVisibility(View.GONE);
        }
    }
}
