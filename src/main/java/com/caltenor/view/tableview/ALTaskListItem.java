/*
 * Inflates the basic_task_list_item layout into this RelativeLayout and exposes setters that fill,
 * colour or hide its parts. Those parts are the title, subtitle, count badge, icon, chevron,
 * centre message, the two status labels, five reward icon/text pairs, the has-reward icon and the
 * new-today label. Every constructor ends by calling initViews, and each setter dereferences a
 * field that initViews looks up, so the layout must contain every id used there. Text setters show
 * their view for non-empty text and hide it (GONE) for null or empty text. The setGone* methods
 * first reset their view to VISIBLE and hide it only when asked, so for any one view the last call
 * decides.
 */
package com.caltenor.view.tableview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.ViewUtils;

public class ALTaskListItem extends RelativeLayout {
	/**
	 * Kept only so initViews can ask it for the LayoutInflater service.
	 */
	private Context context;
	/**
	 * Title label
	 */
	public TextView title;
	/**
	 *副标题
	 */
	public TextView subtitle;
	/**
	 * Mini title label
	 */
	public TextView mini_title;
	/**
	 * Item count label
	 */
	public TextView itemCount;
	/**
	 * Item icon
	 */
	public ImageView image;
	/**
	 * Item chevron
	 */
	public ImageView chevron;
	
	/**
	 * 中间txt
	 */
	private TextView centerMsg;
	/**
	 * 已经完成txt
	 */
	private TextView alreadyDoTxt;
	/**
	 * 未完成txt
	 */
	private TextView noDoTxt;
	
	/**
	 *金币奖励图标
	 */
	private ImageView jiangGoldImg;
	
	/**
	 *银币奖励图标
	 */
	private ImageView jiangSilverImg;
	/**
	 *魅力奖励图标
	 */
	private ImageView jiangMeiliImg;
	/**
	 *经验奖励图标
	 */
	private ImageView jiangExpImg;
	/**
	 *勋章奖励图标
	 */
	private ImageView jiangXunzhangImg;
	/**
	 *金币奖励txt
	 */
	private TextView jiangGoldTxt;
	/**
	 *银币奖励txt
	 */
	private TextView jiangSilverTxt;
	/**
	 *魅力奖励txt
	 */
	private TextView jiangMeiliTxt;
	/**
	 *经验奖励txt
	 */
	private TextView jiangExpTxt;
	/**
	 *勋章奖励txt
	 */
	private TextView jiangXunzhangTxt;
	
	/**
	 *是否有奖励图标
	 */
	private ImageView isHaveImg;
	/**
	 * 中间任务布局
	 */
	private LinearLayout taskCurrentLayout;
	/**
	 *今日新开放图标
	 */
	private TextView isNewImg;

	/**
	 * Inflater
	 */
	private LayoutInflater inflater;
	
	/**
	 * Set only by the (Context, boolean) constructor and stays false for the other two.
	 */
	private boolean flag = false;
	
	/**
	 * Public constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public ALTaskListItem(Context context, AttributeSet attrs) {
		// Constructor used when the view is declared in an XML layout.
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	/**
	 * Same as the plain constructor, except that it also records flag before inflating.
	 */
	public ALTaskListItem(Context context, boolean flag) {
		super(context);
		this.context = context;
		this.flag = flag;
		initViews();
	}

	/**
	 * Public constructor
	 * 
	 * @param context
	 */
	public ALTaskListItem(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * Initialize the view
	 */
	private void initViews() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children to this view, which lets the
		// findViewById calls below search them. An id missing from the layout leaves its field
		// null, and the matching setter then throws NullPointerException.
		inflater.inflate(R.layout.basic_task_list_item, this);
		image = (ImageView) findViewById(R.id.image);
		mini_title = (TextView) findViewById(R.id.mini_title);
		title = (TextView) findViewById(R.id.title);
		subtitle = (TextView) findViewById(R.id.subtitle);
		itemCount = (TextView) findViewById(R.id.itemCount);
		chevron = (ImageView) findViewById(R.id.chevron);
		centerMsg = (TextView) findViewById(R.id.center_msg);
		
		alreadyDoTxt = (TextView) findViewById(R.id.already_do_txt);
		noDoTxt = (TextView) findViewById(R.id.no_do_txt);
		jiangGoldImg = (ImageView) findViewById(R.id.jiang_gold_img);
		jiangSilverImg = (ImageView) findViewById(R.id.jiang_silver_img);
		jiangMeiliImg = (ImageView) findViewById(R.id.jiang_meili_img);
		jiangExpImg = (ImageView) findViewById(R.id.jiang_exp_img);
		jiangXunzhangImg = (ImageView) findViewById(R.id.jiang_xunzhang_img);
		jiangGoldTxt = (TextView) findViewById(R.id.jiang_gold_txt);
		jiangSilverTxt = (TextView) findViewById(R.id.jiang_silver_txt);
		jiangMeiliTxt = (TextView) findViewById(R.id.jiang_meili_txt);
		jiangExpTxt = (TextView) findViewById(R.id.jiang_exp_txt);
		jiangXunzhangTxt = (TextView) findViewById(R.id.jiang_xunzhang_txt);
		isHaveImg = (ImageView) findViewById(R.id.is_have_img);
		taskCurrentLayout = (LinearLayout) findViewById(R.id.task_current_layout);
		isNewImg = (TextView) findViewById(R.id.is_new_img);
		
	}
	/**
	 *是否隐藏副标题
	 */
	public void setGoneSubtitle(boolean isGone) {
		// Resetting to VISIBLE first means that calling with false brings back a subtitle hidden
		// by an earlier call.
		subtitle.setVisibility(View.VISIBLE);
		if (isGone) {
			subtitle.setVisibility(View.GONE);
		}
	}
	/**
	 *是否金币奖励图标
	 */
	public void setGoneJiangImgGold(boolean isGone) {
		jiangGoldImg.setVisibility(View.VISIBLE);
		if (isGone) {
			jiangGoldImg.setVisibility(View.GONE);
		}
	}
	/**
	 *是否银币奖励图标
	 */
	public void setGoneJiangImgSilver(boolean isGone) {
		jiangSilverImg.setVisibility(View.VISIBLE);
		if (isGone) {
			jiangSilverImg.setVisibility(View.GONE);
		}
	}
	/**
	 *是否魅力奖励图标
	 */
	public void setGoneJiangImgMeili(boolean isGone) {
		jiangMeiliImg.setVisibility(View.VISIBLE);
		if (isGone) {
			jiangMeiliImg.setVisibility(View.GONE);
		}
	}
	/**
	 *是否经验奖励图标
	 */
	public void setGoneJiangImgExp(boolean isGone) {
		jiangExpImg.setVisibility(View.VISIBLE);
		if (isGone) {
			jiangExpImg.setVisibility(View.GONE);
		}
	}
	/**
	 *是否勋章奖励图标
	 */
	public void setGoneJiangImgXunzhang(boolean isGone) {
		jiangXunzhangImg.setVisibility(View.VISIBLE);
		if (isGone) {
			jiangXunzhangImg.setVisibility(View.GONE);
		}
	}
	
	/**
	 *是否金币奖励txt
	 */
	public void setGoneJiangTxtGold(boolean isGone) {
		// This shares the gold text view with setJiangTxtGold, so a later setJiangTxtGold call
		// with non-empty text makes it visible again, whatever this method set.
		jiangGoldTxt.setVisibility(View.VISIBLE);
		if (isGone) {
			jiangGoldTxt.setVisibility(View.GONE);
		}
	}
	/**
	 *是否银币奖励txt
	 */
	public void setGoneJiangTxtSilver(boolean isGone) {
		jiangSilverTxt.setVisibility(View.VISIBLE);
		if (isGone) {
			jiangSilverTxt.setVisibility(View.GONE);
		}
	}
	/**
	 *是否魅力奖励txt
	 */
	public void setGoneJiangTxtMeili(boolean isGone) {
		jiangMeiliTxt.setVisibility(View.VISIBLE);
		if (isGone) {
			jiangMeiliTxt.setVisibility(View.GONE);
		}
	}
	/**
	 *是否经验奖励txt
	 */
	public void setGoneJiangTxtExp(boolean isGone) {
		jiangExpTxt.setVisibility(View.VISIBLE);
		if (isGone) {
			jiangExpTxt.setVisibility(View.GONE);
		}
	}
	/**
	 *是否勋章奖励txt
	 */
	public void setGoneJiangTxtXunzhang(boolean isGone) {
		jiangXunzhangTxt.setVisibility(View.VISIBLE);
		if (isGone) {
			jiangXunzhangTxt.setVisibility(View.GONE);
		}
	}
	/**
	 *隐藏中间任务布局
	 */
	public void setInvisableMiddle() {
		// INVISIBLE hides the middle layout but keeps its space in the row, unlike GONE. No method
		// here makes it visible again.
		taskCurrentLayout.setVisibility(View.INVISIBLE);
	}
	
	
	
	
	
	/**
	 * 设置已经完成
	 */
	public void setAlreadyTxt(String point) {
		// The text is set even when the view is hidden, so an empty string also clears old text.
		// For example, "abc" shows the label with "abc", while "" or null leaves it GONE and
		// empty.
		alreadyDoTxt.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(point)) {
			alreadyDoTxt.setVisibility(View.GONE);
		}
		alreadyDoTxt.setText(point);
	}

	/**
	 * 设置副标题
	 */
	public void setSubtitle(String point) {
		subtitle.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(point)) {
			subtitle.setVisibility(View.GONE);
		}
		subtitle.setText(point);
	}
	/**
	 * 设置未完成
	 */
	public void setNoTxt(String point) {
		noDoTxt.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(point)) {
			noDoTxt.setVisibility(View.GONE);
		}
		noDoTxt.setText(point);
	}
	/**
	 *金币奖励txt
	 */
	public void setJiangTxtGold(String point) {
		jiangGoldTxt.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(point)) {
			jiangGoldTxt.setVisibility(View.GONE);
		}
		jiangGoldTxt.setText(point);
	}
	/**
	 *银币奖励txt
	 */
	public void setJiangTxtSilver(String point) {
		jiangSilverTxt.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(point)) {
			jiangSilverTxt.setVisibility(View.GONE);
		}
		jiangSilverTxt.setText(point);
	}
	/**
	 *魅力奖励txt
	 */
	public void setJiangTxtMeili(String point) {
		jiangMeiliTxt.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(point)) {
			jiangMeiliTxt.setVisibility(View.GONE);
		}
		jiangMeiliTxt.setText(point);
	}
	/**
	 *经验奖励txt
	 */
	public void setJiangTxtExp(String point) {
		jiangExpTxt.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(point)) {
			jiangExpTxt.setVisibility(View.GONE);
		}
		jiangExpTxt.setText(point);
	}
	/**
	 *勋章奖励txt
	 */
	public void setJiangTxtXunzhang(String point) {
		jiangXunzhangTxt.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(point)) {
			jiangXunzhangTxt.setVisibility(View.GONE);
		}
		jiangXunzhangTxt.setText(point);
	}


	/**
	 *	金币奖励图标
	 */
	public void setJiangImgGold(int res) {
		// The drawable is applied as the view's background rather than its image content, so it is
		// drawn to fill the view's bounds.
		jiangGoldImg.setBackgroundResource(res);
	}
	/**
	 *	银币奖励图标
	 */
	public void setJiangImgSilver(int res) {
		jiangSilverImg.setBackgroundResource(res);
	}
	/**
	 *	魅力奖励图标
	 */
	public void setJiangImgMeili(int res) {
		jiangMeiliImg.setBackgroundResource(res);
	}
	/**
	 *	经验奖励图标
	 */
	public void setJiangImgExp(int res) {
		jiangExpImg.setBackgroundResource(res);
	}
	/**
	 *	勋章奖励图标
	 */
	public void setJiangImgXunzhang(int res) {
		jiangXunzhangImg.setBackgroundResource(res);
	}
	/**
	 *	设置有奖励图标
	 */
	public void setHaveJiangImg(int res) {
		// Only the drawable changes here; visibility is controlled separately by
		// setGoneHaveJiangImg.
		isHaveImg.setBackgroundResource(res);
	}
	
	/**
	 *是否有奖励图标
	 */
	public void setGoneHaveJiangImg(boolean isGone) {
		isHaveImg.setVisibility(View.VISIBLE);
		if (isGone) {
			isHaveImg.setVisibility(View.GONE);
		}
	}
	/**
	 *是否今日新开放图标
	 */
	public void setGoneNewImg(boolean isGone) {
		isNewImg.setVisibility(View.VISIBLE);
		if (isGone) {
			isNewImg.setVisibility(View.GONE);
		}
	}
	/**
	 * Sets the Item icon
	 * 
	 * @param res
	 *            Drawable resource
	 */
	public void setDrawable(int res) {
		image.setBackgroundResource(res);
	}

	public void setChevronImg(int drawable) {
		// Unlike the other image setters here, the chevron gets image content instead of a
		// background.
		chevron.setImageResource(drawable);
	}

	public void setCenterMsg(String centerMsgStr) {
		// Empty or null text hides the centre message through ViewUtils, and the text is still
		// passed on afterwards.
		if (TextUtils.isEmpty(centerMsgStr)) {
			ViewUtils.hide(centerMsg);
		} else {
			ViewUtils.show(centerMsg);
		}
		ViewUtils.setText(centerMsg, centerMsgStr);
	}

	/**
	 * Sets the Item count
	 * 
	 * @param count
	 *            Item count
	 */
	public void setItemCount(int count) {
		// String concatenation turns either branch into text. For example, 150 gives "99+", 7
		// gives "7", and 0 writes "0" but leaves the badge GONE, as does any negative count.
		itemCount.setText("" + (count > 99 ? "99+" : count));
		if (count > 0) {
			itemCount.setVisibility(View.VISIBLE);
		} else {
			itemCount.setVisibility(View.GONE);
		}
	}

	public void setItemCount(String count) {
		itemCount.setText(count);
		// Unlike the int overload there is no 99 cap, and any non-empty string is shown, including
		// "0".
		if (!TextUtils.isEmpty(count)) {
			itemCount.setVisibility(View.VISIBLE);
		} else {
			itemCount.setVisibility(View.GONE);
		}
	}

	public void setItemCountBgRes(int resId) {
		// Only the badge background changes here; its visibility still follows the last
		// setItemCount call.
		itemCount.setBackgroundResource(resId);
	}

	public void setItemCountColor(int color) {
		itemCount.setTextColor(color);
	}

	/**
	 * Sets the Item title
	 * 
	 * @param text
	 *            Item title
	 */
	public void setTitle(String text) {
		// Starts from GONE and shows the title only for non-empty text. This is the reverse order
		// of the other setters but has the same outcome.
		title.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(text)) {
			title.setVisibility(View.VISIBLE);
		}
		title.setText(text);
	}

	/**
	 * Sets the Title color
	 * 
	 * @param color
	 *            Color resource
	 */
	public void setTitleColor(int color) {
		// setTextColor takes a packed colour value, so a colour resource id has to be resolved
		// before it is passed in.
		title.setTextColor(color);
	}

	public void setCenterMsgColor(int color) {
		// Like the colour setters below, this changes only the text colour and leaves visibility
		// and text untouched.
		centerMsg.setTextColor(color);
	}
	public void setAlreadyTxtColor(int color) {
		alreadyDoTxt.setTextColor(color);
	}
	public void setNoTxtColor(int color) {
		noDoTxt.setTextColor(color);
	}
	public void setJiangTxtGoldColor(int color) {
		jiangGoldTxt.setTextColor(color);
	}
	public void setJiangTxtSilverColor(int color) {
		jiangSilverTxt.setTextColor(color);
	}
	public void setJiangTxtMeiliColor(int color) {
		jiangMeiliTxt.setTextColor(color);
	}
	public void setJiangTxtExpColor(int color) {
		jiangExpTxt.setTextColor(color);
	}
	public void setJiangTxtXunzhangColor(int color) {
		jiangXunzhangTxt.setTextColor(color);
	}
}
