/*
 * Builds JSON strings for outgoing server traffic; nothing here sends them, and each method
 * returns the JSON for the caller to write. sendIq wraps controller, method and params in an iq
 * BaseSendEntity. sendRecordContent and sendDrawContent build the same iq and nest it inside a
 * normal message for a game and room. sendMessage wraps a chat Message as a groupchat message.
 * Every result goes through SendDataEntity and JsonUtil.sendJson, and is logged.
 */
package com.dalvebex.game.manager;

import com.dalvebex.game.entity.BaseSendEntity;
import com.dalvebex.game.entity.DrawContentEntity;
import com.dalvebex.game.entity.GameRecordEntity;
import com.dalvebex.game.entity.Message;
import com.dalvebex.game.entity.MessageEntity;
import com.dalvebex.game.entity.SendDataEntity;
import com.dalvebex.game.entity.SendDrawContentEntity;
import com.dalvebex.game.net.JsonUtil;
import com.dalvebex.game.util.LogUtil;

public class IqAndMessageSendManager {
	
	private static IqAndMessageSendManager sendManager = null;

	/**
	 * The whole method holds the class lock, so only one instance is ever created.
	 */
	public static synchronized IqAndMessageSendManager getInstance() {
		if (sendManager == null) {
			synchronized (IqAndMessageSendManager.class) {
				if (sendManager == null) {
					sendManager = new IqAndMessageSendManager();
				}
				return sendManager;
			}
		}
		return sendManager;
	}
	
	/**
	 * 游戏记录参数 
	 */
	public String sendRecordContent(GameRecordEntity recordEntity,String controller,String method, String gameId,String roomId){
		BaseSendEntity sendEntity = new BaseSendEntity();
		sendEntity.setProtocol("iq");
		sendEntity.setController(controller);
		sendEntity.setMethod(method);
		sendEntity.setParams(recordEntity);
		// The iq is wrapped in a SendDataEntity here and again around the outer message, so the
		// JSON nests two wrappers.
		SendDataEntity dataEntity=new SendDataEntity(sendEntity);
		SendDrawContentEntity drawContentEntity=new SendDrawContentEntity();
		// Uses the same outer envelope as sendDrawContent (messageType normal, protocol message,
		// chatType 1); only the type of params differs.
		drawContentEntity.setMessageType("normal");
		drawContentEntity.setProtocol("message");
		drawContentEntity.setChatType(1);
		drawContentEntity.setGameId(gameId);
		drawContentEntity.setRoomId(roomId); 
		drawContentEntity.setMessage(dataEntity);
		String da=JsonUtil.sendJson(new SendDataEntity(drawContentEntity));
		LogUtil.log("server-client drawcontent :" + da);
		return da;
	}
	/**
	 * 你画我猜画图参数
	 * @param content
	 * @param controller
	 * @param method
	 * @param gameId
	 * @param roomId
	 * @return
	 */
	public String sendDrawContent(DrawContentEntity content,String controller,String method, String gameId,String roomId){
		BaseSendEntity sendEntity = new BaseSendEntity();
		sendEntity.setProtocol("iq");
		sendEntity.setController(controller);
		sendEntity.setMethod(method);
		sendEntity.setParams(content);
		
		SendDataEntity dataEntity=new SendDataEntity(sendEntity);
		
		SendDrawContentEntity drawContentEntity=new SendDrawContentEntity();
		drawContentEntity.setMessageType("normal");
		drawContentEntity.setProtocol("message");
		drawContentEntity.setChatType(1);
		drawContentEntity.setGameId(gameId);
		drawContentEntity.setRoomId(roomId);
		
		drawContentEntity.setMessage(dataEntity);
		
		String da=JsonUtil.sendJson(new SendDataEntity(drawContentEntity));
		LogUtil.log("server-client drawcontent :" + da);
		return da;
	}
    
	/**
	 * message
	 */
	public String sendMessage(Message content, String gameId, String roomId){
		MessageEntity messageEntity = new MessageEntity();
		// Unlike the game iq messages, chat goes out as groupchat, and the Message itself is the
		// payload, with no iq layer.
		messageEntity.setMessageType("groupchat");
		messageEntity.setProtocol("message");
		messageEntity.setChatType(1);
		messageEntity.setGameId(gameId);
		messageEntity.setRoomId(roomId);
		messageEntity.setMessage(content);
		String da=JsonUtil.sendJson(new SendDataEntity(messageEntity));
		LogUtil.log("server-client sendMessage :" + da);
		return da;
		
	}
	
	/**
	 * iq
	 */
	public String sendIq(String controller,String method,Object object){
		BaseSendEntity sendEntity = new BaseSendEntity();
		sendEntity.setProtocol("iq");
		sendEntity.setController(controller);
		sendEntity.setMethod(method);
		sendEntity.setParams(object);
		// A bare iq carries no game or room id, and only one SendDataEntity wraps it.
		String da=JsonUtil.sendJson(new SendDataEntity(sendEntity));
		LogUtil.log("server-client sendIq :" + da);
		return da;
	}
}
