package com.beldelin.spark;
public class PaymentPrintTmpTest extends PaymentTest {
	@org.junit.After
	public void print() throws Exception { for (Object m : unity()) System.out.println("UNITY " + m); }
}
