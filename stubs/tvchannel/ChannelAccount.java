package tvchannel;

/**
 * Stand-in for the TV channels' sign-in service: it signs in the device's account on the channel
 * and returns its account id.
 */
public class ChannelAccount {
	public static String signIn(String channel) {
		return channel + "-tv-user";
	}
}
