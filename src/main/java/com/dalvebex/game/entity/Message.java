/*
 * Chat and game message model shown in a multi-type list. It extends MultiItemEntity, and
 * getItemType returns sType, so the list picks a row layout from sType. setItemType writes both
 * the base value and sType so they stay equal. Besides content (text, picture, audio, gif,
 * adventure prompt), it carries per-item UI state: the dice-animation and answered flags, and the
 * chosen number for the truth game, which starts at TRUTH_NO_SELECT.
 */
package com.dalvebex.game.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 消息实体
 */
public class Message extends MultiItemEntity implements Serializable {
	/**
	 * 文本消息
	 */
	public static final int TEXT_MSG = 1;
	/**
	 * 系统
	 */
	public static final int SYSTEM_MSG = 2;
	/**
	 * 冒险游戏要求的消息
	 */
	public static final int ADVENTURE_MSG = 5;
	/**
	 * 音频消息
	 */
	public static final int AUDIO_MSG = 3;
	/**
	 * 表情消息
	 */
	public static final int GIF_MSG = 4;

	/**
	 * 图片消息
	 */
	public static final int IMAGE_MSG = 2;
	/**
	 * 玩家消息
	 */
	public static final int GAMER_MSG = 1;
	/**
	 * 真心话大冒险 未选择数字
	 */
	public static final int TRUTH_NO_SELECT = -1;
	/**
	 * Constant values overlap: TEXT_MSG and GAMER_MSG are both 1, and SYSTEM_MSG and IMAGE_MSG are
	 * both 2. A number alone does not say which set it came from. MSG_ME and MSG_HE at 98 and 99
	 * sit well apart from the content codes.
	 */
	public static final int TRUTH_HEART_MSG = 6;
	public static final int MSG_ME = 98;
	public static final int MSG_HE = 99;
	/**
	 * nick and avatar start as empty strings, while the other string fields start null. They can
	 * be concatenated or compared without a null check unless a setter stores null.
	 */
	private String nick = "";
	private String avatar = "";

	private String gifUrl;
	private String text;
	private String gendar;
	private String pictureUrl;
	private VideoData videoData;
	private int type;
	private String userId;
	private long time;
	//文件存放在本地的路径 - 录音 图片 动图
	private String localAudioUrl;
	private String localPicUrl;
	private String localGifUrl;
	private String adventure;
	private boolean systemMsg;
	//冒险游戏 掷骰子动画是否第一次播放 和 是否回答过问题的标志
	private boolean isFirstShowDiceAnim;
	private boolean isHaveAnswered;
	//选择第几个
	private int chosedNum = TRUTH_NO_SELECT;
	

	//列表条目类型
	private int sType;
	
	
	//真心话大冒险 暂存实体
	private  Truth truth;

	public Message() {

	}

	/**
	 * Copies every field declared in this class, one by one. Object fields such as videoData and
	 * truth are shared by reference, not cloned, so changing one through the copy also changes it
	 * for the source. sType is assigned directly, which is enough because getItemType reads sType.
	 * Any new field must be added here too, or copies will lose it.
	 */
	public Message(Message message) {
		this.systemMsg = message.isSystemMsg();
		this.avatar = message.getAvatar();
		this.nick = message.getNick();
		this.pictureUrl = message.getPictureUrl();
		this.videoData = message.getVideoData();
		this.gendar = message.getGendar();
		this.text = message.getText();
		this.gifUrl = message.getGifUrl();
		this.time = message.getTime();
		this.type = message.getType();
		this.localAudioUrl = message.getLocalAudioUrl();
		this.localPicUrl = message.getLocalPicUrl();
		this.localGifUrl = message.getLocalGifUrl();
		this.sType = message.getsType();
		this.adventure = message.getAdventure();
		this.userId = message.getUserId();
		this.isFirstShowDiceAnim = message.isFirstShowDiceAnim();
		this.isHaveAnswered = message.isHaveAnswered();
		this.chosedNum = message.getChosedNum();
		this.truth = message.getTruth();
	}

	public String getAdventure() {
		return adventure;
	}

	public void setAdventure(String adventure) {
		this.adventure = adventure;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean isSystemMsg() {
		return systemMsg;
	}

	public void setSystemMsg(boolean systemMsg) {
		this.systemMsg = systemMsg;
	}

	public String getLocalGifUrl() {
		return localGifUrl;
	}

	public void setLocalGifUrl(String localGifUrl) {
		this.localGifUrl = localGifUrl;
	}


	public String getLocalPicUrl() {
		return localPicUrl;
	}

	public void setLocalPicUrl(String localPicUrl) {
		this.localPicUrl = localPicUrl;
	}

	public String getLocalAudioUrl() {
		return localAudioUrl;
	}

	public void setLocalAudioUrl(String localAudioUrl) {
		this.localAudioUrl = localAudioUrl;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public VideoData getVideoData() {
		return videoData;
	}

	public void setVideoData(VideoData videoData) {
		this.videoData = videoData;
	}

	public String getGendar() {
		return gendar;
	}

	public void setGendar(String gendar) {
		this.gendar = gendar;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getGifUrl() {
		return gifUrl;
	}

	public void setGifUrl(String gifUrl) {
		this.gifUrl = gifUrl;
	}

	public int getsType() {
		return sType;
	}

	public void setsType(int sType) {
		this.sType = sType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public int getItemType() {
		// Returns sType rather than the base value, so an item whose type was set through setsType
		// alone still reports that type.
		return this.getsType();
	}

	@Override
	public void setItemType(int type) {
		// Updates the base class first and then sType, so both agree after this call. setsType
		// alone leaves the base value unchanged.
		super.setItemType(type);
		setsType(type);
	}

	public boolean isFirstShowDiceAnim() {
		return isFirstShowDiceAnim;
	}

	public void setFirstShowDiceAnim(boolean firstShowDiceAnim) {
		isFirstShowDiceAnim = firstShowDiceAnim;
	}

	public boolean isHaveAnswered() {
		return isHaveAnswered;
	}

	public void setHaveAnswered(boolean haveAnswered) {
		isHaveAnswered = haveAnswered;
	}

	public int getChosedNum() {
		return chosedNum;
	}

	public void setChosedNum(int chosedNum) {
		this.chosedNum = chosedNum;
	}

	public Truth getTruth() {
		return truth;
	}

	public void setTruth(Truth truth) {
		this.truth = truth;
	}
}
