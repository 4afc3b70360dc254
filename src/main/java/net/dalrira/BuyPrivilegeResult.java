package net.dalrira;

/**
 * The outcome of buying a prop: 200 when it was bought.
 */
public class BuyPrivilegeResult extends HttpResultWrap {
}
