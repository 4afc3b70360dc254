/*
 * Binds each Game to a home_game_item row through BaseQuickAdapter, which calls convert with the
 * item for each row it shows. convert fills in the name and description, gives the play button a
 * click listener and loads the icon image.
 */
package com.dalvebex.game.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvebex.game.R;
import com.dalvebex.game.entity.Game;
import com.dalvebex.game.util.ImageUtil;

import java.util.List;

public class HomeGameAdapter extends BaseQuickAdapter<Game> {

    public HomeGameAdapter(List<Game> list) {
        super(R.layout.home_game_item, list);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Game gameListBeanEntity) {
        // Each bind attaches a new OnItemChildClickListener to the play button, so a reused row
        // view never keeps the listener from its earlier item.
        baseViewHolder.setText(R.id.tv_game_name,gameListBeanEntity.getGamename())
                .setText(R.id.tv_game_introduce,gameListBeanEntity.getDescription())
                .setOnClickListener(R.id.tv_game_play, new OnItemChildClickListener());
        ImageUtil.loadChatImg((ImageView) baseViewHolder.getView(R.id.iv_game_icon),gameListBeanEntity.getIcon(),ImageUtil.PHOTO_URL);

    }

}
