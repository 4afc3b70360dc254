package com.dalvebex.game.entity;

/**
 * 更新用户信息
 */
public class UpdateUserInfoAccept {
}
