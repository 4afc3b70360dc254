/*
 * Shows one image full screen in a zoomable view, taken from the "path" intent extra; a single tap
 * is handed to GameImageLargeCloseListener.
 */
package com.dalvebex.game.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvebex.game.R;
import com.dalvebex.game.util.ImageUtil;
import com.dalvebex.game.util.ToastUtil;
import com.dalvebex.game.view.ZoomImageView;

public class GameImageLargeActivity extends GameBaseActivity{

	ZoomImageView imageView;
	private String imagePath;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_imagelarge;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

				
		// The base onCreate has already set the layout, so the view can be looked up here; an
		// empty or missing path leaves the view blank.
		imageView = (ZoomImageView) findViewById(R.id.ziv);
		imagePath = getIntent().getStringExtra("path");
		if (!TextUtils.isEmpty(imagePath))
				loadImage();

	}

	/**
	 * 加载图片
	 */
	private void loadImage() {
		imageView.setOnSingleTapListener(new GameImageLargeCloseListener(this));
		
		// A path containing /storage/, such as /storage/emulated/0/a.jpg, is decoded straight from
		// the file; anything else goes through ImageUtil as a photo URL.
		if (imagePath.contains("/storage/")){
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
			if(bitmap != null){
				imageView.setImageBitmap(bitmap);
			}
			else{
				ToastUtil.showMessage(this, "加载图片失败,请关闭重试");
			}
		}
		else{
            ImageUtil.loadImg(imageView, imagePath, ImageUtil.PHOTO_URL);
		}
	}

}
