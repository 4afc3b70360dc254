/*
 * Each run does nothing while a NewShareCropMagicViewActivity instance is set. Otherwise it works
 * on the fragment's two queues, goldEggQueue first and then animQueue: it either starts one plaza
 * animation or drops entries from the head when the plaza is not open and visible. The fragment's
 * isAnimPlaying flag keeps animations from overlapping. A run starts a play only while the flag is
 * false, sets it true before calling PlazaAnimator, and sets it false again when an entry is
 * consumed or requeued without playing. A run that starts a play from goldEggQueue returns before
 * animQueue is examined.
 */
package com.elvavan.cnmeach.module.piazza;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.StringUtils;
import com.elvavan.cnmeach.common.util.animation.PlazaAnimator;
import com.elvavan.cnmeach.module.animation.NewShareCropMagicViewActivity;
import com.elvavan.cnmeach.module.piazza.PlazaFragment.ANIMTYPE;
import com.elvavan.cnmeach.module.piazza.PlazaFragment.AnimEntry;

import java.util.Iterator;

import net.dalrira.Gifts;
import net.dalrira.GoldEgg;

class AnimationDispatcher implements Runnable { 

	/**
	 * The run reads and changes this fragment's queues and flags in place, with no locking of its
	 * own.
	 */
	final PlazaFragment fragment;

	AnimationDispatcher(PlazaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// While the instance is set, both queues are left untouched: nothing is played and nothing
		// is dropped.
		if (NewShareCropMagicViewActivity.instance==null) {
			
			if (fragment.goldEggQueue != null && fragment.goldEggQueue.size() > 0) {
				boolean processed = false;
				// Only the head is checked for a prelude and for dropping; the play path below
				// scans the whole queue instead.
				AnimEntry entry = fragment.goldEggQueue.get(0);
				// Playing needs both isOpened and isPageVisible; if either is false, the else
				// branch drops entries instead. While an animation is playing, nothing happens
				// here and control falls through to animQueue, which sees the same flag and also
				// does nothing.
				if (fragment.isOpened && fragment.isPageVisible) {
					if (fragment.isAnimPlaying) {
					} else {
						// The prelude belongs to the head entry. This run plays it and returns
						// with the flag set. A later run, once the flag is false again, finds
						// needsPrelude cleared and goes on to the scan.
						if (entry.needsPrelude) {
							PlazaAnimator.playPrelude();
							entry.needsPrelude = false;
							fragment.isAnimPlaying = true;
							return;
						} else {
							// take the first queued egg whose group fits the current show type
							AnimEntry dwitem = null;
							// Every entry is cast to GoldEgg, so goldEggQueue must hold only
							// GoldEgg data. Group 0 fits only SHOW_TYPE 0, and group 1 fits
							// SHOW_TYPE 1 or 2. For example, with SHOW_TYPE 2 and a queue of
							// [group 0, group 1], the first is skipped and the second is taken.
							// The removal is followed at once by break, so the iterator is never
							// advanced after the list changes.
							for (Iterator localIterator = fragment.goldEggQueue
									.iterator(); localIterator.hasNext();) {
								AnimEntry dw = (AnimEntry) localIterator.next();
								GoldEgg goldEgg = (GoldEgg) dw.data;
								if ((goldEgg.getGroup() == 0 && PlazaFragment.SHOW_TYPE == 0)
										|| (goldEgg.getGroup() == 1 && (PlazaFragment.SHOW_TYPE == 1 || PlazaFragment.SHOW_TYPE == 2))) {
									dwitem = dw;
									fragment.goldEggQueue.remove(dw);
									break;
								}
							}
							// If no entry fits, nothing is marked and the same run continues to
							// animQueue.
							if (dwitem != null) {
								fragment.isAnimPlaying = true;
								processed = true;
								switch (dwitem.type) {
								case REDPACKET:
									GoldEgg g = (GoldEgg) dwitem.data;
									if ((g.getGroup() == 0 && PlazaFragment.SHOW_TYPE == 0)
											|| (g.getGroup() == 1 && (PlazaFragment.SHOW_TYPE == 1 || PlazaFragment.SHOW_TYPE == 2))) {
										PlazaAnimator.playRedPacket(g);
									} else {
										fragment.isAnimPlaying = false;
										fragment.goldEggQueue.add(dwitem);
									}
									break;
								case GOLDEGG:
									GoldEgg d = (GoldEgg) dwitem.data;
									// This repeats the scan's test, so the egg taken above
									// passes it.
									if ((d.getGroup() == 0 && PlazaFragment.SHOW_TYPE == 0)
											|| (d.getGroup() == 1 && (PlazaFragment.SHOW_TYPE == 1 || PlazaFragment.SHOW_TYPE == 2))) {
										PlazaAnimator.playGoldEgg(d);
									} else {
										fragment.isAnimPlaying = false;
										fragment.goldEggQueue.add(dwitem);
									}
									break;
								}
								if(processed){
									return;
								}
							}
						}
					}
				} else {
					// While hidden, only the head is checked and at most one entry is dropped per
					// run. Entries sent from or to the current user (the jid of App.myVcard) are
					// kept, as are the listed special types.
					if (entry.fromJid != null
							&& entry.fromJid.equals(App.myVcard.getJid())) {
					} else if (entry.toJid != null
							&& entry.toJid.equals(App.myVcard.getJid())) {

					} else if (entry.type.equals(ANIMTYPE.UFO)
							|| entry.type.equals(ANIMTYPE.GOLDEGG)
							|| entry.type.equals(ANIMTYPE.SWORN_COMPLETE)
							|| entry.type
									.equals(ANIMTYPE.MERRY_CHRISTMAS_PWOPLE_COME)
							|| entry.type.equals(ANIMTYPE.MERRY_CHRISMAS)
							|| entry.type.equals(ANIMTYPE.HAPPY_NEW_YEAR)) {

					} else if (entry.type.equals(ANIMTYPE.REDPACKET)) {
						// A red packet is dropped only when nothing is playing and the plaza is
						// not opened. For example, if the plaza is opened but the page is hidden,
						// the red packet is kept.
						if (fragment.isAnimPlaying || fragment.isOpened) {
						} else {
							fragment.goldEggQueue.remove(entry);
						}
					} else if (!fragment.isAnimPlaying) {

						// Any other type is dropped once nothing is playing. No return follows, so
						// the run still goes on to animQueue.
						fragment.goldEggQueue.remove(entry);

					}
				}
			}

			// Unlike the scan above, this queue is strictly first in, first out: only its head is
			// ever taken.
			if (fragment.animQueue != null && fragment.animQueue.size() > 0) {
				boolean processed = false;
				AnimEntry entry = fragment.animQueue.get(0);

				if (fragment.isOpened && fragment.isPageVisible) {
					if (fragment.isAnimPlaying) {
					} else {
						// The flag is set before the switch. Cases that start no animation clear
						// it again, so the next run can take the following entry.
						fragment.isAnimPlaying = true;
						entry = fragment.animQueue.remove(0);
						processed = true;
						switch (entry.type) {
						case GOLDEGG:
							GoldEgg d = (GoldEgg) entry.data;
							// Here the group must equal SHOW_TYPE exactly, which is stricter than
							// the goldEggQueue test. For example, group 1 with SHOW_TYPE 2 fits
							// there but is requeued here. A requeued entry goes to the tail, so
							// later entries get their turn first.
							if (d.getGroup() == PlazaFragment.SHOW_TYPE) {
								PlazaAnimator.playGoldEgg(d);
							} else {
								fragment.isAnimPlaying = false;
								fragment.animQueue.add(entry);
							}
							break;
						// COMING entries are consumed without any animation, and the flag is
						// cleared so the next run can proceed.
						case COMING:
							fragment.isAnimPlaying = false;
							break;
						case REDPACKET:
							GoldEgg g = (GoldEgg) entry.data;
							if (g.getGroup() == PlazaFragment.SHOW_TYPE) {
								PlazaAnimator.playRedPacket(g);
							} else {
								fragment.isAnimPlaying = false;
								fragment.animQueue.add(entry);
							}
							break;
						case MAGIC_10:
							MagicItem magicData10 = (MagicItem) entry.data;
							PlazaAnimator.playMagic10(magicData10.getAvatar(),
									magicData10.getNick());
							break;
						case MAGIC_11:
							MagicItem magicData11 = (MagicItem) entry.data;
							PlazaAnimator.playMagic11(magicData11.getAvatar(),
									magicData11.getNick());
							break;
						case MAGIC_12:
							MagicItem magicData12 = (MagicItem) entry.data;
							PlazaAnimator.playMagic12(magicData12.getAvatar());
							break;
						case MAGIC_13:
							MagicItem magicData13 = (MagicItem) entry.data;
							PlazaAnimator.playMagic13(magicData13.getAvatar());
							break;
						case MAGIC_1:
							PlazaAnimator.playMagic1();
							break;
						case MAGIC_2:
							MagicItem magicData2 = (MagicItem) entry.data;
							PlazaAnimator.playMagic2(magicData2.getAvatar());
							break;
						case MAGIC_3:
							MagicItem magicData3 = (MagicItem) entry.data;
							PlazaAnimator.playMagic3(magicData3.getAvatar());
							break;
						case MAGIC_4:
							MagicItem magicData = (MagicItem) entry.data;
							PlazaAnimator.playMagic4(magicData.getAvatar());
							break;
						case MAGIC_5:
							MagicItem magicData5 = (MagicItem) entry.data;
							// The flag passed is true only when sex is non-empty and equals
							// "male". A null, empty or any other value gives false.
							PlazaAnimator.playMagic5(magicData5.getAvatar(),
									!StringUtils.isEmpty(magicData5.getSex())
											&& magicData5.getSex().equals(
													"male") ? true : false);
							break;
						case MAGIC_6:
							MagicItem magicData6 = (MagicItem) entry.data;
							PlazaAnimator.playMagic6(magicData6.getAvatar());
							break;
						case MAGIC_7:
							PlazaAnimator.playMagic7();
							break;
						case UFO:
							Gifts gifts = (Gifts) entry.data;
							// A UFO gift whose file id is null or empty is consumed without
							// playing.
							if (!TextUtils.isEmpty(gifts.getFileId())) {
								PlazaAnimator.playUfo(gifts.getFileId());
							} else {
								fragment.isAnimPlaying = false;
							}
							break;
						case SWORN_COMPLETE:
							PlazaAnimator.playSwornComplete();
							break;
						case MERRY_CHRISMAS:
							PlazaAnimator.playMerryChristmas();
							break;
						case HAPPY_NEW_YEAR:
							PlazaAnimator.playHappyNewYear();
							break;
						case VIP_COMING:
							Tweet tweet = (Tweet) entry.data;
							PlazaAnimator.playVipComing(tweet.getNick(), tweet.getAvatar());
							break;
						case VIP_NUMBER_ONE:
							Tweet tweetX = (Tweet) entry.data;
							PlazaAnimator.playVipNumberOne(tweetX.getNick(), tweetX.getAvatar());
							break;
						case NEW_PEOPLE_KING:
							Tweet tweetX2 = (Tweet) entry.data;
							PlazaAnimator.playNewPeopleKing(tweetX2.getNick(),
									tweetX2.getAvatar());
							break;
						case RICH_PEOPLE_KING:
							Tweet tweetX3 = (Tweet) entry.data;
							PlazaAnimator.playRichPeopleKing(tweetX3.getNick(),
									tweetX3.getAvatar());
							break;
						case GODDESS_COMING:
							Tweet tweetX4 = (Tweet) entry.data;
							PlazaAnimator.playGoddessComing(tweetX4.getNick(),
									tweetX4.getAvatar());
							break;
						case MEILI_KING:
							Tweet tweetX5 = (Tweet) entry.data;
							PlazaAnimator.playMeiliKing(tweetX5.getNick(),
									tweetX5.getAvatar());
							break;
						case SUPER_MINGREN:
							Tweet tweetX6 = (Tweet) entry.data;
							PlazaAnimator.playSuperMingren(tweetX6.getNick(),
									tweetX6.getAvatar());
							break;
						case ZHIZUN_MINGREN:
							Tweet tweetX7 = (Tweet) entry.data;
							PlazaAnimator.playZhizunMingren(tweetX7.getNick(),
									tweetX7.getAvatar());
							break;
						case PUTONG_MINGREN:
							Tweet tweetX8 = (Tweet) entry.data;
							PlazaAnimator.playPutongMingren(tweetX8.getNick(),
									tweetX8.getAvatar());
							break;
						case SUPER_PALACE:
							Tweet tweetX9 = (Tweet) entry.data;
							PlazaAnimator.playSuperPalace(tweetX9.getPalaceSendAvatar(),
									tweetX9.getPalaceRecvAvatar(),
									tweetX9.getPalaceSendNick(),
									tweetX9.getPalaceRecvNick());
							break;
						case MAGIC_8:
							// MAGIC_8 and MAGIC_9 both call playFuli and differ only in the string
							// resource, which is read through fragment.mActivity.
							PlazaAnimator.playFuli(fragment.mActivity
									.getString(R.string.string_org_fuli));
							break;
						case MAGIC_9:
							PlazaAnimator.playFuli(fragment.mActivity
									.getString(R.string.string_plaza_fuli));
							break;
						// Like COMING, this entry is consumed with no animation.
						case KONG_MING_DENG:
							fragment.isAnimPlaying = false;
							break;
						case QIXI_WELCOME:
							Tweet tweetX10 = (Tweet) entry.data;
							PlazaAnimator.playQixiWelcome(tweetX10.getNick(),
									tweetX10.getAvatar());
							break;
						case FLY_PIG:
							PlazaAnimator.playFlyingMount(
									((Tweet) entry.data).getNick(),
									((Tweet) entry.data).getAvatar(),
									false);
							break;
						case FLY_HORSE:
							PlazaAnimator.playFlyingMount(
									((Tweet) entry.data).getNick(),
									((Tweet) entry.data).getAvatar(),
									true);
							break;
						// Every car case passes only the Tweet to playCar, so whatever tells one
						// car from another must come from the Tweet itself, not from this switch.
						case CAR_BYD:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;
						case CAR_QQ:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;
						case CAR_XL:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;
						case CAR_XMAO:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;
						case CAR_BENBEN:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;
						case CAR_ENZO:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;
						case CAR_KONE:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;
						case CAR_LP:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;
						case CAR_BSJ:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;
						case CAR_WEIHANG:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;
						case CAR_REGAL_GS:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;
						case CAR_CC:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;
						case CAR_SLEIGH:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;
						case CAR_CAMRY:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;
						case CAR_MONDEO:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;
						case CAR_MALIBU:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;
						case Car_dan:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;
						case Car_shuang:
						case sleigh_car:
						case Car_pao:
						case Car_hao:
							PlazaAnimator.playCar((Tweet) entry.data);
							break;

						// The upgrade types share playCarUpgrade in the same way, and only the
						// Tweet is passed.
						case FLY_PIG_UPGRADE:
						case FLY_HORSE_UPGRADE:
						case CAR_BYD_UPGRADE:
						case CAR_QQ_UPGRADE:
						case CAR_XL_UPGRADE:
						case CAR_XMAO_UPGRADE:
						case CAR_BENBEN_UPGRADE:
						case CAR_ENZO_UPGRADE:
						case CAR_KONE_UPGRADE:
						case CAR_LP_UPGRADE:
						case CAR_BSJ_UPGRADE:
						case CAR_WEIHANG_UPGRADE:
						case CAR_REGAL_GS_UPGRADE:
						case CAR_CAMRY_UPGRADE:
						case CAR_MONDEO_UPGRADE:
						case CAR_MALIBU_UPGRADE:
							PlazaAnimator.playCarUpgrade((Tweet) entry.data);
							break;
						case CAR_CC_UPGRADE:
							// This case plays the same upgrade animation as the group above and
							// also prints a line to standard output.
							System.out.println("------------CAR_CC_UPGRADE");
							PlazaAnimator.playCarUpgrade((Tweet) entry.data);
							break;
						// Any type without a case, such as MERRY_CHRISTMAS_PWOPLE_COME, is
						// consumed with the flag cleared and no animation.
						default:
							fragment.isAnimPlaying = false;
							break;

						}
						if(processed){
							return;
						}
					}
				} else {
					// While hidden, an entry of one of the listed types, or one involving the
					// current user, stays at the head. Since only the head is examined, every
					// entry behind it is also kept until the plaza is opened and visible again.
					if (entry.fromJid != null
							&& entry.fromJid.equals(App.myVcard.getJid())) {
					} else if (entry.toJid != null
							&& entry.toJid.equals(App.myVcard.getJid())) {

					} else if (entry.type.equals(ANIMTYPE.UFO)
							|| entry.type.equals(ANIMTYPE.GOLDEGG)
							|| entry.type.equals(ANIMTYPE.SWORN_COMPLETE)
							|| entry.type
									.equals(ANIMTYPE.MERRY_CHRISTMAS_PWOPLE_COME)
							|| entry.type.equals(ANIMTYPE.MERRY_CHRISMAS)
							|| entry.type.equals(ANIMTYPE.PUTONG_MINGREN)
							|| entry.type.equals(ANIMTYPE.ZHIZUN_MINGREN)
							|| entry.type.equals(ANIMTYPE.SUPER_MINGREN)
							|| entry.type.equals(ANIMTYPE.GODDESS_COMING)
							|| entry.type.equals(ANIMTYPE.MEILI_KING)
							
							|| entry.type.equals(ANIMTYPE.NEW_PEOPLE_KING)
							|| entry.type.equals(ANIMTYPE.RICH_PEOPLE_KING)
							|| entry.type.equals(ANIMTYPE.VIP_COMING)
							|| entry.type.equals(ANIMTYPE.VIP_NUMBER_ONE)
							|| entry.type.equals(ANIMTYPE.SUPER_PALACE)
							|| entry.type.equals(ANIMTYPE.KONG_MING_DENG)
							|| entry.type.equals(ANIMTYPE.QIXI_WELCOME)
							|| entry.type.equals(ANIMTYPE.FLY_PIG)
							|| entry.type.equals(ANIMTYPE.FLY_HORSE)
							|| entry.type.equals(ANIMTYPE.HAPPY_NEW_YEAR)
							|| entry.type.equals(ANIMTYPE.CAR_BYD)
							|| entry.type.equals(ANIMTYPE.CAR_QQ)
							|| entry.type.equals(ANIMTYPE.CAR_XL)
							|| entry.type.equals(ANIMTYPE.CAR_XMAO)
							|| entry.type.equals(ANIMTYPE.CAR_BENBEN)
							|| entry.type.equals(ANIMTYPE.CAR_ENZO)
							|| entry.type.equals(ANIMTYPE.CAR_KONE)
							|| entry.type.equals(ANIMTYPE.CAR_LP)
							|| entry.type.equals(ANIMTYPE.CAR_BSJ)
							|| entry.type.equals(ANIMTYPE.CAR_WEIHANG)
							|| entry.type.equals(ANIMTYPE.CAR_REGAL_GS)
							|| entry.type.equals(ANIMTYPE.CAR_CC)
							|| entry.type.equals(ANIMTYPE.CAR_CAMRY)
							|| entry.type.equals(ANIMTYPE.CAR_MONDEO)
							|| entry.type.equals(ANIMTYPE.CAR_MALIBU)
							|| entry.type.equals(ANIMTYPE.FLY_PIG_UPGRADE)
							|| entry.type.equals(ANIMTYPE.FLY_HORSE_UPGRADE)
							|| entry.type.equals(ANIMTYPE.CAR_BYD_UPGRADE)
							|| entry.type.equals(ANIMTYPE.CAR_QQ_UPGRADE)
							|| entry.type.equals(ANIMTYPE.CAR_XL_UPGRADE)
							|| entry.type.equals(ANIMTYPE.CAR_XMAO_UPGRADE)
							|| entry.type.equals(ANIMTYPE.CAR_BENBEN_UPGRADE)
							|| entry.type.equals(ANIMTYPE.CAR_ENZO_UPGRADE)
							|| entry.type.equals(ANIMTYPE.CAR_KONE_UPGRADE)
							|| entry.type.equals(ANIMTYPE.CAR_LP_UPGRADE)
							|| entry.type.equals(ANIMTYPE.CAR_BSJ_UPGRADE)
							|| entry.type.equals(ANIMTYPE.CAR_WEIHANG_UPGRADE)
							|| entry.type.equals(ANIMTYPE.CAR_REGAL_GS_UPGRADE)
							|| entry.type.equals(ANIMTYPE.CAR_CC_UPGRADE)
							|| entry.type.equals(ANIMTYPE.CAR_CAMRY_UPGRADE)
							|| entry.type.equals(ANIMTYPE.CAR_MONDEO_UPGRADE)
							|| entry.type.equals(ANIMTYPE.CAR_MALIBU_UPGRADE)) {

					} else if (entry.type.equals(ANIMTYPE.REDPACKET)) {
						// This follows the same rule as in goldEggQueue: the red packet is dropped
						// only when nothing is playing and the plaza is not opened.
						if (fragment.isAnimPlaying || fragment.isOpened) {
						} else {
							fragment.animQueue.remove(entry);
							processed = true;
						}
					} else if (!fragment.isAnimPlaying) {
						// At most one head entry is dropped per run, so a backlog shrinks by one
						// each time the runnable executes.
						fragment.animQueue.remove(entry);
						processed = true;
					}
				}
				if(processed){
					return;
				}
			}
		}
	}

}
