/*
 * Holds the names of a character encoding and an HMAC algorithm.
 */
package com.SolveDex.util.instances;

public class AmazonInstanceUtil
{
	private final String CHARACTER_ENCODING = "UTF-8";
	final String ALGORITHM  = "HmacSHA256";

	public AmazonInstanceUtil()
	{
	}
}
