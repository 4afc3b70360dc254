/*
 * Only holds an enum listing five notification setting states: muted, sound, vibration, both or
 * neither.
 */
package com.dalvebex.game.util;

public class SystemNotificationEnvConfig {

    /**
     * 保存系统设置状态
     */
    public static enum SystemSettingsState {
        MUTE_TIME,                        //勿扰
        SOUND_ONLY,                        //只有声音
        VIBRATION_ONLY,                    //只有震动
        SOUND_AND_VIBRATION_ALL_ON,        //声音和震动
        SOUND_AND_VIBRATION_ALL_OFF        //声音和震动都关闭
    }
}
