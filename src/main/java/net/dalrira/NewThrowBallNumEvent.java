/*
 * Carries only a public int code, which defaults to 0. An event posted without setting code
 * therefore reads as reporting new balls.
 */
package net.dalrira;

/**
 * Posted on EventBus 2 when balls of the user were picked up; code 0 when there are new ones.
 */
public class NewThrowBallNumEvent {
	public int code;
}
